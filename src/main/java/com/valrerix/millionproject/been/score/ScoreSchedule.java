/*
 * Models a day-grouped match list: DataBean holds matchlist, each MatchlistBean gives a date, a
 * weekday and its rows, and ContentBean is the row. ContentBean implements MultiItemEntity from
 * the BaseRecyclerViewAdapterHelper library and returns its type field as the item type, so one
 * list can mix match rows and header rows. Header rows are made by client code through setType and
 * setTimeTitle, the only setters here. The football and basketball result models extend this row,
 * so its fields and item type reach them as well.
 */
package com.valrerix.millionproject.been.score;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Match list by day of Url.zuqiuSchedule / Url.lanqiuSchedule. */
public class ScoreSchedule extends Response<ScoreSchedule.DataBean> {

    public static class DataBean {
        private List<MatchlistBean> matchlist;

        public List<MatchlistBean> getMatchlist() { return matchlist; }

        public static class MatchlistBean {
            private String dateof;
            private String weekof;
            private List<ContentBean> content;

            public String getDateof() { return dateof; }
            public String getWeekof() { return weekof; }
            public List<ContentBean> getContent() { return content; }

            /** A match row (type 0) or, built by the client, a day header row (type 1 with timeTitle). */
            public static class ContentBean implements MultiItemEntity {
                /**
                 * Defaults to 0, so a row whose type was never set counts as a match row. Every
                 * value that appears in a list needs a layout registered in the adapter that shows
                 * it.
                 */
                private int type;
                /**
                 * Holds the header text; on a match row it stays null unless the data sets it.
                 */
                private String timeTitle;
                private int id;
                private int single;
                private String num;
                private String l_cn_abbr;
                private String start_time;
                private String game_status;
                private String h_cn_abbr;
                private String a_cn_abbr;
                private String h_logo;
                private String a_logo;
                private String h_order;
                private String a_order;
                private String score;
                private String b_score;
                private String bc_score;
                private String push_count;
                /**
                 * A nested object that is null when not set, so callers reading win, draw or lose
                 * must check it first.
                 */
                private OddsBean odds;

                @Override
                public int getItemType() { return type; }
                public void setType(int type) { this.type = type; }
                public String getTimeTitle() { return timeTitle; }
                public void setTimeTitle(String timeTitle) { this.timeTitle = timeTitle; }
                public int getId() { return id; }
                public int getSingle() { return single; }
                public String getNum() { return num; }
                public String getL_cn_abbr() { return l_cn_abbr; }
                public String getStart_time() { return start_time; }
                public String getGame_status() { return game_status; }
                public String getH_cn_abbr() { return h_cn_abbr; }
                public String getA_cn_abbr() { return a_cn_abbr; }
                public String getH_logo() { return h_logo; }
                public String getA_logo() { return a_logo; }
                public String getH_order() { return h_order; }
                public String getA_order() { return a_order; }
                public String getScore() { return score; }
                public String getB_score() { return b_score; }
                public String getBc_score() { return bc_score; }
                public String getPush_count() { return push_count; }
                public OddsBean getOdds() { return odds; }

                public static class OddsBean {
                    private String win;
                    private String draw;
                    private String lose;

                    public String getWin() { return win; }
                    public String getDraw() { return draw; }
                    public String getLose() { return lose; }
                }
            }
        }
    }
}
