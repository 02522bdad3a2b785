/*
 * Builds and publishes an article made of a title, a 2:1 cropped cover, an ordered list of text
 * and picture blocks, and up to three linked stars. Clicks and activity results feed the editor.
 * selectPicType tells handleMediaOfKitKat whether a picked image is a cover to crop, the cropped
 * cover, or a new picture block, and richResult keeps the blocks in the same order as
 * lnRichContent. Commit validates the draft, asks for confirmation, requests an upload token and
 * uploads the cover and each local picture to Qiniu through a Flowable. Once every upload has
 * reported back, commitToServer assembles the contents in view order and hands the model to the
 * publish presenter, whose callbacks end the flow.
 */
package com.galrafen.you.home_module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class UploadArticleActivity extends NetActivity implements View.OnClickListener, QiniuTokenLeader, PublishWorksLeader {

    /**
     * Holds the editor blocks; each child added here is also appended to richResult.
     */
    private LinearLayout lnRichContent;
    private ImageView ivAlbum;
    private TextView tvAlbum;
    private TextView tvChange;
    private ScrollView svContent;
    private EditText etTitle;
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    /**
     * Editor blocks in display order, kept in step with lnRichContent by the insert methods and
     * the delete buttons; both the upload positions and the commitToServer order come from this
     * list.
     */
    private List<View> richResult = new ArrayList<>();
    /**
     * Local path of the last picked or cropped image; insertPictureIntoRichContent("") reads it,
     * so it must be set before that call.
     */
    private String mediaPathUrl; // 获取到的图片路径

    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private final int CODE_ORIGINAL_PHOTO_ALBUM = 291;
    /**
     * Routes the next image result: "richPic" adds a picture block, "article_album" starts a cover
     * crop, and "crop_pic" takes the cropped cover.
     */
    private String selectPicType;

    private Dialog loadingDialog;
    /**
     * Flat list of strings that initContent builds from an existing model before turning each one
     * into a block.
     */
    private List<String> contentList = new ArrayList<>();
    /**
     * Content entries sent with the model; cleared at the start of each upload and refilled by
     * commitToServer.
     */
    private List<PublishWorksModel.Content> contents = new ArrayList<>();
    private PublishWorksModel publishWorksModel;
    private PublishWorksPresenter publishWorksPresenter;

    /**
     * Path of the cropped cover; commit will not go on while it is empty, and the upload sends it
     * first.
     */
    private String localAlbumPath;
    /**
     * Set by the scan in commitArticle; it becomes true once any text block is non-blank or any
     * block holds a local picture.
     */
    boolean hasContent = false;
    private final int REQUEST_LINK_STAR = 1;
    /**
     * Stars returned from LinkStarActivity, null until the first result; the list is sent back
     * there as JSON, and its first three uuids become starIds.
     */
    private List<StarBean> selectStarResult;

    /**
     * Avatars for the first, second and third linked star; any avatar with no star is hidden.
     */
    private CircleImageView ivStarAvatar1, ivStarAvatar2, ivStarAvatar3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_article);
        // Views must be bound first, because initData inserts the first text block into
        // lnRichContent.
        initView();
        initData();
    }

    private void initView() {
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText(R.string.publish_article);
        TextView tvLeft = findViewById(R.id.tvLeft);
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setVisibility(View.GONE);
        TextView tvCommit = findViewById(R.id.tvCommit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(R.string.commit);
        tvCommit.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvCommit.setBackgroundResource(R.mipmap.bg_commit);
        tvLeft.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        findViewById(R.id.flLinkStar).setOnClickListener(this);
        tvAlbum = findViewById(R.id.tvAlbum);
        tvAlbum.setOnClickListener(this);
        tvChange = findViewById(R.id.tvChange);
        tvChange.setOnClickListener(this);
        findViewById(R.id.lnAddPicture).setOnClickListener(this);
        findViewById(R.id.lnAddText).setOnClickListener(this);
        lnRichContent = findViewById(R.id.lnRichContent);
        svContent = findViewById(R.id.svContent);
        etTitle = findViewById(R.id.etTitle);
        ivAlbum = findViewById(R.id.ivAlbum);
        ivStarAvatar1 = findViewById(R.id.ivStarAvatar1);
        ivStarAvatar2 = findViewById(R.id.ivStarAvatar2);
        ivStarAvatar3 = findViewById(R.id.ivStarAvatar3);
    }

    private void initData() {
        publishWorksPresenter = new PublishWorksPresenter(getWorkerManager(), this);
        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        // Starts the editor with one empty text block, so a fresh draft already has a place to
        // type.
        insertTextIntoRichContent("");
        publishWorksModel = new PublishWorksModel();
    }

    /**
     * Fills the editor from an existing model. "pic" entries and the comma-split values of types
     * containing a comma go into contentList in order. Each entry then becomes a picture block if
     * it holds the picture CDN prefix and a text block otherwise, and starIds drives the avatars.
     */
    private void initContent(PublishWorksModel publishWorksModel) {
        if (publishWorksModel.contents != null) {
            for (int i = 0; i < publishWorksModel.contents.size(); i++) {
                PublishWorksModel.Content content = publishWorksModel.contents.get(i);
                if ("pic".equals(content.type)) {
                    contentList.add(content.value);
                } else if (content.type.contains(",")) {
                    String[] values = content.value.split(",");
                    contentList.addAll(Arrays.asList(values));
                }
            }
        }
        etTitle.setText(publishWorksModel.title);
        Glide.with(this).load(publishWorksModel.picUrl).into(ivAlbum);
        for (String content : contentList) {
            if (content.contains("http://picture.cdn.example")) {
                insertPictureIntoRichContent(content);
            } else {
                insertTextIntoRichContent(content);
            }
        }
        // Each of the first three comma-separated entries is loaded as an avatar image and the
        // rest are ignored; "x,y" shows two avatars, and "," splits to an empty array, which hides
        // all three.
        if(!TextUtils.isEmpty(publishWorksModel.starIds)){
            String[] starHead = publishWorksModel.starIds.split(",");
            if(starHead.length >= 3){
                ivStarAvatar3.setVisibility(View.VISIBLE);
                ivStarAvatar2.setVisibility(View.VISIBLE);
                ivStarAvatar1.setVisibility(View.VISIBLE);
                Glide.with(this).load(starHead[2]).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar3);
                Glide.with(this).load(starHead[1]).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar2);
                Glide.with(this).load(starHead[0]).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar1);
            }else if(starHead.length == 2){
                ivStarAvatar3.setVisibility(View.GONE);
                ivStarAvatar2.setVisibility(View.VISIBLE);
                ivStarAvatar1.setVisibility(View.VISIBLE);
                Glide.with(this).load(starHead[1]).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar2);
                Glide.with(this).load(starHead[0]).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar1);
            }else if(starHead.length == 1){
                ivStarAvatar3.setVisibility(View.GONE);
                ivStarAvatar2.setVisibility(View.GONE);
                ivStarAvatar1.setVisibility(View.VISIBLE);
                Glide.with(this).load(starHead[0]).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar1);
            }else{
                ivStarAvatar3.setVisibility(View.GONE);
                ivStarAvatar2.setVisibility(View.GONE);
                ivStarAvatar1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            hideSoftKeyboard();
            showExitDialog();
        } else if (v.getId() == R.id.tvCommit) {
            hideSoftKeyboard();
            commitArticle();
        } else if (v.getId() == R.id.lnAddPicture) { // 图片
            // Set before the gallery opens, so the returned image is handled as a picture block.
            selectPicType = "richPic";
            startTakeWayByAlbum();
        } else if (v.getId() == R.id.lnAddText) {// 文字
            insertTextIntoRichContent("");
        } else if (v.getId() == R.id.tvAlbum) { // 封面
            selectPicType = "article_album";
            startTakeWayByAlbum();
        } else if (v.getId() == R.id.tvChange) {
            selectPicType = "article_album";
            startTakeWayByAlbum();
        } else if (v.getId() == R.id.flLinkStar) {
            // The current selection goes to LinkStarActivity as JSON under "activityId"; with no
            // selection yet, Gson writes the literal null.
            Intent intent1 = new Intent(UploadArticleActivity.this, LinkStarActivity.class);
            intent1.putExtra("activityId", new com.google.gson.Gson().toJson(selectStarResult));
            startActivityForResult(intent1, REQUEST_LINK_STAR);
        }
    }

    /**
     * 从相册获取
     */
    public void startTakeWayByAlbum() {
        // Gallery access waits for storage permission. When it is missing, the request is made,
        // and onRequestPermissionsResult opens the gallery if it is granted.
        int check = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (check != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }
        startAlbum();
    }

    /**
     * The pick comes back to onActivityResult with CODE_ORIGINAL_PHOTO_ALBUM.
     */
    private void startAlbum() {
        Intent intentAlbum = new Intent(Intent.ACTION_PICK);
        intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentAlbum, CODE_ORIGINAL_PHOTO_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since one permission is requested; an empty array is
        // treated as a refusal.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showLong("请打开系统存储权限");
        } else {
            startAlbum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results and results without data are ignored, and selectPicType stays as it
        // was.
        if (resultCode == Activity.RESULT_OK && data != null) {

            switch (requestCode) {
                // The picked image is routed by the selectPicType set when the gallery was opened.
                case CODE_ORIGINAL_PHOTO_ALBUM://原图模式 图库
                    handleMediaOfKitKat(data.getData());
                    break;
                case UCrop.REQUEST_CROP:// 剪切图片返回
                    // Marks the cropped output so handleMediaOfKitKat stores it as the cover
                    // instead of cropping it again.
                    selectPicType = "crop_pic";
                    final Uri resultUri = UCrop.getOutput(data);
                    handleMediaOfKitKat(resultUri);
                    break;
                case REQUEST_LINK_STAR:
                    // Parses the "link_star" JSON into stars. The tip shows only when the list is
                    // empty, and at most the first three photos are shown, so five stars fill the
                    // avatars from entries 0 to 2.
                    String result = data.getStringExtra("link_star");
                    selectStarResult = new Gson().fromJson(result, new TypeToken<List<StarBean>>() {
                    }.getType());
                    if (selectStarResult != null) {
                        TextView tvBindTip = this.findViewById(R.id.tv_bind_tip);
                        if (selectStarResult.size() > 0) {
                            tvBindTip.setVisibility(View.GONE);
                        } else {
                            tvBindTip.setVisibility(View.VISIBLE);
                        }
                        if (selectStarResult.size() >= 3) {
                            ivStarAvatar3.setVisibility(View.VISIBLE);
                            ivStarAvatar2.setVisibility(View.VISIBLE);
                            ivStarAvatar1.setVisibility(View.VISIBLE);
                            Glide.with(this).load(selectStarResult.get(2).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar3);
                            Glide.with(this).load(selectStarResult.get(1).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar2);
                            Glide.with(this).load(selectStarResult.get(0).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar1);
                        } else if (selectStarResult.size() == 2) {
                            ivStarAvatar3.setVisibility(View.GONE);
                            ivStarAvatar2.setVisibility(View.VISIBLE);
                            ivStarAvatar1.setVisibility(View.VISIBLE);
                            Glide.with(this).load(selectStarResult.get(1).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar2);
                            Glide.with(this).load(selectStarResult.get(0).photo).apply(GlideOptions.userHeadImgOptions()).into(ivStarAvatar1);
                        } else if (selectStarResult.size() == 1) {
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
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void handleMediaOfKitKat(Uri uri) {
        if (uri == null) return;
        mediaPathUrl = MediaUtil.handleMedia(this, uri, "picture");
        if (mediaPathUrl == null) return;
        if (mediaPathUrl.endsWith(".gif")) {
            ToastUtils.showShort("不能上传gif图");
            return;
        }
        long fileSize = FileUtil.getFileSize(new File(mediaPathUrl));
        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes and applies to picture blocks and the
        // cropped cover; an original cover is not size-checked before cropping.
        if ((selectPicType.equals("richPic") || selectPicType.equals("crop_pic")) && fileSize > 5 * 1024 * 1024L) {
            ToastUtils.showLong("上传图片不能大于5M");
            // Reopens the picker; a rejected crop goes back to picking a cover to crop.
            if (selectPicType.equals("crop_pic")) selectPicType = "article_album";
            startTakeWayByAlbum();
            return;
        }
        // A selectPicType outside these three cases does nothing.
        switch (selectPicType) {
            case "article_album":// 封面照片
                tvAlbum.setVisibility(View.GONE);
                tvChange.setVisibility(View.VISIBLE);
                // For a cover pick, the add button is swapped for the change button and UCrop
                // opens at a 200:100 (2:1) ratio. It writes to a cache file named by the current
                // time to the second plus "crop_pic.png", and the result returns as
                // UCrop.REQUEST_CROP.
                UCrop.Options options = new UCrop.Options();// 封面照片裁剪处理
                options.setRootViewBackgroundColor(Color.BLACK);
                UCrop.of(uri,
                        Uri.fromFile(new File(FileUtil
                                .getCacheFolder(), new SimpleDateFormat
                                ("MM-dd_HH:mm:ss").format(System.currentTimeMillis())
                                + "crop_pic.png")))
                        .withAspectRatio(200, 100)
                        .withOptions(options)
                        .start(this);
                break;
            case "crop_pic": // 裁剪返回的图片
                // The cropped file becomes the cover to upload and is shown as the preview.
                localAlbumPath = mediaPathUrl;
                Glide.with(this).load("file://" + mediaPathUrl)
                        .apply(GlideOptions.optionsFor173())
                        .into(ivAlbum);
                break;
            case "richPic": // 图文编辑
                // An empty URL makes the new block use mediaPathUrl, the file just resolved.
                insertPictureIntoRichContent("");
                break;
        }
    }

    /**
     * Checks run in this order: title, cover, at least one block, then real content. The first
     * failure shows a toast and stops, and only a full pass reaches the confirmation dialog.
     */
    private void commitArticle() {
        String mTitle = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(mTitle)) {
            ToastUtils.showLong("标题不能为空！");
            return;
        }
        // Title and state are written to the model before the later checks, so they stay set even
        // when one of those checks fails.
        publishWorksModel.title = mTitle;
        publishWorksModel.state = 1;
        if (TextUtils.isEmpty(localAlbumPath)) {
            ToastUtils.showLong("请上传封面图！");
            return;
        }
        if (richResult.size() == 0) {
            ToastUtils.showLong("请编辑文本内容！");
            return;
        }
        // A text block counts only if its trimmed text is non-empty, and any block counts if its
        // tag holds "picture_", marking a local file waiting for upload.
        hasContent = false;
        for (View view : richResult) {
            EditText etRichText = view.findViewById(R.id.etRichText);
            if (etRichText != null && etRichText.getText().toString().trim().length() > 0) {
                hasContent = true;
                break;
            }
            String tag = (String) view.getTag();
            if (!TextUtils.isEmpty(tag) && tag.contains("picture_")) {
                hasContent = true;
                break;
            }
        }
        if (!hasContent) {
            ToastUtils.showLong("请编辑文本内容！");
            return;
        }
        noticeDialog();
    }

    private void noticeDialog() {
        // Publishing starts only from the positive button, which asks for a Qiniu token; the
        // answer arrives in getQiNiuTokenSucceed.
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title("温馨提示")
                .content("发布后无法修改，是否立即发布？")
                .negativeText(android.R.string.cancel)
                .positiveText(android.R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        qiNiuTokenPresenter.getQiNiuToken();
                    }
                }).show();
    }

    // 插入图片文件到RichText文本
    private synchronized void insertPictureIntoRichContent(String imageUrl) {
        // Adds a picture block at the end of the editor. With an empty URL it shows the local file
        // in mediaPathUrl and is tagged "picture_" plus that path, which marks it for upload.
        // Otherwise it shows the remote image and is tagged "pic_" plus the URL.
        final View richPicView = LayoutInflater.from(this).inflate(R.layout.view_rich_pic, lnRichContent, false);
        ImageView ivPicture = richPicView.findViewById(R.id.ivPicture);
        if (StringUtils.isEmpty(imageUrl)) {
            Glide.with(this).load("file://" + mediaPathUrl).into(ivPicture);
            richPicView.setTag("picture_" + mediaPathUrl);
        } else {
            Glide.with(this).load(imageUrl).into(ivPicture);
            richPicView.setTag("pic_" + imageUrl);
        }
        lnRichContent.addView(richPicView);
        richResult.add(richPicView);
        ImageView ivDelete = richPicView.findViewById(R.id.ivDelete);
        // 删除移除视图
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the block from both richResult and the container keeps the two in the
                // same order.
                richResult.remove(richPicView);
                lnRichContent.removeView(richPicView);
            }
        });
        // Scrolls to the bottom after 200 ms so the new block comes into view.
        svContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                svContent.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200L);
    }

    // 插入文字到RichText文本
    private synchronized void insertTextIntoRichContent(String etRichTextContent) {
        // Adds a text block at the end, prefilled when the given text is non-empty.
        final View richTextView = LayoutInflater.from(this).inflate(R.layout.view_rich_text, lnRichContent, false);
        final EditText etRichText = richTextView.findViewById(R.id.etRichText);
        if (!StringUtils.isEmpty(etRichTextContent)) {
            etRichText.setText(etRichTextContent);
        }
        // The "text" prefix is what commitToServer looks for. The number is the child count before
        // adding, minus one, so on an empty container the first block is "text-1", and numbers can
        // repeat after deletes.
        richTextView.setTag("text" + (lnRichContent.getChildCount() - 1));
        lnRichContent.addView(richTextView);
        richResult.add(richTextView);
        ImageView ivDelete = richTextView.findViewById(R.id.ivDelete);
        // 删除移除视图
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richResult.remove(richTextView);
                lnRichContent.removeView(richTextView);
            }
        });

        // Posted rather than called directly, so the scroll runs on a later pass of the main
        // thread, after the block has been added.
        svContent.post(new Runnable() {
            @Override
            public void run() {
                svContent.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Both the back key and the left title button come here; only the positive button finishes the
     * activity, and it drops the draft.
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
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean qiNiuTokenBean) {
        if (qiNiuTokenBean == null) {
            return;
        }
        uploadVideoOrAlbum(qiNiuTokenBean);
    }

    // 七牛上传
    private void uploadVideoOrAlbum(final QiNiuTokenBean qiNiuTokenBean) {
        // Entries from any earlier attempt are dropped, so a retry rebuilds contents from scratch.
        contents.clear();
        // 先上传图片到七牛云,再获取七牛云图片地址,上传服务器
        loadingDialog = new Dialog(this, R.style.AppTheme_Dialog);
        loadingDialog.setContentView(R.layout.view_loading_layout);
        // Back presses and outside touches cannot dismiss the dialog; it stays until onError or
        // onComplete closes it or the activity is destroyed.
        loadingDialog.setCancelable(false);
        final TextView dialogUploadTvProgress = loadingDialog.findViewById(R.id.tvProgressBar);
        dialogUploadTvProgress.setText(R.string.uploading);
        loadingDialog.show();
        // result lists the files to upload, with the cover first at index 0 and position -1;
        // tagList collects the ones that have finished.
        final List<MediaInfo> result = new ArrayList<>();
        final List<MediaInfo> tagList = new ArrayList<>();
        if (!StringUtils.isEmpty(localAlbumPath))
            result.add(0, new MediaInfo("album_", localAlbumPath, -1));

        String tag;
        // Each local picture block adds its path after the "picture_" prefix, together with its
        // index in richResult so the URL can be put back on that view; tag "picture_/x/a.jpg" at
        // index 2 gives path "/x/a.jpg" and position 2.
        for (int i = 0; i < richResult.size(); i++) {
            tag = (String) richResult.get(i).getTag();
            if (tag != null && tag.contains("picture_")) {
                result.add(new MediaInfo("richPic_", tag.split("picture_")[1], i));
            }
        }
        // With nothing to upload, the model is sent straight away.
        if (result.isEmpty()) {
            commitToServer();
        }
        // Sets a connect timeout of 10 seconds and a response timeout of 60 seconds for the upload
        // client.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .responseTimeout(60)
                .build();
        final UploadManager uploadManager = new UploadManager(config);
        // Starts every put in one pass on an io thread. Each success emits its MediaInfo, the
        // first failure emits an error unless the stream is already cancelled, and results are
        // observed on the main thread.
        Flowable.create(new FlowableOnSubscribe<MediaInfo>() {
            @Override
            public void subscribe(final FlowableEmitter<MediaInfo> e) {
                for (int i = 0; i < result.size(); i++) {
                    final MediaInfo mediaInfo = result.get(i);
                    // The key is the file's MD5, so the stored name depends only on the file's
                    // bytes.
                    String key = QiniuUploader.getFileMD5(new File(mediaInfo.getMediaPath()));
                    uploadManager.put(mediaInfo.getMediaPath(), key, qiNiuTokenBean.uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info == null || !info.isOK()) {
                                if (!e.isCancelled()) {
                                    e.onError(new Exception(String.valueOf(info)));
                                }
                                return;
                            }
                            // From here on the MediaInfo carries the storage key instead of the
                            // local path.
                            mediaInfo.setMediaPath(key);
                            e.onNext(mediaInfo);
                        }
                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            if (mediaInfo.getType().equals("video_")) {
                                // Progress is shown per file as a whole percent, so 0.437 shows
                                // 43%. The "video_" branch is never taken here, because only
                                // "album_" and "richPic_" items are queued.
                                dialogUploadTvProgress.setText(String.format("%s%s...", "视频上传中", (int) (percent * 100) + "%"));
                            } else {
                                dialogUploadTvProgress.setText(String.format("%s%s...", "图片上传中", (int) (percent * 100) + "%"));
                            }
                            Log.i("UploadManagerKey", key + ": " + percent);
                        }
                    }, null));
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<MediaInfo>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests one item per queued file, which is as many as the emitter can
                        // send.
                        s.request(result.size());
                    }

                    @Override
                    public void onNext(MediaInfo mediaInfo) {
                        // Records the finished file; for a picture block, the uploaded URL is then
                        // built from the key.
                        tagList.add(mediaInfo);
                        switch (mediaInfo.getType()) {
                            case "album_":
                                break;
                            case "richPic_": // RichText 文字阅读中的图片需要更换tag
                                View view = richResult.get(mediaInfo.getViewPosition());
                                // The uploaded URL is stored beside the "picture_" tag, so
                                // commitToServer adds the picture in view order and a later
                                // attempt still finds it for upload.
                                view.setTag(R.id.ivPicture, "http://picture.cdn.example/" + mediaInfo.getMediaPath() + "?imageslim");
                                break;
                        }
                        // The emitter never signals completion itself. This count reaching
                        // result.size() is the only thing that ends the upload and starts
                        // commitToServer. It happens once every put has called back
                        // successfully.
                        if (tagList.size() == result.size()) {
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed upload only closes the dialog. Committing again fetches a new
                        // token and uploads every file again.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // 上传完成
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        showLoading();
                        commitToServer();
                    }
                });
    }

    // 提交到服务器
    private void commitToServer() {
        // Collects the text blocks and uploaded pictures in view order, sets the star ids, and
        // sends the whole model.
        View view;
        String viewTag;
        // Walks the blocks in display order, so the contents match what the user saw; a picture
        // block without an uploaded URL is left out.
        for (int i = 0; i < richResult.size(); i++) {
            view = richResult.get(i);
            viewTag = (String) view.getTag();
            if (viewTag != null && viewTag.startsWith("picture_")) {
                Object picUrl = view.getTag(R.id.ivPicture);
                if (picUrl != null) {
                    PublishWorksModel.Content content = new PublishWorksModel.Content();
                    content.type = "pic";
                    content.value = (String) picUrl;
                    // An entry already in the list, as judged by Content's equals, is not added a
                    // second time.
                    if (!contents.contains(content)) {
                        contents.add(content);
                    }
                }
            } else if (viewTag != null && viewTag.contains("text")) {
                EditText etRichText = view.findViewById(R.id.etRichText);
                PublishWorksModel.Content content = new PublishWorksModel.Content();
                content.type = "text";
                content.value = etRichText.getText().toString();
                if (!contents.contains(content)) {
                    contents.add(content);
                }
            }
        }
        // starIds is the comma-joined uuids of the first three linked stars, so stars a, b, c and
        // d give "a,b,c"; no stars give an empty string.
        StringBuilder starIdsBuilder = new StringBuilder();
        if(selectStarResult != null && selectStarResult.size() > 0){
            int starCount = selectStarResult.size()>3?3:selectStarResult.size();
            for(int i = 0; i < starCount; i++){
                starIdsBuilder.append(selectStarResult.get(i).uuid);
                if(i != starCount - 1){
                    starIdsBuilder.append(",");
                }
            }
        }
        publishWorksModel.starIds = starIdsBuilder.toString();
        publishWorksModel.contents = contents;
        // The reply comes back through publishSuccess or publishError.
        publishWorksPresenter.publishWorks(publishWorksModel);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void publishSuccess() {
        // A successful publish closes any dialog, shows the review notice, routes to
        // "/mine/my/like" with extra 2, and closes the editor.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ToastUtils.showLong("发布成功，等待管理员审核");
        ARouter.getInstance().build("/mine/my/like").withInt("extra", 2).navigation();
        finish();
    }

    @Override
    public void publishError() {
        // On failure only the dialog is closed, and the draft stays in place for another try.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
