/*
 * Drives each JavaScript-facing method of WnModule with a real Robolectric host activity and
 * checks what it leaves behind. That covers screens started (read back through started and
 * describe), toasts and dialogs, stored preferences, SDK state, and answers recorded by callback
 * into answers. Global events from the module's UniSDKInstance are appended to events as the event
 * name followed by its parameter map. Permission refusals are answered by hand in refuseAll, and
 * toasts posted from other threads are waited for in awaitToast.
 */
package com.wn.doujia.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridatix.shoot.download.HttpFileHelper;
import com.bridatix.shoot.download.HttpFileListener;
import com.bytedance.applog.AppLog;
import com.king.zxing.CameraScan;
import com.lansosdk.videoeditor.LSOMattingType;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.wn.doujia.NativePageActivity;
import com.wn.doujia.R;
import com.wn.doujia.UniHostExample;
import com.wn.doujia.WnApp;
import com.wn.doujia.widget.dialog.ProgressLoading;
import com.wn.livestreamingcapture.ConfigActivity;
import com.wn.utils.SPUtil;
import com.wn.utils.db.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each @UniJSMethod of WnModule called as the uni-app runtime calls it: on a module whose page is a
 * Robolectric Activity. The teleprompter download never reaches the network: HttpFileHelper.run is
 * replaced by an offline one that records what it was asked for and fails at once. Bugly is the real one,
 * whose server can't be reached here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WnModuleTest.OfflineDownload.class, instrumentedPackages = "com.bridatix.shoot.download")
public class WnModuleTest {
    /**
     * The four permissions the launch screens ask for, in the order refuseAll answers them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final WnApp app = WnApp.getInstance();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Everything passed to callback, by invoke or invokeAndKeepAlive alike, in call order.
     */
    private final List<Object> answers = new ArrayList<>();
    private final WnModule module = new WnModule();
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    /**
     * Each test gets a fresh module whose instance wraps host, so the intents it starts are read
     * from host's shadow.
     */
    public WnModuleTest() {
        module.mUniSDKInstance = new UniSDKInstance(host) {
            @Override
            public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
                events.add(eventName + params);
            }
        };
    }

    @Test
    public void nativePageAnswersThePageThroughARouterEvent() {
        module.gotoNativePage("home");
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        // gotoNativePage starts NativePageActivity for a result, with request code 1000 and no
        // extras.
        assertEquals("NativePageActivity 1000 {}", describe(asked.intent, asked.requestCode));

        NativePageActivity page = Robolectric.buildActivity(NativePageActivity.class, asked.intent).setup().get();
        // Pressing the back view finishes the page; handing its result to the module makes the
        // module fire routerEvent with key nativePage.
        page.findViewById(R.id.native_page_back).performClick();
        module.onActivityResult(asked.requestCode, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(List.of("routerEvent{key=nativePage}"), events);
    }

    @Test
    public void launchersStartTheirScreensWithTheirExtrasOnceAllIsGranted() {
        // With all four granted up front, no permission screen is started, so each launcher's own
        // screen is the next intent started() sees.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The stored instructions flag picks the screen: false leads to InstructionsActivity
        // first, true straight to GreenMattingLiveActivity.
        SPUtils.put("key_live_pusher_instructions_ai", false);
        module.gotoCameralPushPage(1, "bg.mp4");
        assertEquals("InstructionsActivity 1000 {green_video_path=bg.mp4, is_vip=1}", started());
        SPUtils.put("key_live_pusher_instructions_ai", true);
        module.gotoCameralPushPage(0, "bg.mp4");
        assertEquals("GreenMattingLiveActivity 1000 {green_video_path=bg.mp4, is_vip=0}", started());

        SPUtil.setMattingType(LSOMattingType.AI_MATTING);
        module.gotoGreenPage(1, "g.mp4");
        assertEquals("GreenMattingLiveActivity 1000 {green_video_path=g.mp4, is_vip=1}", started());
        // gotoGreenPage stores GREEN_MATTING as the matting type, replacing the AI_MATTING set
        // just before it.
        assertEquals(LSOMattingType.GREEN_MATTING, SPUtil.getMattingType());
        module.gotoGreenPageDecorate(1, "d.mp4");
        assertEquals("GreenMattingLiveActivity 1000 {green_video_path=d.mp4, is_decorate=true, is_vip=1}", started());
        module.gotoAIPage(0, "a.mp4");
        assertEquals("GreenMattingAILiveActivity 1000 {green_video_path=a.mp4, is_vip=0}", started());
        module.gotoGreenVideo(1, "v.mp4");
        assertEquals("CameraRecordActivity 1000 {isVip=1, source=1, type=0, videoPath=v.mp4}", started());
        module.gotoGreenPhoto(0, "p.mp4");
        assertEquals("CameraRecordActivity 1000 {isVip=0, source=1, type=1, videoPath=p.mp4}", started());

        module.gotoLivePage(JSON.parseObject("{isVip:1}"), callback);
        assertEquals("GreenMattingLiveActivity 1000 {is_product_setting=true, is_vip=1}", started());
        module.openMulti();
        assertEquals("QRCodeScanActivity 1001 {}", started());
        module.openVirtualKeyboard();
        assertEquals("VirtualKeyboardActivity -1 {}", started());
        // No launcher started a second screen, and none of them answered the callback.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(List.of(), answers);
    }

    @Test
    public void aRefusalShowsItsToastAndARefusalForGoodOpensThePermissionSettingsLater() {
        // With a rationale to show for every permission, a refusal is only for now: a toast and no
        // screen.
        for (String permission : PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        module.gotoGreenPage(1, "g.mp4");
        refuseAll();
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        for (String permission : PERMISSIONS) {
            // Without a rationale after a refusal, the permissions count as refused for good. This
            // brings a different toast and, after a delay, the app-details settings screen for
            // this package.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        module.gotoGreenPage(1, "g.mp4");
        refuseAll();
        assertEquals("权限被永久拒绝，请手动授予相机/存储/麦克风权限", ShadowToast.getTextOfLatestToast());
        // Idling 1499 ms and then 1 ms more shows that the settings intent is started exactly 1500
        // ms after the refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertNull(shadowOf(host).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.wn.doujia", settings.getDataString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void livePushMapsItsSettingsIntoThePublishParam() {
        // Each case pairs extra settings fields with the expected url, bitrate, quality, fps,
        // orientation, qos flag and qos mode. The padded pushUrl and pushKey are trimmed and
        // joined, and a bitrate that is not a number, or none at all, gives 559872. fps 0 gives 15
        // and fps 1 or 9 give 30, while videoQuality 0, 1 and 9 give SUPER, SUPER_HIGH and
        // HD1080P. A missing orientation gives 0, and the qos mode is 1 only when qos is true with
        // qosType 1; otherwise it is 2.
        String[][] cases = {
                {"bitrate:'800000',videoQuality:0,fps:0,orientation:1,qos:true,qosType:1",
                        "rtmp://127.0.0.1/live/k1 800000 SUPER 15 1 true 1"},
                {"bitrate:'fast',videoQuality:1,fps:1,qos:false,qosType:1",
                        "rtmp://127.0.0.1/live/k1 559872 SUPER_HIGH 30 0 false 2"},
                {"videoQuality:9,fps:9", "rtmp://127.0.0.1/live/k1 559872 HD1080P 30 0 false 2"}};
        for (String[] c : cases) {
            module.gotoLivePush(JSON.parseObject("{isVip:1,pushUrl:' rtmp://127.0.0.1/live/ ',pushKey:' k1 ',"
                    + "platform:'douyin'," + c[0] + "}"), callback);
            Intent intent = shadowOf(host).getNextStartedActivity();
            ConfigActivity.PublishParam p = (ConfigActivity.PublishParam) intent.getSerializableExtra("push_data");
            // push_data is taken out before describe so that only the plain extras are compared as
            // text.
            intent.removeExtra("push_data");
            assertEquals("GreenMattingLiveActivity -1 {is_product_setting=true, is_push=true, is_vip=1, platform=douyin}",
                    describe(intent, -1));
            assertEquals(c[1], p.pushUrl + " " + p.bitrate + " " + p.videoQuality + " " + p.fps + " "
                    + p.orientation + " " + p.qosEnable + " " + p.qosEncodeMode);
        }
        assertEquals(List.of(), answers);
    }

    @Test
    public void aScannedHostIpIsStoredAndOffersItsScreenOrItsCamera() {
        int[] buttons = {R.id.positive, R.id.negative};
        String[] screens = {"ScreenCaptureActivity", "MultiCameraActivity"};
        for (int i = 0; i < buttons.length; i++) {
            // The stored IP is cleared before each round, so the check below shows this scan wrote
            // it.
            SPUtil.set(SPUtil.LAST_SCAN_IP, "");
            module.onActivityResult(WnModule.SCAN_QR_CODE_REQUEST_CODE, Activity.RESULT_OK,
                    new Intent().putExtra(CameraScan.SCAN_RESULT, "127.0.0.1"));
            assertEquals("127.0.0.1", SPUtil.get(SPUtil.LAST_SCAN_IP, ""));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("主机IP：127.0.0.1，请选择展示方式",
                    ((TextView) dialog.findViewById(com.hb.dialog.R.id.message)).getText().toString());
            // positive opens ScreenCaptureActivity and negative MultiCameraActivity, each with the
            // scanned IP and port 6861 and no request code.
            dialog.findViewById(buttons[i]).performClick();
            assertEquals(screens[i] + " -1 {ip=127.0.0.1, port=6861}", started());
        }
        // Handling a scan result fires no global event.
        assertEquals(List.of(), events);
    }

    @Test
    public void signInAndOutKeepTheUserAndItsToken() {
        module.setToken("t1");
        assertEquals("t1", SPUtil.get(SPUtil.USER_TOKEN, ""));
        module.serviceLogin(JSON.parseObject("{userId:'u1',data:'d1'}"), callback);
        assertEquals("u1", AppLog.getUserUniqueID());
        assertEquals("u1 d1", Unicorn.getUserInfo().userId + " " + Unicorn.getUserInfo().data);
        assertEquals("u1", SPUtil.get("USER_ID", ""));

        // The flag is set false first, so its return to true shows that logout resets it.
        SPUtils.put("sp_key_marquee_show", false);
        module.serviceLogout("");
        assertEquals("", SPUtil.get(SPUtil.USER_TOKEN, "t1"));
        assertTrue(SPUtils.get("sp_key_marquee_show", false));
        assertNull(AppLog.getUserUniqueID());
        assertNull(Unicorn.getUserInfo());
        assertEquals(List.of(), answers);
    }

    @Test
    public void productSettingIsSavedReadBackAndClearedWithTheThumbnails() throws Exception {
        // The setting is a JSON string under data. save and clear answer nothing, so only the
        // reads and the thumbnail add to answers.
        module.saveProductSetting(JSON.parseObject("{data:'[{\"id\":7}]'}"), callback);
        module.getProductSetting(new JSONObject(), callback);
        assertEquals(List.of(JSON.parseObject("{data:'[{\"id\":7}]'}")), answers);

        WnModule.getVideoThumbnail(JSON.parseObject("{path:'" + video("p.mp4") + "',name:'p1',width:8,height:8}"), callback);
        // The thumbnail's answer is removed so the second read lands at index 1. Clearing the
        // setting also deletes the thumbnail made here.
        File thumbnail = new File(((JSONObject) answers.remove(1)).getString("thumbnail"));
        assertTrue(thumbnail.exists());
        module.clearProductSetting(new JSONObject(), callback);
        module.getProductSetting(new JSONObject(), callback);
        assertEquals(JSON.parseObject("{data:''}"), answers.get(1));
        assertFalse(thumbnail.exists());
    }

    @Test
    public void analyticsEventsReachUmengAndAppLog() {
        // Only the last entries of each recorded list are compared, so events recorded before this
        // test do not matter.
        module.umengEvent("live_start");
        module.userRegister("u1");
        module.userPay("u1", "o1", "vip", "699");
        List<String> umeng = MobclickAgent.getEvents();
        assertEquals(List.of("live_start", "__register{userid=u1}",
                "__finish_payment{item=vip, amount=699, orderid=o1, userid=u1}"), umeng.subList(umeng.size() - 3, umeng.size()));
        List<String> appLog = AppLog.getEvents();
        assertEquals(List.of("__register{\"userid\":\"u1\"}",
                "__finish_payment{\"userid\":\"u1\",\"orderid\":\"o1\",\"item\":\"vip\",\"amount\":\"699\"}"),
                appLog.subList(appLog.size() - 2, appLog.size()));
    }

    @Test
    public void callbacksAnswerTheDeviceTheChannelsAndTheTestCalls() {
        // A known ANDROID_ID lets the expected device text be built exactly.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        module.getUmengId(new JSONObject(), callback);
        module.getChannel(new JSONObject(), callback);
        module.getDouYinChannel(new JSONObject(), callback);
        module.testAsyncFunc(new JSONObject(), callback);
        assertEquals(JSON.parseObject("{code:'success'}"), module.testSyncFunc());
        // With no page left to ask, getUmengId answers data ERROR instead of the device text.
        module.mUniSDKInstance = new UniSDKInstance(null); // the page is gone: no device to ask
        module.getUmengId(new JSONObject(), callback);

        // The device answer is a JSON string rather than an object, so it is compared as the text
        // the module builds, spacing included.
        String device = "{\"device_id\":\"a1b2c3\", \"mac\":\"" + DeviceConfig.getMac(app) + "\"}";
        // Answers come in call order: device, channel, an empty second channel, the bare success
        // of testAsyncFunc, and then the error.
        assertEquals(List.of(new JSONObject().fluentPut("code", "success").fluentPut("data", device),
                JSON.parseObject("{code:'success',data:'official'}"), JSON.parseObject("{code:'success',data:''}"),
                JSON.parseObject("{code:'success'}"), JSON.parseObject("{code:'success',data:'ERROR'}")), answers);
    }

    @Test
    public void videoThumbnailAnswersItsPathOrNothingWithoutAFile() throws Exception {
        WnModule.getVideoThumbnail(JSON.parseObject("{path:'file://" + video("clip.mp4") + "',name:'c1',width:32,height:20}"),
                callback);
        WnModule.getVideoThumbnail(JSON.parseObject("{path:'file:///nowhere/none.mp4',name:'c2',width:32,height:20}"),
                callback);
        File thumbnail = new File(((JSONObject) answers.get(0)).getString("thumbnail"));
        assertEquals("doujia/c1.jpg", thumbnail.getParentFile().getName() + "/" + thumbnail.getName());
        assertTrue(thumbnail.length() > 0);
        assertEquals(JSON.parseObject("{thumbnail:''}"), answers.get(1));
    }

    @Test
    public void checkUpdateAsksBuglyStartedWithTheManifestsAppId() throws Exception {
        // The app has already initialized Bugly with the manifest's app id before the test runs.
        assertEquals("placeholder-app-id", CrashReport.getAppID());
        UniHostExample.startUpgradeModule(app);
        // The answer comes as toasts posted from Bugly's thread: the first says it is checking,
        // and the second, awaited here, is the latest-version text.
        module.checkUpdate();
        // "Checking upgrade...", then Bugly's request finds no server and Bugly answers "no new version"
        assertEquals(Beta.strToastYourAreTheLatestVersion, awaitToast(2));
    }

    @Test
    public void openServiceAndUpdateUserInfoReachTheirSdk() {
        module.openService("s1");
        List<String> chats = Unicorn.getOpened();
        assertEquals("在线客服|doujia|豆荚直播助手|custom information string", chats.get(chats.size() - 1));
        module.updateUserInfo("{\"name\":\"n1\"}");
        assertEquals("{\"name\":\"n1\"}", ShadowLog.getLogsForTag("UUUUU").get(0).msg);
    }

    @Test
    public void openTopicStartsTheTeleprompterWhereItIsInstalled() {
        // checkActivities(true) makes a start with no matching activity throw, so the launch
        // succeeds only because the component and its launcher filter are registered.
        shadowOf(app).checkActivities(true);
        ComponentName teleprompter = new ComponentName("cn.chanf.tem", "cn.chanf.module.main.activity.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(teleprompter);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(teleprompter, launcher);
        // Cleared so that a value left by another test cannot spoil the null check below.
        OfflineDownload.asked = null;

        module.openTopic();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(teleprompter, intent.getComponent());
        assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertNull(ShadowDialog.getLatestDialog());
        // With the app installed there is no loading dialog and no download.
        assertNull(OfflineDownload.asked);
    }

    @Test
    public void openTopicWithoutTheAppDownloadsItAndReportsTheFailure() throws Exception {
        shadowOf(app).checkActivities(true);
        OfflineDownload.asked = null;
        // Without the activity the start fails, so openTopic shows a loading dialog and starts the
        // download. The shadow fails that download at once, and the failure toast is awaited.
        module.openTopic();

        ProgressLoading loading = (ProgressLoading) ShadowDialog.getLatestDialog();
        assertEquals("正在下载新版本...", ((TextView) loading.findViewById(android.R.id.message)).getText().toString());
        assertEquals("下载失败", awaitToast(1));
        assertFalse(loading.isShowing());
        // The shadow recorded the download URL and the target file under the app's external files
        // directory.
        assertEquals("https://cdn.example/apk/teleprompter.apk -> "
                + new File(app.getExternalFilesDir(null), "apk/tem.apk"), OfflineDownload.asked);
    }

    /** The next screen the page started: its class, request code (-1: not for a result) and extras. */
    private String started() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        // A start for a result shows up in both Robolectric queues. If the head of the result
        // queue is this intent, it is consumed as well, which keeps both queues in step for the
        // next call.
        ShadowActivity.IntentForResult forResult = shadowOf(host).peekNextStartedActivityForResult();
        boolean isForResult = forResult != null && forResult.intent.filterEquals(intent);
        return describe(intent, isForResult ? shadowOf(host).getNextStartedActivityForResult().requestCode : -1);
    }

    private static String describe(Intent intent, int requestCode) {
        Map<String, Object> extras = new TreeMap<>();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                extras.put(key, intent.getExtras().get(key));
            }
        }
        // The class name is cut to the text after its last dot, and the extras go into a TreeMap
        // so they print sorted by key, e.g. GreenMattingLiveActivity 1000
        // {green_video_path=bg.mp4, is_vip=1}.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + requestCode + " " + extras;
    }

    /** The user refuses every permission the open request asks for. */
    private void refuseAll() {
        // The module's permission request shows up as a started REQUEST_PERMISSIONS intent; it is
        // consumed here so started() never sees it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        List<Fragment> fragments = host.getFragmentManager().getFragments();
        int[] refused = new int[PERMISSIONS.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The last fragment added is the one that asked. It gets request code 1 with every result
        // denied, and the main looper then runs what it posts, such as the toast.
        fragments.get(fragments.size() - 1).onRequestPermissionsResult(1, PERMISSIONS, refused);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The count-th toast, which work on another thread (a download, Bugly's request) posts to the main looper. */
    private static String awaitToast(int count) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about 10 s, running the main looper each round. It
        // returns the latest text whether or not count was reached, so a timeout shows up as a
        // wrong text in the assertion.
        for (int i = 0; i < 1000 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** A video file whose frame the media retriever knows. */
    private String video(String name) throws IOException {
        File video = new File(app.getFilesDir(), name);
        assertTrue(video.createNewFile());
        // An empty file is enough, because the shadow serves a registered 16 by 16 frame for this
        // path.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), -1, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        return video.getPath();
    }

    /** The teleprompter download, offline: it records what it was asked for and fails at once. */
    @Implements(HttpFileHelper.class)
    public static class OfflineDownload {
        /**
         * volatile, so a value written on the thread that runs the download is seen by the test
         * thread.
         */
        static volatile String asked;
        @RealObject
        private HttpFileHelper real;

        @Implementation
        public void run() {
            // The helper's private fields are read by reflection; the listener gets the failure
            // and then the end of the process, in that order.
            File file = ReflectionHelpers.getField(real, "mFile");
            asked = ReflectionHelpers.getField(real, "mUrl") + " -> " + file;
            HttpFileListener listener = ReflectionHelpers.getField(real, "mListener");
            listener.onSaveFailed(file, new IOException("offline"));
            listener.onProcessEnd();
        }
    }
}
