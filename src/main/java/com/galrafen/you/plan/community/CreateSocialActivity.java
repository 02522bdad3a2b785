/*
 * Lets the user compose a community post from text, picked photos and picked tags, then publishes
 * it. onCreate binds the views and calls init, which restores a saved draft, sets up the photo
 * grid and makes the bottom bar follow the soft keyboard. When post is pressed and the grid holds
 * only the "addPhoto" placeholder, the post goes straight to commitToServer. Otherwise a token is
 * requested first, each photo is uploaded on an io thread, and the resulting URLs are collected in
 * richResults before commitToServer sends the content, tags and image list. Leaving through back
 * asks for confirmation and keeps the text under key "draft" in the "Draft" store, and a post
 * answered with status 200 clears that store.
 */
package com.galrafen.you.plan.community;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.photopicker.PhotoPickerActivity;
import com.galrafen.you.plan.utils.StatusUtils;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityPost;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MediaInfo;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.presenter.QiNiuTokenPresenter;
import com.cyrivan.commonlib.util.QiniuUploader;
import com.cyrivan.jpush_im.widget.TextWatcherAdapter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.Call;

/**
 * Implements QiniuTokenLeader so the token presenter started in post can call back
 * getQiNiuTokenSucceed, which starts the upload.
 */
public class CreateSocialActivity extends NetActivity implements QiniuTokenLeader {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.post)
    TextView post;
    @BindView(R.id.header)
    FrameLayout header;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.edit_num)
    TextView editNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    /**
     * Holds the text as it was just before each edit, so afterTextChanged can tell whether the
     * edit really changed it.
     */
    private String lastContent;
    private CreateSocialAdapter adapter;
    private Dialog loadingDialog;
    /**
     * Public URLs of the uploaded photos, in the order their uploads finished; cleared at the
     * start of each upload and joined with commas in commitToServer.
     */
    private List<String> richResults = new ArrayList<>();
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    /**
     * Kept as a field so onSuccess can read the response status from it.
     */
    private NetModel<BaseDataBean> commitModel;
    /** The model holds its leader only weakly; this keeps the post's leader until the answer comes. */
    private NetLeader<BaseDataBean> commitLeader;
    /**
     * Every tag name returned from SelectTagActivity, duplicates included; only those still found
     * in the text at post time are sent.
     */
    private List<String> selectTags=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window starts with the soft keyboard hidden; init then asks for it explicitly
        // through showKeyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_create_social);
        // Binding has to follow setContentView so the views exist, and it has to come before init,
        // which uses them.
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.tvLeft, R.id.post,R.id.photo_view,R.id.tag_view})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.post:
                post();
                break;
            case R.id.photo_view:
                // The grid list ends with the "addPhoto" placeholder, so with three photos its
                // size is 4 and the picker is asked for 10 - 4 = 6 more.
                PhotoPickerActivity.newInstance(this, 10 - adapter.getData().size(),
                        PhotoPickerActivity.REQUEST_CODE_PICK_IMAGE);
                break;
            case R.id.tag_view:
                // Request code 99 is the one onActivityResult checks to recognise a returned tag.
                startActivityForResult(new Intent(this, SelectTagActivity.class), 99);
                break;
        }
    }

    private void init() {
        showInputManager(editContent);

        //初始值恢复
        final String draft = SPUtils.getInstance("Draft").getString("draft");
        if (!TextUtils.isEmpty(draft)) {
            editContent.setText(draft);
        }


        // The grid starts with only the "addPhoto" marker, which the adapter draws as the add
        // button; photos are always inserted in front of it so it stays last.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CreateSocialAdapter(new ArrayList<String>(), this);
        adapter.bindToRecyclerView(recyclerView);
        adapter.addData("addPhoto");

        editContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                lastContent = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Updates the counter as length out of 2000, for example "57/2000"; the counter
                // alone does not limit the input.
                editNum.setText(editContent.getText().length() + "/2000");
                // Restyling runs only when the text differs from its state before the edit, so an
                // edit that leaves the text the same does not trigger another styling pass.
                if (!lastContent.equals(s.toString())) {
                    String content = editContent.getText().toString();
                    com.galrafen.you.plan.utils.TextUtils.setTagContent(CreateSocialActivity.this, editContent, content, false);
                    // Puts the cursor back at the end of the text after the restyled text is
                    // applied.
                    editContent.setSelection(editContent.length());
                }
            }
        });
    }

    /**
     * Watches every layout pass of the root view to estimate the keyboard height, then requests
     * the keyboard for the given field.
     */
    private void showInputManager(final EditText editText) {
        final int stateHeight = StatusUtils.getStatusHeight(this);
        final int screenHeight = ScreenUtils.getScreenHeight();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                CreateSocialActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //计算出可见屏幕的高度
                int visibleHeight = r.bottom - r.top;
                // Whatever part of the screen is neither visible nor status bar is treated as
                // keyboard; for example, screen 1920, status bar 60 and visible 1000 give 1920 -
                // 1060 = 860.
                int keyboardHeight = screenHeight - (visibleHeight + stateHeight);
                // Only a gap larger than a third of the screen counts as a keyboard: 860 > 640
                // moves the bar, while a small gap such as 40 resets it.
                boolean isKeyboardShowing = keyboardHeight > screenHeight / 3;

                if (isKeyboardShowing) {
                    // Zero duration moves the bar at once so it sits directly above the keyboard;
                    // moving it back uses the default animation duration.
                    bottomLayout.animate().translationY(-keyboardHeight).setDuration(0).start();
                } else {
                    bottomLayout.animate().translationY(0).start();
                }
            }
        });
        showKeyboard(editText);
    }

    private void showKeyboard(EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager)
                this.getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a request that was not made explicitly by the
        // user.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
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
                        // Saves the current text as the draft, even an empty one, which init then
                        // ignores on restore; cancel leaves the user on the page.
                        SPUtils.getInstance("Draft").put("draft", editContent.getText().toString());
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the page directly; only the dialog's positive button finishes it.
        showExitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PhotoPickerActivity.REQUEST_CODE_PICK_IMAGE) {
            // Reads the list of picked image paths; RESULT_OK with this request code is taken to
            // carry data.
            ArrayList<String> photoPickerResult = (ArrayList<String>) data.getSerializableExtra("photosData");
            // New photos go in front of the placeholder: with only the placeholder they go at
            // index 0, and with [a, b, addPhoto] they go at index 2.
            if (adapter.getData().size() == 1) {
                adapter.addData(0, photoPickerResult);
            } else {
                adapter.addData(adapter.getData().size() - 1, photoPickerResult);
            }
        }
        //标签选择
        if (resultCode == RESULT_OK && requestCode == 99) {
            // The picked tag is both remembered and appended to the end of the text, which also
            // runs it through the text watcher's styling.
            String tagName = data.getStringExtra("TagName");
            selectTags.add(tagName);
            String content=editContent.getText().toString()+tagName;
            editContent.setText(content);
            editContent.setSelection(editContent.length());
            // Brings the keyboard back after returning from the tag screen.
            showKeyboard(editContent);
        }
    }

    //发布
    private void post() {
        // Text is required even when photos are picked, so a photo-only post is refused with a
        // toast.
        if (TextUtils.isEmpty(editContent.getText().toString())) {
            ToastUtils.showShort("请输入内容");
            return;
        }

        // A size above 1 means at least one photo besides the placeholder, so those photos must be
        // uploaded before the post is sent; otherwise richResults stays empty and no images are
        // posted.
        if (adapter.getData().size() > 1) {
            // A new presenter is made on each tap; its answer arrives in getQiNiuTokenSucceed.
            qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
            qiNiuTokenPresenter.getQiNiuToken();
        } else {
            commitToServer();
        }

    }

    @Override
    public void getQiNiuTokenSucceed(final QiNiuTokenBean qiNiuTokenBean) {
        // A null token stops here without any message, and nothing is posted.
        if (qiNiuTokenBean == null) {
            return;
        }
        uploadPhoto(qiNiuTokenBean);
    }

    private void uploadPhoto(final QiNiuTokenBean qiNiuTokenBean) {
        // The dialog cannot be cancelled, so it stays up until the stream reaches onNext's
        // completion count or onError.
        loadingDialog = new Dialog(this, R.style.AppTheme_Dialog);
        loadingDialog.setContentView(R.layout.view_loading_layout);
        loadingDialog.setCancelable(false);
        final TextView dialogUploadTvProgress = (TextView) loadingDialog.findViewById(R.id.tvProgressBar);
        dialogUploadTvProgress.setText(R.string.uploading);
        loadingDialog.show();

        // Clearing here keeps a repeated attempt from adding URLs left from an earlier one.
        richResults.clear();
        final List<MediaInfo> result = new ArrayList<>();
        final List<MediaInfo> tagList = new ArrayList<>();
        // The first entry is an "album_" item with an empty path. A failed upload for it does not
        // stop the stream, and it adds no URL, but it still counts toward the expected total.
        result.add(new MediaInfo("album_", "", 0));

        // Stops one short of the end to leave out the placeholder; each photo keeps its grid
        // index.
        for (int i = 0; i < adapter.getData().size() - 1; i++) {
            result.add(new MediaInfo("richPic_", adapter.getData().get(i), i));
        }

        Configuration config = new Configuration.Builder()
                .connectTimeout(10)           // 链接超时
                .responseTimeout(60)          // 服务器响应超时
                .build();
        // The manager is made with a 10 connect timeout and a 60 response timeout, in the units
        // the library's Configuration uses.
        final UploadManager uploadManager = new UploadManager(config);

        // The subscribe body runs on an io thread and starts every upload in a loop without
        // waiting; each upload's completion handler emits one item, and the emitter itself never
        // signals completion.
        Flowable.create(new FlowableOnSubscribe<MediaInfo>() {
            @Override
            public void subscribe(final FlowableEmitter<MediaInfo> emitter) throws Exception {
                for (final MediaInfo mediaInfo : result) {
                    // The upload key is the MD5 of the file's content, so identical photos get the
                    // same key.
                    String key = QiniuUploader.getFileMD5(new File(mediaInfo.getMediaPath()));
                    uploadManager.put(mediaInfo.getMediaPath(), key, qiNiuTokenBean.uptoken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // A failed photo upload ends the whole stream with an error;
                                    // tryOnError does not throw if the stream has already ended.
                                    if ("richPic_".equals(mediaInfo.getType()) && (info == null || !info.isOK())) {
                                        emitter.tryOnError(new Exception(String.valueOf(info)));
                                        return;
                                    }
                                    // On success the local path is replaced by the key returned
                                    // for the upload, which onNext turns into a URL.
                                    mediaInfo.setMediaPath(key);
                                    emitter.onNext(mediaInfo);
                                }
                            }, new UploadOptions(null, null, false,
                                    new UpProgressHandler() {
                                        @Override
                                        public void progress(String key, double percent) {
                                            // Shows the current file's progress only; for example,
                                            // percent 0.456 becomes 45 and the label ends in
                                            // "45%...".
                                            dialogUploadTvProgress.setText(String.format("%s%s...", "图片上传中", ((int) (percent * 100)) + "%"));
                                        }
                                    }, null));
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MediaInfo>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requests exactly as many items as uploads were started, so the buffered
                        // emissions are all delivered.
                        subscription.request(result.size());
                    }

                    @Override
                    public void onNext(MediaInfo mediaInfo) {
                        // Counts every arrival, "album_" included, because completion is detected
                        // by count rather than by a signal from the source.
                        tagList.add(mediaInfo);
                        switch (mediaInfo.getType()) {
                            case "album_":
                                break;
                            case "richPic_":
                                // The URL is a fixed prefix plus the returned key, added in the
                                // order the uploads finish, which need not match the grid order.
                                richResults.add("http://picture.media-host.example/" + mediaInfo.getMediaPath());
                                break;
                        }
                        // Once every expected item has arrived, the stream is finished here by
                        // calling onComplete directly.
                        if (tagList.size() == result.size()) {
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Sends the post once the dialog is closed and richResults holds every
                        // photo URL.
                        commitToServer();
                    }
                });
    }

    private void commitToServer() {
        showLoading();
        String content = editContent.getText().toString();

        //补充图片url参数
        String images = "";
        // Joins the URLs with commas and drops the last comma, so [u1, u2] becomes "u1,u2"; with
        // no URLs the string stays empty.
        if (richResults.size() > 0) {
            for (String url : richResults) {
                images += url + ",";
            }
            images = images.substring(0, images.length() - 1);
        }

        //加工动态标签
        String tagSocial="";
        // Each selected tag still present in the text is added with its spaces turned into '#' and
        // no separator between tags, so "a b" becomes "a#b"; a tag selected twice is added twice.
        for (String item:selectTags){
            if (content.contains(item)){
                tagSocial=tagSocial+item.replace(" ","#");
            }
        }
        CommunityPost post = new CommunityPost();
        post.content = content;
        post.tags = tagSocial;
        post.imageUrls = images;

        Call<BaseDataBean> call = NetApiProvide.netapi().saveSocial(post);
        commitModel = new NetModel<>(getWorkerManager(), commitLeader = new NetLeader<BaseDataBean>() {
            @Override
            public void onSuccess(BaseDataBean resultData, NetEvent netEvent) {
                dismissLoading();
                // Only status 200 clears the draft, returns RESULT_OK and closes the page; any
                // other status just hides the loading view and leaves the page open.
                if (200 == commitModel.getResponseData().status) {
                    SPUtils.getInstance("Draft").clear();
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public boolean onInterceptEvent(NetEvent netEvent) {
                return false;
            }

            @Override
            public void onCodeError(BaseDataBean resultData, NetEvent netEvent) {
                dismissLoading();
            }

            @Override
            public void onRequestError(NetEvent netEvent, Throwable throwable) {
                dismissLoading();
            }

            @Override
            public void onEndEvent(NetEvent netEvent) {

            }
        });
        // Starts the request; the outcome comes back through the leader's callbacks above.
        commitModel.newEvent().call(call).execute();
    }
}
