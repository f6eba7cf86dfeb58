/*
 * Bridges uni-app JavaScript calls to native Android screens and SDK services. Each @UniJSMethod
 * does one of four things: launches a native activity, stores a value in shared preferences,
 * forwards analytics or customer-service identity, or answers through a UniJSCallback with a
 * fastjson JSONObject. Camera-based entry points go through openPermissionPage first, so their
 * launch code runs only after camera, microphone and storage are all granted. Pages started for a
 * result report back through onActivityResult, which fires the global "routerEvent" to JavaScript
 * or offers a dialog for a scanned host. Most methods require the SDK instance's context to be an
 * Activity, because they call startActivityForResult on it.
 */
package com.wn.doujia.module;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.tracker.Tracker;
import com.bytedance.hume.readapk.HumeSDK;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.king.zxing.CameraScan;
import com.bridatix.shoot.CameraRecordActivity;
import com.bridatix.shoot.download.DownloadListener;
import com.bridatix.shoot.download.MaterialDownloader;
import com.lansosdk.videoeditor.LSOMattingType;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.wn.doujia.NativePageActivity;
import com.wn.doujia.WnApp;
import com.wn.doujia.widget.dialog.ProgressLoading;
import com.wn.livepusher.GreenMattingAILiveActivity;
import com.wn.livepusher.GreenMattingLiveActivity;
import com.wn.livepusher.InstructionsActivity;
import com.wn.livepusher.MultiCameraActivity;
import com.wn.livepusher.QRCodeScanActivity;
import com.wn.livepusher.VirtualKeyboardActivity;
import com.wn.livepusher.multi.Contants;
import com.wn.livestreamingcapture.ConfigActivity;
import com.wn.livestreamingcapture.ScreenCaptureActivity;
import com.wn.utils.ApkInstaller;
import com.wn.utils.ChannelUtil;
import com.wn.utils.MultiDialog;
import com.wn.utils.SPUtil;
import com.wn.utils.StatUtils;
import com.wn.utils.ThumbnailUtil;
import com.wn.utils.db.SPUtils;
import com.wn.utils.toast.ToastUtils;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class WnModule extends UniModule {
    /**
     * Request code shared by every native page launched for a result here. onActivityResult
     * matches it to relay the page's "respond" extra back to JavaScript.
     */
    public static int REQUEST_CODE = 1000;
    /**
     * Request code used only by openMulti for the QR scanner, so its result is routed to the scan
     * branch of onActivityResult.
     */
    public static int SCAN_QR_CODE_REQUEST_CODE = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A REQUEST_CODE result carrying a "respond" string is forwarded as {"key": respond} on
        // the global "routerEvent". A result with that code but no such extra, or with a null
        // intent, falls through to the later branches. resultCode is not inspected in any branch.
        if (requestCode == REQUEST_CODE && data != null && data.hasExtra("respond")) {
            String result = data.getStringExtra("respond");
            Map<String, Object> params = new HashMap<>();
            params.put("key", result);
            // 触发的是全局事件
            mUniSDKInstance.fireGlobalEventCallback("routerEvent", params);
        } else if (requestCode == SCAN_QR_CODE_REQUEST_CODE && data != null) {
            // The scanned text is treated as the host IP. It is remembered under LAST_SCAN_IP
            // before the user is asked how to show it.
            String result = CameraScan.parseScanResult(data);
            SPUtil.set(SPUtil.LAST_SCAN_IP, result);
            // Two-button dialog. Positive opens ScreenCaptureActivity and negative opens
            // MultiCameraActivity, and both connect to the scanned host on
            // Contants.MULTI_SERVER_PORT.
            new MultiDialog.Builder()
                    .setMessage("主机IP：" + result + "，请选择展示方式")
                    .setMode(MultiDialog.NEGATIVE_POSITIVE)
                    .setPositiveClickListener(v -> {
                        // Reports the button click to the AppLog tracker before the screen is
                        // opened.
                        Tracker.onClick(v);
                        ScreenCaptureActivity.newInstance(mUniSDKInstance.getContext(), result, Contants.MULTI_SERVER_PORT);
                    })
                    .setNegativeClickListener(v -> {
                        Tracker.onClick(v);
                        MultiCameraActivity.newInstance(mUniSDKInstance.getContext(), result, Contants.MULTI_SERVER_PORT);
                    })
                    .build(mUniSDKInstance.getContext()).show();
        } else {
            // Any other request code, or a scan result with a null intent, is left to UniModule's
            // default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 跳转到原生页面, 并接收返回值
     */
    @UniJSMethod(uiThread = true)
    public void gotoNativePage(String id) {
        Log.i("LLL ID:", id);
        // Does nothing when there is no SDK instance or its context is not an Activity, since
        // startActivityForResult needs an Activity.
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            Intent intent = new Intent(mUniSDKInstance.getContext(), NativePageActivity.class);
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @UniJSMethod(uiThread = true)
    public void gotoCameralPushPage(int isVip, String videoPath) {
        // The callback casts the context to Activity without its own check. It relies on
        // openPermissionPage, which only requests permissions, and so only calls back, after
        // confirming the context is an Activity.
        openPermissionPage(() -> {
            // This preference flag picks the destination. Once it is true, the live screen opens
            // directly; while it is false, which is the default when unset, InstructionsActivity
            // is opened instead.
            boolean instructionsDismissed = SPUtils.get("key_live_pusher_instructions_ai", false);
            if (instructionsDismissed) {
                Intent intent = new Intent(mUniSDKInstance.getContext(), GreenMattingLiveActivity.class);
                intent.putExtra("is_vip", isVip);
                intent.putExtra("green_video_path", videoPath);
                ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
            } else {
                // Carries the same "is_vip" and "green_video_path" extras as the direct path.
                Intent intent = new Intent(mUniSDKInstance.getContext(), InstructionsActivity.class);
                intent.putExtra("is_vip", isVip);
                intent.putExtra("green_video_path", videoPath);
                ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /**
     * 跳转到绿幕直播
     */
    @UniJSMethod(uiThread = true)
    public void gotoGreenPage(int isVip, String videoPath) {
        openPermissionPage(() -> {
            if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
                // Stores GREEN_MATTING as the matting type before launch. gotoGreenPageDecorate
                // and gotoAIPage don't set it, so they open with whatever type was last stored.
                SPUtil.setMattingType(LSOMattingType.GREEN_MATTING);
                Intent intent = new Intent(mUniSDKInstance.getContext(), GreenMattingLiveActivity.class);
                intent.putExtra("is_vip", isVip);
                intent.putExtra("green_video_path", videoPath);
                ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /**
     * 绿幕直播-装扮
     */
    @UniJSMethod(uiThread = true)
    public void gotoGreenPageDecorate(int isVip, String videoPath) {
        openPermissionPage(() -> {
            if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
                Intent intent = new Intent(mUniSDKInstance.getContext(), GreenMattingLiveActivity.class);
                intent.putExtra("is_vip", isVip);
                intent.putExtra("green_video_path", videoPath);
                // The is_decorate extra is the only difference from gotoGreenPage, which opens the
                // same activity with the same other extras.
                intent.putExtra("is_decorate", true);
                ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /**
     * 跳转到AI直播
     */
    @UniJSMethod(uiThread = true)
    public void gotoAIPage(int isVip, String videoPath) {
        openPermissionPage(() -> {
            if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
                // Opens the AI matting activity instead of the green one, with identical extras.
                Intent intent = new Intent(mUniSDKInstance.getContext(), GreenMattingAILiveActivity.class);
                intent.putExtra("is_vip", isVip);
                intent.putExtra("green_video_path", videoPath);
               ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /**
     * Shows a toast, printing and swallowing any exception from ToastUtils so that a failed toast
     * never aborts the permission callbacks that call it.
     */
    protected void toast(String text) {
        try {
            ToastUtils.show(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests camera, microphone and the storage group in one XXPermissions call and runs
     * listener.onGrantedAll only when every one is granted. A partial grant (all false) does
     * nothing. Without an Activity context no request is made, so the listener never runs.
     */
    private void openPermissionPage(OnPermissionListener listener) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            XXPermissions.with(mUniSDKInstance.getContext())
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                listener.onGrantedAll();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // On a permanent denial the user is told, and after a 1500 ms delay is
                            // sent to the system settings page for the denied permissions. An
                            // ordinary denial only shows a toast.
                            if (never) {
                                toast("权限被永久拒绝，请手动授予相机/存储/麦克风权限");
                                // The Handler uses the calling thread's Looper. The delay lets the
                                // toast appear before the settings page covers it.
                                new Handler(new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message message) {
                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity(mUniSDKInstance.getContext(), permissions);
                                        // Returning false passes the message on to
                                        // Handler.handleMessage, which in this plain Handler does
                                        // nothing further.
                                        return false;
                                    }
                                }).sendEmptyMessageDelayed(0, 1500);
                            } else {
                                // Nothing else happens here; the user can try again by calling the
                                // same entry point.
                                toast("获取权限失败");
                            }
                        }
                    });
        }
    }

    /**
     * 绿幕录像
     */
    @UniJSMethod(uiThread = true)
    public void gotoGreenVideo(int isVip, String videoPath) {
        openPermissionPage(() -> {
            // Passes 1 and 0 here but 1 and 1 in gotoGreenPhoto, so only the second argument tells
            // video from photo. The page's result comes back under REQUEST_CODE.
            CameraRecordActivity.launchActivity((Activity) mUniSDKInstance.getContext(),
                    1,
                    0,
                    isVip,
                    videoPath,
                    REQUEST_CODE);
        });
    }

    /**
     * 绿幕拍照
     */
    @UniJSMethod(uiThread = true)
    public void gotoGreenPhoto(int isVip, String videoPath) {
        openPermissionPage(() -> {
            // Same call as gotoGreenVideo except that the second mode argument is 1.
            CameraRecordActivity.launchActivity((Activity) mUniSDKInstance.getContext(),
                    1,
                    1,
                    isVip,
                    videoPath,
                    REQUEST_CODE);
        });
    }

    /**
     * 打开在线客服聊天界面
     */
    @UniJSMethod(uiThread = true)
    public void openService(String id) {
        // Opens the customer-service chat with a fixed ConsultSource, and only when an Activity
        // context is available.
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            ConsultSource source = new ConsultSource("doujia", "豆荚直播助手", "custom information string");
            Unicorn.openServiceActivity(mUniSDKInstance.getContext(), "在线客服", source);
        }
    }

    @UniJSMethod(uiThread = true)
    public void updateUserInfo(String data) {
        Log.i("UUUUU", data);
    }

    @UniJSMethod(uiThread = true)
    public void serviceLogin(JSONObject options, UniJSCallback callback) {
        // The same userId becomes the AppLog unique id, the Unicorn user id and the "USER_ID"
        // preference. fastjson getString returns null for a missing key, so a missing userId puts
        // null into all three.
        AppLog.setUserUniqueID(options.getString("userId"));
        YSFUserInfo info = new YSFUserInfo();
        info.userId = options.getString("userId");
        info.data = options.getString("data");
        Unicorn.setUserInfo(info);
        SPUtil.set("USER_ID", options.getString("userId"));
    }

    /**
     * uni-app 登录用户身份Token提交并保存
     */
    @UniJSMethod(uiThread = true)
    public void setToken(String data) {
        // Overwrites the stored token. serviceLogout sets it back to an empty string rather than
        // removing it, so an empty value is what logout leaves.
        SPUtil.set(SPUtil.USER_TOKEN, data);
    }

    /**
     * uni-app 用户退出登录，并清除本地登录身份Token
     */
    @UniJSMethod(uiThread = true)
    public void serviceLogout(String data) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            // Unicorn.logout runs only with an Activity context. The token, marquee flag and
            // AppLog id below are reset either way.
            Unicorn.logout();
        }

        SPUtil.set(SPUtil.USER_TOKEN, "");
        // Logout also sets "sp_key_marquee_show" back to true.
        SPUtils.put("sp_key_marquee_show", true);
        AppLog.setUserUniqueID(null);
    }

    /**
     * 友盟统计
     *
     * @param eventId 名称
     */
    @UniJSMethod(uiThread = true)
    public void umengEvent(String eventId) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            // Delegates to StatUtils.upload and drops the event without notice when there is no
            // Activity context.
            StatUtils.upload(eventId);
        }

    }

    @UniJSMethod(uiThread = true)
    public void userRegister(String userId) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            // The "__register" event with the userid goes to both AppLog, as an org.json object,
            // and MobclickAgent, as a string map. org.json.JSONObject is written out in full
            // because the imported JSONObject is fastjson's.
            org.json.JSONObject params = new org.json.JSONObject();
            // The JSONException declared by put is discarded. If a put failed, the event would
            // still be sent with whatever fields were added before it.
            try {
                params.put("userid", userId);
            } catch (JSONException e) {
                //ignore
            }
            AppLog.onEventV3("__register", params);

            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", userId);

            MobclickAgent.onEvent(mUniSDKInstance.getContext(), "__register", map);
        }
    }

    @UniJSMethod(uiThread = true)
    public void userPay(String userId, String orderId, String item, String amount) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            // Mirrors userRegister for "__finish_payment" with four fields. amount stays a string
            // in both payloads, so no numeric parsing happens here.
            org.json.JSONObject params = new org.json.JSONObject();
            try {
                params.put("userid", userId);
                params.put("orderid", orderId);
                params.put("item", item);
                params.put("amount", amount);
            } catch (JSONException e) {
                //ignore
            }
            AppLog.onEventV3("__finish_payment", params);

            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", userId);
            map.put("orderid", orderId);
            map.put("item", item);
            map.put("amount", amount);

            MobclickAgent.onEvent(mUniSDKInstance.getContext(), "__finish_payment", map);
        }
    }

    /**
     * 获取友盟设备码
     */
    @UniJSMethod(uiThread = true)
    public void getUmengId(JSONObject data, UniJSCallback callback) {
        String[] deviceIdAndMac = new String[2];
        // result stays "ERROR" unless both DeviceConfig calls succeed. Either way the callback
        // reports code "success", so a caller distinguishes failure by the data value.
        String result = "ERROR";
        try {
            deviceIdAndMac[0] = DeviceConfig.getDeviceIdForGeneral(mUniSDKInstance.getContext());
            deviceIdAndMac[1] = DeviceConfig.getMac(mUniSDKInstance.getContext());
            // data holds JSON text, not a nested object. For example, a device id a and a mac b
            // give the string {"device_id":"a", "mac":"b"}.
            result = String.format("{\"device_id\":\"%s\", \"mac\":\"%s\"}", deviceIdAndMac[0], deviceIdAndMac[1]);
        } catch (Exception e) {
        }

        // With no callback the values are computed but nothing is delivered.
        if (callback != null) {
            JSONObject ret = new JSONObject();
            ret.put("code", "success");
            ret.put("data", result);
            callback.invoke(ret);
        }
    }

    /**
     * 获取当前APP打包渠道
     */
    @UniJSMethod(uiThread = true)
    public void getChannel(JSONObject data, UniJSCallback callback) {
        if (callback != null) {
            JSONObject ret = new JSONObject();
            ret.put("code", "success");
            // Answers with the packaging channel from ChannelUtil under "data" and code "success".
            ret.put("data", ChannelUtil.getChannel());
            callback.invoke(ret);
        }
    }

    /**
     * 获取当前抖音风控渠道
     */
    @UniJSMethod(uiThread = true)
    public void getDouYinChannel(JSONObject data, UniJSCallback callback) {
        if (callback != null) {
            JSONObject ret = new JSONObject();
            ret.put("code", "success");
            // Same response shape as getChannel, with the channel taken from HumeSDK for this
            // context.
            ret.put("data", HumeSDK.getChannel(mUniSDKInstance.getContext()));
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = true)
    public void checkUpdate() {
        // Hands the upgrade check to Beta.checkUpgrade. Nothing is reported back to JavaScript.
        Beta.checkUpgrade();
    }

    /**
     * 插播商品
     */
    @UniJSMethod(uiThread = true)
    public void saveProductSetting(JSONObject data, UniJSCallback callback) {
        // Stores the caller's "data" string verbatim under PRODUCT_SETTING. getProductSetting
        // returns it unchanged and clearProductSetting empties it, so all three share this one
        // key.
        Log.d("saveProductSetting", data.getString("data"));
        SPUtil.set("PRODUCT_SETTING", data.getString("data"));
    }

    /**
     * 插播商品
     */
    @UniJSMethod(uiThread = false)
    public void getProductSetting(JSONObject data, UniJSCallback callback) {
        // Runs off the UI thread. An empty string means nothing was saved or the setting was
        // cleared. Unlike the other getters, the reply has no "code" field.
        String result = SPUtil.get("PRODUCT_SETTING", "");
        if (callback != null) {
            JSONObject ret = new JSONObject();
            ret.put("data", result);
            callback.invoke(ret);
        }
    }

    /**
     * 清除商品数据
     */
    @UniJSMethod(uiThread = true)
    public void clearProductSetting(JSONObject data, UniJSCallback callback) {
        SPUtil.set("PRODUCT_SETTING", "");
        // Clearing the product data also clears ThumbnailUtil's cache.
        ThumbnailUtil.clearCache();
    }

    @UniJSMethod(uiThread = true)
    public void gotoLivePage(JSONObject data, UniJSCallback callback) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            // getIntValue yields 0 when "isVip" is absent. The live screen opens in
            // product-setting mode without a push configuration; gotoLivePush is the variant that
            // adds one.
            int isVip = data.getIntValue("isVip");
            Intent intent = new Intent(mUniSDKInstance.getContext(), GreenMattingLiveActivity.class);
            intent.putExtra("is_vip", isVip);
            intent.putExtra("is_product_setting", true);
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @UniJSMethod(uiThread = false)
    public static void getVideoThumbnail(JSONObject data, UniJSCallback callback) {
        String path = data.getString("path");
        String name = data.getString("name");
        int width = data.getIntValue("width");
        int height = data.getIntValue("height");

        String result = ThumbnailUtil.createVideoThumbnail(path.startsWith("file://") ? path.replace("file://", "")
                : path, name, width, height);
        if (callback != null) {
            JSONObject ret = new JSONObject();
            // Whatever ThumbnailUtil returns is sent back under "thumbnail".
            ret.put("thumbnail", result);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = true)
    public void gotoLivePush(JSONObject data, UniJSCallback callback) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            int isVip = data.getIntValue("isVip");
            // Collects the streaming settings into a PublishParam that travels as the "push_data"
            // extra. With "is_push" set, GreenMattingLiveActivity starts in push mode.
            ConfigActivity.PublishParam param = new ConfigActivity.PublishParam();
            String pushUrl = data.getString("pushUrl");
            String pushKey = data.getString("pushKey");
            // Default used when "bitrate" is missing or not an integer: Integer.parseInt throws on
            // null or on text such as "2M", and that exception is swallowed.
            int bitrate = 559872;
            try {
                bitrate = Integer.parseInt(data.getString("bitrate"));
            } catch (Exception e) {
            }
            param.bitrate = bitrate;
            param.pushUrl = pushUrl.trim() + pushKey.trim();
            int videoQuality = data.getIntValue("videoQuality");
            // Index 0, 1 and 2 map to SUPER, SUPER_HIGH and HD1080P. A missing key reads as 0,
            // giving SUPER, and any other value leaves PublishParam's own default.
            if (videoQuality == 0) {
                param.videoQuality = lsMediaCapture.VideoQuality.SUPER;
            } else if (videoQuality == 1) {
                param.videoQuality = lsMediaCapture.VideoQuality.SUPER_HIGH;
            } else if (videoQuality == 2) {
                param.videoQuality = lsMediaCapture.VideoQuality.HD1080P;
            }

            int fps = data.getIntValue("fps");
            // Index 0 gives 15 fps and 1 gives 30 fps. A missing key reads as 0, giving 15, and
            // other values keep the PublishParam default.
            if (fps == 0) {
                param.fps = 15;
            } else if (fps == 1) {
                param.fps = 30;
            }

            // The orientation value is passed through as an int without any mapping.
            param.orientation = data.getIntValue("orientation");

            boolean qos = data.getBooleanValue("qos");
            // qosType is read only when qos is true. With qos off, the encode mode keeps its
            // PublishParam default.
            if (qos) {
                param.qosEnable = true;
                param.qosEncodeMode = data.getIntValue("qosType");
            } else {
                param.qosEnable = false;
            }
            Intent intent = new Intent(mUniSDKInstance.getContext(), GreenMattingLiveActivity.class);
            intent.putExtra("is_vip", isVip);
            intent.putExtra("is_product_setting", true);
            intent.putExtra("is_push", true);
            intent.putExtra("push_data", param);
            intent.putExtra("platform", data.getString("platform"));
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @UniJSMethod(uiThread = true)
    public void openMulti() {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            // The scanned host is handled in onActivityResult under SCAN_QR_CODE_REQUEST_CODE.
            Intent intent = new Intent(mUniSDKInstance.getContext(), QRCodeScanActivity.class);
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, SCAN_QR_CODE_REQUEST_CODE);
        }
    }

    @UniJSMethod(uiThread = true)
    public void openVirtualKeyboard() {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            // Started without a request code, so nothing from this page returns to JavaScript.
            Intent intent = new Intent(mUniSDKInstance.getContext(), VirtualKeyboardActivity.class);
            ((Activity) mUniSDKInstance.getContext()).startActivity(intent);
        }
    }

    @UniJSMethod(uiThread = true)
    public void openTopic() {
        // Launches a separately installed app by its explicit component. If it is not installed,
        // startActivity throws ActivityNotFoundException and downloadApk fetches and installs it;
        // any other exception is swallowed.
        try {
            if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName("cn.chanf.tem", "cn.chanf.module.main.activity.MainActivity"));
                ((Activity) mUniSDKInstance.getContext()).startActivity(intent);
            }
        } catch (Exception e) {
            if (e instanceof ActivityNotFoundException) {
                downloadApk();
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void testAsyncFunc(JSONObject data, UniJSCallback callback) {
        // Bridge check for the async path: logs the input and answers {"code": "success"} through
        // the callback.
        Log.e("WnModule", "testAsyncFunc--" + data);
        if (callback != null) {
            JSONObject ret = new JSONObject();
            ret.put("code", "success");
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public JSONObject testSyncFunc() {
        JSONObject ret = new JSONObject();
        ret.put("code", "success");
        return ret;
    }

    /**
     * 下载专业模块
     */
    private void downloadApk() {
        // Uses the application context so the download does not depend on the current page. A
        // ProgressLoading dialog on the page context shows progress until the download succeeds or
        // fails.
        MaterialDownloader downloader = new MaterialDownloader(WnApp.getInstance(),
                "tem",
                "https://cdn.example/apk/teleprompter.apk",
                ".apk");
        downloader.setFilePath("apk");
        ProgressLoading pl = new ProgressLoading(mUniSDKInstance.getContext());
        pl.setMessage("正在下载新版本...");
        pl.show();
        downloader.start(new DownloadListener() {
            @Override
            public void onDownloadFail(String errorInfo) {
                // Both failure and success dismiss the dialog. Failure then only shows a toast.
                pl.dismiss();
                ToastUtils.show("下载失败");
            }

            @Override
            public void onDownloadProgress(int progress) {
                // Each progress update sets the value and then sets the maximum back to 100, so
                // progress is shown on a 0–100 scale.
                pl.setProgress(progress);
                pl.setMax(100);
            }

            @Override
            public void onDownloadSuccess(String outputPath) {
                pl.dismiss();
                // The downloaded file at outputPath is handed to ApkInstaller for installation.
                ApkInstaller.install(mUniSDKInstance.getContext(), new File(outputPath));
            }
        });
    }

    /**
     * Callback for openPermissionPage, called only when every requested permission is granted.
     * Each launcher passes a lambda that starts its screen.
     */
    public interface OnPermissionListener {
        /**
         * 全部权限获得到
         */
        void onGrantedAll();
    }
}
