/*
 * Types the reply's data as a list of Home star shops, each extended by one tip string that is
 * null when absent.
 */
package com.valrerix.millionproject.been.expert.star;

import com.valrerix.millionproject.been.Home;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Star shops of Url.getStartShopall. */
public class ExpertStar extends Response<List<ExpertStar.DataBean>> {

    public static class DataBean extends Home.DataBean.StarshopBean {
        private String tip;

        public String getTip() { return tip; }
    }
}
