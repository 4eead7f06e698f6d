package com.talvibex.activity;

import com.talvibex.reconfiguration.activity.coupons.GHMyCouponsActivity;

/**
 * 游戏大厅-兑换记录: my coupons under its older name
 */
public class GameHallHistoyExchangeActivity extends GHMyCouponsActivity {
}
