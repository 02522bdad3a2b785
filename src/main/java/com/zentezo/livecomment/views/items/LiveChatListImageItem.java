/*
 * Chat row for image comments, with a user header and a resend icon. bindData sizes the ImageView
 * from the image's aspect ratio into a box whose long side is 160dp and short side at least 80dp.
 * It then requests the image at that size with rounded corners, or clears the picture when there
 * is no image. Taps on the image or on the deleted-image icon both report onImageClick with
 * mLiveComment, which is null before the first bind.
 */
package com.zentezo.livecomment.views.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentezo.livebase.common.utils.UrlUtils;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.livecomment.R;
import com.zentezo.livecomment.models.bean.LiveComment;
import com.zentezo.livecomment.models.bean.LiveCommentImage;
import com.dorvinia.cylavik.library.ImageLoaderOptions;
import com.dorvinia.cylavik.library.LZImageLoader;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class LiveChatListImageItem extends BaseLiveChatItem {

    private static final int IMAGE_RADIUS = ViewUtils.dipToPx(10);

    private static final int DEFAULT_IMAGE_WIDTH = ViewUtils.dipToPx(160);

    // 图片已删除图标
    private IconFontTextView mDeleteIcon;

    private ImageView        mImageView;

    public LiveChatListImageItem(Context context, ViewGroup parent) {
        super(context, parent);
        init();
    }

    private void init() {
        mImageView = findView(R.id.chat_image);
        mDeleteIcon = findView(R.id.chat_image_deleted_icon);

        mDeleteIcon.setOnClickListener(v -> {
            if (null != mLivechatListener) {
                mLivechatListener.onImageClick(mLiveComment);
            }
        });
        mImageView.setOnClickListener(v -> {
            if (null != mLivechatListener) {
                mLivechatListener.onImageClick(mLiveComment);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lz_live_chat_item_image;
    }

    @Override
    protected IconFontTextView getResendTextView() {
        return findView(R.id.send_status_iftv);
    }

    @Override
    public void bindData(LiveComment liveComment) {
        // Reset on every bind: the deleted icon is hidden and the image shown, so a reused row
        // starts from the normal state.
        mDeleteIcon.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        ImageLoaderOptions.Builder builder = new ImageLoaderOptions.Builder()
                .dontAnimate()
                .centerCrop()
                .roundCorner(IMAGE_RADIUS);

        double aspect = 0;
        // bindViewData has already set mLiveComment to the same comment as the argument.
        if (null != mLiveComment.image) {
            LiveCommentImage liveCommentImage = mLiveComment.image;
            aspect = liveCommentImage.aspect;
            String url = UrlUtils.checkUrl(liveCommentImage.url);
            int[] sizes = setImageSize(aspect, mImageView);
            // Requests the bitmap at the same width and height as the view box.
            builder.override(sizes[0], sizes[1]);
            LZImageLoader.getInstance().displayImage(url, mImageView, builder.build());
            if (null != mLiveComment && null != mLiveComment.user) {
                Logz.tag("lzLiveMsg").d("bindData name=" + mLiveComment.user.name + ",imageUrl=" + url);
            }
        } else {
            // Clears the previous picture so a reused row does not show another comment's image.
            mImageView.setImageDrawable(null);
        }
        // Applies the box in both branches; with no image, aspect stays 0, giving a 160 by 80 dp
        // box.
        setImageSize(aspect, mImageView);
    }

    /**
     * Treats aspect as height over width, clamped to 0.5 to 2, and gives width by height: 1.6
     * gives 100 by 160 dp, 3 gives 80 by 160, 0.75 gives 160 by 120, and 0.2 or 0 gives 160 by 80.
     * Mutates the view's existing LayoutParams in place and returns the same width and height in
     * px.
     */
    private int[] setImageSize(double aspect, ImageView iv) {
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        if (aspect >= 1) {
            if (aspect > 2) {
                params.width = (int) (DEFAULT_IMAGE_WIDTH / 2f);
                params.height = DEFAULT_IMAGE_WIDTH;
            } else {
                params.height = DEFAULT_IMAGE_WIDTH;
                params.width = (int) (params.height / aspect);
            }
        } else {
            if (aspect < 0.5) {
                params.width = DEFAULT_IMAGE_WIDTH;
                params.height = (int) (DEFAULT_IMAGE_WIDTH / 2f);
            } else {
                params.width = DEFAULT_IMAGE_WIDTH;
                params.height = (int) (params.width * aspect);
            }
        }
        return new int[] { params.width, params.height };
    }

    @Override
    protected boolean hasUserTop() {
        return true;
    }
}
