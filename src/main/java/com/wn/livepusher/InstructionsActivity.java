/*
 * Intro screen shown before live pushing. The user picks AI or green-screen matting, the choice is
 * stored through SPUtil and shown by swapping images and button backgrounds, and the next button
 * asks for camera, microphone and storage permissions. Once all are granted, it starts
 * GreenMattingLiveActivity for a result, forwards the VIP flag and green video path it was
 * launched with, and records the don't-show-again choice if it is ticked. This activity finishes
 * whenever a result comes back and passes the returned data on when it answers that request. Most
 * taps also upload a statistics event.
 */
package com.wn.livepusher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.applog.tracker.Tracker;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lansosdk.videoeditor.LSOMattingType;
import com.wn.chanf.mvp.BaseActivity;
import com.wn.doujia.R;
import com.wn.doujia.module.WnModule;
import com.wn.utils.SPUtil;
import com.wn.utils.StatUtils;
import com.wn.utils.db.SPUtils;
import com.wn.utils.statusbar.StatusBarUtil;
import com.wn.utils.toast.ToastUtils;

import java.util.List;

public class InstructionsActivity extends BaseActivity {
    /**
     * Read from the launching intent in onCreate and passed on unchanged to
     * GreenMattingLiveActivity; stays 0 when the extra is absent.
     */
    int vip = 0;
    /**
     * Overwritten in onCreate by getStringExtra, so it is null if the launcher did not supply the
     * extra.
     */
    String greenVideoPath = "";
    private Button next;
    private ImageView close;
    CheckBox dontShowAgain;
    private LinearLayout mLlAi;
    private ImageView mIvAi;
    private Button mBtnAi;
    private LinearLayout mLlGreen;
    private ImageView mIvGreen;
    private Button mBtnGreen;

    /**
     * Uses startActivity, so no result set by this activity is delivered back to context.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, InstructionsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this, Color.BLACK);

        Intent intent = getIntent();
        vip = intent.getIntExtra("is_vip", 0);
        greenVideoPath = intent.getStringExtra("green_video_path");

        setContentView(R.layout.activity_instructions);
        dontShowAgain = findViewById(R.id.instructions_kill);
        next = findViewById(R.id.instructions_next);
        close = findViewById(R.id.instructions_close);
        mLlAi = findViewById(R.id.ll_ai);
        mIvAi = findViewById(R.id.iv_ai);
        mBtnAi = findViewById(R.id.btn_ai);
        mLlGreen = findViewById(R.id.ll_green);
        mIvGreen = findViewById(R.id.iv_green);
        mBtnGreen = findViewById(R.id.btn_green);
        // Runs after every view is looked up because it changes their images and backgrounds; it
        // also writes the stored type back unchanged.
        setMattingType(SPUtil.getMattingType());

        // The AI row and its button do the same thing, as do the green row and its button.
        mLlAi.setOnClickListener(v -> {
            Tracker.onClick(v);
            setMattingType(LSOMattingType.AI_MATTING);
            StatUtils.upload("click_ai_entry");
        });
        mBtnAi.setOnClickListener(v -> {
            Tracker.onClick(v);
            setMattingType(LSOMattingType.AI_MATTING);
            StatUtils.upload("click_ai_entry");
        });
        mLlGreen.setOnClickListener(v -> {
            Tracker.onClick(v);
            setMattingType(LSOMattingType.GREEN_MATTING);
            StatUtils.upload("click_lvmu_entry");
        });
        mBtnGreen.setOnClickListener(v -> {
            Tracker.onClick(v);
            setMattingType(LSOMattingType.GREEN_MATTING);
            StatUtils.upload("click_lvmu_entry");
        });
        next.setOnClickListener(v -> {
            Tracker.onClick(v);
            XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A partial grant does nothing; the live screen opens only when every
                            // requested permission is granted.
                            if (all) {
                                Intent intent = new Intent(InstructionsActivity.this, GreenMattingLiveActivity.class);
                                intent.putExtra("is_vip", vip);
                                intent.putExtra("green_video_path", greenVideoPath);
                                startActivityForResult(intent, WnModule.REQUEST_CODE);
                                // The flag is written only after the live screen has been started
                                // and only when the box is ticked; leaving it unticked never
                                // clears an earlier true.
                                if (dontShowAgain.isChecked()) {
                                    SPUtils.put("key_live_pusher_instructions_ai", true);
                                    StatUtils.upload("click_xinshou_no");
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // The toast appears at once and the settings page opens 1500 ms later,
                            // which leaves time to read it; the Handler uses the looper of the
                            // thread running this callback.
                            if (never) {
                                toast("权限被永久拒绝，请手动授予相机/存储/麦克风权限");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                new Handler(new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message msg) {
                                        XXPermissions.startPermissionActivity(InstructionsActivity.this, permissions);
                                        return false;
                                    }
                                }).sendEmptyMessageDelayed(0, 1500);
                            } else {
                                toast("获取权限失败");
                            }
                        }
                    });
            // Uploaded on every tap of next, whatever the permission outcome.
            StatUtils.upload("click_xinshou_entry");
        });
        close.setOnClickListener(v -> {
            Tracker.onClick(v);
            StatUtils.upload("click_xinshou_close");
            finish();
        });
        StatUtils.upload("show_xinshou");
    }

    protected void toast(String message) {
        // A failing toast is printed and swallowed, so it never interrupts the permission flow.
        try {
            ToastUtils.show(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the chosen type and stores it; a value other than AI_MATTING or GREEN_MATTING
     * changes no view but is still stored. Both branches swap the same resources: the chosen side
     * gets img_bluescreen_after and shape_select_startup.
     */
    private void setMattingType(LSOMattingType mattingType) {
        if (mattingType == LSOMattingType.AI_MATTING) {
            mIvAi.setImageResource(R.drawable.img_bluescreen_after);
            mIvGreen.setImageResource(R.drawable.img_bluescreen_green);
            mBtnAi.setBackgroundResource(R.drawable.shape_select_startup);
            mBtnGreen.setBackgroundResource(R.drawable.shape_select_startup_white);
        } else if (mattingType == LSOMattingType.GREEN_MATTING) {
            mIvAi.setImageResource(R.drawable.img_bluescreen_ai);
            mIvGreen.setImageResource(R.drawable.img_bluescreen_after);
            mBtnGreen.setBackgroundResource(R.drawable.shape_select_startup);
            mBtnAi.setBackgroundResource(R.drawable.shape_select_startup_white);
        }
        SPUtil.setMattingType(mattingType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned result closes this screen; only a result for WnModule.REQUEST_CODE that
        // carries data is passed on, using that same constant as the result code.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == com.wn.doujia.module.WnModule.REQUEST_CODE && data != null) {
            setResult(com.wn.doujia.module.WnModule.REQUEST_CODE, data);
        }
        finish();
    }
}
