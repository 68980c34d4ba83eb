/*
 * Holds the followed-expert strip: a count and the experts themselves. The more flag is not in the
 * reply. It defaults to false and only setMore changes it, marking a row as the tile at the end of
 * the row.
 */
package com.valrerix.millionproject.been.expert;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Experts the user follows, Url.yesFocusManito. */
public class FollowedBean extends Response<FollowedBean.DataBean> {

    public static class DataBean {
        /**
         * Read as its own key, not derived from focus_list's size.
         */
        private int focus_count;
        private List<FocusListBean> focus_list;

        public int getFocus_count() { return focus_count; }
        public List<FocusListBean> getFocus_list() { return focus_list; }

        public static class FocusListBean {
            private int uid;
            private String rolename;
            private String logo;
            private String nickname;
            /** Client side: the "more" tile at the end of the row. */
            private boolean more;

            public int getUid() { return uid; }
            public String getRolename() { return rolename; }
            public String getLogo() { return logo; }
            public String getNickname() { return nickname; }
            public boolean isMore() { return more; }
            public void setMore(boolean more) { this.more = more; }
        }
    }
}
