package com.talvibex.activity;

import com.talvibex.reconfiguration.activity.choiceness.GHChoicenessWrapperActivity;

/**
 * 游戏大厅-兑换列表: the hall's main page (its welfare tab holds the exchanges) under its older name
 */
public class GameHallExchangeListActivity extends GHChoicenessWrapperActivity {
}
