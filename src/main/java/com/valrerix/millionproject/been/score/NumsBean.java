/*
 * Models the list of 足彩 issue numbers as DataBean entries, each an int serial number plus a
 * client-side checked flag that the setter changes and nothing here resets.
 */
package com.valrerix.millionproject.been.score;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** 足彩 issue numbers of Url.getFourteenCzcal. */
public class NumsBean extends Response<List<NumsBean.DataBean>> {

    public static class DataBean {
        private int serialnum;
        /** Client side: the chosen issue. */
        private boolean checked;

        public int getSerialnum() { return serialnum; }
        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }
    }
}
