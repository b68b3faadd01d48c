/*
 * Holds the views of one message-list row, looked up once in the constructor so the adapter can
 * bind them through the public fields without searching again. The casts require the row layout to
 * use these view classes for these ids.
 */
package com.calnetra.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornero.activity.R;

/**
 * 消息列表的一行
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout llyt_rootView;
    public ImageView iv_msgType;
    public TextView tv_title;
    public TextView tv_date;
    public TextView tv_content;

    public MessageViewHolder(View itemView) {
        super(itemView);
        // llyt_rootView 是布局的根
        llyt_rootView = (LinearLayout) itemView.findViewById(R.id.llyt_rootView);
        iv_msgType = (ImageView) itemView.findViewById(R.id.iv_msgType);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
    }
}
