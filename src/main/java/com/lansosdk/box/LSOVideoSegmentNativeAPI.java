/*
 * Wraps the TLYunSegment native segmentation calls. setLicense starts one background thread that
 * loads the native library and copies the model binary and text assets into the app's files
 * directory. It then records their paths and passes the key to the native library. Every other
 * method except getWidth first blocks in waitForLoadThread until that loading ends. init then
 * loads the model from those paths; segmentNv21Data or segmentRgba return the first result's data,
 * and release unloads it.
 */
package com.lansosdk.box;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LSOVideoSegmentNativeAPI {
    private static String TAG="BridaTixSDK";
    public static boolean supportNPU=false;
    public static void setLicense(final Context context,final String goKey,final String kenBinaryName,final String kenTxtName){
        // A call while a load is in progress is ignored; the loader clears loadThread when done,
        // so a later call loads again.
        if (loadThread == null) {
            loadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    System.loadLibrary("TLYunSegment");//Ai人像模版.
                    Log.d(TAG,"init modelName : "+ kenBinaryName );
                    licenseRunEntry(context, goKey, kenBinaryName, kenTxtName);
                    LSOVideoSegmentNativeAPI.loadThread =null;
                    Log.d(TAG,"init yun segment.finish. supportNPU:"+supportNPU);
                }
            });
            loadThread.start();
        }
    }
    private boolean isInit=false;
    public int init(int type) {
       waitForLoadThread();
        // Once the model has loaded, repeated init calls return 0 without loading it again. release() clears the flag.
        if(isInit){
            return 0;
        }
        int Abi=0;  //2:NPU, 1:OpenCL
        if(supportNPU){
            Abi=2;
            Log.d(TAG,"Ai Matting init. use NPU kirin");
        }else{
            Log.d(TAG,"Ai Matting init. use OpenCL");
            Abi=1;
        }

        // The level is clamped to [1, 10] and raised to at least 7 with NPU: 0 becomes 1, 15
        // becomes 10, and 3 becomes 7 on NPU.
        if(type<1){
            type=1;
        }else if(type>10){
            type=10;
        }
        if(supportNPU && type < 7) type=7;

        Log.d(TAG,"Ai Matting load model,  level is :"+type);
        int ret=TLYunSegment.yun1(yunModelPath,yunProtoPath,Abi,type);
        isInit= ret==0;
        return ret;
    }

    public boolean isSupportNPU(){
        waitForLoadThread();
      return  supportNPU;
    }
    public int getWidth(){
        return TLYunSegment.yun12();
    }

    public byte[] segmentNv21Data(byte[] Nv21_data, int w, int h, int rotation){
        waitForLoadThread();
        // Rotation values above 10 are treated as degrees and mapped to native codes: 90 to 7, 270
        // to 5 and 180 to 3. Other values pass unchanged.
        if(rotation>10){
            if(rotation==90){
                rotation=7;
            }else if(rotation==270){
                rotation=5;
            }else if(rotation==180){
                rotation=3;
            }
        }


        TLYunImageInfo[]  imageInfos = TLYunSegment.yun3(Nv21_data,w,h,rotation,false);
        // An empty result array yields null.
        if(imageInfos.length > 0){
           return imageInfos[0].data;
        }
        return null;
    }
    public byte[] segmentRgba(byte[] rgba){
        waitForLoadThread();
       TLYunImageInfo[]  imageInfos = TLYunSegment.yun31(rgba,false);
        if(imageInfos.length > 0){
            return imageInfos[0].data;
        }
        return null;
    }

    public int release(){
        waitForLoadThread();
        isInit=false;
        Log.d(TAG,"YunSegment release...");
        return   TLYunSegment.yun2();
    }


    private static String yunModelPath;
    private static String yunProtoPath;

    private static void licenseRunEntry(Context context, String goKey, String kenBinaryName, String kenTxtName) {
        String toKenBinPath=context.getFilesDir().getAbsolutePath();
        String yunModeName=  toKenBinPath+"/"+kenBinaryName;
        copyAsset(context.getAssets(),kenBinaryName,yunModeName);

        String yunProtoName=  toKenBinPath+"/"+kenTxtName;
        copyAsset(context.getAssets(),kenTxtName,yunProtoName);
        toLicense(context,goKey,yunModeName,yunProtoName);
    }

    private static int toLicense(Context context,String key,String  yunModelPath,String yunProtoPath){
        LSOVideoSegmentNativeAPI.yunModelPath=yunModelPath;
        LSOVideoSegmentNativeAPI.yunProtoPath=yunProtoPath;
        return  TLYunSegment.yun0(context,context.getAssets(),key);
    }
    /**
     * Overwrites toPath with the named asset; any failure prints the stack trace and returns
     * false.
     */
    private static boolean copyAsset(AssetManager assetManager, String fromAssetPath, String toPath){
        try (InputStream in = assetManager.open(fromAssetPath)) {
            File outFile = new File(toPath);
            outFile.createNewFile();
            try (OutputStream out = new FileOutputStream(toPath)) {
                copyFile(in, out);
                out.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // Copies in 1 KB chunks until read returns -1.
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

    private static volatile Thread loadThread =null;
    private static  void waitForLoadThread(){
        // The volatile field is read once into a local, since the loader thread may set it to null
        // meanwhile.
        Thread thread=loadThread;
        if(thread!=null){
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
            loadThread=null;
        }
    }

}
