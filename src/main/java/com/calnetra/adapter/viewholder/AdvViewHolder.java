/*
 * Holds the banner row's container, a LinearLayout found by id once when the holder is built, so
 * binding code can place banner views inside it.
 */
package com.calnetra.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tornero.activity.R;

public class AdvViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout flyt_bannerContainer;

    public AdvViewHolder(View itemView) {
        super(itemView);
        flyt_bannerContainer = (LinearLayout) itemView.findViewById(R.id.flyt_bannerContainer);
    }
}
