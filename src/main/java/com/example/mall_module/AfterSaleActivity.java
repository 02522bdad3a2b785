/*
 * Collects an after-sale request for one order item. It shows the item's picture, specs and
 * refundable amount, lets the user pick up to three album images, uploads them with Qiniu, and
 * submits the description and image URLs. The grid's backing list holds the picked file paths plus
 * a "photo" placeholder tile; tapping that tile opens the album. Pressing submit first asks
 * QiNiuTokenPresenter for a token. getQiNiuTokenSucceed then starts the upload, its completion
 * calls commitToServer, and AfterSubmitPresent reports back through submitSuccess, which closes
 * the page.
 */
package com.example.mall_module;

import android.annotation.SuppressLint;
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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.mall_module.adapter.SalePhotoAdapter;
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
import com.cyrivan.commonlib.mvpElement.leader.AfterSubmitLeader;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AfterSubmitPresent;
import com.cyrivan.commonlib.mvpElement.presenter.QiNiuTokenPresenter;
import com.cyrivan.commonlib.util.FileUtil;
import com.cyrivan.commonlib.util.GlideOptions;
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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class AfterSaleActivity extends NetActivity implements SalePhotoAdapter.OnItemClick, View.OnClickListener, AfterSubmitLeader, QiniuTokenLeader {

    private ImageView imgPic;
    private TextView tvTitle, tvSize, tvType, tvPrice, tvMaxPrice, tvFreight, tvSubmit;
    private EditText etDescribe;
    private RecyclerView recyclerVie;
    private SalePhotoAdapter adapter;
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    private AfterSubmitPresent submitPresent;
    /**
     * Order item passed in through the "cartBean" extra; it feeds every displayed value and
     * supplies the uuid sent on submit.
     */
    private OrderDetailBean.OrderCommodityModelBean cartBean;
    /**
     * The "mode" extra (default 0): 1 labels the request as a return, any other value as a refund,
     * and the raw value is sent with the submission.
     */
    private int type;
    /**
     * Built fresh for each upload run and dismissed by the upload callbacks or by submitSuccess.
     */
    private Dialog loadingDialog;

    // 图片选择
    private final int CODE_ORIGINAL_PHOTO_ALBUM = 291;
    /**
     * Local path of the most recently picked image, set by handleMediaOfKitKat and appended to the
     * grid list by insertPictureIntoRichContent.
     */
    private String mediaPathUrl = null;

    // 富文本
    private List<String> richResult = new ArrayList<>();
    /**
     * Remote URLs of the images uploaded in the current run; cleared when each upload starts and
     * joined into one string by commitToServer.
     */
    private List<String> richResults = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);
        type = getIntent().getIntExtra("mode",0);
        cartBean = (OrderDetailBean.OrderCommodityModelBean) getIntent().getSerializableExtra("cartBean");
        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(),this);
        submitPresent = new AfterSubmitPresent(getWorkerManager(),this);
        initView();
        initData();
    }

    private void initView() {
        imgPic = findViewById(R.id.after_sale_pic);
        tvTitle = findViewById(R.id.after_sale_title);
        tvSize = findViewById(R.id.after_sale_size);
        tvType = findViewById(R.id.after_sale_type);
        tvPrice = findViewById(R.id.after_sale_price);
        tvMaxPrice=findViewById(R.id.after_sale_max_price);
        tvFreight = findViewById(R.id.after_sale_freight);
        etDescribe = findViewById(R.id.after_sale_describe);
        tvSubmit = findViewById(R.id.after_sale_submit);
        tvSubmit.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        addTitleName("申请售后");
        // Seeds the list with the placeholder alone, so the grid opens with a single add tile.
        richResult.add("photo");
        Glide.with(this).load(cartBean.getCommodityPic()).apply(GlideOptions.optionsFor173()).into(imgPic);
        tvTitle.setText(cartBean.getCommodityName());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cartBean.getCommoditySpec().size(); i++) {
            sb.append(cartBean.getCommoditySpec().get(i).getValue() + " ");
        }
        // Drops the trailing space from the joined spec values; an empty spec list gives "".
        String size = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        tvSize.setText(size);
        tvType.setText(type == 1 ? "退款类型：退货" : "退款类型：退款");
        // Refundable amount is total price plus shipping minus the reduction, e.g. 100 + 10 − 5
        // shows "￥105.0"; the maximum line below repeats the same figure.
        tvPrice.setText("￥" + (cartBean.getTotalPrice() + cartBean.getShippingMoney() - Double.valueOf(cartBean.getReduceAmt())));
        tvMaxPrice.setText("最多￥" + (cartBean.getTotalPrice() + cartBean.getShippingMoney() - Double.valueOf(cartBean.getReduceAmt())));
        tvFreight.setText("含运费" + cartBean.getShippingMoney());
        adapter = new SalePhotoAdapter(richResult);
        adapter.setOnItemClick(this);
        recyclerVie = findViewById(R.id.after_sale_rv);
        // Three columns fit the at most three images the list can hold after picks.
        recyclerVie.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerVie.setAdapter(adapter);
    }

    /**
     * Uses request code 1; if storage permission is already granted the picker opens at once,
     * otherwise onRequestPermissionsResult continues the flow.
     */
    public void startTakeWayByAlbum() {
        int checkSelfPermissionStorage = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (checkSelfPermissionStorage != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startAlbum();
        }
    }

    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CODE_ORIGINAL_PHOTO_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked and only the first result counts; an empty result array,
        // as when the request is interrupted, is treated as a denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showLong("请打开系统存储权限");
        } else {
            startAlbum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled picks, empty results and any request code other than the album one are
        // ignored.
        if (resultCode != RESULT_OK) return;
        if (data == null)
            return;
        if (requestCode == CODE_ORIGINAL_PHOTO_ALBUM) {
            handleMediaOfKitKat(data.getData());
        }
    }

    /**
     * 处理选中的图片
     *
     * @param uri
     */
    private void handleMediaOfKitKat(Uri uri) {
        if (uri == null)
            return;
        // MediaUtil turns the content Uri into a file path; a null path stops here and leaves the
        // grid unchanged.
        mediaPathUrl = MediaUtil.handleMedia(this, uri, "pic");
        if (mediaPathUrl == null) {
            return;
        }
        //判断图片格式和大小
        if (mediaPathUrl.endsWith(".gif")) {
            ToastUtils.showShort("不能上传gif图");
            return;
        }
        // The limit is 5 × 1024 × 1024 = 5,242,880 bytes; an oversized file reopens the picker so
        // the user can choose again.
        if (FileUtil.getFileSize(new File(mediaPathUrl)) > 5 * 1024 * 1024) {
            ToastUtils.showLong("上传图片不能大于5M");
            startTakeWayByAlbum();
            return;
        }
        insertPictureIntoRichContent("");
    }

    /**
     * 插入图片
     *
     * @param seconds
     */
    private synchronized void insertPictureIntoRichContent(String seconds) {
        // Removes the first placeholder so the new path goes where it was, then re-adds the
        // placeholder only while fewer than three entries remain. Example: [photo] → [a, photo] →
        // [a, b, photo] → [a, b, c] with no add tile.
        if (richResult != null) {
            Iterator<String> it = richResult.iterator();
            while (it.hasNext()) {
                if (it.next().equals("photo")) {
                    it.remove();
                    break;
                }
            }
        }
        richResult.add(mediaPathUrl);
        if (richResult != null && richResult.size()<3) {
            richResult.add("photo");
        }
        // A new adapter replaces the old one, and the field is updated, so the
        // notifyDataSetChanged in ItemDeleteClick acts on the adapter now attached.
        adapter = new SalePhotoAdapter(richResult);
        adapter.setOnItemClick(this);
        recyclerVie.setAdapter(adapter);
    }

    @Override
    public void ItemClick(View view, int index) {
        // Only the placeholder tile reacts to taps; image tiles respond only to their delete
        // action.
        if (richResult.get(index).equals("photo")) {
            startTakeWayByAlbum();
        }
    }

    @Override
    public void ItemDeleteClick(int index) {
        // Removes every entry equal to the tapped path, so the same image picked twice disappears
        // in one tap. The placeholder is then restored if missing, which brings back the add tile
        // once the list has dropped below the full three.
        String mIndex = richResult.get(index);
        Iterator<String> it = richResult.iterator();
        while (it.hasNext()) {
            String x = it.next();
            if (x.equals(mIndex)) {
                it.remove();
            }
        }
        if (!richResult.contains("photo")) {
            richResult.add("photo");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.after_sale_submit) {
            if (TextUtils.isEmpty(etDescribe.getText().toString().trim())) {
                ToastUtils.showShort("请输入原因描述");
                return;
            }
            // A size of 1 means only the placeholder is left, because one picked image already
            // gives [a, photo]; at least one image is required.
            if (richResult.size() == 1) {
                ToastUtils.showLong("请编辑图片");
                return;
            }
            // Starts the chain: token, then upload, then submit.
            qiNiuTokenPresenter.getQiNiuToken();
        }
    }

    @Override
    public void submitSuccess() {
        // Clears the dialog so a later run builds a new one before the page closes.
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        finish();
    }

    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean t) {
        // A null token ends the flow silently: no dialog appears and nothing is uploaded.
        if (t == null) return;
        uploadVideoOrAlbum(t);
    }

    private void uploadVideoOrAlbum(final QiNiuTokenBean qiNiuTokenBean) {
        loadingDialog = new Dialog(this, R.style.AppTheme_Dialog);
        loadingDialog.setContentView(R.layout.view_loading_layout);
        loadingDialog.setCancelable(false);
        final TextView dialogUploadTvProgress = loadingDialog.findViewById(R.id.tvProgressBar);
        dialogUploadTvProgress.setText(R.string.uploading);
        loadingDialog.show();

        // result holds one MediaInfo per grid entry, placeholder included, with its position;
        // tagList counts the items delivered so far, to detect the end of the run.
        final List<MediaInfo> result = new ArrayList<>();
        final List<MediaInfo> tagList = new ArrayList<>();
        richResults.clear();

        for (int i = 0; i < richResult.size(); i++) {
            result.add(new MediaInfo("richPic_", richResult.get(i), i));
        }

        //没有图片的情况
        if (result.isEmpty()) {
            commitToServer();
        }

        // Client timeouts: connection 10, response 60.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .responseTimeout(60)
                .build();
        final UploadManager uploadManager = new UploadManager(config);

        // Each put runs asynchronously, and its completion handler pushes into the emitter, so
        // BUFFER keeps results that arrive before they are consumed. Work is subscribed on the io
        // scheduler and results are observed on the main thread.
        Flowable.create(new FlowableOnSubscribe<MediaInfo>() {
            @Override
            public void subscribe(final FlowableEmitter<MediaInfo> emitter) {
                for (int i = 0; i < result.size(); i++) {
                    final MediaInfo item = result.get(i);
                    // The storage key is the file's MD5, so identical images map to the same key.
                    String fileKey = QiniuUploader.getFileMD5(new File(item.getMediaPath()));
                    uploadManager.put(item.getMediaPath(), fileKey, qiNiuTokenBean.uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            Log.i("aaa", "complete: " + key);
                            // A failed upload ends the stream with an error unless the item is the
                            // placeholder entry; otherwise the item's path is replaced with the
                            // key reported for the upload before it is emitted.
                            if (!info.isOK() && !"photo".equals(item.getMediaPath())) {
                                if (!emitter.isCancelled()) {
                                    emitter.onError(new Exception(info.toString()));
                                }
                                return;
                            }
                            item.setMediaPath(key);
                            emitter.onNext(item);
                        }
                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                        @Override
                        public void progress(String s, double v) {
                            // Shows the fraction as a whole percentage, e.g. 0.42 becomes
                            // "图片上传中42%...".
                            dialogUploadTvProgress.setText(String.format("%s%s...", "图片上传中", (int) (v * 100) + "%"));
                            Log.i("UploadManagerKey", s + ": " + v);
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
                        // Requests exactly one item per entry, matching the number of puts
                        // started.
                        s.request(result.size());
                    }

                    @Override
                    public void onNext(MediaInfo item) {
                        tagList.add(item);
                        String type = item.getType();
                        switch (type) {
                            case "richPic_":
                                // Turns the stored key into a full picture URL under the fixed
                                // image host.
                                richResults.add("http://picture.mall.example/" + item.getMediaPath());
                                break;
                        }
                        // The emitter never signals completion itself, so onComplete is called
                        // here once every entry has been delivered.
                        if (tagList.size() == result.size()) {
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On any failed upload the dialog closes and nothing is submitted; the
                        // user can press submit again to retry with a new token.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showShort("图片上传失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Replaces the upload dialog with the loading view, which stays up until
                        // the submit result returns.
                        showLoading();
                        commitToServer();
                    }
                });
    }

    /**
     * Joins the uploaded URLs with commas, skipping any URL that ends in "null", such as one built
     * from a null key. Example: ["A", "Bnull", "C"] gives "A,C". The order id, trimmed
     * description, joined URLs and type are then submitted.
     */
    private void commitToServer() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < richResults.size(); i++) {
            if(!richResults.get(i).substring(richResults.get(i).length()-4).equals("null")){
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(richResults.get(i));
            }
        }
        Log.i("aaa", "pic===" + sb.toString());
        submitPresent.afterSubmit(cartBean.getUuid(),etDescribe.getText().toString().trim(),sb.toString(),type);
    }
}
