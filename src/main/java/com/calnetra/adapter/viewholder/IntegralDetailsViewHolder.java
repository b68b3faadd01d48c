/*
 * Holds the three TextViews of a points-detail row (type name, amount and date), found once by id
 * when the holder is built, for an adapter to fill on each bind.
 */
package com.calnetra.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornero.activity.R;

public class IntegralDetailsViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_integral_typeName;
    public TextView tv_integral;
    public TextView tv_date;

    public IntegralDetailsViewHolder(View itemView) {
        super(itemView);
        tv_integral_typeName = (TextView) itemView.findViewById(R.id.tv_integral_typeName);
        tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
        tv_date = (TextView) itemView.findViewById(R.id.tv_date);
    }
}
