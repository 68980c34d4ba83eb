/*
 * Models expert search results as one DataBean whose search list holds SearchBean entries, each
 * with an int uid, an int rolename, a name and a logo string. Since rolename is an int, code that
 * shows it needs its own mapping to text.
 */
package com.valrerix.millionproject.been.search;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Experts found by Url.searchManitoUser. */
public class SearchResult extends Response<SearchResult.DataBean> {

    public static class DataBean {
        private List<SearchBean> search;

        public List<SearchBean> getSearch() { return search; }

        public static class SearchBean {
            private int uid;
            private int rolename;
            private String name;
            private String logo;

            public int getUid() { return uid; }
            public int getRolename() { return rolename; }
            public String getName() { return name; }
            public String getLogo() { return logo; }
        }
    }
}
