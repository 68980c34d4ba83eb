/*
 * Holds the certified expert's page head behind two data levels, so callers reach the card through
 * getData().getData().getInfo(). The card mixes text counters (ordercount, fanscount, focuscount,
 * integral) with the int fields focus and isme, the boolean plan_btn, and a nested auinfo holding
 * auname. Only getters are declared; absent ints read 0, the boolean reads false and objects stay
 * null.
 */
package com.valrerix.millionproject.been.expert.real;

import com.valrerix.millionproject.http.Response;

/** Certified expert's page head of Url.realManitoPlaninfo ({"data":{"data":{"info":{}}}}). */
public class ExpertReal extends Response<ExpertReal.DataBeanX> {

    /**
     * Outer level only; all page data sits under its data field.
     */
    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() { return data; }

        public static class DataBean {
            private InfoBean info;

            public InfoBean getInfo() { return info; }

            public static class InfoBean {
                private String nickname;
                private String logo;
                private String referral;
                private String rolestr;
                private String wximage;
                private int focus;
                private int isme;
                private boolean plan_btn;
                private String ordercount;
                private String fanscount;
                private String focuscount;
                private String integral;
                /**
                 * Null when the reply omits it, so getAuinfo().getAuname() needs a null check
                 * first.
                 */
                private AuinfoBean auinfo;

                public String getNickname() { return nickname; }
                public String getLogo() { return logo; }
                public String getReferral() { return referral; }
                public String getRolestr() { return rolestr; }
                public String getWximage() { return wximage; }
                public int getFocus() { return focus; }
                public int getIsme() { return isme; }
                public boolean isPlan_btn() { return plan_btn; }
                public String getOrdercount() { return ordercount; }
                public String getFanscount() { return fanscount; }
                public String getFocuscount() { return focuscount; }
                public String getIntegral() { return integral; }
                public AuinfoBean getAuinfo() { return auinfo; }

                public static class AuinfoBean {
                    private String auname;

                    public String getAuname() { return auname; }
                }
            }
        }
    }
}
