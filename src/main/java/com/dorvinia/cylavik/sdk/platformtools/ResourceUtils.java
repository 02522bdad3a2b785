/*
 * Turns reference strings of the form "@type/name" into resource ids in the given context's
 * package, and builds values from those ids with fallbacks. getResourceId is the shared step. The
 * typed getters return the resource value when the id is positive and the caller's default
 * otherwise. getResColor also accepts colour literals starting with '#'. The URI helpers work the
 * other way, from a resource id to an android.resource URI.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

public class ResourceUtils {

    public static int getResourceId(Context context, String resString) {

        if (TextUtils.isEmpty(resString) || resString.charAt(0) != '@') {
            return 0;
        }
        try {
            Resources pkgResources = context.getResources();
            int idx1 = resString.indexOf('@');
            int idx2 = resString.indexOf('/');
            if (idx1 >= 0 && idx2 >= 0) {
                String resourceType = resString.substring(idx1 + 1, idx2);
                String resourceName = resString.substring(idx2 + 1);
                return pkgResources.getIdentifier(resourceName, resourceType, context.getPackageName());
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return 0;
    }

    public static String getResString(Context context, String resString, String defaultValue) {
        int resId = getResourceId(context, resString);
        if (resId > 0) {
            return context.getResources().getString(resId);
        }
        return defaultValue;
    }

    public static int getResColor(Context context, String resString, int defaultValue) {
        int resId = getResourceId(context, resString);
        if (resId > 0) {
            return context.getResources().getColor(resId);
        }
        if (!TextUtils.isEmpty(resString) && resString.charAt(0) == '#') {
            // A malformed literal such as "#12" makes Color.parseColor throw
            // IllegalArgumentException, which is not caught here.
            return Color.parseColor(resString);
        }
        return defaultValue;
    }

    public static Drawable getResDrawable(Context context, String resString, Drawable defaultValue) {
        int resId = getResourceId(context, resString);
        if (resId > 0) {
            return context.getResources().getDrawable(resId);
        }
        return defaultValue;
    }

    /**
     * Matching is case-sensitive. Null, empty text and any other word, such as "Visible", all map
     * to GONE.
     */
    public static int getResVisibility(String visibility) {
        if (!TextUtils.isEmpty(visibility)) {
            if (visibility.equals("gone")) {
                return View.GONE;
            } else if (visibility.equals("visible")) {
                return View.VISIBLE;
            } else if (visibility.equals("invisible")) {
                return View.INVISIBLE;
            }
        }
        return View.GONE;
    }

    public static String getResUriString(int id) {
        Resources r = ApplicationContext.getContext().getResources();
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + r.getResourcePackageName(id)
                + '/' + r.getResourceTypeName(id)
                + '/' + r.getResourceEntryName(id));
        return uri.toString();
    }

    public static Uri getResUri(int id) {
        String uriString = getResUriString(id);
        return Uri.parse(uriString);
    }
}
