/*
 * Shows the user's play history as a selectable list and drives it through PlayRecordPresenter,
 * which answers through the PlayRecordContract.View2 callbacks such as onRecordRefreshed,
 * onRecordLoadedMore and onFilterReset to fill the BaseListFragment adapter. onInitializeUI wires
 * the views and listeners, and onInitializeData then creates the ad controller and presenter and
 * requests the first page; both steps depend on recordAdapter having been created first. The
 * editMode flag is the shared state: refreshEditMode derives the title bar, bottom bar, adapter
 * selectability and ad visibility from it, and forces it off whenever there is no data. An
 * optional startup extra makes the first refreshed list start playing its first playable record.
 */
package com.cyvenor.ui.player.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.SimpleAnimationListener;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.player.record.PlayRecordItem;
import com.rallerel.player.record.PlayRecordItemRecord;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.adview.AdConfig;
import com.cyvenor.commonmodel.PlayRecordEntityV3;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.personalcenter.main.me.helper.MeReporter;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.manager.BrowserFlagManager;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.CommonEmptyLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

/**
 * 播放历史列表界面
 */
@Route(path = "/mgtv/PlayRecordActivity")
public final class PlayRecordActivity extends RootActivity implements
        View.OnClickListener, PlayRecordContract.View2 {

    /**
     * Boolean intent extra set by launch; when true, the first onRecordRefreshed plays the first
     * record.
     */
    public static final String EXTRA_STARTUP = "startup";

    // 界面元素 ---------------------------------------------

    @Nullable
    private CustomizeTitleBar mTitleBar;
    @Nullable
    private MGRecyclerView mRecyclerView;

    // 状态及数据 ---------------------------------------------

    @Nullable
    private BaseListFragment recordAdapter;
    @Nullable
    private PlayRecordPresenter presenter;
    /**
     * Set in onPause so that the next onResume asks the presenter to update; the first onResume
     * after creation sees false and skips the update.
     */
    private boolean needsUpdate;
    /**
     * Read from the intent in onInitializeData and cleared on the first refresh, so later
     * refreshes never autoplay.
     */
    private boolean startupPlay;
    /**
     * Whether the list is in multi-select delete mode; it is already read in onInitializeUI,
     * before any data exists, so a saved value carries into the new adapter.
     */
    @SaveState
    private boolean editMode;

    @Nullable
    private View mBtmLayout;
    @Nullable
    private TextView mBtmLeftTv;
    @Nullable
    private TextView mBtmRightTv;
    /**
     * Last slide-out started by hideBottomBar, kept so showBottomBar can cancel it before its end
     * listener hides the bar.
     */
    @Nullable
    private Animation mBtmSlideOut;

    @Nullable
    private CommonEmptyLayout emptyLayout;
    @Nullable
    private View mLoadingFrame;

    // 广告
    private FrameLayout adContainer;
    /**
     * Must be created before the first refreshEditMode, which ends in showAd and reads
     * adController.getAdConfig().
     */
    private PictureShowPresenter adController;

    @Override
    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return getRecordAdapter();
    }

    /**
     * Opens the history screen, clearing any activities above an existing instance of it; the
     * startup flag asks for autoplay after the first load.
     */
    public static void launch(final Context context, final boolean startup) {
        final Intent intent = new Intent(context, PlayRecordActivity.class);
        intent.putExtra(EXTRA_STARTUP, startup);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Starting an activity from a non-Activity context (application, service) requires
        // NEW_TASK, which is added to the flags set above.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_play_record;
    }

    @Override
    protected void onHandleMessage(final Message msg) {
    }

    @Override
    protected void onInitializeUI(@Nullable final Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        mTitleBar = (CustomizeTitleBar) findViewById(com.rallerel.player.R.id.titleBar);
        // Hides title-bar component 2; components 1, 3 and 4 are handled by the click listener
        // below.
        mTitleBar.setComponentVisibility((byte) 2, View.GONE);
        setupEditTitle();
        // Component 1 clears the browser flag and closes the screen; 4 enters and 3 leaves edit
        // mode, both ignored while presenter.isRequesting() is true or before the presenter
        // exists.
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(final View view, final byte id) {
                if (1 == id) {
                    BrowserFlagManager.getInstance().clearFlag();
                    finish();
                } else if (4 == id) {
                    //进入编辑
                    if (presenter != null && !presenter.isRequesting()) {
                        enterEditMode();
                    }
                } else if (3 == id) {
                    //退出编辑
                    if (presenter != null && !presenter.isRequesting()) {
                        exitEditMode();
                    }
                }
            }
        });

        mRecyclerView = (MGRecyclerView) findViewById(com.rallerel.player.R.id.recyclerView);
        // Only reaching the end of the list loads more; the front callback does nothing.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMoreFront() {

            }

            @Override
            public void onLoadMore() {
                loadMoreRecords();
            }
        });

        final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        recordAdapter = new BaseListFragment(this);
        recordAdapter.setSelectable(editMode);
        mRecyclerView.setAdapter(recordAdapter);
        // In edit mode a tap only refreshes the bottom labels from the adapter's selection count.
        // Otherwise id 0 calls onItemClicked and id 10 calls onItemRecordNextClicked, and each
        // reports a click with the 1-based entity position (entityIndex 2 is sent as "3"), sending
        // vid with "0" or nextVid with "1".
        recordAdapter.setOnItemComponentExtClickListener(new MGBaseRecyclerAdapter.OnItemComponentExtClickListener() {
            @Override
            public void onItemComponentClick(final View view, final int index,
                                             final int id, @Nullable final Object extraParams) {
                if (presenter == null || recordAdapter == null) {
                    return;
                }

                if (editMode) {
                    updateBottomButtons();
                } else {
                    final PlayRecordItem item = recordAdapter.getItem(index);
                    if (item != null) {
                        final int entityIndex = recordAdapter.getEntityIndex(item);
                        if (id == 0) {
                            presenter.onItemClicked(PlayRecordActivity.this, item, index, entityIndex);
                            if (extraParams instanceof PlayRecordEntityV3.PlayListEntity) {
                                final PlayRecordEntityV3.PlayListEntity entity = (PlayRecordEntityV3.PlayListEntity) extraParams;
                                MeReporter.reportRecordClick(String.valueOf(entityIndex + 1),
                                                        String.valueOf(entity.vid),
                                                        String.valueOf(entity.pid),
                                                        String.valueOf(0));
                            }
                        } else if (id == 10) {
                            presenter.onItemRecordNextClicked(PlayRecordActivity.this, item, entityIndex);
                            if (extraParams instanceof PlayRecordEntityV3.PlayListEntity) {
                                final PlayRecordEntityV3.PlayListEntity entity = (PlayRecordEntityV3.PlayListEntity) extraParams;
                                MeReporter.reportRecordClick(String.valueOf(entityIndex + 1),
                                                        String.valueOf(entity.nextVid),
                                                        String.valueOf(entity.pid),
                                                        String.valueOf(1));
                            }
                        }
                    }
                }
            }
        });

        mBtmLayout = findViewById(R.id.btmLayout);
        mBtmLeftTv = (TextView) mBtmLayout.findViewById(R.id.tvBtmLeft);
        mBtmRightTv = (TextView) mBtmLayout.findViewById(R.id.tvBtmRight);
        // The bottom action bar starts hidden and is shown only by showBottomBar in edit mode.
        mBtmLayout.setVisibility(View.GONE);
        mBtmLeftTv.setOnClickListener(this);
        mBtmRightTv.setOnClickListener(this);

        emptyLayout = (CommonEmptyLayout) findViewById(R.id.emptyLayout);
        // Tapping the empty view retries a full refresh with the adapter's current filter state.
        emptyLayout.setContentOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null && recordAdapter != null) {
                    presenter.requestRecordRefresh(recordAdapter.isFilterChecked());
                }
            }
        });
        mLoadingFrame = findViewById(R.id.loadingFrame);

        adContainer = (FrameLayout) findViewById(R.id.rlAdLayout);
        // The loading frame and ad container stay hidden until setLoadingVisible or the ad
        // callbacks show them.
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
        UserInterfaceHelper.setVisibility(adContainer, View.GONE);
    }

    /**
     * Replaces the title bar's right view with a bold edit label in the main skin colour;
     * refreshEditMode later toggles components 3 and 4 around it.
     */
    private void setupEditTitle() {
        TextView rightText = new TextView(this);
        rightText.setText(R.string.play_record_edit);
        rightText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        rightText.setTextColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_app_main));
        mTitleBar.setRightView(rightText);
    }

    @Override
    protected void onInitializeData(@Nullable final Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);

        // Relies on the adapter built in onInitializeUI; if it is null, presenter and adController
        // stay null and every presenter-guarded path does nothing.
        if (recordAdapter != null) {
            // The order matters: refreshEditMode below ends in showAd, which dereferences
            // adController.
            adController = new PictureShowPresenter(adListener);
            presenter = new PlayRecordPresenter(this);
            boolean filter = presenter.isFilter();
            // Syncs the adapter's filter control with the presenter's filter and login state
            // before the first request uses the same filter value.
            recordAdapter.setFilterState(filter, presenter.isLogin());
            // With no data yet this forces editMode off, hides the bottom bar and keeps the edit
            // button hidden.
            refreshEditMode();
            presenter.requestRecordRefresh(filter);
            adController.loadAd(9000097);

            if (getIntent() != null) {
                // Defaults to false when the extra is absent.
                startupPlay = getIntent().getBooleanExtra(EXTRA_STARTUP, false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page views are reported on every resume, including returns from playback.
        OldPvReportCompat.sendPVData("21", "");
        //PV 上报
        OtherPvLob otherPvLob = new OtherPvLob();
        otherPvLob.stid = ReportParamsManager.getInstance().giuid;
        String pushid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
        otherPvLob.spid = pushid;
        ReportManager.getInstance().reportPv("user_history", otherPvLob);
        // Only a resume that follows a pause asks the presenter to update.
        if (needsUpdate) {
            needsUpdate = false;
            if (presenter != null) {
                presenter.onUpdate();
            }
        }
    }

    @Override
    protected void onPause() {
        needsUpdate = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Listeners are detached and fields nulled so late presenter or list callbacks hit the
        // null checks and return; the adapter and presenter are torn down before super.onDestroy.
        if (mTitleBar != null) {
            mTitleBar.setOnComponentClickListener(null);
            mTitleBar = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setLoadingData(null);
            mRecyclerView = null;
        }

        mBtmLayout = null;
        if (mBtmLeftTv != null) {
            mBtmLeftTv.setOnClickListener(null);
            mBtmLeftTv = null;
        }
        if (mBtmRightTv != null) {
            mBtmRightTv.setOnClickListener(null);
            mBtmRightTv = null;
        }

        if (emptyLayout != null) {
            emptyLayout.destroy();
            emptyLayout = null;
        }
        mLoadingFrame = null;

        if (recordAdapter != null) {
            recordAdapter.destroy();
            recordAdapter = null;
        }

        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; while a request runs, or outside edit mode, it behaves as
        // usual.
        if (presenter != null
                && !presenter.isRequesting()
                && editMode) {
            editMode = false;
            refreshEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tvBtmLeft:
                // The left button toggles: any selection is cleared, otherwise everything is
                // selected; the labels then follow the new count.
                if (recordAdapter != null && !recordAdapter.isEmpty()) {
                    if (recordAdapter.getSelectedCount() > 0) {
                        recordAdapter.clearSelection();
                    } else {
                        recordAdapter.selectAll(true);
                    }
                    updateBottomButtons();
                }
                break;

            case R.id.tvBtmRight:
                // The right button sends the selected items to the presenter for removal; with
                // none selected it only shows a toast.
                if (presenter != null && recordAdapter != null) {
                    final List<PlayRecordItem> list = recordAdapter.getSelectedItems();
                    if (list == null || list.isEmpty()) {
                        ToastUtil.showToastShort(com.rallerel.player.R.string.play_record_toast_select_empty);
                    } else {
                        presenter.requestRecordRemove(list);
                    }
                }
                break;
        }
    }

    private void enterEditMode() {
        this.editMode = true;
        refreshEditMode();
    }

    private void exitEditMode() {
        this.editMode = false;
        refreshEditMode();
    }

    private void refreshEditMode() {
        // With no adapter or no data, edit mode cannot stay on whatever the caller set.
        final boolean empty = recordAdapter == null || recordAdapter.isDataEmpty();
        if (empty) {
            editMode = false;
        }

        // Edit mode hides the edit button (4), shows component 3 as a bold cancel label in the
        // primary title colour, and slides in the bottom bar.
        if (editMode) {
            mTitleBar.setComponentVisibility((byte) 4, View.GONE);
            mTitleBar.setRightText(com.rallerel.player.R.string.play_record_title_cancel);
            final TextView view = (TextView) mTitleBar.getComponentView((byte) 3);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            final int color = getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_primary);
            mTitleBar.setComponentTextColor((byte) 3, color);
            mTitleBar.setComponentVisibility((byte) 3, View.VISIBLE);
            showBottomBar();
        } else {
            mTitleBar.setComponentVisibility((byte) 3, View.GONE);
            // The edit button is offered only when there are records.
            mTitleBar.setComponentVisibility((byte) 4, empty ? View.GONE : View.VISIBLE);
            hideBottomBar();
        }
        if (recordAdapter != null) {
            recordAdapter.setSelectable(editMode);
            // Every mode change starts with nothing selected.
            recordAdapter.selectAll(false);
        }

        // Re-evaluates the ad after each mode change; showAd hides it while edit mode is on.
        showAd(true);
    }

    @Override
    public void onFilterToggled(final boolean filter) {
    }

    /**
     * Removes the selected rows locally, then re-syncs empty view, edit mode and button labels. If
     * the list is now empty, a refresh with the current filter is posted to the list's queue so it
     * runs after this call returns, and the presenter is checked again at that point.
     */
    @Override
    public void onFilterReset() {
        if (recordAdapter != null) {
            recordAdapter.removeSelectedItems();
            updateEmptyView();
            refreshEditMode();
            updateBottomButtons();

            if (recordAdapter.isDataEmpty() && mRecyclerView != null) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter != null) {
                            presenter.requestRecordRefresh(recordAdapter.isFilterChecked());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        UserInterfaceHelper.setVisibility(mLoadingFrame, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void revertFilterSwitch() {
        if (recordAdapter != null) {
            recordAdapter.revertFilter();
        }
    }

    @Override
    public void onSelectAllChanged(final boolean selected) {
        if (recordAdapter != null) {
            recordAdapter.setAllSelected(selected);
        }
    }

    @Override
    public void onItemChanged(final int index) {
        if (recordAdapter != null) {
            recordAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onMergeRequested(@Nullable final String fromIds,
                                 @Nullable final String toIds) {
        // A merge is requested only when at least one of the two id strings is non-empty.
        if ((!TextUtils.isEmpty(fromIds) || !TextUtils.isEmpty(toIds))
                && presenter != null) {
            presenter.mergeFavAndHistory(fromIds, toIds);
        }
    }

    @Nullable
    public BaseListFragment getRecordAdapter() {
        return recordAdapter;
    }

    private void loadMoreRecords() {
        // Pages load only outside edit mode, using the adapter's current filter.
        if (editMode) {
            return;
        }
        if (presenter != null && recordAdapter != null) {
            presenter.requestRecordLoadmore(recordAdapter.isFilterChecked());
        }
    }

    @WithTryCatchRuntime
    private void startFirstPlayRecord() {
        // Overseas builds and the "debug" channel let playback errors propagate; all other builds
        // catch any Throwable and pass it to CrashReporter with the activity stack, so a failed
        // autoplay leaves the list open.
        if (AppBaseInfoUtil.isOverSea()) {
            playFirstRecordItem();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            playFirstRecordItem();
        } else {
            try {
                playFirstRecordItem();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @Override
    public void onRecordLoadedMore(@Nullable final List<PlayRecordItem> data, PlayRecordEntityV3 entity) {
        if (recordAdapter != null) {
            // After appending, the empty view and edit state are recomputed, which can enable the
            // edit button once data arrives.
            recordAdapter.appendRecords(data, entity);
            updateEmptyView();
            refreshEditMode();
        }
    }

    @Override
    public void onRecordRefreshed(@Nullable final List<PlayRecordItem> data, PlayRecordEntityV3 entity) {
        if (recordAdapter != null) {
            recordAdapter.setRecords(data, entity);
            updateEmptyView();
            refreshEditMode();
            // Autoplay is consumed here, so it runs on the first refresh only.
            if (startupPlay) {
                startupPlay = false;
                startFirstPlayRecord();
            }
        }
    }

    /**
     * Scans a copy of the list for the first item whose getType() is 1 and plays it with its list
     * position and entity index; if position 0 has another type and position 1 has type 1, index 1
     * is passed. Without such an item nothing plays.
     */
    private void playFirstRecordItem() {
        if (recordAdapter == null || recordAdapter.getItemCount() == 0 || presenter == null) {
            return;
        }
        List<PlayRecordItem> listRecord = recordAdapter.getListCopy();
        if (listRecord == null || listRecord.isEmpty()) {
            return;
        }
        PlayRecordItem itemRecord = null;
        int index = 0; // 暂时先取 0
        for (int i = 0; i < listRecord.size(); i++) {
            PlayRecordItem item = listRecord.get(i);
            if (item != null && item.getType() == 1) {
                itemRecord = item;
                index = i;
                break;
            }
        }
        if (itemRecord != null) {
            // The cast relies on items of type 1 being PlayRecordItemRecord instances.
            presenter.onItemRecordClicked(this, (PlayRecordItemRecord) itemRecord, index,
                    recordAdapter.getEntityIndex(itemRecord));
        }
    }

    private void onIdleCallback() {
    }

    private void updateBottomButtons() {
        // Labels change only while the bar is visible; with 3 items selected the right button
        // shows the delete-count string formatted with "3".
        if (mBtmLayout.getVisibility() == View.VISIBLE) {
            int select = recordAdapter != null ? recordAdapter.getSelectedCount() : 0;
            if (select <= 0) {
                mBtmLeftTv.setText(com.rallerel.player.R.string.play_record_btm_btn_select);
                mBtmRightTv.setText(com.rallerel.player.R.string.play_record_btm_btn_delete);
            } else {
                mBtmLeftTv.setText(com.rallerel.player.R.string.play_record_btm_btn_unselect);
                mBtmRightTv.setText(getString(com.rallerel.player.R.string.play_record_btm_btn_delete_count, String.valueOf(select)));
            }
        }
    }

    private void showBottomBar() {
        // A slide-out still running would set the bar GONE when it ends, so it is cancelled and
        // the bar reset to GONE before showing it again.
        if (mBtmSlideOut != null && mBtmLayout.getAnimation() == mBtmSlideOut) {
            mBtmSlideOut.setAnimationListener(null);
            mBtmLayout.clearAnimation();
            mBtmLayout.setVisibility(View.GONE);
        }
        if (mBtmLayout.getVisibility() != View.VISIBLE) {
            mBtmLayout.setVisibility(View.VISIBLE);
            // A newly shown bar starts with the plain select and delete labels, matching the empty
            // selection that refreshEditMode sets.
            mBtmLeftTv.setText(com.rallerel.player.R.string.play_record_btm_btn_select);
            mBtmRightTv.setText(com.rallerel.player.R.string.play_record_btm_btn_delete);
            mBtmLayout.startAnimation(AnimationUtils.loadAnimation(this, com.cyvenor.live.R.anim.slide_in_up));
        }
    }

    private void hideBottomBar() {
        if (mBtmLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, com.cyvenor.live.R.anim.slide_out_down);
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(final Animation anim) {
                    // Visibility only becomes GONE when the slide-out ends. Until then
                    // getVisibility() still reports VISIBLE, so a repeated hide restarts this
                    // animation; showBottomBar cancels it first.
                    mBtmLayout.setVisibility(View.GONE);
                }
            });
            // Stored so showBottomBar can recognise and cancel this slide-out.
            mBtmSlideOut = animation;
            mBtmLayout.startAnimation(animation);
        }
    }

    private void updateEmptyView() {
        final boolean empty = recordAdapter == null || recordAdapter.isDataEmpty();
        UserInterfaceHelper.setVisibility(emptyLayout, empty ? View.VISIBLE : View.GONE);
    }

    //展示广告逻辑
    private void showAd(boolean init) {
        // The ad shows only when a config exists, edit mode is off, init is true and the
        // controller reports it ready; any other case hides it, so closeAd, passing false, always
        // hides it. The adapter is told which state applies.
        AdConfig adConfig = adController.getAdConfig();
        if (adConfig != null && !editMode && init && adController.isAdReady()) {
            UserInterfaceHelper.setVisibility(adContainer, View.VISIBLE);
            //初始化广告，显示广告
            adConfig.attachTo(adContainer);
            //view 被添加到adContainer
            if (recordAdapter != null) {
                recordAdapter.onAdShown();
            }
        } else {
            UserInterfaceHelper.setVisibility(adContainer, View.GONE);
            if (recordAdapter != null) {
                recordAdapter.onAdHidden();
            }
        }
    }

    /**
     * A field initialiser, so the callback exists before onInitializeData hands it to
     * PictureShowPresenter; onAdReady tries to show the ad and closeAd hides it.
     */
    private final PictureShowPresenter.Callback adListener = new PictureShowPresenter.Callback() {
        @Nullable
        @Override
        public Activity getCurrentActivity() {
            return PlayRecordActivity.this;
        }

        @Override
        public void closeAd() {
            showAd(false);

        }

        @Override
        public void onAdReady(boolean isElderly, AdWidgetInfoImp adWidgetInfoImp) {
            //准备好数据，广告可以展示
            //显示广告
            showAd(true);
        }
    };
}
