/*
 * Shows one joke with its author, text, optional image and a paged comment list, and lets a
 * logged-in user like comments, reply to them and collect the joke. onCreate finds the views,
 * copies the intent extras into fields and renders the list header from them, then builds the
 * adapter and requests the first comment page. A detail request later overwrites the same fields
 * and renders the header again, and a separate request sets the collect button's state. The fields
 * jokeId, pageIndex, mData and commentNum are shared by the network callbacks, the adapter
 * listener and the comment dialog. On destroy the current comment count is broadcast.
 */
package com.calnetra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calnetra.adapter.CommentListAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.entity.CommentEntity;
import com.calnetra.entity.JokeEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.ExpressionUtil;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.widget.JokeCommentEditDialog;
import com.calnetra.widget.RoundImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornero.activity.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 笑话详情页
 *
 */
public class JokeDetailActivity extends BaseActivity {

    /**
     * The activity itself, used as the context for requests, Glide loads, dialogs and toasts.
     */
    private final Context mContext = this;

    private final String TAG = JokeDetailActivity.class.getSimpleName();

    public  TextView tv_title;

    public  ImageView imgV_return;

    private XRecyclerView rcly_comment_list;
    private ImageView btn_collect;
    private ImageView imgv_picture;
    private ImageView iv_gif;

    private RoundImageView img_userImg;
    private TextView tv_userName;
    private TextView tv_createDate;
    private TextView tv_content;

    private TextView tv_result;
    private TextView tv_newComment;

    private FrameLayout flyt_bannerContainer;


    /**
     * 笑话ID
     */
    private String jokeId = "";

    /**
     * 笑话内容
     */
    private String content = "";

    /**
     * 笑话类型
     */
    private int jokeType;

    /**
     * 玩家头像URL地址
     */
    private String userImgUrl = "";

    /**
     * 笑话的图片URL地址
     */
    private String imageUrl = "";

    /**
     * 生成gif的URL地址
     */
    private String imageGifUrl = "";

    /**
     * 用户ID
     */
    private String userId = "";

    /**
     * 用户昵称
     */
    private String userName = "";

    /**
     * 笑话的评论数
     */
    private int commentNum;

    /**
     * 是否匿名 0不匿名 1匿名
     */
    private int anonymity;

    /**
     * 发布时间
     */
    private String createDate = "";

    /**
     * Written from the background thread in getBitMap and holds the 80x80 thumbnail made by
     * createBitmapThumbnail, or null if decoding failed.
     */
    private Bitmap bitmap;



    /**
     * The comment rows on screen. Page 1 replaces its contents and later pages append to it. It is
     * given to the adapter's constructor and passed again through setData after each load.
     */
    private List<CommentEntity> mData = new ArrayList<>();

    private CommentListAdapter adapter;

    /**
     * The 1-based page of comments last requested. Refresh resets it to 1, and load-more advances
     * it before the request; onError in getCommentList steps it back so the same page is retried.
     */
    private int pageIndex = 1;
    /**
     * Page size sent to the server, and also the test for the last page: a reply shorter than this
     * switches load-more off.
     */
    private int pageSize = 10;

    /**
     * Callbacks from the comment adapter: like a comment, and reply to it in the comment editor.
     */
    private CommentListAdapter.OnItemClickListener onItemClickListener = new CommentListAdapter.OnItemClickListener() {

        @Override
        public void onItemGoodComment(CommentEntity commentEntity) {

            // Does nothing when no user is stored, because addGoodNum returns before sending
            // anything.
            addGoodNum(commentEntity);
        }



        @Override
        public void onItemListener(CommentEntity commentEntity) {

        }

        @Override
        public void onItemLongListener(CommentEntity comment) {

        }

        @Override
        public void onAlreadyClickGood(CommentEntity comment) {

            // Every entry whose id matches is marked as liked, and the list is redrawn once for
            // each match, so a row the user already liked shows that state.
            for (CommentEntity commentEntity : mData) {
                if (commentEntity.id.equals(comment.id)) {
                    commentEntity.alreadyGood = true;
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onCommentToUser(String jokeId, String toUserId, String toUserName, String toContent) {
            // The jokeId argument is not used; the dialog posts with this activity's jokeId field.
            showCommentEditDialog(toUserId, toUserName, toContent);
        }
    };

    /**
     * 评论框：回复某条评论时带上被回复的用户和内容，直接评论笑话时为空
     */
    private void showCommentEditDialog(String toUserId, String toUserName, String toContent) {
        // On success the count goes up by one and page 1 is reloaded, so the new comment appears
        // at once. That count is what onDestroy broadcasts.
        new JokeCommentEditDialog(mContext, jokeId, toUserId, toUserName, toContent, () -> {
            // 评论成功：评论数加一，重新加载第一页评论
            commentNum++;
            pageIndex = 1;
            getCommentList(pageIndex, pageSize);
        }).show(getSupportFragmentManager(), "JokeCommentEditDialog");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_joke_detail);

        // Order matters. initView must find the list before initActivityData adds the header to
        // it, and initData builds the adapter with the jokeId read from the extras.
        initView();
        initActivityData();
        initData();

        // Runs after the extras are read, so the request carries the joke's id.
        getJokeCollectState();

    }

    public void initView() {


        rcly_comment_list = findViewById(R.id.rcly_comment_list);

        btn_collect = findViewById(R.id.btn_collect);


        // Collecting needs a login. A selected button means the joke is already collected, so
        // tapping it again sends nothing, and this screen has no path to remove a collect.
        btn_collect.setOnClickListener(view -> {

            if (!AppContext.isLogin()) {
                UIHelper.showLoginActivity(mContext);
                return;
            }

            if (btn_collect.isSelected()) {
                return;
            }


            addCollect();
        });
        // The second collect button forwards to the first through performClick, so it gets the
        // same login and already-selected checks.
        findViewById(R.id.btn_collect1).setOnClickListener(view -> btn_collect.performClick());

        // 写评论：需要登录
        findViewById(R.id.btn_comment).setOnClickListener(view -> {
            if (!AppContext.isLogin()) {
                UIHelper.showLoginActivity(mContext);
                return;
            }
            // Empty reply fields mean the comment is on the joke itself and not a reply to another
            // comment.
            showCommentEditDialog("", "", "");
        });

        tv_title = findViewById(R.id.tv_title);


        /**
         * 返回
         */
        imgV_return = findViewById(R.id.imgV_return);
        imgV_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_title.setText("详情");

        // Pulling to refresh reloads page 1, and loading more loads the next page.
        rcly_comment_list.setLoadingListener(new XRecyclerView.LoadingListener() {
                                                 @Override
                                                 public void onRefresh() {
                                                     // Pull-to-refresh starts again from page 1, and
                                                     // getCommentList then replaces mData instead of
                                                     // appending.
                                                     pageIndex = 1;
                                                     getCommentList(pageIndex, pageSize);
                                                 }

                                                 @Override
                                                 public void onLoadMore() {
                                                     // Advanced before the request, so a later load-more
                                                     // asks for the following page. For example, pages 1
                                                     // and 2 loaded means this asks for 3; a failed
                                                     // request puts the value back to 2.
                                                     pageIndex++;
                                                     getCommentList(pageIndex, pageSize);
                                                 }
                                             }
        );


    }

    public void initActivityData() {

        // Without extras every field keeps its default, and the detail and comment requests go out
        // with an empty jokeId.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //笑话ID
            jokeId = bundle.getString("id");
            //笑话内容
            content = bundle.getString("content");
            //笑话类型
            jokeType = bundle.getInt("jokeType");
            //玩家头像URL地址
            userImgUrl = bundle.getString("userImgUrl");
            //笑话的图片URL地址
            imageUrl = bundle.getString("imageUrl");
            //生成gif的URL地址
            imageGifUrl = bundle.getString("imageGifUrl");
            //用户ID
            userId = bundle.getString("userId");
            //用户昵称
            userName = bundle.getString("userName");
            //笑话的评论数
            commentNum = bundle.getInt("comment");
            //是否匿名 0不匿名 1匿名
            anonymity = bundle.getInt("anonymity");
            //发布时间
            createDate = bundle.getString("createDate");
        }

        // Asynchronous: its callback sets the fields again and renders the header through
        // initDetailData once the server replies.
        getJokeDetailById();

        // Inflated without a parent and added as the list's header at the end of this method, so
        // the joke scrolls together with its comments.
        View headerView = getLayoutInflater().inflate(R.layout.activity_joke_detail_head, null);

        //图片
        imgv_picture = headerView.findViewById(R.id.imgv_picture);
        iv_gif = headerView.findViewById(R.id.iv_gif);
        img_userImg = headerView.findViewById(R.id.imgv_user_head);
        tv_userName = headerView.findViewById(R.id.tv_userName);
        tv_createDate = headerView.findViewById(R.id.tv_createDate);
        tv_content = headerView.findViewById(R.id.tv_content);
        tv_result = headerView.findViewById(R.id.tv_result);
        tv_newComment = headerView.findViewById(R.id.tv_newComment);

        flyt_bannerContainer = headerView.findViewById(R.id.flyt_bannerContainer);

        // Stays hidden until getCommentList finds at least one comment, and then the no-comment
        // text is hidden in its place.
        tv_newComment.setVisibility(View.GONE);

        // First render from the extras alone; it is repeated when the detail reply arrives.
        initDetailData();

        AppContext.getIsShowAdv();


        rcly_comment_list.addHeaderView(headerView);

    }

    private void initDetailData() {

        // Empty content means nothing to show yet, so the header is left as it is and none of its
        // listeners are attached.
        if (StrUtils.isEmpty(content)) {
            return;
        }


        // With adjustViewBounds and FIT_CENTER the image keeps its aspect ratio inside the view.
        imgv_picture.setAdjustViewBounds(true);
        imgv_picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The type and both URLs are read when the image is tapped, so a later detail
                // reply changes what opens.
                UIHelper.showImageBrowsingActivity(mContext, jokeType, imageUrl, imageGifUrl);
            }
        });

        // Only the value 1 hides the name; any other value shows userName.
        if (anonymity == 1) {
            tv_userName.setText("匿名");
        } else {
            tv_userName.setText(userName);
        }

        // The pattern matches a bracketed token of one to three Chinese or Latin letters, such as
        // "[ab]" or "[笑]", and ExpressionUtil turns the content into a SpannableString. A token
        // with four or more letters, such as "[abcd]", does not match.
        SpannableString spannableString = ExpressionUtil.getExpressionString(mContext, content, "(\\[)([\\u4e00-\\u9fa5a-zA-Z]{1,3})(\\])");

        tv_content.setText(spannableString);
        tv_createDate.setText(createDate);

        if (!StrUtils.isEmpty(imageUrl)) {
            // Only types 2 and 3 load the picture, and type 3 also shows the gif marker. Any other
            // type with a non-empty imageUrl leaves both views' visibility as it was.
            if (jokeType == 2 || jokeType == 3) {


                // An exception thrown while starting the load is only printed, and the view keeps
                // the placeholder or its old image.
                try {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.bg_img_default);
                    Glide.with(mContext)
                            .load(imageUrl)
                            .apply(options)
                            .into(imgv_picture);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                imgv_picture.setVisibility(View.VISIBLE);

                if (jokeType == 3) {
                    iv_gif.setVisibility(View.VISIBLE);
                } else {
                    iv_gif.setVisibility(View.GONE);
                }

            }
        } else {
            imgv_picture.setVisibility(View.GONE);
            iv_gif.setVisibility(View.GONE);
        }

        // The listener reads anonymity when tapped, so an anonymous author never opens a profile,
        // even after the detail reply changes the value.
        img_userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (anonymity == 1) {
                    return;
                }

                UIHelper.showUserDetail(mContext, userId, userName);

            }
        });

        // An avatar is loaded only when there is a URL and anonymity is 0. A missing URL,
        // anonymity 1 or any other value gets the default head image.
        if (!StrUtils.isEmpty(userImgUrl)) {

            if (anonymity == 0) {


                try {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.ic_default_user_head);
                    Glide.with(mContext)
                            .load(userImgUrl)
                            .thumbnail(0.1f)
                            .apply(requestOptions)
                            .into(img_userImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                img_userImg.setImageResource(R.drawable.ic_default_user_head);
            }

        } else {

            img_userImg.setImageResource(R.drawable.ic_default_user_head);
        }


    }


    public void initData() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical linear layout: comments are listed one per row under the header.
        rcly_comment_list.setLayoutManager(mLayoutManager);
        rcly_comment_list.setRefreshProgressStyle(22);
        rcly_comment_list.setLoadingMoreProgressStyle(7);
        rcly_comment_list.setArrowImageView(R.drawable.ic_pulldown_grey);

        // The adapter keeps the jokeId it is given here, the value from the extras, and calls back
        // through onItemClickListener for likes and replies.
        adapter = new CommentListAdapter(this, mData, jokeId, onItemClickListener);

        rcly_comment_list.setAdapter(adapter);

        pageIndex = 1;
        // The first page of comments loads as soon as the list is ready, independently of the
        // detail request.
        getCommentList(pageIndex, pageSize);


    }


    /**
     * 获取笑话详情
     */
    public void getJokeDetailById() {

        // A form POST with the joke id and the stored Authorization value. The request is tagged
        // with this activity, and OkGo can cancel requests by that tag.
        OkGo.<String>post("https://www.funsite.example/app/joke/getJokeDetailById")
                .tag(this)
                .params("jokeId", String.valueOf(jokeId))
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String json = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<JokeEntity> entity = null;
                        try {
                            // A body that is not valid JSON leaves entity null, and the reply is
                            // then ignored.
                            entity = gson.fromJson(json,
                                    new TypeToken<JsonResponseEntity<JokeEntity>>() {
                                    }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }

                        if (entity == null) {
                            return;
                        }

                        if (entity.statusCode == 200) {

                            if (entity.data != null) {

                                // Every header field, the comment count included, is replaced by
                                // the server's values before the header is rendered again.
                                jokeId = entity.data.id;
                                content = entity.data.content;
                                jokeType = entity.data.jokeType;
                                userImgUrl = entity.data.headUrl;
                                imageUrl = entity.data.imageUrl;
                                imageGifUrl = entity.data.imageGifUrl;
                                userId = entity.data.userId;
                                userName = entity.data.nickName;
                                commentNum = entity.data.commentNum;
                                anonymity = entity.data.anonymity;
                                createDate = entity.data.createDate;


                                if (!StrUtils.isEmpty(imageUrl)) {

                                    // Starts a background download that stores an 80x80 thumbnail
                                    // in the bitmap field.
                                    getBitMap(imageUrl);
                                }

                                initDetailData();
                            }


                        } else {
                            // Any status other than 200 only shows the server's message; the
                            // fields and header keep what the extras gave.
                            UIHelper.makeText(mContext, entity.message);

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Also ends the list's spinners and turns load-more back on. The toast
                        // appears only when the device reports no network.
                        refreshComplete();
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });


    }


    /**
     * 获取评论列表
     */
    public void getCommentList(int cPage, int pageSize) {


        // The request sends the pageIndex field, not cPage; cPage only decides whether the reply
        // replaces or extends mData. Every caller passes the field, so the two agree.
        OkGo.<String>post("https://www.funsite.example/app/comment/getCommentListByJokeId")
                .tag(this)
                .params("jokeId", String.valueOf(jokeId))
                .params("pageSize", String.valueOf(pageSize))
                .params("pageIndex", String.valueOf(pageIndex))
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        cancleLoadingDialog();

                        String json = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<LinkedList<CommentEntity>> entity = null;
                        try {
                            entity = gson.fromJson(json,
                                    new TypeToken<JsonResponseEntity<LinkedList<CommentEntity>>>() {
                                    }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }

                        // An unparsable body only ends the refresh and load-more spinners and
                        // leaves the list unchanged.
                        if (entity == null) {
                            refreshComplete();
                            return;
                        }

                        if (entity.statusCode == 200) {

                            // An empty or missing page leaves mData untouched, even on page 1, so
                            // rows already loaded stay on screen.
                            if (entity.data != null && entity.data.size() > 0) {
                                if (cPage == 1) {
                                    mData.clear();
                                    mData.addAll(entity.data);
                                } else {
                                    mData.addAll(entity.data);
                                }
                            }

                            adapter.setData(mData);

                            // A page shorter than pageSize, or no page, is taken as the last one. In
                            // that case load-more is switched off by noMoreData. Otherwise
                            // refreshComplete keeps it enabled.
                            if (entity.data == null || entity.data.size() < pageSize) {
                                noMoreData();
                            } else {
                                refreshComplete();
                            }

                            // The comments heading and the no-comment text are shown in turn,
                            // depending on whether any comment is loaded.
                            if (mData.size() > 0) {
                                tv_newComment.setVisibility(View.VISIBLE);
                                tv_result.setVisibility(View.GONE);
                            } else {
                                tv_newComment.setVisibility(View.GONE);
                                tv_result.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // A status other than 200 shows the server's message and leaves
                            // pageIndex as advanced.
                            UIHelper.makeText(mContext, entity.message);
                            refreshComplete();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        refreshComplete();
                        if (pageIndex > 1) pageIndex--; // 加载更多失败：下次重试这一页
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });


    }


    /**
     * Ends both spinners and turns load-more off. It differs from refreshComplete only in that
     * flag.
     */
    private void noMoreData() {
        rcly_comment_list.loadMoreComplete();
        rcly_comment_list.refreshComplete();
        rcly_comment_list.setLoadingMoreEnabled(false);
    }

    /**
     * Ends both spinners and turns load-more back on, so a later swipe up can ask for another
     * page.
     */
    private void refreshComplete() {
        rcly_comment_list.refreshComplete();
        rcly_comment_list.loadMoreComplete();
        rcly_comment_list.setLoadingMoreEnabled(true);
    }


    /**
     * 向上点赞
     */
    public void addGoodNum(CommentEntity comment) {

        // Without a stored user nothing is sent, and no login screen opens either.
        if (UserUtil.getUser(mContext) == null) {
            return;
        }


        OkGo.<String>post("https://www.funsite.example/app/comment/addCommentGood")
                .tag(this)
                .params("commentId", comment.id)
                .params("userId", UserUtil.getUser(mContext).id)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        cancleLoadingDialog();

                        String json = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<String> entity = null;
                        try {
                            entity = gson.fromJson(json,
                                    new TypeToken<JsonResponseEntity<String>>() {
                                    }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }

                        if (entity == null) {
                            return;
                        }

                        if (entity.statusCode == 200) {

                            // A 200 reply counts only when data is present. The tapped comment's
                            // count then goes up by one and it is marked liked, with no reload
                            // from the server.
                            if (entity.data != null) {
                                UIHelper.makeText(mContext, entity.message);

                                comment.goodNum = comment.goodNum + 1;
                                comment.alreadyGood = true;

                                adapter.notifyDataSetChanged();
                            }

                        } else if (entity.statusCode == 800) {
                            // Status 800 opens the login screen and leaves the comment as it was.
                            UIHelper.showLoginActivity(mContext);
                        } else {
                            UIHelper.makeText(mContext, entity.message);
                            // Any other status still marks the comment as liked after showing the
                            // message, so the row shows the liked state.
                            comment.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });


    }


    /**
     * Called only from the collect button after its login check, which is why it reads the stored
     * user's id without a null test.
     */
    private void addCollect() {

        OkGo.<String>post("https://www.funsite.example/app/joke/addJokeCollect")
                .tag(this)
                .params("jokeId", jokeId)
                .params("userId", UserUtil.getUser(mContext).id)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        cancleLoadingDialog();

                        String json = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<String> entity = null;
                        try {
                            entity = gson.fromJson(json,
                                    new TypeToken<JsonResponseEntity<String>>() {
                                    }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }

                        if (entity == null) {
                            return;
                        }

                        // Statuses 200 and 1 are handled the same way. Both mark the button as
                        // collected, and the message is shown only when data is not empty.
                        if (entity.statusCode == 200) {
                            btn_collect.setSelected(true);
                            if (!StrUtils.isEmpty(entity.data)) {
                                UIHelper.makeText(mContext, entity.message);
                            }
                        } else if (entity.statusCode == 1) {
                            btn_collect.setSelected(true);
                            if (!StrUtils.isEmpty(entity.data)) {
                                UIHelper.makeText(mContext, entity.message);
                            }
                        } else if (entity.statusCode == 800) {
                            // Status 800 opens the login screen and leaves the button's state as
                            // it was.
                            UIHelper.showLoginActivity(mContext);
                        } else {
                            UIHelper.makeText(mContext, entity.message);
                            // Any other status shows the message and sets the button back to not
                            // collected, so tapping again sends a new request.
                            btn_collect.setSelected(false);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });


    }


    /**
     * 获取收藏状态
     */
    private void getJokeCollectState() {

        // When no one is logged in, no request is sent and the button keeps its default look.
        if (!AppContext.isLogin()) {
            return;
        }


        OkGo.<String>post("https://www.funsite.example/app/joke/getJokeCollectState")
                .tag(this)
                .params("jokeId", jokeId)
                .params("userId", UserUtil.getUser(mContext).id)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {


                        String json = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<String> entity = null;
                        try {
                            entity = gson.fromJson(json,
                                    new TypeToken<JsonResponseEntity<String>>() {
                                    }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }

                        if (entity == null) {
                            return;
                        }

                        // A 200 reply means collected, 800 leaves the button unchanged, and any
                        // other status clears it. This is the same state that addCollect's click
                        // check reads.
                        if (entity.statusCode == 200) {
                            btn_collect.setSelected(true);

                        } else if (entity.statusCode == 800) {

                        } else {
                            btn_collect.setSelected(false);

                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only reported when there is no network; the button is not
                        // changed.
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, so listeners learn the count after any comments added here.
        sendBroadcastUpdateCommentNum();


        // Glide requests are paused only when called on the main thread and the activity is not
        // finishing.
        if (Util.isOnMainThread() && !isFinishing()) {
            Glide.with(this).pauseRequests();
        }

    }

    private void sendBroadcastUpdateCommentNum() {
        // A count of 0 sends nothing. For example, a joke that had no comments and got none here
        // produces no broadcast.
        if (commentNum == 0) {
            return;
        }
        // Receivers must register for this action and read the extras "commentNum" and "jokeId".
        Intent intent = new Intent();
        intent.setAction("action_update_comment_num");
        intent.putExtra("commentNum", commentNum);
        intent.putExtra("jokeId", jokeId);
        sendBroadcast(intent);

    }


    /**
     * 根据获得的图片路径urlPath，获得Bitmap位图
     */
    public void getBitMap(final String urlPath) {
        /**
         * 通过子线程来获取Bitmap位图
         */
        new Thread(new Runnable() {
            // Runs on its own thread so the connection and decoding happen off the main thread.
            // The result reaches the screen only through the bitmap field.
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(urlPath);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                InputStream is = null; //通过输入流获得图片数据
                try {
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setDoInput(true); //设置允许输入
                    con.connect();
                    is = con.getInputStream(); //获得输入流
                    // decodeStream returns null for data it cannot decode, and in that case no
                    // thumbnail is made.
                    bitmap = BitmapFactory.decodeStream(is); //获得图片的Bitmap位图
                    if (bitmap != null) {
                        bitmap = createBitmapThumbnail(bitmap, false);
                    }
                    is.close(); //关闭输入流
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Scales any bitmap to exactly 80x80, each side separately, so the aspect ratio is not kept.
     * With needRecycle the source bitmap is recycled after the copy is made.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitMap, boolean needRecycle) {

        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        int newWidth = 80;
        int newHeight = 80;
        // 计算缩放比例
        float scaleWidth = newWidth / (float) width;
        // For example, 400x200 gives scaleWidth 0.2 and scaleHeight 0.4, and both sides come out
        // at 80.
        float scaleHeight = newHeight / (float) height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        // Recycle only when the caller no longer needs the source. getBitMap passes false, so its
        // source is kept.
        if (needRecycle) bitMap.recycle();
        return newBitMap;
    }

}
