/*
 * Models a list of 足彩 issues, each DataBean holding an issue string, a date string and its results
 * as a list of strings; ResultWinDetail reuses this DataBean as its info part.
 */
package com.valrerix.millionproject.been.result;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** 足彩 issues with their results, Url.getMatchResults type 3. */
public class ResultWin extends Response<List<ResultWin.DataBean>> {

    public static class DataBean {
        private String issue;
        private String dateof;
        private List<String> results;

        public String getIssue() { return issue; }
        public String getDateof() { return dateof; }
        public List<String> getResults() { return results; }
    }
}
