/*
 * Shows every joke category in a pull-to-refresh list and returns the tapped one to the caller.
 * initListeners sets up the back button, the list layout and the adapter, then forces a refresh
 * whose listener calls loadCategories. All categories arrive in one request, so load-more has
 * nothing to do. Tapping a category sets RESULT_OK with "id" and "categoryName" extras and
 * finishes the activity.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.http.RequestHeader;
import com.lzy.okgo.OkGo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calnetra.adapter.JokeCategoryListAdapter;
import com.calnetra.entity.CategoryEntity;
import com.calnetra.entity.JsonResponseEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CategoryListActivity extends BaseActivity {

    /**
     * The activity itself as a Context, used by the list layout manager, the request header and
     * the toasts.
     */
    private Context context = this;

    private ImageView backButton;
    private TextView titleView;
    private XRecyclerView recyclerView;
    private List<CategoryEntity> categories = new ArrayList<>();
    private JokeCategoryListAdapter categoryAdapter;
    private MultipleStatusView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);

        initViews();
        // Must follow initViews, because initListeners uses the views found there.
        initListeners();
    }

    private void initViews(){
        backButton = (ImageView) findViewById(R.id.imgV_return);
        titleView = (TextView) findViewById(R.id.tv_title);

        recyclerView = (XRecyclerView) findViewById(R.id.rcly_category_list);
        statusView = (MultipleStatusView) findViewById(R.id.view_empty);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadCategories();
            }

            // Left empty because categories are not paged.
            @Override
            public void onLoadMore() {
            }
        });
    }

    private void initListeners(){
        titleView.setText("选择分类");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 设置列表展示方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 设置刷新动画
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.ic_pulldown_grey);

        categoryAdapter = new JokeCategoryListAdapter(categories, new JokeCategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemLongListener(CategoryEntity entity) {
            }

            @Override
            public void onItemListener(CategoryEntity entity) {
                if(entity != null) {
                    // A caller reading this result gets the category id under "id" and its name
                    // under "categoryName".
                    Intent intent = new Intent();
                    intent.putExtra("id", entity.id);
                    intent.putExtra("categoryName", entity.categoryName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        recyclerView.setAdapter(categoryAdapter);

        // Starts the first load through the loading listener's onRefresh.
        recyclerView.refresh();
    }

    /**
     * 加载笑话分类列表
     */
    public void loadCategories(){
        // Sends no parameters other than the Authorization header; the server returns the whole
        // list.
        OkGo.<String>post("https://api.funnyapp.example/app/joke/getJokeCategoryList")
                .tag(this)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();

                        String json = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<LinkedList<CategoryEntity>> jsonResponse = gson.fromJson(json, new TypeToken<JsonResponseEntity<LinkedList<CategoryEntity>>>() {}.getType());
                        // 解析的json错误
                        if(jsonResponse == null){
                            return;
                        }

                        // 服务器处理正常状态
                        if(jsonResponse.statusCode == 200){
                            if(jsonResponse.data != null){
                                // Replaces the list on every load, so repeated refreshes never
                                // duplicate categories.
                                categories.clear();
                                categories.addAll(jsonResponse.data);
                                if(categories.size() == 0){
                                    statusView.setVisibility(View.VISIBLE);
                                    statusView.showEmpty();
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }else {
                                statusView.setVisibility(View.VISIBLE);
                                statusView.showEmpty();
                                recyclerView.setVisibility(View.GONE);
                            }

                            categoryAdapter.setData(categories);
                            // Calling showLoadMore and then hideLoadMore ends both spinners and
                            // leaves load-more disabled, since the whole list is a single page.
                            showLoadMore();
                            hideLoadMore();
                        }else {
                            UIHelper.makeText(context, jsonResponse.message);
                            // On a server error status the spinners stop and the categories loaded
                            // earlier stay on screen.
                            hideLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // 关闭动画
                        hideLoading();
                        // Re-enables load-more after a failure. onLoadMore does nothing, so a
                        // retry only happens through pull-to-refresh.
                        showLoadMore();
                        // 检测网络，提示用户网络连接不可用
                        if(!NetWorkHelper.isNetworkAvailable(context)){
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Ends both spinners and turns load-more off.
     */
    private void hideLoadMore(){
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        recyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * Ends both spinners and turns load-more on.
     */
    private void showLoadMore(){
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLoadingMoreEnabled(true);
    }

}
