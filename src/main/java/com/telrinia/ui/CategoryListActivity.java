package com.telrinia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.c.c;
import com.a.a.j.d;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telrinia.adapter.CategoryAdapter;
import com.telrinia.auth.AuthHeaderUtil;
import com.telrinia.util.NetworkUtil;
import com.telrinia.util.ToastUtil;
import com.telrinia.entity.CategoryEntity;
import com.telrinia.entity.JsonResponseEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CategoryListActivity extends BaseActivity {

    private Context context = this;

    private ImageView backButton;
    private TextView titleView;
    private XRecyclerView recyclerView;
    private List<CategoryEntity> categories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private MultipleStatusView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);

        initViews();
        initListeners();
    }

    private void initViews(){
        backButton = (ImageView) findViewById(R.id.imgV_return);
        titleView = (TextView) findViewById(R.id.tv_title);

        recyclerView = (XRecyclerView) findViewById(R.id.rcly_category_list);
        statusView = (MultipleStatusView) findViewById(R.id.view_empty);

        recyclerView.setLoadingListener(new XRecyclerView.b() {
            @Override
            public void a() {
                loadCategories();
            }

            @Override
            public void b() {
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
        layoutManager.b(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 设置刷新动画
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.ic_pulldown_grey);

        categoryAdapter = new CategoryAdapter(categories, new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(CategoryEntity entity) {
                if(entity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", entity.id);
                    intent.putExtra("categoryName", entity.categoryName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        recyclerView.setAdapter(categoryAdapter);

        recyclerView.B();
    }

    /**
     * 加载笑话分类列表
     */
    public void loadCategories(){
        com.a.a.a_2.a("http://api.funnyapp.example/app/joke/getJokeCategoryList")
                .a(this)
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(new c() {
                    @Override
                    public void a(d<String> response) {
                        hideLoading();

                        String json = response.a();
                        Gson gson = new Gson();
                        JsonResponseEntity<LinkedList<CategoryEntity>> jsonResponse = gson.fromJson(json, new TypeToken<JsonResponseEntity<LinkedList<CategoryEntity>>>() {}.getType());
                        // 解析的json错误
                        if(jsonResponse == null){
                            return;
                        }

                        // 服务器处理正常状态
                        if(jsonResponse.statusCode == 200){
                            if(jsonResponse.data != null){
                                categories.clear();
                                categories.addAll(jsonResponse.data);
                                if(categories.size() == 0){
                                    statusView.setVisibility(View.VISIBLE);
                                    statusView.a();
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }else {
                                statusView.setVisibility(View.VISIBLE);
                                statusView.a();
                                recyclerView.setVisibility(View.GONE);
                            }

                            categoryAdapter.setData(categories);
                            showLoadMore();
                            hideLoadMore();
                        }else {
                            ToastUtil.show(context, jsonResponse.message);
                        }
                    }

                    @Override
                    public void b(d<String> response) {
                        // 关闭动画
                        hideLoading();
                        showLoadMore();
                        // 检测网络，提示用户网络连接不可用
                        if(!NetworkUtil.isNetworkAvailable(context)){
                            ToastUtil.show(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    private void hideLoadMore(){
        recyclerView.A();
        recyclerView.C();
        recyclerView.setLoadingMoreEnabled(false);
    }

    private void showLoadMore(){
        recyclerView.C();
        recyclerView.A();
        recyclerView.setLoadingMoreEnabled(true);
    }

}
