/*
 * Encodes the text into a QR bit matrix with ZXing and paints it pixel by pixel into a square
 * bitmap. When encoding fails, the error is logged and null is returned.
 */
package com.cyrivan.commonlib.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes (invitation links, payment codes) with ZXing.
 */
public class QRCodeUtil {
    private static final int SIZE = 480;

    /** A black-on-white QR code of the text, or null for empty text. */
    public static Bitmap createQRCode(String text) {
        if (text == null || text.isEmpty()) return null;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of one module keeps the quiet zone narrow, so more of the 480 px square goes to
        // the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                // The fill is row-major: pixel (x, y) sits at index y * 480 + x, so the array maps
                // straight onto the rows that createBitmap expects.
                for (int x = 0; x < SIZE; x++) pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
