/*
 * Formats counts for display and fetches images from URLs. The three "w" methods print counts
 * below 10000 as whole numbers. Larger counts are divided by 10000, rounded half-up to two
 * decimals and given a "w" suffix. The two image loaders read the URL either on the calling thread
 * or on a worker thread that is joined, and return null when no image is obtained.
 */
package com.cyrivan.commonlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 热度转换
 */
public class HeatUtil {

    /**
     * 热度
     *
     * @param count
     * @param textView
     */
    public static void changeHeatW(int count, TextView textView) {
        String text;
        if (count < 10000) {
            text = String.valueOf(count);
            textView.setText(text);
        } else {
            // Example: 12345 becomes 1.2345, then 1.23, then "1.23w". 10000 gives "1.0w", because
            // doubleValue drops trailing zeros but Double.toString keeps one decimal.
            text = new BigDecimal((float) count / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
            textView.setText(text);
        }

    }

    public static String getWString(double count) {
        String text;
        if (count < 10000) {
            // Below 10000, ridPoint rounds the value to a whole number, e.g. 1234.56 gives "1235".
            text = ridPoint(count);
        } else {
            text = new BigDecimal(((float) count) / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
        }
        return text;
    }


    public static String wString(int count) {
        String text;
        if (count < 10000) {
            text = String.valueOf(count);
        } else {
            text = new BigDecimal(((float) count) / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
        }
        return text;
    }


    /**
     * 去除小数点
     *
     * @param d
     * @return
     */
    public static String ridPoint(double d) {
        // The pattern has no fraction digits, so DecimalFormat rounds with its default HALF_EVEN
        // mode: 2.5 gives "2" and 3.5 gives "4".
        DecimalFormat format = new DecimalFormat("######0");
        String result = format.format(d);
        return result;

    }

    /**
     * 转换double 输出
     *
     * @param d
     * @return
     */
    public static String getDoubleString(double d) {
        String result;
        double dif = d - Math.floor(d);
        // A fraction below 1e-10 counts as whole, so 3.0 gives "3". Otherwise the two-decimal
        // pattern applies: 3.456 gives "3.46" and 3.5 is padded to "3.50".
        if (dif < 0.0000000001) {
            result = String.valueOf((int)d);
        } else {
            DecimalFormat format = new DecimalFormat("######0.00");
            result = format.format(d);
        }
        return result;

    }


    /*
     *@传入url获取图片
     */
    public static Drawable loadImageFromNetwork(String imageUrl) {
        // Runs the request on the calling thread. Returns null when opening, reading or decoding
        // fails. The finally block closes the stream even if decoding throws.
        Drawable drawable = null;
        try {
            InputStream stream = new URL(imageUrl).openStream();
            try {
                drawable = Drawable.createFromStream(stream, "image.jpg");
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            Log.d("test", e.getMessage());

        }
        if (drawable == null) {
            Log.d("test", "null drawable");
        } else {
            Log.d("test", "not null drawable");
        }
        return drawable;
    }

    /**
     * The download runs on a new thread, and the method waits for it to end. It returns null when
     * the picture cannot be had.
     */
    public static Bitmap returnBitMap(final String url) {
        // A one-element array lets the anonymous Runnable hand its result back. join makes the
        // worker's write visible to this thread once the worker ends.
        final Bitmap[] bitmap = new Bitmap[1];
        Thread download = new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);

                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        download.start();
        try {
            download.join();
        } catch (InterruptedException e) {
            // On interruption the flag is restored and the slot is returned as it stands, which is
            // null if the worker has not finished.
            Thread.currentThread().interrupt();
        }
        return bitmap[0];

    }

}
