/*
 * Chat row for text comments, showing the content in a bubble whose background and text color
 * depend on the comment type and the sender's bubble effect. For types other than USER and SHARE,
 * a positive bubbleEffectId is looked up in LiveBubbleEffectManager. A found effect supplies a
 * text color and possibly a background image URL, which is fetched asynchronously and turned into
 * a nine-patch by NineDrawableTool. mBubbleUrl holds the URL the current binding expects, and both
 * async callbacks compare against it, so a late result from an earlier binding cannot replace the
 * bubble.
 */
package com.zentezo.livecomment.views.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentezo.livebase.common.nineParsers.NineDrawableTool;
import com.zentezo.livebase.common.utils.LiveImageLoader;
import com.zentezo.livebase.common.utils.UrlUtils;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.livecomment.R;
import com.zentezo.livecomment.models.bean.CommentType;
import com.zentezo.livecomment.models.bean.LiveBubbleEffects;
import com.zentezo.livecomment.models.bean.LiveComment;
import com.zentezo.livecomment.models.cache.bubbleEffect.LiveBubbleEffectManager;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class LiveChatListTextItem extends BaseLiveChatItem {

    // 消息内容
    private TextView mContentText;

    // 消息容器
    private LinearLayout innerMessageContainer;

    /**
     * Read once in init from lz_white; used when there is no effect, or when the effect color is
     * missing or unparseable.
     */
    private int defaultTextColor;

    // Bubble URL expected by the current binding; null when no bubble load is expected.
    private String mBubbleUrl;

    private static final int TEXT_MAX_WIDTH_FOR_DEFAULT      = ViewUtils.dipToPx(Integer.MAX_VALUE);

    /**
     * Last step of a bubble load: sets the nine-patch as the text background with a 30dp minimum
     * width. A null drawable changes nothing and leaves the current background.
     */
    private NineDrawableTool.LoadNineImagetListener mLoadBubbleEffectListener = new NineDrawableTool.LoadNineImagetListener() {
        @Override
        public void onLoadSuccess(NinePatchDrawable ninepathDrawable) {
            if (null != ninepathDrawable) {
                mContentText.setMinWidth(TEXT_MIN_WIDTH_NINEPNG);
                mContentText.setBackground(ninepathDrawable);
            }
        }
    };

    /**
     * Static, so it is set at class load, before any instance's listener can read it, even though
     * it is declared later.
     */
    private static final int TEXT_MIN_WIDTH_NINEPNG          = ViewUtils.dipToPx(30);

    public LiveChatListTextItem(Context context, ViewGroup parent) {
        super(context, parent);
        init();
    }

    private void init() {
        mContentText = (TextView) findView(R.id.live_chat_content);
        innerMessageContainer = (LinearLayout) findView(R.id.ll_content_layout);
        // Registering a listener makes the container long-clickable, but returning false leaves
        // every long press unconsumed.
        innerMessageContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        defaultTextColor = mContext.getResources().getColor(R.color.lz_white);
    }

    @Override
    public void bindData(LiveComment liveComment) {
        // Clears what a previous binding may have left on this reused view, notably the 30dp
        // minimum width set by a loaded nine-patch bubble.
        mContentText.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        mContentText.setMaxWidth(TEXT_MAX_WIDTH_FOR_DEFAULT);
        mContentText.setMinWidth(0);
        mContentText.setText(liveComment.content);
        renderBubbleStyle();
    }

    /**
     * Formats a positive color as hex, so 0xFF00FF00 becomes #ff00ff00, opaque green. A
     * non-positive value, or a string that Color.parseColor rejects, such as seven hex digits,
     * falls back to defaultColor.
     */
    private void bindContentTextColor(long color, int defaultColor) {
        if (color > 0) {
            try {
                String colorString = String.format("#%s", Long.toHexString(color));
                mContentText.setTextColor(Color.parseColor(colorString));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mContentText.setTextColor(defaultColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lz_view_live_chat_text_item;
    }

    @Override
    protected IconFontTextView getResendTextView() {
        return findView(R.id.send_status_iftv);
    }

    public void renderBubbleStyle() {
        // Cleared first, so any bubble load still in flight from an earlier binding no longer
        // matches and is dropped.
        mBubbleUrl = null;
        if (mLiveComment == null || mLiveComment.user == null) {
            // With no comment or no user, the background and text color stay as the previous
            // binding left them.
            return;
        }
        // USER and SHARE comments always get the normal bubble with the special text color.
        if (mLiveComment.type != CommentType.USER
            && mLiveComment.type != CommentType.SHARE) {
            long textColor = 0;
            if (mLiveComment.user.bubbleEffectId > 0) {//有气泡效果
                LiveBubbleEffects.LiveBubbleEffect liveBubbleEffect
                    = LiveBubbleEffectManager.getInstance().findBubbleEffect(mLiveComment.user.bubbleEffectId);
                String customBackgroundUrl = null;
                if (null != liveBubbleEffect) {
                    textColor = liveBubbleEffect.textColor;
                    customBackgroundUrl = UrlUtils.checkUrl(liveBubbleEffect.backgroundImage);
                }
                // An unknown effect id or an empty background URL falls back to the normal bubble.
                // The color step below still runs, using 0 for an unknown effect, which gives the
                // default color.
                if (TextUtils.isEmpty(customBackgroundUrl)) {
                    mContentText.setBackground(ContextCompat.getDrawable(mContext,R.drawable.lz_bg_live_comment_bubble_normal));
                } else {
                    // The background is not changed here, so until the image loads the text keeps
                    // its previous background.
                    mBubbleUrl = customBackgroundUrl;
                    final String requestUrl = customBackgroundUrl;
                    LiveImageLoader.with()
                        .load(customBackgroundUrl)
                        .into(new LiveImageLoader.ImageLoadingAdapter() {
                            @Override
                            public void onResourceReady(String url, View view, Bitmap bitmap) {
                                super.onResourceReady(url, view, bitmap);
                                // First staleness check: skips nine-patch parsing if the row has
                                // since been rebound to another URL or to none.
                                if (!TextUtils.equals(requestUrl, mBubbleUrl)) {
                                    return;
                                }
                                NineDrawableTool.loadNineDrawable(mContext, bitmap, new NineDrawableTool.LoadNineImagetListener() {
                                    @Override
                                    public void onLoadSuccess(NinePatchDrawable ninepathDrawable) {
                                        // Checked again, because parsing can also finish after a
                                        // rebind.
                                        if (TextUtils.equals(requestUrl, mBubbleUrl)) {
                                            mLoadBubbleEffectListener.onLoadSuccess(ninepathDrawable);
                                        }
                                    }
                                });
                            }
                        });
                }
                bindContentTextColor(textColor, defaultTextColor);
            } else {
                // 没有气泡效果
                mContentText.setTextColor(defaultTextColor);
                mContentText.setBackgroundResource(R.drawable.lz_bg_live_comment_bubble_normal);
            }
        } else {
            // 特殊类型消息
            mContentText.setBackgroundResource(R.drawable.lz_bg_live_comment_bubble_normal);
            mContentText.setTextColor(mContext.getResources().getColor(R.color.lz_comment_default_text_user_type));
        }
    }

    @Override
    protected boolean hasUserTop() {
        return true;
    }
}
