package com.bridatix.shoot.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.bridatix.common.bean.FilterBean;
import com.bridatix.shoot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of camera filters by name. Tapping one marks it as the selected filter and hands it to the
 * OnSelectFilterListener, if one is set.
 */
public class ShootFilterAdapter extends RecyclerView.Adapter<ShootFilterAdapter.ViewHolder> {

    public interface OnSelectFilterListener {
        void onSelect(int position, FilterBean filterBean);
    }

    private final Activity activity;
    private List<FilterBean> filters = new ArrayList<>();
    private int selectedPosition = -1;
    private OnSelectFilterListener onSelectFilterListener;

    public ShootFilterAdapter(Activity activity) {
        this.activity = activity;
    }

    /** A new list clears the selection; null is an empty list. */
    public void setFilters(List<FilterBean> filters) {
        this.filters = filters == null ? new ArrayList<>() : filters;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnSelectFilterListener(OnSelectFilterListener listener) {
        onSelectFilterListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_shoot_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(filters.get(position).getTitleName());
        holder.title.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = pos;
            notifyDataSetChanged();
            if (onSelectFilterListener != null) {
                onSelectFilterListener.onSelect(pos, filters.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.shoot_filter_item_title);
        }
    }
}
