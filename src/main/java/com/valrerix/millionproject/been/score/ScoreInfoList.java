/*
 * Models a list of plans on one match. Each DataBean extends ManitoFlow.DataBean, so everything
 * the parent carries comes with each entry, and adds two strings, a game_status boolean and a
 * matchinfo of ManitoFlow's match type.
 */
package com.valrerix.millionproject.been.score;

import com.valrerix.millionproject.been.ManitoFlow;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Expert plans on a match, Url.getZuqiuPlan. */
public class ScoreInfoList extends Response<List<ScoreInfoList.DataBean>> {

    public static class DataBean extends ManitoFlow.DataBean {
        private String label7;
        private String single;
        private boolean game_status;
        private ManitoFlow.DataBean.MatchesInfoBean matchinfo;

        public String getLabel7() { return label7; }
        public String getSingle() { return single; }
        public boolean isGame_status() { return game_status; }
        public ManitoFlow.DataBean.MatchesInfoBean getMatchinfo() { return matchinfo; }
    }
}
