package com.telrinia.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.a.a.c.c;
import com.a.a.j.d;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrinia.auth.AuthHeaderUtil;
import com.telrinia.util.NetworkUtil;
import com.telrinia.util.ToastUtil;
import com.telrinia.util.UserUtils;
import com.telrinia.entity.JsonResponseEntity;

/**
 * edit user info
 */
public class UserInfoEditActivity extends TitleForActivity {

    private TextView titleText2;
    private EditText contentEdit;
    private Button saveButton;
    private int editType;
    private Context context = this;
    private String userId = "";
    /**
     * Selects the endpoint in submitUpdate; an empty value, as for an unknown type, makes saving
     * send nothing.
     */
    private String updateAction = "";
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_save) {
                // Only the nickname is required to be non-blank; after trimming, an empty
                // signature is allowed.
                if (editType == 4 && contentEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showToast(context, "昵称不能为空");
                    return;
                }
                submitUpdate();
            }
        }
    };
    c dataCallback = new c() {
        @Override
        public void a(d<String> response) {
            hideLoading();
            String responseBody = response.a();
            JsonResponseEntity<String> jsonResponseEntity = new Gson().fromJson(responseBody, new TypeToken<JsonResponseEntity<String>>() {
            }.getType());
            if (jsonResponseEntity == null) return;
            // On 200 the caller gets RESULT_OK so it can refresh; the toast is shown after
            // finish() using the still-valid context.
            if (jsonResponseEntity.statusCode == 200) {
                setResult(Activity.RESULT_OK);
                finish();
                ToastUtil.showToast(context, jsonResponseEntity.message);
            } else if (jsonResponseEntity.statusCode == 800) {
                ToastUtil.toLogin(context);
            } else {
                ToastUtil.showToast(context, jsonResponseEntity.message);
                finish();
            }
        }

        @Override
        public void b(d<String> response) {
            hideLoading();
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil.showToast(context, getString(R.string.network_error));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        super.initViews();
        initViews();
    }

    @Override
    public void initViews() {

        titleText2 = (TextView) findViewById(R.id.tv_title);
        contentEdit = (EditText) findViewById(R.id.edt_content);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(saveClickListener);
        // Default title before the type is known; an unrecognised type keeps it with an empty
        // field.
        titleText2.setText("修改昵称");
        editType = getIntent().getIntExtra("type", 0);
        if (editType == 4) {
            titleText2.setText("修改昵称");
            contentEdit.setText(UserUtils.getUser(context).nickName);
            contentEdit.setMaxLines(1);
            contentEdit.setSingleLine(true);
            contentEdit.setHint("昵称(10字以内)");
            updateAction = "updateUserNickName";
        } else if (editType == 6) {
            titleText2.setText("个人签名");
            contentEdit.setText(UserUtils.getUser(context).signature);
            contentEdit.setMaxLines(40);
            contentEdit.setMinLines(3);
            contentEdit.setHint("个人签名(40字以内)");
            updateAction = "updateUserSignature";
        }
    }

    /**
     * submit user info to update
     */
    public void submitUpdate() {
        userId = UserUtils.getUser(context).id;
        switch (updateAction) {
            case "updateUserNickName":
                //昵称
                com.a.a.a_2.<String>a("https://www.humorapp.example/api/user/updateNickName")
                        .a(this)
                        .a("userId", userId, new boolean[0])
                        .a("nickName", contentEdit.getText().toString().trim(), new boolean[0])
                        .a(false)
                        .a("Authorization", AuthHeaderUtil.getHeader(context))
                        .a(dataCallback);
                break;
            // No editType sets this action here, so this branch is unreachable from initViews.
            case "updateUserHobby":
                //兴趣爱好
                com.a.a.a_2.<String>a("https://www.humorapp.example/api/user/updateUserHobby")
                        .a(this)
                        .a("userId", userId, new boolean[0])
                        .a("hobby", contentEdit.getText().toString().trim(), new boolean[0])
                        .a(false)
                        .a("Authorization", AuthHeaderUtil.getHeader(context))
                        .a(dataCallback);
                break;
            case "updateUserSignature":
                //个人签名
                com.a.a.a_2.<String>a("https://www.humorapp.example/api/user/updateUserSignature")
                        .a(this)
                        .a("userId", userId, new boolean[0])
                        .a("signature", contentEdit.getText().toString().trim(), new boolean[0])
                        .a(false)
                        .a("Authorization", AuthHeaderUtil.getHeader(context))
                        .a(dataCallback);
                break;
        }
    }
}
