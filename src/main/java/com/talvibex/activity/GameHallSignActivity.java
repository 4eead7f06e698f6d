package com.talvibex.activity;

import com.talvibex.reconfiguration.activity.me.GHTaskCenterActivity;

/**
 * 游戏大厅-签到: the task centre (sign-in and tasks) under its older name
 */
public class GameHallSignActivity extends GHTaskCenterActivity {
}
