package com.valrerix.millionproject.been.score.analysis;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Coming matches of the home and the away team, Url.getFutureMatches. */
public class Next3Data extends Response<Next3Data.DataBean> {

    public static class DataBean {
        private List<HomeBean> home;
        private List<AwayBean> away;

        public List<HomeBean> getHome() { return home; }
        public List<AwayBean> getAway() { return away; }

        /** A coming match: the analysis row plus days to go. */
        public static class HomeBean extends HistoryData.DataBean.MatchesBean {
            /**
             * xdays is a string; parse it before comparing or sorting by days.
             */
            private String xdays;

            public String getXdays() { return xdays; }
        }

        /**
         * Adds nothing: away rows are HomeBean rows under another type and also carry xdays.
         */
        public static class AwayBean extends HomeBean {
        }
    }
}
