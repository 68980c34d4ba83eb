/*
 * Types the reply's data as a list of expert rows. The checked flag is not part of the reply: it
 * starts false on every parsed row and changes only through setChecked, so selections for
 * follow-all live on these objects.
 */
package com.valrerix.millionproject.been.expert;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Experts offered to follow, Url.noFocusManito / Url.getBatchFocus. */
public class RecommendFollowBean extends Response<List<RecommendFollowBean.DataBean>> {

    public static class DataBean {
        private int uid;
        private String logo;
        private String nickname;
        /** Client side: ticked for "follow all". */
        private boolean checked;

        public int getUid() { return uid; }
        public String getLogo() { return logo; }
        public String getNickname() { return nickname; }
        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }
    }
}
