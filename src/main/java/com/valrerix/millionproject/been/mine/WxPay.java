/*
 * Holds the prepay reply fields prepayid, noncestr, timestamp and sign, all as strings, so even
 * the timestamp needs parsing for arithmetic; each is null if the reply omits it.
 */
package com.valrerix.millionproject.been.mine;

import com.valrerix.millionproject.http.Response;

/** WeChat prepay order of Url.wePayAppCall. */
public class WxPay extends Response<WxPay.DataBean> {

    public static class DataBean {
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPrepayid() { return prepayid; }
        public String getNoncestr() { return noncestr; }
        public String getTimestamp() { return timestamp; }
        public String getSign() { return sign; }
    }
}
