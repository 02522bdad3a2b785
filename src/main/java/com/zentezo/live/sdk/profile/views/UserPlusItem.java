/*
 * Renders one user row in a list: the layout is inflated once, the child views are cached, and
 * each setData call fills them from a UserPlus. Every row is full width and a fixed 90dp tall.
 */
package com.zentezo.live.sdk.profile.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentezo.live.sdk.R;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.utils.LiveImageLoader;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.livebase.common.views.multiple.IBaseItemView;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class UserPlusItem extends ConstraintLayout implements IBaseItemView<UserPlus> {
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView idView;
    private IconFontTextView friendIcon;

    public UserPlusItem(Context context) {
        this(context, null);
    }

    public UserPlusItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so inflation and the child lookups run however the row
     * is created.
     */
    public UserPlusItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.lz_view_item_user_relation, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(90)));

        avatarView = (ImageView) findViewById(R.id.iv_portrait);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        idView = (TextView) findViewById(R.id.tv_id);
        friendIcon = (IconFontTextView) findViewById(R.id.iftv_friend);
    }

    @Override
    public void setData(int position, int sectionId, UserPlus data, Object params) {
        // A null item leaves the row's views unchanged.
        if (data == null)
            return;
        // The friend icon is hidden for every item, and nothing here shows it again.
        friendIcon.setVisibility(GONE);

        // The avatar is loaded as a bitmap, center-cropped with 8dp rounded corners, and the
        // default cover shows until it loads.
        LiveImageLoader.with()
                .asBitmap()
                .roundCorner(ViewUtils.dipToPx(8))
                .centerCrop()
                .load(data.portrait)
                .placeholder(R.drawable.lz_default_user_cover)
                .into(avatarView);

        nicknameView.setText(data.name);
        // The band value is inserted into the lz_profile_prefix_band string through String.format.
        idView.setText(String.format(getContext().getString(R.string.lz_profile_prefix_band), data.band));

    }
}
