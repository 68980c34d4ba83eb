/*
 * Holds the expert tab's head: a banner list and a star-shop list. Both element types are empty
 * subclasses of HomeBanner and Home types, so they share those layouts, and any field added there
 * appears here too.
 */
package com.valrerix.millionproject.been.expert;

import com.valrerix.millionproject.been.Home;
import com.valrerix.millionproject.been.home.HomeBanner;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Expert tab head of Url.getIntelligenceData: banners and star shops. */
public class IntelligenceData extends Response<IntelligenceData.DataBean> {

    public static class DataBean {
        private List<BannerlistBean> bannerlist;
        private List<StarshopBean> starshop;

        public List<BannerlistBean> getBannerlist() { return bannerlist; }
        public List<StarshopBean> getStarshop() { return starshop; }

        public static class BannerlistBean extends HomeBanner.DataBean.BannerlistBean {
        }

        public static class StarshopBean extends Home.DataBean.StarshopBean {
        }
    }
}
