/*
 * Holds the three strings the feedback page needs, openid, nickname and avatar; each stays null
 * when the reply leaves it out.
 */
package com.valrerix.millionproject.been.mine;

import com.valrerix.millionproject.http.Response;

/** The user's identity for the feedback page, Url.getTxcParams. */
public class FeedbackMsg extends Response<FeedbackMsg.DataBean> {

    public static class DataBean {
        private String openid;
        private String nickname;
        private String avatar;

        public String getOpenid() { return openid; }
        public String getNickname() { return nickname; }
        public String getAvatar() { return avatar; }
    }
}
