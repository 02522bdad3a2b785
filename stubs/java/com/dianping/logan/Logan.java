// Stand-in for the Logan log library's core (not served; the tree holds only its forked action, send
// and util classes). One worker thread takes the LoganModel actions in order: WRITE appends the record
// as one JSON line to the file of its day (named by LoganUtil.getDateStr) in the folder given to init,
// FLUSH flushes that file, SEND flushes and hands the file of the day named by the action's tag
// ("yyyy-MM-dd", today when it has none; none for a tag that is no day) to its SendLogRunnable.
// Plain text: no encryption, no compression.
package com.dianping.logan;

import android.os.Looper;
import android.text.TextUtils;

import com.dianping.logan.action.LoganModel;
import com.dianping.logan.action.SendLogAction;
import com.dianping.logan.action.WriteLogAction;
import com.dianping.logan.util.LoganUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Logan {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "logan");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile File sDir;
    // touched by the worker only
    private static Writer sWriter;
    private static File sWriterFile;

    private Logan() {
    }

    /** Sets the folder the day files go in; actions before init are dropped. */
    public static void init(File dir) {
        dir.mkdirs();
        sDir = dir;
    }

    public static boolean isInit() {
        return sDir != null;
    }

    public static void w(String log, int flag) {
        WriteLogAction action = new WriteLogAction();
        action.log = log;
        action.flag = flag;
        action.isMainThread = Looper.myLooper() == Looper.getMainLooper();
        action.localTime = System.currentTimeMillis();
        action.threadId = Thread.currentThread().getId();
        action.threadName = Thread.currentThread().getName();
        LoganModel model = new LoganModel();
        model.action = LoganModel.Action.WRITE;
        model.writeLogAction = action;
        post(model);
    }

    public static void f() {
        LoganModel model = new LoganModel();
        model.action = LoganModel.Action.FLUSH;
        post(model);
    }

    public static void s(SendLogAction action) {
        LoganModel model = new LoganModel();
        model.action = LoganModel.Action.SEND;
        model.sendLogAction = action;
        post(model);
    }

    private static void post(LoganModel model) {
        if (sDir != null) {
            WORKER.execute(() -> handle(model));
        }
    }

    private static void handle(LoganModel model) {
        try {
            if (model.action == LoganModel.Action.WRITE && model.writeLogAction != null
                    && model.writeLogAction.isValid()) {
                write(model.writeLogAction);
            } else if (model.action == LoganModel.Action.FLUSH) {
                flush();
            } else if (model.action == LoganModel.Action.SEND && model.sendLogAction != null
                    && model.sendLogAction.isValid()) {
                send(model.sendLogAction);
            }
        } catch (IOException | JSONException | RuntimeException e) {
            // a log that can't be written is lost; the caller goes on
        }
    }

    private static void write(WriteLogAction action) throws IOException, JSONException {
        File file = new File(sDir, LoganUtil.getDateStr(action.localTime));
        // a new day, or the day's file was taken away: (re)open it
        if (!file.equals(sWriterFile) || !file.exists()) {
            close();
            sDir.mkdirs();
            sWriter = new OutputStreamWriter(new FileOutputStream(file, true), Charset.forName("UTF-8"));
            sWriterFile = file;
        }
        JSONObject record = new JSONObject()
                .put("c", action.log)
                .put("f", action.flag)
                .put("l", action.localTime)
                .put("n", action.threadName)
                .put("i", action.threadId)
                .put("m", action.isMainThread);
        sWriter.write(record.toString());
        sWriter.write('\n');
    }

    private static void flush() throws IOException {
        if (sWriter != null) {
            sWriter.flush();
        }
    }

    private static void close() throws IOException {
        if (sWriter != null) {
            sWriter.close();
            sWriter = null;
            sWriterFile = null;
        }
    }

    private static void send(SendLogAction action) throws IOException {
        flush();
        if (action.sendLogRunnable == null) {
            return;
        }
        long day = TextUtils.isEmpty(action.tag) ? LoganUtil.getCurrentTime()
                : LoganUtil.getDateLong(action.tag);
        File file = day > 0 ? new File(sDir, LoganUtil.getDateStr(day)) : null;
        action.sendLogRunnable.sendLog(action.type, action.uploadPath, file, (int) action.fileSize);
    }
}
