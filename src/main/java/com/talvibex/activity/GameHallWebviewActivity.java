package com.talvibex.activity;

import com.talvibex.reconfiguration.webview.GHWebActivity;

/**
 * 游戏大厅-网页: the hall's web page under its older name
 */
public class GameHallWebviewActivity extends GHWebActivity {
}
