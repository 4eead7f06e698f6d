package com.cyvenor.ui.fantuan.mafnifierphoto;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.widget.magnifier.MagnifierPhotoActivity;
import com.cyvenor.widget.transition.MGTransitionOptions;
import com.cyvenor.widget.transition.TransitionHelper;

import java.util.ArrayList;

/**
 * The fan group's photo viewer: a feed's pictures (the big one, else the small one), opened at a
 * picture, with the magnifier's pages.
 */
public class FantuanMagnifierPhotoActivity extends MagnifierPhotoActivity {

    /** Opens from the tapped picture's holder; with needAnim the picture grows into the viewer. */
    public static void start(Activity activity, CommonViewHolder vh, FeedListBean feed, int position, boolean needAnim) {
        if (vh == null || !needAnim) {
            startFromActivity(activity, feed, position, needAnim);
            return;
        }
        TransitionHelper.startActivity(intent(activity, feed, position),
                MGTransitionOptions.create(activity, (RelativeLayout) vh.getView(com.rallerel.player.R.id.rlImage)));
    }

    public static void startFromActivity(Activity activity, FeedListBean feed, int position, boolean needAnim) {
        Intent intent = intent(activity, feed, position);
        if (needAnim && activity instanceof RootActivity) {
            ((RootActivity) activity).startActivity(intent, R.anim.scale_center_to_edge, R.anim.scale_edge_to_center);
        } else {
            activity.startActivity(intent);
        }
    }

    private static Intent intent(Activity activity, FeedListBean feed, int position) {
        ArrayList<String> urls = new ArrayList<>();
        if (feed.images != null) {
            for (FeedListBean.ImagesBean image : feed.images) {
                urls.add(image.big != null ? image.big : image.small);
            }
        }
        Intent intent = new Intent(activity, FantuanMagnifierPhotoActivity.class);
        intent.putExtra(EXTRA_INIT_POS, position);
        intent.putStringArrayListExtra(EXTRA_URL_LIST, urls);
        return intent;
    }
}
