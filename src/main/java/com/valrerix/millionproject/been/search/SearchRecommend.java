/*
 * Models the hot-search response: one DataBean wrapping a read-only list of word strings.
 */
package com.valrerix.millionproject.been.search;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Hot search words of Url.searchRecom. */
public class SearchRecommend extends Response<SearchRecommend.DataBean> {

    public static class DataBean {
        private List<String> hot;

        public List<String> getHot() { return hot; }
    }
}
