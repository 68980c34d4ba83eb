/*
 * Profile reply with the user's nickname, head photo, mobile, area, referral and achievement
 * strings, plus one int read as switchX.
 */
package com.valrerix.millionproject.been;

import com.google.gson.annotations.SerializedName;
import com.valrerix.millionproject.http.Response;

/** The user's profile of Url.USER_INFO. */
public class UserInfo extends Response<UserInfo.DataBean> {

    public static class DataBean {
        private String nickname;
        private String photo_head;
        private String mobile;
        private String area;
        private String referral;
        private String achievement;
        @SerializedName("switch")
        private int switchX;

        public String getNickname() { return nickname; }
        public String getPhoto_head() { return photo_head; }
        public String getMobile() { return mobile; }
        public String getArea() { return area; }
        public String getReferral() { return referral; }
        public String getAchievement() { return achievement; }
        public int getSwitchX() { return switchX; }
    }
}
