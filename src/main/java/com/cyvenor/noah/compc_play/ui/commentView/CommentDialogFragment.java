/*
 * A fragment hosting the comment list popup and its detail popup from one layout. The caller must
 * call showWithInput or showWithCid first, because onInitializeUI is the only place that reads the
 * arguments they store. The two popups are linked to each other. Both report closing to this
 * fragment, which dismisses through CommentPopupHelper, as a tap on the shadow does.
 */
package com.cyvenor.noah.compc_play.ui.commentView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.noah.compc_play.ui.commentView.listener.CommentCloseListener;
import com.cyvenor.noah.compc_play.ui.commentView.view.CommentDetailPopuView;
import com.cyvenor.noah.compc_play.ui.commentView.view.CommentPopuView;
import com.cyvenor.noah.compc_play.util.CommentPopupHelper;
import com.cyvenor.noah.compc_play.util.LoginChecker;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.pro_framework.medium.fragment.BaseFragment;
import com.cyvenor.noah.res.ResourceIds;

public class CommentDialogFragment extends BaseFragment implements CommentCloseListener {

    /**
     * Set by showWithInput or showWithCid and read only in onInitializeUI. When it is null, the
     * popup is given no video info at all.
     */
    private CommentArgs args;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return ResourceIds.layout.fragment_noah_comment_dialog;
    }

    private CommentPopuView popupView;

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        popupView = (CommentPopuView) contentView.findViewById(ResourceIds.id.popu_comment_view);
        CommentDetailPopuView detailView = (CommentDetailPopuView) contentView.findViewById(ResourceIds.id.popu_comment_detail_view);
        popupView.setDetailPopu(detailView);
        // Links the popups both ways. The detail view uses its parent to slide the list back in
        // when it is dismissed.
        detailView.setParentView(popupView);
        popupView.setCloseListener(this);
        detailView.setCloseListener(this);
        if (args != null) {
            VideoInfo videoInfo = args.videoInfo;
            String cid = args.cid;
            CommentModule comment = args.commentModule;
            // A null or empty cid selects list mode, which also passes on the comment module from
            // showWithInput. A non-empty cid, from showWithCid, uses the other setVideoInfo
            // overload.
            if (TextUtils.isEmpty(cid)) {
                popupView.setVideoInfo(videoInfo, comment);
                // The input box opens only when requested and the user needs no login. It is
                // posted through ThreadManager to run 400 ms later, not shown at once.
                if (args.showInput && !LoginChecker.needLogin(getActivity())) {
                    ThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            popupView.showInput();
                        }
                    }, 400);
                }
            } else {
                popupView.setVideoInfo(videoInfo, cid);
            }
        }
        // A tap on the shadow dismisses the whole popup, the same way onClose does.
        final View shadowView = contentView.findViewById(ResourceIds.id.view_popu_comment_shadow);
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentPopupHelper.dismiss(getActivity());
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallows clicks on the content area
            }
        });
    }

    /**
     * Replaces any earlier args. cid stays null here, so onInitializeUI takes the list-mode
     * branch.
     */
    public void showWithInput(VideoInfo videoInfo, boolean showInput, CommentModule commentModule) {
        args = new CommentArgs();
        args.videoInfo = videoInfo;
        args.showInput = showInput;
        args.commentModule = commentModule;
    }

    /**
     * Replaces args with a cid and no comment module. showInput stays false, so the input box is
     * never opened automatically on this path.
     */
    public void showWithCid(VideoInfo videoInfo, String cid) {
        args = new CommentArgs();
        args.videoInfo = videoInfo;
        args.cid = cid;
    }

    @Override
    public void onClose() {
        CommentPopupHelper.dismiss(getActivity());
    }

    /**
     * Plain holder for what onInitializeUI consumes. Fields left unset stay null or false.
     */
    public static class CommentArgs {
        VideoInfo videoInfo;
        boolean showInput;
        CommentModule commentModule;
        String cid;
    }

}
