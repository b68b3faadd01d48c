/*
 * Lets the user pick a joke category and hands the choice back to the activity that opened this
 * page. The whole list comes from one unpaged request made on each pull-to-refresh: initData
 * starts the first refresh, getData fills mData and the adapter, and tapping a row returns that
 * category as an activity result and closes the page. Load-more does nothing and is turned off
 * after each successful load.
 */
package com.calnetra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calnetra.adapter.JokeCategoryListAdapter;
import com.calnetra.entity.CategoryEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UIHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornero.activity.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择分类页面
 */
public class CategoryListActivity extends BaseActivity {

    private Context mContext = this;
    private ImageView imgV_return;
    private TextView tv_title;
    private MultipleStatusView view_empty;
    private XRecyclerView rcly_category_list;
    private JokeCategoryListAdapter mAdapter;
    /**
     * Shared with the adapter and replaced wholesale on each successful load.
     */
    private List<CategoryEntity> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        // Must come before initData, so that the refresh listener exists when initData calls
        // refresh.
        initView();
        initData();
    }

    private void initView() {
        imgV_return = (ImageView) findViewById(R.id.imgV_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rcly_category_list = (XRecyclerView) findViewById(R.id.rcly_category_list);
        view_empty = (MultipleStatusView) findViewById(R.id.view_empty);
        rcly_category_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            // Left empty because the list is not paged; getData also turns load-more off after
            // each successful load.
            @Override
            public void onLoadMore() {
            }
        });
    }

    private void initData() {
        tv_title.setText("选择分类");
        // Closing with the return button sets no result, so the caller gets the default canceled
        // result.
        imgV_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcly_category_list.setLayoutManager(layoutManager);
        //设置加载更多时的进度显示
        rcly_category_list.setRefreshProgressStyle(22);
        rcly_category_list.setLoadingMoreProgressStyle(7);
        rcly_category_list.setArrowImageView(R.drawable.ic_pulldown_grey);
        mAdapter = new JokeCategoryListAdapter(mData, new JokeCategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemListener(CategoryEntity entity) {
                // Null entries are ignored and the page stays open.
                if (entity != null) {
                    Intent intent = new Intent();
                    // The result carries the extras "id" and "categoryName"; the caller has to
                    // read these exact keys.
                    intent.putExtra("id", entity.id);
                    intent.putExtra("categoryName", entity.categoryName);
                    // The result is set before finish so that it reaches the caller.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onItemLongListener(CategoryEntity entity) {

            }
        });
        rcly_category_list.setAdapter(mAdapter);
        // Runs getData through onRefresh for the first load.
        rcly_category_list.refresh();
    }

    /**
     * 获取数据
     */
    public void getData() {
        OkGo.<String>post("https://www.humorapp.example/app/joke/getJokeCategoryList")
                .tag(this)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        String body = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<LinkedList<CategoryEntity>> bean = null;
                        try {
                            bean = gson.fromJson(body, new TypeToken<JsonResponseEntity<LinkedList<CategoryEntity>>>() {
                            }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }
                        // The body did not parse: only the indicators stop, and the current rows
                        // stay.
                        if (bean == null) {
                            refreshComplete();
                            return;
                        }
                        if (bean.statusCode == 200) {
                            if (bean.data != null) {
                                mData.clear();
                                mData.addAll(bean.data);
                                // An empty list, like a null data field, shows the empty-state
                                // view and hides the list.
                                if (mData.size() == 0) {
                                    view_empty.setVisibility(View.VISIBLE);
                                    view_empty.showEmpty();
                                    rcly_category_list.setVisibility(View.GONE);
                                }
                            } else {
                                view_empty.setVisibility(View.VISIBLE);
                                view_empty.showEmpty();
                                rcly_category_list.setVisibility(View.GONE);
                            }
                            mAdapter.setData(mData);
                            // refreshComplete followed by noMoreData ends both indicators and
                            // leaves load-more off, since one response holds every category.
                            refreshComplete();
                            noMoreData();
                        } else {
                            // A status other than 200 shows the server message and keeps the rows
                            // already shown.
                            UIHelper.makeText(mContext, bean.message);
                            refreshComplete();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        refreshComplete();
                        // The message is shown only when the device is offline.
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
        // Ends both indicators and turns load-more off.
        rcly_category_list.loadMoreComplete();
        rcly_category_list.refreshComplete();
        rcly_category_list.setLoadingMoreEnabled(false);
    }

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // Ends both indicators and turns load-more back on.
        rcly_category_list.refreshComplete();
        rcly_category_list.loadMoreComplete();
        rcly_category_list.setLoadingMoreEnabled(true);
    }
}
