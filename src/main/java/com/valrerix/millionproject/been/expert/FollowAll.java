/*
 * Holds followed experts split into three lists, all, experts and gods, whose rows share one
 * layout: ExpertBeen's DataBean plus push_now and redstr. ExpertsBean and GodsBean add no fields,
 * so the three lists differ only in element type.
 */
package com.valrerix.millionproject.been.expert;

import com.valrerix.millionproject.been.ExpertBeen;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Followed experts of Url.getAllFocus in three tabs; each row is an expert card. */
public class FollowAll extends Response<FollowAll.DataBean> {

    public static class DataBean {
        private List<AllBean> all;
        private List<ExpertsBean> experts;
        private List<GodsBean> gods;

        public List<AllBean> getAll() { return all; }
        public List<ExpertsBean> getExperts() { return experts; }
        public List<GodsBean> getGods() { return gods; }

        /**
         * Inherits every ExpertBeen.DataBean field; the two strings here are the only additions.
         */
        public static class AllBean extends ExpertBeen.DataBean {
            private String push_now;
            private String redstr;

            public String getPush_now() { return push_now; }
            public String getRedstr() { return redstr; }
        }

        public static class ExpertsBean extends AllBean {
        }

        public static class GodsBean extends AllBean {
        }
    }
}
