/*
 * Holds the gold balance as three strings, allgold, bring_gold and no_bring_gold, so any sum or
 * comparison needs parsing first.
 */
package com.valrerix.millionproject.been.mine;

import com.valrerix.millionproject.http.Response;

/** Gold balance of Url.getUserGold. */
public class Wallet extends Response<Wallet.DataBean> {

    public static class DataBean {
        private String allgold;
        private String bring_gold;
        private String no_bring_gold;

        public String getAllgold() { return allgold; }
        public String getBring_gold() { return bring_gold; }
        public String getNo_bring_gold() { return no_bring_gold; }
    }
}
