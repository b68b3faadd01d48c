/*
 * Lists the signed-in user's comments in a pull-to-refresh, load-more XRecyclerView, fetched from
 * the server one page at a time. A refresh resets pageIndex to 1 and a load-more increments it.
 * loadComments requests the current page, and listCallback either replaces (page 1) or extends the
 * shared comments list that the adapter displays. Item actions come back through the adapter
 * listener: like the joke a comment belongs to, open that joke's detail, or long-press to confirm
 * and delete the comment. When a page fails, pageIndex is stepped back; when a page comes back
 * short, load-more is switched off.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.http.RequestHeader;
import com.lzy.okgo.OkGo;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calnetra.adapter.MyCommentListAdapter;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.MyCommentEntity;
import com.calnetra.widget.CommonDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Comment list screen on TitleForActivity; its views are found by id rather than bound by
 * annotation.
 */
public class MyCommentJokeActivity extends TitleForActivity {

    private Context context = this;

    private XRecyclerView recyclerView;
    private MyCommentListAdapter adapter;
    private MultipleStatusView statusView;
    /**
     * One list shared with the adapter. Page replies clear or extend it, and a successful delete
     * removes from it.
     */
    private List<MyCommentEntity> comments = new ArrayList<>();
    /**
     * pageIndex is 1-based and names the page to request. pageSize of 20 is also the end-of-list
     * test: a page with fewer than 20 items disables load-more.
     */
    private int pageIndex = 1, pageSize = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        // Runs the base setup first, then this class's own initViews, which must run before
        // setupTitle because setupTitle uses recyclerView.
        super.initViews();
        initViews();
        setupTitle();
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.rcly_comment_list);
        statusView = findViewById(R.id.view_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.ic_pulldown_grey);
        // The adapter is given the same comments list object that the callbacks below modify.
        adapter = new MyCommentListAdapter(context, comments, listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, and the reply for that page replaces the list.
                pageIndex = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                // The index is advanced before the request. If the request fails, the callback
                // steps it back, so page 3 failing returns pageIndex to 2 and the next load-more
                // asks for page 3 again.
                pageIndex++;
                loadComments();
            }
        });
    }

    private void setupTitle() {
        titleText.setText("我的评论");
        // Triggers the refresh listener, so this starts the first load with pageIndex 1.
        recyclerView.refresh();
    }


    /**
     * Posts userId, pageIndex and pageSize as form fields. The shared listCallback reads pageIndex
     * when the reply arrives, so that field must still hold the requested page at that time.
     */
    public void loadComments() {
        String userId = UserUtil.getUser(context).id;
        OkGo.<String>post("https://api.example/app/joke/getMyCommentV2")
                .tag(this)
                .params("userId", userId, new boolean[0])
                .params("pageIndex", String.valueOf(pageIndex), new boolean[0])
                .params("pageSize", String.valueOf(pageSize), new boolean[0])
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(listCallback);
    }


    /**
     * One callback is shared by every page request; it decides between replace and append from the
     * current pageIndex.
     */
    StringCallback listCallback = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
            hideLoading();
            String result = response.body();
            Gson gson = new Gson();
            JsonResponseEntity<LinkedList<MyCommentEntity>> responseEntity = gson.fromJson(result, new TypeToken<JsonResponseEntity<LinkedList<MyCommentEntity>>>() {
            }.getType());
            if (responseEntity == null) {
                return;
            }

            if (responseEntity.statusCode == 200) {
                if (responseEntity.data != null) {
                    // Page 1 replaces the list, and an empty first page hides the list and shows
                    // the empty-state view instead.
                    if (pageIndex == 1) {
                        comments.clear();
                        comments.addAll(responseEntity.data);
                        if (comments.size() == 0) {
                            statusView.setVisibility(View.VISIBLE);
                            statusView.showEmpty();
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        comments.addAll(responseEntity.data);
                    }
                } else {
                    // A reply with no data on page 1, while nothing is already listed, also shows
                    // the empty state.
                    if (pageIndex == 1 && comments.size() == 0) {
                        statusView.setVisibility(View.VISIBLE);
                        statusView.showEmpty();
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                adapter.setData(comments);

                // a short page means there is nothing more to load
                if (responseEntity.data == null || responseEntity.data.size() < pageSize) {
                    // For example, a full page of 20 items keeps load-more on even if it was the
                    // last page; the next request then returns 0 to 19 items and turns load-more
                    // off.
                    disableLoadMore();
                } else {
                    enableLoadMore();
                }
            } else if (responseEntity.statusCode == 800) {
                // Login has expired. The page is stepped back and load-more is left on, so the
                // same page can be requested again after signing in.
                if (pageIndex > 1) pageIndex--;
                enableLoadMore();
                UIHelper.showLoginActivity(context);
            } else {
                UIHelper.makeText(context, responseEntity.message);
                if (pageIndex > 1) pageIndex--; // the failed page loads again next time
                enableLoadMore();
                // The empty state is shown only when nothing is listed yet; after a failed later
                // page, the rows already loaded stay visible.
                if (comments.size() == 0) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.showEmpty();
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError(Response<String> response) {
            hideLoading();

            if (pageIndex > 1) pageIndex--; // the failed page loads again next time
            enableLoadMore();
            // A message is shown only when the device is offline; the page has already been
            // stepped back either way.
            if (!NetWorkHelper.isNetworkAvailable(context)) {
                UIHelper.makeText(context, getString(R.string.network_error));
            }
        }
    };




    /**
     * Likes the joke that a comment belongs to, sending the comment's id as jokeId. The entity is
     * changed in place and the adapter is notified, so the row updates without reloading the page.
     */
    public void likeJoke(final MyCommentEntity entity) {
        OkGo.<String>post("https://api.example/app/joke/addJokeGood")
                .tag(this)
                .params("jokeId", entity.id, new boolean[0])
                .params("userId", UserUtil.getUser(context).id, new boolean[0])
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();

                        String data = response.body();

                        Gson gson = new Gson();
                        JsonResponseEntity<String> result = gson.fromJson(data, new TypeToken<JsonResponseEntity<String>>() {
                        }.getType());
                        if (result == null) {
                            return;
                        }

                        if (result.statusCode == 200) {
                            UIHelper.makeText(context, result.message);
                            // The count goes up only on 200; status 1 sets the liked flag without
                            // counting again.
                            entity.goodNum += 1;
                            entity.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                        } else if (result.statusCode == 1) {
                            // already liked
                            entity.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                            UIHelper.makeText(context, result.message);
                        } else if (result.statusCode == 800) {
                            UIHelper.showLoginActivity(context);
                        } else {
                            UIHelper.makeText(context, result.message);
                            // The adapter is refreshed on any other status as well, so the row is
                            // redrawn from the entity as it stands.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        hideLoading();
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    private MyCommentListAdapter.OnItemClickListener listener = new MyCommentListAdapter.OnItemClickListener() {
        @Override
        public void onItemGoodJoke(MyCommentEntity data) {
            likeJoke(data);
        }

        @Override
        public void onAlreadyClickGood(MyCommentEntity data) {
            // Marks every listed item with the same id as liked, since several of the user's
            // comments can point at one joke. The adapter is notified once for each match.
            for (MyCommentEntity item : comments) {
                if (item.id.equals(data.id)) {
                    item.alreadyGood = true;
                    adapter.notifyDataSetChanged();
                }
            }
        }


        @Override
        public void onItemListener(MyCommentEntity data) {
            // Opens the joke detail only for a non-null item.
            if (data != null) {
                UIHelper.showJokeDetailActivity(context, data);
            }
        }

        @Override
        public void onItemLongListener(final MyCommentEntity comment) {
            // The user id is taken when the dialog opens and is used by the delete request if the
            // user confirms.
            final String userId = UserUtil.getUser(context).id;
            final CommonDialog dialog = new CommonDialog(context, "确定要删除该评论吗？");
            dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                @Override
                public void ClickSure() {
                    dialog.dismiss();
                    // Deletes by commentId, not by id, because id identifies the joke that the
                    // comment belongs to.
                    OkGo.<String>post("https://api.example/app/comment/removeJokeComment")
                            .tag(this)
                            .params("userId", userId, new boolean[0])
                            .params("commentId", comment.commentId, new boolean[0])
                            .isMultipart(false)
                            .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    hideLoading();
                                    String data = response.body();

                                    Gson gson = new Gson();
                                    JsonResponseEntity entity = gson.fromJson(data,
                                            new TypeToken<JsonResponseEntity>() {
                                            }.getType());
                                    // On 200 the exact long-pressed object is removed and the list
                                    // is passed to the adapter again. Any other status, or a null
                                    // parse result, shows a generic delete-failed message.
                                    if (entity != null && entity.statusCode == 200) {
                                        comments.remove(comment);
                                        adapter.setData(comments);
                                    } else {
                                        UIHelper.makeText(context, "删除失败");
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    if (!NetWorkHelper.isNetworkAvailable(context)) {
                                        UIHelper.makeText(context, getString(R.string.network_error));
                                    }
                                }
                            });
                }

                @Override
                public void ClickCancel() {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }


    };

    /**
     * Both helpers end the refresh and the load-more spinners, so whichever gesture started the
     * request stops. They differ only in whether a further load-more is allowed.
     */
    private void disableLoadMore() {
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        recyclerView.setLoadingMoreEnabled(false);
    }

    private void enableLoadMore() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLoadingMoreEnabled(true);
    }
}
