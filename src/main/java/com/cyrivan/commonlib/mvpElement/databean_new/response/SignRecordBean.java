/*
 * Reports signing: two flags, one for signed today and one for repair, and the history of signed
 * days, each a time string.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * Answer of sign/countSign: the days signed and today's state.
 */
public class SignRecordBean {
    private boolean signToday;
    private boolean signRepair;
    private List<SignHistoryListBean> signHistoryList;

    public boolean isSignToday() {
        return signToday;
    }

    public boolean isSignRepair() {
        return signRepair;
    }

    public List<SignHistoryListBean> getSignHistoryList() {
        return signHistoryList;
    }

    /** One signed day. */
    public static class SignHistoryListBean {
        /**
         * A string with no fixed format here, so callers must parse it before they can match
         * calendar days.
         */
        private String signTime;

        public String getSignTime() {
            return signTime;
        }
    }
}
