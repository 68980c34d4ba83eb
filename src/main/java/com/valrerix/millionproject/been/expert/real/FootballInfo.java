/*
 * Holds one football or basketball plan of an expert: the expert's identity and follow status, the
 * plan's title, content and push details, and its bet rows. Each BetInfoBean takes the
 * FootballOrders bet_info fields and adds team logos, score and match status. Only getters are
 * declared, so absent ints read 0 and absent strings and lists stay null.
 */
package com.valrerix.millionproject.been.expert.real;

import com.valrerix.millionproject.been.expert.FootballOrders;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** A football/basketball plan of an expert, Url.getFtOrderinfo / Url.getBkOrderinfo. */
public class FootballInfo extends Response<FootballInfo.DataBean> {

    public static class DataBean {
        private int uid;
        private int rolename;
        private int isme;
        /**
         * Numeric, so a reply without this key reads as 0.
         */
        private int focus_status;
        private int lottery_status;
        private String logo;
        private String nickname;
        private String title;
        private String content;
        private String push_time;
        private String push_sign;
        /**
         * Null when absent, so loops over it need a check.
         */
        private List<BetInfoBean> bet_info;

        public int getUid() { return uid; }
        public int getRolename() { return rolename; }
        public int getIsme() { return isme; }
        public int getFocus_status() { return focus_status; }
        public int getLottery_status() { return lottery_status; }
        public String getLogo() { return logo; }
        public String getNickname() { return nickname; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getPush_time() { return push_time; }
        public String getPush_sign() { return push_sign; }
        public List<BetInfoBean> getBet_info() { return bet_info; }

        /** A bet_info row of FootballOrders plus team logos, score and match status. */
        public static class BetInfoBean extends FootballOrders.DataBean.NewItemsBean.BetInfoBean {
            private String home_logo;
            private String guest_logo;
            /**
             * One string rather than split fields, unlike ExpertPlaninfo's ScoreBean, so any split
             * must parse it.
             */
            private String score;
            private String match_status;

            public String getHome_logo() { return home_logo; }
            public String getGuest_logo() { return guest_logo; }
            public String getScore() { return score; }
            public String getMatch_status() { return match_status; }
        }
    }
}
