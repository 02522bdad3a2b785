/*
 * Shows a paged list of comments for the activity whose id arrives in the intent, and lets the
 * user post a top-level comment (text plus an optional picture) or a text reply to one listed
 * comment. Refresh and load-more go through AllCommentPresent, which calls back
 * refreshSuccessPagingList or loadMoreSuccessPagingList. The results list is also the adapter's
 * backing list, so it is changed in place and the adapter is notified after each change. A picked
 * picture is size-checked, then uploaded with a token from QiNiuTokenPresenter, and its URL waits
 * in commentPicKey until saveCommunityComment sends it. When the server flags a saved top-level
 * comment, RewardDialog is shown and the reward can be claimed through EveryDayReceivePresenter.
 */
package com.galrafen.you.home_module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.adapter.CommunityCommentAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.leader.AllCommentLeader;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsPraiseLeader;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.leader.SaveCommentsLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AllCommentPresent;
import com.cyrivan.commonlib.mvpElement.presenter.CampaignsPraisePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.QiNiuTokenPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SaveCommentsPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.util.FileUtil;
import com.cyrivan.commonlib.util.MediaUtil;
import com.cyrivan.commonlib.view.RewardDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class AllCommentActivity extends NetActivity implements AllCommentLeader, OnRefreshLoadMoreListener,
        CommunityCommentAdapter.OnSelectCommunityListener, CampaignsPraiseLeader, View.OnClickListener,
        QiniuTokenLeader, SaveCommentsLeader, RewardDialog.RewarClickListener, EveryDayReceiveLeader{

    /**
     * Request code passed to startActivityForResult for the album pick and matched in
     * onActivityResult; a result with any other request code is ignored there.
     */
    private final int CODE_ORIGINAL_PHOTO_ALBUM = (1 << 8) + 35;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvContent;
    private CommunityCommentAdapter adapter;

    /**
     * Shared by reference with the adapter: refresh replaces its contents, load-more appends, and
     * a new top-level comment is inserted at index 0, each followed by the matching adapter
     * notification.
     */
    private List<CommentRowBean> results = new ArrayList<>();

    private AllCommentPresent allCommentPresent;
    private CampaignsPraisePresenter campaignsPraisePresenter;
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    private SaveCommentsPresenter saveCommentsPresenter;

    /**
     * true：按热度排序，false：最新
     */
    private boolean isHot;

    /**
     * 0：评论活动，1：评论评论
     */
    private int commentLevel = 0;
    /**
     * Null while no picture is uploaded; set to the uploaded picture's URL on success, turned into
     * "" just before a top-level save so the presenter gets an empty string instead of null, and
     * reset to null after a save or a delete.
     */
    private String commentPicKey;

    private RewardDialog rewardDialog;
    /**
     * Rule type copied from a saved comment that offers a reward, sent as a string when the user
     * accepts in onYesOnclick.
     */
    private int everyDayRewardType;
    private EveryDayReceivePresenter receivePresenter;
    /**
     * Read from the "mineIsHint" preference (default true) at creation; onNoRemindClick writes
     * false to the preference but leaves this field unchanged until the screen is created again.
     */
    private boolean isHint;
    private String activityId;
    private TextView tvRight;
    private ConstraintLayout clComment;
    /**
     * The comment being replied to; only read when commentLevel is 1, to pass its uuid and userId
     * to the save call.
     */
    private CommentRowBean commentRowBean;
    private FrameLayout flComment;
    private FrameLayout flCommentPicture;
    private ImageView ivInsertCommentPic;
    private ImageView ivCommentRichPic;
    private EditText etComment;
    /**
     * True from receiving the upload token until the completion handler runs; a top-level save is
     * refused while it is set, so a comment does not go out without its picture.
     */
    private boolean isUploading;
    /**
     * Adapter position of the comment being replied to, used in saveCommentsSucceed to add the
     * reply to that row.
     */
    private int currentCommentPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityId = getIntent().getStringExtra("activityId");
        // Without an activity id there is nothing to load or comment on, so the screen closes
        // before any layout or presenter is created.
        if(activityId == null){
            finish();
            return;
        }
        setContentView(R.layout.activity_all_comment);
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        allCommentPresent = new AllCommentPresent(getWorkerManager(), this);
        allCommentPresent.setActivityId(activityId);
        // Starts in newest-first order, matching the tvRight label set in initView and the false
        // default of isHot.
        allCommentPresent.isHotSearch(false);
        campaignsPraisePresenter = new CampaignsPraisePresenter(getWorkerManager(), this);
        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        saveCommentsPresenter = new SaveCommentsPresenter(getWorkerManager(), this);
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);
        initView();
        rewardDialog = new RewardDialog(this, this);


    }

    private void initView(){
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText(R.string.all_comment_);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh triggers onRefresh, so the first page loads as soon as the view is built;
        // the listener has to be set before this call for that to happen.
        smartRefreshLayout.autoRefresh();
        rvContent = findViewById(R.id.rvContent);
        tvRight = findViewById(R.id.tvRight);
        tvRight.setText(R.string.praise_count_);
        tvRight.setTextSize(12F);
        tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_community_switch, 0,0,0);
        tvRight.setOnClickListener(this);
        findViewById(R.id.ivFastInsertCommentPic).setOnClickListener(this);
        ivInsertCommentPic = findViewById(R.id.ivInsertCommentPic);
        ivInsertCommentPic.setOnClickListener(this);
        findViewById(R.id.tvIssuance).setOnClickListener(this);
        findViewById(R.id.ivDelete).setOnClickListener(this);
        findViewById(R.id.tvComment).setOnClickListener(this);
        flCommentPicture = findViewById(R.id.flCommentPicture);
        ivCommentRichPic = findViewById(R.id.ivCommentRichPic);
        clComment = findViewById(R.id.clComment);
        etComment = findViewById(R.id.etComment);
        flComment = findViewById(R.id.flComment);
        clComment.setOnClickListener(this);
        adapter = new CommunityCommentAdapter(results, this);
        rvContent.setAdapter(adapter);
    }

    /**
     * 下拉刷新成功
     *
     * @param results 新数据
     * @param isEnd   是否是最后一页
     * @param isNone  是否是空数据
     */
    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> results, boolean isEnd, boolean isNone) {
        // On the last page load-more is turned off; otherwise it is re-enabled and any
        // no-more-data state left by an earlier load-more is cleared, for example after switching
        // the sort order.
        smartRefreshLayout.finishRefresh();
        if (isEnd) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        // Contents are replaced instead of the list object, because the adapter holds a reference
        // to this list.
        this.results.clear();
        this.results.addAll(results);
        adapter.notifyDataSetChanged();
    }

    /**
     * 上拉加载成功
     *
     * @param results 新数据
     * @param isEnd   是否是最后一页
     * @param isNone  是否是空数据
     */
    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> results, boolean isEnd, boolean isNone) {
        if (isEnd) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // For example, with 20 rows shown and 10 arriving, positionStart is 20 and rows 20 to 29
        // are reported as inserted.
        int positionStart = this.results.size();
        this.results.addAll(results);
        adapter.notifyItemRangeInserted(positionStart, results.size());
    }

    @Override
    public void refreshErrorPagingList() {
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The last row's uniqueIdentifies tells the presenter where the next page starts; with an
        // empty list nothing is set before loadMore.
        if (results.size() > 0) {
            CommentRowBean lastResult = results.get(results.size() - 1);
            allCommentPresent.setUniqueIdentifies(lastResult.uniqueIdentifies);
        }
        allCommentPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        allCommentPresent.refresh();
    }


    @Override
    public void onCommentCommunity(int position, CommentRowBean data) {
        // commentLevel 1 makes the editor hide the picture button and makes the next save a reply
        // to this row.
        currentCommentPosition = position;
        commentRowBean = data;
        commentLevel = 1;
        showCommentEditor();
    }

    @Override
    public void onPraiseCommunity(int position, CommentRowBean data) {
        // changePraise returns whether a request was started, and loading is only shown in that
        // case.
        if(campaignsPraisePresenter.changePraise(data)){
            showLoading();
        }
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public void savePraiseSucceed(CommentRowBean data) {
        // The row is found by equality; if a refresh has removed it in the meantime, nothing is
        // redrawn.
        int position = results.indexOf(data);
        if(position >= 0){
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void savePraiseError(CommentRowBean data) {

    }

    @Override
    public void onClick(View view) {
        // Every click first hides the keyboard, including the ones that open the editor, which
        // shows it again.
        hideSoftKeyboard();
        if(view.getId() == R.id.ivFastInsertCommentPic || view.getId() == R.id.ivInsertCommentPic){
            startTakeWayByAlbum();
        }else if(view.getId() == R.id.tvIssuance){
            saveCommunityComment();
        }else if(view.getId() == R.id.ivDelete){
            // Clearing both the local path and the uploaded URL means the next top-level save goes
            // without a picture.
            flCommentPicture.setVisibility(View.GONE);
            mediaPathUrl = null;
            commentPicKey = null;
        }else if(view.getId() == R.id.tvComment){
            commentLevel = 0;
            showCommentEditor();
        }else if(view.getId() == R.id.tvRight){
            // Toggles between hot and newest; the label names the order the next tap switches to,
            // and autoRefresh reloads page one in the new order.
            if(isHot){
                isHot = false;
                allCommentPresent.isHotSearch(false);
                tvRight.setText(R.string.praise_count_);
            }else{
                isHot = true;
                tvRight.setText(R.string.new_publish);
                allCommentPresent.isHotSearch(true);
            }
            smartRefreshLayout.autoRefresh();
        }else if(view.getId() == R.id.clComment){
            hideSoftKeyboard();
            // Tapping the editor's backdrop closes it and brings back the bottom comment bar,
            // while typed text and any picture stay for the next opening.
            clComment.setVisibility(View.GONE);
            flComment.setVisibility(View.VISIBLE);
        }

    }

    private void saveCommunityComment(){
        String comment = etComment.getText().toString();
        // Replies need text and carry no picture; the parent's uuid and userId are passed, and the
        // last argument is 2 for both kinds of comment.
        if(commentLevel == 1){
            if(TextUtils.isEmpty(comment)){
                ToastUtils.showLong("还是说点什么吧！");
                return;
            }
            showLoading();
            saveCommentsPresenter.saveComments(comment, "", activityId, commentRowBean.uuid,commentRowBean.userId, 2);
        }else{
            // Checked before the empty test, so a comment whose picture is still uploading is
            // neither rejected as empty nor sent without it.
            if(isUploading){
                ToastUtils.showLong("评论图片上传中，请稍等！");
                return;
            }

            // A top-level comment needs text or an uploaded picture; for example, empty text with
            // a picture URL is sent with comment "".
            if(TextUtils.isEmpty(comment) && commentPicKey == null){
                ToastUtils.showLong("还是说点什么吧！");
                return;
            }
            if(commentPicKey == null){
                commentPicKey = "";
            }

            showLoading();
            saveCommentsPresenter.saveComments(comment, commentPicKey, activityId, "","", 2);
        }
    }

    private void showCommentEditor(){
        flComment.setVisibility(View.GONE);
        clComment.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        // Replies can't carry a picture, so the insert-picture button is hidden for them.
        if(commentLevel == 1){
            ivInsertCommentPic.setVisibility(View.GONE);
        }else{
            ivInsertCommentPic.setVisibility(View.VISIBLE);
        }
        showSoftKeyboard();
    }

    /**
     * 判断读写权限
     */
    public void startTakeWayByAlbum() {
        // Only the write-storage permission is checked; once it is granted,
        // onRequestPermissionsResult opens the album.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startAlbum();
        }
    }

    private void startAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, CODE_ORIGINAL_PHOTO_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, counts as denied.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showLong("请打开系统存储权限");
        } else {
            startAlbum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled picks and results without data are dropped before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == CODE_ORIGINAL_PHOTO_ALBUM) {
            handleMediaOfKitKat(data.getData());
        }
    }

    private String mediaPathUrl;

    private void handleMediaOfKitKat(Uri data) {
        if (data == null) {
            return;
        }
        // MediaUtil turns the content URI into a file path; null means no path was found and
        // nothing is uploaded. The path stays in mediaPathUrl for the upload and the preview.
        mediaPathUrl = MediaUtil.handleMedia(this, data, "picture");
        if (mediaPathUrl == null) {
            return;
        }
        File file = new File(mediaPathUrl);
        long fileSize = FileUtil.getFileSize(file);
        // 5 * 1024 * 1024 is 5,242,880 bytes; a larger file is rejected before any token is
        // requested.
        if (fileSize > 5 * 1024 * 1024) {
            ToastUtils.showLong("上传图片不能大于5M");
            return;
        }
        uploadQiNiu();
    }

    private void uploadQiNiu() {
        showLoading();
        // The upload itself starts in getQiNiuTokenSucceed, once the presenter returns a token.
        qiNiuTokenPresenter.getQiNiuToken();
    }

    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean data) {
        // Set before the upload starts so saves stay blocked until complete runs; the editor is
        // opened so the user can keep typing meanwhile.
        isUploading = true;
        showCommentEditor();
        Configuration config = new Configuration.Builder()
                // 连接超时10秒
                .connectTimeout(10)
                // 响应超时60秒
                .responseTimeout(60)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // The key is the prefix plus a timestamp in yyyy-MM-dd_HH:mm:ss format and a random UUID,
        // so two uploads within the same second get different keys.
        String key = "pic_community" + TimeUtils.millis2String(System.currentTimeMillis(),new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss")) + "_" + UUID.randomUUID().toString();
        // Uploads the local file under the generated key with the token; the final null passes no
        // extra upload options, and complete runs when the upload ends.
        uploadManager.put(mediaPathUrl, key, data.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.i("QiNiuUpload", "key: " + key);
                // This clears the upload flag and, when the upload succeeded, stores the picture URL
                // for the next top-level save. The preview loads from the local file, not the uploaded copy.
                isUploading = false;
                if (!info.isOK()) {
                    commentPicKey = null;
                    flCommentPicture.setVisibility(View.GONE);
                    ToastUtils.showLong("评论图片上传失败");
                    return;
                }
                // The URL is built from the key plus the imageslim query, and a top-level save
                // sends it as the comment's picture.
                commentPicKey = "http://picture.app.example/" + key + "?imageslim";
                flCommentPicture.setVisibility(View.VISIBLE);
                Glide.with(AllCommentActivity.this).load("file://" + mediaPathUrl).into(ivCommentRichPic);
            }
        }, null);
    }

    @Override
    public void saveCommentsSucceed(CommentRowBean data) {
        ToastUtils.showLong("评论成功");
        // The editor and picture state are cleared so the next comment starts empty.
        clComment.setVisibility(View.GONE);
        flCommentPicture.setVisibility(View.GONE);
        flComment.setVisibility(View.VISIBLE);
        etComment.setText("");
        commentPicKey = null;
        if(commentLevel == 1){
            // The reply is appended to the parent's childReply rows and the total is raised by
            // one, so the row shows the new count without a reload.
            results.get(currentCommentPosition).childReply.rows.add(data);
            results.get(currentCommentPosition).childReply.total++;
            adapter.notifyItemChanged(currentCommentPosition);
            commentLevel = 0;
        }else{
            // A new top-level comment goes first and the list scrolls to it.
            results.add(0, data);
            adapter.notifyItemInserted(0);
            rvContent.smoothScrollToPosition(0);
            // The dialog appears only when the server flags the comment and the user has not
            // turned hints off.
            if (isHint && data.needDraw) {
                everyDayRewardType = data.ruleType;
                rewardDialog.show();
            }
        }
    }

    @Override
    public void onReceiveSucceed(EveryDayRewardBean data) {
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceiveError() {
        Toast.makeText(this, "领取失败！", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onNoRemindClick() {
        rewardDialog.dismiss();
        // Only the stored preference changes; isHint in this instance keeps its value.
        SharedPreferencesUtil.putData("mineIsHint", false);
    }

    @Override
    public void onNoClick() {
        rewardDialog.dismiss();
    }

    @Override
    public void onYesOnclick() {
        showLoading();
        // Sends the rule type saved in saveCommentsSucceed; the result arrives in onReceiveSucceed
        // or onReceiveError.
        receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
        rewardDialog.dismiss();
    }
}
