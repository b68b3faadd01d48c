/*
 * Shows a report sheet at the bottom of the screen for one joke: the user checks one of five
 * reason buttons and confirms, and the choice is posted with OkGo. onCreate reads the joke id from
 * the arguments, and onCreateView inflates the layout and wires the listeners through initViews.
 * onActivityCreated then sets the window's size and position. The radio listener keeps
 * reportTypeId in step with the one checked button, and the confirm handler sends nothing while it
 * is still 0. The server's JSON reply, parsed with Gson, decides whether the sheet closes, a
 * message shows or the login screen opens.
 */
package com.telrinia.ui.dialog;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.http.RequestHeader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lzy.okgo.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.entity.JsonResponseEntity;
import com.telrinia.ui.R;
import com.calnetra.widget.LoadingDialog;

/**
 * 内容举报 Dialog
 */

public class JokeReportDialog extends DialogFragment {
	private View rootView;
	private Context context;
	/**
	 * 0 until a reason is checked, then 1 to 5 matching the checked radio button; the confirm
	 * button treats any value of 0 or below as no choice.
	 */
	private int reportTypeId;
	/**
	 * Stays empty when the fragment has no arguments, and is then sent to the server as an empty
	 * jokeId.
	 */
	private String jokeId="";
	private RadioButton radioType1;
	private RadioButton radioType2;
	private RadioButton radioType3;
	private RadioButton radioType4;
	private RadioButton radioType5;
	private LoadingDialog loadingDialog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.fragmentDialog);
		// The host activity serves as the context for toasts, the user lookup and the
		// Authorization header.
		context = getActivity();
		// 要举报的笑话由 arguments 的 "jokeId" 传入
		if (getArguments() != null) {
			jokeId = getArguments().getString("jokeId", "");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the DialogFragment places the returned view in its dialog
		// itself.
		rootView = inflater.inflate(R.layout.dialog_joke_report, container, false);
		// initViews looks up every child inside rootView, so rootView must be assigned first.
		initViews();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Window window = getDialog().getWindow();
		assert window != null;
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;    //设置对话框底部显示
		// The display width in pixels makes the sheet span the screen edge to edge.
		lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth(); //设置宽度
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;    //设置高度
		lp.windowAnimations = R.style.bottomDialogAnimation;
		window.setAttributes(lp);

		// With both calls the dialog ignores outside touches, and the Back key closes it only
		// through the key listener below.
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);

		// The Back key dismisses the dialog, so Back still closes it even though
		// setCancelable(false) is set; other keys keep their default handling.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) dialog.dismiss();
				return false;
			}
		});
	}

	public void initViews(){
		Button btnSure=(Button)rootView.findViewById(R.id.btn_sure);
		Button btnCancel=(Button)rootView.findViewById(R.id.btn_cancel);

		radioType1=(RadioButton)rootView.findViewById(R.id.rbtn_report_type1);
		radioType2=(RadioButton)rootView.findViewById(R.id.rbtn_report_type2);
		radioType3=(RadioButton)rootView.findViewById(R.id.rbtn_report_type3);
		radioType4=(RadioButton)rootView.findViewById(R.id.rbtn_report_type4);
		radioType5=(RadioButton)rootView.findViewById(R.id.rbtn_report_type5);

		btnSure.setOnClickListener(clickListener);
		btnCancel.setOnClickListener(clickListener);

		radioType1.setOnCheckedChangeListener(radioCheckListener);
		radioType2.setOnCheckedChangeListener(radioCheckListener);
		radioType3.setOnCheckedChangeListener(radioCheckListener);
		radioType4.setOnCheckedChangeListener(radioCheckListener);
		radioType5.setOnCheckedChangeListener(radioCheckListener);
	}

	private View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.btn_cancel:
					dismiss();
					break;
				case R.id.btn_sure:
					// With no reason checked, the user gets a toast asking for a type and no
					// request is made.
					if (reportTypeId<=0){
						UIHelper.makeText(context, "请选择需要举报的类型");
						return;
					}
					// For example, checking the third button sets reportTypeId to 3, so "3" is
					// sent as reportTypeId.
					submitReport(String.valueOf(reportTypeId));
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Makes the five buttons act as one single choice: checking one unchecks all five, checks the
	 * tapped one again and stores its number. Unchecking the other buttons fires this listener
	 * with isChecked false, which the outer if ignores.
	 */
	private CompoundButton.OnCheckedChangeListener radioCheckListener=new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked){
				switch (buttonView.getId()){
					case R.id.rbtn_report_type1:
						clearRadioChecks();
						radioType1.setChecked(true);
						reportTypeId =1;
						break;
					case R.id.rbtn_report_type2:
						clearRadioChecks();
						radioType2.setChecked(true);
						reportTypeId =2;
						break;
					case R.id.rbtn_report_type3:
						clearRadioChecks();
						radioType3.setChecked(true);
						reportTypeId =3;
						break;
					case R.id.rbtn_report_type4:
						clearRadioChecks();
						radioType4.setChecked(true);
						reportTypeId =4;
						break;
					case R.id.rbtn_report_type5:
						clearRadioChecks();
						radioType5.setChecked(true);
						reportTypeId =5;
						break;
					default:
						break;
				}
			}
		}
	};

	/**
	 * Runs before each re-check so that at most one reason button stays checked.
	 */
	private void clearRadioChecks(){
		radioType1.setChecked(false);
		radioType2.setChecked(false);
		radioType3.setChecked(false);
		radioType4.setChecked(false);
		radioType5.setChecked(false);
	}

	//提交内容举报
	public void submitReport(String reportingId){
		// The request sends jokeId, userId and reportTypeId as parameters and carries the
		// Authorization header. It is tied to this fragment through .tag(this).
		OkGo.<String>post("https://www.laugh-site.example/app/joke/addJokeReport")
				.tag(this)
				.params("jokeId", jokeId, new boolean[0])
				.params("userId", UserUtil.getUser(context).id, new boolean[0])
				.params("reportTypeId", reportingId, new boolean[0])
				.isMultipart(false)
				.headers("Authorization", RequestHeader.getAuthorizationValue(context))
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						// Runs first on every reply so that any loading indicator is closed
						// whatever the status.
						cancelLoading();
						String json = response.body();
						//json数据
						Gson gson = new Gson();
						// The TypeToken keeps the generic argument, so data is read as a String.
						JsonResponseEntity<String> responseObject = gson.fromJson(json, new TypeToken<JsonResponseEntity<String>>() {
						}.getType());
						// An empty body parses to null, and the sheet then stays open with no
						// message.
						if (responseObject == null) {
							return;
						}
						// Status 200 closes the sheet and shows the message only when data is
						// present. Status 800 opens the login screen and leaves the sheet open.
						// Any other status shows the message and then closes the sheet.
						if (responseObject.statusCode == 200){
							dismiss();
							if (responseObject.data != null){
								UIHelper.makeText(context, responseObject.message);
							}
						} else if (responseObject.statusCode == 800) {
							UIHelper.showLoginActivity(context);
						} else {
							UIHelper.makeText(context, responseObject.message);
							dismiss();
						}
					}

					@Override
					public void onError(Response<String> response) {
						cancelLoading();
						// A toast appears only when the device has no network; other failures show
						// nothing and leave the sheet open.
						if (!NetWorkHelper.isNetworkAvailable(context)) {
							UIHelper.makeText(context, getString(R.string.network_error));
						}
					}
				});
	}

	/**
	 * Does nothing while loadingDialog is null.
	 */
	public void cancelLoading(){
		if (loadingDialog != null){
			loadingDialog.cancel();
		}
	}
}
