package com.talvibex.activity;

import com.ixvonor.gamecenter.compat.GameCenterSchemeActivity;
import com.talvibex.reconfiguration.statistics.Page;

/**
 * 游戏大厅-游戏详情（新游）
 */
public class GameHallGameDetailsActivity extends GameCenterSchemeActivity implements Page {
}
