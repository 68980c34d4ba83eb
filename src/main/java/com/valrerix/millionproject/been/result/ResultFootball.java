/*
 * Models football results grouped by day in the same shape as the schedule response: DataBean,
 * then a per-day MatchlistBean with dateof, weekof and content, then a row type. The row extends
 * the schedule ContentBean, so it inherits the schedule fields and item type, and it adds goal,
 * half and several odds and flat values, all kept as text.
 */
package com.valrerix.millionproject.been.result;

import com.valrerix.millionproject.been.score.ScoreSchedule;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Football results by day, Url.getMatchResults type 1. */
public class ResultFootball extends Response<ResultFootball.DataBean> {

    public static class DataBean {
        private List<MatchlistBean> matchlist;

        public List<MatchlistBean> getMatchlist() { return matchlist; }

        public static class MatchlistBean {
            private String dateof;
            private String weekof;
            private List<ContentBean> content;

            public String getDateof() { return dateof; }
            public String getWeekof() { return weekof; }
            public List<ContentBean> getContent() { return content; }

            /** A schedule match row plus the result columns. */
            public static class ContentBean extends ScoreSchedule.DataBean.MatchlistBean.ContentBean {
                /**
                 * All result columns are strings. Any numeric use needs parsing by the caller and
                 * must cope with null when a value was never set.
                 */
                private String goal;
                private String half;
                private String r_flat;
                private String l_flat;
                private String r_odds;
                private String l_odds;
                private String s_odds;
                private String g_odds;
                private String h_odds;

                public String getGoal() { return goal; }
                public String getHalf() { return half; }
                public String getR_flat() { return r_flat; }
                public String getL_flat() { return l_flat; }
                public String getR_odds() { return r_odds; }
                public String getL_odds() { return l_odds; }
                public String getS_odds() { return s_odds; }
                public String getG_odds() { return g_odds; }
                public String getH_odds() { return h_odds; }
            }
        }
    }
}
