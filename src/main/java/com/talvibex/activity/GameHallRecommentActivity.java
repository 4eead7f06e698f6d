package com.talvibex.activity;

import com.talvibex.reconfiguration.activity.choiceness.GHMoreListActivity;

/**
 * 游戏大厅-推荐: a choiceness module's full list under its older name
 */
public class GameHallRecommentActivity extends GHMoreListActivity {
}
