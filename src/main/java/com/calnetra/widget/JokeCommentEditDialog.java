/*
 * Shows a bottom-anchored, full-width dialog where the user types a comment on a joke or a reply
 * to another user, can insert face images from a paged three-grid panel, and posts the result to
 * the server. onCreateView wires the views, asks for the keyboard and builds the face grids. The
 * shared click listener then toggles between keyboard and face panel, checks the 200-character
 * limit and starts submitComment. The request callback closes the loading box and then notifies
 * the listener and dismisses, opens login, or shows the server message. The reply fields survive
 * recreation through the saved-state array written in onSaveInstanceState and read back in
 * onCreate.
 */
package com.calnetra.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.ExpressionUtil;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.telrinia.ui.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论内容输入弹出框
 */
public class JokeCommentEditDialog extends DialogFragment {
    /**
     * Used for system services, colors, toasts and the network calls; set by the full constructor,
     * or from getContext() in onCreate when the fragment is restored.
     */
    private Context context;
    private View rootView;
    /**
     * Replaced by each showLoading call; dismissLoading cancels whichever instance was stored
     * last.
     */
    private LoadingDialog loadingDialog;
    /**
     * Obtained in initInput; it shows the keyboard on open and when the face panel closes, and
     * hides it on submit and when the panel opens.
     */
    protected InputMethodManager inputManager;
    /**
     * Notified only when the server answers with status 200; it is null after recreation, so the
     * callback is skipped then.
     */
    private OnCommentSubmitListener submitListener;

    private TextView titleView;
    private EditText contentEdit;
    private TextView cancelButton;
    private TextView submitButton;
    /**
     * Shows 200 minus the trimmed length, so it can go negative.
     */
    private TextView textNumView;
    private ImageView faceButton;
    private FrameLayout faceLayout;
    private ViewPager facePager;
    private LinearLayout indicatorLayout;

    /**
     * The reply fields default to empty strings; an empty replyUserName gives a plain comment
     * title instead of a reply title.
     */
    private String jokeId = "";
    private String toUserId = "";
    private String replyUserName = "";
    /**
     * Has no default, so it stays null unless the caller passes a value.
     */
    private String toContent;
    /**
     * True while the face panel is visible; each branch that changes faceLayout visibility also
     * updates this flag, so the face button works as a toggle.
     */
    private Boolean faceShown = false;

    /**
     * Leaves every field at its default; context and the reply fields are filled in onCreate only
     * when saved state exists.
     */
    public JokeCommentEditDialog() {
    }

    /**
     * Needs a Context, because initInput() and the adapters use it. If the system recreates the
     * fragment through the empty constructor (for example on rotation), onCreate takes the Context
     * from the host and the joke and reply from the saved state; the listener stays null.
     */
    @SuppressLint("ValidFragment")
    public JokeCommentEditDialog(Context context, String jokeId, String replyUserId, String replyUserName, String replyContent, OnCommentSubmitListener listener) {
        this.context = context;
        this.jokeId = jokeId;
        this.toUserId = replyUserId;
        this.replyUserName = replyUserName;
        this.toContent = replyContent;
        this.submitListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called here because a style set after the dialog has been created has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fragmentDialog);
        if (savedInstanceState != null) { // 重建：经空构造方法创建
            context = getContext();
            // The array order jokeId, toUserId, replyUserName, toContent must match
            // onSaveInstanceState; reading it in a different order would swap the fields.
            String[] comment = savedInstanceState.getStringArray("comment");
            jokeId = comment[0];
            toUserId = comment[1];
            replyUserName = comment[2];
            toContent = comment[3];
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the four reply strings are saved, in the order onCreate reads them; the listener is
        // not saved.
        outState.putStringArray("comment", new String[]{jokeId, toUserId, replyUserName, toContent});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_joke_comment_edit, container, false);
        // Order matters: initViews fills the view fields that initInput (title, edit box) and
        // loadFaceData (pager, indicator row) use next.
        initViews();
        initInput();
        loadFaceData();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, so its window can be changed; bottom gravity with full
        // display width and MATCH_PARENT height fills the screen from the bottom, using the
        // bottomDialogAnimation style.
        Window window = this.getDialog().getWindow();
        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;

        // Width of the default display in pixels, for example 1080 on a screen 1080 pixels wide.
        params.width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();

        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        params.windowAnimations = R.style.bottomDialogAnimation;

        window.setAttributes(params);
        // With both flags off, neither the back key nor a touch outside closes the dialog; the
        // cancel button and the dismiss calls in the request callback close it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false); // 点击屏幕Dialog不消失
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false consumes no key, so events go on to the default handling, which
                // after setCancelable(false) does not close the dialog.
                return false;
            }
        });
    }

    /**
     * 初始化界面视图
     */
    public void initViews() {
        titleView = rootView.findViewById(R.id.tv_title);
        contentEdit = rootView.findViewById(R.id.edt_content);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        submitButton = rootView.findViewById(R.id.tv_submit);
        textNumView = rootView.findViewById(R.id.tv_text_num);
        faceButton = rootView.findViewById(R.id.imgv_face);
        faceLayout = rootView.findViewById(R.id.llyt_face);
        facePager = rootView.findViewById(R.id.vp_face);
        indicatorLayout = rootView.findViewById(R.id.llyt_indicator);

        // All four views share one listener that switches on the view id.
        cancelButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        faceButton.setOnClickListener(clickListener);
        contentEdit.setOnClickListener(clickListener);
        // Any focus change, gained or lost, hides the face panel and clears the flag.
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                faceLayout.setVisibility(View.GONE);
                faceShown = false;
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the trimmed length, so leading and trailing spaces don't count: "  hi  "
                // counts 2 and shows 198, while 205 characters show -5 in color_12.
                int textLength = contentEdit.getText().toString().trim().length();
                int remainingLength = 200 - textLength;
                textNumView.setText(String.valueOf(remainingLength));
                if (remainingLength >= 0) {
                    textNumView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                } else {
                    textNumView.setTextColor(ContextCompat.getColor(context, R.color.color_12));
                }
            }
        });
    }

    private void initInput() {
        // Needs context to be set already, which the constructor or onCreate provides before
        // onCreateView runs.
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard as soon as the view is built.
        inputManager.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
        // replyUserName must not be null here, because equals is called on it.
        if (replyUserName.equals("")) {
            titleView.setText("我的评论");
        } else {
            titleView.setText("回复:" + replyUserName);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.tv_cancel: // 取消
                    dismiss();
                    break;
                case R.id.tv_submit: // 提交
                    // Hides the keyboard and the face panel before checking the text, so rejected
                    // input leaves both closed.
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    faceLayout.setVisibility(View.GONE);
                    faceShown = false;
                    // Blank or whitespace-only input is rejected, and so is trimmed text longer than
                    // 200 characters. Only then are the loading box shown and the request sent.
                    if (contentEdit.getText().toString().trim().length() == 0) {
                        UIHelper.makeText(context, "请输入评论");
                    } else if (contentEdit.getText().toString().trim().length() > 200) {
                        UIHelper.makeText(context, "字数不能超过200");
                    } else {
                        // The loading box stays up until the submitComment callback calls
                        // dismissLoading on success or on error.
                        showLoading(context, "提交中…");
                        submitComment();
                    }
                    break;
                case R.id.imgv_face: // 表情
                    // Opening the panel hides the keyboard first and sets the button background to
                    // ic_comment_input; closing restores ic_face and asks for the keyboard again.
                    if (faceShown == false) {
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        faceLayout.setVisibility(View.VISIBLE);
                        faceShown = true;
                        faceButton.setBackgroundResource(R.drawable.ic_comment_input);
                    } else {
                        faceLayout.setVisibility(View.GONE);
                        faceShown = false;
                        faceButton.setBackgroundResource(R.drawable.ic_face);
                        inputManager.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
                    }
                    break;
                case R.id.edt_content: // 内容输入
                    // Tapping the text box while the panel is open closes it and restores the face
                    // icon.
                    if (faceShown) {
                        faceLayout.setVisibility(View.GONE);
                        faceShown = false;
                        faceButton.setBackgroundResource(R.drawable.ic_face);
                    }
                    break;
            }
        }
    };

    /**
     * 提交评论
     */
    public void submitComment() {
        // Sends form fields, not multipart, with the user id from UserUtil and an Authorization
        // header from RequestHeader; tag(this) files the request under this fragment for OkGo. The
        // content is the trimmed text, which includes the names of any inserted faces.
        OkGo.<String>post("https://www.funny-app.example/funny/comment/addJokeComment")
                .tag(this)
                .params("jokeId", jokeId)
                .params("userId", UserUtil.getUser(context).id)
                .params("toUserId", toUserId)
                .params("content", contentEdit.getText().toString().trim())
                .params("toContent", toContent)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Runs first, so the loading box closes whatever the body holds.
                        dismissLoading();
                        String json = response.body();
                        Type type = new TypeToken<JsonResponseEntity<String>>() {
                        }.getType();
                        JsonResponseEntity<String> entity = null;
                        try {
                            entity = new Gson().fromJson(json, type);
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }
                        // An unparsable or empty body returns here and leaves the dialog open with
                        // the text kept.
                        if (entity == null) {
                            return;
                        } else if (entity.statusCode == 200) {
                            // The listener runs before dismiss; isAdded keeps dismiss from running
                            // on a fragment that is no longer attached, for example after cancel.
                            if (submitListener != null) {
                                submitListener.onSubmitSuccess();
                            }
                            if (isAdded()) dismiss(); // 关闭当前弹出窗体（取消或重建后已不在界面中）
                            // The toast shows only when data is non-null, so a 200 reply with null
                            // data closes the dialog without a message.
                            if (entity.data != null) {
                                UIHelper.makeText(context, entity.message);
                            }
                        } else if (entity.statusCode == 800) {
                            // Status 800 opens the login screen and, unlike the other codes,
                            // leaves the dialog open.
                            UIHelper.showLoginActivity(context);
                        } else {
                            UIHelper.makeText(context, entity.message);
                            if (isAdded()) dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dismissLoading();
                        // When the network is available, an error only closes the loading box; no
                        // message is shown and the dialog stays open.
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, context.getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Each id array pairs by index with its names array: cell i of a grid shows the id at i and
     * inserts the name at i.
     */
    private int[] faceResIds1; // 表情图片资源id
    private String[] faceNames1; // 表情名称
    private int[] faceResIds2;
    private String[] faceNames2;
    private int[] faceResIds3;
    private String[] faceNames3;

    /**
     * 装载面部表情
     */
    private void loadFaceData() {
        // The face arrays are shared with ExpressionUtil. Each id array's last entry is the delete
        // cell used by the click handlers.
        faceResIds1 = ExpressionUtil.faceIds1;
        faceNames1 = ExpressionUtil.faceNames1;
        faceResIds2 = ExpressionUtil.faceIds2;
        faceNames2 = ExpressionUtil.faceNames2;
        faceResIds3 = ExpressionUtil.faceIds3;
        faceNames3 = ExpressionUtil.faceNames3;
        setupFaceGrids();
    }

    /**
     * Holds the three pages in pager order, so index i is page i and matches indicators[i].
     */
    private ArrayList<GridView> faceGrids; // 表情网格图集合

    /**
     * 面部表情分组以及初始化GridView
     */
    private void setupFaceGrids() {
        // 初始化inflater对象
        LayoutInflater inflater = LayoutInflater.from(context);
        // 生成一个装载表情View的集合
        faceGrids = new ArrayList<GridView>();
        // 每组GridView显示表情及删除按钮
        GridView gview1 = (GridView) inflater.inflate(R.layout.view_face_grid, null);
        GridView gview2 = (GridView) inflater.inflate(R.layout.view_face_grid, null);
        GridView gview3 = (GridView) inflater.inflate(R.layout.view_face_grid, null);
        // 生成表情数据集合
        List<Map<String, Object>> grid1 = new ArrayList<Map<String, Object>>();
        // Each id becomes a one-entry map under the key "image", which the adapters below bind to
        // the R.id.image view of each cell.
        for (int faceResId : faceResIds1) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", faceResId);
            grid1.add(map);
        }
        List<Map<String, Object>> grid2 = new ArrayList<Map<String, Object>>();
        for (int faceResId : faceResIds2) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", faceResId);
            grid2.add(map);
        }
        List<Map<String, Object>> grid3 = new ArrayList<Map<String, Object>>();
        for (int faceResId : faceResIds3) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", faceResId);
            grid3.add(map);
        }
        // 生成适配器
        SimpleAdapter sadapter1 = new SimpleAdapter(context, grid1, R.layout.listitems_face_grid, new String[]{"image"}, new int[]{R.id.image});
        SimpleAdapter sadapter2 = new SimpleAdapter(context, grid2, R.layout.listitems_face_grid, new String[]{"image"}, new int[]{R.id.image});
        SimpleAdapter sadapter3 = new SimpleAdapter(context, grid3, R.layout.listitems_face_grid, new String[]{"image"}, new int[]{R.id.image});
        // 适配器
        gview1.setAdapter(sadapter1);
        gview2.setAdapter(sadapter2);
        gview3.setAdapter(sadapter3);
        // 选择事件
        gview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The last cell of each grid acts as the delete key, so a face array of length n
                // offers n - 1 faces. Here position is always below length - 1, so the modulo leaves
                // it unchanged.
                if (position == faceResIds1.length - 1) {
                    deleteFaceOrChar();
                } else {
                    // Decodes the face and scales it by 0.5 on both axes with filtering, so a 64
                    // by 64 bitmap becomes 32 by 32.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), faceResIds1[position % faceResIds1.length]);
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.5f, 0.5f);
                    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // 将表情放入到内容中，并进行相应大小的处理
                    ImageSpan span = new ImageSpan(context, resizeBitmap);
                    // The span covers the whole name, so the text holds the name's characters
                    // while the image is drawn over them; backspace and the 200 limit both see
                    // those characters.
                    SpannableString spannableString = new SpannableString(faceNames1[position].substring(0, faceNames1[position].length()));
                    spannableString.setSpan(span, 0, faceNames1[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // getSelectionStart returns -1 when there is no cursor, and max with 0 then
                    // inserts at the start.
                    contentEdit.getEditableText().insert(Math.max(contentEdit.getSelectionStart(), 0), spannableString);
                }
            }
        });
        // Same steps as the first grid, reading faceResIds2 and faceNames2.
        gview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position == faceResIds2.length - 1) {
                    deleteFaceOrChar();
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), faceResIds2[position % faceResIds2.length]);
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.5f, 0.5f);
                    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // 将表情放入到内容中，并进行相应大小的处理
                    ImageSpan span = new ImageSpan(context, resizeBitmap);
                    SpannableString spannableString = new SpannableString(faceNames2[position].substring(0, faceNames2[position].length()));
                    spannableString.setSpan(span, 0, faceNames2[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentEdit.getEditableText().insert(Math.max(contentEdit.getSelectionStart(), 0), spannableString);
                }
            }
        });
        // Same steps as the first grid, reading faceResIds3 and faceNames3.
        gview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position == faceResIds3.length - 1) {
                    deleteFaceOrChar();
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), faceResIds3[position % faceResIds3.length]);
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.5f, 0.5f);
                    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // 将表情放入到内容中，并进行相应大小的处理
                    ImageSpan span = new ImageSpan(context, resizeBitmap);
                    SpannableString spannableString = new SpannableString(faceNames3[position].substring(0, faceNames3[position].length()));
                    spannableString.setSpan(span, 0, faceNames3[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentEdit.getEditableText().insert(Math.max(contentEdit.getSelectionStart(), 0), spannableString);
                }
            }
        });
        faceGrids.add(gview1);
        faceGrids.add(gview2);
        faceGrids.add(gview3);

        // 生成指示圆点TextView的数组，大小为GridView的总组数
        indicators = new TextView[faceGrids.size()];
        for (int i = 0; i < faceGrids.size(); i++) {
            indicatorView = new TextView(context); // 将所有textview对象都初始化为一个点
            // 设置布局、外边距
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            lp.setMargins(5, 0, 5, 0);
            indicatorView.setLayoutParams(lp);
            // 内边距
            indicatorView.setPadding(0, 0, 2, 0);
            indicators[i] = indicatorView;
            if (i == 0) { // 默认选中第一个小圆点
                indicators[i].setBackgroundResource(R.drawable.ic_indicator_select);
            } else {
                indicators[i].setBackgroundResource(R.drawable.ic_indicator_nor);
            }
            indicatorLayout.addView(indicators[i]);
        }

        // Pages are the prebuilt grids, not views made on demand: instantiateItem adds grid i to
        // the pager and returns that same view as its key, which is why isViewFromObject compares
        // identity.
        PagerAdapter facePagerAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(View container, int position, Object arg2)// 划过的时候切换删除
            {
                ((ViewPager) container).removeView(faceGrids.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position)// 添加的时候
            {
                ((ViewPager) container).addView(faceGrids.get(position));
                return faceGrids.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return faceGrids.size();
            }
        };
        // 绑定适配器
        facePager.setAdapter(facePagerAdapter);
        facePager.addOnPageChangeListener(new FacePageChangeListener()); // 设置滑动监听
    }

    /**
     * 删除表情或文字 退格键
     */
    private void deleteFaceOrChar() {
        // Backspace over the text before the cursor; nothing happens at position 0 or when there
        // is no cursor (-1).
        int selectionStart = contentEdit.getSelectionStart();
        if (selectionStart > 0) {
            String body = contentEdit.getText().toString();
            if (!TextUtils.isEmpty(body)) {
                String textBeforeCursor = body.substring(0, selectionStart);
                int preBrace = textBeforeCursor.lastIndexOf("[");
                // If ExpressionUtil.isFaceCode accepts the text from the last "[" up to the
                // cursor, that whole face code is removed in one step.
                if (preBrace != -1 && ExpressionUtil.isFaceCode(textBeforeCursor.subSequence(preBrace, selectionStart))) {
                    // 是表情符号就整体删除
                    contentEdit.getEditableText().delete(preBrace, selectionStart);
                    return;
                }
                // 因为现在都是删除的普通文字，所以不需要考虑表情被删除的情况
                contentEdit.getEditableText().delete(textBeforeCursor.length() - 1, selectionStart);
            }
        }
    }

    /**
     * 表情页改变时，dots效果也要跟着改变
     */
    private class FacePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Only logs to standard output.
            System.out.println("页面滚动" + state);
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
            System.out.println("换页了" + position);
        }

        @Override
        public void onPageSelected(int position) {
            // Marks the selected page's dot and resets each other one, so one dot is highlighted
            // after each page change.
            for (int i = 0; i < indicators.length; i++) {
                indicators[position].setBackgroundResource(R.drawable.ic_indicator_select);
                if (position != i) {
                    indicators[i].setBackgroundResource(R.drawable.ic_indicator_nor);
                }
            }
        }
    }

    /**
     * Filled in setupFaceGrids, one per page in pager order.
     */
    TextView[] indicators; // 表情指示圆点数组
    /**
     * Reused as the loop variable while the dots are built; after setup it refers to the last dot.
     */
    TextView indicatorView; // 圆点对象

    /**
     * 显示加载框
     *
     * @param context 上下文
     * @param text    提示文字
     */
    public void showLoading(Context context, String text) {
        // Exceptions from creating or showing the box are printed and swallowed, so submitComment
        // still runs after such a failure.
        try {
            loadingDialog = new LoadingDialog(context, text);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁加载框
     */
    public void dismissLoading() {
        // The null check covers the case where showLoading never stored a dialog.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * 评论提交成功回调接口
     */
    public interface OnCommentSubmitListener {
        /**
         * Called on a 200 reply, before the dialog dismisses itself.
         */
        void onSubmitSuccess();
    }
}
