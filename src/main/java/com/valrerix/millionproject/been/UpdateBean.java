/*
 * Version reply: DataBean gives the version string, release notes, an is_update int and a nested
 * url object whose only field is the string base. Every field is read-only.
 */
package com.valrerix.millionproject.been;

import com.valrerix.millionproject.http.Response;

/** Newest app version of Url.getNewVersions. */
public class UpdateBean extends Response<UpdateBean.DataBean> {

    public static class DataBean {
        private String versions;
        private String notes;
        private int is_update;
        private UrlBean url;

        public String getVersions() { return versions; }
        public String getNotes() { return notes; }
        public int getIs_update() { return is_update; }
        public UrlBean getUrl() { return url; }

        public static class UrlBean {
            private String base;

            public String getBase() { return base; }
        }
    }
}
