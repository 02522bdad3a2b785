// Stand-in for the Cobub Razor UMS SDK (not served): analytics are not rebuilt, so an upload is never
// sent to the analytics host; it answers "not sent" and the in-tree DiskFileAgent keeps its cache files.
package com.wbtech.ums.common;

public class NetworkUitlity {
    public static Result post(String url, String data) {
        return new Result(false, "analytics upload is not available");
    }

    public static class Result {
        private final boolean flag;
        private final String msg;

        public Result(boolean flag, String msg) {
            this.flag = flag;
            this.msg = msg;
        }

        public boolean isFlag() {
            return flag;
        }

        public String getMsg() {
            return msg;
        }
    }
}
