package com.ixvonor.gamecenter.ui.components.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The game centre's tab row over a ViewPager (a game's detail and gift tabs).
 */
public class MangoGamesTabLayout extends SmartTabLayout {

    public MangoGamesTabLayout(Context context) {
        super(context);
    }

    public MangoGamesTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MangoGamesTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
