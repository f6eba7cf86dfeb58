package com.bridatix.shoot.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.common.bean.SpecailBean;
import com.bridatix.shoot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Material cells (title, VIP mark, selected state) of the background panel; a tap reports its
 * position and bean.
 */
public class ShootSpecialAdapter extends RecyclerView.Adapter<ShootSpecialAdapter.Holder> {
    private final Activity activity;
    private List<SpecailBean> specails = new ArrayList<>();
    private OnSpecialSelectListener onSpecialSelectListener;

    public ShootSpecialAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setSpecails(List<SpecailBean> specails) {
        this.specails = specails;
        notifyDataSetChanged();
    }

    public void setOnSpecialSelectListener(OnSpecialSelectListener onSpecialSelectListener) {
        this.onSpecialSelectListener = onSpecialSelectListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_shoot_special, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SpecailBean bean = specails.get(position);
        holder.title.setText(bean.title);
        holder.vip.setVisibility(bean.isVip ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(bean.selected);
        holder.itemView.setOnClickListener(v -> {
            if (onSpecialSelectListener != null) {
                onSpecialSelectListener.onSelect(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return specails.size();
    }

    public interface OnSpecialSelectListener {
        void onSelect(int selectedPosition, SpecailBean bean);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView vip;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.special_title);
            vip = itemView.findViewById(R.id.special_vip);
        }
    }
}
