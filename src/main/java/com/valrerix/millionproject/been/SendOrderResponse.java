/*
 * Reply with a single order number, ordersn, kept as a String.
 */
package com.valrerix.millionproject.been;

import com.valrerix.millionproject.http.Response;

/** Url.betManitoPushorder reply: the draft order number. */
public class SendOrderResponse extends Response<SendOrderResponse.DataBean> {

    public static class DataBean {
        private String ordersn;

        public String getOrdersn() { return ordersn; }
    }
}
