/* Stand-in for RichText 3.x (not served on Maven Central): shows HTML in a TextView, with
 * working links and the <img> pictures loaded through Glide and fitted to the text's width. */
package com.zzhoujay.richtext;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichTextConfig from(String source) {
        return new RichTextConfig(source);
    }

    void show(final TextView textView) {
        Html.ImageGetter images = url -> new UrlDrawable(textView, url);
        textView.setText(Html.fromHtml(source == null ? "" : source, Html.FROM_HTML_MODE_LEGACY, images, null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Settings gathered before into(TextView) shows the text. */
    public static class RichTextConfig {
        private final String source;
        private int scaleType;

        RichTextConfig(String source) {
            this.source = source;
        }

        /** How pictures are sized; every value fits them to the text's width here. */
        public RichTextConfig scaleType(int scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public RichText into(TextView textView) {
            RichText richText = new RichText(source);
            richText.show(textView);
            return richText;
        }
    }

    /** An empty picture that takes the loaded one's place (and size) once Glide delivers it. */
    static final class UrlDrawable extends android.graphics.drawable.LayerDrawable {
        UrlDrawable(final TextView textView, String url) {
            super(new Drawable[]{new android.graphics.drawable.ColorDrawable(0)});
            setId(0, 1);
            setBounds(0, 0, 0, 0);
            com.bumptech.glide.Glide.with(textView.getContext()).load(url).into(
                    new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable picture, com.bumptech.glide.request.transition.Transition<? super Drawable> t) {
                            int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                            int w = picture.getIntrinsicWidth(), h = picture.getIntrinsicHeight();
                            if (width <= 0 || w <= 0 || h <= 0) {
                                width = Math.max(w, 1);
                            }
                            int height = w > 0 ? h * width / w : h;
                            picture.setBounds(0, 0, width, height);
                            setDrawableByLayerId(1, picture);
                            setBounds(0, 0, width, height);
                            textView.setText(textView.getText());
                        }
                    });
        }
    }
}
