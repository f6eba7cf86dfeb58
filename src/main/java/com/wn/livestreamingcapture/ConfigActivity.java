/*
 * Collects screen-capture push settings from a form and returns them to the caller as a
 * PublishParam. On create it checks camera, audio, storage and phone-state permissions and
 * requests any that are missing. Radio groups and a QoS toggle write into the shared publishParam
 * as the user changes them, and a scan result delivered to onActivityResult fills the server
 * address. The start button checks the address, key and bitrate and requires granted permissions;
 * on Android 5.0 or later it then sets the LIVE result with the parameters and finishes.
 */
package com.wn.livestreamingcapture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bytedance.applog.tracker.Tracker;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.vcloud.video.effect.VideoEffect;
import com.wn.doujia.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigActivity extends Activity implements View.OnClickListener{

    /**
     * Shared by all listeners. It is created in onCreate before initButtons, so every listener
     * writes into the same instance.
     */
    private PublishParam publishParam = null;
    /**
     * Used as the result code in setResult, not as a request code.
     */
    public static final int LIVE = 10101;

    private EditText editMainPushUrl = null;
    private EditText editMainPushKey = null;
    private EditText editMainBitrate = null;

    private RadioGroup qosGroup = null;
    private TextView txtQos = null;
    private Button mainStartBtn = null;
    /**
     * True only once every permission is known to be granted. It is set from
     * checkPublishPermission and from the request callback.
     */
    private boolean bPermission = false;
    /**
     * Request code that ties the request in checkPublishPermission to onRequestPermissionsResult.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    /**
     * Returns true when nothing is missing or below Android 6.0, where permissions are granted at
     * install. Otherwise it asks for the missing ones and returns false, leaving the outcome to
     * onRequestPermissionsResult.
     */
    private boolean checkPublishPermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            //检查设备状态
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // If two permissions are missing, for example, both are requested in a single dialog.
            if(permissions.size()!=0){
                ActivityCompat.requestPermissions(ConfigActivity.this,
                        permissions.toArray(new String[0]),
                        WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // Any denied permission, or a cancelled request with no results, returns early and
            // leaves bPermission false.
            case WRITE_PERMISSION_REQ_CODE:{
                if(grantResults.length==0){
                    return ;
                }
                for(int ret:grantResults){
                    if(ret!= PackageManager.PERMISSION_GRANTED){
                        return ;
                    }
                }
                // Reached only when every result is granted; the case then falls into default,
                // which does nothing more.
                bPermission = true;
            }
            default:
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_config);
        // Permissions are requested as soon as the form opens, so they are usually settled before
        // start is tapped.
        bPermission = checkPublishPermission();
        publishParam = new PublishParam();
        initButtons();
    }
    protected void onDestroy() {
        super.onDestroy();
    }

    private void switchTo(TextView textView, boolean flag) {
        // Stores the state as the string "true" or "false". onClick reads it back with
        // Boolean.parseBoolean to decide which way to flip.
        textView.setTag(String.valueOf(flag));
        if (flag) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.switch_on, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.switch_off, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request and result codes are ignored; any returned intent with a non-empty result extra
        // replaces the server address text.
        if (intent == null || intent.getExtras() == null || TextUtils.isEmpty(intent.getExtras().getString("result"))) {
            return;
        } else {
            String scanResult = intent.getExtras().getString("result");
            if (editMainPushUrl != null)
                editMainPushUrl.setText(scanResult);
        }
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);switch (view.getId()) {
            case R.id.main_qos:
                // Each tap flips both the drawable and publishParam.qosEnable, keeping the two in
                // step.
                if (Boolean.parseBoolean(txtQos.getTag().toString())) {
                    switchTo(txtQos, false);
                    publishParam.qosEnable = false;
                } else {
                    switchTo(txtQos, true);
                    publishParam.qosEnable = true;
                }
                break;
            case R.id.main_start_game:
                // Fields are checked in the order address, key, bitrate, and the first empty one
                // stops the click with a prompt.
                if (TextUtils.isEmpty(editMainPushUrl.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入推流服务器地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(editMainPushKey.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入串流密钥", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(editMainBitrate.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入码率", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The key is appended with no separator, so an address ending in "/live/" and the
                // key "abc" give ".../live/abc". Any slash has to be in the address field.
                publishParam.pushUrl = editMainPushUrl.getText().toString().trim() + editMainPushKey.getText().toString().trim();
                try {
                    // Non-numeric text such as "3.5" fails here and shows the same bitrate prompt.
                    publishParam.bitrate = Integer.parseInt(editMainBitrate.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "请输入码率", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without permission, the request is repeated and the click ends. The user must
                // tap start again once permissions are granted, even if the check now returns
                // true.
                if(!bPermission) {
                    Toast.makeText(getApplication(), "请先允许app所需要的权限", Toast.LENGTH_LONG).show();
                    bPermission = checkPublishPermission();
                    break;
                }
                // Older devices get a notice and stay on the form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The intent only carries the extras; PublishParam is Serializable, so it can
                    // be sent as the data extra.
                    Intent intent = new Intent(ConfigActivity.this, ConfigActivity.class);
                    intent.putExtra("data", publishParam);
                    setResult(LIVE, intent);
                    ConfigActivity.this.finish();
                } else {
                    Toast.makeText(getApplication(), "屏幕录制在Android 5.0之后才支持", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to the tracker before normal dispatch.
        Tracker.dispatchTouchEvent(event);return super.dispatchTouchEvent(event);
    }

    private void initButtons() {
        editMainPushUrl = findViewById(R.id.main_push_url);
        editMainPushKey = findViewById(R.id.main_push_key);
        editMainBitrate = findViewById(R.id.main_bitrate);

        RadioGroup scale = findViewById(R.id.main_screen_scale);
        // The scale choice is only tracked; nothing from it reaches publishParam.
        scale.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Tracker.onCheckedChanged(radioGroup, checkedId);
            }
        });

        RadioGroup size = findViewById(R.id.main_screen_size);
        size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Ids not listed here leave videoQuality unchanged.
                Tracker.onCheckedChanged(radioGroup, checkedId);switch (checkedId) {
                    case R.id.main_size_1080:
                        publishParam.videoQuality = lsMediaCapture.VideoQuality.HD1080P;
                        break;
                    case R.id.main_size_720:
                        publishParam.videoQuality = lsMediaCapture.VideoQuality.SUPER_HIGH;
                        break;
                    case R.id.main_size_540:
                        publishParam.videoQuality = lsMediaCapture.VideoQuality.SUPER;
                        break;
                }
            }
        });

        RadioGroup fps = findViewById(R.id.main_screen_fps);
        fps.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Tracker.onCheckedChanged(radioGroup, checkedId);switch (checkedId) {
                    case R.id.main_fps15:
                        publishParam.fps = 15;
                        break;
                    case R.id.main_fps30:
                        publishParam.fps = 30;
                        break;
                }
            }
        });

        txtQos = findViewById(R.id.main_qos);
        txtQos.setOnClickListener(this);

        qosGroup = findViewById(R.id.main_qos_radiogroup);
        qosGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Tracker.onCheckedChanged(radioGroup, checkedId);switch (checkedId) {
                    case R.id.main_qos_fast:
                        // Fast maps to 1 and clear to 2; any other id falls back to 1, even though
                        // the field starts at 2.
                        publishParam.qosEncodeMode = 1;
                        break;
                    case R.id.main_qos_clear:
                        publishParam.qosEncodeMode = 2;
                        break;
                    default:
                        publishParam.qosEncodeMode = 1;
                }
            }
        });

        mainStartBtn = findViewById(R.id.main_start_game);
        mainStartBtn.setOnClickListener(this);
    }

    /**
     * Serializable settings bundle returned in the result intent. Fields keep their defaults
     * unless this activity changes them, and it changes only pushUrl, bitrate, videoQuality, fps,
     * qosEnable and qosEncodeMode.
     */
    public static class PublishParam implements Serializable {
        //推流地址和格式
        public String pushUrl = null;
        public lsMediaCapture.StreamType streamType = lsMediaCapture.StreamType.AV;
        public lsMediaCapture.FormatType formatType = lsMediaCapture.FormatType.RTMP;
        public lsMediaCapture.VideoQuality videoQuality = lsMediaCapture.VideoQuality.HD1080P;
        public VideoEffect.FilterType filterType = VideoEffect.FilterType.none;
        //qos策略
        public boolean qosEnable = false;
        public int qosEncodeMode = 2;//1:fast模式 2:clear模式
        //日志
        public boolean uploadLog = false;
        //帧率
        public int fps = 30;
        //码率
        public int bitrate = 3500;
        // 屏幕方向
        public int orientation = 0;
        //录制地址
        public String recordPath;
    }
}
