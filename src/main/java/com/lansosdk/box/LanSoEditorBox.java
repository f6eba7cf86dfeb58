/*
 * Static entry point of the SDK: init stores the context, CPU level and app ID that other classes
 * read. Most other methods delegate to DeviceInfo, TempFileManager, LayerShader,
 * SoftwareDecoderConfig or CameraHolder. getCpuName reads /proc/cpuinfo once and caches it, and as
 * a side effect sets qilinSoC, so isQiLinSoC reports false until getCpuName has been called.
 * cameraIsCanUse caches its first completed answer for the life of the process.
 */
package com.lansosdk.box;

import android.content.Context;
import android.hardware.Camera;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 注意:使用本sdk,必须先调用init方法,全局传递context<br>
 */

public class LanSoEditorBox  {
    public static String VERSION_BOX=A0Version.version;

	public static Context context =null;

    private static String cpuName=null;
    private static int cpuLevel=0;
    private static boolean qilinSoC=false;
    /**
     * 初始化boxSDK
     * @param targetApplicationContext
     * @param appId APPId的值
     */
    public static void init(Context targetApplicationContext, String appId){
        // 全局传递的context,在本box中强烈建议是传递Application的context.
        context=targetApplicationContext;
        cpuLevel=DeviceInfo.getCpuLevel(targetApplicationContext);
        DeviceInfo.appId = appId;
    }
    public static void unInit(){
    }
    public static String getCpuName(){
        if(cpuName==null){
            cpuName=readCpuInfo();
        }
        return cpuName;
    }

    /**
     * Returns the first line containing "Hardware" and marks a Kirin chip when that line contains
     * "Kirin". With no such line it returns "unknown". On a read error it returns an error text
     * and leaves qilinSoC unchanged.
     */
    private static String readCpuInfo() {
        String result="";
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr, 8192);

            while(true) {
                String line = br.readLine();
                if(line != null) {
                    if (    line.contains("Hardware") ) {
                        //找到了
                        if(line.contains("Kirin")){
                            qilinSoC=true;
                        }
                        br.close();
                        return line;
                    }

                    continue;
                }
                qilinSoC=false;
                result = "unknown";
                break;
            }
            br.close();
        } catch(IOException ioe) {
            ioe.printStackTrace();
            result = " [get /proc/cpuinfo error]";
        }
        return result;
    }

    /**
     * 是否是麒麟的芯片
     * @return  true 是,false, 不是.
     */
    public static boolean isQiLinSoC(){
       return qilinSoC;
    }
    /**
     * 查询当前手机是否支持本方法.
     * 
     * @return true支持, false 不支持;
     */
    public static boolean isSupportNV21() {
        return DeviceInfo.isSupportNV21();
    }

    /**
     * 获取当前编辑库的版本号和设备信息.
     */
    public static String getBoxInfo(){
        // Diagnostic string combining the version, pixel-read info, the CPU level from init, free
        // storage and the memory check.
        return   "LanSoEditorBox version:"+VERSION_BOX+"<--pixelRead:" +DeviceInfo.getPixelReadInfo()+" getCPULevel:"+cpuLevel+";"
                + " sdcardFreeMemory is:" +DeviceInfo.getSdcardFreeMemory() + " ; big than Fifth Memory=" + DeviceInfo.hasBigMemory();
    }
    public static String getColorFormat(){
        return   "color format.NV12:" +DeviceInfo.isSupportNV21()+" yuv420p"+DeviceInfo.isSupportYUV420P();
    }

	/**
     * 没有录音权限的标记.
     */
    public  final static  byte NO_AUDIO_PERMISSION =2;


    /***
     * 检查是否有录音权限
     * @return true 有录音权限, false 没有.
     */
    static byte permissionFlags=0x00;
    public static boolean checkMicPermission(Context ct){
		// Flags are cleared first; MicPermissionChecker runs on a separate thread and this call
		// blocks until it ends, then reads permissionFlags. The result is true unless bit 2
		// (NO_AUDIO_PERMISSION) is set, so 0x02 gives false and 0x00 gives true.
		permissionFlags=0x00;
        Thread checkThread=new Thread(new MicPermissionChecker());
        checkThread.start();
        try
        {
            checkThread.join();
        } catch (Exception e)
        {
        }
        return (permissionFlags & NO_AUDIO_PERMISSION) != NO_AUDIO_PERMISSION ;
    }
    //////////////////////临时文件目录的设置///////////////////////////////
    /**
     * 删除所有默认目录下的所有文件;一旦删除，不可恢复
     */
    public static void deleteDefaultDirFiles(){
        TempFileManager.deleteAllFiles();
    }
    /**
     * 设置临时文件夹目录.  一般在{@link #init(Context, String)} 之后调用 <br>
     *
     * @param tempDir The path of the directory where the cache file is located
     */
    public static void setTempFileDir(String tempDir)
    {
        TempFileManager.setTempDir(tempDir);
    }

    /**
     * 获取当前的编辑帧模式
     */
    public static int getEditModeValue()
    {
        return LayerShader.getEditModeValue();
    }
    /**
     * 设置编辑帧模式。
     */
    public static void setEditMode()
    {
        LayerShader.setEditMode();
    }
    /**
     * 返回临时的文件夹目录.
     * @return 临时文件存储的地方.
     */
    public static String getTempFileDir(){
    	return TempFileManager.getTempDir();
    }
    /**
     * 文件是否存在并且可用.
     * @param filePath 路径
     * @return 有效,则返回true,否则false
     */
    public static boolean fileExist(String filePath){
        if(filePath==null)
            return false;
        File file=new File(filePath);
        // A zero-length file counts as missing.
        return file.exists() && (file.length()>0);
    }

    /**
     * 只使用软解码.
     * @param flag true  只使用软解码 false,使用硬解码;
     */
    public static  void setOnlySoftWareDecoder(boolean flag){
        SoftwareDecoderConfig.onlySoftwareDecoder=flag;
    }

    /**
     * 查询是否有原始相机的权限
      * @return
     */
    public static boolean cameraIsCanUse() {
        // Opens camera 0 and re-applies its own parameters to exercise it; any exception there
        // means unusable.
        if(!cameraChecked.get()){
            boolean isCanUse = false;
            Camera camera = null;
            try {
                camera = CameraHolder.open(0);
                if (camera != null) {
                    camera.setParameters(camera.getParameters());
                }
                isCanUse = true;
            } catch (Exception e) {
                isCanUse = false;
            }

            if(isCanUse){
                try {
                    // When the camera opened, the private mHasPermission field is read by
                    // reflection; if that field cannot be read, the camera is assumed usable.
                    Field hasPermissionField=  camera.getClass().getDeclaredField("mHasPermission");
                    hasPermissionField.setAccessible(true);
                    isCanUse = hasPermissionField.getBoolean(camera);
               } catch (Exception e) {
                    isCanUse = true;
                }
            }

            if (camera != null) {
                try {
                    CameraHolder.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If release throws, the answer is returned without caching, so the next call
                    // checks again.
                    return isCanUse;
                }
            }
            cameraChecked.set(true);
            cameraUsable = isCanUse;
        }
        return cameraUsable;
    }


    /**
     * Together these cache the camera check; cameraChecked is set only after a check completes.
     */
    private static AtomicBoolean cameraChecked=new AtomicBoolean(false);
    private static boolean cameraUsable=false;

}
