/*
 * Holds one ranking page: a menu of child types and the ranked expert rows. P2menuBean is not
 * typed into any field here; it is filled through its setters alone. P3menuBean comes from the
 * reply and carries one client-side select flag. Only getters exist for reply fields, so absent
 * lists stay null and absent ints read 0.
 */
package com.valrerix.millionproject.been.expert.rank;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Expert ranking of Url.getManitoRank: child-type menu and rows. */
public class ExpertRank extends Response<ExpertRank.DataBean> {

    public static class DataBean {
        private List<P3menuBean> p3menu;
        private List<RowsBean> rows;

        public List<P3menuBean> getP3menu() { return p3menu; }
        public List<RowsBean> getRows() { return rows; }

        /** Client side: a game-type tab built by RankActivity. */
        public static class P2menuBean {
            /**
             * No value comes from the reply; both fields stay 0 and null until the setters run.
             */
            private int type;
            private String typename;

            public int getType() { return type; }
            public void setType(int type) { this.type = type; }
            public String getTypename() { return typename; }
            public void setTypename(String typename) { this.typename = typename; }
        }

        public static class P3menuBean {
            private int childtype;
            private String ctypename;
            /** Client side: the chosen menu item. */
            private boolean select;

            public int getChildtype() { return childtype; }
            public String getCtypename() { return ctypename; }
            public boolean isSelect() { return select; }
            public void setSelect(boolean select) { this.select = select; }
        }

        public static class RowsBean {
            private int uid;
            private int rolename;
            private String nickname;
            private String logo;
            /**
             * Kept as text, so any sorting or arithmetic on it needs parsing first.
             */
            private String ratio;
            private String lotterytags;

            public int getUid() { return uid; }
            public int getRolename() { return rolename; }
            public String getNickname() { return nickname; }
            public String getLogo() { return logo; }
            public String getRatio() { return ratio; }
            public String getLotterytags() { return lotterytags; }
        }
    }
}
