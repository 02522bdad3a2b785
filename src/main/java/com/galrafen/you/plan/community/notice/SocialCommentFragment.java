package com.galrafen.you.plan.community.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.community.SocialDetailActivity;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.CommentsListLeader;
import com.cyrivan.commonlib.mvpElement.leader.ReadMessageLeader;
import com.cyrivan.commonlib.mvpElement.leader.SaveCommentsLeader;
import com.cyrivan.commonlib.mvpElement.leader.DeleteCommentLeader;
import com.cyrivan.commonlib.mvpElement.presenter.DeleteCommentPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.ReadMessagePresent;
import com.cyrivan.commonlib.mvpElement.presenter.SaveCommentsPresenter;
import com.cyrivan.commonlib.util.SoftKeyBoardListener;
import com.cyrivan.my_module.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SocialCommentFragment extends NetFragment implements OnRefreshLoadMoreListener, CommentsListLeader, CommentAdapter.CommentItemClickListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener, View.OnClickListener, SaveCommentsLeader, ReadMessageLeader, DeleteCommentLeader {
    private View rootView;
    private List<CommentRowBean> commentBeanList = new ArrayList<>();
    private PageLayout pageLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    SocialCommentsListPresenter commentsListPresenter;
    private CommentAdapter commentAdapter;
    private DeleteCommentPresenter deleteCommentPresenter;
    // 回复评论
    private ConstraintLayout clComment;
    private EditText etComment;
    private SaveCommentsPresenter saveCommentsPresenter;
    private ReadMessagePresent readMessagePresent;
    private int position = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_comment, container, false);
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.rvContent);
        readMessagePresent = new ReadMessagePresent(getWorkerManager(), this);
        commentAdapter = new CommentAdapter(commentBeanList);
        commentAdapter.setCommentItemClickListener(this);
        recyclerView.setAdapter(commentAdapter);
        mSmartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.autoRefresh();
        commentsListPresenter = new SocialCommentsListPresenter(getWorkerManager(), this);
        pageLayout = new PageLayout.Builder(getContext())
                .initPage(mSmartRefreshLayout)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        commentsListPresenter.refresh();
                    }
                }).create();
        clComment = rootView.findViewById(R.id.clComment);
        etComment = rootView.findViewById(R.id.etComment);
        rootView.findViewById(R.id.tvIssuance).setOnClickListener(this);
        // 软键盘监听事件
        SoftKeyBoardListener.setListener(getActivity(), this);
        saveCommentsPresenter = new SaveCommentsPresenter(getWorkerManager(), this);
        deleteCommentPresenter = new DeleteCommentPresenter(getWorkerManager(), this);
        return rootView;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        commentsListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        commentsListPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> realResponseBeanList, boolean isLastPage, boolean isEmpty) {
        mSmartRefreshLayout.finishRefresh();
        if (isLastPage) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        if (isEmpty) {
            pageLayout.showEmpty();
        } else {
            for (CommentRowBean commentRowBean : realResponseBeanList) {
                if (!commentRowBean.whetherRead) {
                    readMessagePresent.readMessage(commentRowBean.noticeId, 1);
                }
            }
            pageLayout.hide();
            commentBeanList.clear();
            commentBeanList.addAll(realResponseBeanList);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> realResponseBeanList, boolean isLastPage, boolean isEmpty) {
        if (isLastPage) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        int startAdd = commentBeanList.size();
        commentBeanList.addAll(realResponseBeanList);
        commentAdapter.notifyItemRangeInserted(startAdd, realResponseBeanList.size());
    }

    @Override
    public void refreshErrorPagingList() {
        mSmartRefreshLayout.finishRefresh(false);
        pageLayout.showError();
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore(false);
    }


    @Override
    public void onItemDeleteClick(int position) {
        deleteCommentPresenter.deleteComment(commentBeanList.get(position).uuid);
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onItemClick(int position) {
        switch (commentBeanList.get(position).activityType) {
            case 8:
                Intent intent = new Intent(getActivity(), SocialDetailActivity.class);
                intent.putExtra("Uuid", commentBeanList.get(position).activityId);
                getActivity().startActivity(intent);
                break;
            case 9:
                Intent intents = new Intent(getActivity(), SocialDetailActivity.class);
                intents.putExtra("Uuid", commentBeanList.get(position).activityId);
                getActivity().startActivity(intents);
                break;
        }
    }

    /**
     * 回复评论
     */
    @Override
    public void onReplyItemClick(int position) {
        this.position = position;
        clComment.setVisibility(View.VISIBLE);
        etComment.setFocusable(true);
        showSoftKeyboard();
    }

    private void showSoftKeyboard() {
        if (!KeyboardUtils.isSoftInputVisible(getActivity())) {
            KeyboardUtils.showSoftInput(getActivity());
        }
    }

    @Override
    public void deleteSuccess() {
    }

    @Override
    public void keyBoardShow(int height) {

    }

    @Override
    public void keyBoardHide(int height) {
        clComment.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvIssuance:
                String content = etComment.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入评论!");
                } else {
                    if (commentBeanList.get(position) != null) {
                        saveCommentsPresenter.saveComments(content, "", commentBeanList.get(position).activityId, StringUtils.isEmpty(commentBeanList.get(position).parentId) ? commentBeanList.get(position).uuid : commentBeanList.get(position).parentId, commentBeanList.get(position).userId, 8);
                    }
                }
                break;
        }
    }

    @Override
    public void saveCommentsSucceed(CommentRowBean commentRowBean) {
        clComment.setVisibility(View.GONE);
        etComment.setText("");
        hideSoftKeyboard();
        ToastUtils.showShort("评论成功!");
    }

    public void hideSoftKeyboard() {
        if (KeyboardUtils.isSoftInputVisible(getActivity())) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }

    @Override
    public void onReadMessageSuccess() {

    }
}
