package com.wn.livepusher.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Endless pager over a list of views: with two views or more the pager has Integer.MAX_VALUE
 * positions, and position p shows view p % size. A view stands at one position at a time, so one
 * view (or none) gives as many positions as views, and the screens turn two items into four views.
 */
public class FrontPagerAdapter extends PagerAdapter {
    private List<View> viewList;
    /** The position each view stands at in the pager now. */
    private final Map<View, Integer> shownAt = new HashMap<>();

    public void setViewList(List<View> viewList) {
        this.viewList = viewList;
        notifyDataSetChanged();
    }

    /** The views set last, or null before setViewList. */
    public List<View> getViewList() {
        return viewList;
    }

    /** The list index that a pager position shows. */
    public int getIndexAtViewList(int position) {
        return position % viewList.size();
    }

    public View getItemView(int index) {
        return viewList.get(index);
    }

    @Override
    public int getCount() {
        if (viewList == null) {
            return 0;
        }
        return viewList.size() > 1 ? Integer.MAX_VALUE : viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getItemView(getIndexAtViewList(position));
        // With three views, a step back asks for the view that still stands at the position
        // about to be dropped: move it here, and let that later destroyItem leave it alone.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        shownAt.put(view, position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        Integer shown = shownAt.get(view);
        if (shown != null && shown == position) {
            container.removeView(view);
            shownAt.remove(view);
        }
    }
}
