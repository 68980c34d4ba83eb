/*
 * Expert list reply: one DataBean per expert with the id, role, follow flag, logo, nickname,
 * referral, push counts and ratio. The counts and ratio are kept as strings. god_focus is the only
 * field with a setter, so it is the one value the client changes after parsing.
 */
package com.valrerix.millionproject.been;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Expert list of Url.EXPERT / Url.manitoGodRank. */
public class ExpertBeen extends Response<List<ExpertBeen.DataBean>> {

    public static class DataBean {
        private int uid;
        private int rolename;
        private int god_focus;
        private String logo;
        private String nickname;
        private String referral;
        private String push_count;
        private String push_month_count;
        private String ratio;

        public int getUid() { return uid; }
        public int getRolename() { return rolename; }
        public int getGod_focus() { return god_focus; }
        public void setGod_focus(int god_focus) { this.god_focus = god_focus; }
        public String getLogo() { return logo; }
        public String getNickname() { return nickname; }
        public String getReferral() { return referral; }
        public String getPush_count() { return push_count; }
        public String getPush_month_count() { return push_month_count; }
        public String getRatio() { return ratio; }
    }
}
