/*
 * Binds a list of MyCommentEntity records to RecyclerView rows that all use one layout and
 * MyCommentViewHolder. For each row, onBindViewHolder sets picture visibility from jokeType and
 * imageUrl, loads images with Glide, and hides the author's identity when anonymity is set. It
 * then turns bracketed expression tokens in both text fields into spans and wires the row's click
 * handlers. Like, row-tap and long-press actions go to the OnItemClickListener given to the
 * constructor, while the comment icon opens the detail screen itself. The like and comment icons
 * first check AppContext.isLogin() and only show a message when the user is logged out.
 */
package com.calnetra.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnetra.adapter.viewholder.MyCommentViewHolder;
import com.calnetra.app.AppContext;
import com.calnetra.entity.MyCommentEntity;
import com.calnetra.utils.ExpressionUtil;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UIHelper;
import com.tornero.activity.R;

import java.util.List;

public class MyCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null; a null list
     * makes getItemCount throw.
     */
    public List<MyCommentEntity> mData;
    private Context mContext;
    private OnItemClickListener onclickListener;

    public MyCommentListAdapter(Context mContext, List<MyCommentEntity> mData, OnItemClickListener onclickListener) {
        this.mContext = mContext;
        this.mData = mData;
        this.onclickListener = onclickListener;
    }

    /**
     * Swaps the list reference and redraws every row without per-item diffing; the same non-null
     * rule as the field applies.
     */
    public void setData(List<MyCommentEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * viewType is ignored, so every row is inflated from the same layout into a
     * MyCommentViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitems_my_comment, parent, false);
        // 实例化viewholder
        return new MyCommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        // onCreateViewHolder only creates MyCommentViewHolder, so this check passes for every row
        // it produced.
        if (baseHolder instanceof MyCommentViewHolder) {
            MyCommentViewHolder holder = (MyCommentViewHolder) baseHolder;
            final MyCommentEntity joke = mData.get(position);

            final String imageUrl = joke.imageUrl;
            final String headUrl = joke.headUrl;

            // jokeType 1 hides both picture and gif badge, 2 shows the picture only, and 3 shows
            // both. Any other value leaves whatever visibility the recycled holder had from its
            // previous row.
            if (joke.jokeType == 1) {
                holder.img_picture.setVisibility(View.GONE);
                holder.iv_gif.setVisibility(View.GONE);
            } else if (joke.jokeType == 2) {
                holder.img_picture.setVisibility(View.VISIBLE);
                holder.iv_gif.setVisibility(View.GONE);
            } else if (joke.jokeType == 3) {
                holder.img_picture.setVisibility(View.VISIBLE);
                holder.iv_gif.setVisibility(View.VISIBLE);
            }

            // imageUrl decides the picture's final visibility regardless of jokeType. For example,
            // jokeType 2 with an empty url ends hidden, and jokeType 1 with a url ends visible.
            // The gif badge keeps the jokeType result.
            if (StrUtils.isEmpty(imageUrl)) {
                holder.img_picture.setVisibility(View.GONE);
            } else {
                holder.img_picture.setVisibility(View.VISIBLE);

                holder.img_picture.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.bg_img_default);
                // The placeholder shows until loading finishes, and thumbnail(0.1f) first displays
                // a copy at 10% of full resolution.
                Glide.with(mContext)
                        .load(imageUrl)
                        .thumbnail(0.1f)
                        .apply(options)
                        .into(holder.img_picture);
            }

            // The default head is shown when headUrl is empty or anonymity is non-zero; Glide
            // loads the avatar only when both a url exists and anonymity is 0.
            if (StrUtils.isEmpty(headUrl)) {
                holder.img_headImg.setImageResource(R.drawable.ic_default_user_head);
            } else {
                if (joke.anonymity == 0) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_default_user_head);
                    Glide.with(mContext)
                            .load(headUrl)
                            .thumbnail(0.1f)
                            .apply(options)
                            .into(holder.img_headImg);
                } else {
                    holder.img_headImg.setImageResource(R.drawable.ic_default_user_head);
                }
            }
            // The name uses anonymity == 1 while the avatar uses == 0, so a value such as 2 shows
            // the default head next to the real nickname.
            if (joke.anonymity == 1) {
                holder.tv_userName.setText("匿名");
            } else {
                holder.tv_userName.setText(joke.nickName);
            }
            // Labels 1 and 2 set the same drawable; any other label hides the icon.
            if (joke.label == 1) {
                holder.imgv_state.setVisibility(View.VISIBLE);
                holder.imgv_state.setBackgroundResource(R.drawable.ic_hot_or_recommend);
            } else if (joke.label == 2) {
                holder.imgv_state.setVisibility(View.VISIBLE);
                holder.imgv_state.setBackgroundResource(R.drawable.ic_hot_or_recommend);
            } else {
                holder.imgv_state.setVisibility(View.GONE);
            }
            // The pattern matches a bracket pair around 1 to 3 CJK or Latin letters. For example,
            // "[ok]" matches but "[hello]" (5 letters) does not. ExpressionUtil uses this pattern
            // on each text to build the span that is shown.
            SpannableString sContent = ExpressionUtil.getExpressionString(mContext, joke.content, "(\\[)([\\u4e00-\\u9fa5a-zA-Z]{1,3})(\\])");
            SpannableString sCommentContent = ExpressionUtil.getExpressionString(mContext, joke.commentContent, "(\\[)([\\u4e00-\\u9fa5a-zA-Z]{1,3})(\\])");
            holder.tv_createDate.setText(joke.createDate);
            holder.tv_content.setText(sContent);
            // String.valueOf is needed because setText(int) would treat the count as a string
            // resource id.
            holder.tv_goodNum.setText(String.valueOf(joke.goodNum));
            holder.tv_commentNum.setText(String.valueOf(joke.commentNum));
            holder.tv_commentContent.setText(sCommentContent);
            // The selected state drives the like icon's appearance. A liked row also prints a line
            // to standard output on every bind.
            if (joke.alreadyGood) {
                holder.iv_good.setSelected(true);
                System.out.println("已经点击：" + joke.alreadyGood);
            } else {
                holder.iv_good.setSelected(false);
            }
            //点赞
            holder.iv_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppContext.isLogin()) {
                        UIHelper.makeText(mContext, "登录后才可以点赞 !");
                        return;
                    }
                    // alreadyGood picks which callback runs. The adapter never changes alreadyGood
                    // or goodNum itself, so the listener must update the data and notify for the
                    // row to change.
                    if (joke.alreadyGood) {
                        if (onclickListener != null) {
                            onclickListener.onAlreadyClickGood(joke);
                        }
                    } else {
                        if (onclickListener != null) {
                            onclickListener.onItemGoodJoke(joke);
                        }
                    }
                }
            });

            //评论
            holder.iv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the like icon, this action does not go through onclickListener and
                    // opens the detail screen directly.
                    if (!AppContext.isLogin()) {
                        UIHelper.makeText(mContext, "登录后才可以评论!");
                        return;
                    }
                    //进入笑话详情
                    if (joke != null) {
                        UIHelper.showJokeDetailActivity(mContext, joke);
                    }
                }
            });

            //列表项点击
            holder.llyt_rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A plain row tap needs no login check and only reaches the listener.
                    if (onclickListener != null) {
                        onclickListener.onItemListener(joke);
                    }
                }
            });
            //长按
            holder.llyt_rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onclickListener != null) {
                        onclickListener.onItemLongListener(joke);
                    }
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire for it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current mData list, which setData may have replaced.
        return mData.size();
    }


    /**
     * 自定义view的点击事件
     */
    public interface OnItemClickListener {
        /**
         * 自定义的view的点击事件
         */
        void onItemListener(MyCommentEntity item);

        /**
         * 长按
         */
        void onItemLongListener(MyCommentEntity item);

        /**
         * 点赞
         */
        void onItemGoodJoke(MyCommentEntity item);


        /**
         * 已经点赞过
         */
        void onAlreadyClickGood(MyCommentEntity item);
    }
}
