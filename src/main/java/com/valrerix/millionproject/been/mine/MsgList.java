/*
 * Types the reply's data as a list of message rows. Each row has an id, a manito_uid and a
 * rolename, all ints that read 0 when absent, plus title, description and creation time strings.
 */
package com.valrerix.millionproject.been.mine;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Messages of a category, Url.getListNotice. */
public class MsgList extends Response<List<MsgList.DataBean>> {

    public static class DataBean {
        private int id;
        private int manito_uid;
        private int rolename;
        private String title;
        private String description;
        private String create_time;

        public int getId() { return id; }
        public int getManito_uid() { return manito_uid; }
        public int getRolename() { return rolename; }
        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public String getCreate_time() { return create_time; }
    }
}
