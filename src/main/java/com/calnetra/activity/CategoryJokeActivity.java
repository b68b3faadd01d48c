/*
 * Shows a pull-to-refresh, paged list of jokes for one category and lets the user like a joke or
 * open it. onCreate sets the list's loading listener, reads the category id and name from the
 * launching intent, then builds the adapter and calls refresh, which runs getJokeListByCategoryId
 * for page 1. pageIndex is shared state: refresh resets it to 1, load-more increments it before
 * the request, and a failed load-more rolls it back. A like goes from the adapter's click listener
 * to addGoodNum, which changes the joke object in place and redraws the list.
 */
package com.calnetra.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calnetra.adapter.JokeListAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.entity.JokeEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornero.activity.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 分类笑话列表页面
 */
public class CategoryJokeActivity extends TitleForActivity {

    private final String TAG = CategoryJokeActivity.class.getSimpleName();
    private Context mContext = this;

    private XRecyclerView rcly_joke_list;
    private JokeListAdapter adapter;
    private MultipleStatusView view_empty;
    /**
     * Rows shown by the adapter; typed as Object, so the click handlers pick out JokeEntity items.
     * Page 1 replaces the contents and later pages append.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * 1-based page number sent to the server; changed only by the loading listener and rolled back
     * by onError.
     */
    private int pageIndex = 1;
    /**
     * Also the end-of-list test: a page with fewer items than this turns load-more off.
     */
    private int pageSize = 20;
    private String categoryId = "";
    private String categoryName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_joke);
        super.initView();
        // Sets the loading listener first, because the refresh in initData starts the first load
        // through it.
        initView();
        // Must run before initData, since initData's refresh sends categoryId straight away; run
        // later, the first request would carry the empty default.
        getActivityData();
        initData();
    }

    private void getActivityData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras both fields keep their empty defaults; a missing key makes getString
        // return null. The title is set either way.
        if (bundle != null) {
            categoryName = bundle.getString("categoryName");
            categoryId = bundle.getString("categoryId");
        }
        tv_title.setText(categoryName);
    }

    @Override
    public void initView() {
        rcly_joke_list = (XRecyclerView) findViewById(R.id.rcly_joke_list);
        view_empty = (MultipleStatusView) findViewById(R.id.view_empty);
        rcly_joke_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so onSuccess replaces the list instead of
                // appending to it.
                pageIndex = 1;
                getJokeListByCategoryId();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; onError undoes this so that a retry asks for the
                // same page.
                pageIndex++;
                getJokeListByCategoryId();
            }
        });
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcly_joke_list.setLayoutManager(layoutManager);
        //设置加载更多时的进度显示
        rcly_joke_list.setRefreshProgressStyle(22);
        rcly_joke_list.setLoadingMoreProgressStyle(7);
        rcly_joke_list.setArrowImageView(R.drawable.ic_pulldown_grey);
        adapter = new JokeListAdapter(mContext, mData, onItemClickListener, false);
        rcly_joke_list.setAdapter(adapter);
        // Starts the first page load through the onRefresh listener set in initView.
        rcly_joke_list.refresh();
    }

    JokeListAdapter.OnItemClickListener onItemClickListener = new JokeListAdapter.OnItemClickListener() {
        @Override
        public void onItemGoodJoke(JokeEntity jokeEntity) {
            addGoodNum(jokeEntity);
        }

        @Override
        public void onAlreadyClickGood(JokeEntity jokeEntity) {
            // Marks every row whose id matches, so duplicate copies of a joke all show as liked;
            // rows that are not jokes are skipped.
            for (Object item : mData) {
                if (item instanceof JokeEntity) {
                    JokeEntity entity = (JokeEntity) item;
                    if (entity.id.equals(jokeEntity.id)) {
                        entity.alreadyGood = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onItemListener(JokeEntity jokeEntity) {
            // Null entries are ignored instead of opening the detail page.
            if (jokeEntity != null) {
                UIHelper.showJokeDetailActivity(mContext, jokeEntity);
            }
        }

        @Override
        public void onItemLongListener(JokeEntity jokeEntity) {

        }
    };

    /**
     * 获取分类笑话列表
     */
    public void getJokeListByCategoryId() {
        OkGo.<String>post("https://www.humorapp.example/app/joke/getJokeListByCategoryIdV2")
                .tag(this)
                .params("pageSize", String.valueOf(pageSize), new boolean[0])
                .params("pageIndex", String.valueOf(pageIndex), new boolean[0])
                .params("categoryId", categoryId, new boolean[0])
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        String body = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<LinkedList<JokeEntity>> bean = null;
                        try {
                            bean = gson.fromJson(body, new TypeToken<JsonResponseEntity<LinkedList<JokeEntity>>>() {
                            }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }
                        // The body did not parse: only the indicators stop; rows, pageIndex and
                        // the empty-state view stay as they were.
                        if (bean == null) {
                            refreshComplete();
                            return;
                        }
                        if (bean.statusCode == 200) {
                            if (bean.data != null) {
                                // Page 1 replaces the whole list and any later page is appended.
                                if (pageIndex == 1) {
                                    mData.clear();
                                    mData.addAll(bean.data);
                                } else {
                                    mData.addAll(bean.data);
                                }
                                AppContext.getIsShowAdv();
                            }
                            adapter.setData(mData);
                            // With pageSize 20, a page of 20 keeps load-more on, while a page of
                            // 13 or a null data field turns it off.
                            if (bean.data == null || bean.data.size() < pageSize) {
                                noMoreData();
                            } else {
                                refreshComplete();
                            }
                        } else {
                            // A status other than 200 shows the server message; pageIndex is not
                            // rolled back on this path.
                            UIHelper.makeText(mContext, bean.message);
                            refreshComplete();
                        }
                        // The empty state appears only for page 1 with no rows; an empty page 3,
                        // for example, leaves the earlier rows visible.
                        if (pageIndex == 1 && mData.size() == 0) {
                            view_empty.setVisibility(View.VISIBLE);
                            view_empty.showEmpty();
                            rcly_joke_list.setVisibility(View.GONE);
                        } else {
                            view_empty.showContent();
                            rcly_joke_list.setVisibility(View.VISIBLE);
                            view_empty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        refreshComplete();
                        // If page 3 fails, pageIndex goes back to 2 and the next load-more asks
                        // for 3 again; a failed page 1 stays at 1.
                        if (pageIndex > 1) pageIndex--; // 加载更多失败：下次重试这一页
                        // The message is shown only when the device is offline; other failures
                        // just end the indicators.
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * 点赞
     */
    public void addGoodNum(final JokeEntity entity) {
        OkGo.<String>post("https://www.humorapp.example/app/joke/addJokeGood")
                .tag(this)
                .params("jokeId", entity.id, new boolean[0])
                .params("userId", UserUtil.getUser(mContext).id, new boolean[0])
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        String body = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<String> bean = null;
                        try {
                            bean = gson.fromJson(body, new TypeToken<JsonResponseEntity<String>>() {
                            }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }
                        // The reply did not parse: the joke and the list stay unchanged.
                        if (bean == null) {
                            return;
                        }
                        // Status 200 counts the like locally, raising goodNum by one and marking
                        // the row as liked.
                        if (bean.statusCode == 200) {
                            UIHelper.makeText(mContext, bean.message);
                            entity.goodNum++;
                            entity.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                        } else if (bean.statusCode == 1) {
                            entity.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                            UIHelper.makeText(mContext, bean.message);
                        } else if (bean.statusCode == 800) {
                            //重新登录
                            UIHelper.showLoginActivity(mContext);
                        } else {
                            // Any other status shows the server message and redraws the list,
                            // leaving the joke unchanged.
                            UIHelper.makeText(mContext, bean.message);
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
     * 没有更多数据
     */
    private void noMoreData() {
        // Ends both the refresh and load-more indicators and turns load-more off, so the list
        // stops asking for further pages.
        rcly_joke_list.loadMoreComplete();
        rcly_joke_list.refreshComplete();
        rcly_joke_list.setLoadingMoreEnabled(false);
    }

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // Ends both indicators but leaves load-more on, so scrolling to the bottom can request the
        // next page.
        rcly_joke_list.refreshComplete();
        rcly_joke_list.loadMoreComplete();
        rcly_joke_list.setLoadingMoreEnabled(true);
    }
}
