/*
 * Keeps one list of comments that the inner adapter reads directly. addComment wraps a single
 * comment and hands it to addComments. addComments checks the bottom position before appending,
 * trims the oldest past the cap and refreshes the adapter. It then either scrolls to the end or
 * raises the unread count. The scroll listener clears the count once the user returns to the
 * bottom, and each change goes to the registered listener.
 */
package com.zentezo.livecomment.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zentezo.livecomment.component.LiveChatListComponent;
import com.zentezo.livecomment.models.bean.CommentType;
import com.zentezo.livecomment.models.bean.LiveComment;
import com.zentezo.livecomment.models.bean.OnUnreadCountChangeListener;
import com.zentezo.livecomment.views.items.BaseLiveChatItem;
import com.zentezo.livecomment.views.items.LiveChatListImageItem;
import com.zentezo.livecomment.views.items.LiveChatListSystemInfoItem;
import com.zentezo.livecomment.views.items.LiveChatListTextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's comment list: text, image and system rows, newest at the bottom. It follows new
 * comments while the list is at the bottom; scrolled up, it counts them as unread instead.
 */
public class LiveChatContainerView extends FrameLayout implements LiveChatListComponent.IView {

    /**
     * Upper bound on held comments; older ones are dropped from the front.
     */
    private static final int MAX_COMMENTS = 300;
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_SYSTEM = 2;

    private final List<LiveComment> mComments = new ArrayList<>();
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final ChatAdapter mAdapter = new ChatAdapter();
    private OnUnreadCountChangeListener mUnreadListener;
    private int mUnreadCount;

    public LiveChatContainerView(Context context) {
        this(context, null);
    }

    public LiveChatContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short list pinned to the bottom of the view.
        mLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Reports zero only once, not on every scroll frame while already at the bottom.
                if (isAtBottom() && mUnreadCount != 0) {
                    setUnreadCount(0);
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Returns the backing list itself, which the adapter reads; changes made through it show after
     * a refresh.
     */
    public List<LiveComment> getLiveCommentList() {
        return mComments;
    }

    private boolean isAtBottom() {
        int last = mLayoutManager.findLastVisibleItemPosition();
        // Treats the last two rows as the bottom, e.g. with 50 comments a last visible position of
        // 48 counts. NO_POSITION, when nothing is laid out yet, counts too.
        return last == RecyclerView.NO_POSITION || last >= mComments.size() - 2;
    }

    private void setUnreadCount(int count) {
        mUnreadCount = count;
        if (mUnreadListener != null) {
            mUnreadListener.onUnreadCountChange(count);
        }
    }

    @Override
    public void addComment(LiveComment liveComment) {
        if (liveComment == null) {
            return;
        }
        List<LiveComment> one = new ArrayList<>();
        one.add(liveComment);
        addComments(one);
    }

    @Override
    public void addComments(List<LiveComment> comments) {
        if (comments == null || comments.isEmpty()) {
            return;
        }
        // Must be read before adding, since the new rows would otherwise push the last visible
        // position below the threshold.
        boolean follow = isAtBottom();
        mComments.addAll(comments);
        // E.g. 298 held plus 5 new gives 303, so the first 3 are removed and 300 remain.
        int overflow = mComments.size() - MAX_COMMENTS;
        if (overflow > 0) {
            mComments.subList(0, overflow).clear();
        }
        // A full refresh, since trimming shifts every position.
        mAdapter.notifyDataSetChanged();
        if (follow) {
            mRecyclerView.scrollToPosition(mComments.size() - 1);
        } else {
            // Counts every incoming comment, including any trimmed away in the same call.
            setUnreadCount(mUnreadCount + comments.size());
        }
    }

    @Override
    public void setOnUnreadCountChangeListener(OnUnreadCountChangeListener listener) {
        mUnreadListener = listener;
    }

    @Override
    public boolean canAddComment() {
        // Only while the list is neither being dragged nor settling after a fling.
        return mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
    }

    @Override
    public int getSize() {
        return mComments.size();
    }

    @Override
    public void refreshLiveCommentView() {
        mAdapter.notifyDataSetChanged();
    }

    private static class ChatHolder extends RecyclerView.ViewHolder {
        final BaseLiveChatItem item;

        ChatHolder(BaseLiveChatItem item) {
            super(item.getItemView());
            this.item = item;
        }
    }

    private class ChatAdapter extends RecyclerView.Adapter<ChatHolder> {

        @Override
        public int getItemViewType(int position) {
            LiveComment comment = mComments.get(position);
            // System wins over image; a comment of any other type still renders as an image row
            // when it carries an image.
            if (comment.type == CommentType.SYSTEM) {
                return TYPE_SYSTEM;
            }
            if (comment.type == CommentType.IMAGE || comment.image != null) {
                return TYPE_IMAGE;
            }
            return TYPE_TEXT;
        }

        @NonNull
        @Override
        public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_SYSTEM:
                    return new ChatHolder(new LiveChatListSystemInfoItem(parent.getContext(), parent));
                case TYPE_IMAGE:
                    return new ChatHolder(new LiveChatListImageItem(parent.getContext(), parent));
                default:
                    return new ChatHolder(new LiveChatListTextItem(parent.getContext(), parent));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
            // Each row view binds the comment at its current position in the shared list.
            holder.item.bindViewData(mComments.get(position));
        }

        @Override
        public int getItemCount() {
            return mComments.size();
        }
    }
}
