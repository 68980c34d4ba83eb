/*
 * Types the reply's data as a list of message categories, each with its name, latest title and
 * time, and an int count that reads 0 when absent.
 */
package com.valrerix.millionproject.been.mine;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Message categories with their latest message and unread count, Url.getUnreadNum. */
public class MsgCenter extends Response<List<MsgCenter.DataBean>> {

    public static class DataBean {
        private String menuname;
        private String title;
        private String create_time;
        private int count;

        public String getMenuname() { return menuname; }
        public String getTitle() { return title; }
        public String getCreate_time() { return create_time; }
        public int getCount() { return count; }
    }
}
