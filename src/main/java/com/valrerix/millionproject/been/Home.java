/*
 * Home has no fields of its own and only groups the home page's row types. ReportBean is the base
 * of NewsBeen.DataBean and, through it, of related-article rows. StarshopBean and WeekmenusBean
 * are separate row shapes with their own fields.
 */
package com.valrerix.millionproject.been;

/** Home page rows: news report, star shop and week menu items. */
public class Home {

    public static class DataBean {

        /**
         * Extended by NewsBeen.DataBean, so changing these fields changes the news rows and what
         * NewsAdapter binds.
         */
        public static class ReportBean {
            private String title;
            private String author;
            private String create_time;
            private String thumb;

            public String getTitle() { return title; }
            public String getAuthor() { return author; }
            public String getCreate_time() { return create_time; }
            public String getThumb() { return thumb; }
        }

        public static class StarshopBean {
            private int uid;
            private int rolename;
            private int rednum;
            private String logo;
            private String nickname;
            private String recent;

            public int getUid() { return uid; }
            public int getRolename() { return rolename; }
            public int getRednum() { return rednum; }
            public String getLogo() { return logo; }
            public String getNickname() { return nickname; }
            public String getRecent() { return recent; }
        }

        public static class WeekmenusBean {
            private boolean selected;
            private String typename;

            /**
             * The boolean is read through getSelected rather than isSelected.
             */
            public boolean getSelected() { return selected; }
            public String getTypename() { return typename; }
        }
    }
}
