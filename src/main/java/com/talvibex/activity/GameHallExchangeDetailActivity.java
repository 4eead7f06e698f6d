package com.talvibex.activity;

import com.talvibex.reconfiguration.activity.gift.GiftDetailActivity;

/**
 * 游戏大厅-兑换详情: a gift's detail under its older name
 */
public class GameHallExchangeDetailActivity extends GiftDetailActivity {
}
