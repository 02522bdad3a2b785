/*
 * Shows a user's avatar, center-cropped and loaded through LZImageLoader, and passes clicks to an
 * optional callback. setUser and setUserUrl record the last loaded URL as a view tag keyed by the
 * view's own id, and skip loading when the new URL equals it. setDisableEnterUserPlusActivity
 * turns the click path off.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.utils.UrlUtils;
import com.zentezo.livebase.msgcenter.models.model.ImageOptionsModel;
import com.zentezo.liveprop.R;
import com.dorvinia.cylavik.library.LZImageLoader;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

public class UserIconHollowImageView extends AppCompatImageView implements View.OnClickListener {


    private boolean disableEnterUserPlusActivity = false;
    /**
     * Set only by setUser with a non-null user; it stays 0 until then.
     */
    private long mUserId;

    public long getUserId() {
        return mUserId;
    }

    public UserIconHollowImageView(Context context) {
        this(context, null);
    }

    public UserIconHollowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserIconHollowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is its own click listener, so onClick runs until
        // setDisableEnterUserPlusActivity(true) removes it.
        setOnClickListener(this);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setDisableEnterUserPlusActivity(boolean disableEnterUserPlusActivity) {
        this.disableEnterUserPlusActivity = disableEnterUserPlusActivity;
        // Passing false only clears the flag; it does not register this view as its listener
        // again.
        if (disableEnterUserPlusActivity) {
            this.setOnClickListener(null);
        }
    }

    public void setUserOrDefaultUserIcon(LiveUser user) {
        if (user != null) {
            setUser(user);
        } else setDefaultUserIcon();
    }

    public void setUser(LiveUser user) {

        // A null user loads an empty string as the URL with the avatar options, and leaves mUserId
        // and the recorded URL unchanged.
        if (user == null) {
            LZImageLoader.getInstance().displayImage("", this, ImageOptionsModel.SUserConverOptions);
            return;
        }
        mUserId = user.id;
        Object obj = getTag(getId());
        String key = null;
        if (null != obj) {
            key = (String) obj;
        }
        if (user.portrait != null) {
            String file = UrlUtils.checkUrl(user.portrait);
            // Loads only when no URL is recorded, or the recorded one is non-empty and differs.
            // For example, portrait A loads and records A, a second call with A does nothing, then
            // B loads and records B.
            if (key == null || (!TextUtils.isNullOrEmpty(key) && !key.equals(file))) {
                LZImageLoader.getInstance().displayImage(file, this, ImageOptionsModel.SUserConverOptions);
                setTag(getId(), file);
                Ln.d("setUser file = %s ", file);
            }
        } else {
            LZImageLoader.getInstance().displayImage("", this, ImageOptionsModel.SUserConverOptions);
        }


    }

    public void setUserUrl(String url) {

        // A null or empty URL shows the bundled default drawable and clears the recorded URL.
        if (TextUtils.isNullOrEmpty(url)) {
            setDefaultUserIcon();
            // Clearing the record makes the next non-empty URL load even if it equals the previous
            // one.
            setTag(getId(), null);
            return;
        }
        Object obj = getTag(getId());
        String key = null;
        if (null != obj) {
            key = (String) obj;
        }
        // Same reload rule as setUser: the same URL given twice loads once.
        if (key == null || (!TextUtils.isNullOrEmpty(key) && !key.equals(url))) {
            LZImageLoader.getInstance().displayImage(url, this, ImageOptionsModel.SUserConverOptions);
            setTag(getId(), url);
            Ln.d("setUserUrl file = %s ", url);
        }

    }

    public void setDefaultUserIcon() {
        setImageDrawable(getContext().getResources().getDrawable(R.drawable.lz_default_user_cover));
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }


    /**
     * Returns before the callback while disabled. With no OnClickOtherEvent set, a click only
     * logs.
     */
    @Override
    public void onClick(View v) {
        Ln.d("UserIconHollowImageView OnClickListener");
        if (disableEnterUserPlusActivity) {
            return;
        }
        if (mOnClickOtherEvent != null) {
            mOnClickOtherEvent.onClickEvent();
        }

    }

    private OnClickOtherEvent mOnClickOtherEvent;

    public void setOnClickOtherEvent(OnClickOtherEvent l) {
        this.mOnClickOtherEvent = l;
    }

    public interface OnClickOtherEvent {
        void onClickEvent();
    }
}
