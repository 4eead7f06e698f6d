/*
 * Shows downloads that are not yet complete, lets the user pause or start them one at a time or
 * all at once, and offers an edit mode for selecting and deleting items. onCreate inflates a
 * single root view, which onCreateView detaches from any old parent and returns again. Each
 * onResume registers a DownloadCachingDownloadListener with DownloadManager and rebuilds
 * pendingDownloaders, checkedStates and the adapter from DownloadManager's list.
 * ListItemClickListener, DownloadCachingHandler and the animation listeners read and write the
 * package-private fields directly. Finished downloads leave the list through handler messages
 * rather than inside the listener callback.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.rallerel.framework.animation.interpolator.ease.EaseQuadOutInterpolator;
import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.DownloadListAdapter;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.ViewWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 未缓存(缓存中的)列表Fragment
 */
public class DownloadCachingFragment extends BaseFragment implements View.OnClickListener {

    ListView listView;
    DownloadListAdapter adapter;
    private boolean showBackButton;
    private DownloadCachingDownloadListener downloadListener;
    /**
     * Selection keyed by video id. SparseBooleanArray.get returns false for an id never put, so a
     * missing or deleted entry reads as unselected.
     */
    SparseBooleanArray checkedStates;
    /**
     * Shown when edit mode is entered (by ShowListAnimListener or WrapperWidthAnimListener) and
     * hidden again when it is left.
     */
    LinearLayout normalBar;
    /**
     * Shown by updatePauseButton only with two or more pending items outside edit mode;
     * BatchBarAnimListener also shows it after edit mode is left.
     */
    LinearLayout batchBar;
    private LinearLayout backBar;
    private Button selectAllButton;
    Button deleteButton;
    private Button pauseAllButton;
    private TextView editTextView;
    private View rootView;

    /**
     * Full list from DownloadManager, completed items included; DownloadCachingDownloadListener
     * ignores updates while it is empty.
     */
    List<Downloader> allDownloaders = null;
    /**
     * Non-complete items in DownloadManager's order, rebuilt on each load and given to the
     * adapter; deleteSelected and DownloadCachingHandler remove from it in place.
     */
    List<Downloader> pendingDownloaders = null;
    /**
     * Kept across resumes; loadDownloaders replays switchEditMode while it is true, so the bars
     * and list match it again.
     */
    boolean editMode = false;
    /**
     * Set by updatePauseButton and by the pause-all click; when true, the next pause-all click
     * starts every download instead of pausing.
     */
    private boolean allPaused = false;
    /**
     * Tracks whether every pending item is selected, and so decides which way toggleSelectAll
     * flips the selection.
     */
    private boolean allSelected = false;

    /**
     * The default Handler constructor binds to the looper of the thread that creates the fragment,
     * so removeDownloaderAsync carries out its removals there.
     */
    private Handler updateHandler = new DownloadCachingHandler(this);

    /**
     * Cleared in onStop and set again when loadDownloaders registers a fresh listener.
     */
    boolean isActive = true; // DownloadListener活动标志位

    public static DownloadCachingFragment newInstance(boolean showBackButton) {
        DownloadCachingFragment fragment = new DownloadCachingFragment();
        Bundle bundle = new Bundle();
        // The flag goes into arguments, which the framework keeps when it re-creates the fragment;
        // onCreate reads it back.
        bundle.putBoolean("show_back_button", showBackButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化View，onCreateView中复用
        rootView = View.inflate(getActivity(), R.layout.activity_download_list, null);
        // Arguments are read before initViews, because initViews shows or hides the back bar from
        // showBackButton.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showBackButton = bundle.getBoolean("show_back_button");
        }
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root may still be attached to the container of an earlier view creation; a
        // view can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        normalBar = (LinearLayout) rootView.findViewById(R.id.download_caching_bar);
        batchBar = (LinearLayout) rootView.findViewById(R.id.download_caching_batch_bar);
        selectAllButton = (Button) rootView.findViewById(R.id.download_select_button);
        deleteButton = (Button) rootView.findViewById(R.id.download_delete_button);
        pauseAllButton = (Button) rootView.findViewById(R.id.download_pause_all_button);
        editTextView = (TextView) rootView.findViewById(R.id.download_edit_button);
        editTextView.setVisibility(View.VISIBLE);
        backBar = (LinearLayout) rootView.findViewById(R.id.back_bar);
        if (showBackButton) {
            backBar.setVisibility(View.VISIBLE);
        } else {
            backBar.setVisibility(View.GONE);
        }

        listView = (ListView) rootView.findViewById(R.id.download_caching_list);
        // All five views share onClick, which dispatches on the view id.
        editTextView.setOnClickListener(this);
        pauseAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        backBar.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        // Reloading on every resume re-registers the listener that onStop dropped and picks up
        // downloads added or finished in the meantime.
        loadDownloaders();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    private void loadDownloaders() {
        // downloadListener is null on the first resume and after each onStop, so a new listener is
        // registered exactly then.
        if (downloadListener == null) {
            downloadListener = new DownloadCachingDownloadListener(this);
            DownloadManager.setDownloadListener(downloadListener);
            if (!isActive)
                isActive = true;
        }
        this.allDownloaders = DownloadManager.getDownloaderList();

        // 刷新未缓存列表
        pendingDownloaders = new ArrayList<Downloader>();
        // The new array also drops any selection made before the resume.
        this.checkedStates = new SparseBooleanArray();
        for (int i = 0; i < this.allDownloaders.size(); i++) {
            DownloadInfo info = this.allDownloaders.get(i).getDownloadInfo();
            // COMPLETE entries are left out of this list.
            if (info.getStatus() == Downloader.COMPLETE)
                continue;
            pendingDownloaders.add(this.allDownloaders.get(i));
            checkedStates.put(info.getVideoId(), false); // 全部默认未选择状态
        }
        // With no pending item no adapter is built, so adapter keeps its earlier value or stays
        // null; the footer view is added at most once.
        if (pendingDownloaders.size() > 0) {
            updatePauseButton();
            if (listView.getFooterViewsCount() == 0)
                listView.addFooterView(View.inflate(getActivity(), R.layout.listview_footer, null));
            adapter = new DownloadListAdapter(getActivity(), this.pendingDownloaders, editMode, checkedStates, 0);
            listView.setAdapter(adapter);
        }
        if (editMode) // 保持编辑模式状态
            switchEditMode();

        // Runs even when nothing is pending: a count of 0 then equals the size of 0, so select-all
        // shows its cancel label and allSelected becomes true.
        refreshSelectionState();

        listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    /**
     * 刷新选择状态
     */
    final void refreshSelectionState() {
        // 刷新删除按钮状态
        int count = 0;
        // Only pending items are counted, so ids left in checkedStates for other downloads never
        // raise the count.
        for (Downloader downloader : pendingDownloaders) {
            int videoId = downloader.getDownloadInfo().getVideoId();
            if (checkedStates.get(videoId))
                count++;
        }
        // E.g. two selected items give the delete label followed by 2; none gives the bare label.
        if (count == 0)
            deleteButton.setText(getString(R.string.download_delete));
        else
            deleteButton.setText(getString(R.string.download_delete) + count);
        // When every item is selected, e.g. 3 of 3, select-all switches to its cancel label.
        if (count == pendingDownloaders.size()) {
            selectAllButton.setText(getString(R.string.download_select_all_cancel));
            allSelected = true;
        } else {
            selectAllButton.setText(getString(R.string.download_select_all_button));
            allSelected = false;
        }
    }

    /**
     * 删除选择
     */
    private void deleteSelected() {
        List<Downloader> removeList = new ArrayList<Downloader>();
        // Ids are removed from checkedStates during the scan, but pendingDownloaders changes only
        // after it, so the indexes stay valid.
        for (int i = 0; i < pendingDownloaders.size(); i++) {
            final Downloader downloader = pendingDownloaders.get(i);
            final DownloadInfo info = downloader.getDownloadInfo();
            if (checkedStates.get(info.getVideoId())) {
                removeList.add(pendingDownloaders.get(i));
                checkedStates.delete(info.getVideoId());
            }
        }
        // Nothing selected: only a tip toast is shown, and the lists are unchanged.
        if (removeList.size() <= 0) {
            ToastUtils.showToast(R.string.download_select_tip);
            return;
        } else {
            pendingDownloaders.removeAll(removeList); // 因为downloaders是引用，所以要从downloaders移除
            // Removed from allDownloaders too, so the listener's emptiness check sees the
            // deletion.
            allDownloaders.removeAll(removeList);
            DownloadManager.delete(removeList);
            // All selected items are gone, so the count the label would show is zero.
            deleteButton.setText(getString(R.string.download_delete));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // When the last pending item is deleted, a standalone page (back button shown)
                // finishes its activity, and an embedded one asks the parent DownloadFragmentRoot
                // to show its empty view.
                if (adapter.getCount() == 0 && pendingDownloaders.size() <= 0) { // 列表已被删空
                    if (showBackButton)
                        getActivity().finish();
                    else
                        ((DownloadFragmentRoot) getParentFragment()).showEmptyView();
                }
            }
        }
    }

    /**
     * 全选/取消全选
     */
    private void toggleSelectAll() {
        // The adapter is only built when a load finds pending items, so this guard also keeps
        // notifyDataSetChanged below off a null adapter.
        if (pendingDownloaders == null || pendingDownloaders.size() <= 0)
            return;
        // onClick calls refreshSelectionState right after this, which updates the delete label.
        if (allSelected) {
            // 取消全选
            for (int i = 0; i < pendingDownloaders.size(); i++) {
                checkedStates.put(pendingDownloaders.get(i).getDownloadInfo().getVideoId(), false);
            }
            allSelected = false;
            selectAllButton.setText(getString(R.string.download_select_all_button));
        } else {
            // 全选
            for (int i = 0; i < pendingDownloaders.size(); i++) {
                checkedStates.put(pendingDownloaders.get(i).getDownloadInfo().getVideoId(), true);
            }
            allSelected = true;
            selectAllButton.setText(getString(R.string.download_select_all_cancel));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 切换编辑模式
     */
    @SuppressLint("NewApi")
    private void switchEditMode() {
        ViewWrapper pauseAllWrapper = new ViewWrapper(pauseAllButton);
        ViewWrapper selectAllWrapper = new ViewWrapper(selectAllButton);
        ViewWrapper deleteWrapper = new ViewWrapper(deleteButton);
        // E.g. if getScreenWidth returns 1080 and dp2px(20) and dp2px(40) return 60 and 120,
        // normalWidth is 1020 and batchWidth is (1080 - 120) / 2 = 480.
        int normalWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(20);
        int batchWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(40)) / 2;
        int listAnimDistance = ScreenUtil.dp2px(42);
        int normalAnimDistance = ScreenUtil.dp2px(39);

        // 初始化按钮宽度
        pauseAllWrapper.setWidth(normalWidth);
        selectAllWrapper.setWidth(batchWidth);
        deleteWrapper.setWidth(batchWidth);
        // onClick flips editMode before calling here and loadDownloaders keeps it, so true means
        // edit mode is being entered.
        if (editMode) {
            // Two or more pending items: pause-all shrinks from full to batch width over 200ms,
            // and WrapperWidthAnimListener then swaps the batch bar for the normal bar.
            if (pendingDownloaders != null && pendingDownloaders.size() > 1) {
                if (adapter != null)
                    adapter.setEditMode(editMode);

                com.nineoldandroids.animation.ObjectAnimator pauseAnim = com.nineoldandroids.animation.ObjectAnimator.ofInt(pauseAllWrapper, "width", new int[]{batchWidth}).setDuration(200L);
                pauseAnim.addListener(new WrapperWidthAnimListener(this, pauseAllWrapper, normalWidth));
                pauseAnim.start();
                // The list starts 42dp left of its place and slides back to zero offset.
                ViewHelper.setTranslationX(listView, -listAnimDistance);
                com.nineoldandroids.view.ViewPropertyAnimator.animate(listView).setDuration(200L).translationX(0f).setInterpolator(new EaseQuadOutInterpolator());
            } else {
                if (adapter != null)
                    adapter.setEditMode(editMode);
                normalBar.setVisibility(View.VISIBLE);
                ViewHelper.setTranslationY(normalBar, -normalAnimDistance);
                ViewHelper.setTranslationX(normalBar, -listAnimDistance);
                ViewHelper.setTranslationY(listView, -normalAnimDistance);
                ViewHelper.setTranslationX(listView, -listAnimDistance);
                com.nineoldandroids.view.ViewPropertyAnimator.animate(listView).setDuration(200L).translationY(0f).translationX(0f).setInterpolator(new EaseQuadOutInterpolator());
                com.nineoldandroids.view.ViewPropertyAnimator.animate(normalBar).setDuration(200L).translationY(0f).translationX(0f).setInterpolator(new EaseQuadOutInterpolator())
                        .setListener(new ShowListAnimListener(this));
            }
            // onClick has just cleared every selection, so both labels return to their unselected
            // text.
            deleteButton.setText(getString(R.string.download_delete));
            selectAllButton.setText(getString(R.string.download_select_all_button));
        } else {
            // Leaving with two or more items: select-all grows to full width while delete shrinks
            // to zero, then BatchBarAnimListener restores both widths and shows the batch bar.
            if (pendingDownloaders != null && pendingDownloaders.size() > 1) {
                if (adapter != null)
                    adapter.setEditMode(editMode);
                com.nineoldandroids.animation.ObjectAnimator pauseAnim = com.nineoldandroids.animation.ObjectAnimator.ofInt(selectAllWrapper, "width", new int[]{normalWidth}).setDuration(200L);
                pauseAnim.addListener(new BatchBarAnimListener(this, selectAllWrapper, batchWidth, deleteWrapper));
                com.nineoldandroids.animation.ObjectAnimator.ofInt(deleteWrapper, "width", new int[]{0}).setDuration(200L).start();
                pauseAnim.start();
                // This time the list enters from 42dp to the right.
                ViewHelper.setTranslationX(listView, listAnimDistance);
                com.nineoldandroids.view.ViewPropertyAnimator.animate(listView).setDuration(200L).translationX(0f).setInterpolator(new EaseQuadOutInterpolator());
            } else {
                com.nineoldandroids.view.ViewPropertyAnimator.animate(listView).setDuration(200L).translationY(-normalAnimDistance)
                        .translationX((float) -listAnimDistance).setInterpolator(new EaseQuadOutInterpolator())
                        .setListener(new HideListAnimListener(this));
                com.nineoldandroids.view.ViewPropertyAnimator.animate(normalBar).setDuration(200L).translationY(-normalAnimDistance)
                        .translationX((float) -listAnimDistance).setInterpolator(new EaseQuadOutInterpolator())
                        .setListener(new HideNormalBarAnimListener(this));
            }
        }
    }

    /**
     * 根据状态更新暂停全部/全部开始按钮
     */
    final void updatePauseButton() {
        // Called on load, on progress updates and after removals; in edit mode, or with fewer than
        // two pending items, the batch bar is kept hidden.
        if (pendingDownloaders.size() > 1 && !editMode) {
            batchBar.setVisibility(View.VISIBLE);
            int pauseCount = 0;
            for (Downloader downloader : pendingDownloaders) {
                // PAUSE and INTERRUPTED both count as paused. When all items are paused, the
                // button offers "start all".
                if (downloader.getDownloadInfo().getStatus() != Downloader.PAUSE
                        && downloader.getDownloadInfo().getStatus() != Downloader.INTERRUPTED) {
                } else {
                    pauseCount++;
                }
            }
            // E.g. 2 paused plus 1 interrupted out of 3 gives pauseCount 3 and allPaused true; a
            // single downloading item makes it false.
            if (pauseCount == pendingDownloaders.size()) {
                pauseAllButton.setText(getString(R.string.download_activate_all_button));
                allPaused = true;
            } else {
                pauseAllButton.setText(getString(R.string.download_pause_all_button));
                allPaused = false;
            }
        } else {
            batchBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示网络提示对话框
     */
    final void showNetworkWarningDialog() {
        // Each button listener holds the dialog and dismisses it; the right one opens
        // SettingActivity first.
        final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
        dialog.setContent(R.string.download_network_warning);
        dialog.setLeftButton(R.string.cancel, new DialogCancelListener(this, dialog));
        dialog.setRightButton(R.string.settings, new DialogSettingsListener(this, dialog));
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Clearing isActive makes the listener drop late events, and nulling downloadListener
            // makes the next loadDownloaders register a new one.
            this.isActive = false;
            downloadListener = null;
        } catch (Exception e) {
        }
    }

    /**
     * Page name reported to MobclickAgent in onResume and onPause.
     */
    public String getPageName() {
        return "downloadCaching";
    }

    /**
     * 异步移除已完成的下载项
     *
     * @param downloader
     */
    public void removeDownloaderAsync(Downloader downloader) {
        // Called from the listener's complete callback; posting defers the removal to the
        // handler's thread, after the callback returns.
        Message msg = new Message();
        // DownloadCachingHandler acts only on what 100.
        msg.what = 100;
        // arg1: 0 独立页面, 1 嵌入主界面
        if (showBackButton) {
            msg.arg1 = 0;
        } else {
            msg.arg1 = 1;
        }
        msg.obj = downloader;
        updateHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bar:
                getActivity().finish();
                break;

            // 全选/取消
            case R.id.download_select_button:
                // toggleSelectAll does not touch the delete label, so refreshSelectionState
                // recounts the selection right after.
                toggleSelectAll();
                refreshSelectionState();
                break;

            // 删除所选
            case R.id.download_delete_button:
                deleteSelected();
                break;

            case R.id.download_edit_button:
                // 切换编辑模式
                if (editMode) {
                    editMode = false;
                    editTextView.setText("");
                    editTextView.setBackgroundResource(R.drawable.title_bar_edit_button);
                } else {
                    editMode = true;
                    editTextView.setText(getString(R.string.done));
                    editTextView.setBackgroundResource(R.drawable.title_bar_done_button);
                }
                // 状态标志清空
                for (int i = 0; i < pendingDownloaders.size(); i++) {
                    DownloadInfo downloadInfo = pendingDownloaders.get(i).getDownloadInfo();
                    checkedStates.put(downloadInfo.getVideoId(), false);
                }
                // 切换编辑模式
                switchEditMode();
                break;

            case R.id.download_pause_all_button:
                // No network: only a toast is shown, and nothing is paused or started.
                if (!NetworkUtils.hasAnyConnectedNetwork()) {
                    ToastUtils.showToast(R.string.download_no_network);
                    return;
                }
                // allPaused chooses the direction; starting all depends on the Wi-Fi setting,
                // while pausing all does not.
                if (allPaused) {
                    // 检查下载设置
                    if (!SharedPreferenceHelper.getBoolean2("unwifi_download") && !NetworkUtils.isWifiConnected()) {
                        showNetworkWarningDialog(); // 非wifi下载提示
                    } else {
                        pauseAllButton.setText(getString(R.string.download_pause_all_button));
                        DownloadManager.activateAll();
                        allPaused = false;
                    }
                } else {
                    pauseAllButton.setText(getString(R.string.download_activate_all_button));
                    DownloadManager.pauseAll();
                    allPaused = true;
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
