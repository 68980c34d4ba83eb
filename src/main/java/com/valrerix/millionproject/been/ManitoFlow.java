/*
 * Plan feed reply: a list of plan cards, each with its author (uid, rolename, logo, nickname),
 * title, game type, hit and rednum counts, status codes, price fields, two purchase flags, times,
 * a tag, a fourteen_info block and a matches_info list. DataBean is public and static so other
 * plan replies can extend it, and MatchesInfoBean serves as the match type of other plan lists.
 * Only buy_uid has a setter, so it is the one card field that changes after parsing.
 */
package com.valrerix.millionproject.been;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Plan feed of Url.getManitoFlow / Url.getFreeOrders; DataBean is the plan card other feeds extend. */
public class ManitoFlow extends Response<List<ManitoFlow.DataBean>> {

    public static class DataBean {
        private int id;
        private int uid;
        private int rolename;
        private String logo;
        private String nickname;
        private String title;
        private int game_type;
        private int hit;
        private int rednum;
        private int status;
        private int money_status;
        /**
         * money is a String while money_status is an int, so code comparing prices must parse
         * money first.
         */
        private String money;
        private boolean buy_my;
        private boolean buy_uid;
        private String format_time;
        private String push_time;
        private String tag;
        private FourteenInfoBean fourteen_info;
        private List<MatchesInfoBean> matches_info;

        public int getId() { return id; }
        public int getUid() { return uid; }
        public int getRolename() { return rolename; }
        public String getLogo() { return logo; }
        public String getNickname() { return nickname; }
        public String getTitle() { return title; }
        public int getGame_type() { return game_type; }
        public int getHit() { return hit; }
        public int getRednum() { return rednum; }
        public int getStatus() { return status; }
        public int getMoney_status() { return money_status; }
        public String getMoney() { return money; }
        public boolean isBuy_my() { return buy_my; }
        public boolean isBuy_uid() { return buy_uid; }
        /**
         * The only mutator on the card; every other field keeps its parsed value.
         */
        public void setBuy_uid(boolean buy_uid) { this.buy_uid = buy_uid; }
        public String getFormat_time() { return format_time; }
        public String getPush_time() { return push_time; }
        public String getTag() { return tag; }
        public FourteenInfoBean getFourteen_info() { return fourteen_info; }
        public List<MatchesInfoBean> getMatches_info() { return matches_info; }

        public static class FourteenInfoBean {
            private String issue;
            private String l_cn_abbr;

            public String getIssue() { return issue; }
            public String getL_cn_abbr() { return l_cn_abbr; }
        }

        /** A match of a plan (also the match_info/matchinfo of other plan lists). */
        public static class MatchesInfoBean {
            /**
             * Match number and date are kept as the strings received, with no parsing.
             */
            private String num;
            private String dateof;
            private String l_cn_abbr;
            private String h_cn_abbr;
            private String a_cn_abbr;

            public String getNum() { return num; }
            public String getDateof() { return dateof; }
            public String getL_cn_abbr() { return l_cn_abbr; }
            public String getH_cn_abbr() { return h_cn_abbr; }
            public String getA_cn_abbr() { return a_cn_abbr; }
        }
    }
}
