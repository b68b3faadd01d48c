/*
 * Feeds a RecyclerView from one mixed list in which joke entries and ad view objects sit side by
 * side in mData. getItemViewType picks a view type from each element's class, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills joke rows from JokeEntity fields and
 * wires their taps. The ad insert and remove methods change mData in place, while setData swaps in
 * a new list. Likes, row taps and long presses go out through OnItemClickListener, and category,
 * profile, detail and image screens are opened directly through UIHelper.
 */
package com.calnetra.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnetra.adapter.viewholder.GDTAdvViewHolder;
import com.calnetra.adapter.viewholder.JokeViewHolder;
import com.calnetra.app.AppContext;
import com.calnetra.entity.JokeEntity;
import com.calnetra.entity.XiaoMiAdView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.calnetra.utils.ExpressionUtil;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UIHelper;
import com.tornero.activity.R;

import java.util.List;

public class JokeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "JokeListAdapter";

    private Context mContext;
    /**
     * Joke entries and ad objects share this list, and the reference passed in is used as is, so
     * the caller's list and the adapter change together. Any element that is not one of the two ad
     * classes is cast to JokeEntity when bound.
     */
    public List<Object> mData;
    public boolean isShowCategory;
    private OnItemClickListener onclickListener;
    /**
     * Instance constants returned by getItemViewType and tested in onCreateViewHolder, so the two
     * values must stay distinct.
     */
    public final int TYPE_JOKE = 0;
    public final int TYPE_ADV = 1;
    /**
     * Defaults to true, so an adapter built with the four-argument constructor shows the user-info
     * block.
     */
    private boolean isShowUserInfo = true;//是否展示用户信息

    public JokeListAdapter(Context mContext, List<Object> mData, OnItemClickListener onclickListener, boolean isShowCategory) {
        this.mContext = mContext;
        this.mData = mData;
        this.onclickListener = onclickListener;
        this.isShowCategory = isShowCategory;
    }

    public JokeListAdapter(Context mContext, List<Object> mData, OnItemClickListener onclickListener, boolean isShowCategory, boolean isShowUserInfo) {
        this.mContext = mContext;
        this.mData = mData;
        this.onclickListener = onclickListener;
        this.isShowCategory = isShowCategory;
        this.isShowUserInfo = isShowUserInfo;
    }

    /**
     * Replaces the list reference and redraws every row; the old list is no longer read.
     */
    public void setData(List<Object> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    //在指定位置插入广告
    public void addADViewToPosition(int position, XiaoMiAdView view) {
        // Position must lie in 0..size-1, so appending at the end is refused: with 5 items,
        // position 5 is ignored, as is a null view. A full refresh follows rather than a
        // single-item insert.
        if (position >= 0 && position < mData.size() && view != null) {
            mData.add(position, view);
            notifyDataSetChanged();
        }
    }


    //在指定位置插入广点通广告
    public void addAdView(int position, NativeExpressADView adView) {
        // There is no range check here, so List.add throws IndexOutOfBoundsException for a
        // position below 0 or above size. This method posts no change notification.
        mData.add(position, adView);
    }

    //移除广点通广告
    public void removeAdView(int position, NativeExpressADView adView) {
        // The object is removed by equality, while position only drives the removal animation, so
        // position has to be where adView sat before it was removed.
        mData.remove(adView);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //定义两种类型 正常的Item
        if (viewType == TYPE_JOKE) {
            // Passing parent with false gives the row the RecyclerView's layout params without
            // attaching it; RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitems_joke, parent, false);
            return new JokeViewHolder(view);
        }
        //广点通ViewHolder
        if (viewType == TYPE_ADV) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitems_express_adv, parent, false);
            return new GDTAdvViewHolder(view);
        }
        // getItemViewType yields only TYPE_JOKE or TYPE_ADV, so this is reached only for some
        // other viewType.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        //返回item中的view的类型 TYPE_ADV或者TYPE_JOKE
        return (mData.get(position) instanceof XiaoMiAdView || mData.get(position) instanceof NativeExpressADView) ? TYPE_ADV : TYPE_JOKE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder class, which onCreateViewHolder ties one-to-one to the view
        // type.
        if (holder instanceof JokeViewHolder) {
            final JokeViewHolder jokeHolder = (JokeViewHolder) holder;
            // The cast relies on getItemViewType having sent every non-ad element here. The final
            // locals are captured by the listeners below, which are replaced on each bind, so a
            // recycled row always reports the joke it now shows.
            final JokeEntity joke = (JokeEntity) mData.get(position);
            String imgUrl = joke.imageUrl;//图片地址
            String headUrl = joke.headUrl;//用户头像地址

            //设置图片
            if (joke.jokeType == 1) {// 文本笑话,隐藏图片区域
                jokeHolder.img_picture.setVisibility(View.GONE);
                jokeHolder.iv_gif.setVisibility(View.GONE);
            } else if (joke.jokeType == 2) {// 普通图文笑话，显示图片区域，隐藏gif动图区域
                jokeHolder.iv_gif.setVisibility(View.GONE);
                //图片地址为空时，隐藏图片区域
                if (StrUtils.isEmpty(imgUrl)) {
                    jokeHolder.img_picture.setVisibility(View.GONE);
                } else {
                    jokeHolder.img_picture.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.bg_img_default);
                    // thumbnail(0.1f) first shows a load at a tenth of the target size, and the
                    // placeholder shows until an image arrives.
                    Glide.with(mContext).load(imgUrl).thumbnail(0.1f).apply(options).into(jokeHolder.img_picture);
                }
            } else if (joke.jokeType == 3) {// GIF笑话，显示图片区域，显示gif动图区域
                //图片地址为空时，隐藏图片动图区域
                if (StrUtils.isEmpty(imgUrl)) {
                    jokeHolder.iv_gif.setVisibility(View.GONE);
                    jokeHolder.img_picture.setVisibility(View.GONE);
                } else {
                    jokeHolder.img_picture.setVisibility(View.VISIBLE);
                    // For GIF jokes the still picture is loaded from imageUrl into img_picture,
                    // and iv_gif is only made visible; imageGifUrl is used only when the picture
                    // is tapped.
                    jokeHolder.iv_gif.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.bg_img_default);
                    Glide.with(mContext).load(imgUrl).thumbnail(0.1f).apply(options).into(jokeHolder.img_picture);
                }
            }

            //创建日期为空时隐藏
            if (joke.createDate.equals("")) {
                jokeHolder.tv_createDate.setVisibility(View.GONE);
            } else {
                jokeHolder.tv_createDate.setVisibility(View.VISIBLE);
            }

            //笑话对应的分类名称
            if (isShowCategory && !StrUtils.isEmpty(joke.categoryName)) {
                jokeHolder.tv_categoryName.setVisibility(View.VISIBLE);
                jokeHolder.tv_categoryName.setText(joke.categoryName);
            } else {
                jokeHolder.tv_categoryName.setVisibility(View.GONE);
            }
            //展示用户头像、昵称之类
            if (isShowUserInfo) {
                jokeHolder.llyt_userInfo.setVisibility(View.VISIBLE);
            } else {
                jokeHolder.llyt_userInfo.setVisibility(View.GONE);
            }
            //点击分类名称进入该分类下的列表
            jokeHolder.tv_categoryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With an empty category id there is no list to open, so the tap does nothing.
                    if (StrUtils.isEmpty(joke.categoryId)) {
                        return;
                    }
                    UIHelper.showCategoryJokeActivity(mContext, joke.categoryId, joke.categoryName);
                }
            });

            //设置用户头像
            if (StrUtils.isEmpty(headUrl)) {
                jokeHolder.iv_head.setImageResource(R.drawable.ic_default_user_head);
            } else {
                if (joke.anonymity == 0) {//非匿名
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_default_user_head);
                    Glide.with(mContext).load(headUrl).thumbnail(0.1f).apply(options).into(jokeHolder.iv_head);
                } else {//匿名显示默认头像
                    jokeHolder.iv_head.setImageResource(R.drawable.ic_default_user_head);
                }
            }

            //设置笑话状态
            if (joke.state == 0) {//待审核
                jokeHolder.imgv_state.setVisibility(View.VISIBLE);
                jokeHolder.imgv_state.setBackgroundResource(R.drawable.ic_state_delay_audit);
            } else if (joke.state == 1) {//审核通过
                // Labels 1 and 2 share one badge, and any other label hides it; a state outside
                // 0..2 also hides it in the last branch.
                if (joke.label == 1) {
                    jokeHolder.imgv_state.setVisibility(View.VISIBLE);
                    jokeHolder.imgv_state.setBackgroundResource(R.drawable.ic_hot_or_recommend);
                } else if (joke.label == 2) {
                    jokeHolder.imgv_state.setVisibility(View.VISIBLE);
                    jokeHolder.imgv_state.setBackgroundResource(R.drawable.ic_hot_or_recommend);
                } else {
                    jokeHolder.imgv_state.setVisibility(View.GONE);
                }
            } else if (joke.state == 2) {//审核不通过
                jokeHolder.imgv_state.setVisibility(View.VISIBLE);
                jokeHolder.imgv_state.setBackgroundResource(R.drawable.ic_state_no_pass);
            } else {
                jokeHolder.imgv_state.setVisibility(View.GONE);
            }

            //设置笑话内容
            SpannableString spannableString = ExpressionUtil.getExpressionString(mContext, joke.content, "(\\[)([\\u4e00-\\u9fa5a-zA-Z]{1,3})(\\])");
            jokeHolder.tv_content.setText(spannableString);
            // Hidden unconditionally on every bind, so a reused row never keeps it showing.
            jokeHolder.tv_show_all.setVisibility(View.GONE);
            // Only the value 1 replaces the nickname; every other value shows nickName.
            if (joke.anonymity == 1) {//匿名处理
                jokeHolder.tv_userName.setText("匿名");
            } else {
                jokeHolder.tv_userName.setText(joke.nickName);
            }
            jokeHolder.tv_createDate.setText(joke.createDate);//发布日期

            //点赞数量
            if (joke.goodNum > 0) {
                jokeHolder.tv_goodNum.setText(String.valueOf(joke.goodNum));
            } else {
                jokeHolder.tv_goodNum.setText("");
            }
            //评论数量
            if (joke.commentNum > 0) {
                jokeHolder.tv_commentNum.setText(String.valueOf(joke.commentNum));
            } else {
                jokeHolder.tv_commentNum.setText("");
            }
            //显示点赞状态
            if (joke.alreadyGood) {
                jokeHolder.btn_good.setSelected(true);
            } else {
                jokeHolder.btn_good.setSelected(false);
            }
            //点击点赞按钮
            jokeHolder.llyt_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login check comes first, so a guest triggers neither callback. The
                    // adapter never flips alreadyGood itself; the listener has to update the
                    // entity and refresh the row before the next tap takes the other branch.
                    if (!AppContext.isLogin()) {
                        UIHelper.makeText(mContext, "登录后才可以点赞!");
                        return;
                    }
                    if (joke.alreadyGood) {//已点过赞
                        if (onclickListener != null) {
                            onclickListener.onAlreadyClickGood(joke);
                        }
                    } else {//点赞动作
                        if (onclickListener != null) {
                            onclickListener.onItemGoodJoke(joke);
                        }
                    }
                }
            });

            //点击评论按钮
            jokeHolder.llyt_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppContext.isLogin()) {
                        UIHelper.makeText(mContext, "登录后才可以评论!");
                        return;
                    }
                    if (joke != null) {
                        UIHelper.showJokeDetailActivity(mContext, joke);
                    }
                }
            });

            //点击用户头像进入用户主页
            jokeHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same test as the nickname: only anonymity 1 blocks opening the profile.
                    if (joke.anonymity == 1) {//匿名笑话暂无个人主页
                        return;
                    }
                    UIHelper.showUserDetail(mContext, joke.userId, joke.nickName);
                }
            });

            //点击图片或动图，进入图片浏览页面
            jokeHolder.img_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes jokeType and both URLs so the browsing screen gets both images; while
                    // the picture is GONE this listener cannot be reached.
                    UIHelper.showImageBrowsingActivity(mContext, joke.jokeType, joke.imageUrl, joke.imageGifUrl);
                }
            });

            //点击Item
            jokeHolder.llyt_rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onclickListener != null) {
                        onclickListener.onItemListener(joke);
                    }
                }
            });

            //长按Item
            jokeHolder.llyt_rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onclickListener != null) {
                        onclickListener.onItemLongListener(joke);
                    }
                    // Returning true consumes the long press so the row's click listener does not
                    // also fire.
                    return true;
                }
            });

        } else if (holder instanceof GDTAdvViewHolder) {
            final GDTAdvViewHolder advViewHolder = (GDTAdvViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        // mData must not be null, since its size is read directly.
        return mData.size();
    }

    /**
     * Every callback receives the JokeEntity captured at bind time, and the adapter checks for a
     * null listener before each call.
     */
    public interface OnItemClickListener {

        void onItemGoodJoke(JokeEntity jokeEntity);//点赞动作

        void onAlreadyClickGood(JokeEntity jokeEntity);//已点过赞

        void onItemListener(JokeEntity jokeEntity);//点击Item

        void onItemLongListener(JokeEntity jokeEntity);//长按Item
    }

}
