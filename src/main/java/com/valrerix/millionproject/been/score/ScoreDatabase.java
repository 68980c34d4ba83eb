/*
 * Models one league's standings: DataBean carries the table rows in values, desc entries pairing a
 * name with a color, a rules string and a list of season numbers. ValuesBean reuses the
 * team-analysis row AllBean, so ranking, team name, win/draw/lost, score and the other table
 * columns come from there. It adds its own color, team logo and total.
 */
package com.valrerix.millionproject.been.score;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** A league's standings of Url.zuqiuScoreRank (type 1). */
public class ScoreDatabase extends Response<ScoreDatabase.DataBean> {

    public static class DataBean {
        private List<ValuesBean> values;
        private List<DescBean> desc;
        private String leaguerules;
        private List<Integer> season;

        public List<ValuesBean> getValues() { return values; }
        public List<DescBean> getDesc() { return desc; }
        public String getLeaguerules() { return leaguerules; }
        public List<Integer> getSeason() { return season; }

        public static class DescBean {
            private String name;
            /**
             * Kept as a string, so any parsing into a colour value happens outside this class.
             */
            private String color;

            public String getName() { return name; }
            public String getColor() { return color; }
        }

        /** A league table row plus zone colour, team logo and games played. */
        public static class ValuesBean extends ScoreTeamAnalysis.DataBean.RanklistBean.AllBean {
            private String color;
            private String teamlogo;
            private String total;

            public String getColor() { return color; }
            public String getTeamlogo() { return teamlogo; }
            public String getTotal() { return total; }
        }
    }
}
