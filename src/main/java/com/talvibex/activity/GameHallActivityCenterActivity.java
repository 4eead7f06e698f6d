package com.talvibex.activity;

import com.talvibex.reconfiguration.activity.activecenter.GHNewsCenterActivity;

/**
 * 游戏大厅-活动中心: the news and activity centre under its older name
 */
public class GameHallActivityCenterActivity extends GHNewsCenterActivity {
}
