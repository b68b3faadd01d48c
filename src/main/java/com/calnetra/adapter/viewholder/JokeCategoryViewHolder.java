/*
 * Holds a category row's label text and its root LinearLayout, both found by id at construction,
 * so an adapter can set the label and attach row-level listeners to the root.
 */
package com.calnetra.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornero.activity.R;

public class JokeCategoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * This TextView holds the category label.
     */
    public TextView tv_joke_category;
    public LinearLayout llyt_rootView;

    public JokeCategoryViewHolder(View itemView) {
        super(itemView);
        //笑话类别
        tv_joke_category = (TextView) itemView.findViewById(R.id.tv_joke_category);

        llyt_rootView = (LinearLayout) itemView.findViewById(R.id.llyt_rootView);
    }

}
