/*
 * Collects a feedback message and an optional contact field, then posts them with the logged-in
 * user's id and an Authorization header as a plain form request. Submission starts from the title
 * bar's button: the click handler rejects blank content, and feedback() sends an unauthenticated
 * user to the login screen instead of posting. The response callback parses a generic JSON
 * envelope and, from its status, either closes the screen, opens login, or shows the server
 * message.
 */
package com.calnetra.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.app.AppContext;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tornero.activity.R;

public class FeedbackActivity extends TitleForActivity
{

	/**
	 * The message body; this is the only field that must be filled in before sending.
	 */
	private EditText edt_content;
	/**
	 * Contact details, sent as linkMe; it is never checked, so an empty string is sent as is.
	 */
	private EditText edt_lineMe;
	private Context mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		super.initView();
		// The parent's initView runs first, then this override sets the title, the button text and
		// the listener on tv_title and btn_new.
		initView();
	}

	@Override
	public void initView() {
		tv_title.setText("意见反馈");
		btn_new.setText("提交");
		edt_content = (EditText) findViewById(R.id.feedback_edt_content);
		edt_lineMe = (EditText) findViewById(R.id.feedback_edt_lineMe);

		btn_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check trims the text, so whitespace-only input counts as empty, but
				// feedback() sends the untrimmed text.
				if(edt_content.getText().toString().trim().equals("")) {
					UIHelper.makeText(mContext, "请输入内容");
					return;
				}

				feedback();
			}
		});
	}


	private void feedback() {

		// Checked before UserUtil.getUser(...).id is read on the next line.
		if(!AppContext.isLogin()) {
			UIHelper.showLoginActivity(mContext);
			return;
		}
		String userId = UserUtil.getUser(mContext).id;
		String content = edt_content.getText().toString();
		String linkMe = edt_lineMe.getText().toString();

		PostRequest<String> params = OkGo.<String>post("https://www.humor-api.example/app/other/insertFeedback")
				.tag(this)
				.params("userId", userId)
				.params("content", content)
				.params("linkMe", linkMe)
				.isMultipart(false)
				.headers("Authorization", RequestHeader.getAuthorizationValue(mContext));
		params.execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				cancleLoadingDialog();
				String body = response.body();
				Gson gson = new Gson();
				JsonResponseEntity<String> jsonResponseJSONEntity = null;
				try {
					// A body that is not JSON leaves the entity null, and the callback then
					// returns without any message.
					jsonResponseJSONEntity = gson.fromJson(body, new TypeToken<JsonResponseEntity<String>>() {}.getType());
				} catch (Exception e) { // 返回的不是JSON
					e.printStackTrace();
				}
				if (jsonResponseJSONEntity == null)
					return;
				// A 200 closes the screen only when data is non-null, so a 200 with null data does
				// nothing; 800 opens login, and any other code shows the server message.
				if (jsonResponseJSONEntity.statusCode == 200) {
					if (jsonResponseJSONEntity.data != null) {
						UIHelper.makeText(mContext, jsonResponseJSONEntity.message);
                        finish();
					}
				} else if (jsonResponseJSONEntity.statusCode == 800) {
					UIHelper.showLoginActivity(mContext);
				} else {
					UIHelper.makeText(mContext, jsonResponseJSONEntity.message);
				}
			}

			@Override
			public void onError(Response<String> response) {
				cancleLoadingDialog();
				// A toast appears only when the device has no network; other request failures stay
				// silent.
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					UIHelper.makeText(mContext, getString(R.string.network_error));
				}
			}
		});
	}

}
