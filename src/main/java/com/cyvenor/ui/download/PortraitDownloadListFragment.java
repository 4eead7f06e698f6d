/*
 * Portrait version of the full-screen download list, using its own layout and wrapping the
 * inherited setup in an error guard. The guarded setup runs the parent initialization, copies the
 * fragment arguments into inherited fields, limits the saved download resolution to the available
 * choices, picks a grid or list layout, and attaches the click handlers. It ends by padding the
 * list and resolution chooser, and setting the chooser container's right margin, to make room for
 * a display notch.
 */
package com.cyvenor.ui.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.report.proxy.FreeReportProxy;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.net.entity.DownloadListEntity;
import com.cyvenor.ui.ImgoApplication;

import java.util.ArrayList;

public class PortraitDownloadListFragment extends FullScreenDownloadListFragment {
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_portrait_fullscreen_download;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        // Overseas builds and the debug channel run setup with no guard, so errors surface there;
        // every other build catches any Throwable and reports it with the activity stack.
        if (AppBaseInfoUtil.isOverSea()) {
            setUpFragment(contentView, savedInstanceState);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setUpFragment(contentView, savedInstanceState);
        } else {
            try {
                setUpFragment(contentView, savedInstanceState);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1",e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void setUpFragment(View contentView, @Nullable Bundle savedInstanceState) {
        // The parent call has to come first, because it provides the views and fields used below.
        super.onInitializeUI(contentView, savedInstanceState);
        // Turning off change animations keeps rows from cross-fading when an item is refreshed in
        // place.
        if (rvPlayerDownload.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rvPlayerDownload.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromVod = bundle.getBoolean("extra_from_vod", false);
            // Preloading is only left pending when the fragment was not opened from the VOD
            // screen.
            pendingPreload = !fromVod;
            if (bundle.getSerializable("extra_pre_data") != null) {
                preloadedEntity = (DownloadListEntity) bundle.getSerializable("extra_pre_data");
            }
            dataType = bundle.getInt("extra_type");

            rootId = bundle.getString("extra_rootid");
            videoId = bundle.getString("extra_videoid");

            clipId = bundle.getString("extra_clipId");
            plId = bundle.getString("extra_plId");

            initialPageCount = bundle.getInt("extra_index");
            // Both paging cursors start at the index passed in, so loading can go either way from
            // there.
            backPage = initialPageCount;
            frontPage = initialPageCount;

            fstlvlId = bundle.getString("extra_fstlvlId");
            playPriority = bundle.getString("extra_play_priority");
        }
        // The state dump is only built when logging is on, so lookups like the session user are
        // skipped otherwise.
        if (MLog.isOn()) {
            MLog.d("20", TAG, String.format("[离线下载列表页-展示] FromVOD(%1$s) TYPE(%2$s) RID(%3$s) VID(%4$s) INDEX(%5$s)",
                    String.valueOf(fromVod), String.valueOf(dataType), rootId, videoId, String.valueOf(frontPage)));
            MLog.d("20", TAG, String.format("允许非 WIFI 下离线缓存设置 - (%1$s)", String.valueOf(MeSettingConfig.isDownloadNonWifi())));
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            boolean isLogined = userInfo != null && userInfo.isLogined();
            MLog.d("20", TAG, String.format("[用户状态] 登录(%1$s)", String.valueOf(isLogined)));
            if (isLogined) {
                // The session ticket is masked so it never reaches the log
                MLog.d("20", TAG, String.format("[用户状态] VIP(%1$s) UUID(%2$s) TICKET(%3$s)", String.valueOf(userInfo.isVIP()), userInfo.uuid, userInfo.ticket == null ? null : "***"));
            }
        }

        definition = MeSettingConfig.getDownloadResolution();
        // A stored -1 means no choice yet, so it defaults to 1; values past the end are cut to the
        // last index, for example 5 with three choices becomes 2.
        if (definition == -1) {
            definition = 1;
        }
        String[] qualityArr = getActivity().getResources().getStringArray(R.array.quality_arr);
        if (definition > qualityArr.length - 1) {
            definition = qualityArr.length - 1;
        }
        // The clamped value is saved back so later reads agree with what is shown.
        MeSettingConfig.setDownloadResolution(definition);
        if (definition < qualityArr.length) {
            txtSelectDefinition.setText(qualityArr[definition]);
        }

        if (this.isGridMode) {
            initGridView();
        } else {
            initListView();
        }

        mFreeReportProxy = new FreeReportProxy();
        selectedItems = new ArrayList<>();
        ll_choose_definition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_definition_contain.getVisibility() == View.VISIBLE) {
                    // Slides the open panel up by its own height over 300 ms and hides it only
                    // once the slide is done, then sends message 5.
                    TranslateAnimation hideAnim = new TranslateAnimation(0, 0, 0, -ll_definition_contain.getHeight());
                    hideAnim.setDuration(300);
                    hideAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ll_definition_contain.setVisibility(View.GONE);
                            sendMessage(5);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    ll_definition_contain.startAnimation(hideAnim);
                } else {
                    showDefinitionView();
                }
            }
        });
        tvCacheAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCacheAllDialog();
            }
        });
        updateStorageInfo(null);
        llHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the holder closes the fragment through the listener when there is one.
                if (fragmentListener != null) {
                    fragmentListener.removeDownloadFragment();
                }
            }
        });
        int bottom = 0;
        // With a notch, the right inset is the larger of the notch's top and bottom sizes; without
        // one it is 0 for padding and 15 dp for the container margin.
        if (MgtvNotchHelper.Notch.sHasNotch) {
            bottom = Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom);
        }

        rvPlayerDownload.setPadding(0, 0, bottom, 0);
        ll_choose_definition.setPadding(0, 0, bottom, 0);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_definition_contain.getLayoutParams();
        layoutParams.rightMargin = MgtvNotchHelper.Notch.sHasNotch ? Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom) : ScreenUtil.dip2px(getActivity(), 15);
    }
}
