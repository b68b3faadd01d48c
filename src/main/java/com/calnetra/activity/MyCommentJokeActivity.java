/*
 * Shows the signed-in user's own comments as a pull-to-refresh, load-more list fed by paged POST
 * requests, and lets the user like an item or delete a comment by long press. The loading listener
 * set up in initView calls getJokeList, and every list answer lands in the shared callback, which
 * reads pageIndex to decide whether to replace or append rows in mData, the list the adapter
 * shows. Item clicks come back through onItemClickListener to addGoodNum and the delete request,
 * which change entities in mData and redraw the adapter. pageIndex is the only paging state:
 * load-more moves it forward, refresh resets it and a failed page steps it back.
 */
package com.calnetra.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calnetra.adapter.MyCommentListAdapter;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.MyCommentEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.widget.CommonDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornero.activity.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的评论列表
 */
public class MyCommentJokeActivity extends TitleForActivity {
    /**
     * The activity itself, passed to the views, helpers, dialogs and request headers.
     */
    private Context mContext = this;

    private XRecyclerView rcly_comment_list;
    private MyCommentListAdapter adapter;
    /**
     * The one list shared with the adapter; the callback and the delete handler change it in place
     * and then hand it back through setData.
     */
    private List<MyCommentEntity> mData = new ArrayList<>();
    private MultipleStatusView view_empty;

    /**
     * Page 1 means "replace": the callback clears mData before adding a first page and appends for
     * any higher page.
     */
    private int pageIndex = 1;
    /**
     * Also the end-of-data test: a page that comes back with fewer than 20 items is taken as the
     * last one.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because initView looks its views up by id.
        setContentView(R.layout.activity_my_comment);
        super.initView();
        initView();
        initData();
    }

    @Override
    public void initView() {
        rcly_comment_list = (XRecyclerView) findViewById(R.id.rcly_comment_list);
        view_empty = (MultipleStatusView) findViewById(R.id.view_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcly_comment_list.setLayoutManager(linearLayoutManager);
        rcly_comment_list.setRefreshProgressStyle(22);
        rcly_comment_list.setLoadingMoreProgressStyle(7);
        rcly_comment_list.setArrowImageView(R.drawable.ic_pulldown_grey);

        // The adapter holds mData itself, so later changes to that list show after a notify or
        // setData; clicks come back through onItemClickListener.
        adapter = new MyCommentListAdapter(mContext, mData, onItemClickListener);
        rcly_comment_list.setAdapter(adapter);
        rcly_comment_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Starting again at page 1 makes the callback drop the old rows instead of
                // appending to them.
                pageIndex = 1;
                getJokeList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed load-more steps it back, so
                // the next load-more asks for the same page again.
                pageIndex++;
                getJokeList();
            }
        });
    }

    private void initData() {
        tv_title.setText("我的评论");
        // refresh() shows the pull-down spinner and calls onRefresh of the listener set in
        // initView, so initView must run first; this is how the first page is loaded.
        rcly_comment_list.refresh();
    }

    public void getJokeList() {
        // The user id is read again on every call, not cached.
        String userId = UserUtil.getUser(mContext).id;
        // Fields are sent as a plain form (isMultipart false), and pageIndex is read at send time;
        // the answer goes to the shared callback, which uses the same pageIndex to place the rows.
        OkGo.<String>post("https://www.laughbox.example/laughbox/joke/getMyCommentV2")
                .tag(this)
                .params("userId", userId)
                .params("pageIndex", String.valueOf(pageIndex))
                .params("pageSize", String.valueOf(pageSize))
                .isMultipart(false)
                .headers("Authorization",
                        RequestHeader.getAuthorizationValue(mContext))
                .execute(callback);
    }

    /**
     * Marks one item as liked on the server and updates that same entity object in mData, so the
     * adapter shows the new count without reloading the list.
     */
    public void addGoodNum(final MyCommentEntity joke) {
        OkGo.<String>post("https://www.laughbox.example/laughbox/joke/addJokeGood")
                .tag(this)
                .params("jokeId", joke.id)
                .params("userId", UserUtil.getUser(mContext).id)
                .isMultipart(false)
                .headers("Authorization",
                        RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        cancleLoadingDialog();
                        String result = response.body();
                        JsonResponseEntity<String> entity;
                        try {
                            entity = new Gson().
                                    fromJson(result, new TypeToken<JsonResponseEntity<String>>() {
                                    }.getType());
                        } catch (JsonSyntaxException e) {
                            // A body that is no JSON (an error page) fails like a request error.
                            onError(response);
                            return;
                        }
                        // A null parse result ends the call with no message and no change.
                        if (entity == null) return;
                        // Example: an item showing 4 goes to 5 on status 200, while status 1 only
                        // sets alreadyGood and leaves the count at 4.
                        if (entity.statusCode == 200) {
                            UIHelper.makeText(mContext, entity.message);
                            joke.goodNum++;
                            joke.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                        } else if (entity.statusCode == 1) {
                            // already liked
                            joke.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                            UIHelper.makeText(mContext, entity.message);
                        } else if (entity.statusCode == 800) {
                            // not logged in
                            UIHelper.showLoginActivity(mContext);
                        } else {
                            // Any other status shows the server's message and redraws without
                            // touching the entity.
                            UIHelper.makeText(mContext, entity.message);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        // When the network is up, a failed like request ends silently with no
                        // message.
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Stops both spinners and turns load-more off; refreshComplete below differs only by turning
     * it back on.
     */
    private void noMoreData() {
        rcly_comment_list.loadMoreComplete();
        rcly_comment_list.refreshComplete();
        rcly_comment_list.setLoadingMoreEnabled(false);
    }

    private void refreshComplete() {
        rcly_comment_list.refreshComplete();
        rcly_comment_list.loadMoreComplete();
        rcly_comment_list.setLoadingMoreEnabled(true);
    }

    private MyCommentListAdapter.OnItemClickListener onItemClickListener = new MyCommentListAdapter.OnItemClickListener() {
        @Override
        public void onItemGoodJoke(MyCommentEntity joke) {
            addGoodNum(joke);
        }

        @Override
        public void onAlreadyClickGood(MyCommentEntity joke) {
            // Matches by id, so every row with the same id is marked; notifyDataSetChanged runs
            // once per match.
            for (MyCommentEntity entity : mData) {
                if (entity.id.equals(joke.id)) {
                    entity.alreadyGood = true;
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onItemListener(MyCommentEntity item) {
            // A null item is ignored rather than opening the detail screen.
            if (item != null)
                UIHelper.showJokeDetailActivity(mContext, item);
        }

        @Override
        public void onItemLongListener(final MyCommentEntity jokeEntity) {
            // The user id is read when the long press happens, before the dialog is shown.
            final String userId = UserUtil.getUser(mContext).id;
            final CommonDialog commonDialog = new CommonDialog(mContext, "确定要删除该评论吗？");
            commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                @Override
                public void ClickSure() {
                    commonDialog.dismiss();
                    // Here tag(this) is the anonymous OnSelectListener, not the activity.
                    OkGo.<String>post("https://www.laughbox.example/laughbox/comment/removeJokeComment")
                            .tag(this)
                            .params("userId", userId)
                            .params("commentId", jokeEntity.commentId)
                            .isMultipart(false)
                            .headers("Authorization",
                                    RequestHeader.getAuthorizationValue(mContext))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(final Response<String> response) {
                                    cancleLoadingDialog();
                                    String result = response.body();
                                    JsonResponseEntity entity;
                                    try {
                                        entity = new Gson().
                                                fromJson(result, new TypeToken<JsonResponseEntity>() {
                                                }.getType());
                                    } catch (JsonSyntaxException e) {
                                        onError(response);
                                        return;
                                    }
                                    // An empty answer (null) is a failed delete.
                                    if (entity != null && entity.statusCode == 200) {
                                        // Only on status 200 is the row taken out, by removing
                                        // this entity object from mData and handing the list back
                                        // to the adapter; on any other outcome the list stays as
                                        // it was.
                                        mData.remove(jokeEntity);
                                        adapter.setData(mData);
                                    } else {
                                        UIHelper.makeText(mContext, "删除失败");
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    // As with liking, a failure while the network is up shows
                                    // nothing.
                                    if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                                        UIHelper.makeText(mContext, getString(R.string.network_error));
                                    }
                                }
                            });

                }

                @Override
                public void ClickCancel() {
                    commonDialog.dismiss();
                }
            });
            commonDialog.show();

        }
    };

    /**
     * Shared by refresh and load-more; which of the two it is answering is known only from
     * pageIndex.
     */
    StringCallback callback = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
            cancleLoadingDialog();
            String result = response.body();
            JsonResponseEntity<LinkedList<MyCommentEntity>> entity;
            try {
                entity = new Gson().
                        fromJson(result, new TypeToken<JsonResponseEntity<LinkedList<MyCommentEntity>>>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
                onError(response);
                return;
            }
            if (entity == null) {
                // an empty answer: a failed request, which ends the spinners
                onError(response);
                return;
            }
            if (entity.statusCode == 200) {
                if (entity.data != null) {
                    // Example: after a refresh (page 1) with 12 rows shown, a 5-item answer leaves
                    // 5 rows; on page 2 the same answer would make 17.
                    if (pageIndex == 1) {
                        mData.clear();
                        mData.addAll(entity.data);
                        if (mData.size() == 0) {
                            view_empty.setVisibility(View.VISIBLE);
                            view_empty.showEmpty();
                            rcly_comment_list.setVisibility(View.GONE);
                        }
                    } else {
                        mData.addAll(entity.data);
                    }
                } else if (pageIndex == 1 && mData.size() == 0) {
                    view_empty.setVisibility(View.VISIBLE);
                    view_empty.showEmpty();
                    rcly_comment_list.setVisibility(View.GONE);
                }
                // setData runs for every 200, including pages with no data.
                adapter.setData(mData);
                // Example with pageSize 20: a 20-item page keeps load-more on; a 7-item page or a
                // null list ends paging until the next refresh turns it back on.
                if (entity.data == null || entity.data.size() < pageSize) {
                    noMoreData();
                } else {
                    refreshComplete();
                }
            } else if (entity.statusCode == 800) {
                // not logged in
                UIHelper.showLoginActivity(mContext);
            } else {
                UIHelper.makeText(mContext, entity.message);
                // Any status other than 200 or 800 still ends the refresh and load-more spinners
                // and turns load-more back on, for the page that failed.
                refreshComplete();
                // Stepping back undoes the increment made in onLoadMore, so a failed page 3 is
                // requested again as page 3; page 1 is never lowered.
                if (pageIndex > 1) pageIndex--;
                // The empty view appears only when no rows were loaded before, so an error on a
                // later page keeps the rows already shown.
                if (mData.size() == 0) {
                    view_empty.setVisibility(View.VISIBLE);
                    view_empty.showEmpty();
                    rcly_comment_list.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError(Response<String> response) {
            cancleLoadingDialog();
            // Ending both spinners here keeps the list from staying stuck in loading after a
            // failed request; a failed load-more is asked for again next time.
            refreshComplete();
            // Example: a load-more for page 3 fails, pageIndex returns to 2, and the next
            // load-more asks for page 3 again.
            if (pageIndex > 1) pageIndex--;
            if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                UIHelper.makeText(mContext, getString(R.string.network_error));
            }
        }
    };
}
