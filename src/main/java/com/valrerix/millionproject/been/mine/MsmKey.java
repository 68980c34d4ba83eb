package com.valrerix.millionproject.been.mine;

import com.valrerix.millionproject.http.Response;

/** Url.bwAppCode reply: the key that goes with the SMS code. */
public class MsmKey extends Response<MsmKey.DataBean> {

    /**
     * key is text and goes with the SMS code request.
     */
    public static class DataBean {
        private String key;

        public String getKey() { return key; }
    }
}
