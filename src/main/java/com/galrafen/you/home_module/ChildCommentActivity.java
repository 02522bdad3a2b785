/*
 * Shows one comment with its replies. The comment arrives as a serializable intent extra and fills
 * the header once, while a presenter loads the paged reply list and returns rows through the
 * CommentListLeader callbacks. Praise goes through a second presenter, and praiseLevelFlag, set
 * just before each request, tells savePraiseSucceed whether to update the header or a list row.
 * Posting a reply goes through a third presenter, with parentId choosing whose comment is
 * answered; after each successful post it is reset to the header author.
 */
package com.galrafen.you.home_module;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.adapter.ChildCommentAdapter;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsPraiseLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommentListLeader;
import com.cyrivan.commonlib.mvpElement.leader.SaveCommentsLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CampaignsPraisePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommentChildPresent;
import com.cyrivan.commonlib.mvpElement.presenter.SaveCommentsPresenter;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers must pass the comment under the extra key "activityId", or the screen closes at once.
 */
@Route(path = "/community/child_comment")
public class ChildCommentActivity extends NetActivity implements View.OnClickListener,
        OnRefreshLoadMoreListener, CommentListLeader, CampaignsPraiseLeader,
        ChildCommentAdapter.OnPraiseOrCommentListener, SaveCommentsLeader {
    /**
     * Header comment from the intent; its uuid is the parent for every reply request and its
     * fields fill the header views.
     */
    private CommentRowBean commentRowBean;
    private CommentChildPresent commentChildPresent;
    private CampaignsPraisePresenter campaignsPraisePresenter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvContent;
    private TextView tvPageTitle;
    private TextView tvComment;
    private TextView tvPraiseCount;
    private ChildCommentAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by notify calls,
     * so the adapter keeps seeing the same list object.
     */
    private List<CommentRowBean> results = new ArrayList<>();
    private ConstraintLayout clComment;
    private EditText etComment;
    /**
     * Uuid of the header comment, fixed after onCreate and sent as the parent comment with every
     * posted reply.
     */
    private String parentCommentId;
    /**
     * User id of the person being answered; it starts as the header author and onComment switches
     * it to a reply's author.
     */
    private String parentId;
    private SaveCommentsPresenter saveCommentsPresenter;
    // 0: praise targets the parent comment, 1: praise targets a reply in the list
    private int praiseLevelFlag = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is absent the activity finishes before setContentView, so nothing else in
        // the class runs with a null comment.
        commentRowBean = (CommentRowBean) getIntent().getSerializableExtra("activityId");
        if (commentRowBean == null){
            finish();
            return;
        }
        setContentView(R.layout.activity_child_comment);
        parentCommentId = commentRowBean.uuid;
        parentId = commentRowBean.userId;
        commentChildPresent = new CommentChildPresent(getWorkerManager(),this);
        // The child-list presenter needs the parent uuid before the first refresh, which initView
        // starts through autoRefresh.
        commentChildPresent.setParentId(commentRowBean.uuid);
        campaignsPraisePresenter = new CampaignsPraisePresenter(getWorkerManager(),this);
        saveCommentsPresenter =  new SaveCommentsPresenter(getWorkerManager(),this);
        // initView must run after all presenters exist, because autoRefresh inside it leads to
        // onRefresh, which uses commentChildPresent.
        initView();
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    private void initView() {
        tvPageTitle = findViewById(R.id.tvPageTitle);
        // The title shows the reply total sent with the comment and is not recomputed from the
        // loaded rows.
        tvPageTitle.setText(String.format("全部%s条回复", commentRowBean.childReply.total));
        CircleImageView ivAvatar = findViewById(R.id.ivAvatar);
        ivAvatar.setOnClickListener(this);
        TextView tvUserName = findViewById(R.id.tvUserName);
        TextView tvCreateDate = findViewById(R.id.tvCreateDate);
        ImageView ivV = findViewById(R.id.ivV);
        tvPraiseCount = findViewById(R.id.tvPraiseCount);
        TextView tvCommentContent = findViewById(R.id.tvCommentContent);
        TextView tvFloor = findViewById(R.id.tvFloor);
        findViewById(R.id.ivComment).setOnClickListener(this);
        ImageView ivRichPic = findViewById(R.id.ivRichPic);
        tvPraiseCount.setOnClickListener(this);
        tvComment = findViewById(R.id.tvComment);
        tvComment.setOnClickListener(this);
        // The reply entry shows the reply prefix followed by the header author's name, or just the
        // prefix when nickname is null.
        tvComment.setText(String.format("%s%s", "回复@ ", commentRowBean.nickname == null ? "" : commentRowBean.nickname));
        clComment = findViewById(R.id.clComment);
        clComment.setOnClickListener(this);
        etComment = findViewById(R.id.etComment);
        findViewById(R.id.tvIssuance).setOnClickListener(this);
        ImageView ivInsertCommentPic = findViewById(R.id.ivInsertCommentPic);
        ivRichPic.setOnClickListener(this);
        // Replies here cannot carry a picture, so the picture button is hidden and commitComment
        // sends an empty image argument.
        ivInsertCommentPic.setVisibility(View.GONE);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText(R.string.back_article);
        tvRight.setTextSize(12f);
        tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.tv_32));
        tvRight.setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The listener is set first so that this initial refresh reaches onRefresh and requests
        // the first page.
        smartRefreshLayout.autoRefresh();
        rvContent = findViewById(R.id.rvContent);
        // The adapter gets this activity as its listener, so row taps arrive in onPraise and
        // onComment.
        adapter = new ChildCommentAdapter(results, this);
        rvContent.setAdapter(adapter);

        tvUserName.setText(commentRowBean.nickname == null ? "" : commentRowBean.nickname);
        Glide.with(this).load(commentRowBean.photo)
                .apply(GlideOptions.userHeadImgOptions()).into(ivAvatar);
        ivV.setVisibility(commentRowBean.official ? View.VISIBLE : View.GONE);
        tvCommentContent.setText(commentRowBean.content == null ? "" : commentRowBean.content);
        tvFloor.setText(commentRowBean.commentsStorey + "楼");
        if (TextUtils.isEmpty(commentRowBean.createTime)) {
            tvCreateDate.setText("");
        } else {
            // createTime is parsed with TimeUtils' default pattern and shown again at minute
            // precision in the yyyy-MM-dd HH:mm form.
            tvCreateDate.setText(TimeUtils.millis2String(TimeUtils.
                    string2Millis(commentRowBean.createTime), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        }
        tvPraiseCount.setText(String.valueOf(commentRowBean.praiseCount));
        // The icon mirrors likeStatus; savePraiseSucceed repeats the same choice after each
        // toggle.
        if (commentRowBean.likeStatus) {
            tvPraiseCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_comment_praise, 0, 0, 0);
        } else {
            tvPraiseCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_comment_not_praise, 0, 0, 0);
        }
        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(commentRowBean.image)) {
            ivRichPic.setVisibility(View.GONE);
        } else {
            ivRichPic.setVisibility(View.VISIBLE);
            Glide.with(this).load(commentRowBean.image).apply(GlideOptions.campaignsCoverOptions()).into(ivRichPic);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            hideSoftKeyboard();
            finish();
        } else if (v.getId() == R.id.tvRight) {
            hideSoftKeyboard();
            finish();
        } else if (v.getId() == R.id.tvPraiseCount) {
            // The flag must be set before the request so that savePraiseSucceed sends the answer
            // to the header views.
            praiseLevelFlag = 0;
            praiseComment(commentRowBean);
        } else if (v.getId() == R.id.tvComment) {
                // Choosing the header reply entry resets the target to the header author, undoing
                // any earlier choice made in onComment.
                parentId = commentRowBean.userId;
                etComment.setHint(R.string.hs_hint_comment);
                showCommentEditor();
        } else if (v.getId() == R.id.ivComment) {
                parentId = commentRowBean.userId;
                etComment.setHint(R.string.hs_hint_comment);
                showCommentEditor();
        } else if (v.getId() == R.id.tvIssuance) {
            // The keyboard is hidden even when commitComment only shows the empty-text toast.
            commitComment();
            hideSoftKeyboard();
        } else if (v.getId() == R.id.ivAvatar) {
            RouteSkip.skipToFansProfile(commentRowBean.userId);
        } else if (v.getId() == R.id.ivRichPic) {
            Intent photoIntent = new Intent(this,PhotoViewActivity.class);
            photoIntent.putExtra("activityId",commentRowBean.image);
            startActivity(photoIntent);
        }else if (v.getId() == R.id.clComment) {
            hideSoftKeyboard();
            clComment.setVisibility(View.GONE);
            tvComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the reply entry for the editor and focuses it; callers set the hint themselves, before
     * or after this call.
     */
    private void showCommentEditor() {
        tvComment.setVisibility(View.GONE);
        clComment.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        showSoftKeyboard();
    }

    private void commitComment() {
        String commitText = etComment.getText().toString();
        // Empty text stops here with a toast, before any loading indicator is shown.
        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(commitText)) {
            ToastUtils.showLong(R.string.toast_comment_no_content);
            return;
        }
        showLoading();
        // level 2: reply to a comment
        saveCommentsPresenter.saveComments(commitText,"",commentRowBean.activityId,
                parentCommentId,parentId, 2);
    }

    private void praiseComment(CommentRowBean praiseComment) {
        showLoading();
        campaignsPraisePresenter.changePraise(praiseComment);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The last loaded row's uniqueIdentifies is the paging cursor; with an empty list no
        // cursor is set before loadMore.
        if (results.size() > 0) {
            CommentRowBean lastBean = results.get(results.size() - 1);
            commentChildPresent.setUniqueIdentifies(lastBean.uniqueIdentifies);
        }
        commentChildPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        commentChildPresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> commentList, boolean noMore, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // With no more data, load-more is switched off; otherwise it is switched back on and the
        // no-more state left by an earlier load-more is cleared.
        if (noMore) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        // A refresh replaces the whole list rather than merging, so rows added by
        // saveCommentsSucceed give way to the server's page.
        results.clear();
        results.addAll(commentList);
        // After a refresh the title keeps the total taken from the intent.
        tvPageTitle.setText(String.format("全部%s条回复", commentRowBean.childReply.total));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> commentList, boolean noMore, boolean isEmpty) {
        if (noMore) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // The old size is the first inserted index: with 20 rows and 10 new ones, positions 20 to
        // 29 are announced.
        int loadMoreSIze = results.size();
        results.addAll(commentList);
        adapter.notifyItemRangeInserted(loadMoreSIze, commentList.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false marks the refresh as failed; the rows already shown stay as they are.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void savePraiseSucceed(CommentRowBean commentRowBean) {
        // The header branch copies likeStatus into the stored comment so that later reads of the
        // header see the new state.
        if (praiseLevelFlag == 0){
            this.commentRowBean.likeStatus = commentRowBean.likeStatus;
            tvPraiseCount.setText(String.valueOf(commentRowBean.praiseCount));
            if (commentRowBean.likeStatus) {
                tvPraiseCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_comment_praise, 0, 0, 0);
            } else {
                tvPraiseCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_comment_not_praise, 0, 0, 0);
            }
        }else {
            // The reply branch finds the row with indexOf, which relies on the bean's equals; when
            // the index is -1, no row is redrawn.
            int adapterPosition = results.indexOf(commentRowBean);
            if (adapterPosition >= 0) {
                adapter.notifyItemChanged(adapterPosition);
            }
        }
    }

    @Override
    public void savePraiseError(CommentRowBean commentRowBean) {
    }

    @Override
    public void onPraise(CommentRowBean commentRowBean) {
        // Setting 1 makes savePraiseSucceed redraw the matching list row instead of the header.
        praiseLevelFlag =1;
        praiseComment(commentRowBean);
    }

    @Override
    public void onComment(CommentRowBean commentRowBean) {
        // Replying to a list row points parentId at that row's author, while the parent comment
        // stays the header.
        parentId = commentRowBean.userId;
        showCommentEditor();
        etComment.setHint(String.format("%s%s", "回复@ ", commentRowBean.nickname == null ? "" : commentRowBean.nickname));
    }

    @Override
    public void saveCommentsSucceed(CommentRowBean commentChildRowBean) {
        ToastUtils.showLong("评论成功");
       // The target goes back to the header author, so the next post answers the header unless
       // another row is chosen.
       parentId = this.commentRowBean.userId;
        clComment.setVisibility(View.GONE);
        etComment.setText("");
        tvComment.setVisibility(View.VISIBLE);

        // The new reply goes to the top, and the list scrolls there so it can be seen; the title
        // total is left unchanged.
        results.add(0, commentChildRowBean);
        adapter.notifyItemInserted(0);
        rvContent.smoothScrollToPosition(0);

    }
}
