/*
 * Models a list of latest results, one DataBean per entry, each with an int type, an issue string,
 * a list of result strings and a ContentBean holding two team abbreviations and a score string.
 */
package com.valrerix.millionproject.been.result;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Latest result of each lottery, Url.getLotteryIndex. */
public class ResultList extends Response<List<ResultList.DataBean>> {

    public static class DataBean {
        private int type;
        private String issue;
        /**
         * Kept as a list of strings, so each result is shown as given, with no numeric checks.
         */
        private List<String> results;
        private ContentBean content;

        public int getType() { return type; }
        public String getIssue() { return issue; }
        public List<String> getResults() { return results; }
        public ContentBean getContent() { return content; }

        public static class ContentBean {
            private String h_cn_abbr;
            private String b_score;
            private String a_cn_abbr;

            public String getH_cn_abbr() { return h_cn_abbr; }
            public String getB_score() { return b_score; }
            public String getA_cn_abbr() { return a_cn_abbr; }
        }
    }
}
