package com.cyvenor.noah.compc_play.player.factory;

import android.app.Activity;
import android.text.TextUtils;

import android.support.v4.app.FragmentManager;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.comp_play_list.playPage.ConfigFragment;
import com.cyvenor.noah.comp_play_list.playPage.FragmentFactory;
import com.cyvenor.noah.comp_play_list.playPage.basicList.BaseListFragment;
import com.cyvenor.noah.comp_play_list.playPage.instance.RecommendListFragment;
import com.cyvenor.noah.compc_play.helper.comment.CommentHelper;

/**
 * Makes the play-list page that PlayListManager keeps under a key and adds it to the host's
 * container: the recommend list for "play_list" and a page of the configured videos for any other
 * key. (The contest audition list, AuditionFragment, belongs to the standalone app's home page,
 * QZHomePageFragment; this app's home page never opens it.)
 */
public class PlayListPageFactory {
    private final Activity activity;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final ConfigFragment.QueryParams config;
    private final String pageName;
    private final int cpn;

    public PlayListPageFactory(Activity activity, FragmentManager fragmentManager, int containerId,
                               ConfigFragment.QueryParams config, String pageName) {
        this(activity, fragmentManager, containerId, config, pageName, 0);
    }

    public PlayListPageFactory(Activity activity, FragmentManager fragmentManager, int containerId,
                               ConfigFragment.QueryParams config, String pageName, int cpn) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.config = config;
        this.pageName = pageName;
        this.cpn = cpn;
    }

    /** The page for key, shown in the container; the token, when given, names the list it loads. */
    public BaseListFragment create(String key, String token) {
        ConfigFragment.QueryParams params = config != null ? config : FragmentFactory.getDefaultParams();
        if (!TextUtils.isEmpty(token)) {
            ConfigFragment.QueryParams own = new ConfigFragment.QueryParams();
            own.id = token;
            own.fpid = params.fpid;
            own.fpn = params.fpn;
            own.type = params.type;
            own.pageSize = params.pageSize;
            own.channelLevel = params.channelLevel;
            params = own;
        }
        BaseListFragment page;
        if ("play_list".equals(key)) {
            page = new RecommendListFragment();
        } else {
            page = FragmentFactory.createFragment(params);
        }
        page.setConfig(params);
        page.setKey(key);
        // A page's own comment container (params.channelLevel, as MainVideosFragment sets it) comes
        // before the host's.
        int commentContainerId = params.channelLevel != 0 ? params.channelLevel
                : PlayListManager.getInstance().getCommentContainerId();
        page.setReportParams(new CommentHelper(activity, fragmentManager, containerId,
                commentContainerId, pageName, cpn));
        fragmentManager.beginTransaction().add(containerId, page, key).commitAllowingStateLoss();
        return page;
    }
}
