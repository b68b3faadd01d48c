package com.telrinia.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.a.a.c.c;
import com.a.a.j.d;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrinia.app.AppContext;
import com.telrinia.auth.AuthHeaderUtil;
import com.telrinia.util.NetworkUtil;
import com.telrinia.util.ToastUtil;
import com.telrinia.util.UserUtils;
import com.telrinia.entity.JsonResponseEntity;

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
        newButton.setText("提交");
        contentEdit = (EditText) findViewById(R.id.feedback_edt_content);
        contactEdit = (EditText) findViewById(R.id.feedback_edt_lineMe);

        // 提交意见反馈
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(contentEdit.getText().toString().trim().equals("")){
                    ToastUtil.show(context, "请输入内容");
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
            ToastUtil.showLoginRequired(context);
            return;
        }

        String id = UserUtils.getUser(context).id;
        String content = contentEdit.getText().toString();
        String contact = contactEdit.getText().toString();

        com.a.a.a_2.a("http://api.funnyapp.example/app/other/insertFeedback")
                .a(this)
                .a("userId", id)
                .a("content", content)
                .a("linkMe", contact)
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
                            if(jsonResponse.data != null){
                                ToastUtil.show(context, jsonResponse.message);
                                // 返回
                                finish();
                            }

                        }else if(jsonResponse.statusCode == 800){
                            // 提示用户重新登录
                            ToastUtil.showLoginRequired(context);
                        }else {
                            ToastUtil.show(context, jsonResponse.message);
                        }
                    }

                    @Override
                    public void b(d<String> response) {
                        // 关闭动画
                        hideLoading();
                        // 检测网络，提示用户网络连接不可用
                        if(!NetworkUtil.isNetworkAvailable(context)){
                            ToastUtil.show(context, getString(R.string.network_error));
                        }
                    }
                });
    }

}
