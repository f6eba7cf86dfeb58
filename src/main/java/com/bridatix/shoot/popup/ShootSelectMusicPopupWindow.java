/*
 * Lists music choices vertically, with a close button and a clear button. The adapter is refilled
 * from ShootResourceUtil each time setBottomPopup shows the popup, so the list reflects the latest
 * load. An item choice goes to the adapter's listener, and the clear button goes to an
 * OnClearMusicListener.
 */
package com.bridatix.shoot.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.bridatix.common.base.BasePopupWindow;
import com.bridatix.shoot.R;
import com.bridatix.shoot.adapter.ShootSelectMusicAdapter;
import com.bridatix.shoot.util.ShootResourceUtil;

public class ShootSelectMusicPopupWindow extends BasePopupWindow {
    private ImageView close;
    private RecyclerView musicList;
    private TextView clear;

    private ShootSelectMusicAdapter shootSelectMusicAdapter;
    private ShootResourceUtil shootResourceUtil;
    /**
     * Optional. Without it, a clear click does nothing.
     */
    private OnClearMusicListener onClearMusicListener;
    public ShootSelectMusicPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        // The resource helper is set once here; every show reads the music list from it.
        if (shootResourceUtil == null) {
            shootResourceUtil = ShootResourceUtil.getInstance(activity);
        }
        shootSelectMusicAdapter = new ShootSelectMusicAdapter(activity);
        initView(contentView);
    }

    private void initView(View view) {
        close = view.findViewById(R.id.selector_audio_iv_finish);
        clear = view.findViewById(R.id.clear_music);
        musicList = view.findViewById(R.id.select_popup_window_list);
        // The adapter starts empty. Data arrives only when setBottomPopup runs.
        musicList.setAdapter(shootSelectMusicAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        musicList.setLayoutManager(linearLayoutManager);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Only tells the listener. The popup stays open and the adapter's list is
                // unchanged.
                if (onClearMusicListener != null){
                    onClearMusicListener.onClear();
                }
            }
        });
    }

    /**
     * Each load puts a new music list in place, so every show takes the current one.
     */
    @Override
    public void setBottomPopup(View anchor) {
        // Fills the adapter before super shows the popup, so the list is populated when it
        // appears.
        shootSelectMusicAdapter.setResList(shootResourceUtil.getMusics());
        super.setBottomPopup(anchor);
    }

    public void setOnSelectedMusicListener(ShootSelectMusicAdapter.OnSelectedMusicListener onSelectedMusicListener) {
        if (shootSelectMusicAdapter != null)
            shootSelectMusicAdapter.setOnSelectedMusicListener(onSelectedMusicListener);
    }

    public void setOnClearMusicListener(OnClearMusicListener onClearMusicListener) {
        this.onClearMusicListener = onClearMusicListener;
    }

    /**
     * Callback for the clear button, called from its click handler.
     */
    public interface OnClearMusicListener{
        void onClear();
    }
}
