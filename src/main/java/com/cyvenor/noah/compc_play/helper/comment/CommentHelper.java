package com.cyvenor.noah.compc_play.helper.comment;

import android.app.Activity;

import android.support.v4.app.FragmentManager;

/**
 * What a play-list page needs to open its comment panel in the host: the activity, the fragment
 * manager and container that the panel goes in, and the page name and number it reports under.
 */
public class CommentHelper {
    private final Activity activity;
    private final FragmentManager fragmentManager;
    private final int contentId;
    private final int commentContainerId;
    private final String pageName;
    private final int cpn;

    public CommentHelper(Activity activity, FragmentManager fragmentManager, int contentId, int commentContainerId, String pageName) {
        this(activity, fragmentManager, contentId, commentContainerId, pageName, 0);
    }

    public CommentHelper(Activity activity, FragmentManager fragmentManager, int contentId, int commentContainerId, String pageName, int cpn) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.contentId = contentId;
        this.commentContainerId = commentContainerId;
        this.pageName = pageName;
        this.cpn = cpn;
    }

    public Activity getActivity() {
        return activity;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public int getContentId() {
        return contentId;
    }

    public int getCommentContainerId() {
        return commentContainerId;
    }

    public String getPageName() {
        return pageName;
    }

    /** The page number the list reports under. */
    public int getCpn() {
        return cpn;
    }
}
