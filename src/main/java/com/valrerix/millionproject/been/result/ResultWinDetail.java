/*
 * Models one 足彩 issue in detail: DataBean joins the issue summary (ResultWin's DataBean), a
 * PrizeBean and the list of MatchesBean rows. ScoreWinLose reuses PrizeBean as is and extends
 * MatchesBean with extra match fields, so changes here reach that response too.
 */
package com.valrerix.millionproject.been.result;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** A 足彩 issue's draw, prizes and matches, Url.getFourteenPrize. */
public class ResultWinDetail extends Response<ResultWinDetail.DataBean> {

    public static class DataBean {
        /**
         * Typed as ResultWin.DataBean, so a change to that class changes the shape read here.
         */
        private ResultWin.DataBean info;
        private PrizeBean prize;
        private List<MatchesBean> matches;

        public ResultWin.DataBean getInfo() { return info; }
        public PrizeBean getPrize() { return prize; }
        public List<MatchesBean> getMatches() { return matches; }

        /** Sales (xl), jackpot and prize tiers of an issue. */
        public static class PrizeBean {
            private String xl;
            private String jkpot;
            private List<InfoBeanX> info;

            public String getXl() { return xl; }
            public String getJkpot() { return jkpot; }
            public List<InfoBeanX> getInfo() { return info; }

            /**
             * One prize tier: its name, with stakes and bonus kept as strings.
             */
            public static class InfoBeanX {
                private String name;
                private String stakes;
                private String bonus;

                public String getName() { return name; }
                public String getStakes() { return stakes; }
                public String getBonus() { return bonus; }
            }
        }

        public static class MatchesBean {
            private String listorder;
            private String h_t_cn;
            private String a_t_cn;
            private String full;
            private String result;

            public String getListorder() { return listorder; }
            public String getH_t_cn() { return h_t_cn; }
            public String getA_t_cn() { return a_t_cn; }
            public String getFull() { return full; }
            public String getResult() { return result; }
        }
    }
}
