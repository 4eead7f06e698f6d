package com.cyvenor.ui.me.setting;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.activity.SettingActivity;

/**
 * The settings screen under the name and route that the Me tab and the web pages use: the app's
 * settings activity (cache, downloads, push, sign-out).
 */
@Route(path = "/mgtv/MeSettingActivity")
public class MeSettingActivity extends SettingActivity {
}
