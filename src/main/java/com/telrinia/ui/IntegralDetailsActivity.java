/*
 * Shows the signed-in user's points history as a paged pull-to-refresh list, with an empty-state
 * view. initViews attaches refresh and load-more listeners that set pageIndex and call
 * loadIntegralList. initRecyclerView wires the adapter to the shared integralList and calls
 * refresh() last. The response callback parses a JSON wrapper, then replaces or extends
 * integralList and enables or disables load-more depending on how full the page was. When a page
 * fails, pageIndex is stepped back so the same page can be requested again.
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
import com.calnetra.adapter.IntegralDetailsListAdapter;
import com.calnetra.entity.IntegralListEntity;
import com.calnetra.entity.JsonResponseEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IntegralDetailsActivity extends TitleForActivity {
    private final Context context = this;
    private XRecyclerView recyclerView;
    private IntegralDetailsListAdapter adapter;
    private MultipleStatusView statusView;
    /**
     * Shared with the adapter and only changed in place with clear and addAll, so the adapter's
     * reference stays the same list.
     */
    private List<IntegralListEntity> integralList = new ArrayList<>();
    /**
     * 1-based page counter. Refresh resets it to 1, load-more raises it, and error paths lower it
     * again, but never below 1.
     */
    private int pageIndex = 1;
    /**
     * Page size, and also the threshold for deciding whether another page may exist.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_details);
        // Runs the base setup first, then this class's view lookups, then the list setup, which
        // needs recyclerView already assigned.
        super.initViews();
        initViews();
        initRecyclerView();
    }

    @Override
    public void initViews() {
        recyclerView = (XRecyclerView) findViewById(R.id.rcly_integral_list);
        statusView = (MultipleStatusView) findViewById(R.id.view_empty);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Back to the first page; the callback clears the list when page is 1, so
                // refreshed data replaces the old rows.
                pageIndex = 1;
                loadIntegralList(pageIndex, pageSize);
            }

            @Override
            public void onLoadMore() {
                // Advances before the request is sent. The callback steps it back on failure, so
                // the next load-more asks for the same page.
                pageIndex += 1;
                loadIntegralList(pageIndex, pageSize);
            }
        });
    }

    private void initRecyclerView() {
        titleText.setText("积分明细");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.ic_pulldown_grey);
        adapter = new IntegralDetailsListAdapter(integralList);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
    }

    /**
     * 加载积分明细
     */
    public void loadIntegralList(final int page, int pageSize) {
        // UserUtil.getUser(context) must return a user here, since its id is read without a
        // check.
        String userId = UserUtil.getUser(context).id;
        // The pageIndex sent is the field's current value, while the page argument decides in the
        // callback whether rows are replaced or appended. Both callers pass the field, so the two
        // agree.
        OkGo.<String>post("https://www.app-host.example/api/user/getIntegralDetail")
                .tag(this)
                .params("userId", userId, new boolean[0])
                .params("pageIndex", String.valueOf(pageIndex), new boolean[0])
                .params("pageSize", String.valueOf(pageSize), new boolean[0])
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();
                        try {
                            String responseStr = response.body();
                            JsonResponseEntity<LinkedList<IntegralListEntity>> entity = new Gson().
                                    fromJson(responseStr, new TypeToken<JsonResponseEntity<LinkedList<IntegralListEntity>>>() {
                                    }.getType());
                            hideLoading();
                            // A null parse result ends the callback with the list unchanged.
                            if (entity == null) return;
                            if (entity.statusCode == 200) {
                                if (entity.data != null && entity.data.size() >= 0) {
                                    // The first page replaces the list. If it is empty, the
                                    // empty-state view is shown and the list is hidden; later
                                    // pages append.
                                    if (page == 1) {
                                        integralList.clear();
                                        integralList.addAll(entity.data);
                                        if (integralList.size() == 0) {
                                            statusView.setVisibility(View.VISIBLE);
                                            statusView.showEmpty();
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        integralList.addAll(entity.data);
                                    }
                                } else {
                                    // Null data on the first page with nothing loaded also shows
                                    // the empty state.
                                    if (page == 1 && integralList.size() == 0) {
                                        statusView.setVisibility(View.VISIBLE);
                                        statusView.showEmpty();
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                                adapter.setData(integralList);
                                // 禁用和恢复底部显示“加载更多”
                                if (entity.data == null || entity.data.size() < pageSize) {
                                    disableLoadMore();
                                } else {
                                    enableLoadMore();
                                }
                            } else if (entity.statusCode == 800) {
                                // Status 800 steps the page back, re-enables load-more and opens
                                // the login screen.
                                if (pageIndex > 1) pageIndex--;
                                enableLoadMore();
                                UIHelper.showLoginActivity(context);
                            } else {
                                // Any other status shows the server message, then steps back and
                                // re-enables load-more so the page can be retried.
                                UIHelper.makeText(context, entity.message);
                                if (pageIndex > 1) pageIndex--;
                                enableLoadMore();
                            }
                        } catch (Exception e) {
                            // Parsing or UI errors are printed and not rethrown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        hideLoading();
                        // On failure the page goes back and load-more stays enabled so the user can
                        // retry it. The network toast appears only when the device is offline.
                        if (pageIndex > 1) pageIndex--;
                        enableLoadMore();
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * 禁用“加载更多”
     */
    private void disableLoadMore() {
        // Ends both the load-more and refresh indicators, whichever is running, then turns
        // load-more off.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        recyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * 启用并恢复加载更多
     */
    private void enableLoadMore() {
        // Ends both indicators and turns load-more back on, so the user can try the same page
        // again.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLoadingMoreEnabled(true);
    }
}
