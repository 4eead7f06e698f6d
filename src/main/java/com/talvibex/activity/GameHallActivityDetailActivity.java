package com.talvibex.activity;

import com.talvibex.reconfiguration.activity.discover.ContentDisplayActivity;

/**
 * 游戏大厅-活动详情: an activity's (news item's) content under its older name; the item's id comes
 * as "id"
 */
public class GameHallActivityDetailActivity extends ContentDisplayActivity {
}
