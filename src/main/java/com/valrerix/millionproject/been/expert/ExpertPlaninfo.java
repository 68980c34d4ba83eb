/*
 * Holds one plan page: the expert card in info and the plan itself in planinfo, whose matchinfo
 * carries teams, kickoff, game state, score and bet options. InfoBean and OptionsBean add no
 * fields and take theirs from ExpertDetail and FootballOrders, so edits to those parents change
 * this reply as well. Only getters are declared. Missing objects and lists stay null, so score and
 * options need checks before use.
 */
package com.valrerix.millionproject.been.expert;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** A plan of an expert, Url.xnManitoPlaninfo. */
public class ExpertPlaninfo extends Response<ExpertPlaninfo.DataBean> {

    public static class DataBean {
        private InfoBean info;
        private PlaninfoBean planinfo;

        public InfoBean getInfo() { return info; }
        public PlaninfoBean getPlaninfo() { return planinfo; }

        /**
         * Empty subclass: every field and getter comes from ExpertDetail's InfoBean.
         */
        public static class InfoBean extends ExpertDetail.DataBeanX.DataBean.InfoBean {
        }

        public static class PlaninfoBean {
            private String title;
            private String push_time;
            private String lottery_signname;
            private MatchinfoBean matchinfo;

            public String getTitle() { return title; }
            public String getPush_time() { return push_time; }
            public String getLottery_signname() { return lottery_signname; }
            public MatchinfoBean getMatchinfo() { return matchinfo; }

            public static class MatchinfoBean {
                /**
                 * Kept as a string, like every match field here, so no numeric parsing happens in
                 * this bean.
                 */
                private String num;
                private String l_cn_abbr;
                private String begintime;
                private String h_cn_abbr;
                private String a_cn_abbr;
                private String h_logo;
                private String a_logo;
                private String gamestate;
                /**
                 * Nested object holding the h and g strings; null when the reply leaves it out.
                 */
                private ScoreBean score;
                private List<OptionsBean> options;

                public String getNum() { return num; }
                public String getL_cn_abbr() { return l_cn_abbr; }
                public String getBegintime() { return begintime; }
                public String getH_cn_abbr() { return h_cn_abbr; }
                public String getA_cn_abbr() { return a_cn_abbr; }
                public String getH_logo() { return h_logo; }
                public String getA_logo() { return a_logo; }
                public String getGamestate() { return gamestate; }
                public ScoreBean getScore() { return score; }
                public List<OptionsBean> getOptions() { return options; }

                /**
                 * Adds nothing; each option is a FootballOrders bet-data row under this name.
                 */
                public static class OptionsBean extends FootballOrders.DataBean.NewItemsBean.BetInfoBean.BetDataBean {
                }

                public static class ScoreBean {
                    private String h;
                    private String g;

                    public String getH() { return h; }
                    public String getG() { return g; }
                }
            }
        }
    }
}
