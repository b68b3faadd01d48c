/*
 * Caches the views of a row in the user's own comment list. MyCommentListAdapter sets picture and
 * gif-badge visibility, images, texts, the label icon and click handlers on these views. The
 * lookups run once per holder, so recycled rows reuse these references.
 */
package com.calnetra.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetra.widget.RoundImageView;
import com.tornero.activity.R;

public class MyCommentViewHolder extends RecyclerView.ViewHolder {
    public RoundImageView img_headImg;
    public TextView tv_userName;
    public TextView tv_createDate;
    public ImageView img_picture;
    public ImageView iv_gif;
    public TextView tv_content;
    public TextView tv_goodNum;
    public TextView tv_commentNum;
    public TextView tv_commentContent;
    public ImageView iv_good;
    public ImageView iv_comment;
    public ImageView imgv_state;
    public LinearLayout llyt_rootView;

    public MyCommentViewHolder(View itemView) {
        super(itemView);
        img_headImg = (RoundImageView) itemView.findViewById(R.id.img_headImg);
        tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
        tv_createDate = (TextView) itemView.findViewById(R.id.tv_createDate);
        img_picture = (ImageView) itemView.findViewById(R.id.img_picture);
        iv_gif = (ImageView) itemView.findViewById(R.id.iv_gif);

        // tv_content maps to the layout id tv_explain, as in JokeViewHolder. The adapter writes
        // the main content span here and the comment's span into tv_commentContent.
        tv_content = (TextView) itemView.findViewById(R.id.tv_explain);
        tv_goodNum = (TextView) itemView.findViewById(R.id.tv_goodNum);
        tv_commentNum = (TextView) itemView.findViewById(R.id.tv_commentNum);
        tv_commentContent = (TextView) itemView.findViewById(R.id.tv_commentContent);
        iv_good = (ImageView) itemView.findViewById(R.id.iv_good);
        iv_comment = (ImageView) itemView.findViewById(R.id.iv_comment);
        imgv_state = (ImageView) itemView.findViewById(R.id.imgv_state);
        llyt_rootView = (LinearLayout) itemView.findViewById(R.id.llyt_rootView);

        // Picture scaling is fixed once here: adjustViewBounds keeps the aspect ratio and
        // FIT_CENTER avoids cropping, so the adapter's Glide loads only set the image source.
        img_picture.setAdjustViewBounds(true);
        img_picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
