/*
 * Single entry point each upload task implements, called with a Context and the RealSendRunnable
 * that sends.
 */
package com.dorvinia.cylavik.lzlogan.upload.task.base.interfaces;

import android.content.Context;

import com.dorvinia.cylavik.lzlogan.upload.RealSendRunnable;

public interface IUTask {
    void runTask(Context context, RealSendRunnable realSendRunnable);
}
