/*
 * Reply for the logged-in user's page. DataBean holds the user's uid, roletype, jump and note
 * count, name and logo, and three counters kept as strings. It also holds four nested blocks: cert
 * with a status and reason text, god with an integral, notice with an id and title, and usergold
 * with an all_gold total. Every field is read-only through getters.
 */
package com.valrerix.millionproject.been;

import com.valrerix.millionproject.http.Response;

/** The logged-in user's page data of Url.USER_DATA. */
public class UserData extends Response<UserData.DataBean> {

    public static class DataBean {
        private int uid;
        private int roletype;
        private int jump;
        private int notecount;
        private String nickname;
        private String logo;
        private String fans_count;
        private String foucus_count;
        private String footprint_view;
        private CertBean cert;
        private GodBean god;
        private NoticeBean notice;
        private UsergoldBean usergold;

        public int getUid() { return uid; }
        public int getRoletype() { return roletype; }
        public int getJump() { return jump; }
        public int getNotecount() { return notecount; }
        public String getNickname() { return nickname; }
        public String getLogo() { return logo; }
        public String getFans_count() { return fans_count; }
        public String getFoucus_count() { return foucus_count; }
        public String getFootprint_view() { return footprint_view; }
        public CertBean getCert() { return cert; }
        public GodBean getGod() { return god; }
        public NoticeBean getNotice() { return notice; }
        public UsergoldBean getUsergold() { return usergold; }

        public static class CertBean {
            /**
             * The int status code comes with reason_text, so callers read the two together.
             */
            private int status;
            private String reason_text;

            public int getStatus() { return status; }
            public String getReason_text() { return reason_text; }
        }

        public static class GodBean {
            private String integral;

            public String getIntegral() { return integral; }
        }

        public static class NoticeBean {
            private int id;
            private String title;

            public int getId() { return id; }
            public String getTitle() { return title; }
        }

        public static class UsergoldBean {
            private String all_gold;

            public String getAll_gold() { return all_gold; }
        }
    }
}
