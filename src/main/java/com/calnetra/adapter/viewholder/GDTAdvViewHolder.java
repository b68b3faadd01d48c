/*
 * Keeps the ad row's container as a generic ViewGroup found by id, so binding code can add or
 * remove child views inside it.
 */
package com.calnetra.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tornero.activity.R;

public class GDTAdvViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public GDTAdvViewHolder(View itemView) {
        super(itemView);
        container = (ViewGroup) itemView.findViewById(R.id.express_ad_container);
    }
}
