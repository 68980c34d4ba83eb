/*
 * Models one round's matches grouped by day: DataBean holds values, and each ValuesBean gives a
 * date, a weekday and its content rows. ContentBean follows the same pattern as ScoreSchedule's
 * row. It implements MultiItemEntity with its type field as the item type, and it offers setType
 * and setTimeTitle so client code can create day header rows in the same list.
 */
package com.valrerix.millionproject.been.score.analysis.database;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** A round's matches by day, Url.getScheduleItems. */
public class ScheduleList extends Response<ScheduleList.DataBean> {

    public static class DataBean {
        private List<ValuesBean> values;

        public List<ValuesBean> getValues() { return values; }

        public static class ValuesBean {
            private String dateof;
            private String weekof;
            private List<ContentBean> content;

            public String getDateof() { return dateof; }
            public String getWeekof() { return weekof; }
            public List<ContentBean> getContent() { return content; }

            /** A match row (type 0) or, built by the client, a day header row (type 1 with timeTitle). */
            public static class ContentBean implements MultiItemEntity {
                /**
                 * Defaults to 0, so rows from the data count as match rows unless type is set. It
                 * is the value the adapter uses to pick a layout.
                 */
                private int type;
                private String timeTitle;
                private String stime;
                private String hname;
                private String gname;
                private String hlogo;
                private String alogo;
                private String hscore;
                private String gscore;

                @Override
                public int getItemType() { return type; }
                public void setType(int type) { this.type = type; }
                public String getTimeTitle() { return timeTitle; }
                public void setTimeTitle(String timeTitle) { this.timeTitle = timeTitle; }
                public String getStime() { return stime; }
                public String getHname() { return hname; }
                public String getGname() { return gname; }
                public String getHlogo() { return hlogo; }
                public String getAlogo() { return alogo; }
                public String getHscore() { return hscore; }
                public String getGscore() { return gscore; }
            }
        }
    }
}
