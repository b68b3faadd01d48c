/*
 * Lets a logged-in user compose and post a joke: text with inline face tags, at most one picture,
 * a category and an anonymity choice. The face panel built by initFaces edits the text at the
 * cursor and takes turns with the soft keyboard, and faceShown records which of the two is up. The
 * category and picture pickers report back through onActivityResult, which fills categoryId and
 * picturePath. submit validates the form. It then either uploads the picture through
 * uploadPicture, whose success stores the urls and chains into addJoke, or calls addJoke directly.
 * The loading dialog opened in submit is closed by whichever callback ends the chain.
 */
package com.calnetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.app.AppContext;
import com.calnetra.entity.ImageEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.http.UrlConstant;
import com.calnetra.utils.ExpressionUtil;
import com.calnetra.utils.GlideEngine;
import com.calnetra.utils.ImageUtil;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornero.activity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布笑话：文字（可插表情）、一张图片（可选，GIF 保留动画）、分类、是否匿名
 */
public class JokeAddActivity extends TitleForActivity {

    /** 选择分类的请求码 */
    private static final int REQUEST_CATEGORY = 1;
    /** 内容最多字数（与服务端一致） */
    private static final int MAX_TEXT_NUM = 1000;
    /** 每页表情数，每页最后一格是删除键 */
    private static final int FACE_PAGE_SIZE = 20;
    /** 表情标签，如 [微笑]，与列表、详情显示用的一致 */
    private static final String FACE_REGEX = "(\\[)([\\u4e00-\\u9fa5a-zA-Z]{1,3})(\\])";

    private Context mContext = this;
    private InputMethodManager inputManager;

    private EditText edt_content;
    private TextView tv_text_num;
    private ImageView imgv_face;
    private FrameLayout llyt_face;
    private ViewPager vp_face;
    private LinearLayout llyt_indicator;
    private CheckBox chb_anonymity;
    private TextView tv_categoryName;
    private ImageView iv_sel_picture;
    private ImageView img_picture;

    /**
     * True while the face panel is visible; the toggle button, hideFace and the back key all
     * branch on it.
     */
    private boolean faceShown = false;
    /**
     * One prebuilt grid per face page, built once in initFaces. indicators holds one dot per grid
     * at the same index.
     */
    private final List<GridView> faceGrids = new ArrayList<>();
    private final List<TextView> indicators = new ArrayList<>();

    /**
     * Empty until the category picker returns; submit refuses to post while it is empty.
     */
    private String categoryId = "";
    /** 本地图片路径，未选为空 */
    private String picturePath = "";
    /** 已上传图片的地址（上传一次，发布失败重试时不再上传） */
    private String imageUrl = "";
    /**
     * Filled only from the upload response; when non-empty, addJoke sends jokeType 3.
     */
    private String imageGifUrl = "";
    /**
     * Handed back to the picker as its selection data, and replaced by each picker result.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before either initView runs, since this class's initView looks
        // up its views by id.
        setContentView(R.layout.activity_joke_add);
        super.initView();
        initView();
    }

    @Override
    public void initView() {
        tv_title.setText("发布笑话");
        btn_new.setText("发布");
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        edt_content = findViewById(R.id.edt_content);
        tv_text_num = findViewById(R.id.tv_text_num);
        imgv_face = findViewById(R.id.imgv_face);
        llyt_face = findViewById(R.id.llyt_face);
        vp_face = findViewById(R.id.vp_face);
        llyt_indicator = findViewById(R.id.llyt_indicator);
        chb_anonymity = findViewById(R.id.chb_anonymity);
        tv_categoryName = findViewById(R.id.tv_categoryName);
        iv_sel_picture = findViewById(R.id.iv_sel_picture);
        img_picture = findViewById(R.id.img_picture);

        btn_new.setOnClickListener(v -> submit());

        // 字数统计
        showTextNum();
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showTextNum();
            }
        });

        // 点输入框或输入框得到焦点时收起表情
        edt_content.setOnClickListener(v -> hideFace());
        edt_content.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) hideFace();
        });

        // 表情与键盘切换
        imgv_face.setOnClickListener(v -> {
            // With the panel up, hides it and gives the keyboard back to the text field. With it
            // down, hides the keyboard first, then shows the panel and swaps the button's
            // drawable, which hideFace restores to ic_face.
            if (faceShown) {
                hideFace();
                edt_content.requestFocus();
                inputManager.showSoftInput(edt_content, InputMethodManager.SHOW_IMPLICIT);
            } else {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                llyt_face.setVisibility(View.VISIBLE);
                imgv_face.setBackgroundResource(R.drawable.ic_comment_input);
                faceShown = true;
            }
        });

        // 选择分类
        tv_categoryName.setOnClickListener(v -> UIHelper.showCategoryListActivity(this, REQUEST_CATEGORY));

        // 选择图片
        iv_sel_picture.setOnClickListener(v -> openImagePicker());

        initFaces();
    }

    private void showTextNum() {
        // Uses the trimmed length, the same measure submit checks, so the counter turns color_12
        // exactly when posting would be refused. For example, 1001 characters show 1001/1000, and
        // a face tag counts as its characters, so [微笑] adds 4.
        int length = edt_content.getText().toString().trim().length();
        tv_text_num.setText(length + "/" + MAX_TEXT_NUM);
        tv_text_num.setTextColor(ContextCompat.getColor(mContext,
                length > MAX_TEXT_NUM ? R.color.color_12 : R.color.gray));
    }

    private void hideFace() {
        // Does nothing when the panel is already hidden, so it can be called on every click or
        // focus gain.
        if (faceShown) {
            llyt_face.setVisibility(View.GONE);
            imgv_face.setBackgroundResource(R.drawable.ic_face);
            faceShown = false;
        }
    }

    @Override
    public void onBackPressed() {
        // 表情面板打开时返回键先收起表情
        if (faceShown) {
            hideFace();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 表情分页：每页 FACE_PAGE_SIZE 个表情加一个删除键，下面是页码圆点
     */
    private void initFaces() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        String[] names = ExpressionUtil.FACE_NAMES;
        // Splits the names into pages of FACE_PAGE_SIZE. With 45 names, the pages cover 0–19,
        // 20–39 and 40–44, so the last page is short.
        for (int start = 0; start < names.length; start += FACE_PAGE_SIZE) {
            final int end = Math.min(start + FACE_PAGE_SIZE, names.length);
            final int first = start;
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = start; i < end; i++) {
                Map<String, Object> map = new HashMap<>();
                // The drawable for the face at index i must be named face plus i; getIdentifier
                // returns 0 when no such drawable exists.
                map.put("image", getResources().getIdentifier("face" + i, "drawable", getPackageName()));
                data.add(map);
            }
            // The delete key is appended after the page's faces, so on a short page it follows the
            // last face rather than sitting in the last cell.
            Map<String, Object> delete = new HashMap<>();
            delete.put("image", R.drawable.ic_delete_face);
            data.add(delete);

            GridView grid = (GridView) inflater.inflate(R.layout.view_face_grid, null);
            grid.setAdapter(new SimpleAdapter(mContext, data, R.layout.listitems_face_grid,
                    new String[]{"image"}, new int[]{R.id.image}));
            grid.setOnItemClickListener((parent, view, position, id) -> {
                // A position maps to names[first + position], and anything at or past end is the
                // delete key. On the page 40–44, position 5 gives 45 ≥ 45, so that cell deletes.
                if (first + position >= end) {
                    deleteFaceOrChar();
                } else {
                    insertFace(names[first + position]);
                }
            });
            faceGrids.add(grid);
        }

        // One dot per page; the first starts selected because the pager opens on page 0.
        for (int i = 0; i < faceGrids.size(); i++) {
            TextView dot = new TextView(mContext);
            // LinearLayout.LayoutParams sizes and margins are in pixels, so the dots are 20 by 20
            // pixels whatever the screen density.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            lp.setMargins(5, 0, 5, 0);
            dot.setLayoutParams(lp);
            dot.setBackgroundResource(i == 0 ? R.drawable.ic_indicator_select : R.drawable.ic_indicator_nor);
            indicators.add(dot);
            llyt_indicator.addView(dot);
        }

        // The pages are the prebuilt grids. instantiateItem adds the grid itself and returns it as
        // the key, so isViewFromObject compares by identity and destroyItem only detaches the grid
        // for later reuse.
        vp_face.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return faceGrids.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(faceGrids.get(position));
                return faceGrids.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vp_face.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicators.size(); i++) {
                    indicators.get(i).setBackgroundResource(
                            i == position ? R.drawable.ic_indicator_select : R.drawable.ic_indicator_nor);
                }
            }
        });
    }

    /**
     * 在光标处插入表情：文字是 [名]，显示为表情图片
     */
    private void insertFace(String name) {
        // getSelectionStart gives -1 when the field has no cursor, and clamping then puts the face
        // at the very start. A selected range is not replaced; the face goes in before it.
        int index = Math.max(edt_content.getSelectionStart(), 0);
        edt_content.getEditableText().insert(index,
                ExpressionUtil.getExpressionString(mContext, "[" + name + "]", FACE_REGEX));
    }

    /**
     * 删除键：光标前是表情就整个删除，否则删一个字
     */
    private void deleteFaceOrChar() {
        int selectionStart = edt_content.getSelectionStart();
        if (selectionStart <= 0) {
            return;
        }
        String before = edt_content.getText().toString().substring(0, selectionStart);
        // The $ makes the tag end exactly at the cursor, and group 2 must be a known face name.
        // For text hi[微笑] with the cursor at 6, the match starts at 2, so 2–6 is removed; a tag
        // with an unknown name loses only its closing bracket.
        Matcher matcher = Pattern.compile(FACE_REGEX + "$").matcher(before);
        if (matcher.find() && Arrays.asList(ExpressionUtil.FACE_NAMES).contains(matcher.group(2))) {
            edt_content.getEditableText().delete(matcher.start(), selectionStart);
        } else {
            edt_content.getEditableText().delete(selectionStart - 1, selectionStart);
        }
    }

    /**
     * 打开相册选一张图片（可拍照，GIF 可选）
     */
    private void openImagePicker() {
        // Single selection with camera and GIFs allowed. Cropping and compression are off so the
        // file is taken as picked, and selectedMedia preselects the current choice.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .isPreviewImage(true)
                .isCamera(true)
                .isGif(true)
                .isEnableCrop(false)
                .isCompress(false)
                .isAndroidQTransform(true)
                .selectionData(selectedMedia)
                // 三参数的 forResult（与单参数的一样打开相册并带进场动画）：单参数的重载
                // 涉及 androidx.activity 1.2 的 ActivityResultLauncher，本工程用的是 1.1
                .forResult(PictureConfig.CHOOSE_REQUEST, com.luck.picture.lib.R.anim.picture_anim_enter,
                        com.luck.picture.lib.R.anim.picture_anim_fade_in);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data keeps the earlier category and picture.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CATEGORY) {
            // 分类列表返回 id 和 categoryName
            categoryId = data.getStringExtra("id");
            String categoryName = data.getStringExtra("categoryName");
            // An empty name falls back to the placeholder label.
            tv_categoryName.setText(StrUtils.isEmpty(categoryName) ? "选择分类" : categoryName);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            // With nothing selected, the previous picture path and upload urls stay as they were.
            if (selectedMedia == null || selectedMedia.size() == 0) {
                return;
            }
            picturePath = getLocalPath(selectedMedia.get(0));
            // A new picture invalidates the earlier upload urls, so the next submit uploads this
            // one.
            imageUrl = "";
            imageGifUrl = "";
            img_picture.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(picturePath).into(img_picture);
        }
    }

    /**
     * 选中图片的本地文件路径（Android Q 以上用拷到应用目录里的副本）
     */
    private String getLocalPath(LocalMedia media) {
        // Returns the first non-empty path in this order: cropped, compressed, the Android Q copy,
        // the real path, and finally getPath.
        if (media.isCut() && !StrUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (media.isCompressed() && !StrUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!StrUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        return StrUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }

    /**
     * 发布：先检查登录和内容，有图片先上传，再提交笑话
     */
    private void submit() {
        // Login is checked before any content check, so a logged-out user goes straight to the
        // login screen.
        if (!AppContext.isLogin()) {
            UIHelper.showLoginActivity(mContext);
            return;
        }
        String content = edt_content.getText().toString().trim();
        // The checks run in order: empty, too long, no category. The first failure only shows a
        // message.
        if (content.length() == 0) {
            UIHelper.makeText(mContext, "请输入笑话内容");
            return;
        }
        if (content.length() > MAX_TEXT_NUM) {
            UIHelper.makeText(mContext, "字数不能超过" + MAX_TEXT_NUM);
            return;
        }
        if (StrUtils.isEmpty(categoryId)) {
            UIHelper.makeText(mContext, "请选择分类");
            return;
        }
        // Keyboard and face panel are put away before the loading dialog appears.
        inputManager.hideSoftInputFromWindow(edt_content.getWindowToken(), 0);
        hideFace();

        // Uploads only when a picture is chosen and not yet uploaded. A text-only post, or one
        // whose picture already has a url, goes straight to addJoke.
        if (!StrUtils.isEmpty(picturePath) && StrUtils.isEmpty(imageUrl)) {
            String picture = ImageUtil.encodeFile(picturePath);
            // A null encoding means the file could not be read; no request is sent and no dialog
            // is opened.
            if (picture == null) {
                UIHelper.makeText(mContext, "图片读取失败，请重新选择");
                return;
            }
            createLoadingDialog(mContext, "图片上传中…");
            uploadPicture(picture);
        } else {
            createLoadingDialog(mContext, "发布中…");
            addJoke();
        }
    }

    /**
     * 上传图片，成功后提交笑话
     */
    private void uploadPicture(String picture) {
        OkGo.<String>post(UrlConstant.UPLOADPICTURENEW)
                .tag(this)
                .params("picture", picture)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JsonResponseEntity<ImageEntity> entity = new Gson().fromJson(response.body(),
                                    new TypeToken<JsonResponseEntity<ImageEntity>>() {}.getType());
                            if (entity == null) {
                                cancleLoadingDialog();
                                return;
                            }
                            // Success leaves the loading dialog open because addJoke's callbacks
                            // close it. Null urls become empty strings so addJoke's type choice
                            // still works.
                            if (entity.statusCode == 200 && entity.data != null) {
                                imageUrl = entity.data.imageUrl == null ? "" : entity.data.imageUrl;
                                imageGifUrl = entity.data.imageGifUrl == null ? "" : entity.data.imageGifUrl;
                                addJoke();
                            } else if (entity.statusCode == 800) {
                                cancleLoadingDialog();
                                UIHelper.showLoginActivity(mContext);
                            } else {
                                cancleLoadingDialog();
                                UIHelper.makeText(mContext, entity.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cancleLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        // A message appears only when the device has no network; any other failure
                        // just closes the dialog.
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * 提交笑话：jokeType 1 文字、2 图片、3 GIF
     */
    private void addJoke() {
        // The GIF url wins over the plain url. imageUrl set with imageGifUrl empty gives 2, and
        // both empty gives 1.
        String jokeType = !StrUtils.isEmpty(imageGifUrl) ? "3" : !StrUtils.isEmpty(imageUrl) ? "2" : "1";
        OkGo.<String>post(UrlConstant.JOKE_ADDJOKE)
                .tag(this)
                .params("userId", UserUtil.getUser(mContext).id)
                .params("categoryId", categoryId)
                .params("content", edt_content.getText().toString().trim())
                .params("jokeType", jokeType)
                .params("imageUrl", imageUrl)
                .params("imageGifUrl", imageGifUrl)
                .params("anonymity", chb_anonymity.isChecked() ? "1" : "0")
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Closed first, so the dialog is gone on every outcome of a received
                        // response.
                        cancleLoadingDialog();
                        try {
                            JsonResponseEntity<String> entity = new Gson().fromJson(response.body(),
                                    new TypeToken<JsonResponseEntity<String>>() {}.getType());
                            if (entity == null) {
                                return;
                            }
                            // Only 200 ends the screen; any other outcome leaves the form and
                            // stored urls as they are for another submit.
                            if (entity.statusCode == 200) {
                                UIHelper.makeText(mContext, entity.message);
                                finish();
                            } else if (entity.statusCode == 800) {
                                UIHelper.showLoginActivity(mContext);
                            } else {
                                UIHelper.makeText(mContext, entity.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });
    }
}
