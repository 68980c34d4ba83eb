/*
 * Models the response that lists 足彩 issues, each holding its matches, as a Response whose data is
 * a list of DataBean. The server fields have only getters. The mutable part is each match's
 * gameItems list and the GameItem objects in it: client code sets their type, item text and
 * checked flag, so a screen can track which options were picked.
 */
package com.valrerix.millionproject.been.mine.game;

import com.valrerix.millionproject.http.Response;

import java.util.ArrayList;
import java.util.List;

/** 足彩 issues with their matches to pick from, Url.fourczcalMatch. */
public class MatchWin extends Response<List<MatchWin.DataBean>> {

    /**
     * One issue, with its serial number and the matches under it in content. The other fields are
     * passed through as they come.
     */
    public static class DataBean {
        private int serialnum;
        private int rema;
        private String bytime;
        private List<ContentBean> content;

        public int getSerialnum() { return serialnum; }
        public int getRema() { return rema; }
        public String getBytime() { return bytime; }
        public List<ContentBean> getContent() { return content; }

        public static class ContentBean {
            private int listorder;
            private String id;
            private String league;
            private String begintime;
            private String h_cn;
            private String a_cn;
            private String h_rank;
            private String a_rank;
            private String h;
            private String d;
            private String a;
            /** Client side: the 胜/平/负 options of this match. */
            private List<GameItem> gameItems = new ArrayList<>();

            public int getListorder() { return listorder; }
            public String getId() { return id; }
            public String getLeague() { return league; }
            public String getBegintime() { return begintime; }
            public String getH_cn() { return h_cn; }
            public String getA_cn() { return a_cn; }
            public String getH_rank() { return h_rank; }
            public String getA_rank() { return a_rank; }
            public String getH() { return h; }
            public String getD() { return d; }
            public String getA() { return a; }
            /**
             * Returns the field itself, not a copy, so items a caller adds stay on this match. On
             * a newly built object it starts as an empty list.
             */
            public List<GameItem> getGameItems() { return gameItems; }

            /** Client side: one option (type 0 胜, 1 平, 2 负) with its odds. */
            public static class GameItem {
                private int type;
                private String item;
                /**
                 * Selection state kept only on the client. Nothing in this class clears it, so a
                 * reused GameItem keeps its last value.
                 */
                private boolean checked;

                public int getType() { return type; }
                public void setType(int type) { this.type = type; }
                public String getItem() { return item; }
                public void setItem(String item) { this.item = item; }
                public boolean isChecked() { return checked; }
                public void setChecked(boolean checked) { this.checked = checked; }
            }
        }
    }
}
