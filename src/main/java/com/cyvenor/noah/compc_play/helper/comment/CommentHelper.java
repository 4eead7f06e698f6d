package com.cyvenor.noah.compc_play.helper.comment;

import android.app.Activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.ui.PlayActionCallback;
import com.cyvenor.noah.compc_play.ui.commentView.CommentDialogFragment;
import com.cyvenor.noah.compc_play.util.CommentPopupHelper;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.datalib.ShareInfo;
import com.cyvenor.noah.datalib.media.VideoInfo;

/**
 * What a play-list page needs to open its comment panel in the host: the activity, the fragment
 * manager and container that the panel goes in, and the page name and number it reports under.
 * It is the play list's answer to what a played video's info layer asks (comments, share, owner).
 */
public class CommentHelper implements PlayActionCallback {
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

    @Override
    public void openComments(VideoInfo videoInfo, boolean showInput, CommentModule comment) {
        CommentDialogFragment panel = new CommentDialogFragment();
        panel.showWithInput(videoInfo, showInput, comment);
        show(panel);
    }

    /** The video's comments, scrolled to the comment with this id. */
    public void openComments(VideoInfo videoInfo, String commentId) {
        CommentDialogFragment panel = new CommentDialogFragment();
        panel.showWithCid(videoInfo, commentId);
        show(panel);
    }

    private void show(CommentDialogFragment panel) {
        if (activity instanceof FragmentActivity) {
            CommentPopupHelper.show((FragmentActivity) activity, panel, commentContainerId);
        }
    }

    @Override
    public void share(ShareInfo shareInfo) {
        PlayListManager.getInstance().share(activity, shareInfo);
    }

    @Override
    public void openOwnerPage(VideoInfo videoInfo) {
        if (videoInfo != null) {
            PlayListManager.getInstance().openUserPage(activity, videoInfo.getOwnerId());
        }
    }
}
