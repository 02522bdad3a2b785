/*
 * Static logging facade that forwards verbose, debug, warn, info and error messages to Logz under
 * the fixed TAG, and each call does nothing while isOpenLogcat is false. Each level has four
 * overloads: a plain string, a throwable, a format with arguments, and a throwable with a format.
 * The string and format forms also put TAG at the front of the message text. The
 * throwable-with-format forms pass the message without that prefix.
 */
package com.dorvinia.cylavik.library;

import com.dorvinia.cylavik.lzlogan.Logz;

public class XLog {
     public static final String TAG = "LizhiImage:";
     /**
      * Every method reads this on each call, so changing it at runtime silences or resumes all
      * later logging at once. It is a plain public static with no synchronization.
      */
     public static boolean isOpenLogcat = true;

     public static void v(String log) {
          if (isOpenLogcat) {
               Logz.tag(TAG).v(TAG + log);
          }
     }

     public static void v(Throwable throwable) {
          if (isOpenLogcat) {
               Logz.tag(TAG).v(throwable);
          }
     }

     /**
      * The format object is joined to TAG through string concatenation, so any Object works by its
      * string form; for example v(42, args) passes the format text "LizhiImage:42".
      */
     public static void v(Object format, Object... args) {
          if (isOpenLogcat) {
               Logz.tag(TAG).v(TAG + format, args);
          }
     }

     /**
      * Unlike the plain format overload, this form sends the message without the TAG prefix,
      * turning format into text with toString() first.
      */
     public static void v(Throwable throwable, Object format, Object... args) {
          if (isOpenLogcat) {
               Logz.tag(TAG).v(throwable, format.toString(), args);
          }
     }

     public static void d(String log) {
          if (isOpenLogcat) {
               Logz.tag(TAG).d(TAG + log);
          }
     }

     public static void d(Throwable throwable) {
          if (isOpenLogcat) {
               Logz.tag(TAG).d(throwable);
          }
     }

     public static void d(Object format, Object... args) {
          if (isOpenLogcat) {
               Logz.tag(TAG).d(TAG + format, args);
          }
     }

     public static void d(Throwable throwable, Object format, Object... args) {
          if (isOpenLogcat) {
               Logz.tag(TAG).d(throwable, format.toString(), args);
          }
     }

     public static void w(String log) {
          if (isOpenLogcat) {
               Logz.tag(TAG).w(TAG + log);
          }
     }

     public static void w(Throwable throwable) {
          if (isOpenLogcat) {
               Logz.tag(TAG).w(throwable);
          }
     }

     public static void w(Object format, Object... args) {
          if (isOpenLogcat) {
               Logz.tag(TAG).w(TAG + format, args);
          }
     }

     public static void w(Throwable throwable, Object format, Object... args) {
          if (isOpenLogcat) {
               Logz.tag(TAG).w(throwable, format.toString(), args);
          }
     }

     public static void i(String log) {
          if (isOpenLogcat) {
               Logz.tag(TAG).i(TAG + log);
          }
     }

     public static void i(Throwable throwable) {

          if (isOpenLogcat) {
               Logz.tag(TAG).i(throwable);
          }
     }

     public static void i(Object format, Object... args) {
          if (isOpenLogcat) {
               Logz.tag(TAG).i(TAG + format, args);
          }
     }

     public static void i(Throwable throwable, Object format, Object... args) {
          if (isOpenLogcat) {
               Logz.tag(TAG).i(throwable, format.toString(), args);
          }
     }

     public static void e(String log) {
          if (isOpenLogcat) {
               Logz.tag(TAG).e(TAG + log);
          }
     }

     public static void e(Throwable throwable) {
          Object logged = throwable;
          if (isOpenLogcat) {
               // A null throwable is replaced by a fixed placeholder message, so a line is still
               // logged instead of passing null on.
               Logz.tag(TAG).e(throwable != null ? logged : "Exception is null");
          }
     }

     public static void e(Object format, Object... args) {
          if (isOpenLogcat) {
               Logz.tag(TAG).e(TAG + format, args);
          }
     }

     public static void e(Throwable throwable, Object format, Object... args) {
          if (isOpenLogcat) {
               Logz.tag(TAG).e(throwable, format.toString(), args);
          }
     }
}
