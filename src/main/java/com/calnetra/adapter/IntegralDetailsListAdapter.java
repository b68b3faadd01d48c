/*
 * Shows a user's points history as RecyclerView rows, each with a type name, a points amount and a
 * date, all taken straight from the entity; setData swaps the list and redraws every row.
 */
package com.calnetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetra.adapter.viewholder.IntegralDetailsViewHolder;
import com.calnetra.entity.IntegralListEntity;
import com.tornero.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细列表
 */
public class IntegralDetailsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IntegralListEntity> mData = new ArrayList<>();

    public IntegralDetailsListAdapter(List<IntegralListEntity> mData) {
        this.mData = mData;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<IntegralListEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitems_user_integral, parent, false);
        return new IntegralDetailsViewHolder(view);
    }

    //为holder绑定值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IntegralDetailsViewHolder) {
            final IntegralDetailsViewHolder contentHolder = (IntegralDetailsViewHolder) holder;
            final IntegralListEntity entity = mData.get(position);

            contentHolder.tv_integral_typeName.setText(entity.typeName);
            // The amount gets a "积分：" prefix, e.g. 5 becomes "积分：5".
            contentHolder.tv_integral.setText("积分：" + entity.integral);
            // The date string is displayed as stored, without the relative formatting used in the
            // comment list.
            contentHolder.tv_date.setText(entity.createDate);
        }
    }

    //总数
    @Override
    public int getItemCount() {
        return mData.size();
    }
}
