/*
 * Holds plans from followed experts in three lists, dynamic, other and history, all with one row
 * type. Each row carries the expert's identity, the plan's price fields, title and push time, and
 * a list of the matches it covers. Only getters exist, so absent lists stay null and absent
 * numbers read as 0.
 */
package com.valrerix.millionproject.been.expert;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Plans of followed experts, Url.getGodDynamic. */
public class FollowDynamic extends Response<FollowDynamic.DataBean> {

    public static class DataBean {
        private List<DynamicBean> dynamic;
        private List<DynamicBean> other;
        /**
         * Same element type as dynamic and other, so code written for one list accepts the others.
         */
        private List<DynamicBean> history;

        public List<DynamicBean> getDynamic() { return dynamic; }
        public List<DynamicBean> getOther() { return other; }
        public List<DynamicBean> getHistory() { return history; }

        public static class DynamicBean {
            private int uid;
            /**
             * An int here, as in ExpertRank, while FollowedBean reads the same key name as a
             * string.
             */
            private int rolename;
            private int money_status;
            private String money;
            private String logo;
            private String nickname;
            private String title;
            private String push_time;
            /**
             * Each entry names a match by num, league and the h_cn and a_cn strings; null when
             * absent.
             */
            private List<PushMatchBean> push_match;

            public int getUid() { return uid; }
            public int getRolename() { return rolename; }
            public int getMoney_status() { return money_status; }
            public String getMoney() { return money; }
            public String getLogo() { return logo; }
            public String getNickname() { return nickname; }
            public String getTitle() { return title; }
            public String getPush_time() { return push_time; }
            public List<PushMatchBean> getPush_match() { return push_match; }

            public static class PushMatchBean {
                private String num;
                private String league;
                private String h_cn;
                private String a_cn;

                public String getNum() { return num; }
                public String getLeague() { return league; }
                public String getH_cn() { return h_cn; }
                public String getA_cn() { return a_cn; }
            }
        }
    }
}
