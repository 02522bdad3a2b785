/*
 * Builds one row of the live chat list. The constructor inflates the subclass layout and pads it.
 * When the subclass has a user header, it also looks up the avatar, name, level and avatar-widget
 * views and wires avatar clicks to the LiveChatListener. bindViewData is the single entry point
 * for showing a comment: it renders the header, stores the comment, lets the subclass bind its
 * content, then wires and draws the send-status icon and the avatar widget. Click handlers read
 * mLiveComment when they fire, so they act on the most recently bound comment.
 */
package com.zentezo.livecomment.views.items;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.models.bean.SimpleLiveUserWidget;
import com.zentezo.livebase.common.utils.LiveImageLoader;
import com.zentezo.livebase.common.views.AvatarWidgetView;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.livebase.common.views.widget.LiveUserIconLayout;
import com.zentezo.livecomment.R;
import com.zentezo.livecomment.models.bean.LiveComment;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public abstract class BaseLiveChatItem implements IBaseLiveChatItem {

    private static final int VIEW_PADDING_H = ViewUtils.dipToPx(16);

    private static final int VIEW_PADDING_V = ViewUtils.dipToPx(6);

    protected View mItemView;

    protected Context mContext;

    // 用户头像
    protected ImageView mUserIconView;
    // 用户名称
    protected TextView  mUserNameText;

    // 用户等级布局
    protected LiveUserIconLayout mLiveUserIconLayout;

    protected ObjectAnimator mSendStatusAnim;

    protected IconFontTextView sendStatusIftv;

    protected LiveChatListener mLivechatListener;

    protected LiveComment mLiveComment;

    // 用户头像挂件
    protected AvatarWidgetView mUserAvatarWidget;

    /**
     * Runs initView, which calls getLayoutId and hasUserTop before the subclass constructor body
     * has run, so overrides must return constants and not read subclass fields; subclasses look up
     * their own views only after super returns.
     */
    public BaseLiveChatItem(Context context, ViewGroup parent) {
        initView(context, parent);
    }

    private void initView(Context context, ViewGroup parent) {
        mContext = context;
        // Inflated with the parent for layout params but not attached, since attachToRoot is
        // false; getItemView hands out the unattached root.
        mItemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        // Padding set in code replaces any root padding from the layout XML: 16dp left and right,
        // 6dp top and bottom.
        mItemView.setPadding(VIEW_PADDING_H, VIEW_PADDING_V, VIEW_PADDING_H, VIEW_PADDING_V);
        initUserTopView();
    }

    public View getItemView() {
        return mItemView;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int viewId) {
        return (V) mItemView.findViewById(viewId);
    }

    /**
     * 绑定评论数据
     */
    @Override
    public void bindViewData(LiveComment liveComment) {
        // The header is drawn from the argument before mLiveComment is replaced; the comment must
        // be non-null, since later steps dereference it.
        if (hasUserTop()) {
            renderUser(liveComment);
        }
        this.mLiveComment = liveComment;
        bindData(mLiveComment);
        // The resend icon is looked up on every bind; a null return skips both click wiring and
        // status rendering.
        sendStatusIftv = getResendTextView();
        if (sendStatusIftv != null) {
            sendStatusIftv.setOnClickListener(v -> {
                // Only a failed send reacts to a tap, passing the comment to onSendAgainClick;
                // success, sending and unknown states ignore it.
                switch (mLiveComment.sendStatus) {
                    // 发送成功
                    case LiveComment.SEND_STATUS_SUCCESS:
                        return;
                    // 发送失败
                    case LiveComment.SEND_STATUS_FAIL:
                        if (mLivechatListener != null) {
                            mLivechatListener.onSendAgainClick(mLiveComment);
                        }
                        break;
                    // 发送中
                    case LiveComment.SEND_STATUS_SENDING:
                        break;
                    default:
                        break;
                }
            });
            // renderSendStatus relies on sendStatusIftv and mLiveComment having just been set
            // above.
            renderSendStatus();
        }

        // 渲染头像挂件效果
        renderUserAvatar(liveComment.mSimpleLiveUserWidget);
    }

    protected abstract int getLayoutId();

    protected abstract IconFontTextView getResendTextView();

    protected abstract void bindData(LiveComment liveComment);

    protected abstract boolean hasUserTop();

    /**
     * 初始化TopView
     */
    private void initUserTopView() {
        // Any of the four header views may be absent from a layout; findView then returns null,
        // and each later use checks for that first.
        if (hasUserTop()) {
            mUserNameText = findView(R.id.live_chat_user_name);
            mLiveUserIconLayout = findView(R.id.live_chat_user_level_layout);
            mUserIconView = findView(R.id.live_chat_user_icon);
            mUserAvatarWidget = findView(R.id.live_chat_user_avatar_widget);
            if (mUserIconView != null) {
                mUserIconView.setOnClickListener(v -> {
                    if (null != mLivechatListener && null != mLiveComment) {
                        mLivechatListener.onUserIconClick(mLiveComment);
                    }
                });
                // Returns false, so the long press is reported as not consumed.
                mUserIconView.setOnLongClickListener(v -> {
                    if (null != mLivechatListener && null != mLiveComment) {
                        mLivechatListener.onUserIconLongCLick(mLiveComment);
                    }
                    return false;
                });
            }
        }
    }

    /**
     * Returns without changes when the comment or its user is null, leaving the header as the
     * previous binding set it. Level icons are re-rendered only when iconIds is non-null.
     */
    public void renderUser(LiveComment liveComment) {
        if (liveComment == null || liveComment.user == null) {
            return;
        }
        setUserIcon(liveComment.user);
        if (mUserNameText != null) {
            mUserNameText.setText(liveComment.user.name);
        }
        if (liveComment.user.iconIds != null && mLiveUserIconLayout != null) {
            mLiveUserIconLayout.renderUserInfo(liveComment.user.iconIds);
        }
    }

    /**
     * Loads a circular, center-cropped bitmap into the avatar, with lz_default_user_cover as the
     * error image; with no user, an empty path is loaded under the same error image.
     */
    private void setUserIcon(LiveUser user) {
        if (user != null && mUserIconView != null) {
            String  cover = null;
            cover = "http://cdn.app.example/" + user.portrait;
            if (cover == null) {
                LiveImageLoader.with()
                        .asBitmap()
                        .circle()
                        .centerCrop()
                        .error(R.drawable.lz_default_user_cover)
                        .load("")
                        .into(mUserIconView);
                Ln.d("setUserIcon cover null ");
                return;
            }
            LiveImageLoader.with()
                    .asBitmap()
                    .circle()
                    .centerCrop()
                    .error(R.drawable.lz_default_user_cover)
                    .load(user.portrait)
                    .into(mUserIconView);
            Ln.d("setUserIcon cover = %s ", cover);
        } else {
            LiveImageLoader.with()
                    .asBitmap()
                    .circle()
                    .centerCrop()
                    .error(R.drawable.lz_default_user_cover)
                    .load("")
                    .into(mUserIconView);
            Ln.d("setUserIcon cover null ");
        }
    }

    /**
     * Starts the widget animation only for a non-null widget flagged isVaild; a null or invalid
     * widget resets it to the default state, so a reused row does not keep a previous user's
     * widget.
     */
    public void renderUserAvatar(SimpleLiveUserWidget simpleLiveUserWidget) {
        if (mUserAvatarWidget == null) {
            return ;
        }

        if (null != simpleLiveUserWidget) {
            if (simpleLiveUserWidget.isVaild) {
                mUserAvatarWidget.startWidgetAnimation(simpleLiveUserWidget);
            } else {
                // 无效, 恢复默认状态
                mUserAvatarWidget.resetWidgetAnimation();
            }
        } else {
            // 没有, 恢复默认状态
            mUserAvatarWidget.resetWidgetAnimation();
        }
    }

    public void setLiveChatListener(LiveChatListener listenr) {
        this.mLivechatListener = listenr;
    }

    /**
     * Precondition: bindViewData has set mLiveComment and a non-null sendStatusIftv, because both
     * are used without checks. Each case stops any running spin first, so a row has at most one
     * active spin. Failed shows the fail glyph, sending shows a spinning refresh glyph, and
     * success or unknown states hide the icon.
     */
    public void renderSendStatus() {
        switch (mLiveComment.sendStatus) {
            // 发送成功
            case LiveComment.SEND_STATUS_SUCCESS:
                stopSendStatusAnim(sendStatusIftv);
                sendStatusIftv.setVisibility(View.GONE);
                break;
            // 发送失败
            case LiveComment.SEND_STATUS_FAIL:
                stopSendStatusAnim(sendStatusIftv);
                sendStatusIftv.setVisibility(View.VISIBLE);
                sendStatusIftv.setText(mContext.getString(R.string.lz_ic_my_live_send_status_fail));
                break;
            // 发送中
            case LiveComment.SEND_STATUS_SENDING:
                sendStatusIftv.setVisibility(View.VISIBLE);
                sendStatusIftv.setText(mContext.getString(R.string.lz_ic_refresh));
                stopSendStatusAnim(sendStatusIftv);
                // One full turn every 1000 ms, repeated until stopSendStatusAnim ends it.
                mSendStatusAnim = ObjectAnimator.ofFloat(sendStatusIftv, "rotation", 0f, 360f);
                mSendStatusAnim.setDuration(1000);
                mSendStatusAnim.setRepeatCount(ObjectAnimator.INFINITE);
                // setAutoCancel exists from API 18; it cancels other ObjectAnimators on the same
                // target and property when this one starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mSendStatusAnim.setAutoCancel(true);
                }
                mSendStatusAnim.start();
                break;
            default:
                stopSendStatusAnim(sendStatusIftv);
                sendStatusIftv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Listeners are removed before end() so no end callbacks fire. end() snaps the rotation to 360
     * degrees, which draws like 0 and leaves the icon upright, and then cancel() runs. Does
     * nothing if no spin was ever created.
     */
    private void stopSendStatusAnim(TextView view) {
        if (mSendStatusAnim != null) {
            view.clearAnimation();
            mSendStatusAnim.removeAllListeners();
            mSendStatusAnim.end();
            mSendStatusAnim.cancel();
        }
    }
}
