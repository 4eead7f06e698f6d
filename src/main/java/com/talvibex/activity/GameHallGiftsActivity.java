package com.talvibex.activity;

import com.talvibex.reconfiguration.activity.giftcenter.GHGiftCenterActivity;

/**
 * 游戏大厅-礼包: the gift centre under its older name
 */
public class GameHallGiftsActivity extends GHGiftCenterActivity {
}
