/*
 * Binds a list of MessageEntity items to RecyclerView rows that all use one layout. Each bind
 * fills the date through TimeUtil.friendlyTime and puts the entity's title, rendered with
 * expression spans, into the content view. It also puts messageTypeName into the title view,
 * colors the row by read state and picks an icon by messageType. Taps and long presses hand the
 * entity to OnItemClickListener, and setData swaps the list and redraws all rows.
 */
package com.calnetra.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetra.adapter.viewholder.MessageViewHolder;
import com.calnetra.entity.MessageEntity;
import com.calnetra.utils.ExpressionUtil;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.TimeUtil;
import com.tornero.activity.R;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is used as is; getItemCount reads its size, so it must not be null.
     */
    private List<MessageEntity> mData;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public MessageListAdapter(Context mContext, List<MessageEntity> mData, OnItemClickListener listener) {
        this.mData = mData;
        this.mContext = mContext;
        this.onItemClickListener = listener;
    }

    public void setData(List<MessageEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitems_my_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder is a MessageViewHolder, so this check only
        // guards the cast.
        if (holder instanceof MessageViewHolder) {
            final MessageViewHolder messageHolder = (MessageViewHolder) holder;
            final MessageEntity entity = mData.get(position);
            messageHolder.tv_date.setText(TimeUtil.friendlyTime(entity.createDate));
            // An empty title clears the content text, so a recycled holder does not keep the
            // previous message's content.
            if (!StrUtils.isEmpty(entity.title)) {
                // Same pattern as the joke list: bracketed runs of one to three CJK or Latin
                // letters, such as [ok], become spans.
                SpannableString spannableString = ExpressionUtil.getExpressionString(mContext, entity.title, "(\\[)([\\u4e00-\\u9fa5a-zA-Z]{1,3})(\\])");
                messageHolder.tv_content.setText(spannableString);
            } else {
                messageHolder.tv_content.setText("");
            }
            // Only the value 1 counts as read; 0 or any other value gets the unread colors. The
            // date color is the same in both branches but is set each time.
            if (entity.isRead == 1) {
                //已读
                messageHolder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                messageHolder.tv_date.setTextColor(ContextCompat.getColor(mContext, R.color.color_04));
                messageHolder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            } else {
                //未读
                messageHolder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_14));
                messageHolder.tv_date.setTextColor(ContextCompat.getColor(mContext, R.color.color_04));
                messageHolder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_14));
            }

            //点击
            messageHolder.llyt_rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemListener(entity);
                    }
                }
            });
            //长按
            messageHolder.llyt_rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongListener(entity);
                    }
                    // Returning true keeps the long press from also firing the click.
                    return true;
                }
            });
            // The title view shows the type name, while the entity's title fills the content view
            // above.
            messageHolder.tv_title.setText(entity.messageTypeName);
            // Types 2 and 3 share the comment icon, and any value outside 1..5, such as 7, gets
            // the unknown icon. Each branch sets an image, so a recycled row never keeps its old
            // icon.
            switch (entity.messageType) {
                case 1:
                    messageHolder.iv_msgType.setImageResource(R.drawable.ic_msg_system);
                    break;
                case 2:
                case 3:
                    messageHolder.iv_msgType.setImageResource(R.drawable.ic_msg_comment);
                    break;
                case 4:
                    messageHolder.iv_msgType.setImageResource(R.drawable.ic_msg_check);
                    break;
                case 5:
                    messageHolder.iv_msgType.setImageResource(R.drawable.ic_msg_feedback);
                    break;
                default:
                    messageHolder.iv_msgType.setImageResource(R.drawable.ic_msg_unknown);
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Both callbacks receive the entity captured at bind time, and the adapter skips them when no
     * listener was given.
     */
    public interface OnItemClickListener {
        void onItemListener(MessageEntity entity);//点击

        void onItemLongListener(MessageEntity entity);//长按
    }
}
