/*
 * Login reply carrying token, push_old_token, signid and an int jump, all read-only through
 * getters.
 */
package com.valrerix.millionproject.been;

import com.valrerix.millionproject.http.Response;

/** Url.LOGIN reply. */
public class Login extends Response<Login.DataBean> {

    public static class DataBean {
        private String token;
        private String push_old_token;
        private String signid;
        private int jump;

        public String getToken() { return token; }
        public String getPush_old_token() { return push_old_token; }
        public String getSignid() { return signid; }
        public int getJump() { return jump; }
    }
}
