// Stand-in for the Qiniu upload classes bundled in the JMessage SDK (not served): upload options
// (the app passes none).
package cn.jmessage.support.qiniu.android.storage;

public final class UploadOptions {
}
