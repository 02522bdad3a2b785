// Stand-in for the Qiniu upload classes bundled in the JMessage SDK (not served): the outcome of one upload.
package cn.jmessage.support.qiniu.android.http;

public final class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{status:" + statusCode + ", error:" + error + "}";
    }
}
