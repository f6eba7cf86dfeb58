/*
 * Hosts a tabbed bottom-sheet dialog whose subclasses supply the tab titles, the pager adapter and
 * how settings are saved. onCreateDialog builds the dialog once, inflates the content, runs the
 * beforeSetupView and setupView hooks, makes the sheet container transparent and attaches a
 * behavior callback, and onStart then expands the sheet. setupView links a MagicIndicator title
 * strip to a NoScrollViewPager, so tab taps and page swipes stay in step. show and
 * dismissAllowingStateLoss print and swallow exceptions, and onDismiss passes the event to an
 * optional listener.
 */
package com.wn.livepusher.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wn.doujia.R;
import com.wn.doujia.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Tab title resource ids from getTabList. The field is null until setupView runs, and the
     * navigator adapter treats null as zero tabs.
     */
    private int[] mDataList = null;
    private PagerAdapter mMainPagerAdapter = null;

    protected MagicIndicator mMagicIndicator;
    protected NoScrollViewPager mMainViewPager;

    /**
     * Behavior of the sheet's parent container. It is assigned in onCreateDialog and used in
     * onStart, so onStart depends on the dialog having been created first.
     */
    private BottomSheetBehavior mBehavior;
    protected BottomSheetDialog mBottomSheetDialog;
    private OnDismissListener onDismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is cached, so later calls reuse it and the content view and hooks are not
        // rebuilt.
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View contentView = makeContentView();
            // Content is set before the hooks run and before the design_bottom_sheet lookup,
            // because that container and the content view's parent exist only once the dialog has
            // its content.
            mBottomSheetDialog.setContentView(contentView);

            beforeSetupView(contentView);

            setupView(contentView);

            mBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
            // The content view's parent is the sheet container that carries the
            // BottomSheetBehavior.
            mBehavior = BottomSheetBehavior.from((View) contentView.getParent());

            BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // As soon as the user starts dragging, the state is forced to collapsed.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            };
            mBehavior.setBottomSheetCallback(bottomSheetCallback);
        }

        return mBottomSheetDialog;
    }

    /**
     * Hook that runs after the content is set and before setupView; it does nothing by default.
     */
    protected void beforeSetupView(View bottomSheetContentView) {

    }

    /**
     * The default layout must contain magic_indicator and vp_product, which setupView looks up. An
     * override that returns another layout needs the same ids unless it also overrides setupView.
     */
    protected View makeContentView() {
        return View.inflate(getActivity(), R.layout.livepusher_fragment_bottom_dialog_base, null);
    }

    protected void setupView(View bottomSheetContentView) {
        mMagicIndicator = bottomSheetContentView.findViewById(R.id.magic_indicator);
        mMainViewPager = bottomSheetContentView.findViewById(R.id.vp_product);
        // Titles and adapter are fetched before initMagicIndicator, because its navigator adapter
        // reads mDataList and it binds the indicator to the pager, which by then holds its
        // adapter.
        mDataList = getTabList();
        mMainPagerAdapter = getViewPagerAdapter();
        mMainViewPager.setAdapter(mMainPagerAdapter);
        initMagicIndicator();
    }

    /**
     * Only valid after setupView, since mMainViewPager is null until then.
     */
    public void setViewPagerScroll(boolean scroll) {
        mMainViewPager.setScroll(scroll);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Opens fully expanded on every start, whatever state the drag callback left.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Subclasses save their settings on every pause, not only on dismiss.
        saveConfigIntoSpAuto();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing this fragment first lets show be called again while this instance is still
            // attached. Any exception is printed and the show is dropped.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Uses isVisible, so a fragment that is added but not visible is shown again rather than
     * dismissed.
     */
    public void toggle(FragmentManager manager, String tag) {
        if (isVisible()) {
            dismissAllowingStateLoss();
        } else {
            show(manager, tag);
        }
    }

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero tabs when getTabList returned null.
                return mDataList == null ? 0 : mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleTabView = new SimplePagerTitleView(context);
                // Each entry is a string resource id passed to setText(int).
                titleTabView.setText(mDataList[index]);
                titleTabView.setNormalColor(Color.parseColor("#A8A8A8"));
                titleTabView.setSelectedColor(Color.parseColor("#FFFFFF"));
                titleTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        // index is captured per title, so tapping the third title selects page 2.
                        mMainViewPager.setCurrentItem(index);
                    }
                });

                return titleTabView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 26dp width set below instead of
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 26));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setColors(Color.parseColor("#ffffff"));

                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // Binding passes pager scrolls and selections to the indicator, so the underline follows
        // swipes.
        ViewPagerHelper.bind(mMagicIndicator, mMainViewPager);
    }

    /**
     * Not called in this class; it is left to subclasses and callers.
     */
    public abstract void loadConfig();

    protected abstract void saveConfigIntoSpAuto();

    /**
     * Called once per dialog creation, from setupView.
     */
    protected abstract int[] getTabList();

    protected abstract PagerAdapter getViewPagerAdapter();
}
