/*
 * Lists joke categories in a RecyclerView, one row per category name, and reports a tap on a row's
 * root view to an optional listener along with that row's category entity. The constructor and
 * setData keep the caller's list reference, and setData redraws every row.
 */
package com.calnetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetra.adapter.viewholder.JokeCategoryViewHolder;
import com.calnetra.entity.CategoryEntity;
import com.tornero.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 笑话类别列表
 */
public class JokeCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CategoryEntity> mData = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemListener(CategoryEntity data);// 点击事件
        void onItemLongListener(CategoryEntity data);// 长按点击事件
    }

    /**
     * May be null; clicks then do nothing.
     */
    private JokeCategoryListAdapter.OnItemClickListener onItemClickListener;

    public JokeCategoryListAdapter(List<CategoryEntity> mData, OnItemClickListener onItemClickListener) {
        this.mData = mData;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<CategoryEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitems_joke_category, parent, false);
        return new JokeCategoryViewHolder(view);
    }

    //为holder绑定值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof JokeCategoryViewHolder) {
            final JokeCategoryViewHolder contentHolder = (JokeCategoryViewHolder) holder;
            final CategoryEntity entity = mData.get(position);
            contentHolder.tv_joke_category.setText(entity.categoryName);
            // The listener is set on the row's root layout, so a tap anywhere on the row reports
            // the entity bound at that position.
            contentHolder.llyt_rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked on each click because the constructor accepts a null listener.
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemListener(entity);
                    }
                }
            });
        }
    }

    //总数
    @Override
    public int getItemCount() {
        // Row count follows the current list's size.
        return mData.size();
    }
}
