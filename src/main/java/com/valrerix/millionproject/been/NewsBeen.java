package com.valrerix.millionproject.been;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** News list of Url.NEWS_LIST; DataBean is the news row (title, author, create_time, thumb, id). */
public class NewsBeen extends Response<List<NewsBeen.DataBean>> {

    /**
     * Inherits title, author, create_time and thumb from ReportBean and adds only id, a string.
     */
    public static class DataBean extends Home.DataBean.ReportBean {
        private String id;

        public String getId() { return id; }
    }
}
