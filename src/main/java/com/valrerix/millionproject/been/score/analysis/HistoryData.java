/*
 * Models head-to-head data: a totals object and a list of past match rows. AllMatchesBean and
 * MatchesBean are the base types for History10Data's home and away types, and MatchesBean is also
 * the base of Next3Data's rows. Their fields therefore define what those responses can hold, and a
 * change here reaches all of them.
 */
package com.valrerix.millionproject.been.score.analysis;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Head-to-head matches and totals, Url.getHistoryMatchs; its row and totals serve the other analysis lists. */
public class HistoryData extends Response<HistoryData.DataBean> {

    public static class DataBean {
        private AllMatchesBean all_matches;
        private List<MatchesBean> matches;

        public AllMatchesBean getAll_matches() { return all_matches; }
        public List<MatchesBean> getMatches() { return matches; }

        public static class AllMatchesBean {
            /**
             * Counts arrive as strings. Adding them, for example win 3 plus draw 2 plus lost 1 for
             * 6 games, needs Integer.parseInt on each, which throws on null or non-numeric text.
             */
            private String winCount;
            private String drawCount;
            private String lostCount;
            private String hwin;
            private String hdraw;
            private String hlose;

            public String getWinCount() { return winCount; }
            public String getDrawCount() { return drawCount; }
            public String getLostCount() { return lostCount; }
            public String getHwin() { return hwin; }
            public String getHdraw() { return hdraw; }
            public String getHlose() { return hlose; }
        }

        /** A past match (rstatus 1 胜, 2 平, 3 负). */
        public static class MatchesBean {
            private String stime;
            private String simplegbname;
            private int league;
            private int hid;
            private int gid;
            private String hsxname;
            private String gsxname;
            private String hscore;
            private String gscore;
            /**
             * Only 1, 2 and 3 have a stated meaning. Code that maps this to a label should handle
             * any other value, including 0 when the field was never set.
             */
            private int rstatus;

            public String getStime() { return stime; }
            public String getSimplegbname() { return simplegbname; }
            public int getLeague() { return league; }
            public int getHid() { return hid; }
            public int getGid() { return gid; }
            public String getHsxname() { return hsxname; }
            public String getGsxname() { return gsxname; }
            public String getHscore() { return hscore; }
            public String getGscore() { return gscore; }
            public int getRstatus() { return rstatus; }
        }
    }
}
