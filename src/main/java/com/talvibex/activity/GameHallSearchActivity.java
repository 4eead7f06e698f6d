package com.talvibex.activity;

import com.talvibex.reconfiguration.activity.search.GHSearchActivity;

/**
 * 游戏大厅-搜索: the search page under its older name
 */
public class GameHallSearchActivity extends GHSearchActivity {
}
