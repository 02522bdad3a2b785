/*
 * Shows one of two paged, pull-to-refresh lists on a single screen, chosen by an integer intent
 * extra: 1 lists the user's liked items, and 2 (also used when the extra is absent) lists the
 * user's own articles with delete actions. onCreate builds the adapter and presenter for the
 * chosen mode only, so the refresh and load-more callbacks check which presenter is non-null to
 * decide what to page. Each presenter reports pages to its own leader object, which copies rows
 * into the list behind the adapter and drives the refresh layout and the empty or error page.
 * Deleting an article goes through a confirmation dialog and then the delete presenter, whose
 * success callback reloads the article list.
 */
package com.cyrivan.my_module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LikeBean;
import com.cyrivan.commonlib.mvpElement.leader.ArticleListLeader;
import com.cyrivan.commonlib.mvpElement.leader.DeleteLeader;
import com.cyrivan.commonlib.mvpElement.leader.LikeListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.ArticlePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.DeleteContentPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.LikeListPresenter;
import com.cyrivan.commonlib.util.LineItemDecoration;
import com.cyrivan.commonlib.view.AlertDialog;
import com.cyrivan.my_module.adapter.MineMemberListAdapter;
import com.cyrivan.my_module.adapter.MyArticleAdapter;
import com.cyrivan.my_module.adapter.MyLikeAdapter;
import com.cyrivan.my_module.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/my/like")
public class MyLikeActivity extends NetActivity implements
		OnRefreshLoadMoreListener, DeleteLeader {

	private MyLikeAdapter myLikeAdapter;
	private MyArticleAdapter myArticleAdapter;
	/**
	 * The leaders below change these lists in place and then notify the matching adapter.
	 */
	private ArrayList<LikeBean> likeBeanList = new ArrayList<>();
	private ArrayList<CommunityRowsBean> articleBeanList = new ArrayList<>();
	private SmartRefreshLayout mSmartRefreshLayout;
	private LikeListPresenter likeListPresenter;
	private ArticlePresenter articlePresenter;
	private PageLayout pageLayout;
	private DeleteContentPresenter deleteContentPresenter;
	/**
	 * Intent extra key holding the mode: 1 for liked items, 2 for the user's own articles.
	 */
	public static final String EXTRA = "extra";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_like);
		// A missing extra yields 2, the article mode. A value other than 1 or 2 matches no case,
		// so the list gets no adapter and no refresh listener.
		int type = getIntent().getIntExtra(EXTRA,2);

		RecyclerView recyclerView = findViewById(R.id.rvContent);
		lineItemDecoration = new LineItemDecoration(this);
		recyclerView.addItemDecoration(lineItemDecoration);

		switch (type){
			case 1:
				addTitleName(R.string.my_favorite);
				myLikeAdapter = new MyLikeAdapter(likeBeanList);
				// likeListLeader is a field that is initialized when the activity is constructed,
				// so it is already set when it is passed here.
				likeListPresenter = new LikeListPresenter(getWorkerManager(), likeListLeader);

				mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
				mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
				// autoRefresh shows the refresh header and invokes onRefresh, which requests the
				// first page.
				mSmartRefreshLayout.autoRefresh();

				// The page layout wraps the refresh layout so that the empty and error states can
				// replace it. Retry requests the first page again.
				pageLayout = new PageLayout.Builder(this)
						.initPage(mSmartRefreshLayout)
						.setOnRetryListener(new PageLayout.OnRetryClickListener() {
							@Override
							public void onRetry() {
								likeListPresenter.refresh();
							}
						}).create();
				myLikeAdapter.setOnItemClick(new MineMemberListAdapter.OnItemClick() {
					@Override
					public void itemClick(View view, int position, Object data) {
						// The item type picks the detail route: 1 opens the project detail, 4 the
						// article detail and 5 the work detail, while other types do nothing. For
						// types 1 and 4, the type is forwarded under a key that depends on the
						// route.
						switch (likeBeanList.get(position).getType()){
							case 1:
								ARouter.getInstance().build("/article/project_detail")
										.withString("activityId",likeBeanList.get(position).getUuid())
										.withInt("interactiveType", likeBeanList.get(position).getType())
										.navigation();
								break;
							case 4:
								ARouter.getInstance().build("/article/article_detail")
										.withString("activityId",likeBeanList.get(position).getUuid())
										.withInt("activityType", likeBeanList.get(position).getType())
										.navigation();
								break;
							case 5:
								ARouter.getInstance().build("/article/god_work_detail")
										.withString("activityId",likeBeanList.get(position).getUuid())
										.navigation();
								break;
							default:
								break;
						}
					}
				});
				recyclerView.setAdapter(myLikeAdapter);
				break;
				case 2:
					// Article mode: the delete button and a long press both open the same
					// confirmation prompt.
					myArticleAdapter = new MyArticleAdapter(articleBeanList);

					myArticleAdapter.setOnItemDeleteClickListener(new MyArticleAdapter.OnItemDeleteClickListener() {
						@Override
						public void onItemDeleteClick(int position) {
							deletePrompt(position);
						}
					});
					myArticleAdapter.setOnItemLongClickListener(new MyArticleAdapter.OnItemLongClickListener() {
						@Override
						public void onItemLongClick(int position) {
							deletePrompt(position);
						}
					});
					myArticleAdapter.setOnItemClick(new MineMemberListAdapter.OnItemClick() {
						@Override
						public void itemClick(View view, int position, Object data) {
							// review status 2: the article was refused
							if (articleBeanList.get(position).reviewStatus == 2){
								showRefuseDialog(position,articleBeanList.get(position).reviewReason);
							}else {
								// Articles that were not refused open directly, with their review
								// status passed as activityType.
								ARouter.getInstance().build("/article/article_detail")
										.withString("activityId",articleBeanList.get(position).uuid)
										.withInt("activityType",articleBeanList.get(position).reviewStatus)
										.navigation();
							}
						}
					});
					addTitleName(R.string.my_article);
					articlePresenter = new ArticlePresenter(getWorkerManager(), articleListLeader);

					// Passing this registers deleteContentSuccess as the callback for finished
					// deletions. Only article mode creates this presenter.
					deleteContentPresenter = new DeleteContentPresenter(getWorkerManager(), this);
					mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
					mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
					mSmartRefreshLayout.autoRefresh();
					pageLayout = new PageLayout.Builder(this)
							.initPage(mSmartRefreshLayout)
							.setOnRetryListener(new PageLayout.OnRetryClickListener() {
								@Override
								public void onRetry() {
									articlePresenter.refresh();
								}
							}).create();
					recyclerView.setAdapter(myArticleAdapter);
					break;
			default:
				break;
		}

	}
	/**
	 * Offers two routes for a refused article: re-edit opens the article detail with activityType
	 * 2, and view original opens it with activityType 0. The row is looked up from pos when a
	 * button is pressed.
	 */
	private void showRefuseDialog(final int pos, String reason) {
		AlertDialog dialog = new AlertDialog(this)
				.builder();
		dialog.setTitle("文章被拒绝");
		dialog.setMsg("  拒绝理由：" + reason);
		dialog.setPositiveButton("重新编辑", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ARouter.getInstance().build("/article/article_detail")
						.withString("activityId",articleBeanList.get(pos).uuid)
						.withInt("activityType",2)
						.navigation();

			}
		});
		dialog.setNegativeButton("查看原文", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ARouter.getInstance().build("/article/article_detail")
						.withString("activityId",articleBeanList.get(pos).uuid)
						.withInt("activityType",0)
						.navigation();
			}
		});
		dialog.show();
	}

	/**
	 * Starts this screen in the given mode. The type is stored under EXTRA and read back in
	 * onCreate.
	 */
	public static void gotoThere(Activity activity,int type){
		Intent intent = new Intent(activity,MyLikeActivity.class);
		intent.putExtra(EXTRA,type);

		activity.startActivity(intent);
	}

	/**
	 * Only the presenter for the current mode is non-null, so exactly one branch runs in mode 1 or
	 * 2.
	 */
	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		if (likeListPresenter != null) {
			likeListPresenter.loadMore();
		}
		if (articlePresenter != null) {
			articlePresenter.loadMore();
		}
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		if (likeListPresenter != null) {
			likeListPresenter.refresh();
		}
		if (articlePresenter != null) {
			articlePresenter.refresh();
		}
	}

	/**
	 * Reloads the article list from the first page so the deleted row disappears, then confirms
	 * with a toast.
	 */
	@Override
	public void deleteContentSuccess() {
		if (articlePresenter != null){
			articlePresenter.refresh();
		}
		ToastUtils.showShort("删除成功!");
	}

	/**
	 * Receives paging results for the liked-items list.
	 */
	private LikeListLeader likeListLeader = new LikeListLeader() {

		@Override
		public void refreshSuccessPagingList(List<LikeBean> likeBeanList, boolean noMoreDate, boolean isEmpty) {
			// setNoMoreData follows the latest first page, so a refresh turns loading more back on
			// after an earlier end of data.
			mSmartRefreshLayout.finishRefresh();

			if (noMoreDate) {
				mSmartRefreshLayout.setNoMoreData(true);
			} else {
				mSmartRefreshLayout.setNoMoreData(false);
			}

			// An empty first page shows the empty view and returns before the list behind the
			// adapter is touched.
			if (isEmpty) {
				pageLayout.showEmpty();
				return;
			}
			// The whole page is replaced, so notifyDataSetChanged redraws every row.
			pageLayout.hide();
			MyLikeActivity.this.likeBeanList.clear();
			MyLikeActivity.this.likeBeanList.addAll(likeBeanList);
			myLikeAdapter.notifyDataSetChanged();
		}

		@Override
		public void loadMoreSuccessPagingList(List<LikeBean> likeBeanList, boolean noMoreDate, boolean isEmpty) {
			if (noMoreDate) {
				mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
			} else {
				mSmartRefreshLayout.finishLoadMore();
			}

			// Appended rows start at the old size. For example, with 10 rows shown and a page of
			// 10 arriving, rows 10 to 19 are reported as inserted and the existing rows are not
			// redrawn.
			int startIndex = MyLikeActivity.this.likeBeanList.size();
			MyLikeActivity.this.likeBeanList.addAll(likeBeanList);
			// Here likeBeanList is the parameter, not the field, so the count is the size of the
			// new page.
			myLikeAdapter.notifyItemRangeInserted(startIndex, likeBeanList.size());
		}

		@Override
		public void refreshErrorPagingList() {
			// Passing false marks the refresh as failed, and the error page then offers Retry.
			mSmartRefreshLayout.finishRefresh(false);
			pageLayout.showError();
		}

		@Override
		public void loadMoreErrorPagingList() {
			// A failed page keeps the rows already shown; only the footer is marked as failed.
			mSmartRefreshLayout.finishLoadMore(false);
		}

		// These base network callbacks have empty bodies, and this screen reacts only through the
		// paging methods above.
		@Override
		public void onEndEvent(NetEvent event) {

		}

		@Override
		public void onSuccess(BaseDataBean dataBean, NetEvent event) {

		}

		@Override
		public boolean onInterceptEvent(NetEvent event) {
			return false;
		}

		@Override
		public void onCodeError(BaseDataBean dataBean, NetEvent event) {

		}

		@Override
		public void onRequestError(NetEvent event, Throwable e) {

		}
	};
	/**
	 * Assigned in onCreate and attached to the list as row separators.
	 */
	LineItemDecoration lineItemDecoration;
	/**
	 * Works the same way as likeListLeader, with the same refresh, empty, error and append
	 * handling, applied to articleBeanList and myArticleAdapter. Its parameter named likeBeanList
	 * holds article rows.
	 */
	private ArticleListLeader articleListLeader = new ArticleListLeader() {
		@Override
		public void refreshSuccessPagingList(List<CommunityRowsBean> likeBeanList, boolean noMoreDate, boolean isEmpty) {
			mSmartRefreshLayout.finishRefresh();

			if (noMoreDate) {
				mSmartRefreshLayout.setNoMoreData(true);
			} else {
				mSmartRefreshLayout.setNoMoreData(false);
			}

			if (isEmpty) {
				pageLayout.showEmpty();
				return;
			}
			pageLayout.hide();
			MyLikeActivity.this.articleBeanList.clear();
			MyLikeActivity.this.articleBeanList.addAll(likeBeanList);
			myArticleAdapter.notifyDataSetChanged();
		}

		@Override
		public void loadMoreSuccessPagingList(List<CommunityRowsBean> likeBeanList, boolean noMoreDate, boolean isEmpty) {
			if (noMoreDate) {
				mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
			} else {
				mSmartRefreshLayout.finishLoadMore();
			}

			// Uses the same append arithmetic as the liked list: insertion starts at the previous
			// size.
			int startIndex = MyLikeActivity.this.articleBeanList.size();
			MyLikeActivity.this.articleBeanList.addAll(likeBeanList);
			myArticleAdapter.notifyItemRangeInserted(startIndex, likeBeanList.size());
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
		public void onEndEvent(NetEvent event) {

		}

		@Override
		public void onSuccess(BaseDataBean dataBean, NetEvent event) {

		}

		@Override
		public boolean onInterceptEvent(NetEvent event) {
			return false;
		}

		@Override
		public void onCodeError(BaseDataBean dataBean, NetEvent event) {

		}

		@Override
		public void onRequestError(NetEvent event, Throwable e) {

		}

	};

	/**
	 * Asks for confirmation before deleting the article at position. On confirm, the row's uuid
	 * goes to the delete presenter, and deleteContentSuccess then reloads the list. The row is
	 * looked up when the button is pressed.
	 */
	private void deletePrompt(final int position){
		final CustomDialog dialog = new CustomDialog(MyLikeActivity.this);
		dialog.setMessage("您确定要删除吗？").setTitle("消息提示").setPositive("确定").setNegtive("取消")
				.setSingle(false).setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
			@Override
			public void onPositiveClick() {
				deleteContentPresenter.deleteContent(articleBeanList.get(position).uuid);
				dialog.dismiss();
			}

			@Override
			public void onNegtiveClick() {
				dialog.dismiss();
			}
		}).show();

	}


}
