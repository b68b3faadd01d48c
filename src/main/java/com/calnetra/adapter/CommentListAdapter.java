/*
 * Binds comment entities into RecyclerView rows: avatar, name, relative time, like count and
 * content, where bracketed emoticon tags become images. A comment that replies to another user is
 * shown with a colored "回复:" prefix, the replied-to name and the quoted text before its own
 * content. Like and reply taps are checked for login and then handed to the listener together with
 * the joke id given at construction. setData swaps in a new list and redraws every row.
 */
package com.calnetra.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnetra.adapter.viewholder.CommentViewHolder;
import com.calnetra.app.AppContext;
import com.calnetra.entity.CommentEntity;
import com.calnetra.utils.ExpressionUtil;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.TimeUtil;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.tornero.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor argument and by setData, which keep the caller's list reference;
     * getItemCount reads its size, so it must not be null.
     */
    private List<CommentEntity> mData = new ArrayList<>();
    private Activity mContext;
    /**
     * Used only as the first argument of onCommentToUser.
     */
    private String jokeId;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemListener(CommentEntity user);// 点击事件
        void onItemLongListener(CommentEntity user);// 长按点击事件
        void onAlreadyClickGood(CommentEntity data);// 取消或者点赞笑话评论
        void onItemGoodComment(CommentEntity data);// 给笑话评论点赞
        void onCommentToUser(String jokeId, String toUserId, String toUserName, String toContent); // 给用户评论
    }

    public CommentListAdapter(Activity mContext, List<CommentEntity> mData, String jokeId, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.mData = mData;
        this.jokeId = jokeId;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list and redraws all rows, with no per-item change notices.
     */
    public void setData(List<CommentEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitems_comment, parent, false);
        // Every row uses the same comment layout and holder type.
        return new CommentViewHolder(view);
    }

    //为holder绑定值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            final CommentViewHolder contentHolder = (CommentViewHolder) holder;
            final CommentEntity comment = mData.get(position);
            // 头像
            String headUrl = comment.headUrl;
            // An empty URL sets the default head directly; otherwise Glide shows it as a
            // placeholder while loading a 10%-size thumbnail first.
            if (StrUtils.isEmpty(headUrl)) {
                contentHolder.img_headImg.setImageResource(R.drawable.ic_default_user_head);
            } else {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_default_user_head);
                Glide.with(mContext).load(headUrl).thumbnail(0.1f).apply(options).into(contentHolder.img_headImg);
            }

            contentHolder.img_headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the commenter's detail page without any login check.
                    UIHelper.showUserDetail(mContext, comment.userId, comment.userName);
                }
            });

            contentHolder.tv_userName.setText(comment.userName);
            contentHolder.tv_createDate.setText(TimeUtil.friendlyTime(comment.createDate));
            contentHolder.tv_goodNum.setText(String.valueOf(comment.goodNum));
            // A non-empty toUserName marks the comment as a reply.
            if (!StrUtils.isEmpty(comment.toUserName)) {
                // Built as "回复:" + name + " " + quoted text + " \n" + own comment; the span
                // offsets below rely on this exact layout.
                // A missing quoted text counts as empty. The pattern matches emoticon tags of one
                // to three Chinese or Latin letters in brackets.
                String replyText = "回复:" + comment.toUserName + " " + (comment.toContent == null ? "" : comment.toContent) + " \n" + comment.content;
                SpannableString spannableString = ExpressionUtil.getExpressionString(mContext, replyText, "(\\[)([\\u4e00-\\u9fa5a-zA-Z]{1,3})(\\])");
                // 设置前三个的文字样式（浅灰）
                ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.gray));
                // Gray colors the three prefix characters, color_02 the replied-to name and
                // color_08 the quoted text.
                ForegroundColorSpan toUserNameSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_02)); //被回复用户名的颜色
                ForegroundColorSpan toContentSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_08)); //被回复内容的颜色
                // 设置回复文字样式
                spannableString.setSpan(grayColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // 设置评论人的样式
                spannableString.setSpan(toUserNameSpan, 3, 3 + comment.toUserName.trim().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // 设置原话样式
                if (null != comment.toContent && !comment.toContent.equals("")) {
                    // For toUserName "Tom" and toContent "hi", the name span covers 3 to 6 and
                    // this span covers 6 to 9, which is " hi" with its leading space.
                    spannableString.setSpan(toContentSpan, 3 + comment.toUserName.trim().length(), comment.toUserName.trim().length() + 4 + comment.toContent.trim().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                contentHolder.tv_content.setText(spannableString);
            } else {
                // A plain comment gets only emoticon replacement and no color spans.
                SpannableString spannableString = ExpressionUtil.getExpressionString(mContext, comment.content, "(\\[)([\\u4e00-\\u9fa5a-zA-Z]{1,3})(\\])");
                contentHolder.tv_content.setText(spannableString);
            }

            // The selected state is set in both branches because recycled holders keep the state
            // of the row they showed before.
            if (comment.alreadyGood) {
                contentHolder.iv_good.setSelected(true);
            } else {
                contentHolder.iv_good.setSelected(false);
            }

            contentHolder.iv_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点赞或者取消点赞
                    if (!AppContext.isLogin()) {
                        UIHelper.makeText(mContext, "登录后才可以点赞 !");
                        return;
                    }
                    // alreadyGood picks the unlike or the like callback; the adapter itself
                    // changes neither alreadyGood nor goodNum.
                    if (comment.alreadyGood) {
                        if (null != onItemClickListener) {
                            onItemClickListener.onAlreadyClickGood(comment);
                        }
                    } else {
                        if (null != onItemClickListener) {
                            onItemClickListener.onItemGoodComment(comment);
                        }
                    }
                }
            });

            // 评论
            contentHolder.iv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppContext.isLogin()) {
                        UIHelper.makeText(mContext, "登录后才可以评论");
                        return;
                    }
                    // Compares the stored user's id with the commenter's id so that users cannot
                    // reply to their own comments.
                    boolean isSelf = UserUtil.getUser(mContext).id.equals(comment.userId);
                    if (isSelf) {
                        UIHelper.makeText(mContext, "不可以评论自己的评论");
                        return;
                    }
                    if (null != onItemClickListener) {
                        // Passes the commenter's content as toContent, which the reply row later
                        // shows as the quoted text.
                        onItemClickListener.onCommentToUser(jokeId,comment.userId,comment.userName,comment.content);
                    }
                }
            });
        }
    }

    //总数
    @Override
    public int getItemCount() {
        // Row count follows the current list's size.
        return mData.size();
    }
}
