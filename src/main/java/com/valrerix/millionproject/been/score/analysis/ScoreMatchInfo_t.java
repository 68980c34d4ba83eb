/*
 * Models the head data of one match as a Response with a single DataBean: league abbreviation and
 * id, start time, status, both teams' ids, full and short names, logos, two score strings and a
 * push count. The ids are ints while scores, status and counts stay strings, so code that uses the
 * strings as numbers must parse them and allow for null.
 */
package com.valrerix.millionproject.been.score.analysis;

import com.valrerix.millionproject.http.Response;

/** A match's head data, Url.getMatchInfo. */
public class ScoreMatchInfo_t extends Response<ScoreMatchInfo_t.DataBean> {

    public static class DataBean {
        private String num;
        private String l_cn_abbr;
        private int league_id;
        private String begintime;
        private String match_status;
        /**
         * Ints default to 0 when not set, so a 0 here cannot be told apart from a missing id.
         */
        private int h_id_dc;
        private int a_id_dc;
        private String h_cn;
        private String a_cn;
        private String h_cn_abbr;
        private String a_cn_abbr;
        private String h_logo;
        private String a_logo;
        private String b_score;
        private String bc_score;
        private String push_count;

        public String getNum() { return num; }
        public String getL_cn_abbr() { return l_cn_abbr; }
        public int getLeague_id() { return league_id; }
        public String getBegintime() { return begintime; }
        public String getMatch_status() { return match_status; }
        public int getH_id_dc() { return h_id_dc; }
        public int getA_id_dc() { return a_id_dc; }
        public String getH_cn() { return h_cn; }
        public String getA_cn() { return a_cn; }
        public String getH_cn_abbr() { return h_cn_abbr; }
        public String getA_cn_abbr() { return a_cn_abbr; }
        public String getH_logo() { return h_logo; }
        public String getA_logo() { return a_logo; }
        public String getB_score() { return b_score; }
        public String getBc_score() { return bc_score; }
        public String getPush_count() { return push_count; }
    }
}
