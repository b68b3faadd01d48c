/*
 * Shows a paged list of jokes for one joke type and keeps a local cache of the first page. The
 * "type" argument, "1" to "4", sets both the request's jokeType and the cache slot. When page 1
 * loads, readCache first shows the stored jokes, and then a POST fetches the page. parseData then
 * replaces or extends the shared mData list, rewrites the cache for page 1 and uses the page's
 * length to decide whether load-more stays on. pageIndex is shared by refresh, load-more and the
 * request, and onError rolls it back. A broadcast receiver keeps comment counts in step with the
 * detail screen.
 */
package com.calnetra.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calnetra.adapter.JokeListAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.dao.DataHelperForCache;
import com.calnetra.db.Cache;
import com.calnetra.db.CacheType;
import com.calnetra.entity.JokeEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.UserEntity;
import com.calnetra.entity.XiaoMiAdView;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.TimeUtil;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tornero.activity.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class JokeFragment extends BaseFragment {
    private View view;
    private final String TAG = "JokeFragment";
    /**
     * Shared with the adapter and the receiver. It may hold items that are not jokes, so every
     * loop checks instanceof before casting.
     */
    private List<Object> mData = new ArrayList<>();
    private JokeListAdapter mAdapter;
    /**
     * The page counter starts at 1, and the request sends this field rather than the cPage
     * argument.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Stays "3" when the fragment has no arguments, which matches the default TYPE_JOKE_NEAR slot.
     */
    public String type = "3";
    private int cacheType = CacheType.TYPE_JOKE_NEAR;
    private XRecyclerView rcly_joke_list;
    private TextView tv_title;

    public JokeFragment() {
        // Required empty public constructor
    }

    /**
     * 详情页广播的评论数：更新列表中该笑话的评论数
     */
    private final BroadcastReceiver commentNumReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every item whose id matches gets the broadcast count, 0 if the extra is missing, and
            // the adapter refreshes once for each match.
            String jokeId = intent.getStringExtra("jokeId");
            for (Object item : mData) {
                if (item instanceof JokeEntity && ((JokeEntity) item).id.equals(jokeId)) {
                    ((JokeEntity) item).commentNum = intent.getIntExtra("commentNum", 0);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the activity here and removed in onDestroy, so updates
        // keep arriving while only the view is destroyed.
        requireActivity().registerReceiver(commentNumReceiver, new IntentFilter("action_update_comment_num"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requireActivity().unregisterReceiver(commentNumReceiver);
    }

    public static JokeFragment newInstance(String type) {
        // Puts the type in the arguments Bundle, which onCreateView reads back.
        JokeFragment fragment = new JokeFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches only when mData is empty, so a re-created view whose list is still in memory
        // keeps it without a new request.
        if (mData.size() == 0)
            getJokeList(pageIndex, pageSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        view = inflater.inflate(R.layout.fragment_joke_list, container, false);
        if (bundle != null) {
            // "1" maps to text, "2" to image, "3" to near and "4" to random; any other value keeps
            // the earlier cacheType.
            type = bundle.getString("type");
            if (type.equals("1")) {
                cacheType = CacheType.TYPE_JOKE_TXT;
            } else if (type.equals("2")) {
                cacheType = CacheType.TYPE_JOKE_IMG;
            } else if (type.equals("3")) {
                cacheType = CacheType.TYPE_JOKE_NEAR;
            } else if (type.equals("4")) {
                cacheType = CacheType.TYPE_JOKE_RANDOM;
            }
        }
        // initView has to run first, because initData configures the rcly_joke_list that initView
        // looks up.
        initView();
        initData();
        return view;
    }

    public void initView() {
        rcly_joke_list = view.findViewById(R.id.rcly_joke_list);
        tv_title = view.findViewById(R.id.tv_title);
        // Only types "3" and "4" set a title; the others keep the layout's text.
        if (type.equals("3")) {
            tv_title.setText("最近");
        } else if (type.equals("4")) {
            tv_title.setText("推荐");
        }
        rcly_joke_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1 and shows the cache. getJokeList then sees pageIndex 1
                // and reads the cache again before sending the request.
                pageIndex = 1;
                readCache();
                getJokeList(pageIndex, pageSize);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onError rolls it back if the request
                // fails.
                pageIndex = pageIndex + 1;
                getJokeList(pageIndex, pageSize);
            }
        });
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcly_joke_list.setLayoutManager(layoutManager);
        rcly_joke_list.setRefreshProgressStyle(22);
        rcly_joke_list.setLoadingMoreProgressStyle(7);
        rcly_joke_list.setArrowImageView(R.drawable.ic_pulldown_grey);
        // The adapter gets the mData list itself, so the fragment makes its changes visible
        // through notify calls or setData.
        mAdapter = new JokeListAdapter(getContext(), mData, onItemClickListener, true);
        rcly_joke_list.setAdapter(mAdapter);
    }

    private JokeListAdapter.OnItemClickListener onItemClickListener = new JokeListAdapter.OnItemClickListener() {
        @Override
        public void onItemGoodJoke(JokeEntity joke) {
            addGoodNum(joke);
        }

        @Override
        public void onAlreadyClickGood(JokeEntity joke) {
            // Matches by id rather than by reference and refreshes the adapter for each match.
            for (Object item : mData) {
                if (item instanceof JokeEntity) {
                    JokeEntity jokeEntity = (JokeEntity) item;
                    if (jokeEntity.id.equals(joke.id)) {
                        jokeEntity.alreadyGood = true;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onItemListener(JokeEntity joke) {
            // Items with no id open nothing.
            if (joke == null || StrUtils.isEmpty(joke.id))
                return;
            UIHelper.showJokeDetailActivity(getContext(), joke);
        }

        @Override
        public void onItemLongListener(JokeEntity joke) {

        }
    };

    public void addGoodNum(JokeEntity joke) {
        // The request needs getContext() for the user id and the header, so nothing is sent while
        // the fragment is detached.
        if (!isAdded()) { // fragment 没有加载在Activity中
            return;
        }
        PostRequest<String> postRequest = OkGo.<String>post("https://www.humorhub.example/humor/joke/addJokeGood")
                .tag(this)
                .params("jokeId", joke.id)
                .params("userId", UserUtil.getUser(getContext()).id)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(getContext()));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Checked again because the fragment may have detached while the request was in
                // flight.
                if (!isAdded()) { // fragment 没有加载在Activity中
                    return;
                }
                String result = response.body();
                Gson gson = new Gson();
                JsonResponseEntity<String> jsonResponse = null;
                try {
                    // A body that is not JSON leaves jsonResponse null, and the reply is then
                    // ignored.
                    jsonResponse = gson.fromJson(result, new TypeToken<JsonResponseEntity<String>>() {
                    }.getType());
                } catch (Exception e) { // 返回的不是JSON
                    e.printStackTrace();
                }
                if (jsonResponse == null)
                    return;
                // With goodNum 5, status 200 makes it 6 and marks the joke liked. Status 1 only
                // marks it liked and leaves 5, status 800 opens login, and any other status shows
                // the message.
                if (jsonResponse.statusCode == 200) { // 点赞成功
                    UIHelper.makeText(getContext(), jsonResponse.message);
                    joke.goodNum += 1;
                    joke.alreadyGood = true;
                    mAdapter.notifyDataSetChanged();
                } else if (jsonResponse.statusCode == 1) {
                    joke.alreadyGood = true;
                    mAdapter.notifyDataSetChanged();
                    UIHelper.makeText(getContext(), jsonResponse.message);
                } else if (jsonResponse.statusCode == 800) { // 需要重新登录
                    UIHelper.showLoginActivity(getContext());
                } else {
                    UIHelper.makeText(getContext(), jsonResponse.message);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // isAdded is checked first, so getContext() is not null when it reaches the
                // network check.
                if (isAdded() && !NetWorkHelper.isNetworkAvailable(getContext())) {
                    UIHelper.makeText(getContext(), getString(R.string.network_error));
                }
            }
        });
    }

    public void getJokeList(final int cPage, final int cPageSize) {
        // Tests the field rather than cPage; every caller in this class passes pageIndex, so the
        // two match.
        if (pageIndex == 1) {
            readCache();
        }
        if (!isAdded()) { // fragment 没有加载在Activity中
            return;
        }
        // pageIndex comes from the field and pageSize from cPageSize, both sent as strings.
        PostRequest<String> postRequest = OkGo.<String>post("https://www.humorhub.example/humor/joke/getJokeListByTypeV2")
                .tag(this).params("pageSize", String.valueOf(cPageSize))
                .params("pageIndex", String.valueOf(pageIndex))
                .params("jokeType", type)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(getContext()));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // cPage keeps the page number from the time of the call, and parseData uses it to
                // choose between replacing and appending.
                parseData(response, cPage, cPageSize);
            }

            @Override
            public void onError(Response<String> response) {
                refreshComplete();
                // Example: load-more moves from 2 to 3, a failure brings it back to 2, and the
                // next load-more asks for page 3 again. A failed refresh stays at 1.
                if (pageIndex > 1) pageIndex--; // 加载更多失败：下次重试这一页
                // After the fragment has left its activity (getContext() is null) nothing is shown.
                if (isAdded() && !NetWorkHelper.isNetworkAvailable(getContext())) {
                    UIHelper.makeText(getContext(), getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * 没有更多数据
     */
    private void noMoreData() {
        // Stops both spinners and turns load-more off until refreshComplete turns it back on.
        rcly_joke_list.loadMoreComplete();
        rcly_joke_list.refreshComplete();
        rcly_joke_list.setLoadingMoreEnabled(false);
    }

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // Turns load-more back on, so a later full page or a failed request reopens paging after
        // noMoreData.
        rcly_joke_list.refreshComplete();
        rcly_joke_list.loadMoreComplete();
        rcly_joke_list.setLoadingMoreEnabled(true);
    }

    /**
     * 保存数据
     *
     * @param jokes
     */
    private void saveCache(LinkedList<JokeEntity> jokes) {
        Gson gson = new Gson();
        //尝试判断是否进行保存
        if (!isAdded()) { //在 fragment 没有加载在 activity 中的时候
            return;
        }
        // With no stored user, the cache row gets an empty user id.
        UserEntity user = UserUtil.getUser(getContext());
        String userId = "";
        if (user == null) {
            userId = "";
        } else {
            userId = user.id;
        }
        String date = TimeUtil.getDate();
        DataHelperForCache dataHelper = new DataHelperForCache(getContext());
        // There is one row per cacheType: an existing row is updated in place, and otherwise a new
        // one is inserted.
        Cache cache = dataHelper.Select(cacheType);
        if (cache != null) {
            cache.setType(cacheType);
            cache.setUserid(userId);
            // Only page 1 is cached, because parseData calls this only when cPage is 1.
            cache.setContent(gson.toJson(jokes));
            cache.setDescription("笑话");
            cache.setCreatedtime(date);
            dataHelper.Update(cache);
        } else {
            Cache myCache = new Cache();
            myCache.setType(cacheType);
            myCache.setUserid(userId);
            myCache.setContent(gson.toJson(jokes));
            myCache.setDescription("笑话");
            myCache.setCreatedtime(date);
            dataHelper.Insert(myCache);
        }
        dataHelper.Close();
    }

    private void readCache() {
        if (!isAdded()) { // fragment 没有加载在Activity中
            return;
        }
        DataHelperForCache dataHelper = new DataHelperForCache(getContext());
        Cache cache = dataHelper.Select(cacheType);
        if (cache != null) {
            // An empty content string skips parsing and leaves mData unchanged.
            if (!StrUtils.isEmpty(cache.getContent())) {
                Gson gson = new Gson();
                Type type = new TypeToken<LinkedList<JokeEntity>>() {
                }.getType();
                LinkedList<JokeEntity> list = gson.fromJson(cache.getContent(), type);
                // The cached first page replaces the whole of mData, including any later pages
                // already loaded.
                mData.clear();
                mData.addAll(list);
                mAdapter.setData(mData);
            }
        }
        dataHelper.Close();
    }

    private void parseData(Response<String> response, int cPage, int cPageSize) {
        try {
            String result = response.body();
            Gson gson = new Gson();
            JsonResponseEntity<LinkedList<JokeEntity>> jsonResponse = gson.fromJson(result, new TypeToken<JsonResponseEntity<LinkedList<JokeEntity>>>() {
            }.getType());
            if (jsonResponse == null) {
                // A null parse result, such as from an empty body, only stops the spinners.
                refreshComplete();
                return;
            }
            if (jsonResponse.statusCode == 200) {
                if (jsonResponse.data != null && jsonResponse.data.size() > 0) {
                    // Page 1 replaces the list and rewrites the cache, while later pages are
                    // appended.
                    if (cPage == 1) {
                        mData.clear();
                        mData.addAll(jsonResponse.data);
                        saveCache(jsonResponse.data);
                    } else {
                        mData.addAll(jsonResponse.data);
                    }
                    // With ads on and more than 12 items, the adapter gets position size minus 12.
                    // For example, 20 items gives 8 and 40 items gives 28.
                    if (AppContext.getIsShowAdv() && mData.size() > 12) {
                        mAdapter.addADViewToPosition(mData.size() - 12, new XiaoMiAdView());
                    }
                }
                // Called even for an empty page, so the adapter always reflects mData.
                mAdapter.setData(mData);
                // A page shorter than pageSize, or no page, means the last page: for example, 7
                // items with pageSize 20 stops load-more.
                if (jsonResponse.data == null || jsonResponse.data.size() < cPageSize) {
                    noMoreData();
                } else {
                    refreshComplete();
                }
            } else {
                // Any status other than 200 shows the server message and stops the spinners.
                UIHelper.makeText(getContext(), jsonResponse.message);
                refreshComplete();
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON, is printed and only stops the spinners.
            e.printStackTrace();
            refreshComplete();
        }
    }
}
