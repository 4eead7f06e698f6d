/*
 * Full-screen video list page that registers with the shared PlayListManager under a list id and
 * passes back, pause, resume and current-item queries to it by that id. The id defaults to a
 * timestamped value and is replaced in onAttach by the "page_key" argument whenever arguments
 * exist. Query parameters come from a ConfigProvider, taken from the context in onAttach or from
 * the activity during view creation, and setupPlayer needs it to be non-null. The back arrow in
 * the title bar finishes the host activity.
 */
package com.cyvenor.noah.module_main.Page.videos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.comp_play_list.ActionFragment;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.comp_play_list.playPage.ConfigFragment;
import com.cyvenor.noah.compc_play.helper.comment.CommentHelper;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;

public class MainVideosFragment extends ActionFragment implements View.OnClickListener {

    /**
     * The argument key under which newInstance stores the list id.
     */
    private static final String KEY = "page_key";

    private String listId;

    private ConfigProvider configProvider;

    /**
     * A fragment built without arguments gets "video_list" followed by the current time in
     * milliseconds as its id.
     */
    public MainVideosFragment() {
        listId = "video_list" + System.currentTimeMillis();
    }

    public static MainVideosFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString(KEY, key);
        MainVideosFragment fragment = new MainVideosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ConfigProvider) {
            configProvider = (ConfigProvider) context;
        }
        Bundle arg = getArguments();
        if (arg != null) {
            // If arguments exist but lack the key, a new timestamped id replaces the one set in
            // the constructor.
            listId = arg.getString(KEY, "video_list" + System.currentTimeMillis());
        }
    }

    /**
     * Must run after configProvider is set, because a null provider throws NullPointerException
     * here.
     */
    private void setupPlayer() {
        CommentHelper helper = new CommentHelper(getActivity(), getChildFragmentManager(),
                ResourceIds.id.main_videos_fragment_content, ResourceIds.id.videos_fragment_comment_dialog, null);
        ConfigFragment.QueryParams params = configProvider.getConfig();

        params.channelLevel = ResourceIds.id.videos_fragment_comment_dialog;

        // The manager keeps everything under listId, and onBack, pausePlay, startPlay and both
        // getters look it up with the same id.
        PlayListManager.getInstance()
                .register(listId,
                        helper,
                        params);
    }

    @Override
    public boolean onBack() {
        // Returns whatever the manager reports for this list, so the manager decides whether the
        // back press is consumed.
        return PlayListManager.getInstance().onBack(listId);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceIds.layout.fragment_noah_main_videos, container, false);
        initView(rootView);
        // Fallback for when the context given to onAttach was not a ConfigProvider.
        if (configProvider == null && getActivity() instanceof ConfigProvider) {
            configProvider = (ConfigProvider) getActivity();
        }
        setupPlayer();
        return rootView;
    }

    private void initView(View view) {
        RelativeLayout mTitleBar = (RelativeLayout) view.findViewById(ResourceIds.id.rl_main_video_title);
        ImageView backIcon = (ImageView) view.findViewById(ResourceIds.id.main_back_arrow);
        backIcon.setOnClickListener(this);
        fitViewToStatusBar(mTitleBar);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has this listener, so clicks on any other id do nothing.
        if (v.getId() == ResourceIds.id.main_back_arrow) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void pausePlay() {
        PlayListManager.getInstance().pause(listId);
    }

    @Override
    public void startPlay() {
        PlayListManager.getInstance().resume(listId);
    }

    @Override
    public UpperInfo getUpperInfo() {
        return PlayListManager.getInstance().getUpperInfo(listId);
    }

    @Override
    public VideoInfo getVideoInfo() {
        return PlayListManager.getInstance().getVideoInfo(listId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view; onAttach or view creation sets it again.
        configProvider = null;
    }

    public interface ConfigProvider {
        ConfigFragment.QueryParams getConfig();
    }
}
