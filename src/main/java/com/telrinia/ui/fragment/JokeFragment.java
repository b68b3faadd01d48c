package com.telrinia.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.net.http.HttpClient;
import com.net.http.callback.StringCallback;
import com.net.http.model.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telrinia.dao.JokeCacheHelper;
import com.telrinia.adapter.JokeAdapter;
import com.telrinia.app.AppContext;
import com.telrinia.bean.JokeCache;
import com.telrinia.auth.AuthHeaderUtil;
import com.telrinia.util.DeviceUtils;
import com.telrinia.util.NetworkUtil;
import com.telrinia.util.StringUtil;
import com.telrinia.util.ToastUtil;
import com.telrinia.util.UserUtils;
import com.telrinia.entity.JokeEntity;
import com.telrinia.entity.JsonResponseEntity;
import com.telrinia.entity.UserEntity;
import com.telrinia.entity.XiaoMiAdView;
import com.telrinia.ui.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class JokeFragment extends BaseFragment {

    public String jokeType = "3";

    private int pageSize = 20;
    private int pageIndex = 1;
    private List<Object> dataList = new ArrayList<>();
    private JokeAdapter adapter;
    private XRecyclerView recyclerView;
    private View rootView;
    private final String tag = "JokeFragment";
    private int cacheType = 1;
    private CommentUpdateReceiver receiver;

    public JokeFragment() {
        super();
    }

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

        if(dataList.size() == 0){
            loadJokes(pageIndex,pageSize);
        }

        receiver = new CommentUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_comment_num");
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


        setupRefresh();
        setupAdapter();

        return rootView;

    }

    public void setupRefresh() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rcly_joke_list);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void a() {
                pageIndex = 1;
                restoreCache();
                loadJokes(pageIndex,pageSize);
            }

            @Override
            public void b() {
                pageIndex++;
                loadJokes(pageIndex,pageSize);
            }
        });

    }

    private void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置RecyclerView 布局
        layoutManager.b(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.ic_pulldown_grey);

        adapter = new JokeAdapter(getActivity(), dataList,itemListener, true);


        recyclerView.setAdapter(adapter);
    }

    private JokeAdapter.JokeActionListener itemListener = new JokeAdapter.JokeActionListener() {

        @Override
        public void onGood(JokeEntity joke) {
            likeJoke(joke);
        }

        @Override
        public void onGoodSynced(JokeEntity joke) {
            for(Object obj : dataList){
                if(obj instanceof JokeEntity){
                    JokeEntity entity = (JokeEntity) obj;
                    if(entity.id.equals(joke.id)){
                        entity.alreadyGood = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }


        @Override
        public void onMoreClick(JokeEntity joke) {

        }

        @Override
        public void onItemClick(JokeEntity joke) {
            if(joke == null || StringUtil.isEmpty(joke.id)){
                return;
            }
            ToastUtil.showJokeDetail(getActivity(),joke);
        }
    };

    public void likeJoke(final JokeEntity joke) {
        if (!isAdded()) return;
        String url = "http://api.example/app/joke/addJokeGood";
        HttpClient.request(url).tag(this)
                .params("jokeId",joke.id)
                .params("userId", UserUtils.getUser(getActivity()).id)
                .isMultipart(false)
                .headers("Authorization", AuthHeaderUtil.getAuthorization(getActivity()))
                .execute(new StringCallback(){

            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                Gson gson = new Gson();
                JsonResponseEntity<String> entity = gson.fromJson(data,
                        new TypeToken<JsonResponseEntity<String>>() {
                        }.getType());

                if(entity == null){
                    return;
                }
                if(entity.statusCode == 200){
                    ToastUtil.showToast(getActivity(),entity.message);
                    joke.goodNum += 1;
                    joke.alreadyGood = true;
                    adapter.notifyDataSetChanged();
                }else if(entity.statusCode == 1){
                    joke.alreadyGood = true;
                    adapter.notifyDataSetChanged();
                    ToastUtil.showToast(getActivity(),entity.message);
                }else if(entity.statusCode == 800){
                    ToastUtil.showLogin((Context) getActivity());
                }else{
                    ToastUtil.showToast(getActivity(),entity.message);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                if(!isAdded()){
                    return;
                }
                if(!NetworkUtil.isNetworkAvailable(getActivity())){
                    ToastUtil.showToast(getActivity(),getString(R.string.network_error));
                }
            }
        });
    }


    public void loadJokes(final int index, final int pageSize) {

        if(pageIndex == 1){
            restoreCache();
        }

        String url = "http://api.example/app/joke/getJokeListByTypeV2";

        if (!isAdded()) return;
        HttpClient.request(url).tag(this)
                .params("pageSize",String.valueOf(pageSize))
                .params("pageIndex",String.valueOf(pageIndex))
                .params("jokeType",jokeType)
                .isMultipart(false)
                .headers("Authorization", AuthHeaderUtil.getAuthorization(getActivity()))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        handleJokeResponse(response,index,pageSize);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        enableLoadMore();
                        if(!isAdded()){
                            return;
                        }
                        if(!NetworkUtil.isNetworkAvailable(getActivity())){
                            ToastUtil.showToast(getActivity(),getString(R.string.network_error));
                        }
                    }
                });

    }

    private void disableLoadMore(){
        recyclerView.A();
        recyclerView.C();
        recyclerView.setLoadingMoreEnabled(false);
    }

    private void enableLoadMore(){
        recyclerView.C();
        recyclerView.A();
        recyclerView.setLoadingMoreEnabled(true);
    }

    private void cacheJokes(LinkedList<JokeEntity> dataList){
        Gson gson = new Gson();
        if (!isAdded()) return;
        UserEntity entity = UserUtils.getUser(getActivity());
        String userId = "";
        if(entity != null){
            userId = entity.id;
        }
        String deviceName = DeviceUtils.getDeviceName();
        JokeCacheHelper helper = new JokeCacheHelper(getActivity());
        JokeCache cache  = helper.findByType(cacheType);
        if(cache != null){
            cache.setType(cacheType);
            cache.setUserId(userId);
            cache.setContent(gson.toJson(dataList));
            cache.setTitle("笑话");
            cache.setDeviceName(deviceName);
            helper.update(cache);
        }else{
            cache = new JokeCache();
            cache.setType(cacheType);
            cache.setUserId(userId);
            cache.setContent(gson.toJson(dataList));
            cache.setTitle("笑话");
            cache.setDeviceName(deviceName);
            helper.insert(cache);

        }
        helper.close();

    }

    private void restoreCache(){
        if (!isAdded()) return;
        JokeCacheHelper helper = new JokeCacheHelper(getActivity());
        JokeCache cache = helper.findByType(cacheType);
        if(cache != null && !StringUtil.isEmpty(cache.getContent())){
            Gson gson = new Gson();
            Type type = new TypeToken<LinkedList<JokeEntity>>() {}.getType();
            LinkedList<JokeEntity> entities = gson.fromJson(cache.getContent(), type);
            dataList.clear();
            dataList.addAll(entities);
            adapter.setData(dataList);

        }
        helper.close();

    }


    private void handleJokeResponse(Response<String> response, int index, int pageSize) {
        try {

            String result = response.body();
            Gson gson = new Gson();
            JsonResponseEntity<LinkedList<JokeEntity>> responseEntity = gson.fromJson(result,
                    new TypeToken<JsonResponseEntity<LinkedList<JokeEntity>>>() {
                    }.getType());
            if(responseEntity == null){
                return;
            }
            if (responseEntity.statusCode == 200) {
                if (responseEntity.data!= null && responseEntity.data.size() > 0) {
                    if (index == 1) {
                        dataList.clear();
                        dataList.addAll(responseEntity.data);
                        //增加缓存
                        cacheJokes(responseEntity.data);
                    } else {
                        dataList.addAll(responseEntity.data);
                    }


                    if(AppContext.getNotificationEnabled() && dataList.size() > 12) {
                        adapter.insertItem(dataList.size() - 12,new XiaoMiAdView());
                    }


                }
                adapter.setData(dataList);
                if(responseEntity.data.size() < pageSize){
                    disableLoadMore();
                }else{
                    enableLoadMore();
                }

            } else {
                ToastUtil.showToast(getActivity(),responseEntity.message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    class CommentUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_update_comment_num")){
                int num = intent.getIntExtra("commentNum", 0);
                String jokeId = intent.getStringExtra("jokeId");
                if(StringUtil.isEmpty(jokeId)){
                    return;
                }
                updateCommentNum(jokeId,num);
            }
        }
    }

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

        if(receiver != null){
            if (!isAdded()) return;
            getActivity().unregisterReceiver(receiver);
        }
    }
}
