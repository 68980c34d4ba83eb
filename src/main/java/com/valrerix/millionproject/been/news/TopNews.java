/*
 * Models the headline response as a Response whose data is a list of DataBean entries, each with
 * an int user id, an int role value, content text and an update time string, all read-only.
 */
package com.valrerix.millionproject.been.news;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Expert headlines of Url.getManitoHeadlines. */
public class TopNews extends Response<List<TopNews.DataBean>> {

    public static class DataBean {
        private int uid;
        private int rolename;
        private String content;
        private String update_time;

        public int getUid() { return uid; }
        public int getRolename() { return rolename; }
        public String getContent() { return content; }
        public String getUpdate_time() { return update_time; }
    }
}
