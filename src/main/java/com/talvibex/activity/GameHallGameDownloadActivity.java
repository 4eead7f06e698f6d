package com.talvibex.activity;

import com.talvibex.reconfiguration.activity.download.GHDownloadCenterActivity;

/**
 * 游戏大厅-下载管理: the download centre under its older name
 */
public class GameHallGameDownloadActivity extends GHDownloadCenterActivity {
}
