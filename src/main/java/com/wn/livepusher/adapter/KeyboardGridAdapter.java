package com.wn.livepusher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.wn.doujia.R;
import com.wn.livepusher.model.KeyboardItem;

import java.util.List;

/**
 * A grid of keys by name. Tapping one hands its KeyboardItem to the OnItemClickListener, if one is set.
 */
public class KeyboardGridAdapter extends RecyclerView.Adapter<KeyboardGridAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(KeyboardItem item);
    }

    private final List<KeyboardItem> keys;
    private OnItemClickListener onItemClickListener;

    public KeyboardGridAdapter(List<KeyboardItem> keys) {
        this.keys = keys;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyboard_key, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(keys.get(position).getName());
        holder.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onClick(keys.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.keyboard_key_name);
        }
    }
}
