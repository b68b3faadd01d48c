/*
 * Caches the views of a comment row (avatar, name, date, text, like count, and like and comment
 * icons), looked up once from the inflated item view so an adapter can fill them on every bind.
 */
package com.calnetra.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetra.widget.RoundImageView;
import com.tornero.activity.R;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    public RoundImageView img_headImg;
    public TextView tv_userName;
    public TextView tv_createDate;
    public TextView tv_content;
    public TextView tv_goodNum;
    public ImageView iv_good;
    public ImageView iv_comment;

    public CommentViewHolder(View itemView) {
        super(itemView);

        // Each cast assumes the view with that id has the given type; a mismatch throws
        // ClassCastException here, and a missing id leaves the field null.
        img_headImg = (RoundImageView) itemView.findViewById(R.id.img_headImg);
        tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
        tv_createDate = (TextView) itemView.findViewById(R.id.tv_createDate);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_goodNum = (TextView) itemView.findViewById(R.id.tv_goodNum);

        iv_good = (ImageView) itemView.findViewById(R.id.iv_good);
        iv_comment = (ImageView) itemView.findViewById(R.id.iv_comment);

    }
}
