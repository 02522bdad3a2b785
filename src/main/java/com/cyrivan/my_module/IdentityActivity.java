/*
 * Collects a real name, an ID number and three ID-card photos, uploads each photo to Qiniu and
 * submits everything for identity verification. Tapping a photo slot records it in
 * mIdCardPhotoState and opens a source menu. TakePictureManager returns the picked file to
 * successful, which requests an upload token, and getQiNiuTokenSucceed uploads the file and stores
 * the resulting URL in mIdCardMap under that slot. The commit button checks every field in order
 * and sends the three URLs joined by commas. Permission and activity results must be forwarded to
 * TakePictureManager for picking to complete.
 */
package com.cyrivan.my_module;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jmessage.support.qiniu.android.http.ResponseInfo;
import cn.jmessage.support.qiniu.android.storage.UpCompletionHandler;
import cn.jmessage.support.qiniu.android.storage.UploadManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.leader.IdentityVerifyLeader;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.presenter.IdentityVerifyPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.QiNiuTokenPresenter;
import com.cyrivan.commonlib.util.TakePictureManager;
import com.cyrivan.commonlib.view.ItemMenuDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户身份认证
 */
public class IdentityActivity extends NetActivity implements
        View.OnClickListener,
        TakePictureManager.takePictureCallBackListener,
        QiniuTokenLeader,
        IdentityVerifyLeader {
    /**
     * 手持身份证照片
     */
    private ImageView ivIDCardHand;
    /**
     * 身份证人物面照片
     */
    private ImageView ivIdCardFace;
    /**
     * 身份证国徽面照片
     */
    private ImageView ivIdCardCockade;
    /**
     * 身份照拍照管理器
     */
    private TakePictureManager mTakePictureManager;

    /**
     * Holds the uploaded image URL for each slot. An entry is written only after a successful
     * upload, a later upload for the same slot overwrites it, and commit needs all three entries.
     */
    private Map<IdCardPhotoState, String> mIdCardMap = new HashMap<>();

    private QiNiuTokenPresenter mQiniuTokenPresenter;
    /**
     * 当前上传的图片文件地址
     */
    private String mUploadFilePath;

    /**
     * 真实姓名编辑框
     */
    private EditText mEtRealName;
    /**
     * 身份证号编辑框
     */
    private EditText mEtIDCard;

    /**
     * 身份证照片拍摄状态
     */
    private IdCardPhotoState mIdCardPhotoState;

    private IdentityVerifyPresenter mIdentityVerifyPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // The manager is given this activity, and below this listener, so its successful and
        // failed callbacks land here.
        mTakePictureManager = new TakePictureManager(this);
        mTakePictureManager.setIsCompressor(false);
        mTakePictureManager.setTakePictureCallBackListener(this);
        mTakePictureManager.setTailor(0, 0, 0, 0);
        mQiniuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        mIdentityVerifyPresenter = new IdentityVerifyPresenter(getWorkerManager(), this);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.authentication);
        TextView tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvLeft.setText(R.string.cancel);
        tvLeft.setCompoundDrawables(null, null, null, null);
        tvLeft.setOnClickListener(this);
        ivIDCardHand = (ImageView) findViewById(R.id.ivIDCardHand);
        ivIdCardFace = (ImageView) findViewById(R.id.ivIdCardFace);
        ivIdCardCockade = (ImageView) findViewById(R.id.ivIdCardCockade);
        ivIdCardCockade.setOnClickListener(this);
        ivIDCardHand.setOnClickListener(this);
        ivIdCardFace.setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        mEtRealName = (EditText) findViewById(R.id.etRealName);
        mEtIDCard = (EditText) findViewById(R.id.etIDCard);

    }

    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            hideSoftKeyboard();
            finish();
        } else if (v.getId() == R.id.ivIDCardHand) {
            // Each photo branch sets the slot before calling selectOrTakePhoto, because both the
            // menu title and the upload completion read it.
            mIdCardPhotoState = IdCardPhotoState.HAND;
            selectOrTakePhoto();
        } else if (v.getId() == R.id.ivIdCardFace) {
            mIdCardPhotoState = IdCardPhotoState.FACE;
            selectOrTakePhoto();
        } else if (v.getId() == R.id.ivIdCardCockade) {
            mIdCardPhotoState = IdCardPhotoState.COCKADE;
            selectOrTakePhoto();
        } else if (v.getId() == R.id.tv_commit) {
            // Checks stop at the first missing item, in this order: name, ID number, hand-held
            // photo, front side, emblem side, and each has its own toast. Name and ID are trimmed
            // first, so blank input counts as missing.
            String realName = mEtRealName.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.showShort("请输入真实姓名");
                return;
            }
            String idCard = mEtIDCard.getText().toString().trim();
            if (TextUtils.isEmpty(idCard)) {
                ToastUtils.showShort("请输入身份证号码");
                return;
            }
            String handUrl = mIdCardMap.get(IdCardPhotoState.HAND);
            if (TextUtils.isEmpty(handUrl)) {
                ToastUtils.showShort("请上传手持身份证照片");
                return;
            }
            String faceUrl = mIdCardMap.get(IdCardPhotoState.FACE);
            if (TextUtils.isEmpty(faceUrl)) {
                ToastUtils.showShort("请上传身份证人物面照片");
                return;
            }
            String cockadeUrl = mIdCardMap.get(IdCardPhotoState.COCKADE);
            if (TextUtils.isEmpty(cockadeUrl)) {
                ToastUtils.showShort("请上传身份证国徽面照片");
                return;
            }
            // The order is fixed as hand-held, front, emblem: URLs h, f and c become "h,f,c".
            String photoUrl = handUrl + "," + faceUrl + "," + cockadeUrl;
            showLoading();
            mIdentityVerifyPresenter.identityVerify(realName, idCard, photoUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets the manager learn whether the permissions it requested were granted.
        mTakePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Album and camera results arrive here and are passed to the manager, whose outcome comes
        // back through the listener set in onCreate.
        mTakePictureManager.attachToActivityForResult(requestCode, resultCode, data);
    }

    /**
     * 选择或拍照
     */
    private void selectOrTakePhoto() {
        String photoTypeName = "请选择图片来源";
        // Every click path that calls this method sets mIdCardPhotoState first, so one case always
        // matches and the default title is not used from here.
        switch (mIdCardPhotoState) {
            case HAND:
                photoTypeName = "手持身份证照片";
                break;
            case FACE:
                photoTypeName = "身份证人物面照片";
                break;
            case COCKADE:
                photoTypeName = "身份证国徽面照片";
                break;
            default:
                break;
        }
        final ItemMenuDialog itemMenuDialog = new ItemMenuDialog();
        // Each menu item starts its own picture source and then dismisses the dialog itself.
        itemMenuDialog.addItem("相册", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View v, String title) {
                mTakePictureManager.startTakeWayByAlbum();
                itemMenuDialog.dismiss();
            }
        }).addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View v, String title) {
                mTakePictureManager.startTakeWayByCarema();
                itemMenuDialog.dismiss();
            }
        }).setTitle(photoTypeName).setCancelItem(true).show(getSupportFragmentManager(), "");
    }

    @Override
    public void successful(boolean isCrop, File tempFile, Uri sourceUri) {
        // Only the source Uri's path is kept; tempFile and isCrop are not used. The path is read
        // later in getQiNiuTokenSucceed, once the token arrives.
        mUploadFilePath = sourceUri.getPath();
        showLoading();
        mQiniuTokenPresenter.getQiNiuToken();
    }

    @Override
    public void failed(int resultCode, List<String> deniedPermissions) {
        ToastUtils.showShort("照片获取失败！");
    }

    @Override
    public void identityVerifySucceed() {
        hideSoftKeyboard();
        ToastUtils.showShort("已提交认证！");
        finish();
    }

    @Override
    public void getQiNiuTokenSucceed(final QiNiuTokenBean qiNiuTokenBean) {
        showLoading();
        // The object key is the current time in milliseconds as a decimal string. The stored URL
        // uses the key the server returns in the response, not this value.
        String key = System.currentTimeMillis() + "";
        UploadManager uploadManager = new UploadManager();
        // The final null argument passes no upload options.
        uploadManager.put(mUploadFilePath, key, qiNiuTokenBean.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The slot is read when the upload finishes, not when it began, so the image goes
                // to whichever slot was tapped last.
                if (info.isOK()) {
                    try {
                        String facePhotoKey = response.getString("key");
                        // For a token url "u" and a returned key "k", the stored URL is "u/k".
                        String imageUrl = qiNiuTokenBean.url + "/" + facePhotoKey;
                        switch (mIdCardPhotoState) {
                            case HAND:
                                Glide.with(IdentityActivity.this).load(imageUrl).into(ivIDCardHand);
                                break;
                            case FACE:
                                Glide.with(IdentityActivity.this).load(imageUrl).into(ivIdCardFace);
                                break;
                            case COCKADE:
                                Glide.with(IdentityActivity.this).load(imageUrl).into(ivIdCardCockade);
                                break;
                            default:
                                break;
                        }
                        mIdCardMap.put(mIdCardPhotoState, imageUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("上传出错！");
                    }
                } else {
                    // A failed upload leaves any earlier URL for this slot in place.
                    ToastUtils.showShort("图片上传失败！");
                }
                // This runs on success and on both failure branches, closing the loading indicator
                // opened before the token request.
                dismissLoading();
            }
        }, null);
    }

    /**
     * 身份证照片拍摄状态
     */
    private enum IdCardPhotoState {
        /**
         * 手持身份证照片
         */
        HAND,
        /**
         * 身份证人物面照片
         */
        FACE,
        /**
         * 身份证国徽面照片
         */
        COCKADE
    }


}
