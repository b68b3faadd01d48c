/*
 * Shows a sheet at the bottom of the screen with a grid of three share targets for a joke: a
 * WeChat chat as a mini-program card, WeChat Moments as text, or a copy of the text plus a detail
 * link to the clipboard. The four-argument constructor stores the text, the joke id and an
 * optional thumbnail, and it also puts the first two into the arguments. onCreate later reloads
 * them from those arguments. initViews builds the grid from shareItemNames and handles taps by
 * grid position, and every tap ends by dismissing the sheet. compressBitmap turns the thumbnail,
 * or the launcher icon when there is none, into the bytes carried by both WeChat messages.
 */
package com.telrinia.ui.dialog;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.StrUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.telrinia.ui.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享笑话 Dialog
 */

public class ShareJokeDialog extends DialogFragment {
	private String shareText="";
	private View rootView;
	private GridView gridView;
	private Button cancelButton;
	private Context context;
	private String jokeId;
	/**
	 * Set only by the four-argument constructor; when it is null, the launcher icon is used as the
	 * thumbnail.
	 */
	private Bitmap thumbnail;

	/**
	 * Filled in initViews; the "Image" and "Text" keys match the from-array given to the
	 * SimpleAdapter.
	 */
	private ArrayList<HashMap<String, Object>> shareItems= new ArrayList<HashMap<String, Object>>();
	/**
	 * The order fixes the grid positions that the tap handler switches on: 0 chat, 1 Moments, 2
	 * copy.
	 */
	private String[] shareItemNames={"微信","朋友圈","复制内容"};

	/**
	 * The system recreates the dialog through the empty constructor: onCreate then takes the
	 * context from the host and the text and joke id from the arguments; the thumbnail stays null.
	 */
	public ShareJokeDialog(){}

	/**
	 * The text and joke id are also kept in the arguments, so they survive when the system
	 * recreates the fragment; the thumbnail does not.
	 */
	@SuppressLint("ValidFragment")
	public ShareJokeDialog(Context context, String shareText, String jokeId, Bitmap thumbnail) {
		this.context = context;
		this.shareText = shareText;
		this.jokeId = jokeId;
		this.thumbnail = thumbnail;
		Bundle args = new Bundle();
		args.putString("shareText", shareText);
		args.putString("jokeId", jokeId);
		setArguments(args);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.fragmentDialog);
		context = getActivity();
		if (getArguments() != null) {
			shareText = getArguments().getString("shareText", "");
			// Without a default, jokeId becomes null if the key is absent, and the share paths and
			// links would then contain "null".
			jokeId = getArguments().getString("jokeId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dialog_share_joke, container, false);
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
		lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth(); //设置宽度
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;    //设置高度
		lp.windowAnimations = R.style.bottomDialogAnimation;
		window.setAttributes(lp);

		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);

		// Returning false leaves every key event unconsumed, including Back after it has dismissed
		// the dialog.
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
		gridView=(GridView)rootView.findViewById(R.id.gv_share);
		cancelButton=(Button)rootView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		for (int i=0;i<shareItemNames.length;i++){
			HashMap<String, Object> item= new HashMap<>();
			// The icon id is ic_wechat plus the index, so item 2 uses the resource id two above
			// ic_wechat.
			item.put("Image",R.drawable.ic_wechat+i);
			item.put("Text", shareItemNames[i]);
			shareItems.add(item);
		}
		// The adapter binds each map's "Image" to imgView_icon and "Text" to tv_name, paired by
		// array position.
		SimpleAdapter saImageItems = new SimpleAdapter(context, shareItems, R.layout.listitems_share_joke,
				new String[] { "Image", "Text" }, new int[] { R.id.imgView_icon, R.id.tv_name  });

		// 添加并且显示
		gridView.setAdapter(saImageItems);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// A new API instance is created on every tap and used for that tap's send.
				IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
				switch (position){
					case 0:
						//分享到微信，分享小程序
						WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
						miniProgramObj.webpageUrl = "http://www.laugh-site.example"; // 兼容低版本的网页链接
						miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
						miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始ID
						// The joke id is appended as a query value; for jokeId "42" the path ends
						// in "jokeId=42".
						miniProgramObj.path = "/pages/details/jokeDetail?jokeId=" + jokeId;            //小程序页面路径
						WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
						msg.title = shareText;                    // 小程序消息title
						msg.description = shareText;               // 小程序消息desc
						Bitmap bmp = null;
						if(thumbnail == null){
							bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
						}else{
							bmp = thumbnail;
						}
						// The PNG thumbnail is compressed at quality 100; if compression throws,
						// thumbData is set to null.
						msg.thumbData = compressBitmap(bmp, true);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// Yields "miniProgram" followed by the current milliseconds, which tags
						// this request.
						req.transaction = generateTransactionId("miniProgram");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneSession;  //分享到会话
						api.sendReq(req);
						break;
					case 1:
						//分享到朋友圈
						//初始化一个WXTextObject对象
						WXTextObject textObj = new WXTextObject();
						textObj.text = shareText;
						//用WXTextObject对象初始化一个WXMediaMessage对象
						WXMediaMessage mediaMessage = new WXMediaMessage();
						mediaMessage.mediaObject = textObj;
						mediaMessage.description = shareText;
						// This reuses bmp, declared under case 0, because all the cases share the
						// switch block's scope.
						if(thumbnail == null){
							bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
						}else{
							bmp = thumbnail;
						}
						mediaMessage.thumbData = compressBitmap(bmp, true);

						SendMessageToWX.Req reqTxt = new SendMessageToWX.Req();
						reqTxt.transaction = generateTransactionId("text");
						reqTxt.message = mediaMessage;
						reqTxt.scene = SendMessageToWX.Req.WXSceneTimeline;
						//调用api接口发送数据到微信
						api.sendReq(reqTxt);
						break;
					case 2:
						// Nothing is copied when the text is empty. The URL starts with a space so
						// it is set apart from the joke text.
						if (!StrUtils.isEmpty(shareText)){
							String url=" http://www.laugh-site.example/app/jokeDetail?jokeId="+jokeId;
							StrUtils.copyToClipboard(context, shareText+url);
							UIHelper.makeText(context, "复制成功");
						}
						break;
				}

				// Runs for every position, so the sheet closes even when the copy was skipped.
				dismiss();
			}
		});
	}

	/**
	 * Returns the type prefix followed by the current milliseconds, or the bare milliseconds when
	 * type is null.
	 */
	private static String generateTransactionId(String type) {
		if(type == null){
			return String.valueOf(java.lang.System.currentTimeMillis());
		}else{
			return type + java.lang.System.currentTimeMillis();
		}
	}

	// true 时压缩为 PNG，否则压缩为 JPEG
	private byte[] compressBitmap(Bitmap bmp, boolean asPng) {
		// Kept outside the try so that the finally block can close it.
		ByteArrayOutputStream os=null;
		try {
			 os=new ByteArrayOutputStream();
			if (asPng){
				bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
			}else{
				// The JPEG branch uses quality 85; both callers in this file pass true and always
				// get PNG.
				bmp.compress(Bitmap.CompressFormat.JPEG,85,os);
			}
			return os.toByteArray();
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if (os != null) {
				try {
					os.close();
				}catch (IOException e){
					e.printStackTrace();
				}
			}
		}
		// Reached only after compression throws, so the caller receives null instead of bytes.
		return null;
	}

}
