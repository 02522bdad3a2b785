/*
 * Tracks transaction begins and ends and returned cursors for SqliteDB. Only the net transaction
 * counter changes on the caller's thread; all list bookkeeping is posted to one dedicated
 * HandlerThread and runs in call order.
 */
package com.dorvinia.cylavik.sdk.platformtools.db.analyse;

import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 数据库操作的分析器
 */
public class SqliteDbAnalyse implements SqliteDbAnalyseDo {
    //cursor的队列
    private ConcurrentLinkedQueue<CursorModel> mCursorList = new ConcurrentLinkedQueue<>();
    //beginTransaction与endTransaction的队列
    private ConcurrentLinkedQueue<TransModel> mTransList = new ConcurrentLinkedQueue<>();
    //beginTransaction调用的计数
    private volatile int mTransactionCount = 0;
    /**
     * Highest number of open cursors seen after pruning; it is only read and written on the
     * analyser thread.
     */
    private int mMaxCursorSize = 0;

    private static volatile SqliteDbAnalyse singleton;
    /**
     * Static but assigned in the private constructor, so it exists only after the first
     * getInstance call.
     */
    private static Handler aAnalyseHandler;

    private SqliteDbAnalyse() {
        HandlerThread handlerThread = new HandlerThread("SqliteDbAnalyse");
        handlerThread.start();
        aAnalyseHandler = new Handler(handlerThread.getLooper());
    }

    public static SqliteDbAnalyse getInstance() {
        if (singleton == null) {
            synchronized (SqliteDbAnalyse.class) {
                if (singleton == null) {
                    singleton = new SqliteDbAnalyse();
                }
            }
        }
        return singleton;
    }

    @Override
    public void startTransactionCount(final Class mClass, final String op) {
        //添加到分析线程里面去，可以按照顺序去执行
        mTransactionCount++;
        // Appends the begin record; when more than one record is pending, it walks them all and
        // builds a class/op description for each.
        aAnalyseHandler.post(new Runnable() {
            @Override
            public void run() {
                mTransList.add(new TransModel(mClass, op));
                if (SqliteDbAnalyse.this.mTransList.size() <= 1) {
                    return;
                }
                Iterator iterator = mTransList.iterator();
                StringBuilder classFirst = new StringBuilder();
                while (iterator.hasNext()) {
                    TransModel transModel = (TransModel) iterator.next();
                    classFirst.append(" \n ");
                    classFirst.append(" className is ");
                    classFirst.append(transModel.className);
                    classFirst.append(" ,op is ");
                    classFirst.append(transModel.op);
                }
            }
        });

    }

    @Override
    public void endTransactionCount(final Class mClass, final String op) {
        mTransactionCount--;
        aAnalyseHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = mTransList.iterator();
                while (iterator.hasNext()) {
                    TransModel transModel = (TransModel) iterator.next();
                    if (transModel.className.equals(mClass.getSimpleName()) && op.equals(transModel.op)) {
                        iterator.remove();
                    }
                }

            }
        });
    }

    @Override
    public void getNewCursor(final String tableOrSql, final Cursor cursor) {
        //添加到分析线程里面去，可以按照顺序去执行
        aAnalyseHandler.post(new Runnable() {
            @Override
            public void run() {
                mCursorList.add(new CursorModel(cursor, tableOrSql));
                if (mCursorList.size() <= 1) {
                    return;
                }
                //优先把已经关闭的cursor给移除
                Iterator iterator = mCursorList.iterator();
                for (; iterator.hasNext(); ) {
                    CursorModel next = (CursorModel) iterator.next();
                    if (next == null || next.mCursor == null) {
                        iterator.remove();
                        continue;
                    }
                    if (next.mCursor.isClosed()) {
                        iterator.remove();
                    }
                }
                int cursorSize = mCursorList.size();
                if (cursorSize >= mMaxCursorSize) {
                    mMaxCursorSize = cursorSize;
                    iterator = mCursorList.iterator();
                    StringBuilder classFirst = new StringBuilder();
                    while (iterator.hasNext()) {
                        CursorModel transModel = (CursorModel) iterator.next();
                        classFirst.append(" \n ");
                        classFirst.append(transModel.mTableOrSql);
                    }
                }
            }
        });
    }

    @Override
    public void closeCursor() {
    }

}
