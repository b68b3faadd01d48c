/*
 * Shows one user's profile and a paged list of that user's jokes, with support for liking them.
 * initData reads userId and nickName from the intent, loads the profile once and loads page 1 of
 * jokes. Pull-to-refresh resets to page 1 and load-more advances pageIndex; every joke request
 * shares one callback, which fills mData and drives the list's loading state. The collapsing app
 * bar shows the nickname as its title only when fully collapsed. Likes go through addGoodNum,
 * which changes the joke object in place and then notifies the adapter.
 */
package com.calnetra.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calnetra.adapter.JokeListAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.entity.JokeEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.UserEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.widget.RoundImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornero.activity.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 用户主页
 */
public class UserDetailActivity extends BaseActivity {

    private final String TAG = UserDetailActivity.class.getSimpleName();
    private XRecyclerView rcly_user_joke;
    private AppBarLayout appbar;
    private RoundImageView img_head;
    private ImageView imgv_sex;
    private TextView tv_nickName;
    private TextView tv_integrale;
    private LinearLayout llyt_integral;
    private TextView tv_signature;
    private TextView tv_title;
    private Context mContext = UserDetailActivity.this;
    /**
     * The one list handed to the adapter. Page 1 replaces its contents and later pages append, so
     * rows keep the order in which pages arrived.
     */
    private List<Object> mData = new ArrayList<>();
    private JokeListAdapter adapter;
    /**
     * 1-based page number sent to the server. The callback reads it again when the response
     * arrives, so it must still name the page that was just requested.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size and also used as the end-of-list test: a page shorter than this turns
     * load-more off.
     */
    private int pageSize = 20;
    private ImageView imgV_return;
    /**
     * Starts from the intent extra and is replaced by the server's nickname once the profile
     * loads; the collapsed title shows whichever is current.
     */
    private String nickName = "";
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses Glide requests only when destroyed on the main thread without finishing, for
        // example on a configuration change. A finishing activity skips this.
        if (Util.isOnMainThread() && !isFinishing()) {
            Glide.with(UserDetailActivity.this).pauseRequests();
        }
    }

    public void initView() {
        rcly_user_joke = (XRecyclerView) findViewById(R.id.rcly_user_joke);
        appbar = (AppBarLayout) findViewById(R.id.appbar);

        img_head = (RoundImageView) findViewById(R.id.img_head);
        imgv_sex = (ImageView) findViewById(R.id.imgv_sex);
        tv_nickName = (TextView) findViewById(R.id.tv_nickName);
        tv_integrale = (TextView) findViewById(R.id.tv_integrale);
        llyt_integral = (LinearLayout) findViewById(R.id.llyt_integral);
        tv_signature = (TextView) findViewById(R.id.tv_signature);
        tv_title = (TextView) findViewById(R.id.tv_title);
        imgV_return = (ImageView) findViewById(R.id.imgV_return);

        llyt_integral.setVisibility(View.GONE);

        imgV_return.setOnClickListener(v -> finish());

        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    //展开状态
                    tv_title.setText("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    tv_title.setText(nickName);
                } else {
                    //中间状态
                    tv_title.setText("");
                }
            }
        });
        initData();
    }

    private void initData() {
        // A missing extra leaves null here, and userId is then sent to the server unchanged.
        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("nickName");
        getUserInfo(userId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcly_user_joke.setLayoutManager(layoutManager);
        //刷新动画
        rcly_user_joke.setRefreshProgressStyle(22);
        rcly_user_joke.setLoadingMoreProgressStyle(7);
        rcly_user_joke.setArrowImageView(R.drawable.ic_pulldown_grey);

        adapter = new JokeListAdapter(mContext, mData, onItemClickListener, false, false);
        rcly_user_joke.setAdapter(adapter);
        rcly_user_joke.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so the callback replaces mData instead of
                // appending to it.
                pageIndex = 1;
                getJokeList();
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request is sent; onError rolls it back
                // when the request fails.
                ++pageIndex;
                getJokeList();
            }
        });
        // Initial load. The adapter is set before this call, so the first response has a list to
        // fill.
        pageIndex = 1;
        getJokeList();
    }

    private void getUserInfo(String userId) {
        OkGo.<String>post("https://www.humor-service.example/app/user/getUserInfoByUserId")
                .tag(this)
                .params("userId", userId)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        try {
                            String jsonResult = response.body();
                            // A body Gson cannot parse throws into the catch, and a null result
                            // returns early; either way the profile views stay unchanged.
                            JsonResponseEntity<UserEntity> jsonResponse = new Gson().fromJson(jsonResult, new TypeToken<JsonResponseEntity<UserEntity>>() {
                            }.getType());
                            if (jsonResponse == null) {
                                return;
                            }
                            initUserInfo(jsonResponse);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        // A toast appears only when the device reports no network; other failures
                        // pass silently.
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Fills the header only when the status is 200 and data is present. A 200 with null data
     * changes nothing, and any other status shows the server's message.
     */
    private void initUserInfo(JsonResponseEntity<UserEntity> jsonResponse) {
        if (jsonResponse.statusCode == 200) {
            if (jsonResponse.data != null) {
                nickName = jsonResponse.data.nickName;
                try {
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.ic_default_user_head);
                    // Glide first shows a tenth-size thumbnail of the same image, with the default
                    // head as placeholder.
                    Glide.with(mContext)
                            .load(jsonResponse.data.headUrl)
                            .thumbnail(0.1f)
                            .apply(requestOptions)
                            .into(img_head);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Values 0, 1 and 2 pick the icons named null, men and women. Any other value
                // leaves the icon the layout already had.
                if (jsonResponse.data.sex == 0) {
                    imgv_sex.setImageResource(R.drawable.ic_sex_null);
                } else if (jsonResponse.data.sex == 1) {
                    imgv_sex.setImageResource(R.drawable.ic_sex_men);
                } else if (jsonResponse.data.sex == 2) {
                    imgv_sex.setImageResource(R.drawable.ic_sex_women);
                }
                tv_nickName.setText("昵称:" + nickName);
                tv_signature.setText(jsonResponse.data.signature);
                tv_integrale.setText(String.valueOf(jsonResponse.data.integral));
            }

        } else {
            UIHelper.makeText(mContext, jsonResponse.message);
        }
    }

    /**
     * Picks one of two endpoints: one when the viewed userId equals the logged-in user's id, the
     * other for anyone else. Both send the same parameters and share callback.
     */
    private void getJokeList() {
        String loginUserId = UserUtil.getUser(mContext).id;
        if (loginUserId != null && loginUserId.equals(userId)) {
            OkGo.<String>post("https://www.humor-service.example/app/joke/getMyJokeV2")
                    .tag(this)
                    .params("userId", userId)
                    .params("pageIndex", String.valueOf(pageIndex))
                    .params("pageSize", String.valueOf(pageSize))
                    .isMultipart(false)
                    .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                    .execute(callback);
        } else {
            OkGo.<String>post("https://www.humor-service.example/app/joke/getUserJokeV2")
                    .tag(this)
                    .params("userId", userId)
                    .params("pageIndex", String.valueOf(pageIndex))
                    .params("pageSize", String.valueOf(pageSize))
                    .isMultipart(false)
                    .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                    .execute(callback);
        }
    }

    /**
     * Stops both spinners and turns load-more off. refreshComplete below does the same but turns
     * load-more back on.
     */
    private void noMoreData() {
        rcly_user_joke.loadMoreComplete();
        rcly_user_joke.refreshComplete();
        rcly_user_joke.setLoadingMoreEnabled(false);
    }

    private void refreshComplete() {
        rcly_user_joke.refreshComplete();
        rcly_user_joke.loadMoreComplete();
        rcly_user_joke.setLoadingMoreEnabled(true);
    }

    /**
     * Handles every joke-list page. It reads pageIndex when the response arrives to decide between
     * replacing and appending.
     */
    StringCallback callback = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
            String jsonResult = response.body();
            JsonResponseEntity<LinkedList<JokeEntity>> jsonResponse = null;
            try {
                jsonResponse = new Gson().fromJson(jsonResult, new TypeToken<JsonResponseEntity<LinkedList<JokeEntity>>>() {
                }.getType());
            } catch (Exception e) { // 返回的不是JSON
                e.printStackTrace();
            }
            // An unparseable body reaches this point as null; the list only stops its spinners and
            // keeps its rows.
            if (jsonResponse == null) {
                refreshComplete();
                return;
            }

            if (jsonResponse.statusCode == 200) {
                if (jsonResponse.data != null) {
                    // Example: a refresh returning 20 items leaves mData with those 20, and a
                    // following page 2 returning 12 brings it to 32.
                    if (pageIndex == 1) {
                        mData.clear();
                        mData.addAll(jsonResponse.data);
                    } else {
                        mData.addAll(jsonResponse.data);
                    }
                    AppContext.getIsShowAdv();
                }
                adapter.setData(mData);
                // Example: a page of 12 is under 20, so load-more turns off. A page of exactly 20
                // keeps it on, and an empty next page then turns it off. A 200 with null data also
                // turns it off.
                if (jsonResponse.data == null || jsonResponse.data.size() < pageSize) {
                    noMoreData();
                } else {
                    refreshComplete();
                }
            } else if (jsonResponse.statusCode == 800) {
                UIHelper.showLoginActivity(mContext);
                refreshComplete();
            } else {
                UIHelper.makeText(mContext, jsonResponse.message);
                refreshComplete();
            }
        }

        @Override
        public void onError(Response<String> response) {
            refreshComplete();
            if (pageIndex > 1) pageIndex--; // 加载更多失败：下次重试这一页
            if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                UIHelper.makeText(mContext, getString(R.string.network_error));
            }
        }
    };

    private JokeListAdapter.OnItemClickListener onItemClickListener = new JokeListAdapter.OnItemClickListener() {
        @Override
        public void onItemGoodJoke(JokeEntity joke) {
            addGoodNum(joke);
        }

        @Override
        public void onItemLongListener(JokeEntity joke) {

        }

        // Marks every row whose id equals the given joke's id as liked, changing the objects in
        // mData in place. The adapter is notified at each match.
        @Override
        public void onAlreadyClickGood(JokeEntity joke) {
            for (Object item : mData) {
                if (item instanceof JokeEntity) {
                    if (((JokeEntity) item).id.equals(joke.id)) {
                        ((JokeEntity) item).alreadyGood = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onItemListener(JokeEntity joke) {
            if (joke != null) {
                UIHelper.showJokeDetailActivity(mContext, joke);
            }
        }
    };

    /**
     * Sends the joke id with the logged-in user's id. On a response, the passed JokeEntity is
     * changed in place before the adapter is notified.
     */
    public void addGoodNum(final JokeEntity joke) {
        OkGo.<String>post("https://www.humor-service.example/app/joke/addJokeGood")
                .tag(this)
                .params("jokeId", joke.id)
                .params("userId", UserUtil.getUser(mContext).id)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        String jsonResult = response.body();
                        JsonResponseEntity<String> jsonResponse = null;
                        try {
                            jsonResponse = new Gson().fromJson(jsonResult, new TypeToken<JsonResponseEntity<String>>() {
                            }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }
                        if (jsonResponse == null) {
                            return;
                        }
                        // Status 200 adds one to the like count and marks the joke liked. Status 1
                        // marks it liked without changing the count, 800 opens login, and any
                        // other status shows the message and redraws.
                        if (jsonResponse.statusCode == 200) {
                            UIHelper.makeText(mContext, jsonResponse.message);
                            joke.goodNum = joke.goodNum + 1;
                            joke.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                        } else if (jsonResponse.statusCode == 1) {
                            joke.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                            UIHelper.makeText(mContext, jsonResponse.message);
                        } else if (jsonResponse.statusCode == 800) {
                            UIHelper.showLoginActivity(mContext);
                        } else {
                            UIHelper.makeText(mContext, jsonResponse.message);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // As with the profile request, a toast appears only when no network is
                        // reported.
                        cancleLoadingDialog();
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });

    }
}
