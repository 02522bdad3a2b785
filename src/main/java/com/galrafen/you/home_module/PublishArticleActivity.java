/*
 * Lets a user compose and publish an article or a video post, optionally prefilled from an
 * existing community entry passed in the intent. The screen keeps an ordered list of content
 * blocks (text editors and picture views) that mirrors the children of a LinearLayout, and each
 * block's view tag records its kind. Picking media goes from a click through a storage permission
 * check and the system picker into onActivityResult and handleMediaOfKitKat; cover pictures first
 * go through a UCrop crop. Committing validates the input and asks for confirmation. It then
 * fetches an upload token, uploads new local files to Qiniu through an RxJava Flowable, rewrites
 * block tags with the returned keys, and builds HTML for the presenter. selectPicType is shared
 * state that tells each picker result what it is for.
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
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageUtils;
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MediaInfo;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.PublishArticleLeader;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.presenter.PublishArticlePresent;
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 发布文章和上传视频
 */
public class PublishArticleActivity extends NetActivity implements View.OnClickListener, QiniuTokenLeader, PublishArticleLeader {
    private EditText etTitle;
    private TextView tvAlbum, tvChange;
    private ImageView ivPicture, ivLocalPlay, ivAlbum;
    private LinearLayout lnRichContent;
    private CircleImageView ivStarAvatar1, ivStarAvatar2, ivStarAvatar3;
    private Dialog loadingDialog;
    /**
     * Request code for the system media picker; onActivityResult sends results with this code to
     * handleMediaOfKitKat.
     */
    private final int CODE_ORIGINAL_PHOTO_ALBUM = 0x123;
    /**
     * Its value 1 is what the literal case 1 in onActivityResult matches for the star-linking
     * result.
     */
    private final int REQUEST_LINK_STAR = 1;
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    /**
     * pageValue is "video" or another mode taken from the intent. selectPicType names the purpose
     * of the pending pick: "video", "richPic", "article_album" or "crop_pic".
     */
    private String pageValue, selectPicType;
    /**
     * Blocks in the same order as lnRichContent's children. Upload items store an index into this
     * list, so blocks must not be added or removed while an upload runs.
     */
    private List<View> richResult = new ArrayList<>();
    /**
     * mediaPathUrl is the latest picked local file. localVideoOrAlbumPath is the chosen video or
     * cropped cover awaiting upload. videoPathUrl and albumQiNiuKey are the remote URLs sent when
     * publishing.
     */
    private String mediaPathUrl = null, localVideoOrAlbumPath = null, videoPathUrl, albumQiNiuKey;
    private List<StarBean> selectStarResult;
    private PublishArticlePresent publishArticlePresent;
    /**
     * Starts true so that initContent skips the first element returned by getAllElements, which is
     * the body itself; it is never set back to true.
     */
    private boolean isLock = true;
    /**
     * Text and image sources extracted from an existing entry's HTML, in document order.
     */
    private ArrayList<String> contentList = new ArrayList<>();
    private CommunityRowsBean communityRowsBean;
    private ScrollView svContent;
    private Pattern regular;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageValue is dereferenced with equals in initView and below, so a caller that passes no
        // entry bean must supply activityType.
        pageValue = getIntent().getStringExtra("activityType");
        communityRowsBean = (CommunityRowsBean) getIntent().getSerializableExtra("activityId");
        // When an entry bean is passed, its movieUrl overrides activityType: an empty URL means a
        // picture post and any other value means a video post.
        if (communityRowsBean != null) {
            if (StringUtils.isEmpty(communityRowsBean.movieUrl)) pageValue = "pic";
            else pageValue = "video";
        }
        // The layout must be set before initView looks up views, and initView must run before
        // initContent fills them.
        setContentView(R.layout.activity_publish_article);
        publishArticlePresent = new PublishArticlePresent(getWorkerManager(), this);
        initView();
        if (communityRowsBean != null) {
            initContent(communityRowsBean);
        }
        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        // For a new video post, the picker opens at once with selectPicType "video", so the first
        // pick is treated as the video.
        if (pageValue.equals("video")) {
            selectPicType = pageValue;
            if (communityRowsBean == null)
                startTakeWayByAlbum();
        }
    }

    private void initContent(CommunityRowsBean bean) {
        // Rebuilds the blocks from the stored HTML. Each element after body adds either its text
        // or the img src values found in its markup.
        Document doc = Jsoup.parse(bean.content);
        Element body = doc.body();
        for (Element element : body.getAllElements()) {
            // 跳过 body 本身
            if (isLock) {
                isLock = false;
                continue;
            }
            // hasText also counts text in descendants, so a paragraph with text adds its whole
            // text as one entry.
            if (element.hasText())
                contentList.add(element.text());
            else {
                // getElementsByTag includes the element itself. For <p><img src="a.jpg"></p>, the
                // p has no text, yields one pass, and the regex adds a.jpg once. The img child
                // finds no p and adds nothing.
                Elements pTags = element.getElementsByTag("p");
                for (Element pTag : pTags) {
                    pTag.hasParent();
                    // 提取 img 标签的 src
                    String regex = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
                    regular = Pattern.compile(regex);
                    Matcher matcher = regular.matcher(element.toString());
                    while (matcher.find()) {
                        contentList.add(matcher.group(1));
                    }
                }
            }
        }
        etTitle.setText(bean.title);
        // An article's cover goes into ivAlbum. A video post's cover goes into the video preview,
        // and the play icon is shown.
        if (StringUtils.isEmpty(bean.movieUrl)) {
            Glide.with(this).load(bean.picUrl).apply(GlideOptions.campaignsCoverOptions()).into(ivAlbum);
        } else {
            Glide.with(this).load(bean.picUrl).into(ivPicture);
            ivLocalPlay.setVisibility(View.VISIBLE);
        }
        for (String content : contentList) {
            // Entries containing the CDN host become picture blocks tagged "pic_" plus the URL;
            // all other entries become text blocks.
            if (content.contains("http://picture.cdn.example"))
                insertPictureIntoRichContent(content);
            else
                insertTextIntoRichContent(content);
        }
        // Keeps the existing video URL so that publishing without choosing a new video still sends
        // it.
        videoPathUrl = bean.movieUrl;
    }

    private void initView() {
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        // Video mode shows the video title and swaps the cover frame for the video frame.
        tvPageTitle.setText(pageValue.equals("video") ? R.string.publish_video : R.string.publish_article);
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
        FrameLayout flAlbum = findViewById(R.id.flAlbum);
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
        findViewById(R.id.ivDelete).setOnClickListener(this);
        ConstraintLayout flVideo = findViewById(R.id.flVideo);
        ivPicture = findViewById(R.id.ivPicture);
        ivPicture.setOnClickListener(this);
        ivLocalPlay = findViewById(R.id.ivLocalPlay);
        if (pageValue.equals("video")) {
            flAlbum.setVisibility(View.GONE);
            flVideo.setVisibility(View.VISIBLE);
        }
        // A new post starts with one empty text block, so richResult is not empty at first.
        if (communityRowsBean == null)
            insertTextIntoRichContent("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            hideSoftKeyboard();
            showExitDialog();
        } else if (v.getId() == R.id.tvCommit) {
            hideSoftKeyboard();
            commitArticle();
        } else if (v.getId() == R.id.lnAddPicture) {
            // Each picker entry point sets selectPicType first, because startAlbum and
            // handleMediaOfKitKat both branch on it.
            selectPicType = "richPic";
            startTakeWayByAlbum();
        } else if (v.getId() == R.id.lnAddText) {
            insertTextIntoRichContent("");
        } else if (v.getId() == R.id.tvAlbum) {
            selectPicType = "article_album";
            startTakeWayByAlbum();
        } else if (v.getId() == R.id.tvChange) {
            selectPicType = "article_album";
            startTakeWayByAlbum();
        } else if (v.getId() == R.id.ivDelete) {
            // Clears the video URL and reopens the picker for a new video.
            videoPathUrl = null;
            selectPicType = "video";
            startTakeWayByAlbum();
        } else if (v.getId() == R.id.flLinkStar) {
            // Passes the current star selection as JSON so the linking screen can start from it.
            Intent intent = new Intent(this, LinkStarActivity.class);
            intent.putExtra("activityId", new Gson().toJson(selectStarResult));
            startActivityForResult(intent, REQUEST_LINK_STAR);
        } else if (v.getId() == R.id.ivPicture) {
            Intent intent = new Intent(this, VideoPlayActivity.class);
            // Plays the local video path chosen in this session.
            intent.putExtra("activityId", localVideoOrAlbumPath);
            intent.putExtra("activityType", "local");
            startActivity(intent);
        }
    }

    /**
     * Only storage permission is checked. If it is missing, a request is made and
     * onRequestPermissionsResult opens the picker after a grant. Otherwise the picker opens
     * directly.
     */
    public void startTakeWayByAlbum() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startAlbum();
        }
    }

    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selectPicType.equals("video") ? "video/*" : "image/*");
        startActivityForResult(intent, CODE_ORIGINAL_PHOTO_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked, so any granted request opens the picker with the
        // current selectPicType.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showLong("请打开系统存储权限");
        } else {
            startAlbum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or empty results are dropped, and selectPicType keeps its last value.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        switch (requestCode) {
            case CODE_ORIGINAL_PHOTO_ALBUM:
                handleMediaOfKitKat(data.getData());
                break;
            case 1:
                String star = data.getStringExtra("link_star");
                // The linking screen returns the selected stars as a JSON list under "link_star".
                selectStarResult = new Gson().fromJson(star, new TypeToken<List<StarBean>>() {
                }.getType());
                if (selectStarResult == null) return;
                TextView tvBindTip = findViewById(R.id.tv_bind_tip);
                // The bind hint is visible only when no star is linked.
                if (selectStarResult.size() > 0)
                    tvBindTip.setVisibility(View.GONE);
                else
                    tvBindTip.setVisibility(View.VISIBLE);
                // At most the first three stars get avatars. For example, with two stars, avatars
                // 1 and 2 load and avatar 3 is hidden.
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
                break;
            case UCrop.REQUEST_CROP:
                // Switching to crop_pic makes handleMediaOfKitKat apply the 5 MB picture limit and
                // show the cropped file as the cover.
                selectPicType = "crop_pic";
                handleMediaOfKitKat(UCrop.getOutput(data));
                break;
        }
    }

    /**
     * Resolves the URI to a local path, rejects GIFs and oversized files, then acts according to
     * selectPicType.
     */
    private void handleMediaOfKitKat(Uri mediaUri) {
        if (mediaUri == null) return;
        if (selectPicType.equals("video")) {
            // Videos are resolved to a file through FileUtil, and images through MediaUtil with
            // the page mode.
            File copied = FileUtil.getFileFromUri(this, mediaUri);
            mediaPathUrl = copied == null ? null : copied.getAbsolutePath();
        } else
            mediaPathUrl = MediaUtil.handleMedia(this, mediaUri, pageValue);
        if (mediaPathUrl == null) return;
        if (mediaPathUrl.endsWith(".gif")) {
            ToastUtils.showShort("不能上传gif图");
            return;
        }
        // Limits are 50*1024*1024 = 52,428,800 bytes in video mode and 5*1024*1024 = 5,242,880
        // bytes for block pictures and crops. Both checks run independently, so a 10 MB picture in
        // video mode passes the first check and fails the second.
        long fileSize = FileUtil.getFileSize(new File(mediaPathUrl));
        if (pageValue.equals("video")) {
            if (fileSize > 50 * 1024 * 1024) {
                ToastUtils.showLong("上传视频不能大于50M");
                // Reopens the picker with the same selectPicType so the user can pick again.
                startTakeWayByAlbum();
                return;
            }
        }
        if (selectPicType.equals("richPic") || selectPicType.equals("crop_pic")) {
            if (fileSize > 5 * 1024 * 1024) {
                ToastUtils.showLong("上传图片不能大于5M");
                // An oversized crop resets the purpose to article_album, so the next pick goes
                // through cropping again.
                if (selectPicType.equals("crop_pic")) selectPicType = "article_album";
                startTakeWayByAlbum();
                return;
            }
        }
        switch (selectPicType) {
            case "video":
                localVideoOrAlbumPath = mediaPathUrl;
                // Shows the video's first frame as the preview. The play icon appears only when a
                // frame could be read.
                Bitmap bitmap = getVideoFirstFrame();
                if (bitmap != null) {
                    ivLocalPlay.setVisibility(View.VISIBLE);
                    ivPicture.setImageBitmap(bitmap);
                }
                break;
            case "richPic":
                // An empty URL makes insertPictureIntoRichContent use mediaPathUrl and tag the
                // block "picture_" plus the path.
                insertPictureIntoRichContent("");
                break;
            case "crop_pic":
                // The cropped file becomes the cover that will be uploaded as type "album_".
                localVideoOrAlbumPath = mediaPathUrl;
                Glide.with(this).load("file://" + mediaPathUrl).apply(GlideOptions.optionsFor173()).into(ivAlbum);
                break;
            case "article_album":
                // A raw cover pick is not shown yet. It is cropped to a 2:1 ratio into a cache PNG
                // named with a second-resolution timestamp. The result comes back through
                // UCrop.REQUEST_CROP.
                tvAlbum.setVisibility(View.GONE);
                tvChange.setVisibility(View.VISIBLE);
                UCrop.Options options = new UCrop.Options();
                options.setRootViewBackgroundColor(Color.BLACK);
                Uri destinationUri = Uri.fromFile(new File(FileUtil.getCacheFolder(), new SimpleDateFormat("MM-dd_HH:mm:ss").format(System.currentTimeMillis()) + "crop_pic.png"));
                UCrop.of(mediaUri, destinationUri)
                        .withAspectRatio(200, 100)
                        .withOptions(options)
                        .start(this);
                break;
        }
    }

    private void uploadQiNiu() {
        // Shows the loading state, then requests a token; the flow continues in
        // getQiNiuTokenSucceed.
        showLoading();
        qiNiuTokenPresenter.getQiNiuToken();
    }

    private void commitArticle() {
        // Checks run in this order: title, video, cover, block count, then real content. The first
        // failure shows a toast and stops.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            ToastUtils.showLong("标题不能为空！");
            return;
        }
        // An edited video post may omit a new video because videoPathUrl still holds the existing
        // one.
        if (communityRowsBean == null && pageValue.equals("video") && localVideoOrAlbumPath == null) {
            ToastUtils.showLong("请上传视频！");
            return;
        }
        if (pageValue.equals("picture") && localVideoOrAlbumPath == null) {
            ToastUtils.showLong("请上传封面图！");
            return;
        }
        if (richResult.size() == 0) {
            ToastUtils.showLong("请编辑文本内容！");
            return;
        }
        hasContent = false;
        // A block counts as content if its editor has non-whitespace text or its tag marks a newly
        // picked picture. Tags starting with "pic_" do not contain "picture_".
        for (View view : richResult) {
            EditText editText = view.findViewById(R.id.etRichText);
            if (editText != null) {
                String text = editText.getText().toString().trim();
                if (text.length() > 0) {
                    // hasContent is reset before this loop, so it reflects only the current
                    // blocks.
                    hasContent = true;
                    break;
                }
            }
            String tag = (String) view.getTag();
            if (!TextUtils.isEmpty(tag) && tag.contains("picture_")) {
                hasContent = true;
                break;
            }
        }
        // Video posts may be published with no text or picture content.
        if (!pageValue.equals("video") && !hasContent) {
            ToastUtils.showLong("请编辑文本内容！");
            return;
        }
        noticeDialog();
    }

    private void noticeDialog() {
        new MaterialDialog.Builder(this).theme(Theme.LIGHT).title("温馨提示").content("发布后无法修改，是否立即发布？").negativeText(android.R.string.cancel).positiveText(android.R.string.ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                uploadQiNiu();
            }
        }).show();
    }

    /**
     * Written only by commitArticle's content scan.
     */
    boolean hasContent = false;

    /**
     * Builds a picture block. The tag is "picture_" plus the local path for a new pick, or "pic_"
     * plus the URL for an existing picture. Only "picture_" blocks are uploaded, and
     * commitToServer writes "pic_" URLs back unchanged.
     */
    private synchronized void insertPictureIntoRichContent(String entityPicUrl) {
        View richPicView = LayoutInflater.from(this).inflate(R.layout.view_rich_pic, lnRichContent, false);
        ImageView ivPicture = richPicView.findViewById(R.id.ivPicture);
        if (StringUtils.isEmpty(entityPicUrl)) {
            Glide.with(this).load("file://" + mediaPathUrl).into(ivPicture);
            richPicView.setTag("picture_" + mediaPathUrl);
        } else {
            Glide.with(this).load(entityPicUrl).into(ivPicture);
            richPicView.setTag("pic_" + entityPicUrl);
        }
        lnRichContent.addView(richPicView);
        richResult.add(richPicView);
        ImageView ivDelete = richPicView.findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing from both richResult and the layout keeps the two in the same order.
                richResult.remove(richPicView);
                lnRichContent.removeView(richPicView);
            }
        });
        // The 200 ms delay gives layout time to measure the new image before scrolling to the
        // bottom.
        svContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                svContent.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200);
    }

    /**
     * Builds an editable text block, prefilled when content is given, and scrolls to it once it is
     * laid out.
     */
    private synchronized void insertTextIntoRichContent(String entityContent) {
        View richView = LayoutInflater.from(this).inflate(R.layout.view_rich_text, lnRichContent, false);
        EditText etRichText = richView.findViewById(R.id.etRichText);
        if (!StringUtils.isEmpty(entityContent)) etRichText.setText(entityContent);
        // The index is taken before the view is added. For example, with two children present the
        // tag is "text1", and the first block gets "text-1". commitToServer only checks whether
        // the tag contains "text".
        richView.setTag("text" + (lnRichContent.getChildCount() - 1));
        lnRichContent.addView(richView);
        richResult.add(richView);
        ImageView ivDelete = richView.findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                richResult.remove(richView);
                lnRichContent.removeView(richView);
            }
        });
        svContent.post(new Runnable() {
            @Override
            public void run() {
                svContent.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Asks for confirmation before finishing; used by both the back key and the left title button.
     */
    private void showExitDialog() {
        new MaterialDialog.Builder(this).theme(Theme.LIGHT).title("温馨提示").content("内容还未上传，确定退出吗？").negativeText(android.R.string.cancel).positiveText(android.R.string.ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                finish();
            }
        }).show();
    }

    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean tokenBean) {
        // A null token stops the flow without uploading anything.
        if (tokenBean == null) return;
        uploadVideoOrAlbum(tokenBean);
    }

    private void uploadVideoOrAlbum(final QiNiuTokenBean tokenBean) {
        // A non-cancelable dialog whose text shows upload progress; it stays open until publishing
        // succeeds, fails, or an upload errors.
        loadingDialog = new Dialog(this, R.style.AppTheme_Dialog);
        loadingDialog.setContentView(R.layout.view_loading_layout);
        loadingDialog.setCancelable(false);
        final TextView dialogUploadTvProgress = loadingDialog.findViewById(R.id.tvProgressBar);
        dialogUploadTvProgress.setText(R.string.uploading);
        loadingDialog.show();
        final List<MediaInfo> result = new ArrayList<>();
        final List<MediaInfo> tagList = new ArrayList<>();
        // Item 0 is the new video ("video_") or cover ("album_") with position -1. With no new
        // file, the existing entry's picUrl is reused as the cover.
        if (!StringUtils.isEmpty(localVideoOrAlbumPath))
            result.add(0, new MediaInfo(pageValue.equals("video") ? "video_" : "album_", localVideoOrAlbumPath, -1));
        else
            albumQiNiuKey = communityRowsBean.picUrl;
        for (int i = 0; i < richResult.size(); i++) {
            View view = richResult.get(i);
            String tag = (String) view.getTag();
            // The path is the part after the prefix; for example, "picture_/sdcard/a.jpg" gives
            // "/sdcard/a.jpg". The block index i is kept so the key can be written back later.
            if (tag != null && tag.contains("picture_"))
                result.add(new MediaInfo("richPic_", tag.split("picture_")[1], i));
        }
        // With nothing to upload, the post is published at once.
        if (result.isEmpty()) commitToServer();
        // Qiniu timeouts in seconds: 10 to connect and 60 for the response.
        Configuration config = new Configuration.Builder().
                connectTimeout(10).
                responseTimeout(60).
                build();
        final UploadManager uploadManager = new UploadManager(config);
        // An upload starts for each item in turn. Items are emitted from completion callbacks, so
        // their order follows completion, not list order, and each path is replaced by its Qiniu
        // key. The emitter never signals completion itself.
        Flowable.create(new FlowableOnSubscribe<MediaInfo>() {
            @Override
            public void subscribe(FlowableEmitter<MediaInfo> e) {
                for (int i = 0; i < result.size(); i++) {
                    final MediaInfo mediaInfo = result.get(i);
                    final File file = new File(mediaInfo.getMediaPath());
                    // The key is the file's MD5, so identical files get the same key.
                    String key = QiniuUploader.getFileMD5(file);
                    uploadManager.put(mediaInfo.getMediaPath(), key, tokenBean.uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            Log.i("aaa", "complete: " + key);
                            // A failed or missing response ends the stream with onError unless the
                            // subscriber has already cancelled.
                            if (info == null || !info.isOK()) {
                                if (!e.isCancelled())
                                    e.onError(new Exception(String.valueOf(info)));
                                return;
                            }
                            mediaInfo.setMediaPath(key);
                            e.onNext(mediaInfo);
                        }
                    }, new UploadOptions(null, null, false,
                            new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    // The progress fraction becomes a whole percent; for example,
                                    // 0.374 shows as 37%.
                                    if (mediaInfo.getType().equals("video_"))
                                        dialogUploadTvProgress.setText(String.format("%s%s...", "视频上传中", (int) (percent * 100) + "%"));
                                    else
                                        dialogUploadTvProgress.setText(String.format("%s%s...", "图片上传中", (int) (percent * 100) + "%"));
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
                        // Requests exactly as many items as there are uploads.
                        s.request(result.size());
                    }

                    @Override
                    public void onNext(MediaInfo mediaInfo) {
                        Log.i("aaa", "type===" + mediaInfo.getType());
                        // tagList counts finished uploads. When it reaches result's size,
                        // onComplete is called directly, because the emitter never completes.
                        tagList.add(mediaInfo);
                        switch (mediaInfo.getType()) {
                            case "video_":
                                // The video URL is the CDN host plus the key. The cover uses the
                                // same key with a frame-extraction query at offset 1.
                                videoPathUrl = "http://picture.cdn.example/" + mediaInfo.getMediaPath();
                                albumQiNiuKey = "http://picture.cdn.example/" + mediaInfo.getMediaPath() + "?vframe/jpg/offset/1";
                                break;
                            case "richPic_":
                                // Writes the bare key into the block's tag; commitToServer
                                // prefixes it with the CDN host.
                                View view = richResult.get(mediaInfo.getViewPosition());
                                view.setTag(mediaInfo.getMediaPath());
                                break;
                            case "album_":
                                // A cover upload clears videoPathUrl so an article post sends no
                                // video, and adds an image-processing query to the cover URL.
                                videoPathUrl = null;
                                albumQiNiuKey = "http://picture.cdn.example/" + mediaInfo.getMediaPath() + "?imageslim";
                                break;
                        }
                        if (tagList.size() == result.size())
                            onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An upload error only closes the dialog; nothing is published.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        showLoading();
                        commitToServer();
                    }
                });
    }

    /**
     * 提交文章需要的文本数据拼接
     */
    private void commitToServer() {
        // Converts blocks to HTML paragraphs in list order and skips blocks with no tag. For
        // example, a text block "a<b" followed by uploaded key k1 gives <p>a&lt;b</p><p><img
        // src="CDN/k1" …></p>.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < richResult.size(); i++) {
            View view = richResult.get(i);
            if (view.getTag() != null) {
                // Text is HTML-escaped so that markup typed by the user stays literal text.
                if (((String) view.getTag()).contains("text")) {
                    EditText et = view.findViewById(R.id.etRichText);
                    stringBuilder.append(String.format("<p>%s</p>", TextUtils.htmlEncode(et.getText().toString())));
                } else if (((String) view.getTag()).contains("pic_")) {
                    stringBuilder.append("<p><img src=\"");
                    stringBuilder.append(((String) view.getTag()).replace("pic_", ""));
                    stringBuilder.append("\" style=\"max-width:100%;\"></p>");
                } else {
                    // Any other tag is a bare upload key, so the CDN host is prefixed.
                    stringBuilder.append("<p><img src=\"http://picture.cdn.example/");
                    stringBuilder.append(view.getTag());
                    stringBuilder.append("\" style=\"max-width:100%;\"></p>");
                }
            }
        }
        // Joins the star uuids with commas; for example, three stars give "u1,u2,u3". With no
        // stars the string is empty.
        StringBuilder builderStarUuid = new StringBuilder();
        if (selectStarResult != null && selectStarResult.size() > 0) {
            for (int i = 0; i < selectStarResult.size(); i++) {
                builderStarUuid.append(selectStarResult.get(i).uuid);
                if (i != selectStarResult.size() - 1) builderStarUuid.append(",");
            }
        }
        showLoading();
        // The title is sent untrimmed, together with the cover key and the video URL, which may be
        // null.
        publishArticlePresent.publishArticle(etTitle.getText().toString(), stringBuilder.toString(), builderStarUuid.toString(), albumQiNiuKey, videoPathUrl);
    }

    @Override
    public void publishArticleSuccess() {
        // Closes the upload dialog before navigating to the "/mine/my/like" route with extra 2 and
        // finishing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ToastUtils.showLong("发布成功，等待管理员审核");
        ARouter.getInstance().build("/mine/my/like").withInt("extra", 2).navigation();
        finish();
    }

    @Override
    public void publishArticleError() {
        // Closes both the upload dialog and the loading state so the user can try again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        dismissLoading();
    }

    /**
     * Reads the frame closest to 1000 microseconds, re-encodes it at quality 50, and decodes it
     * back, returning null when either step yields nothing.
     */
    private Bitmap getVideoFirstFrame() {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            media.setDataSource(localVideoOrAlbumPath);// 本地视频的路径
            bitmap = media.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST);
        } finally {
            // The retriever is released even if setDataSource throws; that exception still
            // propagates to the caller.
            try {
                media.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap == null) return null;
        bitmap = ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(bitmap, 50));
        if (bitmap == null) return null;
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open dialog so its window is not left attached after the activity is
        // destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
