/*
 * Collects feedback text and optional contact details and posts them to the server. The title
 * bar's newButton, relabelled as submit, checks that the content is not blank before calling
 * submitFeedback. submitFeedback needs a logged-in state and sends the user id, the content and
 * the contact text. A 200 status with data closes the screen, while status 800 opens the login
 * screen.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.http.RequestHeader;
import com.lzy.okgo.OkGo;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.app.AppContext;
import com.calnetra.entity.JsonResponseEntity;

public class FeedbackActivity extends TitleForActivity {

    private Context context = this;

    private EditText contentEdit;
    private EditText contactEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        super.initViews();
        // 初始化UI
        initViews();
    }

    @Override
    public void initViews() {
        titleText.setText("意见反馈");
        // newButton and titleText come from the base class and are ready only after
        // super.initViews, which onCreate calls first.
        newButton.setText("提交");
        contentEdit = (EditText) findViewById(R.id.feedback_edt_content);
        contactEdit = (EditText) findViewById(R.id.feedback_edt_lineMe);

        // 提交意见反馈
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blank check trims, so input made only of spaces counts as empty. The contact
                // field may be left empty.
                if(contentEdit.getText().toString().trim().equals("")){
                    UIHelper.makeText(context, "请输入内容");
                }else {
                    submitFeedback();
                }
            }
        });
    }

    /**
     * 提交意见反馈
     */
    private void submitFeedback(){
        // 检测本地是否存在登录的账户信息，若存在，则获取账户id
        if(!AppContext.getLoggedIn()){
            UIHelper.showLoginActivity(context);
            return;
        }

        // Once logged in, the stored user must exist, because its id is read directly.
        String id = UserUtil.getUser(context).id;
        // The content is sent as typed, without the trimming used in the blank check.
        String content = contentEdit.getText().toString();
        String contact = contactEdit.getText().toString();

        OkGo.<String>post("https://api.funnyapp.example/app/other/insertFeedback")
                .tag(this)
                .params("userId", id)
                .params("content", content)
                .params("linkMe", contact)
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
                            // The screen closes only when data is non-null. A 200 status with null
                            // data leaves it open and shows no message.
                            if(jsonResponse.data != null){
                                UIHelper.makeText(context, jsonResponse.message);
                                // 返回
                                finish();
                            }

                        }else if(jsonResponse.statusCode == 800){
                            // 提示用户重新登录
                            UIHelper.showLoginActivity(context);
                        }else {
                            UIHelper.makeText(context, jsonResponse.message);
                        }
                    }

                    // Only a missing network produces a message. Other request failures just stop
                    // the loading animation.
                    @Override
                    public void onError(Response<String> response) {
                        // 关闭动画
                        hideLoading();
                        // 检测网络，提示用户网络连接不可用
                        if(!NetWorkHelper.isNetworkAvailable(context)){
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

}
