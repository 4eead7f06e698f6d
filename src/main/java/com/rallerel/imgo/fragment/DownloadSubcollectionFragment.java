/*
 * Shows the finished downloads that belong to one collection, lets the user play them, and
 * supports an edit mode for picking several items and deleting them. onResume calls getData, which
 * filters DownloadManager's downloader list by status and collectionId, sorts the result, and
 * builds a new adapter over it. That adapter shares the mapCached selection map with the click
 * handlers. A download listener, held only through a weak reference, refreshes the adapter on
 * progress; on completion it posts a message to InternalHandler, which reloads everything.
 * Entering or leaving edit mode must call updateEdit before updateLLDelete, because updateLLDelete
 * reads the new isEdit value to pick its animation. The isNeedListenner flag mutes the listener
 * while editing and after destruction.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.framework.animation.interpolator.ease.EaseQuadOutInterpolator;
import com.rallerel.imgo.activity.DownloadSubcollectionActivity;
import com.rallerel.imgo.activity.LocalPlayerActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.adapter.DownloadSubcollectionAdapter;
import com.rallerel.imgo.cache.CacheManager;
import com.rallerel.imgo.download.DownloadListener;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.listener.SimpleAnimatorListener;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UmengEventUtil;
import com.rallerel.imgo.view.ViewWrapper;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 下载二级列表
 *
 */
public class DownloadSubcollectionFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Argument key that onCreate reads to decide whether llBackView is shown.
     */
    public static final String SHOW_BACK_BUTTON = "show_back_button";
    /**
     * Value of Message.what that hasBeenCompleted sends and InternalHandler answers with a full
     * reload.
     */
    public static final int MH_HAS_BEEN_COMPLETED = 100;
    /**
     * Inflated once in onCreate and returned again by every onCreateView call, so view lookups in
     * initUI always run against this one tree.
     */
    private View contentView;
    private RelativeLayout rlDownload;
    private RelativeLayout rlContent;
    private ListView lv;
    private LinearLayout llDelete, llBackView;
    private LinearLayout llGetMore;
    private TextView btnSelectAll, btnDelete, tvRight;

    private DownloadSubcollectionAdapter adapter;

    /**
     * downloadInfos holds every downloader DownloadManager returns. cachedInfos holds only the
     * subset shown in the list, in sorted order.
     */
    private List<Downloader> downloadInfos = null;
    private List<Downloader> cachedInfos = null;

    private String collectionName;
    private int collectionId = 0;
    /**
     * isEdit is flipped only by updateEdit. isSelectAll is recomputed by updateBtnStr and flipped
     * by selectAll.
     */
    private boolean isEdit = false;
    private boolean isSelectAll = false;
    //listview 顶部的间距
    private int listViewTopMargin = ScreenUtil.dip2px(49);

    //编辑模式下各视频的选中状态
    private SparseBooleanArray mapCached;
    /**
     * Built directly in initUI on the rlDownload container rather than added through a fragment
     * transaction. onResume resumes it by hand.
     */
    private DownloadGetMoreFragment downloadGetMoreFragment;
    private boolean showBackBtn;
    /**
     * Stays null until setContext is called, and until then sendHidePvsource does nothing.
     */
    private DownloadSubcollectionActivity mHostActivity;
    private View viewShadow;
    private PVSourceEvent mPVSourceEvent;

    /**
     * Cached play records handed to the adapter; getData reloads them each time it runs.
     */
    private HashMap<Integer, PlayRecord> playRecordHashMap;
    private MDownloadListener listener;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the fragment.
     */
    private Handler mUIHandler = new InternalHandler(this);
    /**
     * Video id that the get-more panel reloads from. It stays 0 until a load finds at least one
     * item, and while it is 0 a tap on llGetMore does nothing.
     */
    private int downloadVideoId = 0;

    /**
     * Used as the page name for MobclickAgent's onPageStart and onPageEnd calls.
     */
    @Override
    public String getUmengId() {
        return "downloadCaching";
    }

    /**
     * The keys "collectionId" and "collectionName" must match the ones onCreate reads back.
     */
    public static DownloadSubcollectionFragment newInstance(boolean showBackBtn, int collectionId, String collectionName) {
        DownloadSubcollectionFragment fragment = new DownloadSubcollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_BACK_BUTTON,showBackBtn);
        bundle.putInt("collectionId",collectionId);
        bundle.putString("collectionName",collectionName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here instead of in onCreateView keeps one view tree for the whole life of the
        // fragment instance.
        contentView = View.inflate(getActivity(), R.layout.fragment_download_subcollection, null);
        Bundle bundle = getArguments();
        // With no arguments the defaults apply: no back button, collectionId 0, and a null title.
        if(bundle!=null){
            showBackBtn = bundle.getBoolean(SHOW_BACK_BUTTON);
            collectionId = bundle.getInt("collectionId");
            collectionName = bundle.getString("collectionName");
        }
        mPVSourceEvent = PVSourceEvent.createEvent(ImgoApplication.getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reused contentView may still be attached to an earlier container, so it is detached
        // first; adding a view that already has a parent throws IllegalStateException.
        ViewGroup vg = (ViewGroup) contentView.getParent();
        if (vg != null) {
            vg.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI runs here so the views it looks up exist before onResume calls getData, which
        // uses lv, btnDelete and btnSelectAll.
        initUI();
    }

    public void setContext(DownloadSubcollectionActivity mActivity){
        mHostActivity = mActivity;
    }

    private void initUI(){
        ((TextView)contentView.findViewById(R.id.txtCenterTitle)).setText(collectionName);
        rlContent = (RelativeLayout) contentView.findViewById(R.id.rlContent);
        lv = (ListView)contentView.findViewById(R.id.lvDownload);
        llDelete = (LinearLayout) contentView.findViewById(R.id.llDelete);
        llGetMore = (LinearLayout)contentView.findViewById(R.id.llGetMore);
        btnSelectAll = (TextView) contentView.findViewById(R.id.btnSelectAll);
        btnDelete = (TextView) contentView.findViewById(R.id.btnDelete);
        tvRight = (TextView) contentView.findViewById(R.id.tvRight);
        llBackView = (LinearLayout) contentView.findViewById(R.id.llBackView);

        if(showBackBtn){
            llBackView.setVisibility(View.VISIBLE);
        }else{
            llBackView.setVisibility(View.GONE);
        }

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSelectAll.setOnClickListener(this);
        llBackView.setOnClickListener(this);
        llGetMore.setOnClickListener(this);

        viewShadow = contentView.findViewById(R.id.view_shadow);
        viewShadow.setOnClickListener(this);

        rlDownload = (RelativeLayout)contentView.findViewById(R.id.rlDownload);
        // The get-more panel is given this fragment as its host and the rlDownload container to
        // draw into.
        downloadGetMoreFragment = new DownloadGetMoreFragment();
        downloadGetMoreFragment.initView(getActivity(), rlDownload);
        downloadGetMoreFragment.setHostFragment(this);
    }

    /**
     * Rebuilds cachedInfos, mapCached and the adapter from scratch on every call, so every
     * selection is dropped on each resume and each completed download. The listener is registered
     * only while the listener field is null.
     */
    private void getData() {
        if (listener == null) {
            listener = new MDownloadListener(this);
            DownloadManager.setDownloadListener(listener);
            // Registering the listener turns refreshes back on even if edit mode had turned them
            // off.
            if(!isNeedListenner){
                isNeedListenner = true;
            }
        }
        downloadInfos = DownloadManager.getDownloaderList();
        playRecordHashMap = CacheManager.getManager(ImgoApplication.getContext()).getCachedPlayRecordMap();

        cachedInfos = new ArrayList<>();

        mapCached = new SparseBooleanArray();
        for (int i = 0; i < downloadInfos.size(); i++) {
            DownloadInfo info = downloadInfos.get(i).getDownloadInfo();
            // Only COMPLETE downloads that belong to this collectionId are shown. Each one
            // starts unselected in mapCached, which is keyed by videoId.
            if (info.getStatus() == Downloader.COMPLETE && info.getCollectionId()==collectionId) {
                cachedInfos.add(downloadInfos.get(i));
                mapCached.put(info.getVideoId(), false);
            }
        }

        // The id comes from the first match before sorting. When nothing matches, the value from
        // an earlier load is kept.
        if (!cachedInfos.isEmpty()) {
            downloadVideoId = cachedInfos.get(0).getDownloadInfo().getVideoId();
        }
        showGetMore();

        // Sorting happens before the adapter is built, so adapter positions match cachedInfos
        // indexes, which itemClickListener relies on.
        Collections.sort(cachedInfos, comparator);
        // The adapter gets the current isEdit value and the same mapCached instance, so later
        // changes to the map show up after notifyDataSetChanged.
        adapter = new DownloadSubcollectionAdapter(getActivity(), playRecordHashMap, cachedInfos, isEdit, mapCached);
        lv.setAdapter(adapter);
        // Right after a load every entry is false, so num is 0. With 3 items, the delete label
        // carries no count and the select-all label shows; with 0 items, num equals size, so the
        // cancel-all label shows and isSelectAll becomes true.
        updateBtnStr();

        lv.setOnItemClickListener(itemClickListener);
    }

    /**
     * Counts selected items by looking up each shown videoId. SparseBooleanArray.get returns false
     * for a missing key, so ids absent from the map count as unselected.
     */
    private void updateBtnStr(){
        int num = 0;

        for(Downloader downloader : cachedInfos){
            if(mapCached.get(downloader.getDownloadInfo().getVideoId())){
                num ++;
            }
        }

        if(num == 0){
            btnDelete.setText(getString(R.string.download_delete));
        }else{
            btnDelete.setText(getString(R.string.download_delete) + "(" + num + ")");
        }

        // Example: 5 items with 2 selected gives the delete label followed by "(2)" and the
        // select-all label. Selecting all 5 switches to cancel-all.
        if(num == cachedInfos.size()){
            btnSelectAll.setText(getString(R.string.download_cancel_all));
            isSelectAll = true;
        }else{
            btnSelectAll.setText(getString(R.string.download_select_all));
            isSelectAll = false;
        }
    }

    /**
     * Collects every selected downloader, drops it from both lists and from the selection map, and
     * hands the batch to DownloadManager. When nothing is selected, only a toast is shown.
     */
    private void delete(){
        List<Downloader> deletesLists = new ArrayList<>();
        for (int i = 0; i < cachedInfos.size(); i++) {
            DownloadInfo info = cachedInfos.get(i).getDownloadInfo();
            if(mapCached.get(info.getVideoId())){
                deletesLists.add(cachedInfos.get(i));
                // Removing map keys inside the loop does not disturb it, since the loop walks
                // cachedInfos, not the map.
                mapCached.delete(info.getVideoId());
            }
        }

        if (deletesLists.size() > 0) {
            cachedInfos.removeAll(deletesLists);
            downloadInfos.removeAll(deletesLists);
            DownloadManager.delete(deletesLists);
            btnDelete.setText(getString(R.string.download_delete));
            if(adapter!= null){
                adapter.notifyDataSetChanged();
            }
            // updateEdit flips isEdit and clears the remaining selections; updateLLDelete then
            // animates the delete bar and list to match the new state.
            updateEdit();
            updateLLDelete();
        }else{
            ToastUtil.showToastShort(R.string.toast_select_empty);
        }
    }

    /**
     * Sets every shown item's flag to the opposite of isSelectAll. An empty or null list leaves
     * everything untouched. onClick calls updateBtnStr afterwards to refresh the delete count.
     */
    private void selectAll(){
        if (cachedInfos!= null && cachedInfos.size() > 0) {
            if (isSelectAll) {
                for (int i = 0; i < cachedInfos.size(); i++) {
                    mapCached.put(cachedInfos.get(i).getDownloadInfo().getVideoId(), false);
                }
                isSelectAll = false;
                btnSelectAll.setText(getString(R.string.download_select_all));
            } else {
                for (int i = 0; i < cachedInfos.size(); i++) {
                    mapCached.put(cachedInfos.get(i).getDownloadInfo().getVideoId(), true);
                }
                isSelectAll = true;
                btnSelectAll.setText(getString(R.string.download_cancel_all));
            }
            if(adapter!= null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each resume reloads the data, so downloads finished elsewhere appear and selections reset.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getUmengId());
        getData();
        if(downloadGetMoreFragment != null){
            downloadGetMoreFragment.resumeFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getUmengId());
    }

    /**
     * The registered listener object may outlive this fragment. Clearing isNeedListenner makes its
     * callbacks no-ops, and clearing the field makes the next getData register a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            isNeedListenner = false;
            listener = null;
        } catch (Exception e) {
        }
    }

    /** ****************************************Listener***************************************** */

    private static class MDownloadListener implements DownloadListener {
        /**
         * A weak reference keeps the registered listener from holding the fragment alive.
         */
        private WeakReference<DownloadSubcollectionFragment> refFragment;

        public MDownloadListener(DownloadSubcollectionFragment fragment){
            refFragment = new WeakReference<>(fragment);
        }

        /**
         * Redraws rows only when an adapter exists, the downloader list is non-empty, and
         * refreshes are enabled, which is false during edit mode.
         */
        @Override
        public void update() {
            DownloadSubcollectionFragment fragment = refFragment.get();
            if(fragment!= null && fragment.adapter != null && fragment.downloadInfos.size() != 0 && fragment.isNeedListenner){
                fragment.adapter.notifyDataSetChanged();
            }
        }

        /**
         * Skips detached or muted fragments; otherwise hands off to hasBeenCompleted, which routes
         * the reload through mUIHandler.
         */
        @Override
        public void complete(Downloader downloader) {
            DownloadSubcollectionFragment fragment = refFragment.get();
            if(fragment!= null && fragment.isNeedListenner && !fragment.isDetached()){
                fragment.hasBeenCompleted(downloader);
            }
        }
    }

    /**
     * False while in edit mode and after onDestroy; set back to true when edit mode ends or a
     * listener is registered.
     */
    boolean isNeedListenner = true;
    /**
     * The downloader rides along in Message.obj, but the handler does not read it and reloads the
     * whole list instead.
     */
    public void hasBeenCompleted(Downloader downloader) {
        Message mes = new Message();
        mes.what = MH_HAS_BEEN_COMPLETED;
        mes.obj = downloader;
        mUIHandler.sendMessage(mes);
    }

    /**
     * Static and weakly referenced so queued messages do not keep the fragment alive. A message
     * that arrives after the fragment is collected is dropped.
     */
    private static class InternalHandler extends Handler {
        private WeakReference<DownloadSubcollectionFragment> refFragment;

        public InternalHandler(DownloadSubcollectionFragment fragment){
            refFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadSubcollectionFragment fragment = refFragment.get();
            switch (msg.what) {
                case MH_HAS_BEEN_COMPLETED:
                    if(fragment != null){
                        // A full reload that rebuilds the adapter, re-sorts the list and clears
                        // selections.
                        fragment.getData();
                    }
                    break;
            }
        }
    }
    /** ****************************************OnClick***************************************** */
    @Override
    public void onClick(View v) {
        // The edit toggle must run updateEdit before updateLLDelete, because the animation branch
        // is chosen from the flipped isEdit.
        switch (v.getId()) {
            case R.id.llBackView:
                getActivity().finish();
                break;
            case R.id.tvRight:
                updateEdit();
                updateLLDelete();
                break;
            case R.id.btnSelectAll:
                selectAll();
                updateBtnStr();
                break;
            case R.id.btnDelete:
                delete();
                break;
            // Needs a network connection and a nonzero downloadVideoId; with no known video id the
            // tap is ignored silently.
            case R.id.llGetMore:
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToastShort(R.string.network_disconnected);
                    break;
                }
                if(downloadGetMoreFragment != null) {
                    if (downloadVideoId != 0) {
                        //重新加载列表
                        downloadGetMoreFragment.resetDownloadList(downloadVideoId);
                    }
                }
                break;
            // Tapping the shadow closes the get-more layout only if it is showing.
            case R.id.view_shadow:
                if(downloadGetMoreFragment!= null && downloadGetMoreFragment.isDownloadLayoutShowing()){
                    downloadGetMoreFragment.hideDownloadLayout();
                }
                break;
        }
    }

    // 布局缩放
    private boolean isScaleDown = false;
    /**
     * Toggles between shrinking rlContent to 95% with the shadow shown, and restoring it to full
     * size with the shadow hidden. isScaleDown records which state was last requested.
     */
    public void scale() {
        if (!isScaleDown) {
            viewShadow.setVisibility(View.VISIBLE);
            AnimatorSet scaleDown = initScaleAni(0.95f);
            scaleDown.start();
            isScaleDown = true;
        } else {
            viewShadow.setVisibility(View.GONE);
            AnimatorSet scaleDown = initScaleAni(1.0f);
            scaleDown.start();
            isScaleDown = false;
        }
    }

    /**
     * Each ObjectAnimator is given only an end value, so it animates from the view's current
     * scale. Both axes run together for 200 ms.
     */
    private AnimatorSet initScaleAni(float sale) {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(rlContent, "scaleX", sale);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(rlContent, "scaleY", sale);
        scaleDownX.setDuration(200);
        scaleDownY.setDuration(200);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleDownX, scaleDownY);
        return scaleDown;
    }

    Comparator<Downloader> comparator = new Comparator<Downloader>() {
        @Override
        public int compare(Downloader lhs, Downloader rhs) {
            // Items with a smaller isFull value sort first. Two items with isFull 1 are ordered by
            // videoIndex; other ties return 0, and Collections.sort keeps their loaded order.
            // Example: isFull 1 and index 3, isFull 1 and index 1, isFull 0 sorts as the isFull-0
            // item, then index 1, then index 3. Both values are unboxed, so they must not be null.
            int result = -1;
            Integer lhsIsFull = lhs.getDownloadInfo().getIsFull();
            Integer rhsIsFull = rhs.getDownloadInfo().getIsFull();

            Integer lhsIndex = lhs.getDownloadInfo().getVideoIndex();
            Integer rhsIndex = rhs.getDownloadInfo().getVideoIndex();

            /**
             * isFull 小的排在前面；
             * isFull 都为 1 时，根据 videoIndex 排序
             */
            if (lhsIsFull >= rhsIsFull) {
                if(lhsIsFull > rhsIsFull){
                    result = 1;
                }else if (lhsIsFull == 1) {
                    result = lhsIndex.compareTo(rhsIndex);
                }else {
                    result = 0;
                }
            }
            return result;
        }
    };

    /**
     * Positions at or beyond cachedInfos.size() are ignored. In edit mode a tap toggles that
     * item's selection; otherwise it plays the local file.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < cachedInfos.size()) {
                UmengEventData umengSourceEventData = new UmengEventData("VS7", String.valueOf(9));//离线点进来的
                Downloader downloader = cachedInfos.get(position);
                DownloadInfo info = downloader.getDownloadInfo();
                if (isEdit) {
                    int mapId = info.getVideoId();
                    // Absent keys read as false, so the first tap on such an item selects it.
                    boolean b = mapCached.get(mapId);
                    mapCached.put(mapId, !b);
                    updateBtnStr();
                    adapter.notifyDataSetChanged();
                } else {
                    UmengEventUtil.offlinePlay(getActivity());
                    String path = info.getFilePath();
                    File video = new File(path);
                    // A missing file gets a toast and, when mReport is set, an error report
                    // carrying the id, name and path. The player is not opened.
                    if (!video.exists()){
                        ToastUtil.showToastLong(R.string.file_not_exist);

                        ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
                        builder.addErrorCode("07.100003");
                        builder.addErrorDetail("curPosition", 0);
                        builder.addErrorDetail("videoId",info.getVideoId());
                        builder.addErrorDetail("videoInfo", info.getName());
                        builder.addErrorDetail("url", path);
                        builder.addErrorDesc("cached video file cannot be found.");
                        if (mReport != null) {
                            mReport.postErrorJson(builder.build());
                        }
                    }else {
                        LocalPlayerActivity.start(getActivity(), info.getVideoId(), info.getName(), info.getFilePath());
                    }
                }
            }
        }
    };

    /**
     * Slides the delete bar and the list according to the current isEdit, then refreshes the
     * adapter with that state. adapter must already exist, which getData ensures once onResume has
     * run.
     */
    @SuppressLint("NewApi")
    private void updateLLDelete(){

        final ViewWrapper wrapperListView = new ViewWrapper(lv);

        final ViewPropertyAnimator lvTranslationXAnim = ViewPropertyAnimator.animate(lv)
                .setDuration(200);
        final int translationX = ScreenUtil.dip2px(42);
        // The adapter receives the edit state at the start, before either animation begins.
        adapter.notifyDataSetChanged(isEdit);
        if (isEdit) {
            isNeedListenner = false; //编辑状态是不需要刷新全部问题
            // Entering edit: the bar, shown at animation start, rises from one of its own heights
            // below its place after a 150 ms delay.
            TranslateAnimation ta = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            ta.setDuration(200);
            ta.setStartOffset(150);
            ta.setInterpolator(new AccelerateInterpolator(0.5f));
            ta.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationStart(Animation animation) {
                    llDelete.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            llDelete.startAnimation(ta);

            // With items, the list jumps 42 dp left and eases back to 0. With none, the list's top
            // margin first grows from 0 to 49 dp through ViewWrapper, and the slide follows when
            // that animation ends.
            if(cachedInfos.size() >= 1){
                ViewHelper.setTranslationX(lv, -translationX);
                lvTranslationXAnim
                        .translationX(0)
                        .setInterpolator(new EaseQuadOutInterpolator());
            }else{
                ObjectAnimator anim = ObjectAnimator.ofInt(wrapperListView, "topMargin", 0, listViewTopMargin)
                        .setDuration(200);
                anim.addListener(new SimpleAnimatorListener() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        adapter.notifyDataSetChanged(isEdit);
                        ViewHelper.setTranslationX(lv, -translationX);
                        // Makes sure no end listener runs when this slide finishes.
                        lvTranslationXAnim.setListener(null);
                        lvTranslationXAnim
                                .translationX(0)
                                .setInterpolator(new EaseQuadOutInterpolator());

                        animation.removeAllListeners();
                    }

                });
                anim.start();
            }

            // updateEdit has just cleared every selection, so the labels go back to their plain
            // forms.
            btnDelete.setText(getString(R.string.download_delete));
            btnSelectAll.setText(getString(R.string.download_select_all));
        } else {
            isNeedListenner =true;
            // Leaving edit: the bar slides down by its own height after 150 ms and is hidden at
            // the end.
            TranslateAnimation ta = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            ta.setDuration(200);
            ta.setStartOffset(150);
            ta.setInterpolator(new AccelerateInterpolator(0.5f));
            ta.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llDelete.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            llDelete.startAnimation(ta);

            // With items, the list jumps 42 dp right and eases back to 0. With none, it slides to
            // -42 dp, is snapped back to 0, and then its top margin shrinks from 49 dp to 0.
            if(cachedInfos.size() >= 1){
                ViewHelper.setTranslationX(lv, translationX);
                lvTranslationXAnim
                        .translationX(0)
                        .setInterpolator(new EaseQuadOutInterpolator());
            }else{
                lvTranslationXAnim
                        .translationX(-translationX)
                        .setInterpolator(new EaseQuadOutInterpolator())
                        .setListener(new SimpleAnimatorListener(){

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The listener removes itself so that later slides on this
                                // animator do not repeat the margin animation.
                                lvTranslationXAnim.setListener(null);
                                //归位
                                ViewHelper.setTranslationX(lv, ScreenUtil.dip2px(0));
                                adapter.notifyDataSetChanged(isEdit);
                                //上移
                                ObjectAnimator anim = ObjectAnimator.ofInt(wrapperListView, "topMargin", listViewTopMargin, 0)
                                        .setDuration(200);
                                anim.start();
                            }

                        });
            }
        }
    }

    /**
     * The get-more entry is shown on every load, whether or not any items matched.
     */
    private void showGetMore() {
        llGetMore.setVisibility(View.VISIBLE);
    }

    /**
     * Leaving edit mode shows the delete icon with no text; entering shows the cancel text on a
     * transparent background. Either way every shown item is set to unselected, so a new edit
     * session starts empty and leaving discards the selection.
     */
    private void updateEdit() {
        if (isEdit) {
            isEdit = false;
            tvRight.setText("");
            tvRight.setBackgroundResource(R.drawable.selector_btn_delete_icon);
        } else {
            isEdit = true;
            tvRight.setText(getString(R.string.download_cancel));
            tvRight.setBackgroundResource(R.color.transparent);
        }
        for (int i = 0; i < cachedInfos.size(); i++) {
            mapCached.put(cachedInfos.get(i).getDownloadInfo().getVideoId(), false);
        }
    }

    /**
     * 通知宿主activity发送页面统计
     */
    public void sendHidePvsource(){
        // Forwards to the host activity only when setContext has supplied it.
        if(mHostActivity != null){
            mHostActivity.sendPvsource();
        }
    }

    /**
     * 上报页面展示统计
     */
    public void sendShowPvsource(){
        // Sends the page-show event with page number "60" plus channel and UUID from AppInfoUtil.
        // Nothing is sent before onCreate creates the event object.
        if(mPVSourceEvent != null) {
            mPVSourceEvent.onShowByCurrentPageNumber("60", Constants.YF_OPEN, AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
        }
    }

}
