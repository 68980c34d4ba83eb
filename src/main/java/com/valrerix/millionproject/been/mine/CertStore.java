/*
 * Holds the shop certification form's stored values, all as strings: contact, names, the wxqrcode
 * and sellpic images, region text, area, shopsn and referral. Only getters are declared, so any
 * field missing from the reply stays null, and form code must handle null for each.
 */
package com.valrerix.millionproject.been.mine;

import com.valrerix.millionproject.http.Response;

/** Shop certification form of Url.certStore. */
public class CertStore extends Response<CertStore.DataBean> {

    public static class DataBean {
        private String mobile;
        private String nickname;
        private String wxqrcode;
        private String sellpic;
        private String region_text;
        private String area;
        private String shopsn;
        private String referral;

        public String getMobile() { return mobile; }
        public String getNickname() { return nickname; }
        public String getWxqrcode() { return wxqrcode; }
        public String getSellpic() { return sellpic; }
        public String getRegion_text() { return region_text; }
        public String getArea() { return area; }
        public String getShopsn() { return shopsn; }
        public String getReferral() { return referral; }
    }
}
