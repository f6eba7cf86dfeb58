package com.bridatix.shoot.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.bridatix.common.bean.MediaEntityBean;
import com.bridatix.shoot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of local music by name. Tapping one hands it to the OnSelectedMusicListener, if one is set.
 */
public class ShootSelectMusicAdapter extends RecyclerView.Adapter<ShootSelectMusicAdapter.ViewHolder> {

    public interface OnSelectedMusicListener {
        void onSelected(int position, MediaEntityBean music);
    }

    private final Activity activity;
    private List<MediaEntityBean> musics = new ArrayList<>();
    private OnSelectedMusicListener onSelectedMusicListener;

    public ShootSelectMusicAdapter(Activity activity) {
        this.activity = activity;
    }

    /** The list is shown as it is, also as it fills later; null is an empty list. */
    public void setResList(List<MediaEntityBean> musics) {
        this.musics = musics == null ? new ArrayList<>() : musics;
        notifyDataSetChanged();
    }

    public void setOnSelectedMusicListener(OnSelectedMusicListener listener) {
        onSelectedMusicListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_shoot_music, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(musics.get(position).name);
        holder.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onSelectedMusicListener != null) {
                onSelectedMusicListener.onSelected(pos, musics.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.shoot_music_item_name);
        }
    }
}
