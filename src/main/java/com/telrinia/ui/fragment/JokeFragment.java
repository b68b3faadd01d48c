/*
 * Shows a paged list of jokes for the type passed in the arguments. For page 1, the locally cached
 * list for that type is shown first and then the server is asked. A full page leaves load-more on,
 * and a short or empty page turns it off. A successful first page replaces the list and overwrites
 * the cache row, while later pages are appended. Like results and comment-count broadcasts change
 * entries in dataList in place and then refresh the adapter.
 */
package com.telrinia.ui.fragment;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.utils.StrUtils;
import com.calnetra.http.RequestHeader;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calnetra.dao.DataHelperForCache;
import com.calnetra.adapter.JokeListAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.db.Cache;
import com.calnetra.utils.TimeUtil;
import com.calnetra.entity.JokeEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.UserEntity;
import com.calnetra.entity.XiaoMiAdView;
import com.telrinia.ui.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class JokeFragment extends BaseFragment {

    /**
     * Sent as the jokeType request parameter; onCreateView replaces it from the "type" argument,
     * and it stays "3" when there are no arguments.
     */
    public String jokeType = "3";

    private int pageSize = 20;
    /**
     * A 1-based page number; the request reads this field rather than the index argument, so
     * callers must keep both in step.
     */
    private int pageIndex = 1;
    /**
     * Typed as Object, so every loop over it checks for JokeEntity before reading any fields.
     */
    private List<Object> dataList = new ArrayList<>();
    private JokeListAdapter adapter;
    private XRecyclerView recyclerView;
    private View rootView;
    private final String tag = "JokeFragment";
    /**
     * Row key in the cache table; onCreateView maps type "1" to 2, "2" to 3, "3" to 1 and "4" to
     * 4, and any other type keeps 1.
     */
    private int cacheType = 1;
    /**
     * Created and registered at most once per fragment instance, in onViewCreated, and
     * unregistered in onDestroy.
     */
    private CommentUpdateReceiver receiver;

    public JokeFragment() {
        super();
    }

    /**
     * The type is carried in the arguments bundle so that it survives recreation, which uses the
     * no-argument constructor.
     */
    public static JokeFragment newInstance(String jokeType) {

        JokeFragment fragment = new JokeFragment();
        Bundle args = new Bundle();
        args.putString("type",jokeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads only when the list is empty, so a recreated view over a kept list shows it without
        // sending a new request.
        if(dataList.size() == 0){
            loadJokes(pageIndex,pageSize);
        }

        // 视图重建时不重复注册，onDestroy 时注销
        if(receiver != null){
            return;
        }
        receiver = new CommentUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_comment_num");
        // Registration goes through the host activity, so it is skipped while the fragment is not
        // added.
        if (!isAdded()) return;
        getActivity().registerReceiver(receiver,filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        rootView = inflater.inflate(R.layout.fragment_joke_list, container, false);

        if (bundle != null) {
            jokeType = bundle.getString("type");
            if(jokeType.equals("1") ){
                cacheType = 2;
            }else if(jokeType.equals("2")){
                cacheType = 3;
            }else if(jokeType.equals("3")){
                cacheType = 1;
            }else if(jokeType.equals("4")){
                cacheType = 4;
            }
        }


        // setupRefresh must run first, because it looks up recyclerView, which setupAdapter then
        // configures.
        setupRefresh();
        setupAdapter();

        return rootView;

    }

    public void setupRefresh() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rcly_joke_list);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh starts over at page 1, so the response replaces the list
                // instead of being appended to it.
                pageIndex = 1;
                restoreCache();
                loadJokes(pageIndex,pageSize);
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request because loadJokes sends the field, not its argument.
                pageIndex++;
                loadJokes(pageIndex,pageSize);
            }
        });

    }

    private void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置RecyclerView 布局
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.ic_pulldown_grey);

        // itemListener is a field initializer, so it is already set by the time this runs.
        adapter = new JokeListAdapter(getActivity(), dataList,itemListener, true);


        recyclerView.setAdapter(adapter);
    }

    private JokeListAdapter.OnItemClickListener itemListener = new JokeListAdapter.OnItemClickListener() {

        @Override
        public void onItemGoodJoke(JokeEntity joke) {
            likeJoke(joke);
        }

        @Override
        public void onAlreadyClickGood(JokeEntity joke) {
            // Matches by id, so every entry with that id is marked, and the adapter is notified
            // once for each match.
            for(Object object : dataList){
                if(object instanceof JokeEntity){
                    JokeEntity entity = (JokeEntity) object;
                    if(entity.id.equals(joke.id)){
                        entity.alreadyGood = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }


        @Override
        public void onItemLongListener(JokeEntity joke) {

        }

        @Override
        public void onItemListener(JokeEntity joke) {
            // Entries without an id are ignored, so no detail screen opens for them.
            if(joke == null || StrUtils.isEmpty(joke.id)){
                return;
            }
            UIHelper.showJokeDetailActivity(getActivity(),joke);
        }
    };

    /**
     * Posts the like request tagged with this fragment; on error, a message appears only when the
     * device has no network.
     */
    public void likeJoke(final JokeEntity joke) {
        if (!isAdded()) return;
        String url = "https://api.example/app/joke/addJokeGood";
        OkGo.<String>post(url).tag(this)
                .params("jokeId",joke.id)
                .params("userId", UserUtil.getUser(getActivity()).id)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(getActivity()))
                .execute(new StringCallback(){

            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                Gson gson = new Gson();
                JsonResponseEntity<String> entity = gson.fromJson(data,
                        new TypeToken<JsonResponseEntity<String>>() {
                        }.getType());

                // A null parse result, as for an empty body, leaves the joke unchanged.
                if(entity == null){
                    return;
                }
                // Status 200 adds one to goodNum and marks the joke as liked, so a joke at 5 shows
                // 6; status 1 marks it as liked without counting; 800 opens login; other codes
                // only show the message.
                if(entity.statusCode == 200){
                    UIHelper.makeText(getActivity(),entity.message);
                    joke.goodNum += 1;
                    joke.alreadyGood = true;
                    adapter.notifyDataSetChanged();
                }else if(entity.statusCode == 1){
                    joke.alreadyGood = true;
                    adapter.notifyDataSetChanged();
                    UIHelper.makeText(getActivity(),entity.message);
                }else if(entity.statusCode == 800){
                    UIHelper.showLoginActivity(getActivity());
                }else{
                    UIHelper.makeText(getActivity(),entity.message);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                if(!isAdded()){
                    return;
                }
                if(!NetWorkHelper.isNetworkAvailable(getActivity())){
                    UIHelper.makeText(getActivity(),getString(R.string.network_error));
                }
            }
        });
    }


    /**
     * index goes to handleJokeResponse to choose between replacing and appending, while the
     * request sends the pageIndex field.
     */
    public void loadJokes(final int index, final int pageSize) {

        // The cached copy is shown first so that page 1 has content while the request is running.
        if(pageIndex == 1){
            restoreCache();
        }

        String url = "https://api.example/app/joke/getJokeListByTypeV2";

        // The request headers need the activity, so nothing is sent once the fragment is detached.
        if (!isAdded()) return;
        OkGo.<String>post(url).tag(this)
                .params("pageSize",String.valueOf(pageSize))
                .params("pageIndex",String.valueOf(pageIndex))
                .params("jokeType",jokeType)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(getActivity()))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        handleJokeResponse(response,index,pageSize);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        enableLoadMore();
                        // 加载更多失败时退回页码，下次重新请求这一页
                        if(pageIndex > 1){
                            pageIndex--;
                        }
                        if(!isAdded()){
                            return;
                        }
                        if(!NetWorkHelper.isNetworkAvailable(getActivity())){
                            UIHelper.makeText(getActivity(),getString(R.string.network_error));
                        }
                    }
                });

    }

    /**
     * Both helpers end any running refresh and load-more animation; they differ only in whether
     * load-more stays on.
     */
    private void disableLoadMore(){
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        recyclerView.setLoadingMoreEnabled(false);
    }

    private void enableLoadMore(){
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLoadingMoreEnabled(true);
    }

    /**
     * Writes one cache row per cacheType: an existing row is overwritten, and otherwise a new one
     * is inserted; either way it holds the list as JSON, the current user's id (empty when no user
     * is stored) and the current date.
     */
    private void cacheJokes(LinkedList<JokeEntity> dataList){
        Gson gson = new Gson();
        if (!isAdded()) return;
        UserEntity entity = UserUtil.getUser(getActivity());
        String userId = "";
        if(entity != null){
            userId = entity.id;
        }
        String createdTime = TimeUtil.getDate();
        DataHelperForCache helper = new DataHelperForCache(getActivity());
        Cache cache  = helper.Select(cacheType);
        if(cache != null){
            cache.setType(cacheType);
            cache.setUserid(userId);
            cache.setContent(gson.toJson(dataList));
            cache.setDescription("笑话");
            cache.setCreatedtime(createdTime);
            helper.Update(cache);
        }else{
            cache = new Cache();
            cache.setType(cacheType);
            cache.setUserid(userId);
            cache.setContent(gson.toJson(dataList));
            cache.setDescription("笑话");
            cache.setCreatedtime(createdTime);
            helper.Insert(cache);

        }
        // Closed on both branches; the early return above happens before the helper is opened.
        helper.Close();

    }

    /**
     * Replaces dataList with the cached list for this cacheType; a missing row or empty content
     * leaves the list as it is.
     */
    private void restoreCache(){
        if (!isAdded()) return;
        DataHelperForCache helper = new DataHelperForCache(getActivity());
        Cache cache = helper.Select(cacheType);
        if(cache != null && !StrUtils.isEmpty(cache.getContent())){
            Gson gson = new Gson();
            Type type = new TypeToken<LinkedList<JokeEntity>>() {}.getType();
            LinkedList<JokeEntity> entities = gson.fromJson(cache.getContent(), type);
            dataList.clear();
            dataList.addAll(entities);
            adapter.setData(dataList);

        }
        helper.Close();

    }


    private void handleJokeResponse(Response<String> response, int index, int pageSize) {
        // Any parse or runtime failure lands in the catch below, which turns load-more back on so
        // the list does not stay stuck loading.
        try {

            String result = response.body();
            Gson gson = new Gson();
            JsonResponseEntity<LinkedList<JokeEntity>> responseEntity = gson.fromJson(result,
                    new TypeToken<JsonResponseEntity<LinkedList<JokeEntity>>>() {
                    }.getType());
            if(responseEntity == null){
                enableLoadMore();
                return;
            }
            if (responseEntity.statusCode == 200) {
                if (responseEntity.data!= null && responseEntity.data.size() > 0) {
                    // index 1 means a first load or a refresh, so the list is replaced and cached;
                    // later pages are only appended, so the cache holds just the first page.
                    if (index == 1) {
                        dataList.clear();
                        dataList.addAll(responseEntity.data);
                        //增加缓存
                        cacheJokes(responseEntity.data);
                    } else {
                        dataList.addAll(responseEntity.data);
                    }


                    // With the notification flag on and more than 12 items, an ad goes in 12 from
                    // the end; a first page of 20 puts it at position 8, and after a second page
                    // (40 items) at 28.
                    if(AppContext.getNotificationEnabled() && dataList.size() > 12) {
                        adapter.addADViewToPosition(dataList.size() - 12,new XiaoMiAdView());
                    }


                }
                // Runs even when the reply held no items, so the adapter always receives the
                // current list.
                adapter.setData(dataList);
                // A page shorter than pageSize is taken as the last one; with pageSize 20, a reply
                // of 15 items turns load-more off, while 20 keeps it on.
                if(responseEntity.data == null || responseEntity.data.size() < pageSize){
                    disableLoadMore();
                }else{
                    enableLoadMore();
                }

            } else {
                UIHelper.makeText(getActivity(),responseEntity.message);
                enableLoadMore();
            }

        } catch (Exception e) {
            e.printStackTrace();
            enableLoadMore();
        }
    }



    /**
     * Handles the comment-count action; its intent carries the joke id and the new count, and an
     * intent without a jokeId is ignored.
     */
    class CommentUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_update_comment_num")){
                // A missing count becomes 0.
                int num = intent.getIntExtra("commentNum", 0);
                String jokeId = intent.getStringExtra("jokeId");
                if(StrUtils.isEmpty(jokeId)){
                    return;
                }
                updateCommentNum(jokeId,num);
            }
        }
    }

    /**
     * Stops at the first entry whose id matches, changes its count in place and then hands the
     * list to the adapter again.
     */
    private void updateCommentNum(String jokeId, int commentNum) {
        if(dataList == null){
            return;
        }
        for(int i=0;i<dataList.size();i++){
            if(dataList.get(i) instanceof JokeEntity){
                JokeEntity entity = (JokeEntity) dataList.get(i);
                if(entity.id.equals(jokeId)){
                    entity.commentNum = commentNum;
                    adapter.setData(dataList);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // receiver is set only in onViewCreated, so a fragment whose view was never created skips
        // this step.
        if(receiver != null){
            if (getActivity() == null) return;
            getActivity().unregisterReceiver(receiver);
        }
    }
}
