/*
 * Collects a written review and up to three pictures for each product of one order, then sends all
 * of them to the server in a single batch. onCreate reads the product list and order id from the
 * Intent and builds one ReviewModel per product. Each model's photoList uses the string "photo" as
 * a placeholder for the add-picture slot, and the adapter callbacks edit the text and the
 * pictures. Submitting first requests a Qiniu upload token. With the token, the placeholders are
 * stripped, every picked file is uploaded, and the resulting URLs are put back in pick order.
 * commitToServer then splits those URLs per product, builds the ReviewBeans and sends them, and
 * saveSuccess navigates to the order list.
 */
package com.example.mall_module;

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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.example.mall_module.adapter.CommentsAdapter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MediaInfo;
import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ReviewBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ReviewModel;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.leader.SaveReviewBatchLeader;
import com.cyrivan.commonlib.mvpElement.presenter.QiNiuTokenPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SaveReviewBatchPresenter;
import com.cyrivan.commonlib.util.FileUtil;
import com.cyrivan.commonlib.util.MediaUtil;
import com.cyrivan.commonlib.util.QiniuUploader;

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

public class CommentActivity extends NetActivity implements View.OnClickListener, CommentsAdapter.SaveEditListener,
        QiniuTokenLeader, SaveReviewBatchLeader {

    private TextView tvSubmit;
    private CommentsAdapter adapter;
    private RecyclerView recyclerView;
    private String uuid;
    /**
     * Row index of the product whose picture slot was tapped last; set in OnClickListener and read
     * when the picked image is inserted, so it must be set before the album is opened.
     */
    private int position;
    private Dialog loadingDialog; //上传文件动画
    private final int CODE_ORIGINAL_PHOTO_ALBUM = 291;
    /**
     * Local path of the most recently picked image, handed from handleMediaOfKitKat to
     * insertPictureIntoRichContent.
     */
    private String mediaPathUrl = null;
    /**
     * Local paths of all pictures to upload, concatenated in product order and, within a product,
     * in photoList order.
     */
    private List<String> richResult = new ArrayList<>();
    /**
     * Uploaded URLs, index-aligned with richResult, so that commitToServer can slice them by each
     * product's photo count.
     */
    private List<String> richResults = new ArrayList<>();
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    private List<OrderDetailBean.OrderCommodityModelBean> orderCommodityModel = new ArrayList<>();
    private List<ReviewModel> reviewModels = new ArrayList<>();
    private List<ReviewBean> reviewBeans = new ArrayList<>();
    private boolean isSubmit = false;
    private SaveReviewBatchPresenter saveReviewBatchPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment);
        orderCommodityModel = (List<OrderDetailBean.OrderCommodityModelBean>) getIntent().getSerializableExtra("productList");
        uuid = getIntent().getStringExtra("orderId");
        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        saveReviewBatchPresenter = new SaveReviewBatchPresenter(getWorkerManager(), this);
        initView();
        initData();
    }

    private void initView() {
        addTitleName("评论商品");
        recyclerView = findViewById(R.id.comment_rv);
        tvSubmit = findViewById(R.id.comment_submit);
        tvSubmit.setOnClickListener(this);
    }

    private void initData() {
        // Each row starts with only the placeholder, so the adapter shows an add-picture slot for
        // it.
        for (int i = 0; i < orderCommodityModel.size(); i++) {
            ReviewModel reviewModel = new ReviewModel();
            reviewModel.pic = orderCommodityModel.get(i).getCommodityPic();
            reviewModel.title = orderCommodityModel.get(i).getCommodityName();
            reviewModel.activityId = orderCommodityModel.get(i).getCommodityId();
            reviewModel.sizeList.addAll(orderCommodityModel.get(i).getCommoditySpec());
            reviewModel.commodityOrderId = orderCommodityModel.get(i).getUuid();
            reviewModel.photoList.add("photo");
            reviewModels.add(reviewModel);
        }
        adapter = new CommentsAdapter(this, reviewModels);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_submit) {
            // Submission is allowed once any row has text, or has a photoList other than the lone
            // placeholder; the first such row ends the scan.
            for (int i = 0; i < reviewModels.size(); i++) {
                if (!TextUtils.isEmpty(reviewModels.get(i).content) ||
                        (reviewModels.get(i).photoList.size() != 1 || !reviewModels.get(i).photoList.get(0).equals("photo"))) {
                    isSubmit = true;
                    break;
                } else {
                    isSubmit = false;
                }
            }
            if (isSubmit) {
                qiNiuTokenPresenter.getQiNiuToken();
            } else {
                ToastUtils.showShort("请填写评论内容！");
            }
        }
    }

    /**
     * 从相册加载权限
     */
    public void startTakeWayByAlbum() {
        // Request code 1 is not checked in onRequestPermissionsResult, so any permission result
        // leads to the same handling.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startAlbum();
        }
    }

    /**
     * 调用本地图片
     */
    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CODE_ORIGINAL_PHOTO_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, since a single permission is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startAlbum();
        } else {
            ToastUtils.showLong("请打开系统存储权限");
        }
    }

    /**
     * picture callback method
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled picks and results without data are ignored; only the album request code is
        // handled.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        if (requestCode == CODE_ORIGINAL_PHOTO_ALBUM) {
            handleMediaOfKitKat(data.getData());
        }
    }

    /**
     * Handling files
     *
     * @param uri picture uri
     */
    private void handleMediaOfKitKat(Uri uri) {
        if (uri == null) {
            return;
        }
        // MediaUtil resolves the content Uri to a file path, and a null result stops here.
        mediaPathUrl = MediaUtil.handleMedia(this, uri, "pic");
        if (mediaPathUrl == null) return;
        if (mediaPathUrl.endsWith(".gif")) {
            ToastUtils.showShort("不能上传gif图");
            return;
        }
        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. A larger file shows a toast and reopens
        // the picker so another image can be chosen.
        if (FileUtil.getFileSize(new File(mediaPathUrl)) > (5 * 1024 * 1024)) {
            ToastUtils.showLong("上传图片不能大于5M");
            startTakeWayByAlbum();
            return;
        }
        insertPictureIntoRichContent("");
    }

    /**
     * 插入图片
     */
    private synchronized void insertPictureIntoRichContent(String s) {

        // Removing the placeholder first and re-adding it only while fewer than three entries
        // remain caps each row at three pictures. For example, ["a","photo"] becomes
        // ["a","b","photo"], and the next pick gives ["a","b","c"] with no slot left.
        if (reviewModels.get(position).photoList != null) {
            for (Iterator<String> iterator = reviewModels.get(position).photoList.iterator(); iterator.hasNext(); ) {
                if (iterator.next().equals("photo")) {
                    iterator.remove();
                    break;
                }
            }
        }
        reviewModels.get(position).photoList.add(mediaPathUrl);

        if (reviewModels.get(position).photoList != null && reviewModels.get(position).photoList.size() < 3) {
            reviewModels.get(position).photoList.add("photo");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The first argument indexes into the row's photoList and the second selects the row. Only a
     * tap on the placeholder opens the album; taps on real pictures do nothing here.
     */
    public void OnClickListener(int position1, int position) {
        this.position = position;
        if (reviewModels.get(position).photoList.get(position1).equals("photo")) {
            startTakeWayByAlbum();
        }
    }

    public void ItemDeleteClick(int position1, int position) {
        // Every entry equal to the tapped path is removed, so a picture picked twice in the same
        // row disappears entirely.
        String s = reviewModels.get(position).photoList.get(position1);
        for (Iterator<String> iterator = reviewModels.get(position).photoList.iterator(); iterator.hasNext(); ) {
            if (iterator.next().equals(s)) {
                iterator.remove();
            }
        }

        // Deleting from a full row of three brings the add-picture slot back.
        if (!reviewModels.get(position).photoList.contains("photo")) {
            reviewModels.get(position).photoList.add("photo");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void SaveEdit(int position, String s) {
        // Called by the adapter as text is edited, so content always holds the latest text of each
        // row.
        reviewModels.get(position).content = s;
    }

    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean token) {
        if (token == null) return;
        // All three lists are cleared, so repeated submit attempts start from empty collections.
        richResult.clear();
        richResults.clear();
        reviewBeans.clear();
        for (int i = 0; i < reviewModels.size(); i++) {
            // Only the first placeholder is removed, which leaves just real paths to concatenate
            // into richResult.
            for (Iterator<String> iterator = reviewModels.get(i).photoList.iterator(); iterator.hasNext(); ) {
                if (iterator.next().equals("photo")) {
                    iterator.remove();
                    break;
                }
            }
            richResult.addAll(reviewModels.get(i).photoList);
        }
        uploadVideoOrAlbum(token);

    }

    /**
     * richpic callback the upload qiniu token ,is the network
     *
     * @param tokenBean tokenBean
     */
    private void uploadVideoOrAlbum(QiNiuTokenBean tokenBean) {
        loadingDialog = new Dialog(this, R.style.AppTheme_Dialog);
        loadingDialog.setContentView(R.layout.view_loading_layout);
        loadingDialog.setCancelable(false);
        TextView dialogUploadTvProgress = loadingDialog.findViewById(R.id.tvProgressBar);
        dialogUploadTvProgress.setText(R.string.uploading);
        loadingDialog.show();

        // result pairs each path with its index. tagList counts finished uploads, so completion
        // can be detected.
        final List<MediaInfo> result = new ArrayList<>();
        final List<MediaInfo> tagList = new ArrayList<>();
        for (int i = 0; i < richResult.size(); i++) {
            result.add(new MediaInfo("richPic_", richResult.get(i), i));
            // A null is added for each file so that richResults has one slot per upload, ready for
            // set(k, ...) in whatever order uploads finish.
            richResults.add(null);
        }

        // With no pictures at all, nothing is uploaded and the text-only reviews are sent straight
        // away.
        if (result.isEmpty()) {
            loadingDialog.dismiss();
            commitToServer();
            return;
        }

        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .responseTimeout(60).build();
        // Timeouts are 10 for connecting and 60 for a response, in the units of Qiniu's
        // Configuration.
        final UploadManager uploadManager = new UploadManager(config);
        //启用rx 把七牛上传请求当做一个事件流，加以操作
        Flowable.create((FlowableOnSubscribe<MediaInfo>) emitter -> {
            //循环list 做某种操作
            for (int i = 0; i < result.size(); i++) {
                final MediaInfo mediaInfo = result.get(i);
                // The file's MD5 is used as the storage key, so identical files get the same key.
                String mImgUrl = QiniuUploader.getFileMD5(new File(mediaInfo.getMediaPath()));

                // All uploads are started from this loop. Their completion handlers emit results
                // independently, so onNext may receive them in any order.
                uploadManager.put(mediaInfo.getMediaPath(), mImgUrl, tokenBean.uptoken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                Log.i("aaa", "complete: " + key);
                                // A failed upload signals onError, unless the subscriber has
                                // already cancelled. This ends the stream, so the remaining
                                // successful uploads are not recorded.
                                if (!info.isOK()) {
                                    if (!emitter.isCancelled()) {
                                        emitter.onError(new Exception(String.valueOf(info)));
                                    }
                                    return;
                                }
                                // The local path is replaced by the storage key, which onNext
                                // turns into a URL.
                                mediaInfo.setMediaPath(key);
                                emitter.onNext(mediaInfo);
                            }
                        }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        //上传进度回调
                        dialogUploadTvProgress.setText(String.format("%s%s...", "图片上传中", (int) (percent * 100) + "%"));
                        Log.i("UploadManagerKey", key + ": " + percent);
                    }
                }, null));
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MediaInfo>() {
                    public void onSubscribe(Subscription s) {
                        // Exactly one item per file is requested, which matches the number of
                        // emissions the loop can produce.
                        s.request(result.size());
                    }

                    @Override
                    public void onNext(MediaInfo mediaInfo) {
                        tagList.add(mediaInfo);
                        switch (mediaInfo.getType()) {
                            case "richPic_":
                                for (int k = 0; k < result.size(); k++) {
                                    // Identity comparison finds the original index k of this
                                    // upload, so its URL lands in its pick-order slot even when
                                    // uploads finish out of order.
                                    if (result.get(k) == mediaInfo) {
                                        richResults.set(k, "http://picture.example/" + mediaInfo.getMediaPath());
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // The emitter never calls onComplete, so completion is triggered here once
                        // every file has produced a result.
                        if (tagList.size() == result.size()) {
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // After a failure, the dialog is closed and only a toast is shown; nothing
                        // is sent to the server.
                        ToastUtils.showShort("图片上传失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The upload dialog gives way to the general loading indicator while the
                        // batch is saved.
                        showLoading();
                        commitToServer();
                    }
                });
    }


    /**
     * Requires richResults to hold one entry per remaining photo, in the same order as the models'
     * photoLists.
     */
    private void commitToServer() {
        int int1 = 0;
        List<List<String>> urlLists = new ArrayList<>();
        // Consecutive sublists are cut by each row's photo count. For example, counts 2, 0 and 1
        // give [0,2), [2,2) and [2,3).
        for (int i = 0; i < reviewModels.size(); i++) {
            int size = reviewModels.get(i).photoList.size();
            urlLists.add(richResults.subList(int1, int1 + size));
            int1 = int1 + size;
        }

        for (int i = 0; i < reviewModels.size(); i++) {
            ReviewBean reviewBean = new ReviewBean();
            // A null text becomes an empty string, so the emptiness check below treats it the same
            // as no text.
            reviewBean.content = reviewModels.get(i).content == null ? "" : reviewModels.get(i).content;
            reviewBean.activityId = reviewModels.get(i).activityId;
            reviewBean.commodityOrderId = reviewModels.get(i).commodityOrderId;
            reviewBean.activityType = "6";
            StringBuffer buffer = new StringBuffer();
            // The row's URLs are joined with commas and no trailing comma; a row with no pictures
            // gets an empty string.
            for (int j = 0; j < urlLists.get(i).size(); j++) {
                buffer.append(urlLists.get(i).get(j));
                if (j != urlLists.get(i).size() - 1) buffer.append(",");
            }
            reviewBean.imageList = buffer.toString();
            reviewBeans.add(reviewBean);
        }

        // Rows with neither text nor pictures are dropped, so only products the user actually
        // reviewed are sent, together with the order id.
        for (Iterator<ReviewBean> iterator = reviewBeans.iterator(); iterator.hasNext(); ) {
            ReviewBean reviewBean = iterator.next();
            if (TextUtils.isEmpty(reviewBean.content) && TextUtils.isEmpty(reviewBean.imageList)) {
                iterator.remove();
            }
        }
        saveReviewBatchPresenter.saveReview(reviewBeans, uuid);
    }

    @Override
    public void saveSuccess() {
        // After a successful save, ARouter opens the order list page.
        ARouter.getInstance().build("/mall_module/order_list").navigation();
    }
}
