/*
 * Lists the jokes of one category, fetched from the server page by page, in an XRecyclerView with
 * pull-to-refresh, load-more and a like action on each joke. onCreate reads the category from the
 * intent, builds the adapter and forces a refresh. A refresh resets pageIndex to 1 and calls
 * loadJokes, while load-more increments pageIndex first. The response callback either replaces or
 * extends the shared jokes list, decides whether another page may exist, and switches between the
 * empty view and the list. A like goes through the adapter's listener to praiseJoke, which updates
 * that joke in place and redraws the list.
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
import com.calnetra.adapter.JokeListAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.entity.JokeEntity;
import com.calnetra.entity.JsonResponseEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CategoryJokeActivity extends TitleForActivity {
    private final String tag = "CategoryJokeActivity";
    /**
     * The activity itself as a Context, used by the network callbacks, the adapter and the
     * UIHelper calls.
     */
    private Context context = this;

    private XRecyclerView recyclerView;
    private MultipleStatusView statusView;
    private JokeListAdapter adapter;
    /**
     * List shared with the adapter. loadJokes clears it for page 1 and appends to it for later
     * pages.
     */
    private List<Object> jokes = new ArrayList<>();

    // 页数从1开始
    private int pageIndex = 1;
    /**
     * Also serves as the last-page test: a page with fewer than 20 items turns load-more off.
     */
    private int pageSize = 20;
    /**
     * Sent as the categoryId request parameter. It stays "" when the intent carries no extras.
     */
    private String categoryId = "";
    private String categoryName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_joke);

        super.initViews();

        initViews();
        // Must run before setupAdapter, because setupAdapter starts the first load and that
        // request sends categoryId.
        readIntentExtras();
        setupAdapter();
    }

    /**
     * 获取传递过来的数据
     */
    private void readIntentExtras(){
        Bundle bundle = getIntent().getExtras();

        if(bundle != null){
            // If the extras lack a key, getString returns null, so these fields can end up null
            // rather than "".
            categoryName = bundle.getString("categoryName");
            categoryId = bundle.getString("categoryId");
        }

        titleText.setText(categoryName);
    }

    @Override
    public void initViews() {
        recyclerView = (XRecyclerView) findViewById(R.id.rcly_joke_list);
        statusView = (MultipleStatusView) findViewById(R.id.view_empty);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1, so the success handler clears the list
                // instead of appending to it.
                pageIndex = 1;
                loadJokes();
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request is sent. Both failure paths step it
                // back, so the same page is requested again next time.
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
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 设置刷新动画
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.ic_pulldown_grey);

        adapter = new JokeListAdapter(context, jokes, listener, false);
        recyclerView.setAdapter(adapter);

        // 强制自动刷新
        recyclerView.refresh();
    }

    /**
     * 加载笑话列表
     */
    public void loadJokes(){

        // Sends form parameters, not multipart, with the Authorization header. tag(this) files the
        // request under this activity in OkGo.
        OkGo.<String>post("https://api.funnyapp.example/app/joke/getJokeListByCategoryIdV2")
                .tag(this)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageIndex", String.valueOf(pageIndex))
                .params("categoryId", categoryId)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();

                        String json = response.body();
                        Gson gson = new Gson();
                        // Parses the body into the generic wrapper holding a list of jokes. Gson
                        // returns null for an empty body, and the next check stops handling in
                        // that case.
                        JsonResponseEntity<LinkedList<JokeEntity>> jsonResponse = gson.fromJson(json, new TypeToken<JsonResponseEntity<LinkedList<JokeEntity>>>() {}.getType());
                        // 解析的json错误
                        if(jsonResponse == null){
                            return;
                        }

                        // 服务器处理正常状态
                        if(jsonResponse.statusCode == 200){
                            if(jsonResponse.data != null){
                                // Example: a refresh that returns 20 items leaves the list holding
                                // 20. Load-more for page 2 then returns 5, so the list holds 25.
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
                            UIHelper.makeText(context, jsonResponse.message);
                            // On a server error status, a load-more page is rolled back so the
                            // next scroll asks for it again; page 1 stays at 1.
                            if (pageIndex > 1) pageIndex--;
                            showLoadMore();
                        }

                        // 第一页返回数据为空，展示空页面
                        if(pageIndex == 1 && jokes.size() == 0){
                            statusView.setVisibility(View.VISIBLE);
                            statusView.showEmpty();
                            recyclerView.setVisibility(View.GONE);
                            // 还有数据，正常显示
                        }else {
                            statusView.showContent();
                            recyclerView.setVisibility(View.VISIBLE);
                            statusView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // 关闭动画
                        hideLoading();
                        // 加载更多失败，页码退回，下次重新加载这一页
                        if (pageIndex > 1) pageIndex--;
                        // Ends both spinners and keeps load-more enabled, so the user can retry by
                        // scrolling.
                        showLoadMore();
                        // 检测网络，提示用户网络连接不可用
                        if(!NetWorkHelper.isNetworkAvailable(context)){
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * 赞笑话
     */
    public void praiseJoke(final JokeEntity joke) {

        // Reads the stored user's id directly, so a user record must exist before a like is sent.
        OkGo.<String>post("https://api.funnyapp.example/app/joke/addJokeGood")
                .tag(this)
                .params("jokeId", joke.id)
                .params("userId", UserUtil.getUser(context).id)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();

                        String json = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<String> jsonResponse = gson.fromJson(json, new TypeToken<JsonResponseEntity<String>>() {}.getType());

                        // 解析的json错误
                        if(jsonResponse == null){
                            return;
                        }

                        // 服务器处理正常状态
                        if(jsonResponse.statusCode == 200){
                            UIHelper.makeText(context, jsonResponse.message);
                            // Updates the count and the liked flag on the joke object itself
                            // instead of reloading. notifyDataSetChanged then redraws every row.
                            joke.goodNum++;
                            joke.alreadyGood = true;
                            adapter.notifyDataSetChanged();

                        }else if(jsonResponse.statusCode == 1){
                            // 重复点赞
                            joke.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                            UIHelper.makeText(context, jsonResponse.message);

                        }else if(jsonResponse.statusCode == 800){
                            // 提示用户重新登录
                            UIHelper.showLoginActivity(context);
                        }else {
                            UIHelper.makeText(context, jsonResponse.message);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        hideLoading();

                        // 检测网络，提示用户网络连接不可用
                        if(!NetWorkHelper.isNetworkAvailable(context)){
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Adapter callbacks: a like goes to praiseJoke, a tap opens the detail screen for a non-null
     * entity, and a long press does nothing.
     */
    JokeListAdapter.OnItemClickListener listener = new JokeListAdapter.OnItemClickListener() {
        @Override
        public void onItemGoodJoke(JokeEntity joke) {
            praiseJoke(joke);
        }

        @Override
        public void onAlreadyClickGood(JokeEntity joke) {
            // Marks every list entry whose id equals the clicked joke's id as already liked,
            // skipping entries that are not JokeEntity. Each matching entry's id must be non-null
            // for equals to be called on it.
            for(Object object : jokes){
                if(object instanceof JokeEntity){
                    JokeEntity item = (JokeEntity) object;
                    if(item.id.equals(joke.id)){
                        item.alreadyGood = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onItemListener(JokeEntity entity) {
            if(entity != null) {
                UIHelper.showJokeDetailActivity(context, entity);
            }
        }

        @Override
        public void onItemLongListener(JokeEntity entity) {
        }
    };

    /**
     * Used when the last page has been reached: ends both spinners and turns load-more off.
     */
    private void hideLoadMore(){
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        recyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * Ends both spinners and leaves load-more on, so another page can still be requested.
     */
    private void showLoadMore(){
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLoadingMoreEnabled(true);
    }
}
