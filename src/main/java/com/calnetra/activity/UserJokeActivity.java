/*
 * Shows a paged, pull-to-refresh list of jokes in one of three modes set by the "type" extra: the
 * user's collection (1), the user's own jokes (3) or jokes posted by a given user (7). onCreate
 * builds the views, reads the extras, then attaches the adapter and triggers a refresh, and
 * onResume reloads page one again. getJokeList picks the endpoint for the mode, and all list
 * requests share one callback, which fills or extends mData and decides whether load-more stays
 * on. A long press removes an item from the collection or deletes an own joke after a confirmation
 * dialog, and likes go through addGoodNum.
 */
package com.calnetra.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calnetra.adapter.JokeListAdapter;
import com.calnetra.entity.JokeEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.widget.CommonDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornero.activity.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 用户笑话/我的收藏
 */
public class UserJokeActivity extends TitleForActivity {

    private Context mContext = this;
    private XRecyclerView rcly_user_joke;
    private MultipleStatusView view_empty;
    private JokeListAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled on page 1, appended to on
     * later pages and edited in place on removal, and each change is followed by adapter.setData.
     */
    private List<Object> mData;
    private ImageView iv_addJoke;
    /**
     * 1-based page number sent with every list request; refresh and onResume reset it to 1, and
     * load-more advances it.
     */
    private int pageIndex =1;
    private int pageSize = 20;
    /**
     * Any other value, including 0 when the intent has no extras, matches no case in getJokeList,
     * so no list is loaded.
     */
    private int type = 0;//1：我的收藏；3：个人笑话（管理笑话）；7：查看用户发布的笑话
    /**
     * Id of the user whose jokes are shown in mode 7; getJokeList compares it with the signed-in
     * id to choose the endpoint.
     */
    private String user_Id = "";
    private CommonDialog commonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_joke);
        super.initView();
        initView();
        // getActivityData must run before initData, because initData ends with refresh(), and that
        // load goes through getJokeList, whose switch needs type and user_Id already read.
        getActivityData();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads page 1, and the callback then clears and refills
        // mData rather than appending.
        pageIndex = 1;
        getJokeList();
    }

    private void getActivityData(){
        tv_title.setText("我的笑话");
        iv_addJoke = findViewById(R.id.iv_addJoke);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            tv_title.setText(bundle.getString("title"));
            type = bundle.getInt("type");
            user_Id = bundle.getString("userId");
            // Only the own-jokes mode wires the add button; in the other modes tapping it does
            // nothing here.
            if(type==3){
                iv_addJoke.setOnClickListener(v->{
                    // 发布笑话
                    UIHelper.showAddJoke(mContext);
                });
            }
        }

    }

    @Override
    public void initView() {
        rcly_user_joke = findViewById(R.id.rcly_user_joke);
        view_empty = findViewById(R.id.view_empty);
        // Created before initData builds the adapter on it, so the activity and the adapter work
        // on the same list object.
        mData = new ArrayList<>();

        rcly_user_joke.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getJokeList();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request and stepped back if the request
                // fails.
                pageIndex++;
                getJokeList();
            }
        });
    }

    private void initData(){
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcly_user_joke.setLayoutManager(manager);
        rcly_user_joke.setRefreshProgressStyle(22);
        rcly_user_joke.setLoadingMoreProgressStyle(7);
        rcly_user_joke.setArrowImageView(R.drawable.ic_pulldown_grey);
        adapter = new JokeListAdapter(mContext, mData, onItemClickListener, true);
        rcly_user_joke.setAdapter(adapter);
        rcly_user_joke.refresh();
    }

    private JokeListAdapter.OnItemClickListener onItemClickListener = new JokeListAdapter.OnItemClickListener() {
        @Override
        public void onItemGoodJoke(JokeEntity joke) {
            addGoodNum(joke);
        }

        @Override
        public void onAlreadyClickGood(JokeEntity joke) {
            // Entries are matched by id, not by reference, so every entry with that id is marked
            // and the list is redrawn once per match.
            for (Object item : mData) {
                if(item instanceof JokeEntity) {
                    if (((JokeEntity)item).id.equals(joke.id)) {
                        ((JokeEntity)item).alreadyGood = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onItemListener(JokeEntity joke) {
            if(joke!=null){
                UIHelper.showJokeDetailActivity(mContext, joke);
            }
        }

        @Override
        public void onItemLongListener(final JokeEntity joke) {
            // Needs a non-null joke with an id; only modes 1 and 3 offer removal, so long presses
            // in mode 7 do nothing.
            if(joke!=null && !StrUtils.isEmpty(joke.id)){
                // Read once and captured as final for the request sent from the dialog.
                final String userId = UserUtil.getUser(mContext).id;

                switch(type){
                    case 1://我的收藏
                        commonDialog = new CommonDialog(mContext,"确定要取消该笑话收藏吗？");
                        commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                            @Override
                            public void ClickSure() {
                                commonDialog.dismiss();
                                OkGo.<String>post("https://www.laughs.example/app/joke/removeJokeCollect")// 请求方式和请求url
                                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                                        .params("userId", userId)
                                        .params("jokeId",joke.id)
                                        .isMultipart(false)
                                        .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                cancleLoadingDialog();
                                                String content = response.body();
                                                JsonResponseEntity entity;
                                                Gson gson = new Gson();
                                                Type type = new TypeToken<JsonResponseEntity>(){}.getType();
                                                try {
                                                    entity = gson.fromJson(content, type);
                                                } catch (JsonSyntaxException e) {
                                                    onError(response);
                                                    return;
                                                }
                                                // An empty answer (null) is a failed uncollect.
                                                if(entity!=null && entity.statusCode==200){
                                                    // The entry is dropped locally only after the server
                                                    // confirms with 200, then the list is handed back to
                                                    // the adapter.
                                                    mData.remove(joke);
                                                    adapter.setData(mData);
                                                } else{
                                                    UIHelper.makeText(mContext, "取消收藏失败");
                                                }
                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                if(!NetWorkHelper.isNetworkAvailable(mContext)){
                                                    UIHelper.makeText(mContext, getString(R.string.network_error));
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void ClickCancel() {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.show();
                        break;
                    case 3://个人笑话（管理笑话）
                        commonDialog = new CommonDialog(mContext,"确定要删除该笑话吗？");
                        commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                            @Override
                            public void ClickSure() {
                                commonDialog.dismiss();
                                OkGo.<String>post("https://www.laughs.example/app/joke/removeJoke")// 请求方式和请求url
                                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                                        .params("userId", userId)
                                        .params("jokeId",joke.id)
                                        .isMultipart(false)
                                        .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                cancleLoadingDialog();
                                                String content = response.body();
                                                JsonResponseEntity entity;
                                                Gson gson = new Gson();
                                                Type type = new TypeToken<JsonResponseEntity>(){}.getType();
                                                try {
                                                    entity = gson.fromJson(content, type);
                                                } catch (JsonSyntaxException e) {
                                                    onError(response);
                                                    return;
                                                }

                                                if(entity!=null && entity.statusCode==200){
                                                    // Same flow as the uncollect case; only the endpoint
                                                    // and the failure message differ.
                                                    mData.remove(joke);
                                                    adapter.setData(mData);
                                                } else{
                                                    UIHelper.makeText(mContext, "删除失败");
                                                }
                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                if(!NetWorkHelper.isNetworkAvailable(mContext)){
                                                    UIHelper.makeText(mContext, getString(R.string.network_error));
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void ClickCancel() {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.show();
                        break;
                }
            }
        }
    };



    public void getJokeList(){
        // The signed-in user's id; modes 1 and 3 always send it, while mode 7 sends it only when
        // it equals user_Id.
        String userId = UserUtil.getUser(mContext).id;
        switch (type) {
            case 1://我的收藏
                OkGo.<String>post("https://www.laughs.example/app/joke/getMyCollectV2")// 请求方式和请求url
                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                        .params("userId", userId)
                        .params("pageIndex", String.valueOf(pageIndex))
                        .params("pageSize", String.valueOf(pageSize))
                        .isMultipart(false)
                        .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                        .execute(callback);
                break;

            case 3://个人笑话（管理笑话）
                OkGo.<String>post("https://www.laughs.example/app/joke/getMyJokeV2")// 请求方式和请求url
                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                        .params("userId", userId)
                        .params("pageIndex", String.valueOf(pageIndex))
                        .params("pageSize", String.valueOf(pageSize))
                        .isMultipart(false)
                        .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                        .execute(callback);
                break;

            case 7://查看用户发布笑话
                // In mode 7, viewing one's own jokes uses the own-jokes endpoint with the
                // signed-in id; any other user_Id, including null, goes to the user-jokes endpoint
                // with user_Id.
                if(userId!=null && userId.equals(user_Id)){
                    OkGo.<String>post("https://www.laughs.example/app/joke/getMyJokeV2")// 请求方式和请求url
                            .tag(this)// 请求的 tag, 主要用于取消对应的请求
                            .params("userId", userId)
                            .params("pageIndex", String.valueOf(pageIndex))
                            .params("pageSize", String.valueOf(pageSize))
                            .isMultipart(false)
                            .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                            .execute(callback);
                }else{
                    OkGo.<String>post("https://www.laughs.example/app/joke/getUserJokeV2")// 请求方式和请求url
                            .tag(this)// 请求的 tag, 主要用于取消对应的请求
                            .params("userId", user_Id)
                            .params("pageIndex", String.valueOf(pageIndex))
                            .params("pageSize", String.valueOf(pageSize))
                            .isMultipart(false)
                            .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                            .execute(callback);
                }
                break;
        }

    }

    StringCallback callback = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
            cancleLoadingDialog();
            String content = response.body();
            JsonResponseEntity entity;
            Gson gson = new Gson();
            // The TypeToken fixes data to LinkedList<JokeEntity>, so Gson builds a LinkedList,
            // which is what lets the casts to Collection and LinkedList below hold.
            Type type = new TypeToken<JsonResponseEntity<LinkedList<JokeEntity>>>(){}.getType();
            try {
                entity = gson.fromJson(content, type);
            } catch (JsonSyntaxException e) {
                // A body that is no JSON (an error page) fails like a request error.
                onError(response);
                return;
            }
            if (null == entity) {
                // an empty answer: a failed request, which ends the spinners
                onError(response);
                return;
            }
            if(entity.statusCode==200){//成功
                if(entity.data!=null){
                    // Page 1 replaces the list and later pages append to it: for example, page 1
                    // with 20 items, then page 2 with 7, leaves 27 entries.
                    if (pageIndex == 1) {
                        mData.clear();
                        mData.addAll((Collection<JokeEntity>) entity.data);
                        // An empty first page hides the list and shows the empty view; a
                        // non-empty one shows the list again.
                        if(mData.size()==0){
                            view_empty.setVisibility(View.VISIBLE);
                            view_empty.showEmpty();
                            rcly_user_joke.setVisibility(View.GONE);
                        }else{
                            view_empty.setVisibility(View.GONE);
                            rcly_user_joke.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mData.addAll((Collection<JokeEntity>) entity.data);
                    }
                }else{
                    // A null data on page 1 shows the empty view only when nothing is listed yet;
                    // otherwise the earlier items stay on screen.
                    if (pageIndex == 1 && mData.size()==0) {
                        view_empty.setVisibility(View.VISIBLE);
                        view_empty.showEmpty();
                        rcly_user_joke.setVisibility(View.GONE);
                    }
                }
                adapter.setData(mData);
                // A page shorter than pageSize marks the end: with pageSize 20, a page of 13 turns
                // load-more off, while a full page of 20 keeps it on even if the next page is
                // empty.
                if (entity.data == null || ((LinkedList) entity.data).size() < pageSize) {
                    // 加载触底
                    noMoreData();
                } else {
                    refreshComplete();
                }
            } else if(entity.statusCode==800){
                // Status 800 sends the user to the login screen.
                UIHelper.showLoginActivity(mContext);
            }else{
                // Other status codes end the spinners but keep load-more enabled, so the user can
                // retry the same page.
                UIHelper.makeText(mContext, entity.message);
                refreshComplete();
                if (pageIndex > 1) pageIndex--;
            }
        }

        @Override
        public void onError(Response<String> response) {
            cancleLoadingDialog();
            // Both spinners stop and load-more is turned back on; a toast appears only when the
            // device is offline.
            refreshComplete();
            // For example, a load-more for page 4 that fails puts pageIndex back to 3, so the next
            // load-more asks for page 4 again; a failed refresh stays on 1.
            if (pageIndex > 1) pageIndex--;
            if(!NetWorkHelper.isNetworkAvailable(mContext)){
                UIHelper.makeText(mContext, getString(R.string.network_error));
            }
        }

    };

    /**
     * Called once the last page is reached: it stops both spinners and turns load-more off until a
     * later response goes through refreshComplete.
     */
    private void noMoreData() {
        rcly_user_joke.loadMoreComplete();
        rcly_user_joke.refreshComplete();
        rcly_user_joke.setLoadingMoreEnabled(false);
    }

    /**
     * Stops both spinners and turns load-more back on; it is called after full pages and after
     * failures.
     */
    private void refreshComplete() {
        rcly_user_joke.refreshComplete();
        rcly_user_joke.loadMoreComplete();
        rcly_user_joke.setLoadingMoreEnabled(true);
    }

    /**
     * Sends a like for the joke and updates that same JokeEntity object in place, so
     * notifyDataSetChanged shows the change without reloading the list.
     */
    public void addGoodNum(JokeEntity joke){
        OkGo.<String>post("https://www.laughs.example/app/joke/addJokeGood")// 请求方式和请求url
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .params("jokeId", joke.id)
                .params("userId",UserUtil.getUser(mContext).id)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        String content = response.body();
                        JsonResponseEntity entity;
                        Gson gson = new Gson();
                        Type type = new TypeToken<JsonResponseEntity<String>>(){}.getType();
                        try {
                            entity = gson.fromJson(content, type);
                        } catch (JsonSyntaxException e) {
                            onError(response);
                            return;
                        }
                        if (null == entity) return;
                        if(entity.statusCode==200){
                            UIHelper.makeText(mContext, entity.message);
                            // Only status 200 raises goodNum, by one and locally; the count is not
                            // fetched again.
                            joke.goodNum++;
                            joke.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                        } else if(entity.statusCode==1){//已经赞过了
                            joke.alreadyGood = true;
                            adapter.notifyDataSetChanged();
                            UIHelper.makeText(mContext, entity.message);
                        }else if(entity.statusCode==800){//重新登录
                            UIHelper.showLoginActivity(mContext);
                        }else{
                            UIHelper.makeText(mContext, entity.message);
                            // Other statuses leave the joke unchanged and only show the message
                            // and redraw the rows.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        if(!NetWorkHelper.isNetworkAvailable(mContext)){
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });
    }


}
