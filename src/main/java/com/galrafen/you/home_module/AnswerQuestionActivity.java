/*
 * Runs a quiz one question at a time, then shows the score and offers to share it. Each time the
 * question list arrives in getQuestSucceed, the entry at position is shown and position is
 * advanced; tapping an option submits it, and commitSuccess either shows a dialog whose button
 * fetches the list again for the next question or, after the last question, asks for the final
 * grade. getAnswerGrade stores the grade in bean, which the share image later reads, and its
 * dialog buttons set mode, which decides whether onShareItemClick shares a link or the rendered
 * image.
 */
package com.galrafen.you.home_module;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrafen.you.home_module.adapter.AnswerAdapter;
import com.galrafen.you.home_module.adapter.QuestionAdapter;
import com.galrafen.you.home_module.view.ShareView;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AnswerQuestBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommitAnswerBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LastCommitBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SubjectContentBean;
import com.cyrivan.commonlib.mvpElement.leader.AnswerQuesterLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommitAnswerLeader;
import com.cyrivan.commonlib.mvpElement.leader.LastCommitLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AnswerPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.LastSubmitPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SubmitAnswerPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.AnswerDialog;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.ShareDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionActivity extends NetActivity implements View.OnClickListener
        , AnswerQuesterLeader, QuestionAdapter.OnClickLiener, CommitAnswerLeader
        , LastCommitLeader, ShareDialog.ShareItemClickListener {
    @BindView(R.id.txt_rv)
    RecyclerView recyclerView;

    /**
     * The question on screen; its uuid is sent when an option is picked.
     */
    private AnswerQuestBean.RowsBean rowsBean;

    private AnswerAdapter answerAdapter;
    private QuestionAdapter questionAdapter;
    private DelegateAdapter delegateAdapter;

    /**
     * Index of the next question to show, advanced right after the current one is taken, so it
     * equals the 1-based number of the question on screen.
     */
    private int position = 0;

    private String uuId;

    private ShareDialog shareDialog;

    private AnswerPresenter answerPresenter;
    private SubmitAnswerPresenter submitAnswerPresenter;
    private LastSubmitPresenter lastSubmitPresenter;

    private List<DelegateAdapter.Adapter> adapter;
    private LastCommitBean bean;
    /**
     * Size of the most recently fetched list, compared with position in commitSuccess to tell
     * whether questions remain.
     */
    private static int answerListSize;
    private MediaPlayer mediaPlayer;

    private String shareType;

    /**
     * Path of the rendered score image that image-mode sharing sends; file and fileName keep the
     * same file for saving to the gallery.
     */
    private String imgShare;
    private File file;
    private String fileName;

    private String title;
    private String linkUrl;
    private String picUrl;
    private String description;

    private int mode = 0;  //0 图片  1 连接

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        ButterKnife.bind(this);
        // uuId identifies the quiz and goes with every submission and the final grade request;
        // picUrl is used only for link sharing.
        uuId = getIntent().getStringExtra("uuId");
        title = getIntent().getStringExtra("title");
        picUrl = getIntent().getStringExtra("picUrl");
        answerPresenter = new AnswerPresenter(getWorkerManager(), this);
        submitAnswerPresenter = new SubmitAnswerPresenter(getWorkerManager(), this);
        lastSubmitPresenter = new LastSubmitPresenter(getWorkerManager(), this);
        // The indicator stays up until getQuestSucceed dismisses it.
        showLoading();
        answerPresenter.setContentId(uuId);
        shareDialog = new ShareDialog(this, this);
        addTitleName(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop any video and release both players so playback does not outlive the screen.
        JCVideoPlayerStandard.releaseAllVideos();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (answerAdapter != null && answerAdapter.getMediaPlayer() != null) {
            answerAdapter.getMediaPlayer().release();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getQuestSucceed(List<AnswerQuestBean.RowsBean> rowsBeans) {
        // A fresh adapter list each time, so the previous question's adapters are replaced rather
        // than stacked.
        adapter = new ArrayList<>();
        if (rowsBeans == null || rowsBeans.size() == 0) {
            dismissLoading();
            return;
        }
        // The whole list arrives each time and only the entry at position is shown: with 3
        // questions and position 1, the second question is shown and position becomes 2.
        answerListSize = rowsBeans.size();
        if (rowsBeans.size() <= position) {
            return;
        }
        rowsBean = rowsBeans.get(position);
        position++;

        // subjectContent holds a JSON array string, parsed here into the content blocks the
        // AnswerAdapter displays.
        List<SubjectContentBean> subjectContentBeans = new Gson().fromJson(rowsBean.subjectContent
                , new TypeToken<List<SubjectContentBean>>() {
                }.getType());

        // The first option's type is applied to every option, so the option list must not be empty
        // or get(0) throws.
        int optionType = rowsBean.subjectOptionModels.get(0).optionType;

        // Receives the already incremented position, the number of the current question.
        answerAdapter = new AnswerAdapter(this, subjectContentBeans, position);
        // Kept so onDestroy can release it.
        mediaPlayer = answerAdapter.getMediaPlayer();
        questionAdapter = new QuestionAdapter(this, rowsBean.subjectOptionModels, optionType);
        questionAdapter.setOnClickLiener(this);
        adapter.add(answerAdapter);
        adapter.add(questionAdapter);

        // Content and options share one RecyclerView through a DelegateAdapter, the content
        // adapter first and the options below it.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapter);
        recyclerView.setAdapter(delegateAdapter);

        dismissLoading();
    }

    @Override
    public void commitSuccess(CommitAnswerBean answerBean) {
        //当前的position 和 总数量
        if (position < answerListSize) {
            showNextDialog(answerBean);
        } else {
            lastSubmitPresenter.commitAnswer(uuId);
        }
    }

    /**
     * Shows whether the answer was right and the correct option's code; its button fetches the
     * list again, and because position was already advanced, getQuestSucceed then shows the
     * following question.
     */
    private void showNextDialog(CommitAnswerBean answerBean) {
        AnswerDialog answerDialog = new AnswerDialog(this).builder();
        answerDialog.isLast(true);
        answerDialog.setCorrect(answerBean.isCorrect, answerBean.correctOptionCode);
        answerDialog.setlastButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                answerPresenter.setContentId(uuId);
            }
        });
        answerDialog.show();
    }

    @Override
    public void onClick(int position, AnswerQuestBean.RowsBean.SubjectOptionModelsBean option) {
        submitAnswerPresenter.commitAnswer(uuId, rowsBean.uuid, option.uuid);
    }

    @Override
    public void getAnswerGrade(LastCommitBean bean1) {
        this.bean = bean1;
        AnswerDialog answerDialog = new AnswerDialog(this).builder();
        answerDialog.isLast(false);

        StringBuilder stringBuilder = new StringBuilder();
        if (bean1.awardNames != null && bean1.awardNames.size() > 0) {
            for (int i = 0; i < bean1.awardNames.size(); i++) {
                stringBuilder.append(bean1.awardNames.get(i));
                if (i != bean1.awardNames.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            answerDialog.setLastInfo(bean1.correctNum, stringBuilder.toString());
        } else {
            answerDialog.setLastInfo(bean1.correctNum, "");
        }

        // The first button shares a link (mode 1), the second renders and shares the score image
        // (mode 0), and cancel closes the screen.
        answerDialog.setTestButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 1;
                shareDialog.show();
            }
        });
        answerDialog.setInGradeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createShareImage();
            }
        });
        answerDialog.setCancelButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        answerDialog.show();
    }

    /**
     * Builds the same comma-joined award text from the stored bean, so getAnswerGrade must have
     * run first or bean is null.
     */
    private String getObain() {
        StringBuilder stringBuilder = new StringBuilder();
        if (bean.awardNames != null && bean.awardNames.size() > 0) {
            for (int i = 0; i < bean.awardNames.size(); i++) {
                stringBuilder.append(bean.awardNames.get(i));
                if (i != bean.awardNames.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Draws the saved avatar and nickname from preferences, together with the score and awards,
     * into a bitmap, writes it to a file, and recycles the bitmap, because only the file path is
     * needed after that.
     */
    public void createShareImage() {
        mode = 0;
        ShareView shareView = new ShareView(this);
        String headUrl = (String) SharedPreferencesUtil.getData("photo", "");
        String nickName = (String) SharedPreferencesUtil.getData("nickName", "");
        shareView.setInfo(this, headUrl, nickName, bean.correctNum, getObain());
        Bitmap bitmap = shareView.createImage();
        imgShare = getImage(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        shareDialog.show();
    }

    /**
     * Always uses the same cache file, deleting any earlier one, so only the latest image is kept;
     * the quality value of 100 is ignored for PNG, which is lossless.
     */
    private String getImage(Bitmap bm) {
        File appDir = getCacheDir();
        fileName = "shareImage.png";
        file = new File(appDir, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    private void saveImage(File file, String fileName) {
        try {
            // Copies the image into the system gallery under fileName. A missing file prints
            // a stack trace and shows a failure toast.
            MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showShort("保存失败");
            return;
        }
        //通知图库刷新
        String storagePath = Environment.getExternalStorageDirectory().getPath();
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + storagePath)));
        ToastUtils.showShort("保存成功");
    }


    /**
     * index 0 is Weibo, 1 WeChat friends, 2 WeChat Moments, 3 QQ, 4 QZone and 5 copy or save; each
     * platform is checked for installation first, and a toast is shown if it is missing.
     */
    @Override
    public void onShareItemClick(int index) {
        if (mode == 1) {
            // Link mode builds the shared URL from the configured prefix followed by the quiz
            // uuId.
            linkUrl = CommonConfig.SHARE_CONTENT + uuId;
            description = "聊点追星事儿，就上想见你APP！";
        }
        String mTitle = "WeiBo";
        if (index == 0) {
            //微博
            if (!IsInstallWeChatOrAliPay.isSinaInstalled(this)) {
                ToastUtils.showShort("未安装微博");
                return;
            }
            shareType = "3";
            if (mode == 1) {
                MobShareUtil.shareToSina(title, description, linkUrl, picUrl, linkUrl);
            } else {
                // Image mode sends the path written by createShareImage, so that method must have
                // run first.
                MobShareUtil.sharePic(1, mTitle, imgShare);
            }
        } else if (index == 1) {
            //微信好友
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            mTitle = "WeChat";
            if (mode == 1) {
                MobShareUtil.shareToWeChat(mTitle, title, description, linkUrl, picUrl);
            } else {
                MobShareUtil.sharePic(2, mTitle, imgShare);
            }
        } else if (index == 2) {
            //朋友圈
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            mTitle = "WeChatCommons";
            if (mode == 1) {
                MobShareUtil.shareToWeChat(mTitle, title, description, linkUrl, picUrl);
            } else {
                MobShareUtil.sharePic(2, mTitle, imgShare);
            }
        } else if (index == 3) {
            //qq
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            mTitle = "QQ";
            if (mode == 1) {
                MobShareUtil.shareToQQ(mTitle, title, description, linkUrl, picUrl, linkUrl);
            } else {
                MobShareUtil.sharePic(3, mTitle, imgShare);
            }
        } else if (index == 4) {
            //qq空间
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            mTitle = "QZone";
            if (mode == 1) {
                MobShareUtil.shareToQQ(mTitle, title, description, linkUrl, picUrl, linkUrl);
            } else {
                MobShareUtil.sharePic(3, mTitle, imgShare);
            }
        } else if (index == 5) {
            // No install check is needed here: the link is copied, or the image file from getImage
            // is saved to the gallery.
            if (mode == 1) {
                MobShareUtil.copyLink(this, linkUrl);
            } else {
                saveImage(file, fileName);
            }
        }
    }
}
