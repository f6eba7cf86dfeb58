/*
 * Shows filter choices in a horizontal list with a close button. The adapter is created in the
 * constructor before initView, so the list is bound to it at once. setFilters and
 * setOnSelectFilterListener forward to that same adapter, which is never replaced.
 */
package com.bridatix.shoot.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.bridatix.common.base.BasePopupWindow;
import com.bridatix.common.bean.FilterBean;
import com.bridatix.shoot.R;
import com.bridatix.shoot.adapter.ShootFilterAdapter;

import java.util.List;

public class ShootFilterPopupWindow extends BasePopupWindow {

    private ImageView close;
    private RecyclerView filterList;
    private ShootFilterAdapter shootFilterAdapter;

    /**
     * Replaces the adapter's data. The adapter exists from the constructor on.
     */
    public void setFilters(List<FilterBean> filters) {
        if (shootFilterAdapter != null) {
            shootFilterAdapter.setFilters(filters);
        }
    }

    public ShootFilterPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        // Created before initView, which binds it to filterList.
        shootFilterAdapter = new ShootFilterAdapter(activity);
        initView(contentView);
    }

    private void initView(View view) {
        filterList = view.findViewById(R.id.filter_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(linearLayoutManager);
        filterList.setAdapter(shootFilterAdapter);

        close = view.findViewById(R.id.filter_popup_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with Tracker, then dismisses.
                Tracker.onClick(v);
                dismiss();
            }
        });
    }

    public void setOnSelectFilterListener(ShootFilterAdapter.OnSelectFilterListener onSelectFilterListener) {
        if (shootFilterAdapter != null)
            shootFilterAdapter.setOnSelectFilterListener(onSelectFilterListener);
    }
}
