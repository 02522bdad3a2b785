/*
 * Glide RequestListener that forwards load outcomes to GlideRdsUtil, using the request model's URL
 * as the transaction key. Failures become decode or other-exception reports, and a resource loaded
 * from a remote source closes the record with its total cost. Both callbacks return false, so
 * Glide's normal handling still runs.
 */
package com.dorvinia.cylavik.library.glide.rds;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvinia.cylavik.library.glide.Util;
import com.dorvinia.cylavik.library.glide.model.CustomImageSizeModel;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.util.List;

public class RdsResourceListener implements RequestListener<Object> {
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        // Only CustomImageSizeModel and String models yield a key. Any other model leaves url
        // null, and the failure is ignored.
        String url = null;
        if (model instanceof CustomImageSizeModel) {
            url = ((CustomImageSizeModel) model).getSizeUrl();
        } else if (model instanceof String) {
            url = (String) model;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        e = Util.findDirectCause(e);
        // Decode failures pass success true, which sets step DECODE and reports only when no retry
        // is pending. HTTP 4xx failures are not reported here, and all other failures go to
        // postOtherException.
        if (isDecodeException(e)) {
            GlideRdsUtil.updateImageDecodeStatus(url, false, getAllErrorMessage(e), true);
        } else if (!is4xxHttpException(e)) {
            GlideRdsUtil.postOtherException(url, getAllErrorMessage(e));
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        String url = null;
        if (model instanceof CustomImageSizeModel) {
            url = ((CustomImageSizeModel) model).getSizeUrl();
        } else if (model instanceof String) {
            url = (String) model;
        }
        // Only remote loads close the record, while memory or disk-cache hits leave it untouched.
        // An empty url is ignored inside updateImageDecodeStatus.
        if (dataSource == DataSource.REMOTE){
            //解码完成
            GlideRdsUtil.updateImageDecodeStatus(url, false, null, false);
        }
        return false;
    }

    private String getAllErrorMessage(GlideException e){
        if(e == null){
            return null;
        }
        // Example: message "M" with causes "a" and "b" yields "M:a;:b;".
        StringBuilder errorMessage = new StringBuilder().append(e.getMessage());
        List<Throwable> throwables = e.getCauses();
        if (throwables == null || throwables.isEmpty()) {
            return errorMessage.toString();
        }
        for (Throwable t : throwables) {
            errorMessage.append(":");
            errorMessage.append(t.getMessage());
            errorMessage.append(";");
        }
        return errorMessage.toString();
    }

    private boolean is4xxHttpException(Throwable e){
        if (e == null) {
            return false;
        }
        // Only the first cause is checked. A first HttpException with 404 gives true and one with
        // 500 gives false, and an HTTP cause at a later index is ignored.
        List<Throwable> throwables = ((GlideException) e).getCauses();
        if (throwables == null || throwables.isEmpty()) {
            return false;
        }
        if (throwables.get(0) instanceof HttpException) {
            int code = ((HttpException)throwables.get(0)).getStatusCode();
            return code >= 400 && code < 500;
        } else {
            return false;
        }
    }

    private boolean isDecodeException(GlideException e) {
        if (e == null) {
            return false;
        }
        // Classifies by message prefix alone.
        return e.getMessage().startsWith("Failed LoadPath{");
    }
}
