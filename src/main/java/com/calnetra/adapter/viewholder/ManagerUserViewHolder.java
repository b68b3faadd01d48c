/*
 * Holds a user-list row's name, avatar, default-account marker and delete icon, each found once by
 * id from the item view. An adapter then sets text, images and visibility per row without repeated
 * lookups.
 */
package com.calnetra.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornero.activity.R;

public class ManagerUserViewHolder extends RecyclerView.ViewHolder {
    //用户名
    public TextView tv_userName;
    //头像
    public ImageView iv_head;
    //默认账号标识
    public ImageView iv_default;
    //删除
    public ImageView iv_delete;

    public ManagerUserViewHolder(View itemView) {
        super(itemView);
        //用户
        tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
        iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
        iv_default = (ImageView) itemView.findViewById(R.id.iv_default);
        iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
    }
}
