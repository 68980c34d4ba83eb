/*
 * Models recent matches for both sides: DataBean has a home part and an away part, each with a
 * totals object and a list of match rows. All four nested types extend HistoryData's
 * AllMatchesBean or MatchesBean without adding fields. They therefore carry exactly the
 * head-to-head shape, and code written against HistoryData's types accepts either side.
 */
package com.valrerix.millionproject.been.score.analysis;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Recent matches of the home and the away team, Url.getHomeAway. */
public class History10Data extends Response<History10Data.DataBean> {

    public static class DataBean {
        private HomeBean home;
        private AwayBean away;

        public HomeBean getHome() { return home; }
        public AwayBean getAway() { return away; }

        public static class HomeBean {
            private AllMatchesBean all_matches;
            private List<MatchesBean> matches;

            public AllMatchesBean getAll_matches() { return all_matches; }
            public List<MatchesBean> getMatches() { return matches; }

            public static class AllMatchesBean extends HistoryData.DataBean.AllMatchesBean {
            }

            public static class MatchesBean extends HistoryData.DataBean.MatchesBean {
            }
        }

        public static class AwayBean {
            private AllMatchesBeanX all_matches;
            private List<MatchesBeanX> matches;

            public AllMatchesBeanX getAll_matches() { return all_matches; }
            public List<MatchesBeanX> getMatches() { return matches; }

            public static class AllMatchesBeanX extends HistoryData.DataBean.AllMatchesBean {
            }

            public static class MatchesBeanX extends HistoryData.DataBean.MatchesBean {
            }
        }
    }
}
