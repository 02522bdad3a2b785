/*
 * Rewrites image CDN URLs so the server returns a size suited to the view and the current network.
 * resize first lets through, unchanged, any URL that is empty, has no positive side or does not
 * match the CDN pattern. For the rest it scales and rounds the size using ImageLoaderConfig limits
 * and the static network class, then packageSizeUrl swaps the size token in the file name and may
 * switch the extension to webp. The network field is shared and rewritten by
 * CustomImageSizeModel.NetWorkStateReceiver. Any exception is logged and the URL is returned as it
 * came in.
 */
package com.dorvinia.cylavik.library.glide.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorvinia.cylavik.library.ImageLoaderConfig;
import com.dorvinia.cylavik.library.XLog;
import com.dorvinia.cylavik.library.glide.loader.SpeedUtil;
import com.dorvinia.cylavik.sdk.platformtools.ConnectivityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonResizeRule implements ImageLoaderConfig.ResizeRule{

    /**
     * matches() needs the whole URL to fit: a scheme, a host label containing "cdn", one of the
     * two listed domains, and optionally a remainder beginning with /, ?, # or &.
     */
    private static final String PATTERN = "^\\w+://\\w*cdn\\w*\\.(audiohost\\.example|mediahost\\.example)([/\\?#&].+)?$";

    private static final String URI_AND_SIZE_SEPARATOR = "_";
    private static final String WIDTH_AND_HEIGHT_SEPARATOR = "x";
    /**
     * Read once at class load and refreshed only by assignment from outside; resize compares it
     * with 1, 2, 3 and -101 to pick the shrink rule and the webp threshold.
     */
    static int network = ConnectivityUtils.getNetworkClass();
    private static Pattern urlPattern = Pattern.compile(PATTERN);
    /**
     * Finds a token like _300x200 in the last path segment; packageSizeUrl only rewrites URLs that
     * already carry one.
     */
    private static Pattern sizePattern = Pattern.compile(URI_AND_SIZE_SEPARATOR + "(\\d+)" + WIDTH_AND_HEIGHT_SEPARATOR + "(\\d+)");

    @Override
    public String resize(String url, int width, int height) {
        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            // Returns early only when both sides are non-positive; a single zero side stays 0
            // through rounding, and max() then leaves the other side in charge.
            if (width <= 0 && height <= 0) {
                return url;
            }
            if (!urlPattern.matcher(url).matches()) {
                return url;
            }
            int webpMinWidth = ImageLoaderConfig.getInstance().getWebpWifiMinWidth();
            // Class 1 quarters both sides before rounding and uses the 2G webp threshold; 2, 3 and
            // -101 only pick their own thresholds, and any other value keeps the wifi threshold
            // set above.
            if (network == 1) {
                width = width / 4;
                height = height / 4;
                webpMinWidth = ImageLoaderConfig.getInstance().getWebp2GMinWidth();
            } else if (network == 2) {
                webpMinWidth = ImageLoaderConfig.getInstance().getWebp3GMinWidth();
            } else if (network == 3) {
                webpMinWidth = ImageLoaderConfig.getInstance().getWebp4GMinWidth();
            } else if (network == -101) {
                webpMinWidth = ImageLoaderConfig.getInstance().getWebpWifiMinWidth();
            }
            //如果不是整倍数向上取整处理
            if (width % ImageLoaderConfig.getInstance().getImageSizeSection() != 0) {
                // Rounds up to the next multiple of the size section: with section 100, width 150
                // gives 150/100+1 = 2, then 200, while an exact 200 is left alone. The clamp below
                // runs after rounding, so the maximum wins even if it is not a multiple.
                width = width / ImageLoaderConfig.getInstance().getImageSizeSection() + 1;
                width = width * ImageLoaderConfig.getInstance().getImageSizeSection();
            }
            //如果超过最大宽度也需处理
            if (width > ImageLoaderConfig.getInstance().getMaxImageWidth()) {
                width = ImageLoaderConfig.getInstance().getMaxImageWidth();
            }
            //如果不是整倍数向上取整处理
            if (height % ImageLoaderConfig.getInstance().getImageSizeSection() != 0) {
                height = height / ImageLoaderConfig.getInstance().getImageSizeSection() + 1;
                height = height * ImageLoaderConfig.getInstance().getImageSizeSection();
            }
            //如果超过最大高度也需处理
            if (height > ImageLoaderConfig.getInstance().getMaxImageHeight()) {
                height = ImageLoaderConfig.getInstance().getMaxImageHeight();
            }

            // Both sides collapse to the larger one, so 200x120 is requested as 200x200.
            int imgSize = Math.max(width, height);
            if (network == -101) {
                // Only on class -101, a non-zero cost above 500 from SpeedUtil halves the size,
                // e.g. 400 to 200; a cost of 0 leaves it unchanged.
                long imgCost = SpeedUtil.getInstance().getCost();
                if (imgCost != 0) {
                    if (imgCost > 500) {
                        imgSize = imgSize / 2;
                    }
                }
            }
            // the requested image is always square, sized by the larger side
            url = packageSizeUrl(url, imgSize, imgSize, webpMinWidth);
        } catch (Exception e) {
            // Errors, including substring failures in packageSizeUrl, land here; url is reassigned
            // only on success, so the input comes back.
            XLog.e(e);
        }
        return url;
    }

    @NonNull
    public String packageSizeUrl(String url, int width, int height, int webpMinWidth) {
        // Splits at the last '/': tempUrl is everything before it, and tempUr runs from the '/' up
        // to the last '.'. A URL with no '/', or whose last '.' comes before its last '/', throws
        // here.
        int i = url.lastIndexOf("/");
        String tempUrl = url.substring(0, i);
        String tempUr = url.substring(i, url.lastIndexOf("."));
        Matcher matcher = sizePattern.matcher(tempUr);
        if (!matcher.find()) {
            return url;
        }
        // Removes every size token from the segment before appending the new one, e.g.
        // /a_100x100.jpg at 300x300 becomes /a_300x300.jpg.
        String sizeUrl = tempUr.replaceAll("_(\\d+)x(\\d+)", "");
        String format = url.substring(url.lastIndexOf("."));
        tempUrl += sizeUrl + "_" + width +"x" + height;
        // The original extension gives way to .webp only when webp is enabled and the larger side
        // reaches webpMinWidth.
        if (ImageLoaderConfig.getInstance().isRequestWebp()  && Math.max(width, height) >= webpMinWidth) {
            tempUrl += ".webp";
        } else {
            tempUrl += format;
        }
        return tempUrl;
    }
}
