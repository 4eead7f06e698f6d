package com.talvibex.activity;

import com.talvibex.reconfiguration.activity.giftcenter.GHGiftCenterActivity;

/**
 * 游戏大厅-礼包列表: the gift centre under its older name
 */
public class GameHallGiftsListActivity extends GHGiftCenterActivity {
}
