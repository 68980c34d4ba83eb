package com.valrerix.millionproject.ui.schedule.basketball;

import com.valrerix.millionproject.ui.schedule.GameScheduleActivity;

public class BasketballScheduleActivity extends GameScheduleActivity {
}
