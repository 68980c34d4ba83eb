package com.valrerix.millionproject.been.score.analysis.database;

import com.contrarywind.interfaces.IPickerViewData;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Seasons and rounds of a league, Url.zuqiuScoreRank (type 2). */
public class ScheduleBean extends Response<ScheduleBean.DataBean> {

    public static class DataBean {
        /**
         * season is a list of integers, as in ScoreDatabase.
         */
        private List<Integer> season;
        private List<RoundsBean> rounds;

        public List<Integer> getSeason() { return season; }
        public List<RoundsBean> getRounds() { return rounds; }

        /** A round; rounds and rounds_order go back to the server as they came. */
        public static class RoundsBean implements IPickerViewData {
            private String rounds;
            private String rounds_order;
            private String rounds_name;

            public String getRounds() { return rounds; }
            public String getRounds_order() { return rounds_order; }
            public String getRounds_name() { return rounds_name; }

            @Override
            public String getPickerViewText() { return rounds_name; }
        }
    }
}
