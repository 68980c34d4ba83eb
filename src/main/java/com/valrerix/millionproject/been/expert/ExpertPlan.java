/*
 * Holds an expert's plan as a list of image strings plus the plan_btn flag; a missing list stays
 * null and a missing flag reads false.
 */
package com.valrerix.millionproject.been.expert;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** An expert's plan images of Url.getManitoPlan. */
public class ExpertPlan extends Response<ExpertPlan.DataBean> {

    public static class DataBean {
        private List<String> plan;
        private boolean plan_btn;

        public List<String> getPlan() { return plan; }
        public boolean isPlan_btn() { return plan_btn; }
    }
}
