/*
 * Hosts FilmCommentDetailPopuView in a fragment and hands it the video and comment chosen before
 * display. setCommentArgs or setVideoArgs stores the arguments, and only onInitializeUI reads
 * them, so one of the setters must be called before the view is built. The close button and the
 * shadow both dismiss the popup through CommentPopupHelper.
 */
package com.cyvenor.noah.module_main.ui.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyvenor.noah.res.ResourceIds.IdResources;
import com.cyvenor.noah.res.ResourceIds.LayoutResources;
import com.cyvenor.noah.compc_play.util.CommentPopupHelper;
import com.cyvenor.noah.compc_play.ui.commentView.listener.CommentCloseListener;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.pro_framework.medium.fragment.BaseFragment;

public class FilmCommentDialogFragment extends BaseFragment implements CommentCloseListener {
    /**
     * Null until a setter runs. In that case the detail view gets no video or comment.
     */
    private CommentArgs args;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return LayoutResources.fragment_noah_film_comment_dialog;
    }

    @Override
    protected void onInitializeUI(View mRoot, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(mRoot, savedInstanceState);


        FilmCommentDetailPopuView detailView = (FilmCommentDetailPopuView) mRoot.findViewById(IdResources.popu_film_comment_detail_view);
        detailView.setCloseListener(this);

        // Only the video and the comment reach the view. Args from setVideoArgs have a null
        // comment, which setCommentModule ignores, so no replies load.
        if (args != null) {
            VideoInfo video = args.video;
            CommentModule module = args.comment;
            if (video != null) {
                // The video is set before the comment, because setCommentModule loads page 1 right
                // away using the video id.
                detailView.setVideoInfo(video.getVid(), video.getTitle(), video.getRdata());
                detailView.setCommentModule(module);
            }
        }

        // Tapping the shadow around the panel dismisses the popup.
        View shadowView = mRoot.findViewById(IdResources.view_popu_film_comment_shadow);
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentPopupHelper.dismiss(getActivity());
            }
        });

        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击popu空白，不消失
            }
        });
    }

    public void setCommentArgs(VideoInfo video, boolean showReplay, CommentModule module) {
        args = new CommentArgs();
        args.video = video;
        args.showReply = showReplay;
        args.comment = module;
    }

    /**
     * Replaces any earlier args completely, so a comment from setCommentArgs is dropped.
     */
    public void setVideoArgs(VideoInfo video, String cid) {
        args = new CommentArgs();
        args.video = video;
        args.cid = cid;
    }

    @Override
    public void onClose() {
        CommentPopupHelper.dismiss(getActivity());
    }

    public static class CommentArgs {
        VideoInfo video;
        boolean showReply;
        CommentModule comment;
        String cid;
    }
}
