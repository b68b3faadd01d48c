/*
 * Caches every view of a joke row: author area, label icon, picture with gif badge, text with a
 * show-all link, like and comment counts and buttons, category name and root layout. The
 * constructor finds each view by id from the inflated item view. It also fixes how the picture
 * scales, so binding code only needs to set content and visibility.
 */
package com.calnetra.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetra.widget.RoundImageView;
import com.tornero.activity.R;

public class JokeViewHolder extends RecyclerView.ViewHolder {
    //头像
    public RoundImageView iv_head;
    //标签
    public ImageView imgv_state;
    //用户名
    public TextView tv_userName;
    //时间
    public TextView tv_createDate;
    //图片区域
    public ImageView img_picture;
    public ImageView iv_gif;
    //文字内容
    public TextView tv_content;
    //展开全部
    public TextView tv_show_all;
    public TextView tv_goodNum;
    public TextView tv_commentNum;
    //点赞
    public ImageView btn_good;
    //评论
    public ImageView btn_comment;
    //点赞
    public LinearLayout llyt_good;
    //评论
    public LinearLayout llyt_comment;
    //笑话类别
    public TextView tv_categoryName;
    public LinearLayout llyt_rootView;
    //用户信息区
    public LinearLayout llyt_userInfo;

    public JokeViewHolder(View itemView) {
        super(itemView);
        //头像
        iv_head = (RoundImageView) itemView.findViewById(R.id.iv_head);
        // The label icon is looked up with the other header views so binding code can switch its
        // visibility and drawable per row.
        imgv_state = (ImageView) itemView.findViewById(R.id.imgv_state);
        //用户名
        tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
        //时间
        tv_createDate = (TextView) itemView.findViewById(R.id.tv_createDate);
        //图片区域
        img_picture = (ImageView) itemView.findViewById(R.id.img_picture);
        iv_gif = (ImageView) itemView.findViewById(R.id.iv_gif);
        //文字内容
        tv_content = (TextView) itemView.findViewById(R.id.tv_explain);
        tv_show_all = (TextView) itemView.findViewById(R.id.tv_show_all);
        //点赞数量
        tv_goodNum = (TextView) itemView.findViewById(R.id.tv_goodNum);
        //评论数量
        tv_commentNum = (TextView) itemView.findViewById(R.id.tv_commentNum);
        //点赞
        btn_good = (ImageView) itemView.findViewById(R.id.btn_good);
        //评论
        btn_comment = (ImageView) itemView.findViewById(R.id.btn_comment);
        // These containers are looked up separately from btn_good and btn_comment, so binding code
        // can reach both each icon and the layout around it.
        llyt_good = (LinearLayout) itemView.findViewById(R.id.llyt_good);
        llyt_comment = (LinearLayout) itemView.findViewById(R.id.llyt_comment);
        //笑话类别
        tv_categoryName = (TextView) itemView.findViewById(R.id.tv_categoryName);
        llyt_rootView = (LinearLayout) itemView.findViewById(R.id.llyt_rootView);
        llyt_userInfo = (LinearLayout) itemView.findViewById(R.id.llyt_userInfo);

        // adjustViewBounds lets the ImageView resize to keep the image's aspect ratio, and
        // FIT_CENTER scales the whole image to fit without cropping. Setting both here makes every
        // bound picture scale the same way.
        img_picture.setAdjustViewBounds(true);
        img_picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
