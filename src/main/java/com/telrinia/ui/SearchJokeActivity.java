/*
 * Keyword search over jokes, with paged results, liking, sharing, copying and native ads inside
 * the list. Each edit of the search box posts a delayed message. The handler reads the trimmed
 * text, requires at least two characters, resets to the first page and calls loadJokes. loadJokes
 * also serves pull-to-refresh and load-more, and it fills the shared jokes list that the adapter
 * displays. When ads are enabled, each successful page with data requests a batch of ads, and the
 * load callback places one ad for the current page and records its position for removal on close.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.utils.StrUtils;
import com.calnetra.http.RequestHeader;
import com.lzy.okgo.OkGo;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telrinia.R;
import com.telrinia.ui.dialog.ShareJokeDialog;
import com.calnetra.adapter.JokeListAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.entity.JokeEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索笑话页面
 */
public class SearchJokeActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener {

    /**
     * 广告在第8条出现
     */
    public static int adStartPosition = 8;
    /**
     * 广告间隔，以20条为间隔
     */
    public static int adInterval = 20;
    private final String tag = "SearchJokeActivity";

    private Context context = this;

    /**
     * Pages are numbered from 1. A new search or a refresh resets pageIndex to this value, and
     * loadJokes compares against it to decide between replacing and appending results.
     */
    private final int firstPage = 1;
    /**
     * Also the load-more threshold: a page with fewer items than this turns load-more off.
     */
    private int pageSize = 20;
    private int pageIndex = firstPage;


    private EditText searchInput;
    private TextView cancelButton;
    private XRecyclerView jokeList;
    private MultipleStatusView statusView;

    /**
     * Typed as Object, and the code that reads it checks entries with instanceof before treating
     * them as jokes.
     */
    private List<Object> jokes = new ArrayList<>();
    private JokeListAdapter adapter;

    /**
     * Set only by the handler, so refresh and load-more keep using the last accepted search term,
     * not the text currently typed.
     */
    private String keyword;

    /**
     * 广告数组
     */
    private List<NativeExpressADView> adViews;

    /**
     * 广告位集合,以广告View为key，以广告位在jokes列表中的位置为value
     */
    public HashMap<NativeExpressADView, Integer> adPositions = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_joke);
        initViews();
        initRecyclerView();

    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.edt_search);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        jokeList = (XRecyclerView) findViewById(R.id.rcly_search_joke);
        statusView = (MultipleStatusView) findViewById(R.id.view_empty);
        cancelButton.setOnClickListener(cancelClickListener);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit posts its own message and none are removed, so the handler runs once
                // per edit, one second after it, each time reading the text as it is then.
                handler.sendEmptyMessageDelayed(1,1000);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        jokeList.setLayoutManager(linearLayoutManager);
        jokeList.setRefreshProgressStyle(22);
        jokeList.setLoadingMoreProgressStyle(7);
        jokeList.setArrowImageView(R.drawable.ic_pulldown_grey);
        adapter = new JokeListAdapter(context, jokes, jokeListener, true);
        jokeList.setAdapter(adapter);

        jokeList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes loadJokes clear the existing results before adding
                // the new ones.
                pageIndex = firstPage;
                loadJokes();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; both failure paths in loadJokes step it back so
                // the same page is asked for again next time.
                pageIndex++;
                loadJokes();
            }
        });
    }

    private JokeListAdapter.OnItemClickListener jokeListener = new JokeListAdapter.OnItemClickListener() {
        @Override
        public void onItemGoodJoke(JokeEntity joke) {
            likeJoke(joke);
        }

        @Override
        public void onAlreadyClickGood(JokeEntity joke) {
            // Marks every entry whose id matches, not only the clicked instance, and refreshes the
            // whole adapter on each match.
            for (Object object : jokes) {
                if (object instanceof JokeEntity) {
                    JokeEntity jokeEntity = (JokeEntity) object;
                    if (jokeEntity.id.equals(joke.id)) {
                        jokeEntity.alreadyGood = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onItemListener(JokeEntity joke) {
            // Entries without an id are ignored for sharing, and the long-press handler below
            // ignores them for copying too.
            if (joke == null || StrUtils.isEmpty(joke.id)) {
                return;
            }
            new ShareJokeDialog(context, joke.content, joke.id, null).show(getSupportFragmentManager(), "share");
        }

        @Override
        public void onItemLongListener(JokeEntity joke) {
            if (joke == null || StrUtils.isEmpty(joke.id)) {
                return;
            }
            StrUtils.copyToClipboard(context, joke.content);
            UIHelper.makeText(context, "复制成功");
        }
    };

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the cancel view closes the screen; any other view id passed to this listener
            // does nothing.
            switch (view.getId()) {
                case R.id.tv_cancel:
                    finish();
                    break;
            }
        }
    };

    /**
     * 加载笑话列表
     */
    private void loadJokes() {
        String url = "https://www.humor-app.example/api/joke/searchJokeListV2";

        OkGo.<String>post(url).
                tag(this).
                        params("keyWord", keyword, new boolean[0]).
                        params("pageSize", String.valueOf(pageSize), new boolean[0]).
                        params("pageIndex", String.valueOf(pageIndex), new boolean[0]).
                        isMultipart(false).
                        headers("Authorization", RequestHeader.getAuthorizationValue(context)).
                        execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                SearchJokeActivity.this.hideLoading();
                                String jsonStr = response.body();
                                Gson gson = new Gson();
                                // Parsed as a LinkedList of jokes; the size check below casts data
                                // back to LinkedList.
                                JsonResponseEntity entity = gson.fromJson(jsonStr, new TypeToken<JsonResponseEntity<LinkedList<JokeEntity>>>() {
                                }.getType());
                                if (entity == null) {
                                    return;
                                }
                                if (entity.statusCode == 200) {
                                    if (entity.data != null) {
                                        // Page 1 replaces the list and later pages append to it.
                                        if (pageIndex == firstPage) {
                                            jokes.clear();
                                            jokes.addAll((Collection) entity.data);
                                        } else {
                                            jokes.addAll((Collection) entity.data);
                                        }
                                        // Ads are requested once for each page that returned data.
                                        // Placement happens later in onADLoaded, using pageIndex
                                        // as it is when the ads arrive.
                                        if (AppContext.getIsShowAdv()) {
                                            loadAds();
                                        }
                                    }
                                    adapter.setData(jokes);
                                    // With pageSize 20, a page of 13 items turns load-more off,
                                    // while exactly 20 leaves it on, so the next load may return
                                    // an empty page.
                                    if (entity.data == null || ((LinkedList) entity.data).size() < pageSize) {
                                        disableLoadMore();
                                    } else {
                                        enableLoadMore();
                                    }
                                } else {
                                    UIHelper.makeText(context, entity.message);
                                    // A rejected later page steps pageIndex back so the next
                                    // load-more asks for it again.
                                    if (pageIndex > firstPage) pageIndex--;
                                    enableLoadMore();
                                }
                                // The empty view shows only for page 1 with no items; an empty or
                                // failed later page keeps the existing list visible.
                                if (pageIndex == firstPage && jokes.size() == 0) {
                                    statusView.showEmpty();
                                    jokeList.setVisibility(View.GONE);
                                    statusView.setVisibility(View.VISIBLE);
                                } else {
                                    statusView.showContent();
                                    jokeList.setVisibility(View.VISIBLE);
                                    statusView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                SearchJokeActivity.this.hideLoading();
                                // 加载更多失败，页码退回，下次重新加载这一页
                                if (pageIndex > firstPage) pageIndex--;
                                enableLoadMore();
                                if (!NetWorkHelper.isNetworkAvailable(context)) {
                                    UIHelper.makeText(context, getString(R.string.network_error));
                                }
                            }
                        });
    }

    /**
     * 禁用加载更多
     */
    private void disableLoadMore() {
        // Both completion calls are made because the same loader serves refresh and load-more and
        // does not track which one started the request.
        jokeList.loadMoreComplete();
        jokeList.refreshComplete();
        jokeList.setLoadingMoreEnabled(false);
    }

    /**
     * 启用加载更多
     */
    private void enableLoadMore() {
        jokeList.refreshComplete();
        jokeList.loadMoreComplete();
        jokeList.setLoadingMoreEnabled(true);
    }

    /**
     * 点赞笑话
     *
     * @param joke 当前笑话
     */
    public void likeJoke(final JokeEntity joke) {

        // The current user's id is read when the like is sent.
        OkGo.<String>post("https://www.humor-app.example/api/joke/addJokeGood").
                tag(this).
                        params("jokeId", joke.id, new boolean[0]).
                        params("userId", UserUtil.getUser(context).id, new boolean[0]).
                        isMultipart(false).
                        headers("Authorization", RequestHeader.getAuthorizationValue(context)).
                        execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                SearchJokeActivity.this.hideLoading();
                                String jsonStr = response.body();
                                JsonResponseEntity entity = new Gson().fromJson(jsonStr, new TypeToken<JsonResponseEntity<String>>() {
                                }.getType());
                                if (entity == null) {
                                    return;
                                }
                                // Statuses as handled: 200 counts the like locally; 1 marks the
                                // joke liked without changing the count; 800 opens login; any
                                // other status shows the server message.
                                if (entity.statusCode == 200) {
                                    UIHelper.makeText(context, entity.message);
                                    joke.goodNum++;
                                    joke.alreadyGood = true;
                                    adapter.notifyDataSetChanged();
                                } else if (entity.statusCode == 1) {
                                    joke.alreadyGood = true;
                                    adapter.notifyDataSetChanged();
                                    UIHelper.makeText(context, entity.message);
                                } else if (entity.statusCode == 800) {
                                    UIHelper.showLoginActivity(context);
                                } else {
                                    UIHelper.makeText(context, entity.message);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                SearchJokeActivity.this.hideLoading();
                                if (!NetWorkHelper.isNetworkAvailable(context)) {
                                    UIHelper.makeText(context, getString(R.string.network_error));
                                }
                            }
                        });
    }

    /**
     * handler，用于处理搜索
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Reads the input box again instead of any message data, so the search uses
                    // the text present when the message is handled.
                    keyword = searchInput.getText().toString().trim();
                    // For example "a" is rejected and "ab" passes; a rejection leaves pageIndex,
                    // keyword handling and the shown results unchanged, apart from having stored
                    // the new keyword.
                    if (StrUtils.isEmpty(keyword) || keyword.length() < 2) {
                        UIHelper.makeText(context, "请输入两个或两个以上字符");
                        return;
                    }
                    // Resetting to page 1 makes loadJokes replace the results rather than append
                    // to them.
                    pageIndex = firstPage;
                    loadJokes();
                    break;
            }
        }
    };
    @Override
    public void onNoAD(AdError adError) {
        Log.i(tag, String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Log.i(tag, "onADLoaded: " + list.size());

        // Each delivered batch replaces the previous one; insertAd then indexes into the newest
        // batch.
        adViews = list;
        insertAd();
    }

    private void loadAds() {
        float density = getResources().getDisplayMetrics().density;
        int width = getResources().getDisplayMetrics().widthPixels;
        // Converts the screen width from pixels to dp, e.g. 1080 px at density 3.0 gives 360 dp,
        // which is passed with a height of 100 dp.
        int adWidth = (int) ((float) width / density);
        ADSize adSize = new ADSize(adWidth, 100); // 广告尺寸，宽高以dp为单位
        // A new ad manager is built on each call, with this activity as the listener that receives
        // the load and close callbacks.
        NativeExpressAD adManager = new NativeExpressAD(context, adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        // Asks for 10 ads; insertAd picks from the batch with (pageIndex - 1) % 10, so page 12
        // uses index 1.
        adManager.loadAD(10);
    }

    private void insertAd() {
        if (adViews == null || adViews.size() == 0) {
            return;
        }
        // An ad is placed only if the batch has an entry at this page's index.
        if ((pageIndex - 1) % 10 < adViews.size()) {
            // Page 1 gives 8, page 2 gives 8 + 20 + 1 = 29 and page 3 gives 8 + 40 + 2 = 50; the
            // last term adds one slot for each earlier page. If the position is not below
            // jokes.size(), this page gets no ad.
            int position = adStartPosition + adInterval * (pageIndex - 1) + (pageIndex - 1);
            if (position < jokes.size()) {
                // Records where the view was placed so onADClosed can remove it at that index.
                adPositions.put(adViews.get((pageIndex - 1) % 10), position);
                adapter.addAdView(position, adViews.get((pageIndex - 1) % 10));
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i(tag, "onRenderFail: " + nativeExpressADView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i(tag, "onRenderSuccess: " + nativeExpressADView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.i(tag, "onADExposure: " + nativeExpressADView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.i(tag, "onADClicked: " + nativeExpressADView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i(tag, "onADClosed: " + nativeExpressADView.toString());
        if (adapter != null) {
            // Looks up the position that insertAd stored for this view.
            int position = adPositions.get(nativeExpressADView);
            adapter.removeAdView(position, nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i(tag, "onADLeftApplication: " + nativeExpressADView.toString());
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(tag, "onADOpenOverlay: " + nativeExpressADView.toString());
    }
}
