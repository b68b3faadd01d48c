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
import com.telrinia.adapter.JokeAdapter;
import com.telrinia.app.AppContext;
import com.telrinia.auth.AuthHeaderUtil;
import com.telrinia.util.NetworkUtil;
import com.telrinia.util.ToastUtil;
import com.telrinia.util.UserUtils;
import com.telrinia.entity.JokeEntity;
import com.telrinia.entity.JsonResponseEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CategoryJokeActivity extends TitleForActivity {
    private final String tag = "CategoryJokeActivity";
    private Context context = this;

    private XRecyclerView recyclerView;
    private MultipleStatusView statusView;
    private JokeAdapter adapter;
    private List<Object> jokes = new ArrayList<>();

    // 页数从1开始
    private int pageIndex = 1;
    private int pageSize = 20;
    private String categoryId = "";
    private String categoryName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_joke);

        super.initViews();

        initViews();
        readIntentExtras();
        setupAdapter();
    }

    /**
     * 获取传递过来的数据
     */
    private void readIntentExtras(){
        Bundle bundle = getIntent().getExtras();

        if(bundle != null){
            categoryName = bundle.getString("categoryName");
            categoryId = bundle.getString("categoryId");
        }

        titleText.setText(categoryName);
    }

    @Override
    public void initViews() {
        recyclerView = (XRecyclerView) findViewById(R.id.rcly_joke_list);
        statusView = (MultipleStatusView) findViewById(R.id.view_empty);

        recyclerView.setLoadingListener(new XRecyclerView.b() {
            @Override
            public void a() {
                pageIndex = 1;
                loadJokes();
            }

            @Override
            public void b() {
                pageIndex++;
                loadJokes();
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void setupAdapter(){
        // 设置列表展示方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.b(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 设置刷新动画
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.ic_pulldown_grey);

        adapter = new JokeAdapter(context, jokes, listener, false);
        recyclerView.setAdapter(adapter);

        // 强制自动刷新
        recyclerView.B();
    }

    /**
     * 加载笑话列表
     */
    public void loadJokes(){

        com.a.a.a_2.a("http://api.funnyapp.example/app/joke/getJokeListByCategoryIdV2")
                .a(this)
                .a("pageSize", String.valueOf(pageSize))
                .a("pageIndex", String.valueOf(pageIndex))
                .a("categoryId", categoryId)
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(new c() {

                    @Override
                    public void a(d<String> response) {
                        hideLoading();

                        String json = response.a();
                        Gson gson = new Gson();
                        JsonResponseEntity<LinkedList<JokeEntity>> jsonResponse = gson.fromJson(json, new TypeToken<JsonResponseEntity<LinkedList<JokeEntity>>>() {}.getType());
                        // 解析的json错误
                        if(jsonResponse == null){
                            return;
                        }

                        // 服务器处理正常状态
                        if(jsonResponse.statusCode == 200){
                            if(jsonResponse.data != null){
                                if (pageIndex == 1) {
                                    jokes.clear();
                                    jokes.addAll(jsonResponse.data);
                                } else {
                                    jokes.addAll(jsonResponse.data);
                                }

                                AppContext.getNotificationEnabled();
                            }

                            adapter.setData(jokes);

                            // 判断是否存在下一页
                            if (jsonResponse.data == null || jsonResponse.data.size() < pageSize) {
                                hideLoadMore();
                            } else {
                                showLoadMore();
                            }

                        }else {
                            ToastUtil.show(context, jsonResponse.message);
                        }

                        // 第一页返回数据为空，展示空页面
                        if(pageIndex == 1 && jokes.size() == 0){
                            statusView.setVisibility(View.VISIBLE);
                            statusView.a();
                            recyclerView.setVisibility(View.GONE);
                            // 还有数据，正常显示
                        }else {
                            statusView.c();
                            recyclerView.setVisibility(View.VISIBLE);
                            statusView.setVisibility(View.GONE);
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

    /**
     * 赞笑话
     */
    public void praiseJoke(final JokeEntity joke) {

        com.a.a.a_2.a("http://api.funnyapp.example/app/joke/addJokeGood")
                .a(this)
                .a("jokeId", joke.id)
                .a("userId", UserUtils.getUser(context).id)
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(new c() {
                    @Override
                    public void a(d<String> response) {
                        hideLoading();

                        String json = response.a();
                        Gson gson = new Gson();
                        JsonResponseEntity<String> jsonResponse = gson.fromJson(json, new TypeToken<JsonResponseEntity<String>>() {}.getType());

                        // 解析的json错误
                        if(jsonResponse == null){
                            return;
                        }

                        // 服务器处理正常状态
                        if(jsonResponse.statusCode == 200){
                            ToastUtil.show(context, jsonResponse.message);
                            joke.goodNum++;
                            joke.alreadyGood = true;
                            adapter.notifyDataSetChanged();

                        }else if(jsonResponse.statusCode == 1){
                            // 重复点赞
                            joke.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                            ToastUtil.show(context, jsonResponse.message);

                        }else if(jsonResponse.statusCode == 800){
                            // 提示用户重新登录
                            ToastUtil.showLoginRequired(context);
                        }else {
                            ToastUtil.show(context, jsonResponse.message);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void b(d<String> response) {
                        hideLoading();

                        // 检测网络，提示用户网络连接不可用
                        if(!NetworkUtil.isNetworkAvailable(context)){
                            ToastUtil.show(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    JokeAdapter.JokeActionListener listener = new JokeAdapter.JokeActionListener() {
        @Override
        public void onPraiseClick(JokeEntity joke) {
            praiseJoke(joke);
        }

        @Override
        public void onPraiseSynced(JokeEntity joke) {
            for(Object obj : jokes){
                if(obj instanceof JokeEntity){
                    JokeEntity temp = (JokeEntity) obj;
                    if(temp.id.equals(joke.id)){
                        temp.alreadyGood = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onShowJoke(JokeEntity entity) {
            if(entity != null) {
                ToastUtil.showJoke(context, entity);
            }
        }

        @Override
        public void onJokeEvent(JokeEntity entity) {
        }
    };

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
