/*
 * Paged prize-winner list. Each RowsBean names one prize and holds its winners. Each
 * PrizeWinnersBean gives a winner's user, photo, nickname, vote total and order number.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class WinnersBean {

    public int total;
    public int pages;
    public int pageNo;
    public List<RowsBean> rows;

    public static class RowsBean {

        public String prizeId;
        public String prizeName;
        public List<PrizeWinnersBean> prizeWinners;

        public static class PrizeWinnersBean {

            public int voteNumTotal;
            public String photo;
            public String userId;
            /**
             * A plain int, so a winner whose order was never set reads as 0.
             */
            public int orderNo;
            public String nickname;
        }
    }
}
