/*
 * Lets the signed-in user edit one profile text field, chosen by the intent's "type" extra: 4
 * edits the nickname and 6 the signature. initViews fills the text box from the stored user and
 * sets updateAction, which submitUpdate later switches on to pick the endpoint. Every update reply
 * goes to dataCallback, which returns RESULT_OK and closes on status 200, opens login on 800, and
 * otherwise shows the message and closes without setting a result.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.http.RequestHeader;
import com.lzy.okgo.OkGo;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.entity.JsonResponseEntity;

/**
 * edit user info
 */
public class UserInfoEditActivity extends TitleForActivity {

    private TextView titleView;
    private EditText contentEdit;
    private Button saveButton;
    /**
     * Value of the "type" extra, 0 when absent; initViews acts only on 4 and 6.
     */
    private int editType;
    private Context context = this;
    private String userId = "";
    /**
     * Key for submitUpdate's switch; it stays empty for any other type, and then saving sends no
     * request.
     */
    private String updateAction = "";
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_save) {
                // The check uses trimmed text, as submitUpdate does, so a nickname of only spaces
                // is rejected; an empty signature is allowed.
                if (editType == 4 && contentEdit.getText().toString().trim().length() == 0) {
                    UIHelper.makeText(context, "昵称不能为空");
                    return;
                }
                submitUpdate();
            }
        }
    };
    StringCallback dataCallback = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
            hideLoading();
            String responseBody = response.body();
            JsonResponseEntity<String> jsonResponseEntity = new Gson().fromJson(responseBody, new TypeToken<JsonResponseEntity<String>>() {
            }.getType());
            if (jsonResponseEntity == null) return;
            if (jsonResponseEntity.statusCode == 200) {
                // setResult comes before finish so that the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
                UIHelper.makeText(context, jsonResponseEntity.message);
            } else if (jsonResponseEntity.statusCode == 800) {
                // On 800 this screen stays open and login is opened, so the typed text is kept.
                UIHelper.showLoginActivity(context);
            } else {
                UIHelper.makeText(context, jsonResponseEntity.message);
                finish();
            }
        }

        @Override
        public void onError(Response<String> response) {
            hideLoading();
            if (!NetWorkHelper.isNetworkAvailable(context)) {
                UIHelper.makeText(context, getString(R.string.network_error));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        // The parent's initViews runs first, then this class's own binding.
        super.initViews();
        initViews();
    }

    @Override
    public void initViews() {

        titleView = (TextView) findViewById(R.id.tv_title);
        contentEdit = (EditText) findViewById(R.id.edt_content);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(saveClickListener);
        // The nickname title is the default; type 6 replaces it below.
        titleView.setText("修改昵称");
        editType = getIntent().getIntExtra("type", 0);
        if (editType == 4) {
            titleView.setText("修改昵称");
            contentEdit.setText(UserUtil.getUser(context).nickName);
            contentEdit.setMaxLines(1);
            contentEdit.setSingleLine(true);
            contentEdit.setHint("昵称(10字以内)");
            updateAction = "updateUserNickName";
        } else if (editType == 6) {
            titleView.setText("个人签名");
            contentEdit.setText(UserUtil.getUser(context).signature);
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
        userId = UserUtil.getUser(context).id;
        // Each case posts the stored user id and the trimmed text under the field name of its
        // endpoint, and all of them share dataCallback.
        switch (updateAction) {
            case "updateUserNickName":
                //昵称
                OkGo.<String>post("https://www.humorapp.example/api/user/updateNickName")
                        .tag(this)
                        .params("userId", userId, new boolean[0])
                        .params("nickName", contentEdit.getText().toString().trim(), new boolean[0])
                        .isMultipart(false)
                        .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                        .execute(dataCallback);
                break;
            case "updateUserHobby":
                //兴趣爱好
                OkGo.<String>post("https://www.humorapp.example/api/user/updateUserHobby")
                        .tag(this)
                        .params("userId", userId, new boolean[0])
                        .params("hobby", contentEdit.getText().toString().trim(), new boolean[0])
                        .isMultipart(false)
                        .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                        .execute(dataCallback);
                break;
            case "updateUserSignature":
                //个人签名
                OkGo.<String>post("https://www.humorapp.example/api/user/updateUserSignature")
                        .tag(this)
                        .params("userId", userId, new boolean[0])
                        .params("signature", contentEdit.getText().toString().trim(), new boolean[0])
                        .isMultipart(false)
                        .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                        .execute(dataCallback);
                break;
        }
    }
}
