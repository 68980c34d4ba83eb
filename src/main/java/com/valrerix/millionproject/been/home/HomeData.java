/*
 * Types a channel's data as a list of NewsBeen rows, each extended by one lab string that is null
 * when absent.
 */
package com.valrerix.millionproject.been.home;

import com.valrerix.millionproject.been.NewsBeen;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** News rows of a home channel, Url.getNewsData. */
public class HomeData extends Response<List<HomeData.DataBean>> {

    public static class DataBean extends NewsBeen.DataBean {
        private String lab;

        public String getLab() { return lab; }
    }
}
