/*
 * Reply with a single value, restcount, held as a String, so callers parse it before doing
 * arithmetic.
 */
package com.valrerix.millionproject.been;

import com.valrerix.millionproject.http.Response;

/** Reply of Url.manitoUserPushOrder: pushes left today. */
public class GamePushResult extends Response<GamePushResult.DataBean> {

    public static class DataBean {
        private String restcount;

        public String getRestcount() { return restcount; }
    }
}
