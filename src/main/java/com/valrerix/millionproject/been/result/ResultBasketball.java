/*
 * Models basketball results grouped by day: DataBean holds matchlist, and each MatchlistBean holds
 * one day's date and weekday strings and its match rows. Each row extends the schedule
 * ContentBean, so it carries everything a schedule row has (teams, scores, odds, item type). It
 * adds four PointsBean groups, each a name with an odds string.
 */
package com.valrerix.millionproject.been.result;

import com.valrerix.millionproject.been.score.ScoreSchedule;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Basketball results by day, Url.getMatchResults type 2. */
public class ResultBasketball extends Response<ResultBasketball.DataBean> {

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

            /** A schedule match row (the tap reads it as one) plus the four result groups. */
            public static class ContentBean extends ScoreSchedule.DataBean.MatchlistBean.ContentBean {
                private PointsBean sfpoints;
                private PointsBean ltpoints;
                private PointsBean gappoints;
                private PointsBean dxpoints;

                public PointsBean getSfpoints() { return sfpoints; }
                public PointsBean getLtpoints() { return ltpoints; }
                public PointsBean getGappoints() { return gappoints; }
                public PointsBean getDxpoints() { return dxpoints; }

                public static class PointsBean {
                    private String name;
                    private String odds;

                    public String getName() { return name; }
                    public String getOdds() { return odds; }
                }
            }
        }
    }
}
