package com.telrinia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.c.c;
import com.a.a.j.d;
import com.bumptech.glide.c_2;
import com.bumptech.glide.f.e;
import com.bumptech.glide.h.i;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrinia.http.AuthHeaderUtil;
import com.telrinia.util.ApiHost;
import com.telrinia.util.BitmapUtil;
import com.telrinia.util.NetworkUtil;
import com.telrinia.util.ToastUtil;
import com.telrinia.util.UserUtils;
import com.telrinia.entity.ImageEntity;
import com.telrinia.entity.JsonResponseEntity;
import com.telrinia.entity.UserEntity;
import com.telrinia.widget.GenderDialog;
import com.telrinia.widget.RoundImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends TitleForActivity {

    private Context context = this;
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

    private GenderDialog genderDialog;
    List<LocalMedia> selectedMedia = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);

        ButterKnife.bind(this);
        super.initViews();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (i.b() && !isFinishing())
            c_2.a(this).a();
    }

    @Override
    public void initViews() {
        titleText.setText("用户资料");

        userId = UserUtils.getUser(context).id;
        tvUserName.setText(UserUtils.getUser(context).userName);
        tvNickName.setText(UserUtils.getUser(context).nickName);
        tvSignature.setText(UserUtils.getUser(context).signature);

        int sex = UserUtils.getUser(context).sex;
        if (sex == 1) {
            tvSex.setText("男");
        } else if (sex == 2) {
            tvSex.setText("女");
        } else {
            tvSex.setText("不限");
        }

        try {
            e options = new e();
            options.a(R.drawable.ic_default_user_head);
            c_2.b(context)
                    .a(UserUtils.getUser(context).headUrl)
                    .a(options)
                    .a(0.1f)
                    .a(imgViewUserHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.lin_head, R.id.lin_nickName, R.id.lin_sex, R.id.lin_signature, R.id.lin_changePassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_head:
                openImagePicker();
                break;
            case R.id.lin_nickName:
                ToastUtil.openEditInfo(this, 4);
                break;
            case R.id.lin_sex:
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
                ToastUtil.openEditInfo(this, 6);
                break;
            case R.id.lin_changePassword:
                ToastUtil.openChangePassword(context);
                break;
        }
    }

    public void updateSex(String userSex) {
        userId = UserUtils.getUser(context).id;
        com.a.a.a_2.<String>a("http://api.example/app/user/updateUserSex")
                .a(this)
                .a("userId", userId, new boolean[0])
                .a("sex", userSex, new boolean[0])
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(new c() {
                    @Override
                    public void a(d<String> response) {
                        hideLoading();
                        String result = response.a();
                        Gson gson = new Gson();
                        JsonResponseEntity<String> entity = gson.fromJson(result, new TypeToken<JsonResponseEntity<String>>() {
                        }.getType());
                        if (entity == null) {
                            return;
                        }

                        if (entity.statusCode == 200) {
                            loadUserInfo(userId);
                            ToastUtil.showToast(context, entity.message);
                        } else if (entity.statusCode == 800) {
                            ToastUtil.handleTokenInvalid(context);
                        } else {
                            ToastUtil.showToast(context, entity.message);
                        }
                    }

                    @Override
                    public void b(d<String> response) {
                        hideLoading();
                        if (!NetworkUtil.isConnected(context)) {
                            ToastUtil.showToast(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    private void openImagePicker() {
        //打开相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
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
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                if (resultCode == RESULT_OK) {
                    userId = UserUtils.getUser(context).id;
                    loadUserInfo(userId);
                }
                break;
            case 188:
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    uploadHead(ApiHost.encode(BitmapUtil.fromFile(new File(selectedMedia.get(0).getCutPath()))));
                }
                break;
        }
    }


    public void uploadHead(String picture) {
        com.a.a.a_2.<String>a("http://api.example/app/uploadFile/uploadHead")
                .a(this)
                .a("picture", picture, new boolean[0])
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(new c() {
                    @Override
                    public void a(d<String> response) {
                        hideLoading();
                        String result = response.a();
                        Gson gson = new Gson();
                        JsonResponseEntity<ImageEntity> entity = gson.fromJson(result, new TypeToken<JsonResponseEntity<ImageEntity>>() {
                        }.getType());
                        if (entity == null) {
                            return;
                        }

                        if (entity.statusCode == 200) {
                            ToastUtil.showToast(context, entity.message);
                            String headUrl = entity.data.imageUrl;
                            updateHeadUrl(headUrl);
                        } else {
                            ToastUtil.showToast(context, entity.message);
                        }
                    }

                    @Override
                    public void b(d<String> response) {
                        hideLoading();
                        if (!NetworkUtil.isConnected(context)) {
                            ToastUtil.showToast(context, getString(R.string.network_error));
                        }
                    }
                });
    }


    private void updateHeadUrl(String headUrl) {
        userId = UserUtils.getUser(context).id;
        com.a.a.a_2.<String>a("http://api.example/app/user/updateUserHeadImage")
                .a(this)
                .a("userId", userId, new boolean[0])
                .a("headUrl", headUrl, new boolean[0])
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(new c() {
                    @Override
                    public void a(d<String> response) {
                        hideLoading();
                        String result = response.a();
                        Gson gson = new Gson();
                        JsonResponseEntity<String> entity = gson.fromJson(result, new TypeToken<JsonResponseEntity<String>>() {
                        }.getType());
                        if (entity == null) {
                            return;
                        }

                        if (entity.statusCode == 200) {
                            userId = UserUtils.getUser(context).id;
                            loadUserInfo(userId);
                            ToastUtil.showToast(context, entity.message);
                        } else if (entity.statusCode == 800) {
                            ToastUtil.handleTokenInvalid(context);
                        } else {
                            ToastUtil.showToast(context, entity.message);
                        }
                    }

                    @Override
                    public void b(d<String> response) {
                        hideLoading();
                        if (!NetworkUtil.isConnected(context)) {
                            ToastUtil.showToast(context, getString(R.string.network_error));
                        }
                    }
                });
    }


    private void loadUserInfo(String userId) {
        com.a.a.a_2.<String>a("http://api.example/app/user/getUserInfoByUserId")
                .a(this)
                .a("userId", userId, new boolean[0])
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(new c() {
                    @Override
                    public void a(d<String> response) {
                        hideLoading();
                        try {
                            String result = response.a();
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
                    public void b(d<String> response) {
                        hideLoading();
                        if (!NetworkUtil.isConnected(context)) {
                            ToastUtil.showToast(context, getString(R.string.network_error));
                        }
                    }
                });
    }


    private void showUserInfo(JsonResponseEntity<UserEntity> entity) {
        if (entity.statusCode == 200) {
            if (entity.data != null) {
                UserUtils.saveUser(context, entity.data);
                String userName = entity.data.userName;
                String nickName = entity.data.nickName;
                String signature = entity.data.signature;
                int userSex = entity.data.sex;
                String userHeadUrl = entity.data.headUrl;

                tvUserName.setText(userName);
                tvNickName.setText(nickName);
                tvSignature.setText(signature);

                if (userSex == 1) {
                    tvSex.setText("男");
                } else if (userSex == 2) {
                    tvSex.setText("女");
                } else {
                    tvSex.setText("不限");
                }

                try {
                    e options = new e();
                    options.a(R.drawable.ic_default_user_head);
                    c_2.b(context)
                            .a(userHeadUrl)
                            .a(options)
                            .a(0.1f)
                            .a(imgViewUserHead);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (entity.statusCode == 800) {
            ToastUtil.handleTokenInvalid(context);
        } else {
            ToastUtil.showToast(context, entity.message);
        }
    }
}
