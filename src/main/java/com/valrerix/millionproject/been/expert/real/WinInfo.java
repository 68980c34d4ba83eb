/*
 * Holds one 足彩 plan of an expert: identity and follow status, the plan text, issue and lottery
 * string, the result list, a coin prize object and two row lists. bet_info rows take their fields
 * from FootballOrders, and prizeinfo rows from ResultWinDetail's InfoBeanX, both as empty
 * subclasses. coin reuses ResultWinDetail's PrizeBean, so changes to ResultWinDetail reshape this
 * reply.
 */
package com.valrerix.millionproject.been.expert.real;

import com.valrerix.millionproject.been.expert.FootballOrders;
import com.valrerix.millionproject.been.result.ResultWinDetail;
import com.valrerix.millionproject.http.Response;

import java.util.List;

/** A 足彩 plan of an expert, Url.getSfOrderinfo. */
public class WinInfo extends Response<WinInfo.DataBean> {

    public static class DataBean {
        private int uid;
        private int isme;
        private int focus_status;
        /**
         * Named status here, not lottery_status as in FootballInfo; a missing key reads 0.
         */
        private int status;
        private String logo;
        private String nickname;
        private String title;
        private String content;
        private String push_time;
        private String push_sign;
        private String issue;
        private String lottery_str;
        /**
         * Plain strings, one per entry; null when absent.
         */
        private List<String> result;
        private ResultWinDetail.DataBean.PrizeBean coin;
        private List<BetInfoBean> bet_info;
        private List<PrizeinfoBean> prizeinfo;

        public int getUid() { return uid; }
        public int getIsme() { return isme; }
        public int getFocus_status() { return focus_status; }
        public int getStatus() { return status; }
        public String getLogo() { return logo; }
        public String getNickname() { return nickname; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getPush_time() { return push_time; }
        public String getPush_sign() { return push_sign; }
        public String getIssue() { return issue; }
        public String getLottery_str() { return lottery_str; }
        public List<String> getResult() { return result; }
        public ResultWinDetail.DataBean.PrizeBean getCoin() { return coin; }
        public List<BetInfoBean> getBet_info() { return bet_info; }
        public List<PrizeinfoBean> getPrizeinfo() { return prizeinfo; }

        /**
         * Adds nothing to the FootballOrders row; it only gives this reply its own type.
         */
        public static class BetInfoBean extends FootballOrders.DataBean.NewItemsBean.BetInfoBean {
        }

        public static class PrizeinfoBean extends ResultWinDetail.DataBean.PrizeBean.InfoBeanX {
        }
    }
}
