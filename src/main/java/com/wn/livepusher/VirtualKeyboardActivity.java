/*
 * Lets a phone act as a remote keypad for a live-streaming host. The user scans the host's QR code
 * and confirms the decoded IP in a dialog, and connectNetty then opens a NettyClient to that IP on
 * the multi-server port. Six grids of KeyboardItem keys share this activity as their item
 * listener. Keys that open a group only change which panels are visible, and every other key is
 * sent to the host as its numeric key tagged MES_TYPE_KEYBOARD. An optional draggable floating
 * keyboard, shown once the overlay permission is granted, sends through the same sendData path.
 * Both the grids and the floating keyboard therefore need mNettyClient to be non-null, and
 * onDestroy closes both the floating window and the client.
 */
package com.wn.livepusher;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.king.zxing.CameraScan;
import com.wn.chanf.mvp.BaseActivity;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.livepusher.adapter.KeyboardGridAdapter;
import com.wn.livepusher.model.KeyboardItem;
import com.wn.livepusher.multi.Contants;
import com.wn.livepusher.multi.net.udp.NettyClient;
import com.wn.livepusher.multi.net.udp.NettyReceiverHandler;
import com.wn.utils.NormalDialog;
import com.wn.utils.statusbar.StatusBarUtil;
import com.wn.utils.xtoast.XToast;
import com.wn.utils.xtoast.draggable.SpringDraggable;

import io.dcloud.feature.weex_switch.SwitchButton;

import java.util.List;

/**
 * 虚拟键盘
 */
public class VirtualKeyboardActivity extends BaseActivity implements View.OnClickListener, KeyboardGridAdapter.OnItemClickListener {
    //扫描二维码请求码
    public static int SCAN_QR_CODE_REQUEST_CODE = 1003;

    //主控服务端口
    private int mServerPort = Contants.MULTI_SERVER_PORT;
    //与主控的连接
    private NettyClient mNettyClient;
    //服务器 IP
    private String mServerIp;

    private TextView mTvTypeMin;
    private TextView mTvTypeMax;
    private LinearLayout mLlContent;
    private TextView mTvPerson;
    private LinearLayout mLlPerson;
    private RecyclerView mRcPerson;
    private TextView mTvBg;
    private LinearLayout mLlBg;
    private RecyclerView mRcBg;
    private TextView mTvPre;
    private LinearLayout mLlPre;
    private TextView mTvProduct;
    private LinearLayout mLlProduct;
    private TextView mTvSound;
    private LinearLayout mLlSound;
    private TextView mTvOprateBack;
    private RecyclerView mRcPre;
    private RecyclerView mRcProduct;
    private RecyclerView mRcSound;
    private LinearLayout mLlSimple;
    private RecyclerView mRcSimple;
    /**
     * Every adapter gets this activity as its item listener, so taps in all six grids arrive at
     * onClick(KeyboardItem).
     */
    private KeyboardGridAdapter mSimpleKeyboardGrid;
    private KeyboardGridAdapter mPersonKeyboardGrid;
    private KeyboardGridAdapter mBgKeyboardGrid;
    private KeyboardGridAdapter mPreKeyboardGrid;
    private KeyboardGridAdapter mProductKeyboardGrid;
    private KeyboardGridAdapter mSoundKeyboardGrid;
    /**
     * This is non-null only while the floating keyboard is shown. hideFloatWindow cancels it and
     * resets it to null, so turning the switch on again builds a fresh window.
     */
    private XToast<?> mXtoast;
    private SwitchButton mSbFloat;
    private TextView mTvConnect;
    private TextView mTvDisConnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set before the layout is inflated. initView must run after
        // setContentView because it looks up every view from that layout.
        StatusBarUtil.setStatusBar(this, Color.BLACK);
        setContentView(R.layout.activity_virtual_keyboard);
        initView();
    }

    /**
     * A scan that is no IP address (the host's code holds its IP) connects nothing. Otherwise this
     * flips the buttons to the connected state first, then builds a client only when none exists.
     * While a client is alive, a newly confirmed IP is not used until disconnectNetty clears it.
     */
    private void connectNetty() {
        if (mServerIp == null || !Patterns.IP_ADDRESS.matcher(mServerIp).matches()) {
            toast("连接失败");
            return;
        }
        // The buttons switch to the connected state before the client check. They flip even when
        // an existing client is kept.
        mTvDisConnect.setVisibility(View.VISIBLE);
        mTvConnect.setVisibility(View.GONE);
        if (mNettyClient == null) {
            mNettyClient = new NettyClient.Builder()
                    .targetIp(mServerIp)
                    .targetPort(mServerPort)
                    .setConnectListener(new NettyReceiverHandler.ConnectCallback() {
                        @Override
                        public void connectSuccess() {
                            // Once the link is up, this tells the host a keyboard has joined by
                            // sending the KEYBOARD_CONNECT code in the same form as an ordinary
                            // key.
                            mNettyClient.sendData(String.valueOf(KeyboardItem.KEYBOARD_CONNECT), "MES_TYPE_KEYBOARD");
                        }

                        @Override
                        public void disConnect() {
                            // When the link drops, this sends the KEYBOARD_DIS_CONNECT code
                            // through the same client with the same tag.
                            mNettyClient.sendData(String.valueOf(KeyboardItem.KEYBOARD_DIS_CONNECT), "MES_TYPE_KEYBOARD");
                        }
                    })
                    .build();
            // The success toast appears as soon as build() returns, not when connectSuccess
            // reports the link. It is skipped when a client already existed.
            toast("连接成功");
        }
    }

    /**
     * Uses the application context from WnApp, so the toast is not tied to this activity. Any
     * exception while showing it is printed and swallowed, so a failed toast does not interrupt
     * connecting.
     */
    private void toast(String text) {
        try {
            Toast.makeText(WnApp.getInstance(), text, Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the leave message before destroyNetty because destroyNetty sets the field to null. It
     * relies on mNettyClient being set, since the disconnect button that calls it is shown by
     * connectNetty.
     */
    private void disConnectNetty() {
        mNettyClient.sendData(String.valueOf(KeyboardItem.KEYBOARD_DIS_CONNECT), "MES_TYPE_KEYBOARD");
        mTvDisConnect.setVisibility(View.GONE);
        mTvConnect.setVisibility(View.VISIBLE);
        destroyNetty();
    }

    /**
     * Repeated calls are harmless because a null client is skipped. Clearing the field lets the
     * next confirmed scan build a new client for the new IP.
     */
    private void destroyNetty() {
        if (mNettyClient != null) {
            mNettyClient.destory();
            mNettyClient = null;
        }
    }

    private void initView() {
        mLlContent = findViewById(R.id.ll_content);

        mLlSimple = findViewById(R.id.ll_simple);
        mLlPerson = findViewById(R.id.ll_person);
        mLlBg = findViewById(R.id.ll_bg);
        mLlPre = findViewById(R.id.ll_pre);
        mLlProduct = findViewById(R.id.ll_product);
        mLlSound = findViewById(R.id.ll_sound);
        mTvOprateBack = findViewById(R.id.tv_oprate_back);
        mTvPerson = findViewById(R.id.tv_person);
        mTvBg = findViewById(R.id.tv_bg);
        mTvPre = findViewById(R.id.tv_pre);
        mTvProduct = findViewById(R.id.tv_product);
        mTvSound = findViewById(R.id.tv_sound);
        mTvTypeMin = findViewById(R.id.tv_type_min);
        mTvTypeMax = findViewById(R.id.tv_type_max);
        mTvConnect = findViewById(R.id.tv_connect);
        mTvDisConnect = findViewById(R.id.tv_dis_connect);

        mSbFloat = findViewById(R.id.sb_float);

        mRcSimple = findViewById(R.id.rc_simple);
        // Every grid uses 5 columns, so a list of 12 keys fills two rows of five and puts 2 keys
        // on a third row.
        mRcSimple.setLayoutManager(new GridLayoutManager(this, 5));
        mSimpleKeyboardGrid = new KeyboardGridAdapter(KeyboardItem.getSimpleKeyboardList());
        mRcSimple.setAdapter(mSimpleKeyboardGrid);
        mSimpleKeyboardGrid.setOnItemClickListener(this);

        mRcPerson = findViewById(R.id.rc_person);
        mRcPerson.setLayoutManager(new GridLayoutManager(this, 5));
        mPersonKeyboardGrid = new KeyboardGridAdapter(KeyboardItem.getPersonKeyboardList());
        mRcPerson.setAdapter(mPersonKeyboardGrid);
        mPersonKeyboardGrid.setOnItemClickListener(this);

        mRcBg = findViewById(R.id.rc_bg);
        mRcBg.setLayoutManager(new GridLayoutManager(this, 5));
        mBgKeyboardGrid = new KeyboardGridAdapter(KeyboardItem.getBgKeyboardList());
        mRcBg.setAdapter(mBgKeyboardGrid);
        mBgKeyboardGrid.setOnItemClickListener(this);

        mRcPre = findViewById(R.id.rc_pre);
        mRcPre.setLayoutManager(new GridLayoutManager(this, 5));
        mPreKeyboardGrid = new KeyboardGridAdapter(KeyboardItem.getPreKeyboardList());
        mRcPre.setAdapter(mPreKeyboardGrid);
        mPreKeyboardGrid.setOnItemClickListener(this);

        mRcProduct = findViewById(R.id.rc_product);
        mRcProduct.setLayoutManager(new GridLayoutManager(this, 5));
        mProductKeyboardGrid = new KeyboardGridAdapter(KeyboardItem.getProductKeyboardList());
        mRcProduct.setAdapter(mProductKeyboardGrid);
        mProductKeyboardGrid.setOnItemClickListener(this);

        mRcSound = findViewById(R.id.rc_sound);
        mRcSound.setLayoutManager(new GridLayoutManager(this, 5));
        mSoundKeyboardGrid = new KeyboardGridAdapter(KeyboardItem.getSoundKeyboardList());
        mRcSound.setAdapter(mSoundKeyboardGrid);
        mSoundKeyboardGrid.setOnItemClickListener(this);

        // The mode tabs, connect, disconnect, back-from-group and page-back controls all go to
        // onClick(View), which dispatches on the view id.
        mTvTypeMin.setOnClickListener(this);
        mTvTypeMax.setOnClickListener(this);
        mTvConnect.setOnClickListener(this);
        mTvDisConnect.setOnClickListener(this);
        mTvOprateBack.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);

        // The switch state drives the floating keyboard. Turning it on asks for permission first,
        // and turning it off cancels any window that was shown.
        mSbFloat.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                if (isChecked) {
                    //开启悬浮窗
                    startFloatWindow();
                } else {
                    //关闭悬浮窗
                    hideFloatWindow();
                }
            }
        });
    }

    /**
     * Does nothing when no window is shown, for example when the switch goes off after permission
     * was refused.
     */
    private void hideFloatWindow() {
        if (mXtoast != null) {
            mXtoast.cancel();
            mXtoast = null;
        }
    }

    /**
     * The floating keyboard is built only in onGranted, so mXtoast stays null when the overlay
     * permission is refused.
     */
    private void startFloatWindow() {
        XXPermissions.with(VirtualKeyboardActivity.this)
                .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Built on the Application rather than the activity. It sits at the
                        // bottom-right, offset 180 from the bottom, springs when dragged, and
                        // forwards each tapped key to sendData.
                        mXtoast = new XToast<>(getApplication())
                                .setView(R.layout.float_keyboard)
                                .setGravity(Gravity.END | Gravity.BOTTOM)
                                .setYOffset(180)
                                .setDraggable(new SpringDraggable())
                                .setOnKeyboardClickListener(new XToast.OnKeyboardClickListener() {
                                    @Override
                                    public void onClick(KeyboardItem keyboardItem) {
                                        sendData(keyboardItem);
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the permission was permanently refused, so the user is sent
                        // to the system permission settings page instead of being asked again.
                        if (never) {
                            toast("被永久拒绝授权，请手动授予悬浮窗权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(VirtualKeyboardActivity.this, permissions);
                        } else {
                            toast("获取悬浮窗权限失败");
                        }
                    }
                });
    }

    /**
     * Sends the key as its decimal string, so key 12 goes out as "12". Without a client it only
     * prompts the user to connect to the live-streaming phone.
     */
    private void sendData(KeyboardItem keyboardItem) {
        if (mNettyClient != null) {
            mNettyClient.sendData(String.valueOf(keyboardItem.getKey()), "MES_TYPE_KEYBOARD");
        } else {
            Toast.makeText(WnApp.getInstance(), "请连接直播手机后使用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the view to the Tracker click hook before dispatching on its id.
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_type_min) {
            showSimpleMode();
        } else if (id == R.id.tv_type_max) {
            showMaxMode();
        } else if (id == R.id.tv_connect) {
            // The scan screen returns its result to onActivityResult under
            // SCAN_QR_CODE_REQUEST_CODE.
            startActivityForResult(new Intent(VirtualKeyboardActivity.this, QRCodeScanActivity.class), SCAN_QR_CODE_REQUEST_CODE);
        } else if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_dis_connect) {
            disConnectNetty();
        } else if (id == R.id.tv_oprate_back) {
            // Leaving a group returns to the simple grid, which also hides every group panel and
            // this button.
            showSimpleMode();
        }
    }

    private void showSimpleMode() {
        mTvTypeMin.setBackgroundResource(R.drawable.virtual_keyboard_type_select_left);
        mTvTypeMax.setBackgroundResource(R.drawable.virtual_keyboard_type_unselect_right);
        mLlSimple.setVisibility(View.VISIBLE);
        showPerson(false, false);
        showBg(false, false);
        showPre(false, false);
        showProduct(false, false);
        showSound(false, false);
        showOprateBack(false);
    }

    /**
     * Full mode shows all five groups with their titles at once. The back-from-group button is
     * hidden because no single group is open.
     */
    private void showMaxMode() {
        mTvTypeMin.setBackgroundResource(R.drawable.virtual_keyboard_type_unselect_left);
        mTvTypeMax.setBackgroundResource(R.drawable.virtual_keyboard_type_select_right);
        mLlSimple.setVisibility(View.GONE);
        showPerson(true, true);
        showBg(true, true);
        showPre(true, true);
        showProduct(true, true);
        showSound(true, true);
        showOprateBack(false);
    }

    /**
     * Each showX sets its list and title separately, so a group opened from the simple grid shows
     * its keys without a title while full mode shows both.
     */
    private void showSound(boolean isShowList, boolean isShowTitle) {
        mLlSound.setVisibility(isShowList ? View.VISIBLE : View.GONE);
        mTvSound.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
    }

    private void showProduct(boolean isShowList, boolean isShowTitle) {
        mLlProduct.setVisibility(isShowList ? View.VISIBLE : View.GONE);
        mTvProduct.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
    }

    private void showPre(boolean isShowList, boolean isShowTitle) {
        mLlPre.setVisibility(isShowList ? View.VISIBLE : View.GONE);
        mTvPre.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
    }

    private void showBg(boolean isShowList, boolean isShowTitle) {
        mLlBg.setVisibility(isShowList ? View.VISIBLE : View.GONE);
        mTvBg.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
    }

    private void showPerson(boolean isShowList, boolean isShowTitle) {
        mLlPerson.setVisibility(isShowList ? View.VISIBLE : View.GONE);
        mTvPerson.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
    }

    private void showOprateBack(boolean isShow) {
        mTvOprateBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The five OPRATE keys only navigate: each hides the simple grid and opens one group with the
     * back button shown. Any other key, including the keys inside an opened group, is sent to the
     * host.
     */
    @Override
    public void onClick(KeyboardItem keyboardItem) {
        if (keyboardItem.getKey() == KeyboardItem.KEYBOARD_OPRATE_PERSON) {
            showOprateBack(true);
            showPerson(true, false);
            mLlSimple.setVisibility(View.GONE);
        } else if (keyboardItem.getKey() == KeyboardItem.KEYBOARD_OPRATE_BG) {
            showOprateBack(true);
            showBg(true, false);
            mLlSimple.setVisibility(View.GONE);
        } else if (keyboardItem.getKey() == KeyboardItem.KEYBOARD_OPRATE_PRE) {
            showOprateBack(true);
            showPre(true, false);
            mLlSimple.setVisibility(View.GONE);
        } else if (keyboardItem.getKey() == KeyboardItem.KEYBOARD_OPRATE_PRODUCT) {
            showOprateBack(true);
            showProduct(true, false);
            mLlSimple.setVisibility(View.GONE);
        } else if (keyboardItem.getKey() == KeyboardItem.KEYBOARD_OPRATE_SOUND) {
            showOprateBack(true);
            showSound(true, false);
            mLlSimple.setVisibility(View.GONE);
        } else {
            sendData(keyboardItem);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scan results are handled, and a null Intent is ignored. resultCode is not checked,
        // so any returned Intent is parsed and shown in a confirm dialog.
        if (requestCode == SCAN_QR_CODE_REQUEST_CODE) {
            if (data != null) {
                String result = CameraScan.parseScanResult(data);
                new NormalDialog.Builder()
                        .setMessage("主机IP：" + result + "，确认连接？")
                        .setMode(NormalDialog.NEGATIVE_POSITIVE)
                        .setPositiveClickListener(v -> {
                            Tracker.onClick(v);
                            // The scanned text becomes mServerIp only on the positive button, so a
                            // cancelled dialog leaves the previous IP in place.
                            mServerIp = result;
                            connectNetty();
                        })
                        .build(this)
                        .show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the floating window and the client so that neither outlives the activity.
        // destroyNetty does not send the leave message that disConnectNetty sends.
        super.onDestroy();
        hideFloatWindow();
        destroyNetty();
    }
}
