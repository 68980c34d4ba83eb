/*
 * Holds the expert home page reply: a header card and a list of that expert's plans. Both sit
 * behind two nested data levels, so callers reach them through getData().getData() before
 * getInfo() or getList(). Only getters are declared, so every value comes from the reply itself.
 * Absent numbers stay 0, and absent strings, lists and objects stay null. ListBean reuses
 * ManitoFlow's match type, so a change there also changes this reply's shape.
 */
package com.valrerix.millionproject.been.expert;

import com.valrerix.millionproject.been.ManitoFlow;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Expert home page of Url.xnManitoHome ({"data":{"data":{"info":{},"list":[]}}}). */
public class ExpertDetail extends Response<ExpertDetail.DataBeanX> {

    /**
     * Outer data level only; the inner DataBean holds the info and list keys.
     */
    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() { return data; }

        public static class DataBean {
            private InfoBean info;
            private List<ListBean> list;

            public InfoBean getInfo() { return info; }
            public List<ListBean> getList() { return list; }

            public static class InfoBean {
                private String nickname;
                private String logo;
                private String referral;
                /**
                 * Numeric, unlike the counters around it, which are strings; a missing key reads
                 * as 0.
                 */
                private int focus;
                private String nearcount;
                private String hitlv;
                private String focuscount;
                private String rmaxred;

                public String getNickname() { return nickname; }
                public String getLogo() { return logo; }
                public String getReferral() { return referral; }
                public int getFocus() { return focus; }
                public String getNearcount() { return nearcount; }
                public String getHitlv() { return hitlv; }
                public String getFocuscount() { return focuscount; }
                public String getRmaxred() { return rmaxred; }
            }

            public static class ListBean {
                private int id;
                private int status;
                private String title;
                private String lottery_status;
                private String push_time;
                /**
                 * Typed with ManitoFlow's nested MatchesInfoBean, so both replies share one match
                 * layout.
                 */
                private ManitoFlow.DataBean.MatchesInfoBean match_info;

                public int getId() { return id; }
                public int getStatus() { return status; }
                public String getTitle() { return title; }
                public String getLottery_status() { return lottery_status; }
                public String getPush_time() { return push_time; }
                public ManitoFlow.DataBean.MatchesInfoBean getMatch_info() { return match_info; }
            }
        }
    }
}
