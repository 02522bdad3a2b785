/*
 * Fragment that shows a pageable comment list with pull-to-refresh and load-more, and lets the
 * user reply to one item. autoRefresh triggers onRefresh, which calls CommentsListPresenter. The
 * presenter answers through the paging callbacks, which rewrite or extend commentBeanList, the
 * same list the adapter draws. Rows with whetherRead false are each reported through
 * ReadMessagePresent. A reply tap stores the row index and opens the input bar and keyboard. The
 * send button posts through SaveCommentsPresenter using that row's ids. Success or the keyboard
 * closing hides the bar again.
 */
package com.cyrivan.my_module.fragment;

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
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.CommentsListLeader;
import com.cyrivan.commonlib.mvpElement.leader.ReadMessageLeader;
import com.cyrivan.commonlib.mvpElement.leader.SaveCommentsLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CommentsListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.ReadMessagePresent;
import com.cyrivan.commonlib.mvpElement.presenter.SaveCommentsPresenter;
import com.cyrivan.commonlib.util.SoftKeyBoardListener;
import com.cyrivan.my_module.R;
import com.cyrivan.my_module.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends NetFragment implements OnRefreshLoadMoreListener, CommentsListLeader, CommentAdapter
        .CommentItemClickListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener, View.OnClickListener, SaveCommentsLeader, ReadMessageLeader {
    CommentsListPresenter commentsListPresenter;
    private PageLayout pageLayout;
    private CommentAdapter commentAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * The adapter holds this exact instance, so every update must change it in place; swapping in
     * a new list would leave the adapter drawing stale data.
     */
    private List<CommentRowBean> commentBeanList = new ArrayList<>();
    private ConstraintLayout clComment;
    private EditText etComment;
    private SaveCommentsPresenter saveCommentsPresenter;
    /**
     * Index of the row being replied to, set by onReplyItemClick and read by onClick; it stays 0
     * until a reply is tapped.
     */
    private int position = 0;
    private View rootView;
    private ReadMessagePresent readMessagePresent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated, but the lookups,
        // adapter and presenters below are rebuilt on every call.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_comment, container, false);

        RecyclerView rvCommentContent = rootView.findViewById(R.id.rvContent);

        readMessagePresent = new ReadMessagePresent(getWorkerManager(), this);

        commentAdapter = new CommentAdapter(commentBeanList);
        commentAdapter.setCommentItemClickListener(this);
        rvCommentContent.setAdapter(commentAdapter);

        mSmartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // onRefresh uses commentsListPresenter, which is only assigned below, so the refresh
        // callback must not fire before that assignment.
        mSmartRefreshLayout.autoRefresh();

        commentsListPresenter = new CommentsListPresenter(getWorkerManager(), this);

        // PageLayout wraps the refresh layout to switch between content, empty and error pages;
        // retry restarts the first page.
        pageLayout = new PageLayout.Builder(getContext())
                .initPage(mSmartRefreshLayout)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        commentsListPresenter.refresh();
                    }
                })
                .create();

        clComment = rootView.findViewById(R.id.clComment);
        etComment = rootView.findViewById(R.id.etComment);
        rootView.findViewById(R.id.tvIssuance).setOnClickListener(this);
        SoftKeyBoardListener.setListener(getActivity(), this);
        saveCommentsPresenter = new SaveCommentsPresenter(getWorkerManager(), this);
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
    public void refreshSuccessPagingList(List<CommentRowBean> beans, boolean last, boolean isNullData) {
        mSmartRefreshLayout.finishRefresh();
        // Setting no-more-data on every refresh resets the footer, so loading more works again
        // after an earlier refresh hit the last page.
        if (last)
            mSmartRefreshLayout.setNoMoreData(true);
        else
            mSmartRefreshLayout.setNoMoreData(false);

        // On an empty result only the empty page is shown; commentBeanList keeps its old rows.
        if (isNullData) {
            pageLayout.showEmpty();
        } else {
            // Each unread row sends its own readMessage request with its noticeId and 1, before
            // the rows are shown.
            for (CommentRowBean bean : beans) {
                if (!bean.whetherRead) {
                    readMessagePresent.readMessage(bean.noticeId, 1);
                }
            }
            pageLayout.hide();
            commentBeanList.clear();
            commentBeanList.addAll(beans);
            commentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> beans, boolean last, boolean isNullData) {
        if (last)
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        else
            mSmartRefreshLayout.finishLoadMore();
        // Appends only the new rows, e.g. 10 shown plus 5 arriving gives
        // notifyItemRangeInserted(10, 5); an empty page inserts nothing.
        int startIndex = commentBeanList.size();
        commentBeanList.addAll(beans);
        commentAdapter.notifyItemRangeInserted(startIndex, beans.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false marks the refresh as failed, and the error page offers the retry set up in
        // onCreateView.
        mSmartRefreshLayout.finishRefresh(false);
        pageLayout.showError();
    }

    @Override
    public void loadMoreErrorPagingList() {
        // A failed page leaves the rows already shown untouched.
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    public void onReplyItemClick(int pos) {
        // The input bar has no row of its own, so the tapped index is kept for onClick to pick the
        // target comment.
        position = pos;
        clComment.setVisibility(View.VISIBLE);
        etComment.setFocusable(true);
        showSoftKeyboard();
    }

    @Override
    public void onItemDeleteClick(int pos) {

    }

    private void showSoftKeyboard() {
        if (!KeyboardUtils.isSoftInputVisible(getActivity())) {
            KeyboardUtils.showSoftInput(getActivity());
        }
    }

    @Override
    public void keyBoardShow(int height) {

    }

    @Override
    public void keyBoardHide(int height) {
        // Any keyboard close, not only a successful send, collapses the input bar; typed text
        // stays in etComment because only saveCommentsSucceed clears it.
        clComment.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvIssuance) {
            // Trimming makes whitespace-only input count as empty and get the prompt toast instead
            // of a request.
            String comment = etComment.getText().toString().trim();
            if (StringUtils.isEmpty(comment)) {
                ToastUtils.showShort("请输入评论!");
            } else {
                // The reply reuses the stored row's activityId, parentId and userId, with an empty
                // second argument and 2 as the last argument.
                if (commentBeanList.get(position) != null) {
                    saveCommentsPresenter.saveComments(comment, "", commentBeanList.get(position).activityId,
                            commentBeanList.get(position).parentId, commentBeanList.get(position).userId, 2);
                }
            }
        }
    }

    @Override
    public void saveCommentsSucceed(CommentRowBean bean) {
        // The list is not reloaded here, so the new reply appears only after the next refresh.
        clComment.setVisibility(View.GONE);
        etComment.setText("");
        hideSoftKeyboard();
        ToastUtils.showShort("评论成功!");
    }

    public void hideSoftKeyboard() {
        // Mirrors showSoftKeyboard, hiding the keyboard only when it is visible.
        if (KeyboardUtils.isSoftInputVisible(getActivity())) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }

    @Override
    public void onReadMessageSuccess() {

    }
}
