/*
 * Types the reply's data as a list of ranking entries, each with a name, tags and typevals.
 * typevals reuses Home's StarshopBean for the leading expert, so that bean's fields define this
 * entry too.
 */
package com.valrerix.millionproject.been.expert.rank;

import com.valrerix.millionproject.been.Home;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Ranking overview of Url.getRankIndex: each list with its leading expert. */
public class RankIndex extends Response<List<RankIndex.DataBean>> {

    public static class DataBean {
        private String typename;
        private String tags;
        private Home.DataBean.StarshopBean typevals;

        public String getTypename() { return typename; }
        public String getTags() { return tags; }
        public Home.DataBean.StarshopBean getTypevals() { return typevals; }
    }
}
