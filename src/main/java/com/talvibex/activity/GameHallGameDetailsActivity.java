package com.talvibex.activity;

import com.ixvonor.gamecenter.compat.GameCenterSchemeActivity;

/**
 * 游戏大厅-游戏详情（新游）
 */
public class GameHallGameDetailsActivity extends GameCenterSchemeActivity {
}
