/*
 * Shows the signed-in user's messages in a paged, pull-to-refresh list. A tap marks a message read
 * and opens a notice or a joke, and a long press deletes the message after a confirm dialog.
 * loadMessages posts a page request for the shared pageIndex and pageSize. Its callback either
 * replaces the messages list (page 1) or appends to it, and this is the same list the adapter
 * shows. The finishLoading helpers then switch load-more on or off, and updateEmptyState swaps the
 * list for the status view. Refresh sets pageIndex back to 1, load-more raises it, and a failed
 * load-more lowers it again. Every callback drops its response once the fragment is no longer
 * added.
 */
package com.telrinia.ui.fragment;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.utils.StrUtils;
import com.calnetra.http.RequestHeader;
import com.lzy.okgo.OkGo;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calnetra.adapter.MessageListAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.MessageEntity;
import com.calnetra.entity.UserEntity;
import com.calnetra.eventbus.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import com.telrinia.ui.R;
import com.calnetra.widget.CommonDialog;
import com.telrinia.widget.NoticeDialog;


import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息的Fragment
 */

public class MessageFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView,
     * so they are usable only while a view exists.
     */
    @BindView(R.id.rcly_list)
    XRecyclerView rclyList;
    @BindView(R.id.view_empty)
    MultipleStatusView viewEmpty;
    /**
     * Replaced on every onCreateView, because each binding can be unbound only once.
     */
    Unbinder unbinder;

    // View、Adapter
    private View rootView;
    /**
     * Built over the same messages list object, so changing that list and notifying is enough to
     * update the rows.
     */
    private MessageListAdapter messageAdapter;

    // Dialog
    private CommonDialog confirmDialog;

    // 数据
    private List<MessageEntity> messages = new ArrayList<>();
    /**
     * A page shorter than this is taken as the last one; for example, 12 items against 20 turns
     * load-more off.
     */
    private int pageSize = 20;
    /**
     * One-based. The value 1 means the response replaces the list instead of being appended.
     */
    private int pageIndex = 1;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so the layout and the loaded list are kept. initViews
        // and its first load run only on the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initViews();
        } else {
            // A view can have only one parent, so the reused root is detached from its old
            // container before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView 已解除绑定，重用的视图要重新绑定
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The checks below need getView(), because they touch bound views that are null before
        // creation and after destruction.
        super.setUserVisibleHint(isVisibleToUser);
        // 没有视图时（创建前或销毁后）不处理
        if (isVisibleToUser && getView() != null) {
            // 消息列表为空或需要刷新时重新加载数据
            if (messages.size() == 0 || AppContext.firstLaunch) {
                // Cleared first, so the forced reload from the global flag happens only once.
                AppContext.firstLaunch = false;
                // Resetting to page 1 makes the response replace the list.
                pageIndex = 1;
                loadMessages();
            }

            // 如果是未登录用户，则显示空的状态
            if (!AppContext.getLoggedIn()) {
                // For a logged-out user, any rows left from a previous session are dropped.
                // loadMessages above sends nothing in this case and only stops the spinners.
                pageIndex = 1;
                messages.clear();
                updateEmptyState();
            }
        }
    }

    /**
     * Runs once per inflation: it sets up the list, the adapter callbacks and the paging listener,
     * then requests the first page.
     */
    private void initViews() {
        // 初始化消息列表
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rclyList.setLayoutManager(manager);
        rclyList.setRefreshProgressStyle(22);
        rclyList.setLoadingMoreProgressStyle(7);
        rclyList.setArrowImageView(R.drawable.ic_pulldown_grey);
        viewEmpty.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 初始化Adapter
        messageAdapter = new MessageListAdapter(getActivity(), messages
                , new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemListener(final MessageEntity message) {
                // A null item is ignored, so neither the read request nor any navigation happens.
                if (message == null) {
                    return;
                }

                // 标记为已读
                markAsRead(message);

                // markAsRead above is asynchronous, so the dialog or detail screen opens whatever
                // its result is.
                switch (message.messageType) {
                    // Types 1, 4 and 5 show a notice dialog with the type name and title. Any type
                    // not listed here gets only the read marking.
                    case 1:
                    case 4:
                    case 5:
                        // 显示通知
                        final NoticeDialog noticeDialog = new NoticeDialog(getActivity()
                                , message.messageTypeName, message.title);
                        noticeDialog.setOnNoticeDismissListener(new NoticeDialog.OnNoticeDismissListener() {
                            @Override
                            public void onDismiss() {
                                noticeDialog.dismiss();
                            }
                        });
                        noticeDialog.show();
                        break;

                    // Types 2 and 3 open the joke detail, but only when jokeId is non-empty.
                    case 2:
                    case 3:
                        // 打开对应的笑话
                        if (!StrUtils.isEmpty(message.jokeId)) {
                            UIHelper.showJokeDetailActivity(getActivity(), message.jokeId);
                        }

                        break;
                }
            }

            @Override
            public void onItemLongListener(final MessageEntity message) {
                if (message == null) {
                    return;
                }

                // 弹出确认框
                confirmDialog = new CommonDialog(getActivity(), "确定删除该条消息吗？");
                // The confirmDialog field is overwritten on each long press. Sure dismisses the
                // dialog and then starts the delete; Cancel only dismisses it.
                confirmDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                    @Override
                    public void ClickSure() {
                        confirmDialog.dismiss();
                        deleteMessage(message);
                    }

                    @Override
                    public void ClickCancel() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        });

        rclyList.setAdapter(messageAdapter);
        // Refresh goes back to page 1 and replaces the list. Load-more raises pageIndex before the
        // request, and onError in loadMessages undoes that step.
        rclyList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadMessages();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadMessages();
            }
        });

        // 加载数据
        loadMessages();
    }

    /**
     * 删除消息
     *
     * @param message 要删除的消息
     */
    private void deleteMessage(final MessageEntity message) {
        // With no stored user, nothing is sent and no message is shown.
        final UserEntity user = UserUtil.getUser(getActivity());
        if (user == null) {
            return;
        }

        // 删除消息
        OkGo.<String>post("https://www.service.example/api/message/deleteMyMessage")
                .tag(this)
                .params("messageId", message.id, new boolean[0])
                .params("userId", user.id, new boolean[0])
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancelDialog();

                        // Responses that arrive after the fragment has left its activity are
                        // dropped before any view or context is used.
                        if (!isAdded()) {
                            return;
                        }

                        final String responseStr = response.body();
                        JsonResponseEntity<String> entity = new Gson().fromJson(responseStr
                                , new TypeToken<JsonResponseEntity<String>>() {
                                }.getType());

                        if (entity == null) {
                            return;
                        }

                        // 成功
                        if (entity.statusCode == 200) {
                            // The row is removed only after the server reports 200. The empty view
                            // appears only if pageIndex is also 1.
                            messages.remove(message);
                            messageAdapter.notifyDataSetChanged();
                            updateEmptyState();
                        }
                        // 登录失效
                        else if (entity.statusCode == 800) {
                            UIHelper.showLoginActivity(getActivity());
                            // Besides opening login, this stops the list indicators and turns
                            // load-more back on.
                            finishLoadingHasMore();
                        }
                        // 其他错误
                        else {
                            UIHelper.makeText(getActivity(), entity.message);
                            finishLoadingHasMore();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancelDialog();

                        if (!isAdded()) {
                            return;
                        }

                        // 若是网络原因失败则进行提示
                        if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
                            UIHelper.makeText(getActivity(), getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * 将消息标记为已读
     *
     * @param message 消息信息实体类
     */
    private void markAsRead(final MessageEntity message) {
        // With no stored user, the item is still opened by the caller but no read request is sent.
        final UserEntity user = UserUtil.getUser(getActivity());
        if (user == null) {
            return;
        }

        // 已读的消息则不再刷新列表
        if (message.isRead == 1) {
            return;
        }

        // 将该消息标记为已读
        OkGo.<String>post("https://www.service.example/api/message/updateMyMessageState")
                .tag(this)
                .params("messageId", message.id, new boolean[0])
                .params("userId", user.id, new boolean[0])
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancelDialog();

                        // 界面销毁后不再执行操作
                        if (!isAdded()) {
                            return;
                        }

                        final String responseStr = response.body();
                        JsonResponseEntity<String> entity = new Gson().fromJson(responseStr
                                , new TypeToken<JsonResponseEntity<String>>() {}.getType());
                        if (entity == null) return;

                        // 成功
                        if (entity.statusCode == 200) {
                            // 将列表中对应的消息设为已读
                            for (int i = 0; i < messages.size(); i++) {
                                if (messages.get(i).id == message.id) {
                                    messages.get(i).isRead = 1;
                                    break;
                                }
                            }
                            messageAdapter.notifyDataSetChanged();
                            updateEmptyState();

                            // 触发刷新消息的动作
                            EventBus.getDefault().post(new MessageEvent());
                        }
                        // 登录失效
                        else if (entity.statusCode == 800) {
                            UIHelper.showLoginActivity(getActivity());
                        } else {
                            UIHelper.makeText(getActivity(), entity.message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancelDialog();

                        if (!isAdded()) {
                            return;
                        }

                        // 若是网络原因失败则进行提示
                        if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
                            UIHelper.makeText(getActivity(), getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * 加载消息列表
     */
    private void loadMessages() {
        // 得到用户信息，未登录则不请求数据
        final UserEntity userEntity = UserUtil.getUser(getActivity());
        // A stored user and the logged-in flag are both required. Otherwise only the pull and
        // load-more indicators are stopped.
        if (userEntity == null || !AppContext.getLoggedIn()) {
            finishLoadingHasMore();
            return;
        }

        // 加载消息列表
        OkGo.<String>post("https://www.service.example/api/message/getMyMessageList")
                .tag(this)
                .params("userId", userEntity.id, new boolean[0])
                .params("pageSize", String.valueOf(pageSize), new boolean[0])
                .params("pageIndex", String.valueOf(pageIndex), new boolean[0])
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancelDialog();

                        if (!isAdded()) {
                            return;
                        }

                        final String responseStr = response.body();
                        JsonResponseEntity<LinkedList<MessageEntity>> entity = null;
                        // Gson throws on a body that is not JSON. entity then stays null and the
                        // code below only resets the indicators.
                        try {
                            entity = new Gson().fromJson(responseStr
                                    , new TypeToken<JsonResponseEntity<LinkedList<MessageEntity>>>() {
                                    }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }

                        if (entity == null) {
                            finishLoadingHasMore();
                            return;
                        }

                        // 成功
                        if (entity.statusCode == 200) {
                            // Null data leaves the list unchanged but, as checked below, still
                            // counts as the last page.
                            if (entity.data != null) {
                                // 如果重新加载数据要清空原有的数据
                                if (pageIndex == 1) {
                                    // Page 1 clears the list first, so a refresh never keeps stale
                                    // rows.
                                    messages.clear();
                                    messages.addAll(entity.data);
                                } else {
                                    messages.addAll(entity.data);
                                }
                            }
                            // The adapter gets the same list reference, whether or not data was
                            // added.
                            messageAdapter.setData(messages);

                            // 加载到最后一页
                            if (entity.data == null || entity.data.size() < pageSize) {
                                finishLoadingNoMore();
                            } else {
                                finishLoadingHasMore();
                            }
                        }
                        // 登录失效
                        else if (entity.statusCode == 800) {
                            UIHelper.showLoginActivity(getActivity());
                            finishLoadingHasMore();
                        }
                        // 其他错误
                        else {
                            UIHelper.makeText(getActivity(), entity.message);
                            finishLoadingHasMore();
                        }

                        // 更新消息为空的界面状态
                        updateEmptyState();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // 界面销毁后不执行任何操作
                        if (!isAdded()) {
                            return;
                        }

                        cancelDialog();
                        finishLoadingHasMore();

                        // 加载更多失败时退回页码，下次重新请求这一页
                        if (pageIndex > 1) {
                            pageIndex--;
                        }

                        // 更新消息为空的界面状态
                        if (pageIndex == 1 && messages.size() == 0) {
                            viewEmpty.showError();
                        }

                        // 若是网络原因失败则进行提示
                        if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
                            UIHelper.makeText(getActivity(), getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * 根据是否有数据来更新空的消息的界面状态
     */
    private void updateEmptyState() {
        // Empty only when on page 1 with no messages. Otherwise the list is shown, even if it is
        // empty on a later page.
        if (pageIndex == 1 && messages.size() == 0) {
            viewEmpty.showEmpty();
            rclyList.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            viewEmpty.showContent();
            rclyList.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both the refresh and load-more indicators and disables further load-more once the last
     * page has been reached.
     */
    private void finishLoadingNoMore() {
        rclyList.loadMoreComplete();
        rclyList.refreshComplete();
        rclyList.setLoadingMoreEnabled(false);
    }

    /**
     * Stops both indicators and re-enables load-more. It is used after partial pages, errors and
     * the not-logged-in case alike.
     */
    private void finishLoadingHasMore() {
        rclyList.refreshComplete();
        rclyList.loadMoreComplete();
        rclyList.setLoadingMoreEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null. rootView itself is kept and rebound in the next
        // onCreateView.
        unbinder.unbind();
    }
}
