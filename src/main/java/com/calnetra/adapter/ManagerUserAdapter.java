/*
 * Lists locally stored user accounts in a BaseAdapter, showing each as its user name with the
 * nickname and a head image. setDataDelete switches every row between showing a default-account
 * mark and a delete icon. Tapping a delete icon removes the account from the database through
 * DataHelperForUsers and then from the list. If that account was the default one, it also clears
 * the current user through UserUtil and sends a broadcast.
 */
package com.calnetra.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnetra.dao.DataHelperForUsers;
import com.calnetra.db.Users;
import com.calnetra.utils.UserUtil;
import com.calnetra.widget.RoundImageView;
import com.tornero.activity.R;

import java.util.List;

public class ManagerUserAdapter extends BaseAdapter {
    private List<Users> listData;
    private LayoutInflater listContainer;          //视图容器
    /**
     * Read in each getView call; only setDataDelete changes it, and that call redraws all rows.
     */
    private boolean isDelete = false; //是否删除
    private Context context;

    public ManagerUserAdapter(Context context, List<Users> data) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);    //创建视图容器并设置上下文
        this.listData = data;
    }

    public void setData(List<Users> data) {
        this.listData = data;
        notifyDataSetChanged();
    }

    public void setDataDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Unlike getItem, this has no null check, so listData must be non-null.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Empty lists and out-of-range positions return null instead of throwing.
        if (listData != null && listData.size() != 0 && position >= 0 && position < listData.size()) {
            return listData.get(position);
        }
        return null;
    }


    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row inflates the layout and stores its holder in the tag, while a recycled row
        // reads the holder back. Inflating with a null parent drops the root layout params from
        // the XML.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.listitems_user_manager, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
            viewHolder.iv_head = (RoundImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.iv_default = (ImageView) convertView.findViewById(R.id.iv_default);
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);//删除图标
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Users entity = listData.get(position);
        // User name followed by the nickname in brackets, for example name(nick).
        viewHolder.tv_userName.setText(entity.getUserName() + "(" + entity.getNickName() + ")");
        if (isDelete) {
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_default.setVisibility(View.GONE);

            // The listener is set only in delete mode; outside it the icon is GONE, so a listener
            // left from an earlier bind cannot be tapped.
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Order: the database row goes first, then the in-memory entry and a redraw,
                    // then the default-account cleanup. listData.remove changes the list the
                    // caller passed in.
                    DataHelperForUsers dataHelper = new DataHelperForUsers(context);
                    dataHelper.DeletById(entity.getId());
                    listData.remove(entity);
                    notifyDataSetChanged();
                    // Only deleting the default account clears the current user and sends the
                    // broadcast.
                    if (entity.getIsDefault() == 1) {
                        UserUtil.deleteUser(context);//删除当前用户信息
                        sendBroadcastLoginSuccess();
                    }
                }
            });

        } else {
            viewHolder.iv_delete.setVisibility(View.GONE);
            if (entity.getIsDefault() == 1) {
                viewHolder.iv_default.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_default.setVisibility(View.GONE);
            }
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_default_user_head);
        // The head image is loaded in both modes, after the mode-specific views are set.
        Glide.with(context).load(entity.getHeadUrl()).thumbnail(0.1f).apply(options).into(viewHolder.iv_head);

        return convertView;
    }

    static private class ViewHolder {
        private TextView tv_userName;//用户名
        private RoundImageView iv_head;//头像
        private ImageView iv_default;//默认标识
        private ImageView iv_delete;//删除标识
    }

    //发送登录成功广播
    private void sendBroadcastLoginSuccess() {
        Intent intent = new Intent();
        // Uses the same action name as a successful login, so every receiver registered for that
        // action is told once the default account is removed.
        intent.setAction("action_login_success");
        context.sendBroadcast(intent);
    }

}
