/*
 * A static logging facade: every level method and tag() go to one anonymous Tree, FACADE, which
 * takes a snapshot of the planted trees and forwards the same call to each in list order. The
 * forest starts with a DebugTree and a LoganTree, and plant() can add more at any time. tag()
 * stores the tag in each planted tree's per-thread slot, and each tree's own log call takes it
 * back out. A tag therefore covers only the next log on the same thread. The shared config and the
 * user id are static state that any thread can read.
 */
package com.dorvinia.cylavik.lzlogan;

import com.dorvinia.cylavik.lzlogan.base.Tree;
import com.dorvinia.cylavik.lzlogan.config.ILogzConfig;
import com.dorvinia.cylavik.lzlogan.config.LogzConfiger;
import com.dorvinia.cylavik.lzlogan.tree.DebugTree;
import com.dorvinia.cylavik.lzlogan.tree.ITree;
import com.dorvinia.cylavik.lzlogan.tree.LoganTree;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's log facade: Logz.tag("x").i("fmt", args) or Logz.i(...), sent to every planted
 * tree (by default Logcat and Logan's log files).
 */
public class Logz {
    /**
     * One config instance for the whole process; getLogConfiger hands it out, and LoganTree reads
     * it on every log.
     */
    private static final LogzConfiger sConfiger = new LogzConfiger();
    /**
     * Guarded by its own monitor; readers go through forest(), so a plant() during a log call
     * cannot disturb the loop.
     */
    private static final List<Tree> sForest = new ArrayList<>();
    /**
     * Volatile, so a uid set on one thread is seen by code reading it on other threads.
     */
    private static volatile long sLogHUid;

    /** Fans each call out to the planted trees. */
    private static final Tree FACADE = new Tree() {
        // Overrides Tree.setTag without calling it, so the tag goes into each planted tree rather
        // than FACADE. It returns FACADE, so a chained level call fans out and each tree takes its
        // own copy of the tag.
        @Override
        public ITree setTag(String tag) {
            for (Tree tree : forest()) {
                tree.setTag(tag);
            }
            return this;
        }

        @Override
        protected ILogzConfig configer() {
            // A null config would make Tree.isLoggable pass everything, but FACADE overrides every
            // level method, so its own filtering never runs. Each planted tree filters with its
            // own config.
            return null;
        }

        // Left empty because every level method below forwards to the trees before Tree's private
        // log step could reach this.
        @Override
        protected void actualLog(int priority, String tag, String message) {
        }

        @Override
        public void v(String message, Object... args) {
            // Each level method passes its arguments unchanged, varargs array included, so every
            // tree formats and filters the message itself.
            for (Tree tree : forest()) tree.v(message, args);
        }

        @Override
        public void v(Throwable throwable, String message, Object... args) {
            for (Tree tree : forest()) tree.v(throwable, message, args);
        }

        @Override
        public void v(Throwable throwable) {
            for (Tree tree : forest()) tree.v(throwable);
        }

        @Override
        public void v(Object obj) {
            for (Tree tree : forest()) tree.v(obj);
        }

        @Override
        public void d(String message, Object... args) {
            for (Tree tree : forest()) tree.d(message, args);
        }

        @Override
        public void d(Throwable throwable, String message, Object... args) {
            for (Tree tree : forest()) tree.d(throwable, message, args);
        }

        @Override
        public void d(Throwable throwable) {
            for (Tree tree : forest()) tree.d(throwable);
        }

        @Override
        public void d(Object obj) {
            for (Tree tree : forest()) tree.d(obj);
        }

        @Override
        public void i(String message, Object... args) {
            for (Tree tree : forest()) tree.i(message, args);
        }

        @Override
        public void i(Throwable throwable, String message, Object... args) {
            for (Tree tree : forest()) tree.i(throwable, message, args);
        }

        @Override
        public void i(Throwable throwable) {
            for (Tree tree : forest()) tree.i(throwable);
        }

        @Override
        public void i(Object obj) {
            for (Tree tree : forest()) tree.i(obj);
        }

        @Override
        public void w(String message, Object... args) {
            for (Tree tree : forest()) tree.w(message, args);
        }

        @Override
        public void w(Throwable throwable, String message, Object... args) {
            for (Tree tree : forest()) tree.w(throwable, message, args);
        }

        @Override
        public void w(Throwable throwable) {
            for (Tree tree : forest()) tree.w(throwable);
        }

        @Override
        public void w(Object obj) {
            for (Tree tree : forest()) tree.w(obj);
        }

        @Override
        public void e(String message, Object... args) {
            for (Tree tree : forest()) tree.e(message, args);
        }

        @Override
        public void e(Throwable throwable, String message, Object... args) {
            for (Tree tree : forest()) tree.e(throwable, message, args);
        }

        @Override
        public void e(Throwable throwable) {
            for (Tree tree : forest()) tree.e(throwable);
        }

        @Override
        public void e(Object obj) {
            for (Tree tree : forest()) tree.e(obj);
        }

        @Override
        public void wtf(String message, Object... args) {
            for (Tree tree : forest()) tree.wtf(message, args);
        }

        @Override
        public void wtf(Throwable throwable, String message, Object... args) {
            for (Tree tree : forest()) tree.wtf(throwable, message, args);
        }

        @Override
        public void wtf(Throwable throwable) {
            for (Tree tree : forest()) tree.wtf(throwable);
        }

        @Override
        public void wtf(Object obj) {
            for (Tree tree : forest()) tree.wtf(obj);
        }
    };

    static {
        // Default outputs, in this order: DebugTree first, then LoganTree; later plant() calls
        // append after them.
        sForest.add(new DebugTree());
        sForest.add(new LoganTree());
    }

    private static Tree[] forest() {
        synchronized (sForest) {
            // Copies under the lock so callers loop over a snapshot without holding it; a tree
            // planted mid-loop only sees later calls.
            return sForest.toArray(new Tree[0]);
        }
    }

    /** Adds a log output. */
    public static void plant(Tree tree) {
        synchronized (sForest) {
            // Duplicates are not checked: planting the same tree twice makes it receive every call
            // twice.
            sForest.add(tree);
        }
    }

    public static ILogzConfig getLogConfiger() {
        return sConfiger;
    }

    /** The user the logs are written for (0 = none). */
    public static void setLogHUid(long uid) {
        sLogHUid = uid;
    }

    public static long getLogHUid() {
        return sLogHUid;
    }

    public static ITree tag(String tag) {
        // Sets the tag for the current thread's next log on each planted tree. A tag() with no log
        // after it stays pending until that thread logs again, and that log then uses it.
        return FACADE.setTag(tag);
    }

    public static void v(String message, Object... args) {
        // The static methods only delegate to FACADE. ASSERT-level calls go through the ITree
        // returned by tag(...), since only that object has the wtf methods.
        FACADE.v(message, args);
    }

    public static void v(Throwable throwable, String message, Object... args) {
        FACADE.v(throwable, message, args);
    }

    public static void v(Throwable throwable) {
        FACADE.v(throwable);
    }

    public static void v(Object obj) {
        FACADE.v(obj);
    }

    public static void d(String message, Object... args) {
        FACADE.d(message, args);
    }

    public static void d(Throwable throwable, String message, Object... args) {
        FACADE.d(throwable, message, args);
    }

    public static void d(Throwable throwable) {
        FACADE.d(throwable);
    }

    public static void d(Object obj) {
        FACADE.d(obj);
    }

    public static void i(String message, Object... args) {
        FACADE.i(message, args);
    }

    public static void i(Throwable throwable, String message, Object... args) {
        FACADE.i(throwable, message, args);
    }

    public static void i(Throwable throwable) {
        FACADE.i(throwable);
    }

    public static void i(Object obj) {
        FACADE.i(obj);
    }

    public static void w(String message, Object... args) {
        FACADE.w(message, args);
    }

    public static void w(Throwable throwable, String message, Object... args) {
        FACADE.w(throwable, message, args);
    }

    public static void w(Throwable throwable) {
        FACADE.w(throwable);
    }

    public static void w(Object obj) {
        FACADE.w(obj);
    }

    public static void e(String message, Object... args) {
        FACADE.e(message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        FACADE.e(throwable, message, args);
    }

    public static void e(Throwable throwable) {
        FACADE.e(throwable);
    }

    public static void e(Object obj) {
        FACADE.e(obj);
    }
}
