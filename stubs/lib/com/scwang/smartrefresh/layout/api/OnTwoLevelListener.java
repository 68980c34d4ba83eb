// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.OnTwoLevelListener).
package com.scwang.smartrefresh.layout.api;

public interface OnTwoLevelListener {
    /** @return true to keep the second floor open */
    boolean onTwoLevel(RefreshLayout refreshLayout);
}
