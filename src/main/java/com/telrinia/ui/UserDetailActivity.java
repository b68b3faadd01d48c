/*
 * Shows one user's profile header and a paged, pull-to-refresh list of that user's jokes, and lets
 * the viewer like them. onCreate binds the views, then initRecyclerView reads userId and nickName
 * from the intent and requests the profile and the first joke page. Every joke page, whether from
 * refresh or load-more, goes to the shared dataCallback, which reads pageIndex to choose between
 * replacing and appending to the jokes list the adapter shows. pageIndex is raised before a
 * load-more request and stepped back on failure, so the next load-more retries the same page.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.http.RequestHeader;
import com.lzy.okgo.OkGo;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calnetra.adapter.JokeListAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.entity.JokeEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.UserEntity;
import com.calnetra.widget.RoundImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UserDetailActivity extends BaseActivity {

    private final String tag = UserDetailActivity.class.getSimpleName();
    private Context context = this;
    private RoundImageView headImage;
    private ImageView sexImage;
    private TextView nickNameText;

    private TextView integralText;
    private TextView signatureText;
    private TextView titleText;
    private ImageView returnButton;
    /**
     * Passed to the adapter at construction and again through setData after each page; entries
     * that are not JokeEntity are skipped when marking likes.
     */
    private List<Object> jokes = new ArrayList<Object>();
    /**
     * 1-based page number sent with each joke request: onRefresh resets it to 1, onLoadMore raises
     * it before the request, and failure paths lower it again but never below 1.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size and also used as the end-of-paging threshold in dataCallback.
     */
    private int pageSize = 20;
    private XRecyclerView jokeList;
    private JokeListAdapter adapter;
    /**
     * Title for the collapsed app bar; starts from the intent extra and is replaced by the
     * profile's nickname once showUserInfo runs.
     */
    private String nickName = "";
    private String userId = "";
    private AppBarLayout appBarLayout;
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgV_return) {
                UserDetailActivity.this.finish();
            }
        }
    };
    private JokeListAdapter.OnItemClickListener jokeActionListener = new JokeListAdapter.OnItemClickListener() {
        @Override
        public void onItemGoodJoke(JokeEntity entity) {
            likeJoke(entity);
        }

        @Override
        public void onAlreadyClickGood(JokeEntity entity) {
            // Matches by id, not by reference, so every loaded copy with that id is marked; each
            // list item's id must be non-null because equals is called on it.
            for (Object object : jokes) {
                if (object instanceof JokeEntity) {
                    JokeEntity item = (JokeEntity) object;
                    if (item.id.equals(entity.id)) {
                        item.alreadyGood = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onItemListener(JokeEntity entity) {
            // A null entity opens no detail screen.
            if (entity != null)
                UIHelper.showJokeDetailActivity(context, entity);
        }

        @Override
        public void onItemLongListener(JokeEntity entity) {

        }
    };
    StringCallback dataCallback = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
            String responseBody = response.body();
            // The body is parsed as a status wrapper around a list of jokes; a null parse result
            // returns at once, leaving the list and the spinners as they were.
            JsonResponseEntity<LinkedList<JokeEntity>> entity = new Gson().fromJson(responseBody, new TypeToken<JsonResponseEntity<LinkedList<JokeEntity>>>() {
            }.getType());
            if (entity == null) return;
            if (entity.statusCode == 200) {
                if (entity.data != null) {
                    // Page 1 replaces the list (first load or refresh) and later pages append;
                    // with pageSize 20, page 3 adds items 41 to 60 after the 40 already shown.
                    if (pageIndex == 1) {
                        jokes.clear();
                        jokes.addAll(entity.data);
                    } else {
                        jokes.addAll(entity.data);
                    }
                    AppContext.getNotificationEnabled();
                }
                // Runs for every 200 reply, even one without data, so the adapter is always
                // rebound to the current list.
                adapter.setData(jokes);
                // A page shorter than pageSize ends paging, e.g. 13 items with pageSize 20
                // disables load-more; so does a 200 response without data.
                if (entity.data == null || entity.data.size() < pageSize) {
                    onNoMoreData();
                } else {
                    onLoadComplete();
                }
            } else if (entity.statusCode == 800) {
                // Status 800 steps the page back and stops the spinners before opening the login
                // screen, so the same page is asked for again on the next load-more.
                if (pageIndex > 1) pageIndex--;
                onLoadComplete();
                UIHelper.showLoginActivity(context);
            } else {
                UIHelper.makeText(context, entity.message);
                if (pageIndex > 1) pageIndex--; // the failed page loads again next time
                onLoadComplete();
            }
        }

        // Failure always stops the spinners and takes the page back, but a message is shown only
        // when the device has no network; server-side failures stay silent.
        @Override
        public void onError(Response<String> response) {
            // For example, a failed load-more of page 4 leaves pageIndex at 3, so the next
            // load-more requests page 4 again.
            if (pageIndex > 1) pageIndex--;
            onLoadComplete();
            if (!NetWorkHelper.isNetworkAvailable(context)) {
                UIHelper.makeText(context, UserDetailActivity.this.getString(R.string.network_error));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide is only touched from the main thread and only while the activity is neither
        // finishing nor destroyed (Glide refuses a destroyed activity, whose loads it clears itself).
        if (Util.isOnMainThread()) {
            if (!isFinishing() && !isDestroyed()) {
                Glide.with(this).pauseRequests();
            }
        }
    }

    /**
     * Must run after setContentView, since every view is looked up in the inflated layout; it ends
     * by starting the data loads through initRecyclerView.
     */
    public void initViews() {
        jokeList = (XRecyclerView) findViewById(R.id.rcly_user_joke);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        headImage = (RoundImageView) findViewById(R.id.img_head);
        sexImage = (ImageView) findViewById(R.id.imgv_sex);
        nickNameText = (TextView) findViewById(R.id.tv_nickName);
        integralText = (TextView) findViewById(R.id.tv_integrale);
        signatureText = (TextView) findViewById(R.id.tv_signature);
        titleText = (TextView) findViewById(R.id.tv_title);
        returnButton = (ImageView) findViewById(R.id.imgV_return);
        assert returnButton != null;
        returnButton.setOnClickListener(backClickListener);
        // Only the fully collapsed state shows nickName as the title; the expanded and in-between
        // states clear it.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    titleText.setText("");
                } else if (state == State.COLLAPSED) {
                    titleText.setText(nickName);
                } else {
                    titleText.setText("");
                }
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The extras are read before any request, so both loads see this userId; a missing extra
        // leaves the field null.
        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("nickName");
        loadUserInfo(userId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        jokeList.setLayoutManager(layoutManager);
        jokeList.setRefreshProgressStyle(22);
        jokeList.setLoadingMoreProgressStyle(7);
        jokeList.setArrowImageView(R.drawable.ic_pulldown_grey);
        // The adapter gets the same jokes list that dataCallback later fills, and it reports likes
        // and taps through jokeActionListener.
        adapter = new JokeListAdapter(context, jokes, jokeActionListener, false, false);
        jokeList.setAdapter(adapter);
        jokeList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadJokes();

            }

            @Override
            public void onLoadMore() {
                // Raised before loading; dataCallback lowers it again if this page fails.
                pageIndex++;
                loadJokes();
            }
        });
        // The first load on opening the screen is handled like a refresh of page 1, so
        // dataCallback replaces rather than appends.
        pageIndex = 1;
        loadJokes();
    }

    private void loadUserInfo(String userId) {
        // The request is tagged with the activity so that OkGo can cancel it by that tag; only a
        // reply that parses reaches showUserInfo, and parse errors are caught and printed.
        OkGo.<String>post("https://www.humorapp.example/api/user/getUserInfoByUserId")
                .tag(this)
                .params("userId", userId, new boolean[0])
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();
                        try {
                            String responseBody = response.body();
                            JsonResponseEntity<UserEntity> entity = new Gson().fromJson(responseBody, new TypeToken<JsonResponseEntity<UserEntity>>() {
                            }.getType());

                            if (entity == null) return;
                            showUserInfo(entity);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        hideLoading();
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Only status 200 with data fills the header; another status shows the server message, and a
     * 200 reply without data changes nothing.
     */
    private void showUserInfo(JsonResponseEntity<UserEntity> entity) {
        if (entity.statusCode == 200) {
            if (entity.data != null) {
                // Overwrites the intent's nickname, so the collapsed title follows the server's
                // value from here on.
                nickName = entity.data.nickName;
                try {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_default_user_head);
                    // thumbnail(0.1f) first shows a copy at a tenth of the size; the try keeps a
                    // Glide failure from stopping the rest of the header being filled.
                    Glide.with(context).load(entity.data.headUrl).thumbnail(0.1f).apply(options).into(headImage);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Sex codes 0, 1 and 2 each pick an icon; any other value leaves the icon
                // unchanged.
                if (entity.data.sex == 0) {
                    sexImage.setImageResource(R.drawable.ic_sex_null);
                } else if (entity.data.sex == 1) {
                    sexImage.setImageResource(R.drawable.ic_sex_men);
                } else if (entity.data.sex == 2) {
                    sexImage.setImageResource(R.drawable.ic_sex_women);
                }
                nickNameText.setText("昵称:" + nickName);
                signatureText.setText(entity.data.signature);
                integralText.setText(String.valueOf(entity.data.integral));
            }
        } else
            UIHelper.makeText(context, entity.message);
    }

    /**
     * 加载段子数据
     */
    private void loadJokes() {
        // The viewer's own id selects the endpoint, with one endpoint for the viewer's own profile
        // and another for anyone else's. Both send the same userId, page and size, and both report
        // to dataCallback.
        String myId = UserUtil.getUser(context).id;
        if (myId != null && myId.equals(userId)) {
            OkGo.<String>post("https://www.humorapp.example/api/joke/getMyJokeV2")
                    .tag(this)
                    .params("userId", userId, new boolean[0])
                    .params("pageIndex", String.valueOf(pageIndex), new boolean[0])
                    .params("pageSize", String.valueOf(pageSize), new boolean[0])
                    .isMultipart(false)
                    .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                    .execute(dataCallback);
        } else {
            OkGo.<String>post("https://www.humorapp.example/api/joke/getUserJokeV2")
                    .tag(this)
                    .params("userId", userId, new boolean[0])
                    .params("pageIndex", String.valueOf(pageIndex), new boolean[0])
                    .params("pageSize", String.valueOf(pageSize), new boolean[0])
                    .isMultipart(false)
                    .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                    .execute(dataCallback);
        }

    }

    /**
     * no more data
     */
    private void onNoMoreData() {
        // Both spinners are stopped because the call may end either a refresh or a load-more;
        // load-more stays off until onLoadComplete turns it back on.
        jokeList.loadMoreComplete();
        jokeList.refreshComplete();
        jokeList.setLoadingMoreEnabled(false);

    }

    /**
     * load complete
     */
    private void onLoadComplete() {
        // Turns load-more back on, so after a refresh or a failed request paging can continue even
        // if it had ended earlier.
        jokeList.refreshComplete();
        jokeList.loadMoreComplete();
        jokeList.setLoadingMoreEnabled(true);
    }

    /**
     * like joke
     */
    public void likeJoke(final JokeEntity entity) {
        // Sends a like for one joke as the current user; on reply the given entity is changed
        // directly and the adapter notified, so the row redraws without reloading the page.
        OkGo.<String>post("https://www.humorapp.example/api/joke/addJokeGood")
                .tag(this)
                .params("jokeId", entity.id, new boolean[0])
                .params("userId", UserUtil.getUser(context).id, new boolean[0])
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();
                        String responseBody = response.body();
                        JsonResponseEntity<String> jsonResponseEntity = new Gson().fromJson(responseBody, new TypeToken<JsonResponseEntity<String>>() {
                        }.getType());
                        if (jsonResponseEntity == null) return;
                        // Status 200 counts a new like, so goodNum 7 becomes 8. Status 1 only
                        // marks the joke as liked without changing the count, and 800 opens the
                        // login screen.
                        if (jsonResponseEntity.statusCode == 200) {
                            UIHelper.makeText(context, jsonResponseEntity.message);
                            entity.goodNum = entity.goodNum + 1;
                            entity.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                        } else if (jsonResponseEntity.statusCode == 1) {
                            entity.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                            UIHelper.makeText(context, jsonResponseEntity.message);
                        } else if (jsonResponseEntity.statusCode == 800) {
                            UIHelper.showLoginActivity(context);
                        } else {
                            UIHelper.makeText(context, jsonResponseEntity.message);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        hideLoading();
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }
}
