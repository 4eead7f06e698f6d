package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/**
 * The screen that HomeActivity builds on: a plug-in screen (BaseActivity) with its action bar and
 * permission handling.
 */
public class HomeParentActivity extends BaseActivity {
}
