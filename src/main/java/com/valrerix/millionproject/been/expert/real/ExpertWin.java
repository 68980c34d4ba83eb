/*
 * Holds an expert's 足彩 plan list in the FootballOrders layout. PrizelabelBean, SpeciesMenusBean
 * and OldItemsBean extend the FootballOrders types and keep their fields. NewItemsBean does not,
 * so it declares its whole row itself. New and old rows both carry a CtitleBean with issue and
 * closing time. buy_uid is the only field here with a setter, so code can change it after parsing.
 */
package com.valrerix.millionproject.been.expert.real;

import com.valrerix.millionproject.been.expert.FootballOrders;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/**
 * 足彩 plans of an expert, Url.getSfOrders: the FootballOrders layout (prizelabel, speciesMenus, newItems,
 * oldItems) whose items add an issue title, points and a prize text.
 */
public class ExpertWin extends Response<ExpertWin.DataBean> {

    public static class DataBean {
        private List<PrizelabelBean> prizelabel;
        private List<SpeciesMenusBean> speciesMenus;
        private List<NewItemsBean> newItems;
        private List<OldItemsBean> oldItems;

        public List<PrizelabelBean> getPrizelabel() { return prizelabel; }
        public List<SpeciesMenusBean> getSpeciesMenus() { return speciesMenus; }
        public List<NewItemsBean> getNewItems() { return newItems; }
        public List<OldItemsBean> getOldItems() { return oldItems; }

        public static class PrizelabelBean extends FootballOrders.DataBean.PrizelabelBean {
            /**
             * Adds lottery_status as text to the inherited label fields.
             */
            private String lottery_status;

            public String getLottery_status() { return lottery_status; }
        }

        public static class SpeciesMenusBean extends FootballOrders.DataBean.SpeciesMenusBean {
        }

        /** Issue number and closing time of a 足彩 plan. */
        public static class CtitleBean {
            private String issue;
            private String etime;

            public String getIssue() { return issue; }
            public String getEtime() { return etime; }
        }

        /**
         * Standalone, unlike OldItemsBean: nothing is inherited from FootballOrders, so fields
         * added there do not reach new rows.
         */
        public static class NewItemsBean {
            private int id;
            private int lottery_status;
            private String lottery_str;
            private String points;
            /**
             * A double, so the price arrives as a number; a missing key reads 0.0.
             */
            private double money;
            private int money_status;
            private boolean buy_uid;
            private String falsebonus;
            private CtitleBean ctitle;

            public int getId() { return id; }
            public int getLottery_status() { return lottery_status; }
            public String getLottery_str() { return lottery_str; }
            public String getPoints() { return points; }
            public double getMoney() { return money; }
            public int getMoney_status() { return money_status; }
            public boolean isBuy_uid() { return buy_uid; }
            /**
             * The only setter in this reply's beans; a change stays on this object alone.
             */
            public void setBuy_uid(boolean buy_uid) { this.buy_uid = buy_uid; }
            public String getFalsebonus() { return falsebonus; }
            public CtitleBean getCtitle() { return ctitle; }
        }

        /**
         * Keeps every inherited old-item field and adds the issue title, points and prize text
         * also found on new rows.
         */
        public static class OldItemsBean extends FootballOrders.DataBean.OldItemsBean {
            private String lottery_str;
            private String points;
            private CtitleBean ctitle;

            public String getLottery_str() { return lottery_str; }
            public String getPoints() { return points; }
            public CtitleBean getCtitle() { return ctitle; }
        }
    }
}
