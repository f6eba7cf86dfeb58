package com.wn.livepusher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wn.doujia.R;
import com.wn.doujia.widget.dygrid.DynamicGridView;
import com.wn.livepusher.model.BgmItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen tracks of the music library, in the order they will have in the nine-grid; the
 * DynamicGridView moves them by drag.
 */
public class BgmDyGridAdapter extends BaseAdapter implements DynamicGridView.DynamicGridAdapter {
    private final Context context;
    private final int columnCount;
    private final List<BgmItem> items = new ArrayList<>();

    public BgmDyGridAdapter(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
    }

    public void set(List<BgmItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public List<BgmItem> getItems() {
        return items;
    }

    public void add(BgmItem item) {
        if (!items.contains(item)) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void remove(BgmItem item) {
        if (items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        items.add(newPosition, items.remove(originalPosition));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BgmItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.livepusher_item_bgm, parent, false);
        ((TextView) view.findViewById(R.id.tv_bgm_name)).setText(items.get(position).getName());
        return view;
    }
}
