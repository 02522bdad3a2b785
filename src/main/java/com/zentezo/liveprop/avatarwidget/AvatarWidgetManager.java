/*
 * Singleton that drives avatar widget requests in a live room through two presenters, one for the
 * jocky avatar area and one for the comment list. The bind calls store views, and checkPresenter
 * lazily creates the presenters and points them at the current views. enterRoom asks for the jocky
 * widget. A scroll listener on the comment RecyclerView requests widgets for the visible user ids
 * each time scrolling stops. leaveRoom tears all of this down so the next bind starts fresh.
 */
package com.zentezo.liveprop.avatarwidget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zentezo.liveprop.avatarwidget.components.CommentAvatarComponent;
import com.zentezo.liveprop.avatarwidget.components.JockyAvatarComponent;
import com.zentezo.liveprop.avatarwidget.presenters.CommentAvatarPresenter;
import com.zentezo.liveprop.avatarwidget.presenters.JockyAvatarPresenter;
import com.dorvinia.cylavik.lzlogan.Logz;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * 直播相关的头饰时效管理类：
 * 主要是管理live dialog的jocky用户头饰时效以及评论头饰时间
 * <p>
 * 请求头饰所需要的条件：直播id和用户id
 * 评论头饰：主要只根据可视userId去请求
 */
public class AvatarWidgetManager {

    private static final String TAG = "AvatarWidgetManager";
    /**
     * Built only alongside a new comment presenter in checkPresenter, so it is null until the
     * first bind or slideRoom.
     */
    private CommentListOnScrollListener mCommentListOnScrollListener;

    /**
     * Both presenters are created lazily by checkPresenter and set to null by leaveRoom.
     */
    private JockyAvatarComponent.IPresenter mJockyAvatarPresenter;

    private CommentAvatarComponent.IPresenter mCommentAvatarPresenter;

    private CommentAvatarComponent.IView iCommentView;

    private JockyAvatarComponent.IView iJockyView;
    /**
     * 直播id
     */
    private long liveId;
    /**
     * 主播用户id
     */
    private long mJockyUserId;

    /**
     * Returns the single instance held by the nested holder class.
     */
    public static AvatarWidgetManager getInstance() {
        return LiveRoomAvatarWidgetManagerHolder.INSTANCE;
    }

    /**
     * Both ids are stored before comparing, so a change to zero is kept but fires no event; going
     * from live 5 to 0 just records 0.
     */
    public void updateLiveInfo(long liveId, long jockyUserId) {
        long mCurrentLiveId = this.liveId;
        long mCurrentJockyUserId = this.mJockyUserId;
        this.liveId = liveId;
        this.mJockyUserId = jockyUserId;
        if (mCurrentLiveId != liveId) {
            if (liveId != 0) {
                Logz.i("liveId is change...");
                onLiveIdChange();
            }
        }
        if (mCurrentJockyUserId != jockyUserId) {
            if (jockyUserId != 0) {
                Logz.i("jockyUser is change...");
                onJockyUserChange();
            }
        }
    }


    /**
     * liveDialog里主播区域
     *
     * @param view
     */
    public void bindJockyAvatarWidget(JockyAvatarComponent.IView view) {
        this.iJockyView = view;
        // Binding alone starts the request flow, so the view should already report its header user
        // id.
        enterRoom();
    }

    /**
     * liveDialog里评论列表区域
     *
     * @param view
     */
    public void bindCommentAvatarWidget(CommentAvatarComponent.IView view) {
        this.iCommentView = view;
        // Must run before the listener is added, because the listener is only created inside
        // checkPresenter.
        checkPresenter();
        if (this.iCommentView != null && this.iCommentView.hostCommentListView() != null) {
            this.iCommentView.hostCommentListView().addOnScrollListener(mCommentListOnScrollListener);
        }

    }

    /**
     * 进房间时执行，因此最好先调用updateLiveInfo，再调用这个，确保拿到的liveId值是最新的，直接走请求流程
     */
    public void enterRoom() {
        checkPresenter();
        if (iJockyView != null) {
            // The id comes from the view and overwrites any value set by updateLiveInfo without
            // calling onJockyUserChange; zero or negative ids send no request.
            mJockyUserId = iJockyView.getHeaderUserId();
            if (mJockyUserId > 0) {
                mJockyAvatarPresenter.requestUserAvatarWidget(mJockyUserId);
            }
        }
    }

    /**
     * 滑动房间时执行这方法
     */
    public void slideRoom() {
        // Only rebinds existing or newly created presenters to the views bound right now.
        checkPresenter();
    }

    /**
     * 离开房间执行这个方法
     */
    public void leaveRoom() {
        // Presenters are destroyed first, and the listener is removed while iCommentView is still
        // set; the views are dropped only at the end.
        if (mJockyAvatarPresenter != null) {
            mJockyAvatarPresenter.onDestroy();
            mJockyAvatarPresenter = null;
        }
        if (mCommentAvatarPresenter != null) {
            mCommentAvatarPresenter.onDestroy();
            mCommentAvatarPresenter = null;
        }
        if (iCommentView != null && iCommentView.hostCommentListView() != null && mCommentListOnScrollListener != null) {
            iCommentView.hostCommentListView().removeOnScrollListener(mCommentListOnScrollListener);
            // Clearing the weak reference keeps any retained copy of the listener from reaching
            // the destroyed presenter.
            mCommentListOnScrollListener.clear();
        }
        iJockyView = null;
        iCommentView = null;
    }

    private void checkPresenter() {


        if (mJockyAvatarPresenter == null) {
            mJockyAvatarPresenter = new JockyAvatarPresenter();
        }
        // setView runs on every call, even with a null view, so each presenter follows the latest
        // bound view.
        mJockyAvatarPresenter.setView(iJockyView);

        if (mCommentAvatarPresenter == null) {
            mCommentAvatarPresenter = new CommentAvatarPresenter();
            // The listener is built only together with a new presenter, which keeps the two paired
            // one to one.
            mCommentListOnScrollListener = new CommentListOnScrollListener(mCommentAvatarPresenter);
        }
        mCommentAvatarPresenter.setView(iCommentView);

    }

    //==================Event========================
    private void onJockyUserChange() {
        // Before any bind, or after leaveRoom, the presenter is null and the new id is only
        // stored.
        if (mJockyAvatarPresenter != null) {
            mJockyAvatarPresenter.updateUserId(mJockyUserId);
        }
    }

    private void onLiveIdChange() {

    }

    private static class CommentListOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Held weakly so the RecyclerView's reference to this listener does not keep the presenter
         * alive.
         */
        private WeakReference<CommentAvatarComponent.IPresenter> iPresenterWeakReference;

        public void clear() {
            if (null != iPresenterWeakReference) {
                iPresenterWeakReference.clear();
            }
        }

        public CommentListOnScrollListener(CommentAvatarComponent.IPresenter iPresenter) {
            this.iPresenterWeakReference = new WeakReference<>(iPresenter);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            CommentAvatarComponent.IPresenter iPresenter = iPresenterWeakReference.get();
            if (iPresenter != null) {
                // Any state other than idle, that is dragging or settling, counts as scrolling.
                iPresenter.onScrollStateChanged(newState != RecyclerView.SCROLL_STATE_IDLE);

                // Requests go out only once scrolling stops, and only for lists laid out by a
                // LinearLayoutManager.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // These positions include partly visible rows and are -1 when nothing is
                    // shown, which the bounds check below rejects.
                    int firstCompletelyVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastCompletelyVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (iPresenter.getView() != null) {
                        List<Long> list = iPresenter.getView().commentUserIds();
                        if (list != null && !list.isEmpty()) {

                            try {
                                //游标检验，防止崩溃
                                if (firstCompletelyVisiblePosition < 0 || firstCompletelyVisiblePosition >= list.size()
                                        || lastCompletelyVisiblePosition < firstCompletelyVisiblePosition
                                        || lastCompletelyVisiblePosition >= list.size()) {

                                } else {
                                    // With first 2 and last 5, length is 4 and entries 2, 3, 4 and 5
                                    // are copied.
                                    int length = lastCompletelyVisiblePosition - firstCompletelyVisiblePosition + 1;
                                    Long[] targetUser = new Long[length];
                                    // Copies from an array snapshot of the id list; any exception
                                    // is caught below and logged, and then no request is sent.
                                    System.arraycopy(list.toArray(), firstCompletelyVisiblePosition, targetUser, 0, length);
                                    Logz.d("targetUser size : " + targetUser.length + ";" + "firstPosition:" + firstCompletelyVisiblePosition + ";" + "lastPosition:" + lastCompletelyVisiblePosition);
                                    //请求接口，拿到可视区域用户头像时效
                                    iPresenter.requestUserAvatarWidget(Arrays.asList(targetUser));
                                }
                            } catch (Exception e) {
                                Logz.e(e);
                            }
                        }
                    }
                }
            }

        }
    }

    private static class LiveRoomAvatarWidgetManagerHolder {
        /**
         * Holder class initialization creates the instance lazily and exactly once, under the
         * JVM's own class-init locking.
         */
        private static final AvatarWidgetManager INSTANCE = new AvatarWidgetManager();
    }


}
