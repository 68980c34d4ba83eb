/*
 * Draft order reply nested three levels deep. DataBean has the order title and its list of
 * matches; each BetarrayBean holds one match's type, start time, both sides' names and ranks, and
 * its lottery options; each LotteryBean has a status, name and ratio. OrderInfoAdapter renders
 * BetarrayBean rows and LotteryBean grid cells from these.
 */
package com.valrerix.millionproject.been;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Draft order of Url.getOrderInfo: title and the picked matches. */
public class GameWinOrder extends Response<GameWinOrder.DataBean> {

    public static class DataBean {
        private String title;
        private List<BetarrayBean> betarray;

        public String getTitle() { return title; }
        public List<BetarrayBean> getBetarray() { return betarray; }

        public static class BetarrayBean {
            private String abbr;
            private String begintime;
            private String h_cn;
            private String a_cn;
            private String h_rank;
            private String a_rank;
            private List<LotteryBean> lottery;

            public String getAbbr() { return abbr; }
            public String getBegintime() { return begintime; }
            public String getH_cn() { return h_cn; }
            public String getA_cn() { return a_cn; }
            public String getH_rank() { return h_rank; }
            public String getA_rank() { return a_rank; }
            public List<LotteryBean> getLottery() { return lottery; }

            public static class LotteryBean {
                /**
                 * OrderInfoAdapter treats 1 as selected and any other value as not.
                 */
                private int status;
                private String name;
                private String ratio;

                public int getStatus() { return status; }
                public String getName() { return name; }
                public String getRatio() { return ratio; }
            }
        }
    }
}
