/*
 * Scales a bitmap to a height tied to a measured text height and turns it into a comment-bubble
 * nine-patch drawable through NinePathSupport. The scaling and parsing run on the RxJava io
 * scheduler, and the result is delivered on the Android main thread. The listener only hears about
 * a non-null drawable. Any exception ends in the empty onError, so on failure the caller gets no
 * callback at all.
 */
package com.zentezo.livebase.common.nineParsers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class NineDrawableTool {
    public interface LoadNineImagetListener {
        /**
         * 载入成功
         */
        void onLoadSuccess(NinePatchDrawable ninePatchDrawable);
    }

    /**
     * 将图片缩放后解析成NinePatchDrawable，成功时在主线程回调
     */
    public static void loadNineDrawable(final Context activity, Bitmap bitmap, final LoadNineImagetListener listener) {
        final Observable<Bitmap> bitmapObservable = Observable.just(bitmap);
        bitmapObservable.map(new Function<Bitmap, NinePatchDrawable>() {
            @Override
            public NinePatchDrawable apply(Bitmap bitmap1) throws Exception {
                // 以文字高度为基准，把图片缩放到11倍文字高度并保持宽高比
                String str = "荔枝";
                Rect bounds = new Rect();
                Paint paint = new Paint();
                // The bounds come from a default Paint, so the target size follows that Paint's
                // default text size, not the font of any view.
                paint.getTextBounds(str, 0, str.length(), bounds);
                double textwidth = bounds.width();
                double textheight = bounds.height();

                int imagewitdh = bitmap1.getWidth();
                int imageheight = bitmap1.getHeight();
                double whRate = (float) imagewitdh / (float) imageheight;
                // Example: a text height of 13 gives a height of 143. A 300x200 image has a ratio
                // of 1.5, so the width is (int) 214.5 = 214.
                int newheight = (int) (11 * textheight);
                int newwidth = (int) (whRate * newheight);

                Matrix matrix = new Matrix();
                // Separate x and y factors map the source exactly onto newwidth by newheight; in
                // the example these are 214/300 and 143/200.
                matrix.postScale(newwidth / (float) imagewitdh,
                        newheight / (float) imageheight);
                // The final true turns on filtering, which smooths the scaled pixels.
                Bitmap newbm = Bitmap.createBitmap(bitmap1, 0, 0, imagewitdh, imageheight, matrix, true);

                NinePatchDrawable popUpNineDrawable = NinePathSupport.create(NinePathSupport.TYPE.COMMENT_BUBBLE, activity, newbm);
                return popUpNineDrawable;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NinePatchDrawable>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NinePatchDrawable s) {
                if (s != null) {
                    listener.onLoadSuccess(s);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
