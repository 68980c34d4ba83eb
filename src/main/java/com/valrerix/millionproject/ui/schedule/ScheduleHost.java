package com.valrerix.millionproject.ui.schedule;

import com.valrerix.millionproject.been.SelectedBeen;

import java.util.HashMap;
import java.util.List;

/** The selection members EveryDayPlayAdapter and PopupMoreChoice call on the 中低赔 screen hosting them (GameScheduleActivity, GameSchedule2Activity). */
public interface ScheduleHost {
    /**
     * Keyed by match id, then by play type, each holding that play's picks.
     */
    HashMap<Integer, HashMap<String, List<SelectedBeen>>> getSelectList();

    void addSelectList(SelectedBeen selectedBeen);

    void removeSelectList(SelectedBeen selectedBeen);

    /**
     * Called after the selection changes so the host redraws its list.
     */
    void notifyEveryDayPalyData();
}
