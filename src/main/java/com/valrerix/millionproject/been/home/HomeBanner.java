/*
 * Holds a home channel's head: banners and featured matches. Its BannerlistBean is also the parent
 * of IntelligenceData's banner type, so changing fields here changes that reply too. Only getters
 * are declared; absent ints read 0 and absent strings and lists stay null.
 */
package com.valrerix.millionproject.been.home;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Home channel head of Url.getIndexData: banners and featured matches. */
public class HomeBanner extends Response<HomeBanner.DataBean> {

    public static class DataBean {
        private List<BannerlistBean> bannerlist;
        private List<MatchesBean> matches;

        public List<BannerlistBean> getBannerlist() { return bannerlist; }
        public List<MatchesBean> getMatches() { return matches; }

        public static class BannerlistBean {
            private int id;
            /**
             * An int code from the reply; 0 when the key is missing.
             */
            private int jump_status;
            private String pic;
            private String title;

            public int getId() { return id; }
            public int getJump_status() { return jump_status; }
            public String getPic() { return pic; }
            public String getTitle() { return title; }
        }

        public static class MatchesBean {
            private int id;
            /**
             * mt and dateof are kept as text; no date parsing happens here.
             */
            private String mt;
            private String dateof;
            private String h_cn_abbr;
            private String a_cn_abbr;
            /**
             * Scores are strings, so missing values stay null rather than 0.
             */
            private String h_score;
            private String a_score;
            private String hlogo;
            private String alogo;

            public int getId() { return id; }
            public String getMt() { return mt; }
            public String getDateof() { return dateof; }
            public String getH_cn_abbr() { return h_cn_abbr; }
            public String getA_cn_abbr() { return a_cn_abbr; }
            public String getH_score() { return h_score; }
            public String getA_score() { return a_score; }
            public String getHlogo() { return hlogo; }
            public String getAlogo() { return alogo; }
        }
    }
}
