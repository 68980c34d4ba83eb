package com.valrerix.millionproject.ui.schedule.high;

import com.valrerix.millionproject.ui.schedule.GameScheduleActivity;

public class GameHighScheduleActivity extends GameScheduleActivity {
}
