/*
 * Models plans on one 足彩 issue: a prize string and a list of MatchesBean entries. Each entry
 * extends ManitoFlow.DataBean, inheriting its fields, and adds four strings of its own. The
 * entry-level prizestr is a separate field from the DataBean-level prizestring.
 */
package com.valrerix.millionproject.been.score;

import com.valrerix.millionproject.been.ManitoFlow;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Expert plans on a 足彩 issue, Url.getFourteenPush. */
public class ScoreWinLoseDetail extends Response<ScoreWinLoseDetail.DataBean> {

    public static class DataBean {
        private String prizestring;
        private List<MatchesBean> matches;

        public String getPrizestring() { return prizestring; }
        public List<MatchesBean> getMatches() { return matches; }

        public static class MatchesBean extends ManitoFlow.DataBean {
            private String hitmn;
            private String label;
            private String issue;
            private String prizestr;

            public String getHitmn() { return hitmn; }
            public String getLabel() { return label; }
            public String getIssue() { return issue; }
            public String getPrizestr() { return prizestr; }
        }
    }
}
