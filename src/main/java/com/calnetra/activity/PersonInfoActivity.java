/*
 * Shows the signed-in user's profile (user name, nickname, signature, sex and head image) and lets
 * the user change it. The screen is filled from the locally stored user through UserUtil.getUser,
 * once on create and again on every resume. Nickname and signature open an editor screen through
 * UIHelper. Sex is chosen in a GenderDialog and posted by updateSex. A head image is picked and
 * cropped with PictureSelector, encoded by ImageUtil.encodeFile, uploaded by uploadHead, and its
 * returned URL is saved by updateHeadUrl. Each successful change ends in loadUserInfo, whose reply
 * showUserInfo writes into local storage and onto the views, so the stored user and the screen
 * stay in step.
 */
package com.calnetra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.GlideEngine;
import com.calnetra.utils.ImageUtil;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.entity.ImageEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.UserEntity;
import com.calnetra.widget.GenderDialog;
import com.calnetra.widget.RoundImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
// @BindView/@OnClick 需要常量 id：用 aapt 生成的 com.telrinia.ui.R（与 com.tornero.activity.R 同号）
import com.telrinia.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen built on TitleForActivity; views are bound by ButterKnife, and every server call
 * is an OkGo form POST carrying the Authorization header from RequestHeader.
 */
public class PersonInfoActivity extends TitleForActivity {

    /**
     * Held as the activity itself so that the anonymous callbacks and dialogs below can pass it
     * without qualifying this.
     */
    private Context context = this;
    /**
     * Id of the stored user; updateSex, updateHeadUrl and the request-code-5 reload read it again
     * from UserUtil before using it, so they do not rely on an older value.
     */
    private String userId = "";

    @BindView(R.id.lin_head)
    LinearLayout linHead;
    @BindView(R.id.lin_nickName)
    LinearLayout linNickName;
    @BindView(R.id.lin_sex)
    LinearLayout linSex;
    @BindView(R.id.lin_signature)
    LinearLayout linSignature;
    @BindView(R.id.lin_changePassword)
    LinearLayout linChangePassword;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.imgView_userHead)
    RoundImageView imgViewUserHead;

    /**
     * A new dialog is built on every tap of the sex row; the field lets the listener callbacks
     * dismiss the instance that fired them.
     */
    private GenderDialog genderDialog;
    /**
     * Last picker result; it is handed back to the picker as its preselection and is replaced by
     * each CHOOSE_REQUEST result.
     */
    List<LocalMedia> selectedMedia = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);

        // Must run after setContentView, because binding looks up the @BindView ids in the
        // inflated layout, and both initView calls below write into those bound views.
        ButterKnife.bind(this);
        // Runs the base class setup before this class's own initView, which writes the title into
        // the inherited tv_title.
        super.initView();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills every view from local storage each time the screen returns, so values saved into
        // UserUtil while another screen was open show without a server call.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses this activity's Glide requests, but only when on the main thread and the activity
        // is not finishing.
        if (Util.isOnMainThread() && !isFinishing())
            Glide.with(this).pauseRequests();
    }

    @Override
    public void initView() {
        tv_title.setText("用户资料");

        // Each value comes from a separate UserUtil.getUser call; no local copy of the user object
        // is kept.
        userId = UserUtil.getUser(context).id;
        tvUserName.setText(UserUtil.getUser(context).userName);
        tvNickName.setText(UserUtil.getUser(context).nickName);
        tvSignature.setText(UserUtil.getUser(context).signature);

        // Sex codes: 1 shows 男 (male), 2 shows 女 (female), and any other value, 0 included, shows
        // 不限 (unspecified). showUserInfo uses the same mapping, and these are the codes that
        // updateSex sends.
        int sex = UserUtil.getUser(context).sex;
        if (sex == 1) {
            tvSex.setText("男");
        } else if (sex == 2) {
            tvSex.setText("女");
        } else {
            tvSex.setText("不限");
        }

        // The placeholder shows while the image loads, and thumbnail(0.1f) first shows a version
        // at a tenth of the view size. An exception thrown while starting the load is only logged,
        // so the text fields above are still shown.
        try {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_default_user_head);
            Glide.with(context)
                    .load(UserUtil.getUser(context).headUrl)
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(imgViewUserHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the five bound rows. Nickname and signature open the same editor with the mode codes
     * 4 and 6. The head row opens the picker, and the password row opens its own screen.
     */
    @OnClick({R.id.lin_head, R.id.lin_nickName, R.id.lin_sex, R.id.lin_signature, R.id.lin_changePassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_head:
                openImagePicker();
                break;
            case R.id.lin_nickName:
                UIHelper.showUserInfoEdit(this, 4);
                break;
            case R.id.lin_sex:
                // Each choice posts its code (1 male, 2 female, 0 unspecified) and then closes
                // this dialog.
                genderDialog =  new GenderDialog(context);
                genderDialog.setListener(new GenderDialog.GenderDialogListener () {
                    @Override
                    public void onMale() {
                        updateSex("1");
                        genderDialog.dismiss();
                    }

                    @Override
                    public void onFemale() {
                        updateSex("2");
                        genderDialog.dismiss();
                    }

                    @Override
                    public void onUnspecified() {
                        updateSex("0");
                        genderDialog.dismiss();
                    }
                });
                genderDialog.show();
               break;
            case R.id.lin_signature:
                UIHelper.showUserInfoEdit(this, 6);
                break;
            case R.id.lin_changePassword:
                UIHelper.showChangePassword(context);
                break;
        }
    }

    /**
     * Posts the stored user id and the chosen code as form fields. The request is tagged with this
     * activity so OkGo can cancel it by tag. On success it does not update the views itself; it
     * reloads the profile from the server.
     */
    public void updateSex(String userSex) {
        userId = UserUtil.getUser(context).id;
        OkGo.<String>post("https://api.example/app/user/updateUserSex")
                .tag(this)
                .params("userId", userId)
                .params("sex", userSex)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        String result = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<String> entity = null;
                        try {
                            // A body that is not valid JSON is only logged, which leaves entity
                            // null, and the reply is then dropped without a message.
                            entity = gson.fromJson(result, new TypeToken<JsonResponseEntity<String>>() {
                            }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }
                        if (entity == null) {
                            return;
                        }

                        // 200 reloads the profile and shows the server message, 800 sends the user
                        // to the login screen, and any other status only shows the message.
                        if (entity.statusCode == 200) {
                            loadUserInfo(userId);
                            UIHelper.makeText(context, entity.message);
                        } else if (entity.statusCode == 800) {
                            UIHelper.showLoginActivity(context);
                        } else {
                            UIHelper.makeText(context, entity.message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        // A message is shown only when the device is offline; other request errors
                        // pass silently.
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Opens a single-image gallery that also offers the camera. The pick must be cropped, starting
     * at a 1:1 ratio but with free-style cropping enabled, and it is compressed before returning.
     * The previous pick is passed in as the preselection, and the result comes back to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openImagePicker() {
        //打开相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectedMedia)
                .cropCompressQuality(90)
                .minimumCompressSize(80)
                .rotateEnabled(true)
                .scaleEnabled(true)
                // 三参数的 forResult：单参数的重载涉及 androidx.activity 1.2 的 ActivityResultLauncher
                .forResult(PictureConfig.CHOOSE_REQUEST, com.luck.picture.lib.R.anim.picture_anim_enter, com.luck.picture.lib.R.anim.picture_anim_fade_in);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request-code-5 result with RESULT_OK reloads the profile from the server for the
        // stored user id.
        switch (requestCode) {
            case 5:
                if (resultCode == RESULT_OK) {
                    userId = UserUtil.getUser(context).id;
                    loadUserInfo(userId);
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // Reads the picked list from the result intent. Only the first item's cropped file
                // path is encoded and uploaded, so a null or empty list uploads nothing.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    uploadHead(ImageUtil.encodeFile(selectedMedia.get(0).getCutPath()));
                }
                break;
        }
    }


    /**
     * First step of a head change: sends the encoded image as a single form field. On 200 the URL
     * in the reply's ImageEntity is passed to updateHeadUrl. Any other status, 800 included, only
     * shows the server message.
     */
    public void uploadHead(String picture) {
        OkGo.<String>post("https://api.example/app/uploadFile/uploadHead")
                .tag(this)
                .params("picture", picture)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        String result = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<ImageEntity> entity = null;
                        try {
                            entity = gson.fromJson(result, new TypeToken<JsonResponseEntity<ImageEntity>>() {
                            }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }
                        if (entity == null) {
                            return;
                        }

                        if (entity.statusCode == 200) {
                            UIHelper.makeText(context, entity.message);
                            // The uploaded image only becomes the user's head image once
                            // updateHeadUrl records this URL against the user id.
                            updateHeadUrl(entity.data.imageUrl);
                        } else {
                            UIHelper.makeText(context, entity.message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }


    /**
     * Second step of a head change: saves the uploaded image URL as the user's head image. On 200
     * it reloads the profile so that the new URL is stored locally and shown.
     */
    private void updateHeadUrl(String headUrl) {
        userId = UserUtil.getUser(context).id;
        OkGo.<String>post("https://api.example/app/user/updateUserHeadImage")
                .tag(this)
                .params("userId", userId)
                .params("headUrl", headUrl)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        String result = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<String> entity = null;
                        try {
                            entity = gson.fromJson(result, new TypeToken<JsonResponseEntity<String>>() {
                            }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }
                        if (entity == null) {
                            return;
                        }

                        if (entity.statusCode == 200) {
                            // The id is read again here because the reload happens some time after
                            // the request was sent.
                            userId = UserUtil.getUser(context).id;
                            loadUserInfo(userId);
                            UIHelper.makeText(context, entity.message);
                        } else if (entity.statusCode == 800) {
                            UIHelper.showLoginActivity(context);
                        } else {
                            UIHelper.makeText(context, entity.message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }


    /**
     * Fetches the user by id and hands the parsed reply to showUserInfo. Parsing and display share
     * one try block, so both a body that is not JSON and any exception thrown inside showUserInfo
     * are only logged.
     */
    private void loadUserInfo(String userId) {
        OkGo.<String>post("https://api.example/app/user/getUserInfoByUserId")
                .tag(this)
                .params("userId", userId)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        try {
                            String result = response.body();
                            Gson gson = new Gson();
                            JsonResponseEntity<UserEntity> entity = gson.fromJson(result, new TypeToken<JsonResponseEntity<UserEntity>>() {
                            }.getType());
                            if (entity == null) {
                                return;
                            }
                            showUserInfo(entity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }


    /**
     * Applies a profile reply. A 200 with data overwrites the stored user and refreshes every
     * view; a 200 with null data changes nothing. 800 opens the login screen, and other statuses
     * show the server message.
     */
    private void showUserInfo(JsonResponseEntity<UserEntity> entity) {
        if (entity.statusCode == 200) {
            if (entity.data != null) {
                // 服务端不返回密码：保留本地 DES 加密的密码，自动登录和登录预填仍可用
                entity.data.password = UserUtil.getUser(context).password;
                // The user is stored before the views are updated, so a later onResume, which
                // reads from storage, shows these same values.
                UserUtil.insertUser(context, entity.data);
                String userName = entity.data.userName;
                String nickName = entity.data.nickName;
                String signature = entity.data.signature;
                int userSex = entity.data.sex;
                String userHeadUrl = entity.data.headUrl;

                tvUserName.setText(userName);
                tvNickName.setText(nickName);
                tvSignature.setText(signature);

                // Same sex mapping as in initView: 1 is male, 2 is female, anything else is
                // unspecified.
                if (userSex == 1) {
                    tvSex.setText("男");
                } else if (userSex == 2) {
                    tvSex.setText("女");
                } else {
                    tvSex.setText("不限");
                }

                try {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_default_user_head);
                    // A null or missing headUrl from the server leaves the placeholder drawable
                    // showing.
                    Glide.with(context)
                            .load(userHeadUrl)
                            .apply(options)
                            .thumbnail(0.1f)
                            .into(imgViewUserHead);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (entity.statusCode == 800) {
            UIHelper.showLoginActivity(context);
        } else {
            UIHelper.makeText(context, entity.message);
        }
    }
}
