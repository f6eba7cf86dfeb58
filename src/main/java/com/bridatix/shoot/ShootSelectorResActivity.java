package com.bridatix.shoot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.common.base.BaseActivity;
import com.bridatix.common.bean.Constant;
import com.bridatix.common.bean.MediaEntityBean;
import com.bridatix.common.util.LocalMediaLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Local picture picker (GIFs too with the extra "isSupportGif"). A tap selects or unselects an
 * item; once "max_count" items (default 1) are selected they are left in
 * LocalMediaLoader.getSelects() and the screen answers Constant.DEFAULT_CODE (1998).
 */
public class ShootSelectorResActivity extends BaseActivity {
    protected LocalMediaLoader localMediaLoader;
    private final List<MediaEntityBean> media = new ArrayList<>();
    private final List<MediaEntityBean> selects = new ArrayList<>();
    private final MediaAdapter adapter = new MediaAdapter();
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localMediaLoader = LocalMediaLoader.getInstance(getApplicationContext());
        maxCount = getIntent().getIntExtra("max_count", 1);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
        setContentView(list);
        load(new LocalMediaLoader.OnLoadMediaListener() {
            @Override
            public void onComplete() {
                List<MediaEntityBean> loaded = new ArrayList<>(loadedMedia());
                runOnUiThread(() -> {
                    media.clear();
                    media.addAll(loaded);
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    protected void load(LocalMediaLoader.OnLoadMediaListener listener) {
        localMediaLoader.setSupportGif(getIntent().getBooleanExtra("isSupportGif", false));
        localMediaLoader.loadPicture(listener);
    }

    protected List<MediaEntityBean> loadedMedia() {
        return localMediaLoader.getPictures();
    }

    private void pick(MediaEntityBean bean) {
        bean.selected = !bean.selected;
        if (bean.selected) {
            selects.add(bean);
        } else {
            selects.remove(bean);
        }
        adapter.notifyDataSetChanged();
        if (selects.size() >= maxCount) {
            localMediaLoader.setSelects(selects);
            setResult(Constant.DEFAULT_CODE);
            finish();
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoot_special, parent, false);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MediaEntityBean bean = media.get(position);
            ((TextView) holder.itemView.findViewById(R.id.special_title)).setText(bean.name);
            holder.itemView.findViewById(R.id.special_vip).setVisibility(View.GONE);
            holder.itemView.setSelected(bean.selected);
            holder.itemView.setOnClickListener(v -> pick(bean));
        }

        @Override
        public int getItemCount() {
            return media.size();
        }
    }
}
