/*
 * Models a 足彩 issue's state: an int nostart, a prize string, result strings, the match list and a
 * PrizeBean borrowed from ResultWinDetail. Its MatchesBean extends ResultWinDetail's MatchesBean,
 * keeping listorder, team names, full and result. It adds league, start time, logos, ranks and
 * three more strings, so it can be handled wherever the plainer match row is expected.
 */
package com.valrerix.millionproject.been.score;

import com.valrerix.millionproject.been.result.ResultWinDetail;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** A 足彩 issue's matches, results and prizes, Url.getFourteenMatch. */
public class ScoreWinLose extends Response<ScoreWinLose.DataBean> {

    public static class DataBean {
        private int nostart;
        private String prizestring;
        private List<String> results;
        private List<MatchesBean> matches;
        /**
         * Same type as in ResultWinDetail, so prize tiers are read through the same InfoBeanX
         * rows.
         */
        private ResultWinDetail.DataBean.PrizeBean prize;

        public int getNostart() { return nostart; }
        public String getPrizestring() { return prizestring; }
        public List<String> getResults() { return results; }
        public List<MatchesBean> getMatches() { return matches; }
        public ResultWinDetail.DataBean.PrizeBean getPrize() { return prize; }

        public static class MatchesBean extends ResultWinDetail.DataBean.MatchesBean {
            private String league;
            private String begintime;
            private String h_logo;
            private String a_logo;
            private String h_rank;
            private String a_rank;
            private String h;
            private String d;
            private String a;

            public String getLeague() { return league; }
            public String getBegintime() { return begintime; }
            public String getH_logo() { return h_logo; }
            public String getA_logo() { return a_logo; }
            public String getH_rank() { return h_rank; }
            public String getA_rank() { return a_rank; }
            public String getH() { return h; }
            public String getD() { return d; }
            public String getA() { return a; }
        }
    }
}
