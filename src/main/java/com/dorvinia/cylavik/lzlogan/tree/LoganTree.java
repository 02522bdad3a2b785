package com.dorvinia.cylavik.lzlogan.tree;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.logan.Logan;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.lzlogan.base.Tree;
import com.dorvinia.cylavik.lzlogan.config.ILogzConfig;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.io.File;

/**
 * 将日志写入 Logan 的日志文件（上传时发送的文件）: each record is "tag: message", flagged with its
 * priority. Logan's folder is the application's files/logan, set on the first log once the
 * application exists.
 */
public class LoganTree extends Tree {
    @Override
    protected ILogzConfig configer() {
        return Logz.getLogConfiger();
    }

    @Override
    protected void actualLog(int priority, String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!Logan.isInit()) {
            Context context = ApplicationContext.getContext();
            if (context == null) {
                return;
            }
            Logan.init(new File(context.getFilesDir(), "logan"));
        }
        Logan.w(tag == null ? message : tag + ": " + message, priority);
    }
}
