/*
 * Shows the user's points history as a paged list with pull-to-refresh and load-more. The loading
 * listener set in initView drives getUserIntegralDetailsList. That method posts the page number
 * and size with the user id and an authorization header, parses the reply with Gson, and either
 * replaces or extends the shared list given to the adapter. The pageIndex field is the shared
 * paging state: refresh resets it to 1, load-more raises it, and a failed request lowers it again.
 * A successful page ends with noMoreData or refreshComplete, which decides whether load-more stays
 * enabled.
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
import com.calnetra.adapter.IntegralDetailsListAdapter;
import com.calnetra.entity.IntegralListEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornero.activity.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 积分详情
 */

public class IntegralDetailsActivity extends TitleForActivity {

    private Context mContext = this;
    /**
     * The single list the adapter shows; page 1 replaces its contents and later pages append to
     * it.
     */
    private List<IntegralListEntity> mData = new ArrayList<IntegralListEntity>();
    private IntegralDetailsListAdapter adapter;
    private XRecyclerView rcly_integral_list;
    private MultipleStatusView view_empty;

    //分页属性
    private int pageIndex = 1;
    /**
     * Also the last-page threshold: a reply shorter than this turns load-more off.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_integral_details);

        super.initView();
        // The base class setup runs first, then this class's initView sets the loading listener,
        // and initData comes last because its refresh call relies on that listener.
        initView();
        initData();
    }

    @Override
    public void initView() {
        rcly_integral_list = findViewById(R.id.rcly_integral_list);
        view_empty = findViewById(R.id.view_empty);

        //刷新和加载更多监听
        rcly_integral_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the reply replace the list instead of appending to
                // it.
                pageIndex = 1;
                getUserIntegralDetailsList(pageIndex, pageSize);
            }

            @Override
            public void onLoadMore() {
                // The index is bumped before the request and stepped back if it fails, so a
                // failed load-more asks for that page again next time.
                pageIndex++;
                getUserIntegralDetailsList(pageIndex, pageSize);
            }
        });
    }

    private void initData() {
        //设置标题
        tv_title.setText("积分明细");

        //设置布局显示
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcly_integral_list.setLayoutManager(layoutManager);
        //改变加载样式
        rcly_integral_list.setRefreshProgressStyle(22);
        rcly_integral_list.setLoadingMoreProgressStyle(7);
        rcly_integral_list.setArrowImageView(R.drawable.ic_pulldown_grey);

        //设置适配器
        adapter = new IntegralDetailsListAdapter(mData);
        rcly_integral_list.setAdapter(adapter);
        // Starts the first load through the listener set in initView.
        rcly_integral_list.refresh();
    }

    /**
     * 获取用户积分详情
     */
    public void getUserIntegralDetailsList(final int cPage, int pageSize) {
        String userId = UserUtil.getUser(mContext).id;

        OkGo.<String>post("https://app.example/api/user/getIntegralDetail")
                .tag(this)
                .params("userId", userId)
                .params("pageIndex", String.valueOf(this.pageIndex))
                .params("pageSize", String.valueOf(pageSize))
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(this.mContext))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        String json = "";

                        try {
                            json = response.body();
                            Gson gson = new Gson();
                            //设置Gson解析的json为LinkedList<T>
                            Type type = new TypeToken<JsonResponseEntity<LinkedList<IntegralListEntity>>>() {
                            }.getType();
                            JsonResponseEntity<LinkedList<IntegralListEntity>> result = gson.fromJson(json, type);

                            cancleLoadingDialog();
                            // A body that parses to null, including an empty body, fails like a
                            // request error, which ends the indicators.
                            if (result == null) {
                                onError(response);
                                return;
                            }

                            switch (result.statusCode) {
                                case 200:
                                    // Any non-null list passes this test, so an empty later page
                                    // appends nothing and still reaches the adapter update below.
                                    if (result.data != null && result.data.size() >= 0) {
                                        // Page 1 replaces the list; if that leaves it empty, the
                                        // empty view is shown and the list is hidden.
                                        if (cPage == 1) {
                                            mData.clear();
                                            mData.addAll(result.data);

                                            if (mData.size() == 0) {
                                                view_empty.setVisibility(View.VISIBLE);
                                                view_empty.showEmpty();
                                                rcly_integral_list.setVisibility(View.GONE);
                                            }
                                        } else {
                                            mData.addAll(result.data);
                                        }
                                    } else {
                                        // Null data is shown as empty only on the first page with
                                        // nothing loaded; on later pages the current list stays.
                                        if (cPage == 1 && mData.size() == 0) {
                                            view_empty.setVisibility(View.VISIBLE);
                                            view_empty.showEmpty();
                                            rcly_integral_list.setVisibility(View.GONE);
                                        }
                                    }

                                    // The adapter gets the same list object each time, after it
                                    // has been changed in place.
                                    adapter.setData(mData);

                                    // With pageSize 20, a reply of 13 rows, or null data, disables
                                    // load-more; exactly 20 rows keeps it on, so the next request
                                    // may come back empty.
                                    if (result.data == null || result.data.size() < pageSize) {
                                        noMoreData();
                                    } else {
                                        refreshComplete();
                                    }

                                    break;
                                case 800:
                                    // Status 800 opens the login screen and leaves the list and
                                    // pageIndex unchanged.
                                    UIHelper.showLoginActivity(mContext);
                                    break;
                                default:
                                    UIHelper.makeText(mContext, result.message);
                                    // the indicators end, and a failed load-more asks for its page again
                                    refreshComplete();
                                    if (pageIndex > 1) pageIndex--;
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors and any exception from the handling above take the same
                            // path as a failed request.
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        refreshComplete();
                        if (pageIndex > 1) pageIndex--;

                        // A toast appears only when the device has no network; other failures just
                        // end the indicators.
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });
    }

    //************************************************ recycleView刷新和加载方法 **************************************************//

    //没有更多数据了
    private void noMoreData() {
        // Ends both indicators and turns load-more off until refreshComplete turns it back on,
        // such as after a later refresh that returns a full page.
        rcly_integral_list.loadMoreComplete();
        rcly_integral_list.refreshComplete();
        rcly_integral_list.setLoadingMoreEnabled(false);
    }

    //刷新和加载完成
    private void refreshComplete() {
        // Ends both indicators and keeps load-more enabled, so scrolling to the end can ask for
        // the next page.
        rcly_integral_list.refreshComplete();
        rcly_integral_list.loadMoreComplete();
        rcly_integral_list.setLoadingMoreEnabled(true);
    }
}
