package com.ixvonor.gamecenter.ui.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.ixvonor.gamecenter.ui.channel.fragment.MangoGamesChannelFragment;
import com.ixvonor.gamecenter.ui.components.FragmentTabHost;
import com.ixvonor.gamecenter.ui.personal.fragment.MangoGamesUserFragment;
import com.ixvonor.gamecenter.ui.rank.fragment.MangoGamesRankFragment;

/**
 * The game centre's main page: a bottom tab bar over its three sections, the game channels (0),
 * the rankings (1) and the user's own page (2). Each section is made the first time its tab shows.
 */
public class MangoGamesMainFragment extends MangoGamesBaseFragment {

    private static final int[] TAB_NAMES = {R.string.game_center_main_tab_channel,
            R.string.game_center_main_tab_rank, R.string.game_center_main_tab_user};

    private FragmentTabHost mTabHost;

    public static MangoGamesMainFragment newInstance() {
        return new MangoGamesMainFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_main;
    }

    @Override
    protected void onInitializeUI() {
        mTabHost = findViewById(R.id.fth_main_tab_host);
        mTabHost.setUp(getChildFragmentManager());
        mTabHost.addTabContent(MangoGamesChannelFragment.TAG, MangoGamesChannelFragment.class, null);
        mTabHost.addTabContent(MangoGamesRankFragment.TAG, MangoGamesRankFragment.class, null);
        mTabHost.addTabContent(MangoGamesUserFragment.TAG, MangoGamesUserFragment.class, null);
        mTabHost.setUpTab(new FragmentTabHost.TabProvider() {
            @Override
            public int getCount() {
                return TAB_NAMES.length;
            }

            @Override
            public View createTabView(ViewGroup root, int index) {
                TextView tab = (TextView) getLayoutInflater().inflate(R.layout.game_center_item_main_tab, root, false);
                tab.setText(TAB_NAMES[index]);
                return tab;
            }
        });
    }

    /** shows the section at this index (0 channels, 1 rankings, 2 the user's page) */
    public void setCurrentFragment(int index) {
        if (mTabHost != null) {
            mTabHost.setCurrentTabByIndex(index);
        }
    }
}
