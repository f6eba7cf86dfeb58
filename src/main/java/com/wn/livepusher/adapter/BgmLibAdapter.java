package com.wn.livepusher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.common.bean.MediaEntityBean;
import com.wn.doujia.R;
import com.wn.livepusher.model.BgmItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The music library: one row per track with a check box that is on for the chosen tracks.
 * Checking a row reports 1, unchecking it -1.
 */
public class BgmLibAdapter extends RecyclerView.Adapter<BgmLibAdapter.Holder> {
    /** Imported local files get ids from here on; smaller ids are bundled assets. */
    private static final int LOCAL_ID_START = 20;

    private final Activity activity;
    private final List<BgmItem> data = new ArrayList<>();
    private final List<BgmItem> checked = new ArrayList<>();
    private OnBgmItemCheckChangeListener onBgmItemCheckChangeListener;

    public interface OnBgmItemCheckChangeListener {
        void onItemCheckChange(int checkStatus, BgmItem item);
    }

    public BgmLibAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<BgmItem> all, List<BgmItem> chosen) {
        data.clear();
        data.addAll(all);
        checked.clear();
        if (chosen != null) {
            checked.addAll(chosen);
        }
        notifyDataSetChanged();
    }

    public List<BgmItem> getData() {
        return data;
    }

    public void setOnBgmItemCheckChangeListener(OnBgmItemCheckChangeListener listener) {
        this.onBgmItemCheckChangeListener = listener;
    }

    /**
     * Adds picked local audio files to the library, each once, as tracks played from their file.
     */
    public void setMediaEntityList(List<MediaEntityBean> list) {
        for (MediaEntityBean bean : list) {
            BgmItem item = new BgmItem(LOCAL_ID_START + (int) bean.id, bean.name, bean.path);
            if (!data.contains(item)) {
                data.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((CheckBox) LayoutInflater.from(activity).inflate(R.layout.livepusher_item_bgm_lib, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BgmItem item = data.get(position);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(item.getName());
        holder.checkBox.setChecked(checked.contains(item));
        holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                checked.add(item);
            } else {
                checked.remove(item);
            }
            if (onBgmItemCheckChangeListener != null) {
                onBgmItemCheckChangeListener.onItemCheckChange(isChecked ? 1 : -1, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        Holder(CheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
        }
    }
}
