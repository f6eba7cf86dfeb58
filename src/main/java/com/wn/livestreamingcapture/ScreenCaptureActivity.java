/*
 * Streams the device screen to a server: the activity starts a foreground keep-alive service, asks
 * for screen-capture permission and, once it is granted, sends the frame size and then starts a
 * VideoCodec. Each encoded buffer arrives in onData and goes out through a NettyClient aimed at
 * the ip and port from the launch Intent. The stop button finishes the activity, and onDestroy
 * then stops the codec, the client and the service. Permission is requested once on creation and
 * again on each start-button press.
 */
package com.wn.livestreamingcapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.bytedance.applog.tracker.Tracker;
import com.wn.doujia.R;
import com.wn.livepusher.multi.Contants;
import com.wn.livepusher.multi.net.udp.NettyClient;
import com.wn.livestreamingcapture.util.ToastUtil;

public class ScreenCaptureActivity extends Activity implements VideoCodec.OnDataListener {

    private static final int CAPTURE_PERMISSION_REQUEST_CODE = 100;
    private MediaProjectionManager mMediaProjectionManager;
    private VideoCodec mVideoCodec;
    private MediaProjection mMediaProjection;
    private Button mBtnStart,mBtnStop;
    private NettyClient mNettyClient;
    private String mServerIp;
    private int mServerPort;

    /**
     * Launch helper that passes the server address as the "ip" and "port" extras read in onCreate.
     */
    public static void newInstance(Context context,String ip,int port) {

        context.startActivity(new Intent(context, ScreenCaptureActivity.class)
                .putExtra("ip",ip)
                .putExtra("port",port)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_capture);
        mServerIp = getIntent().getStringExtra("ip");
        // The port falls back to MULTI_SERVER_PORT when the extra is missing.
        mServerPort = getIntent().getIntExtra("port", Contants.MULTI_SERVER_PORT);

        // The service intent is kept in a field so that onDestroy can stop the same service.
        Intent intent = new Intent();
        intent.setClassName(this, TCScreenRecordService.class.getName());
        serviceIntent = intent;

        //前台服务保活
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // From Android 8.0 a background start needs startForegroundService, and the started
            // service must then promote itself to the foreground.
            startForegroundService(serviceIntent);
        }else {
            startService(serviceIntent);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setAttributes(getWindow().getAttributes());


        mBtnStart = findViewById(R.id.btn_start);
        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Asks again, for example after an earlier refusal; the result comes back through
                // onActivityResult.
                requestScreenCapturer(CAPTURE_PERMISSION_REQUEST_CODE);
            }
        });
        mBtnStop = findViewById(R.id.btn_stop);
        mBtnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Finishing leads to onDestroy, which does the actual teardown.
                finish();
            }
        });

        // The client must exist before any result reaches onActivityResult, which sends through
        // it.
        initNetty();

        requestScreenCapturer(CAPTURE_PERMISSION_REQUEST_CODE);

    }

    private void initNetty() {
        mNettyClient = new NettyClient.Builder()
                .targetIp(mServerIp)
                .targetPort(mServerPort)
                .build();
    }

    private void stopScreenCapture() {
        if (mVideoCodec != null) {
            mVideoCodec.stopLive();
        }
    }

    /**
     * Opens the system consent dialog; only requestCode 100 is handled in onActivityResult.
     */
    protected void requestScreenCapturer(int requestCode) {
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the codec only clears its run flag; its loop releases the encoder, display and
        // projection when it exits.
        stopScreenCapture();
        if (mNettyClient != null) {
            mNettyClient.destory();
        }

        if(serviceIntent!=null) {
            stopService(serviceIntent);
        }

    }

    private Intent serviceIntent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_PERMISSION_REQUEST_CODE) {
            // A refusal or missing data leaves the buttons as they are and starts nothing.
            if (resultCode == Activity.RESULT_OK && data != null) {
                showToast("正在开启录屏，请稍后...");
                mBtnStart.setVisibility(View.GONE);
                mBtnStop.setVisibility(View.VISIBLE);
            } else {
                showToastErr("你拒绝了录屏请求");
                return;
            }
            // The projection is built from the granted result and handed to the codec, which stops
            // it when it finishes.
            mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Before the encoder starts, so that its codec-config buffer follows it, the receiver is
            // sent the frame size as a colon-separated text, with 0 in the first and last fields.
            mNettyClient.sendData("0:"+Contants.SCREEN_CAPTURE_WIDTH+":"+ Contants.SCREEN_CAPTURE_HEIGHT+":0", "MES_TYPE_ROATAT");
            // A fresh codec is made for each grant, with this activity as its data listener.
            mVideoCodec = new VideoCodec(this);
            mVideoCodec.startLive(mMediaProjection, metrics.densityDpi);
        }
    }

    private void showToast(String message){
        ToastUtil.success(findViewById(R.id.container),message).show();
    }

    private void showToastErr(String err){
        ToastUtil.failed(findViewById(R.id.container), err).show();
    }

    @Override
    public void onData(byte[] data) {
        Log.d("onData:",":"+data.length);
        mNettyClient.sendData(data, "MES_TYPE_VIDEO");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
