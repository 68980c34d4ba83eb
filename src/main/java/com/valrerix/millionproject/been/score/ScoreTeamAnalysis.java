/*
 * Models a team-analysis response whose ranklist holds two tables, all and hg, each a list of
 * rows. AllBean is the table row, with every column as a string. HgBean adds nothing, and
 * ScoreDatabase.ValuesBean also extends AllBean, so a column added here appears in all three row
 * types.
 */
package com.valrerix.millionproject.been.score;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** League tables (all / home-away) of Url.getTeamAnalysis. */
public class ScoreTeamAnalysis extends Response<ScoreTeamAnalysis.DataBean> {

    public static class DataBean {
        private RanklistBean ranklist;

        public RanklistBean getRanklist() { return ranklist; }

        public static class RanklistBean {
            private List<AllBean> all;
            private List<HgBean> hg;

            public List<AllBean> getAll() { return all; }
            public List<HgBean> getHg() { return hg; }

            /** A league table row. */
            public static class AllBean {
                /**
                 * A string, so sorting by it as text puts "10" before "2"; parse it before
                 * ordering.
                 */
                private String ranking;
                private String teamsxname;
                private String win;
                private String draw;
                private String lost;
                private String jq;
                private String sq;
                private String score;

                public String getRanking() { return ranking; }
                public String getTeamsxname() { return teamsxname; }
                public String getWin() { return win; }
                public String getDraw() { return draw; }
                public String getLost() { return lost; }
                public String getJq() { return jq; }
                public String getSq() { return sq; }
                public String getScore() { return score; }
            }

            public static class HgBean extends AllBean {
            }
        }
    }
}
