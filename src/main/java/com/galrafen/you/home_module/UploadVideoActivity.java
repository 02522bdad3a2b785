/*
 * Lets the user pick a local video, crop a cover picture from it, write a title and text, link up
 * to three stars and publish the work. On create it opens the system picker straight away, and
 * selectPicType steers every picker and crop result through handleMediaOfKitKat, which fills
 * localVideoPath and localAlbumPath. Submitting runs in a fixed order: validate the form, confirm
 * in a dialog, fetch a Qiniu upload token, upload the video and the cover, build their public
 * URLs, and then pass the filled PublishWorksModel to the publish presenter. The presenter
 * callbacks close the loading dialog, and a successful publish finishes the screen.
 */
package com.galrafen.you.home_module;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.blankj.utilcode.util.ImageUtils;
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
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Acts as the click listener for its own views and as the callback target of both presenters,
 * which are created in initView with this activity as their leader.
 */
public class UploadVideoActivity extends NetActivity implements View.OnClickListener, QiniuTokenLeader, PublishWorksLeader {
    /**
     * Request code for the system media picker; UCrop results come back under UCrop.REQUEST_CROP
     * and star links under REQUEST_LINK_STAR.
     */
    private final int CODE_ORIGINAL_PHOTO_ALBUM = 291;
    private final int REQUEST_LINK_STAR = 1;
    private PublishWorksModel publishWorksModel;
    private ImageView imgAlbum;
    private TextView tvChange;
    private String videoPathUrl;
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    private PublishWorksPresenter publishWorksPresenter;
    private Dialog loadingDialog;
    private EditText etTitle, etContent;
    /**
     * Absolute local path of the last media resolved from a picker or crop result, whatever its
     * kind.
     */
    private String mediaPathUrl = null;
    /**
     * Set only by the video branch of handleMediaOfKitKat; commitArticle refuses to submit while
     * it is null.
     */
    private String localVideoPath = null;
    /**
     * Set only by the crop_pic branch; while it is null, the cover is taken from the video's first
     * frame instead.
     */
    private String localAlbumPath = null;
    private FrameLayout flLinkStar;
    private CircleImageView ivStarAvatar1, ivStarAvatar2, ivStarAvatar3;
    /**
     * Items sent as the work's contents; cleared at the start of every upload and refilled by
     * commitToServer.
     */
    private List<PublishWorksModel.Content> contents = new ArrayList<>();
    /**
     * Mode string read by startAlbum and handleMediaOfKitKat: "video" picks a video,
     * "article_album" picks a picture to crop, and "crop_pic" marks a UCrop result.
     */
    private String selectPicType;
    /**
     * Public URL of the cover, filled in during upload and sent as picUrl.
     */
    private String albumQiNiuKey;
    private File file;
    private String fileName;
    private String godShowId;
    private TextView tvUploadAgain;
    /**
     * Stars chosen on LinkStarActivity, parsed from JSON; it stays null until that screen returns
     * a result.
     */
    private List<StarBean> selectStarResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_video);
        Intent intent = getIntent();
        // May be null if the launching intent has no such extra; it is copied unchanged into the
        // publish model.
        godShowId = intent.getStringExtra("godShowId");
        initView();
        // The mode must be set before startTakeWayByAlbum, because startAlbum reads it to choose
        // the MIME type.
        selectPicType = "video";
        startTakeWayByAlbum();
        // Created after the picker has been launched; it is only filled in later, in commitArticle
        // and commitToServer.
        publishWorksModel = new PublishWorksModel();
    }

    public void initView() {
        addTitleName("上传视频");

        imgAlbum = findViewById(R.id.ivAlbum);
        TextView tvCommit = findViewById(R.id.tvCommit);
        tvUploadAgain = findViewById(R.id.upload_again);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(R.string.commit);
        tvCommit.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvCommit.setBackgroundResource(R.mipmap.bg_commit);

        ivStarAvatar1 = findViewById(R.id.ivStarAvatar1);
        ivStarAvatar2 = findViewById(R.id.ivStarAvatar2);
        ivStarAvatar3 = findViewById(R.id.ivStarAvatar3);

        // Both presenters share the activity's worker manager and report back through the leader
        // callbacks below.
        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        publishWorksPresenter = new PublishWorksPresenter(getWorkerManager(), this);
        etTitle = findViewById(R.id.etTitle);
        etContent = findViewById(R.id.et_content);

        tvChange = findViewById(R.id.tvChange);
        flLinkStar = findViewById(R.id.flLinkStar);
        tvChange.setOnClickListener(this);
        flLinkStar.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvUploadAgain.setOnClickListener(this);
    }

    /**
     * 从相册选择
     */
    public void startTakeWayByAlbum() {
        // Storage permission is checked first; if it is missing, the picker opens only after
        // onRequestPermissionsResult reports a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startAlbum();
        }
    }

    private void startAlbum() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selectPicType.equals("video") ? "video/*" : "image/*");//媒体类型
        startActivityForResult(i, CODE_ORIGINAL_PHOTO_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The request code is not checked and only the first result is read, so an empty result
        // array, for example after the dialog is dismissed, counts as a denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showLong("请打开系统存储权限");
        } else {
            startAlbum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.i("aaa","走不走");
        // A cancelled picker, crop or star screen returns without touching any state, so earlier
        // selections stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null)
            return;
        Uri originalUri;
        switch (requestCode) {
            case CODE_ORIGINAL_PHOTO_ALBUM:  // 从相册
                originalUri = data.getData();
                handleMediaOfKitKat(originalUri);
                break;

            case UCrop.REQUEST_CROP:
                // The mode is switched before handling, so handleMediaOfKitKat reads the cropped
                // file through MediaUtil and stores it as the cover instead of cropping again.
                selectPicType = "crop_pic";
                final Uri resultUri = UCrop.getOutput(data);
                handleMediaOfKitKat(resultUri);
                break;

            case REQUEST_LINK_STAR:
                String content = data.getStringExtra("link_star");
                // The extra is a JSON array of StarBean; a null or missing extra leaves the list
                // null, and then the avatars are left as they are.
                selectStarResult = new Gson().fromJson(content, new TypeToken<List<StarBean>>() {
                }.getType());
                if (selectStarResult != null) {
                    TextView linkStarTips = findViewById(R.id.tv_bind_tip);
                    if (selectStarResult.size() > 0){
                        linkStarTips.setVisibility(View.GONE);
                    }else {
                        linkStarTips.setVisibility(View.VISIBLE);
                    }
                    // Shows at most three avatars, in list order: element 0 goes to avatar 1. With
                    // five stars, avatars 1–3 show elements 0–2 and the rest are not shown.
                    if (selectStarResult.size() >= 3) {
                        ivStarAvatar3.setVisibility(View.VISIBLE);
                        ivStarAvatar2.setVisibility(View.VISIBLE);
                        ivStarAvatar1.setVisibility(View.VISIBLE);
                        Glide.with(this).load(selectStarResult.get(2).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar3);
                        Glide.with(this).load(selectStarResult.get(1).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar2);
                        Glide.with(this).load(selectStarResult.get(0).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar1);
                    } else if (selectStarResult.size() >= 2) {
                        ivStarAvatar3.setVisibility(View.GONE);
                        ivStarAvatar2.setVisibility(View.VISIBLE);
                        ivStarAvatar1.setVisibility(View.VISIBLE);
                        Glide.with(this).load(selectStarResult.get(1).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar2);
                        Glide.with(this).load(selectStarResult.get(0).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar1);
                    } else if (selectStarResult.size() >= 1) {
                        ivStarAvatar3.setVisibility(View.GONE);
                        ivStarAvatar2.setVisibility(View.GONE);
                        ivStarAvatar1.setVisibility(View.VISIBLE);
                        Glide.with(this).load(selectStarResult.get(0).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar1);
                    } else {
                        ivStarAvatar3.setVisibility(View.GONE);
                        ivStarAvatar2.setVisibility(View.GONE);
                        ivStarAvatar1.setVisibility(View.GONE);
                    }
                }
                break;

            default:
                break;

        }

    }

    /**
     * Turns a picked or cropped URI into a local path and moves the flow on by mode: a video
     * becomes the upload source and starts a cover crop, a picture to crop starts the crop, and a
     * crop result becomes the cover.
     */
    private void handleMediaOfKitKat(Uri uri) {
        if (uri == null) {
            return;
        }

        if (selectPicType.equals("video")) {
            // A video is resolved by FileUtil.getFileFromUri, while pictures go through MediaUtil;
            // either way a null result ends the handling silently.
            File copied = FileUtil.getFileFromUri(this, uri);
            mediaPathUrl = copied == null ? null : copied.getAbsolutePath();
        } else {
            mediaPathUrl = MediaUtil.handleMedia(this, uri, "pic");
        }

        if (mediaPathUrl == null) {
            return;
        }

        if (mediaPathUrl.endsWith(".gif")) {
            ToastUtils.showShort("不能上传gif图");
            return;
        }


        // The limit is 200 × 1024 × 1024 = 209,715,200. It is checked for every mode, so an
        // oversized crop also reopens the picker, and that picker uses the mode in force at that
        // moment.
        if (FileUtil.getFileSize(new File(mediaPathUrl)) > 200 * 1024 * 1024) {
            ToastUtils.showLong("上传视频不能大于200M");
            startTakeWayByAlbum();
            return;
        }
        switch (selectPicType) {
            case "video":
                localVideoPath = mediaPathUrl;
                // The first frame is read twice here, once for the null check and once for
                // display, and each read decodes the file again.
                if (getVideoFirstFrame() != null) {
                    imgAlbum.setImageBitmap(getVideoFirstFrame());
                }
                // 无 break，继续执行裁剪分支
            case "article_album":
                tvChange.setVisibility(View.VISIBLE);
                UCrop.Options options = new UCrop.Options();
                options.setRootViewBackgroundColor(Color.BLACK);
                // The crop always starts from the URI that was picked, at a 2:1 ratio (200:100).
                // Its output file name starts with a time stamp to the second, so crops made in
                // different seconds do not overwrite each other.
                UCrop.of(uri, Uri.fromFile(new File(FileUtil.getCacheFolder(), new SimpleDateFormat("MM-dd_HH:mm:ss").format(System.currentTimeMillis()) + "crop_pic.png")))
                        .withAspectRatio(200, 100)
                        .withOptions(options)
                        .start(this);
                break;
            case "crop_pic":
                localAlbumPath = mediaPathUrl;
                // The path is a plain file path, so the file scheme is prefixed for Glide to load
                // it.
                Glide.with(this).load("file://" + mediaPathUrl).apply(GlideOptions.optionsFor173()).into(imgAlbum);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the frame nearest to 1000 µs (1 ms) into localVideoPath, recompressed at JPEG-style
     * quality 50, or null if the path is "/" or no frame can be decoded.
     */
    private Bitmap getVideoFirstFrame() {
        Bitmap bitmap = null;
        if (localVideoPath.equals("/")) {
            Log.i("aaa", "videoPath===" + localVideoPath);
            ToastUtils.showShort("路径无效,请尝试在本地视频选择");
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The retriever is released in finally, so it is freed even if setDataSource throws;
            // that exception still leaves the method.
            retriever.setDataSource(localVideoPath);
            bitmap = retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST);
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        if (bitmap == null) {
            return null;
        }
        // 压缩质量
        bitmap = ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(bitmap, 50));
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a full-quality PNG to one fixed cache file, replacing any earlier copy,
     * and returns its absolute path; the fields file and fileName point at it afterwards.
     */
    private String getImage(Bitmap bitmap) {
        File cacheDir = getCacheDir();
        fileName = "crop_pic.png";
        file = new File(cacheDir, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Checks run in order: title, then video, then text. Only the first missing item is reported,
     * and the cover is optional.
     */
    private void commitArticle() {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showLong("标题不能为空！");
            return;
        }

        if (localVideoPath == null) {
            ToastUtils.showLong("请上传视频！");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("请编辑文本内容！");
            return;
        }
        publishWorksModel.title = title;
        publishWorksModel.introduction = content;
        // The model is filled before the dialog opens; the upload itself starts only from the
        // dialog's positive button.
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
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Starts the upload chain: the presenter reports the token to
                        // getQiNiuTokenSucceed.
                        qiNiuTokenPresenter.getQiNiuToken();
                    }
                })
                .show();
    }

    private void showExitDialog() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title("温馨提示")
                .content("内容还未上传，确定退出吗？")
                .negativeText(android.R.string.cancel)
                .positiveText(android.R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // tvLeft has no listener set in initView, so this branch depends on the base activity
        // routing that view's clicks here.
        if (v.getId() == R.id.tvLeft) {
            hideSoftKeyboard();
            showExitDialog();
        } else if (v.getId() == R.id.tvCommit) {
            hideSoftKeyboard();
            commitArticle();
        } else if (v.getId() == R.id.upload_again) {
            // Choosing again resets the mode to video; localAlbumPath is kept, so an earlier
            // cropped cover stays unless a new crop replaces it.
            selectPicType = "video";
            startTakeWayByAlbum();
        } else if (v.getId() == R.id.flLinkStar) {
            Intent intent = new Intent(this, LinkStarActivity.class);
            // The current selection is passed as JSON; for a null list Gson writes the literal
            // "null".
            intent.putExtra("activityId", new Gson().toJson(selectStarResult));
            startActivityForResult(intent, REQUEST_LINK_STAR);
        } else if (v.getId() == R.id.tvChange) {
            // This mode makes startAlbum pick an image, which handleMediaOfKitKat then sends to
            // the crop.
            selectPicType = "article_album";
            startTakeWayByAlbum();
        }
    }

    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean result) {
        // A null token result returns without any upload and without any message.
        if (result == null) {
            return;
        }
        uploadVideoOrAlbum(result);
    }

    /**
     * Uploads the video and its cover to Qiniu one file at a time, keyed by each file's MD5, and
     * turns the returned keys into public URLs before it calls commitToServer.
     */
    private void uploadVideoOrAlbum(final QiNiuTokenBean qiNiuTokenBean) {
        contents.clear();
        loadingDialog = new Dialog(this, R.style.AppTheme_Dialog);
        loadingDialog.setContentView(R.layout.view_loading_layout);
        // The dialog cannot be cancelled, so it stays until onError, onComplete or onDestroy
        // dismisses it.
        loadingDialog.setCancelable(false);
        final TextView dialogUploadTvProgress = (TextView) loadingDialog.findViewById(R.id.tvProgressBar);
        dialogUploadTvProgress.setText(R.string.uploading);
        loadingDialog.show();
        final List<MediaInfo> result = new ArrayList<>();
        final List<MediaInfo> tagList = new ArrayList<>();
        // The list holds the video first and then the cover. The cover is the user's crop if one
        // exists, otherwise the video's first frame saved by getImage, if that frame can be read.
        result.add(0, new MediaInfo("video_", localVideoPath, -1));
        if (localAlbumPath == null) {
            Bitmap firstFrame = getVideoFirstFrame();
            if (firstFrame != null) {
                result.add(new MediaInfo("album_", getImage(firstFrame), 0));
            }
        } else {
            result.add(new MediaInfo("album_", localAlbumPath, 0));
        }
        if (result.isEmpty()) {
            commitToServer();
        }
        // Timeouts are in seconds, as the Qiniu Configuration builder takes them.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)           // 链接超时
                .responseTimeout(60)          // 服务器响应超时
                .build();
        final UploadManager uploadManager = new UploadManager(config);
        // The emitter never signals completion itself. Each successful upload emits its MediaInfo,
        // and onNext counts the arrivals to decide when everything is done.
        Flowable.create(new FlowableOnSubscribe<MediaInfo>() {
            @Override
            public void subscribe(final FlowableEmitter<MediaInfo> emitter) {
                for (int i = 0; i < result.size(); i++) {
                    final MediaInfo mediaInfo = result.get(i);
                    // The file's MD5 is used as the storage key, so the same file uploaded again
                    // gets the same key.
                    String key = QiniuUploader.getFileMD5(new File(mediaInfo.getMediaPath()));
                    uploadManager.put(mediaInfo.getMediaPath(), key, qiNiuTokenBean.uptoken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // The first failure errors the stream; later completions are
                                    // not turned into further errors, because of the isCancelled
                                    // check.
                                    if (info == null || !info.isOK()) {
                                        if (!emitter.isCancelled()) {
                                            emitter.onError(new IOException(String.valueOf(info)));
                                        }
                                        return;
                                    }
                                    // The MediaInfo is updated to hold the remote key returned by
                                    // the server instead of the local path before it is emitted.
                                    mediaInfo.setMediaPath(key);
                                    emitter.onNext(mediaInfo);
                                }
                            }, new UploadOptions(null, null, false,
                                    new UpProgressHandler() {
                                        public void progress(String key, double percent) {
                                            if (mediaInfo.getType().equals("video_")) {
                                                // Fraction to percent, for example 0.456 becomes the
                                                // text with 45% because of the int cast.
                                                dialogUploadTvProgress.setText(
                                                        String.format("%s%s...", "视频上传中", (int) (percent * 100) + "%"));
                                            } else {
                                                dialogUploadTvProgress.setText(
                                                        String.format("%s%s...", "图片上传中", (int) (percent * 100) + "%"));
                                            }
                                            Log.i("UploadManagerKey", key + ": " + percent);
                                        }
                                    }, null));
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MediaInfo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Demand equals the number of files, for example 2 for the video and the
                        // cover, so every upload result can be delivered.
                        s.request(result.size());
                    }

                    @Override
                    public void onNext(MediaInfo mediaInfo) {

                        // Keys arrive in upload-completion order, not list order. A custom cover
                        // always keeps its own URL.
                        tagList.add(mediaInfo);
                        switch (mediaInfo.getType()) {
                            case "video_":
                                // Without a custom cover both URLs come from this stream, and the
                                // later arrival sets albumQiNiuKey. If the frame image finishes
                                // last, the picUrl is its ?imageslim URL; if the video finishes
                                // last, it is the vframe URL.
                                videoPathUrl = "http://picture.media.example/" + mediaInfo.getMediaPath();
                                if (localAlbumPath == null) {
                                    albumQiNiuKey = "http://picture.media.example/" + mediaInfo.getMediaPath() + "?vframe/jpg/offset/1";
                                }
                                break;
                            case "album_":
                                albumQiNiuKey = "http://picture.media.example/" + mediaInfo.getMediaPath() + "?imageslim";
                                break;
                            default:
                                break;
                        }

                        // When the count of results matches the number of files, this calls the
                        // subscriber's own onComplete rather than a stream signal.
                        if (tagList.size() == result.size()) {
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed upload only closes the dialog; nothing is published, and the
                        // screen stays so the user can submit again.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The upload dialog is replaced by the base activity's loading indicator
                        // while the publish request runs.
                        showLoading();
                        commitToServer();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed, so an upload still in progress
        // cannot leave its window attached.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the final request from the upload results. It must run after videoPathUrl and
     * albumQiNiuKey are set, otherwise their null values are sent.
     */
    private void commitToServer() {
        PublishWorksModel.Content contentVideo = new PublishWorksModel.Content();
        contentVideo.type = "video";
        contentVideo.value = videoPathUrl;
        // Whether a duplicate is found depends on Content's equals; contents is cleared at the
        // start of each upload, so a repeated submit starts from an empty list.
        if (!contents.contains(contentVideo)) {
            contents.add(contentVideo);
        }
        StringBuilder builder = new StringBuilder();
        if (selectStarResult != null && selectStarResult.size() > 0) {
            // Joins at most the first three star uuids with commas: five stars give "u0,u1,u2",
            // one gives "u0", and a null or empty list gives "".
            for (int i = 0; i < (selectStarResult.size() > 3 ? 3 : selectStarResult.size()); i++) {
                builder.append(selectStarResult.get(i).uuid);
                if (i != Math.min(selectStarResult.size(), 3) - 1) {
                    builder.append(",");
                }
            }
        }
        publishWorksModel.starIds = builder.toString();
        publishWorksModel.contents = contents;
        publishWorksModel.godShowId = godShowId;
        publishWorksModel.picUrl = albumQiNiuKey;
        // The state is always sent as 1.
        publishWorksModel.state = 1;
        publishWorksPresenter.publishWorks(publishWorksModel);
    }

    @Override
    public void publishSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        finish();
    }

    @Override
    public void publishError() {
        Log.i("aaa", "上传失败");
        // The dialog is only dismissed and kept, so a later submit creates a new one in
        // uploadVideoOrAlbum.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
