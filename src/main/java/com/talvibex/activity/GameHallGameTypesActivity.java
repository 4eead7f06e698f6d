package com.talvibex.activity;

import com.talvibex.reconfiguration.activity.choiceness.GHChoicenessWrapperActivity;

/**
 * 游戏大厅-游戏分类: the hall's main page (its discover tab holds the types) under its older name
 */
public class GameHallGameTypesActivity extends GHChoicenessWrapperActivity {
}
