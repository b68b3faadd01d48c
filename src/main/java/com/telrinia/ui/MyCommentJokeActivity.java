package com.telrinia.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.a.a.c.c;
import com.a.a.j.d;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telrinia.adapter.CommentAdapter2;
import com.telrinia.http.AuthHeaderUtil;
import com.telrinia.util.NetworkUtil;
import com.telrinia.util.ToastUtil;
import com.telrinia.util.UserUtils;
import com.telrinia.entity.JsonResponseEntity;
import com.telrinia.entity.MyCommentEntity;
import com.telrinia.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyCommentJokeActivity extends TitleForActivity {

    private Context context = this;

    private XRecyclerView recyclerView;
    private CommentAdapter2 adapter;
    private MultipleStatusView statusView;
    private List<MyCommentEntity> comments = new ArrayList<>();
    private int pageIndex = 1, pageSize = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        super.initViews();
        initViews();
        setupTitle();
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.rcly_comment_list);
        statusView = findViewById(R.id.view_empty);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.b(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.ic_pulldown_grey);
        adapter = new CommentAdapter2(context, comments, listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadComments();
            }
        });
    }

    private void setupTitle() {
        titleText.setText("我的评论");
        recyclerView.B();
    }


    public void loadComments() {
        String userId = UserUtils.getUser(context).id;
        com.a.a.a_2.<String>a("http://api.example/app/joke/getMyCommentV2")
                .a(this)
                .a("userId", userId, new boolean[0])
                .a("pageIndex", String.valueOf(pageIndex), new boolean[0])
                .a("pageSize", String.valueOf(pageSize), new boolean[0])
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(listCallback);
    }


    c listCallback = new c() {
        @Override
        public void a(d<String> response) {
            hideLoading();
            String result = response.a();
            Gson gson = new Gson();
            JsonResponseEntity<LinkedList<MyCommentEntity>> responseEntity = gson.fromJson(result, new TypeToken<JsonResponseEntity<LinkedList<MyCommentEntity>>>() {
            }.getType());
            if (responseEntity == null) {
                return;
            }

            if (responseEntity.statusCode == 200) {
                if (responseEntity.data != null) {
                    if (pageIndex == 1) {
                        comments.clear();
                        comments.addAll(responseEntity.data);
                        if (comments.size() == 0) {
                            statusView.setVisibility(View.VISIBLE);
                            statusView.a();
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        comments.addAll(responseEntity.data);
                    }
                } else {
                    if (pageIndex == 1 && comments.size() == 0) {
                        statusView.setVisibility(View.VISIBLE);
                        statusView.a();
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                adapter.setData(comments);

                // a short page means there is nothing more to load
                if (responseEntity.data == null || responseEntity.data.size() < pageSize) {
                    disableLoadMore();
                } else {
                    enableLoadMore();
                }
            } else if (responseEntity.statusCode == 800) {
                ToastUtil.handleTokenInvalid(context);
            } else {
                ToastUtil.showToast(context, responseEntity.message);
                enableLoadMore();
                if (comments.size() == 0) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.a();
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void b(d<String> response) {
            hideLoading();

            enableLoadMore();
            if (!NetworkUtil.isConnected(context)) {
                ToastUtil.showToast(context, getString(R.string.network_error));
            }
        }
    };




    public void likeComment(final MyCommentEntity entity) {
        com.a.a.a_2.<String>a("http://api.example/app/joke/addJokeGood")
                .a(this)
                .a("jokeId", entity.id, new boolean[0])
                .a("userId", UserUtils.getUser(context).id, new boolean[0])
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(new c() {
                    @Override
                    public void a(d<String> response) {
                        hideLoading();

                        String data = response.a();

                        Gson gson = new Gson();
                        JsonResponseEntity<String> entity1 = gson.fromJson(data, new TypeToken<JsonResponseEntity<String>>() {
                        }.getType());
                        if (entity1 == null) {
                            return;
                        }

                        if (entity1.statusCode == 200) {
                            ToastUtil.showToast(context, entity1.message);
                            entity.goodNum += 1;
                            entity.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                        } else if (entity1.statusCode == 1) {
                            // already liked
                            entity.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                            ToastUtil.showToast(context, entity1.message);
                        } else if (entity1.statusCode == 800) {
                            ToastUtil.handleTokenInvalid(context);
                        } else {
                            ToastUtil.showToast(context, entity1.message);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void b(d<String> response) {
                        hideLoading();
                        if (!NetworkUtil.isConnected(context)) {
                            ToastUtil.showToast(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    private CommentAdapter2.CommentActionListener listener = new CommentAdapter2.CommentActionListener() {
        @Override
        public void onLike(MyCommentEntity data) {
            likeComment(data);
        }

        @Override
        public void onAlreadyLiked(MyCommentEntity data) {
            for (MyCommentEntity o : comments) {
                if (o.id.equals(data.id)) {
                    o.alreadyGood = true;
                    adapter.notifyDataSetChanged();
                }
            }
        }


        @Override
        public void onItemClick(MyCommentEntity data) {
            if (data != null) {
                ToastUtil.openCommentDetail(context, data);
            }
        }

        @Override
        public void onDelete(final MyCommentEntity comment) {
            final String userId = UserUtils.getUser(context).id;
            final ConfirmDialog dialog = new ConfirmDialog(context, "确定要删除该评论吗？");
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    com.a.a.a_2.<String>a("http://api.example/app/comment/removeJokeComment")
                            .a(this)
                            .a("userId", userId, new boolean[0])
                            .a("commentId", comment.commentId, new boolean[0])
                            .a(false)
                            .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                            .a(new c() {
                                @Override
                                public void a(d<String> response) {
                                    hideLoading();
                                    String data = response.a();

                                    Gson gson = new Gson();
                                    JsonResponseEntity entity = gson.fromJson(data,
                                            new TypeToken<JsonResponseEntity>() {
                                            }.getType());
                                    if (entity != null && entity.statusCode == 200) {
                                        comments.remove(comment);
                                        adapter.setData(comments);
                                    } else {
                                        ToastUtil.showToast(context, "删除失败");
                                    }
                                }

                                @Override
                                public void b(d<String> response) {
                                    if (!NetworkUtil.isConnected(context)) {
                                        ToastUtil.showToast(context, getString(R.string.network_error));
                                    }
                                }
                            });
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }


    };

    private void disableLoadMore() {
        recyclerView.A();
        recyclerView.C();
        recyclerView.setLoadingMoreEnabled(false);
    }

    private void enableLoadMore() {
        recyclerView.C();
        recyclerView.A();
        recyclerView.setLoadingMoreEnabled(true);
    }
}
