/*
 * Lets the user pick up to nine local pictures, enter a title and text, optionally link stars, and
 * publish the result as a work. Picked paths are kept in richResult, which also holds a "photo"
 * placeholder that the grid adapter shows as the add slot. Committing validates the input, asks
 * for confirmation, then requests an upload token. On success every entry is uploaded, the
 * returned keys become URLs in richResults, and commitToServer fills publishWorksModel and hands
 * it to the publish presenter. publishSuccess closes the screen; an upload error shows a toast and
 * a publish error only dismisses the loading dialog.
 */
package com.galrafen.you.home_module;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.galrafen.you.home_module.adapter.GadPhotoAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.request.PublishWorksModel;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MediaInfo;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.PublishWorksLeader;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.presenter.PublishWorksPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.QiNiuTokenPresenter;
import com.cyrivan.commonlib.util.FileUtil;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.MediaUtil;
import com.cyrivan.commonlib.util.QiniuUploader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class UploadPhotoActivity extends NetActivity implements View.OnClickListener, QiniuTokenLeader, PublishWorksLeader, GadPhotoAdapter.OnItemClick {
    /**
     * Request code for the picker started in startAlbum; onActivityResult routes it to
     * handleMediaOfKitKat.
     */
    private final int CODE_ORIGINAL_PHOTO_ALBUM = 291;//原图相册请求码
    /**
     * Request code for LinkStarActivity, whose result carries the chosen stars as JSON under
     * "link_star".
     */
    private final int REQUEST_LINK_STAR = 1;
    /**
     * Progress dialog for uploads. Each uploadVideoOrAlbum call creates a new one, and it is
     * dismissed by the upload subscriber, the publish callbacks or onDestroy.
     */
    private Dialog loadingDialog;
    /**
     * Path of the most recently picked file. handleMediaOfKitKat sets it and
     * insertPictureIntoRichContent reads it, so those two must run in that order.
     */
    private String mediaPathUrl = null;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView rvPhoto;
    /**
     * selectPicType is set to "richPic" in onCreate. startAlbum asks for videos only when it is
     * "video", and handleMediaOfKitKat applies the size limit and the insertion only for
     * "richPic". godShowId comes from the launching intent and is copied into the published model.
     */
    private String selectPicType, godShowId;
    private EditText etTitle;
    private EditText etContent;
    private FrameLayout flLinkStar;//绑定的明星
    /**
     * Payload items built by commitToServer; they are cleared at the start of each upload so a
     * repeated commit does not duplicate them.
     */
    private List<PublishWorksModel.Content> contents = new ArrayList<>();
    /**
     * Invariant: local picture paths followed by the "photo" placeholder whenever there are fewer
     * than nine entries; the grid adapter displays this list.
     */
    private List<String> richResult = new ArrayList<>(); //只本地图片
    /**
     * URLs built from upload keys; cleared at the start of each upload and read by commitToServer.
     */
    private List<String> richResults = new ArrayList<>(); //上传qiniu后的图片
    private GadPhotoAdapter photoAdapter;
    private CircleImageView ivStarAvatar1, ivStarAvatar2, ivStarAvatar3;
    /**
     * Stars returned by LinkStarActivity. The field is null until stars are picked, and it is sent
     * back as JSON whenever the picker is reopened.
     */
    private List<StarBean> selectStarResult;
    private PublishWorksPresenter publishWorksPresenter;
    private PublishWorksModel publishWorksModel;
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    /**
     * albumQiNiuKey is set to "" once the album entry's upload completes, and it is sent as
     * picUrl.
     */
    private String albumQiNiuKey, videoPathUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_photo);
        godShowId = getIntent().getStringExtra("godShowId");
        initView();
        // Set after initView, which does not read it; startAlbum and handleMediaOfKitKat do read
        // it.
        selectPicType = "richPic";
        publishWorksModel = new PublishWorksModel();
    }

    public void initView() {
        addTitleName("上传图片");
        TextView tvCommit = findViewById(R.id.tvCommit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(R.string.commit);
        tvCommit.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvCommit.setBackgroundResource(R.mipmap.bg_commit);
        // Three-column grid for the picture slots.
        mLayoutManager = new GridLayoutManager(this, 3);
        rvPhoto = findViewById(R.id.home_photo_rv);
        rvPhoto.setLayoutManager(mLayoutManager);
        // Seed the placeholder so the grid starts with only the add slot; commitArticle treats a
        // size of 1 as "no pictures yet".
        richResult.add("photo");
        photoAdapter = new GadPhotoAdapter(richResult);
        photoAdapter.setOnItemClick(this);
        rvPhoto.setAdapter(photoAdapter);
        ivStarAvatar1 = findViewById(R.id.ivStarAvatar1);
        ivStarAvatar2 = findViewById(R.id.ivStarAvatar2);
        ivStarAvatar3 = findViewById(R.id.ivStarAvatar3);
        // Both presenters report back to this activity through the QiniuTokenLeader and
        // PublishWorksLeader callbacks.
        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        publishWorksPresenter = new PublishWorksPresenter(getWorkerManager(), this);
        etTitle = findViewById(R.id.etTitle);
        etContent = findViewById(R.id.et_content);
        flLinkStar = findViewById(R.id.flLinkStar);
        flLinkStar.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    /**
     * 开启相册选择器
     */
    public void startTakeWayByAlbum() {
        // Without storage permission, the answer to the request arrives in
        // onRequestPermissionsResult, which opens the picker if access was granted; with
        // permission, the picker opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startAlbum();
        }
    }

    //开启了读取外部存储授权
    private void startAlbum() {
        Intent intentAlbum = new Intent(Intent.ACTION_PICK);
        intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selectPicType.equals("video") ? "video/*" : "image/*");
        startActivityForResult(intentAlbum, CODE_ORIGINAL_PHOTO_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not checked, and an empty grantResults (a cancelled request) is treated
        // like a denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showLong("请打开系统存储权限");
        } else {
            startAlbum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled picker or a result without data is ignored for both request codes.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        switch (requestCode) {
            case REQUEST_LINK_STAR:
                String activityId = data.getStringExtra("link_star");
                // The extra is a JSON array of StarBean. A missing extra makes Gson return null,
                // which leaves the avatar views untouched.
                selectStarResult = new Gson().fromJson(activityId, new TypeToken<List<StarBean>>() {
                }.getType());

                if (selectStarResult != null) {
                    TextView tv_bind_tip = findViewById(R.id.tv_bind_tip);
                    // The binding hint is hidden once at least one star is chosen.
                    if (selectStarResult.size() > 0) {
                        tv_bind_tip.setVisibility(View.GONE);
                    } else {
                        tv_bind_tip.setVisibility(View.VISIBLE);
                    }

                    // Up to three avatars are shown, with the first star in ivStarAvatar1, and
                    // unused slots are hidden. For example, two stars show avatars 1 and 2 and
                    // hide 3, and stars beyond the third get no avatar.
                    if (selectStarResult.size() >= 3) {
                        ivStarAvatar3.setVisibility(View.VISIBLE);
                        ivStarAvatar2.setVisibility(View.VISIBLE);
                        ivStarAvatar1.setVisibility(View.VISIBLE);
                        Glide.with(UploadPhotoActivity.this).load(selectStarResult.get(2).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar3);
                        Glide.with(UploadPhotoActivity.this).load(selectStarResult.get(1).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar2);
                        Glide.with(UploadPhotoActivity.this).load(selectStarResult.get(0).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar1);
                    } else if (selectStarResult.size() >= 2) {
                        ivStarAvatar3.setVisibility(View.GONE);
                        ivStarAvatar2.setVisibility(View.VISIBLE);
                        ivStarAvatar1.setVisibility(View.VISIBLE);
                        Glide.with(UploadPhotoActivity.this).load(selectStarResult.get(1).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar2);
                        Glide.with(UploadPhotoActivity.this).load(selectStarResult.get(0).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar1);
                    } else if (selectStarResult.size() >= 1) {
                        ivStarAvatar3.setVisibility(View.GONE);
                        ivStarAvatar2.setVisibility(View.GONE);
                        ivStarAvatar1.setVisibility(View.VISIBLE);
                        Glide.with(UploadPhotoActivity.this).load(selectStarResult.get(0).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar1);
                    } else {
                        ivStarAvatar3.setVisibility(View.GONE);
                        ivStarAvatar2.setVisibility(View.GONE);
                        ivStarAvatar1.setVisibility(View.GONE);
                    }
                }
                break;
            case CODE_ORIGINAL_PHOTO_ALBUM://原图相册
                // getData() is the picked item's URI; a null URI is rejected in
                // handleMediaOfKitKat.
                handleMediaOfKitKat(data.getData());
                break;
        }
    }

    private void handleMediaOfKitKat(Uri uri) {
        if (uri == null) return;
        // MediaUtil resolves the URI to a file path. A null result means no path was found, and
        // nothing is added.
        mediaPathUrl = MediaUtil.handleMedia(this, uri, "pic");
        if (mediaPathUrl == null) {
            return;
        }
        //gif图
        if (mediaPathUrl.endsWith(".gif")) {
            ToastUtils.showShort("不能上传gif图");
            return;
        } else {
            // The size limit applies only to "richPic". An oversize file shows a toast and reopens
            // the picker through the permission check instead of being added.
            long size = FileUtil.getFileSize(new File(mediaPathUrl));
            if (selectPicType.equals("richPic") && size > 5242880) {
                ToastUtils.showLong("上传图片不能大于5M");
                startTakeWayByAlbum();
                return;
            }
        }
        // Only "richPic" has a case here.
        switch (selectPicType) {
            case "richPic":
                insertPictureIntoRichContent("");
                break;
        }
    }

    private synchronized void insertPictureIntoRichContent(String description) {
        if (richResult != null) {
            // Removes the first placeholder so the new path lands before it. For example,
            // ["a","photo"] plus b becomes ["a"], then ["a","b"], then ["a","b","photo"].
            for (Iterator<String> it = richResult.iterator(); it.hasNext(); ) {
                String str = it.next();
                if (str.equals("photo")) {
                    it.remove();//去除最后一个 + 号
                    break;
                }
            }
        }
        //添加图片进列表
        richResult.add(mediaPathUrl);
        // The placeholder is restored only while there are fewer than nine entries. The ninth
        // picture therefore leaves nine paths and no add slot, which caps picks at nine.
        if (richResult != null && richResult.size() < 9) {
            richResult.add("photo");  //最后一个号
        }
        // A new adapter is installed instead of notifying the old one; this new photoAdapter is
        // the one ItemDeleteClick later notifies.
        photoAdapter = new GadPhotoAdapter(richResult);
        photoAdapter.setOnItemClick(this);
        rvPhoto.setAdapter(photoAdapter);

    }

    /**
     * 文章完成点击
     */
    private void commitArticle() {
        final String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showLong("标题不能为空！");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("请编辑文本内容！");
            return;
        }
        // A size of 1 can only mean the lone placeholder, because any picture is either followed
        // by the placeholder or the nine slots are full.
        if (richResult.size() == 1) {
            ToastUtils.showLong("请编辑图片");
            return;
        }
        // Only the title and text are stored here; contents, stars, godShowId and picUrl are
        // filled by commitToServer after the uploads.
        publishWorksModel.title = title;
        publishWorksModel.introduction = content;
        noticeDialog();
    }

    private void noticeDialog() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title("温馨提示")
                .content("发布后无法修改，是否立即发布？")
                .negativeText(android.R.string.cancel)
                .positiveText(android.R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // Confirming starts the chain: the token arrives in getQiNiuTokenSucceed,
                        // which starts the uploads.
                        qiNiuTokenPresenter.getQiNiuToken();
                    }
                })
                .show();
    }

    /**
     * 退出提示
     */
    private void showExitDialog() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title("温馨提示")
                .content("内容还未上传，确定退出吗？")
                .negativeText(android.R.string.cancel)
                .positiveText(android.R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Leaving goes through a dialog, and finish runs only on its positive button.
        if (v.getId() == R.id.tvLeft) {
            hideSoftKeyboard();
            showExitDialog();
        } else if (v.getId() == R.id.tvCommit) {
            hideSoftKeyboard();
            commitArticle();
        } else if (v.getId() == R.id.flLinkStar) {
            Intent intent = new Intent(UploadPhotoActivity.this, LinkStarActivity.class);
            // The current choice is sent along, or the JSON text "null" when no star has been
            // picked yet.
            intent.putExtra("activityId", new Gson().toJson(selectStarResult));
            startActivityForResult(intent, REQUEST_LINK_STAR);
        }
    }

    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean qiNiuTokenBean) {
        // A null token stops here without a message; no loading dialog has been shown yet, so
        // there is nothing to close.
        if (qiNiuTokenBean == null) return;
        uploadVideoOrAlbum(qiNiuTokenBean);
    }

    private void uploadVideoOrAlbum(final QiNiuTokenBean tokenBean) {
        // Clearing both lists makes a repeated commit start from scratch.
        contents.clear();
        richResults.clear();
        loadingDialog = new Dialog(this, R.style.AppTheme_Dialog);
        loadingDialog.setContentView(R.layout.view_loading_layout);
        // The dialog is not cancelable, so Back cannot close it while uploads run; the subscriber
        // dismisses it.
        loadingDialog.setCancelable(false);
        final TextView dialogUploadTvProgress = loadingDialog.findViewById(R.id.tvProgressBar);
        dialogUploadTvProgress.setText(R.string.uploading);
        loadingDialog.show();

        //需要上传的图片
        final List<MediaInfo> result = new ArrayList<>();
        final List<MediaInfo> tagList = new ArrayList<>();
        // The list always starts with an "album_" entry with an empty path, followed by every
        // richResult entry including the placeholder. Two pictures plus the placeholder therefore
        // give four uploads.
        result.add(new MediaInfo("album_", "", 0));
        for (int i = 0; i < richResult.size(); i++)
            result.add(new MediaInfo("richPic_", richResult.get(i), i));
        // 如果图片，封面都为空直接上传服务器
        if (result.isEmpty()) commitToServer();
        // Timeout settings for the upload client used below.
        Configuration config = new Configuration.Builder().connectTimeout(10).responseTimeout(60).build();
        final UploadManager uploadManager = new UploadManager(config);
        Flowable.create(new FlowableOnSubscribe<MediaInfo>() {
            @Override
            public void subscribe(final FlowableEmitter<MediaInfo> e) {
                for (int i = 0; i < result.size(); i++) {
                    final MediaInfo mediaInfo = result.get(i);
                    // Each file's MD5 is used as its storage key, so identical files map to the
                    // same key.
                    final String key = QiniuUploader.getFileMD5(new File(mediaInfo.getMediaPath()));
                    // put is asynchronous: the loop only starts the uploads, and each completion
                    // emits one item from its callback. The emitter never calls onComplete, so the
                    // subscriber counts the items itself.
                    uploadManager.put(mediaInfo.getMediaPath(), key, tokenBean.uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // A failed picture upload ends the stream with an error; otherwise the
                            // local path is replaced by the returned key and counts towards the total.
                            if (!info.isOK() && "richPic_".equals(mediaInfo.getType()) && !"photo".equals(mediaInfo.getMediaPath())) {
                                // The isCancelled check avoids signalling a stream that is already
                                // cancelled.
                                if (!e.isCancelled()) e.onError(new Exception(info.error));
                                return;
                            }
                            // Album and placeholder entries reach this point even when their
                            // upload failed, and they are emitted with the callback's key.
                            mediaInfo.setMediaPath(key);
                            e.onNext(mediaInfo);
                        }
                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            // percent is a fraction, so 0.425 is shown as 42% after truncation.
                            int percentage = (int) (percent * 100);
                            String str = String.format("%s%s...", "图片上传中", percentage + "%");
                            dialogUploadTvProgress.setText(str);
                            Log.i("UploadManagerKey", key + ": " + percent);
                        }
                    }, null));
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MediaInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests exactly one item per upload entry.
                s.request(result.size());
            }

            @Override
            public void onNext(MediaInfo mediaInfo) {
                tagList.add(mediaInfo);
                switch (mediaInfo.getType()) {
                    case "richPic_":
                        // The key is appended to a fixed base URL. A null key yields a string
                        // ending in "null", which commitToServer filters out.
                        richResults.add("http://picture.example/" + mediaInfo.getMediaPath());
                        break;
                    case "album_":
                        // The album entry's key is not kept, so picUrl is sent as an empty string.
                        albumQiNiuKey = "";
                        break;
                }
                // Once every entry has answered, completion is triggered by hand, because the
                // emitter never signals it.
                if (tagList.size() == result.size()) {
                    onComplete();
                }
            }

            @Override
            public void onError(Throwable t) {
                // On error the dialog is closed, the user is told and nothing is published.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showLong("图片上传失败");
            }

            @Override
            public void onComplete() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Switches from the upload dialog to the base activity's loading indicator while
                // publishing.
                showLoading();
                commitToServer();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the upload dialog before the window goes away.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    private void commitToServer() {
        for (int j = 0; j < richResults.size(); j++) {
            // Drops URLs whose last four characters are "null", meaning they were built from a
            // null key; the rest become "pic" items in upload order.
            if (!richResults.get(j).substring(richResults.get(j).length() - 4).equals("null")) {
                PublishWorksModel.Content content = new PublishWorksModel.Content();
                content.type = "pic";
                content.value = richResults.get(j);
                contents.add(content);
            }
        }
        StringBuilder stars = new StringBuilder();
        if (selectStarResult != null && selectStarResult.size() > 0) {
            // Joins at most three star uuids with commas and no trailing comma. Four stars a, b,
            // c, d give "a,b,c", one star gives "a", and none gives "".
            for (int index = 0; index < (selectStarResult.size() > 3 ? 3 : selectStarResult.size()); index++) {
                stars.append(selectStarResult.get(index).uuid);
                if (index != Math.min(selectStarResult.size(), 3) - 1) {
                    stars.append(",");
                }
            }
        }
        publishWorksModel.starIds = stars.toString();
        publishWorksModel.contents = contents;
        publishWorksModel.godShowId = godShowId;
        publishWorksModel.picUrl = albumQiNiuKey;
        publishWorksModel.state = 1;
        publishWorksPresenter.publishWorks(publishWorksModel);
    }

    @Override
    public void publishSuccess() {
        // Clearing the field keeps onDestroy from dismissing the dialog a second time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        finish();
    }

    @Override
    public void publishError() {
        // Only the dialog is closed and the screen stays open, so committing again uploads every
        // picture anew.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 条目点击
     *
     * @param view     点击view
     * @param position 下标
     */
    @Override
    public void ItemClick(View view, int position) {
        // Only the placeholder opens the picker; tapping a picture does nothing here.
        if (richResult.get(position).equals("photo")) {
            startTakeWayByAlbum();
        }
    }

    /**
     * 条目删除点击
     *
     * @param view     点击view
     * @param position 下标
     */
    @Override
    public void ItemDeleteClick(View view, int position) {
        String url_path = richResult.get(position);
        // Removes every entry equal to the tapped path, so duplicates of the same picture go
        // together.
        for (Iterator<String> it = richResult.iterator(); it.hasNext(); ) {
            String str = it.next();
            if (str.equals(url_path)) {
                it.remove();
            }
        }
        // Re-adds the add slot, for example after a deletion from a full nine-picture list;
        // because it is appended, it stays last.
        if (!richResult.contains("photo")) {
            richResult.add("photo");
        }
        // Notifies the adapter that was last installed for richResult.
        photoAdapter.notifyDataSetChanged();
    }
}
