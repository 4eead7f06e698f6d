/*
 * Shows one photo full screen from a URL passed in the arguments, with a spinner while it loads
 * and an error panel that retries when tapped. onInitializeUI finds the photo view, the spinner
 * and the error layout. onInitializeData reads the URL and the animation flag and then starts
 * loadPhoto, which uses those views, so they must already be set. Tapping the photo, tapping the
 * view around it, or swiping up each reports the same click event and closes the hosting activity,
 * with a transition when need_anim is set. A URL ending in .gif is requested as an animated image
 * that plays on its own.
 */
package com.cyvenor.ui.fantuan.mafnifierphoto.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.imagepipeline.image.ImageInfo;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.cyvenor.widget.ProgressWheel;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.callback.ImageLoadCallback2;
import com.cyvenor.ui.fantuan.mafnifierphoto.view.CustomPhotoDraweeView;
import com.cyvenor.widget.transition.ActivityTransition;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.OnViewTapListener;

public class MagnifierPhotoFragment extends RootFragment {
    /**
     * These are the argument keys read in onInitializeData, so callers that build this page's
     * Bundle must use these names.
     */
    public static final String URL_ARG = "url";
    public static final String NEED_ANIM_ARG = "need_anim";
    /**
     * Required: loadPhoto calls url.endsWith, so a missing url argument makes that call throw a
     * NullPointerException.
     */
    private String url;
    /**
     * False when the argument is absent, since getBoolean defaults to false; it chooses between a
     * transition finish and a plain finish.
     */
    private boolean needAnim;

    private CustomPhotoDraweeView photoView;
    private RelativeLayout errorLayout;
    private ProgressWheel progressWheel;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.item_player_photo_view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(URL_ARG);
            needAnim = args.getBoolean(NEED_ANIM_ARG);
        }

        loadPhoto();
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        photoView = (CustomPhotoDraweeView) view.findViewById(R.id.item_player_photo_view_pv);
        progressWheel = (ProgressWheel) view.findViewById(com.cyvenor.live.R.id.progress_wheel);
        errorLayout = (RelativeLayout) view.findViewById(R.id.ll_pic_load_error);
    }

    /**
     * Can run again after a failure because the error panel's click calls back into this method,
     * which resets visibility and re-registers every listener before starting a new request.
     */
    public void loadPhoto() {
        progressWheel.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPhoto();
            }
        });
        photoView.setCallback(new CustomPhotoDraweeView.SwipeUpListener() {
            @Override
            public void onSwipeUp() {
                // Joins the current page name and id from ReportParamsManager; for pvFpn "x" and
                // pvFpid "7" the string is fpn=x&fpid=7.
                String Pingback = "fpn=" + ReportParamsManager.getInstance().pvFpn + "&fpid=" + ReportParamsManager.getInstance().pvFpid;
                EventClickData data = new EventClickData("fantuan", "125", Pingback);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                // getActivity is null once the fragment is detached; the event is still reported,
                // but nothing is finished.
                if (getActivity() != null) {
                    if (needAnim) {
                        ActivityTransition.finishWithTransition(getActivity());
                    } else {
                        getActivity().finish();
                    }
                }

            }
        });
        // A tap on the image and a tap on the surrounding view run the same report-and-close steps
        // as the swipe-up.
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                String PingBack = "fpn=" + ReportParamsManager.getInstance().pvFpn + "&fpid=" + ReportParamsManager.getInstance().pvFpid;
                EventClickData data = new EventClickData("fantuan", "125", PingBack);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                if (getActivity() != null) {
                    if (needAnim) {
                        ActivityTransition.finishWithTransition(getActivity());
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                String PingBack = "fpn=" + ReportParamsManager.getInstance().pvFpn + "&fpid=" + ReportParamsManager.getInstance().pvFpid;
                EventClickData data = new EventClickData("fantuan", "125", PingBack);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                if (getActivity() != null) {
                    if (needAnim) {
                        ActivityTransition.finishWithTransition(getActivity());
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });


        // Only the URL suffix decides animation, and the check is case-sensitive. a.gif is
        // requested animated with auto play, while a.GIF or a.gif?x=1 loads as a still image. Both
        // requests use scale type 1.
        ImageRequest2 request = url.endsWith(".gif") ? ImageRequest2.from(ImageLoader.defaultOptions).setAnimated(true).setAutoPlay(true).setScaleType(1).build() : ImageRequest2.from(ImageLoader.defaultOptions).setScaleType(1).build();
        ImageLoader.loadStringRes(photoView, url, request, new ImageLoadCallback2() {
            @Override
            public void onSuccess(ImageInfo imageInfo) {
                // Hides the spinner and hands the decoded width and height to the photo view so it
                // can size the image.
                progressWheel.setVisibility(View.GONE);
                photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }

            @Override
            public void onError() {
                // Shows the error panel, whose click listener set above runs loadPhoto again.
                progressWheel.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

}
