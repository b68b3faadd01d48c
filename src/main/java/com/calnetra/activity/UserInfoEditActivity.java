/*
 * Edits one field of the signed-in user's profile, either the nickname or the signature, chosen by
 * the integer "type" extra the caller passes. initView reads that extra, fills the text box from
 * the stored user and records which server action the save button should run. updateUserInfo then
 * posts the trimmed text with the user id and an Authorization header, and the shared callback
 * parses the reply. A status of 200 returns RESULT_OK to the caller and closes the screen, so the
 * caller can tell a saved edit from an unsaved one.
 */
package com.calnetra.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornero.activity.R;

import java.lang.reflect.Type;

public class UserInfoEditActivity extends TitleForActivity {

    private Context mContext = this;

    private TextView tv_title;
    private EditText edt_content;
    private Button btn_save;

    /**
     * Screen mode from the intent extra: 4 edits the nickname and 6 the signature; any other value
     * leaves action empty.
     */
    private int type;
    private String userId = "";
    /**
     * Server action picked in initView and switched on in updateUserInfo; while it is empty, a
     * click on save sends no request.
     */
    private String action = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        super.initView();
        initView();
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        edt_content = findViewById(R.id.edt_content);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(v->{
            // Only the nickname must be non-blank, and a signature may be saved empty; the text is
            // trimmed first, so a nickname of only spaces is refused.
            if(type==4 && edt_content.getText().toString().trim().length()==0){
                UIHelper.makeText(mContext, "昵称不能为空");
                return;
            }
            updateUserInfo();
        });

        tv_title.setText("修改昵称");

        // Reading type after the listener is attached still works, because the listener reads type
        // only when clicked, and by then it is set.
        type = getIntent().getIntExtra("type" , 0);
        if(type==4){
            tv_title.setText("修改昵称");
            edt_content.setText(UserUtil.getUser(mContext).nickName);
            edt_content.setMaxLines(1);
            edt_content.setSingleLine(true);
            edt_content.setHint("昵称(10字以内)");
            action = "updateUserNickName";
        }else if(type==6){
            tv_title.setText("个人签名");
            edt_content.setText(UserUtil.getUser(mContext).signature);
            edt_content.setMaxLines(40);
            edt_content.setMinLines(3);
            edt_content.setHint("个人签名(40字以内)");
            // Only the signature is capped in the box itself: LengthFilter(40) drops typed or
            // pasted characters past the 40th, while the nickname has only the hint text.
            edt_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            action = "updateUserSignature";
        }
    }

    public void updateUserInfo(){

        // The id is read at click time, so it is whatever user is stored when the save happens.
        userId = UserUtil.getUser(mContext).id;

        // Each case posts form fields (not multipart) and hands the reply to the one shared
        // callback, which handles every kind of save the same way.
        switch(action){
            case "updateUserNickName":
                OkGo.<String>post("https://www.laughs.example/app/user/updateNickName")// 请求方式和请求url
                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                        .params("userId", userId)
                        .params("nickName",edt_content.getText().toString().trim())
                        .isMultipart(false)
                        .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                        .execute(callback);
                break;

            case "updateUserSignature":
                OkGo.<String>post("https://www.laughs.example/app/user/updateUserSignature")// 请求方式和请求url
                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                        .params("userId", userId)
                        .params("signature",edt_content.getText().toString().trim())
                        .isMultipart(false)
                        .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                        .execute(callback);
                break;

            case "updateUserHobby":
                OkGo.<String>post("https://www.laughs.example/app/user/updateUserHobby")// 请求方式和请求url
                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                        .params("userId", userId)
                        .params("hobby",edt_content.getText().toString().trim())
                        .isMultipart(false)
                        .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                        .execute(callback);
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
            // TypeToken keeps the generic argument so Gson parses data as a String; only
            // statusCode and message are read here.
            Type type = new TypeToken<JsonResponseEntity<String>>(){}.getType();
            try {
                entity = gson.fromJson(content, type);
            } catch (JsonSyntaxException e) {
                // A body that is no JSON (an error page) is a failed save.
                onError(response);
                return;
            }
            if (null == entity) return;

            if(entity.statusCode==200){//成功
                // setResult comes before finish so that RESULT_OK reaches the caller.
                setResult(Activity.RESULT_OK);
                finish();
                UIHelper.makeText(mContext, entity.message);
            }else if(entity.statusCode==800){
                // Status 800 opens the login screen and leaves this screen open, so the typed text
                // is still there after signing in.
                UIHelper.showLoginActivity(mContext);
            }else{
                // Any other status shows the server's message and closes the screen without
                // setting a result, so the caller gets the default RESULT_CANCELED.
                UIHelper.makeText(mContext, entity.message);
                finish();
            }
        }

        @Override
        public void onError(Response<String> response) {
            cancleLoadingDialog();
            // No network shows the network error; any other failure (a server error, a timeout) shows
            // that the save failed.
            if(!NetWorkHelper.isNetworkAvailable(mContext)){
                UIHelper.makeText(mContext, getString(R.string.network_error));
            }else{
                UIHelper.makeText(mContext, "保存失败");
            }
        }

    };
}
