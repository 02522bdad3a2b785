/*
 * Lets the signed-in user edit their member profile: the nickname, signature, sex, birthday, area,
 * head picture and background picture. onCreate asks MemberInfoPresenter for the profile, and
 * getMemberInfoSucceed fills the views and saves a JSON snapshot of it. Each edit writes straight
 * into the shared mMemberInfo bean. Picked images go through TakePictureManager, then a token
 * request, then an upload; mModifyWhat decides which picture field receives the resulting URL. The
 * save button sends the whole bean. On success an event is posted and the screen closes, and back
 * compares the bean with the snapshot to warn about unsaved edits.
 */
package com.cyrivan.my_module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jmessage.support.qiniu.android.http.ResponseInfo;
import cn.jmessage.support.qiniu.android.storage.UpCompletionHandler;
import cn.jmessage.support.qiniu.android.storage.UploadManager;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrivan.commonlib.event.MemberInfoChangeEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.leader.MemberInfoLeader;
import com.cyrivan.commonlib.mvpElement.leader.ModifyMemberInfoLeader;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.presenter.MemberInfoPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.ModifyMemberInfoPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.QiNiuTokenPresenter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.AddressPickTask;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.GlideUtil;
import com.cyrivan.commonlib.util.PickerUtil;
import com.cyrivan.commonlib.util.TakePictureManager;
import com.cyrivan.commonlib.view.ItemMenuDialog;
import com.cyrivan.commonlib.view.TextInputDialog;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyMemberInfoActivity extends NetActivity implements MemberInfoLeader, View.OnClickListener, ModifyMemberInfoLeader, TakePictureManager.takePictureCallBackListener, QiniuTokenLeader {
    private ImageView mIvPhoto, mIvBackground;
    private TextView mTvNickname, mTvAutograph, mTvSex, mTvBirthday, mTvAreaName;
    /**
     * Starts as an empty bean so edits made before the profile loads have a target;
     * getMemberInfoSucceed replaces it with the loaded instance.
     */
    private MemberInfoBean mMemberInfo = new MemberInfoBean();
    private TakePictureManager mTakePictureManager;
    /**
     * JSON of the profile as loaded, used by back to detect edits; it stays null until the load
     * succeeds, so back then always asks before leaving.
     */
    private String mMemberInfoInitialJson;
    private ModifyMemberInfoPresenter mModifyMemberInfoPresenter;
    private QiNiuTokenPresenter mQiNiuTokenPresenter;
    /**
     * mModifyWhat is set before the picture source menu opens and read when the upload completes;
     * mUploadFilePath carries the chosen image path from successful to the upload.
     */
    private String mModifyWhat, mUploadFilePath;
    /**
     * Tag values for mModifyWhat, matched by the switch in the upload completion handler.
     */
    private final String HEAD_PIC = "HEAD_PIC";
    private final String MEMBER_BG = "MEMBER_BG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info_data);
        initView();
        MemberInfoPresenter memberInfoPresenter = new MemberInfoPresenter(getWorkerManager(), this);
        mModifyMemberInfoPresenter = new ModifyMemberInfoPresenter(getWorkerManager(), this);
        mQiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        // The loading indicator stays up until the load callback arrives.
        showLoading();
        // The current user's id is passed as both arguments.
        memberInfoPresenter.getMemberInfo(UserSp.getUserId(), UserSp.getUserId());
        mTakePictureManager = new TakePictureManager(this);
        // Compression is turned off, so the upload uses the picture as picked.
        mTakePictureManager.setIsCompressor(false);
        mTakePictureManager.setTakePictureCallBackListener(this);
    }

    /**
     * Copies every displayed field from the given bean into the views, so callers can refresh the
     * whole screen after changing any single field.
     */
    private void initInfo(MemberInfoBean memberInfo) {
        //加载头像
        Glide.with(this).load(memberInfo.photo).apply(GlideOptions.userHeadImgOptions()).into(mIvPhoto);
        //加载背景图片
        Glide.with(this).load(memberInfo.background).apply(GlideOptions.campaignsCoverOptions(this)).into(mIvBackground);
        mTvNickname.setText(memberInfo.nickname);
        mTvAutograph.setText(memberInfo.getAutograph());
        // Only 1 shows as male; 0 and any other value show as female, which matches the values
        // modifySex stores.
        mTvSex.setText(memberInfo.sex == 1 ? "男" : "女");
        mTvBirthday.setText(memberInfo.birthday);
        mTvAreaName.setText(memberInfo.areaName);
    }

    private void initView() {
        addTitleName("我的资料");
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setOnClickListener(this);
        tvRight.setText("保存");
        mIvPhoto = findViewById(R.id.iv_photo);
        mIvBackground = findViewById(R.id.iv_backgruoud);
        mTvNickname = findViewById(R.id.tv_nickname);
        mTvNickname.setOnClickListener(this);
        mTvAutograph = findViewById(R.id.tv_autograph);
        mTvAutograph.setOnClickListener(this);
        mTvSex = findViewById(R.id.tv_sex);
        mTvSex.setOnClickListener(this);
        mTvBirthday = findViewById(R.id.tv_birthday);
        mTvBirthday.setOnClickListener(this);
        mTvAreaName = findViewById(R.id.tv_areaName);
        mTvAreaName.setOnClickListener(this);
        findViewById(R.id.layout_modify_head).setOnClickListener(this);
        findViewById(R.id.layout_modify_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The save button sends the whole current bean, not only the changed fields;
        // modifyMemberInfoSucceed handles the result.
        if (v.getId() == R.id.tvRight) {
            showLoading();
            mModifyMemberInfoPresenter.modifyMemberInfo(mMemberInfo);
        } else if (v.getId() == R.id.tv_nickname) {
            showModifyDialog(1);
        } else if (v.getId() == R.id.tv_autograph) {
            showModifyDialog(2);
        } else if (v.getId() == R.id.tv_sex) {
            modifySex();
        } else if (v.getId() == R.id.tv_birthday) {
            modifyBirthday();
        } else if (v.getId() == R.id.tv_areaName) {
            modifyAreaName();
        } else if (v.getId() == R.id.layout_modify_head) {
            modifyHeadPic();
        } else if (v.getId() == R.id.layout_modify_bg) {
            modifyMemberBg();
        }
    }

    /**
     * 隐藏或者显示软键盘
     */
    private void hideOrShowKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // This toggles the keyboard rather than forcing it closed, so it relies on the dialog's
        // edit text having opened the keyboard first.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 修改个人信息弹窗
     *
     * @param tag 1.昵称   2.个性签名
     */
    private void showModifyDialog(final int tag) {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(tag == 1 ? "修改昵称" : "修改个性签名")
                .customView(R.layout.dialog_modify_info, false)
                .negativeText(android.R.string.cancel)
                .positiveText(android.R.string.ok)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        hideOrShowKeyboard();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EditText etInfo = (EditText) dialog.findViewById(R.id.etInfo);
                        if (tag == 1) {
                            // The input is trimmed, so text made only of spaces is stored as an
                            // empty nickname.
                            mMemberInfo.nickname = etInfo.getText().toString().trim();
                        } else {
                            mMemberInfo.setAutograph(etInfo.getText().toString().trim());
                        }
                        // Refreshes all views from the bean, since only the bean was changed.
                        initInfo(mMemberInfo);
                        //需要关闭软键盘
                        hideOrShowKeyboard();
                    }
                })
                .show();
    }


    private void modifyBirthday() {
        String birthday = mMemberInfo.birthday;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added to give the 1–12 month that the picker
        // and the stored birthday use.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int selected_year = year;
        int selected_month = month;
        int selected_day = day;
        // The stored birthday is used only when it splits into exactly three parts, and each part
        // must be numeric; otherwise today's date is preselected.
        if (birthday != null && birthday.split("-").length == 3) {
            String[] s = birthday.split("-");
            selected_year = Integer.valueOf(s[0]);
            selected_month = Integer.valueOf(s[1]);
            selected_day = Integer.valueOf(s[2]);
        }

        DatePicker picker = new DatePicker(this);
        picker.setRangeEnd(year, month, day);
        // The earliest year is 150 years before the preselected year, and the latest date is
        // today. For example, a birthday of 1990-5-3 gives a range from 1840-1-1 to today with
        // 1990-5-3 selected.
        picker.setRangeStart(selected_year - 150, 1, 1);
        picker.setSelectedItem(selected_year, selected_month, selected_day);
        picker.setResetWhileWheel(false);
        picker.setCycleDisable(true);
        PickerUtil.applyPicker(this, picker);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's strings are joined with "-", which is the same three-part form this
                // method parses when the picker is opened again.
                mMemberInfo.birthday = year + "-" + month + "-" + day;
                mTvBirthday.setText(mMemberInfo.birthday);
            }
        });
        picker.show();
    }

    /**
     * 修改头像
     */
    private void modifyHeadPic() {
        // This must be set before the picture is picked so the upload completion handler knows
        // which field to fill.
        mModifyWhat = HEAD_PIC;
        ItemMenuDialog itemMenuDialog = new ItemMenuDialog();
        itemMenuDialog.addItem("相册", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View itemView, String text) {
                // The crop settings are applied before each start because both picture flows share
                // one TakePictureManager, and the head and background use different settings.
                mTakePictureManager.setTailor(1, 1, 100, 100);
                mTakePictureManager.startTakeWayByAlbum();
                itemMenuDialog.dismiss();
            }
        }).addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View itemView, String text) {
                mTakePictureManager.setTailor(1, 1, 100, 100);
                mTakePictureManager.startTakeWayByCarema();
                itemMenuDialog.dismiss();
            }
        }).setTitle("请选择图片来源").setCancelItem(true).show(getSupportFragmentManager(), "");
    }

    /**
     * 修改用户背景图片
     */
    private void modifyMemberBg() {
        mModifyWhat = MEMBER_BG;
        ItemMenuDialog itemMenuDialog = new ItemMenuDialog();
        itemMenuDialog.addItem("相册", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View itemView, String text) {
                // Background pictures use their own crop setting, which replaces any setting left
                // behind by the head picture flow.
                mTakePictureManager.setTailor(173, 100, 0, 0);
                mTakePictureManager.startTakeWayByAlbum();
                itemMenuDialog.dismiss();
            }
        }).addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View itemView, String text) {
                mTakePictureManager.setTailor(173, 100, 0, 0);
                mTakePictureManager.startTakeWayByCarema();
                itemMenuDialog.dismiss();
            }
        }).setTitle("请选择图片来源").setCancelItem(true).show(getSupportFragmentManager(), "");
    }

    @Override
    public void successful(boolean isCompressorSuccess, File file, Uri uri) {
        mUploadFilePath = uri.getPath();
        showLoading();
        mQiNiuTokenPresenter.getQiNiuToken();
    }

    /**
     * 选择地区
     */
    private void modifyAreaName() {
        final AddressPickTask task = new AddressPickTask(this);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.showShort("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // When no county is picked the name has two parts (province-city), and otherwise
                // three.
                String name = county == null ? province.getAreaName() + "-" + city.getAreaName() :
                        province.getAreaName() + "-" + city.getAreaName() + "-" + county.getAreaName();
                mTvAreaName.setText(name);
                mMemberInfo.areaName = name;
            }
        });
        String areaName = mMemberInfo.areaName;
        // An empty area name opens the picker with nothing preselected. Otherwise the stored name
        // is split on "-", so "A-B-C" passes three names for the picker to preselect.
        if (TextUtils.isEmpty(areaName)) {
            task.execute();
        } else {
            task.execute(areaName.split("-"));
        }
    }

    /**
     * 修改性别
     */
    private void modifySex() {
        ItemMenuDialog itemMenuDialog = new ItemMenuDialog();
        itemMenuDialog.addItem("男", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View itemView, String text) {
                // 1 means male and 0 female, which is the mapping initInfo reads back.
                mMemberInfo.sex = 1;
                mTvSex.setText(text);
                itemMenuDialog.dismiss();
            }
        }).addItem("女", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View itemView, String text) {
                mMemberInfo.sex = 0;
                mTvSex.setText(text);
                itemMenuDialog.dismiss();
            }
        }).setTitle("选择性别").setCancelItem(true).show(getSupportFragmentManager(), "");
    }

    /**
     * 修改个性签名
     */
    private void modifyAutograph() {
        // Sets the signature from a text dialog limited to 16 characters. Empty text is accepted,
        // and the whole screen is refreshed before the dialog closes.
        new TextInputDialog().setOnEnterCallback(new TextInputDialog.OnEnterCallback() {
            @Override
            public void enter(String text, TextInputDialog dialog) {
                mMemberInfo.setAutograph(text);
                initInfo(mMemberInfo);
                dialog.dismiss();
            }
        }).setHint("个性签名，16字以内").setMaxTextLengh(16).show(getFragmentManager(), "");
    }

    /**
     * 修改昵称
     */
    private void modifyNickname() {
        new TextInputDialog().setOnEnterCallback(new TextInputDialog.OnEnterCallback() {
            @Override
            public void enter(String text, TextInputDialog dialog) {
                // Empty input is ignored and the dialog stays open, so the nickname is never set
                // to an empty string this way.
                if (TextUtils.isEmpty(text)) return;
                mMemberInfo.nickname = text;
                initInfo(mMemberInfo);
                dialog.dismiss();
            }
        }).setHint("昵称，20字以内").setMaxTextLengh(20).show(getFragmentManager(), "");
    }

    @Override
    public void modifyMemberInfoSucceed() {
        // Other screens learn of the saved profile through this event; the activity finishes right
        // after posting it.
        EventBus.getDefault().post(new MemberInfoChangeEvent(mMemberInfo));
        finish();
    }

    @Override
    public void failed(int requestCode, List<String> deniedPermissions) {

    }


    @Override
    public void getMemberInfoSucceed(MemberInfoBean memberInfo) {
        // The snapshot is taken from the freshly loaded bean before any edit, so back can later
        // detect changes by comparing serialized JSON.
        mMemberInfoInitialJson = new Gson().toJson(memberInfo);
        mMemberInfo = memberInfo;
        initInfo(memberInfo);
    }

    @Override
    public void getMemberInfoError() {
        // The screen cannot be edited without the loaded profile, so it closes.
        finish();
    }

    @Override
    public void back(final View view) {
        // Edits are detected by comparing the bean serialized as JSON with the snapshot. Setting a
        // field back to its first value therefore counts as no change.
        if (!new Gson().toJson(mMemberInfo).equals(mMemberInfoInitialJson)) {
            new AlertDialog.Builder(this)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The qualified super call is needed inside the anonymous listener to
                            // reach the parent class's back handling.
                            ModifyMemberInfoActivity.super.back(view);
                        }
                    })
                    .setTitle("修改未保存，确认退出？")
                    .show();
        } else {
            super.back(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to TakePictureManager first, so its album, camera or crop flow can
        // finish and call successful.
        mTakePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The manager handles camera and storage permission results, and it calls failed when a
        // permission is denied.
        mTakePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void getQiNiuTokenSucceed(final QiNiuTokenBean qiNiuTokenBean) {
        showLoading();
        UploadManager uploadManager = new UploadManager();
        // The current time in milliseconds becomes the object key, so each upload gets a new name.
        // The final null argument is passed as the upload options.
        uploadManager.put(mUploadFilePath, String.valueOf(System.currentTimeMillis()), qiNiuTokenBean.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    try {
                        String fileKey = res.getString("key");
                        // The URL is built as the token's base url, a slash, the key from the
                        // response, and the "?imageslim" suffix; for example, a base of B and a
                        // key of K give "B/K?imageslim".
                        String imageUrl = qiNiuTokenBean.url + "/" + fileKey + "?imageslim";
                        if (TextUtils.isEmpty(mModifyWhat)) return;
                        switch (mModifyWhat) {
                            case HEAD_PIC://头像
                                // Only the bean and the image view change here, so the new picture
                                // is kept on the server profile only if the user then presses
                                // save.
                                mMemberInfo.photo = imageUrl;
                                GlideUtil.loadImage(ModifyMemberInfoActivity.this,imageUrl,GlideOptions.userHeadImgOptions(),mIvPhoto);
                                break;
                            case MEMBER_BG://用户背景
                                mMemberInfo.background = imageUrl;
                                GlideUtil.loadImage(ModifyMemberInfoActivity.this,mMemberInfo.background,GlideOptions.campaignsCoverOptions(ModifyMemberInfoActivity.this),mIvBackground);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("上传出错！");
                    }
                } else {
                    ToastUtils.showShort("图片上传失败！");
                }
                // The loading indicator is hidden here after a successful upload or a failed one,
                // and also after a JSON parsing error.
                dismissLoading();
            }
        }, null);
    }
}
