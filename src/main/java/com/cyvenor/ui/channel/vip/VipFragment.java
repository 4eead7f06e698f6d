/*
 * Shows the VIP channel area: a tab strip over a view pager whose pages are built from a channel
 * list fetched each time the fragment becomes visible. getChannelList starts the request and its
 * callback stores the result in channelList, then calls setChannelList. That method either shows a
 * tap-to-retry empty view or calls setChannelListAndIndex, which prunes invalid entries, builds
 * one page description per channel, and binds the adapter, tabs and selected index. A list read
 * from a bundled JSON asset on a background thread stands in when the server returns nothing. The
 * nested ChannelTabProvider caches tab views by position so that selection and header changes can
 * restyle them later.
 */
package com.cyvenor.ui.channel.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.nightmode.SkinModel;
import com.cyvenor.ui.nightmode.SkinnableActivity;
import com.rallerel.imgo.nightmode.view.SkinnableImageView;
import com.rallerel.imgo.nightmode.view.SkinnableLinearLayout;
import com.rallerel.imgo.nightmode.view.SkinnableTextView;
import com.cyvenor.live.tools.toolkit.utils.IoUtils;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.widget.RefreshableTab;
import com.rallerel.mpdt.data.Ueec310301Data;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.cyvenor.apm.FrameDetectReporter;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.VipChannelListEntity;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.statusbar.StatusBarSupport;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.channel.common.adapter.VipAdapter;
import com.cyvenor.ui.channel.selected.ChannelIndexFragment;
import com.cyvenor.ui.channel.selected.ChannelLibraryHomeFragment;
import com.cyvenor.ui.channel.webview.ChannelWebViewFragment;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.ui.search.SearchActivity;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VIP频道页
 */
@FrameDetectAnnotation(reportId = "1")
public class VipFragment extends RootFragment implements IRedPacketCallback, RefreshableTab {

    public static final String KEY_ID = "id";

    /**
     * Fallback list parsed from the asset by the static initializer. It stays null until that
     * background read finishes, and stays null if the read throws an IOException; checkEmptyData
     * can then return null.
     */
    private static VipChannelListEntity defaultEntity;
    @BindView(R.id.rlChannelLayout)
    RelativeLayout rlChannelLayout;
    @BindView(R.id.status_bar_placeholder)
    View status_bar_placeholder;
    @BindView(com.rallerel.player.R.id.title_frame)
    LinearLayout title_frame;
    @BindView(R.id.stlChannel)
    SmartTabLayout stlChannel;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.vpPager)
    MgViewPager vpPager;

    /**
     * jumpKind values understood by getFinalId; an entry of any other kind gets no id and is
     * removed from the list.
     */
    private static final String JUMP_KIND_LIB = "5";
    private static final String JUMP_KIND_ID = "7";
    private static final String JUMP_KIND_CHILD = "9";
    public static final String VIP_TAG = "vip_tag";
    // 恢复数据
    @SaveState
    int currentIndex;
    // 频道列表
    @Nullable
    VipChannelListEntity channelList;
    /**
     * Channel id to select after the next page build; it is compared with getFinalId of each
     * entry.
     */
    @SaveState
    @Nullable
    private String pendingJumpId;
    /**
     * One-shot flag taken from the arguments. When set, the next setChannelListAndIndex selects
     * pendingJumpId instead of currentIndex and then clears the flag.
     */
    @SaveState
    private boolean delayJump = false;
    /**
     * Created by the first list build and kept when the view is destroyed; onDestroyView drops
     * only its cached tab views.
     */
    @Nullable
    ChannelTabProvider tabProvider;
    /**
     * Set to null in onDestroyView so that the next build creates a new adapter and page listener
     * for the recreated pager.
     */
    private VipAdapter adapter;

    // 后台线程读取assets中的默认频道数据，接口无数据时使用
    static {
        // Runs once, when the class is first loaded, on a worker thread; a fetch can therefore
        // complete before the fallback is ready.
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                InputStreamReader reader = null;
                try {
                    in = BaseApplication.getContext().getAssets()
                            .open("VipChannelDefaultData.json");
                    reader = new InputStreamReader(in);
                    Gson gson = new Gson();
                    defaultEntity = gson.fromJson(reader, VipChannelListEntity.class);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.close(in);
                    IoUtils.close(reader);
                }
            }
        });
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_vip;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Arguments are read only on first creation, not when the fragment is restored from saved
        // state.
        if (null == savedInstanceState) {
            Bundle args = getArguments();
            if (null != args) {
                delayJump = args.getBoolean("extra_delay_jump", false);
                pendingJumpId = args.getString("jump_id");
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        Context context = BaseApplication.getContext();

        // The header covers the status bar area plus 39.5dp; the placeholder is sized to the
        // status bar alone.
        title_frame.getLayoutParams().height = ScreenUtil.getStatusBarHeight(context)
                + ScreenUtil.dip2px(context, 39.5f);
        status_bar_placeholder.getLayoutParams().height = ScreenUtil.getStatusBarHeight(context);
        // 默认皮肤下，系统版本低于6.0时状态栏背景色为黑色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && SkinManager.getInstance().isDefaultSkin()) {
            status_bar_placeholder.setBackgroundColor(Color.BLACK);
        }

        ((SkinnableLinearLayout) title_frame).setSkinWidgetId(1);
        ((SkinnableImageView) ivSearch).setSkinWidgetId(2005);
        ((SkinnableImageView) ivSearch).setSkinWidgetId(2005);
        // Treats the fragment as in front once its views exist, so the host's status bar is
        // refreshed. The cast requires mActivity to be a SkinnableActivity.
        onSelectChangeInParent(true);
    }

    @Override
    @WithTryCatchRuntime
    protected void onSelectChangeInParent(boolean front) {
        if (front) {
            (((SkinnableActivity) mActivity)).refreshStatusBar();
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    protected void onNightModeChange(SkinModel skin) {
        super.onNightModeChange(skin);
        // 默认皮肤下，系统版本低于6.0时状态栏背景色为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        if (SkinManager.getInstance().isDefaultSkin()) {
            status_bar_placeholder.setBackgroundColor(Color.BLACK);
        } else {
            status_bar_placeholder.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @OnClick(2131822298)
    @WithTryCatchRuntime
    public void onClick(View v) {
        // Only the search icon is handled; a click from any other view has no effect.
        if (v.getId() == R.id.ivSearch) {
            // 顶部搜索按钮点击
            SearchActivity.startSearch(mActivity);
        }
    }

    @WithTryCatchRuntime
    public void getChannelList() {
        HttpParams params = new ImgoHttpParams();
        // setChannelListAndIndex checks for this same value to give one tab a channel index page
        // with the fixed fid pair. Caching is enabled, so the callback can also get a stored copy
        // through previewCache.
        params.put("vclassId", "68");
        getTaskStarter().setCacheEnabled(true)
                .request("http://mob.api.example/odin/c1/channel/navi", params, new VipFragment$2(this));
    }

    @WithTryCatchRuntime
    final VipChannelListEntity checkEmptyData(VipChannelListEntity resultData) {
        // Example: a response whose data is null or empty is replaced by defaultEntity. A list
        // with at least one entry, valid or not, is returned unchanged and pruned later.
        if (resultData == null || resultData.data == null || resultData.data.isEmpty()) {
            resultData = defaultEntity;
        }
        return resultData;
    }

    @WithTryCatchRuntime
    final void setChannelList(final int code, final int status, String errorMsg, String url) {
        // With no bound empty view, nothing is shown or reported.
        if (llEmpty != null) {
            if (channelList == null || channelList.data == null) {
                llEmpty.setVisibility(View.VISIBLE);
                // 空界面，点击可重新加载数据
                llEmpty.setOnClickListener(retryClickListener);
                // The failure report carries the code, status, message and final URL given by the
                // caller; from the cache and success paths these are 200, 200 and a fixed message.
                final Ueec310301Data ueecData = new Ueec310301Data(code, status, errorMsg, url);
                UeecReporterUtil.reportPageLoadFailed("VIP频道页面加载失败", ueecData.getChannelLob());
            } else {
                llEmpty.setVisibility(View.GONE);
                llEmpty.setOnClickListener(null);
                setChannelListAndIndex();
            }
        }
    }

    /**
     * Re-requests the list. It is detached once data is shown, so taps on the hidden view do
     * nothing. (A lambda: an anonymous class here would take the name of the VipFragment$2/$3 files.)
     */
    View.OnClickListener retryClickListener = view -> getChannelList();

    @WithTryCatchRuntime
    public void setChannelListAndIndex() {
        // Rebuilt from scratch on each call; notifyDataSetChanged below informs an existing
        // adapter of the new contents.
        dataList.clear();
        if (channelList == null || channelList.data == null || channelList.data.isEmpty()) {
            // 没有数据时不生成页面
        } else {
            // 去除空name或空id的频道
            for (int index = 0; index < channelList.data.size(); index++) {
                VipChannelListEntity.DataBean dataBean = channelList.data.get(index);
                // The removal changes channelList.data in place, and index-- rechecks the slot the
                // next entry moves into. Example: for [A, B with empty name, C], B is removed at
                // index 1, the index drops to 0, and the loop then reads C at 1. Because the
                // stored list is pruned, a later response that still contains B differs in size,
                // so isRefreshTab reports a change.
                if (null == dataBean || TextUtils.isEmpty(getFinalId(dataBean)) || TextUtils.isEmpty(dataBean.name)) {
                    channelList.data.remove(dataBean);
                    index--;
                }
            }

            if (tabProvider == null) {
                // Titles come from the pruned list, where every entry has a name, so title i lines
                // up with page i.
                tabProvider = new ChannelTabProvider(mActivity, channelList);
            } else {
                tabProvider.updateData(channelList);
            }

            stlChannel.setCustomTabView(tabProvider);

            for (int i = 0; i < channelList.data.size(); i++) {
                VipChannelListEntity.DataBean dataBean = channelList.data.get(i);
                String kid = getFinalId(dataBean);
                if (!TextUtils.isEmpty(kid) && !TextUtils.isEmpty(dataBean.name)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", kid);
                    bundle.putBoolean(VIP_TAG, true);

                    // The entry whose id equals the requested vclassId gets a channel index page
                    // with fid 88, and kind 5 gets a library page with its filter. Any other entry
                    // gets a web page when pageUrl is set, and otherwise a channel index page
                    // whose fid is its own id.
                    if ("68".equals(kid)) {
                        bundle.putString("bundle_channel_id", kid);
                        bundle.putString("bundle_channel_fid", "88");
                        dataList.add(new VipAdapter.PageItem(ChannelIndexFragment.class, bundle));
                    } else if (JUMP_KIND_LIB.equals(dataBean.jumpKind)) {
                        bundle.putString("extra_lib_id", kid);
                        bundle.putString("extra_origin_filters", dataBean.filter);
                        dataList.add(new VipAdapter.PageItem(ChannelLibraryHomeFragment.class, bundle));
                    } else {
                        if (!TextUtils.isEmpty(dataBean.pageUrl)) {
                            final VipAdapter.PageItem pageItem = new VipAdapter.PageItem(ChannelWebViewFragment.class, bundle);
                            // Only pages whose URL contains isFullScreen=1 can fade the header;
                            // setHeadBgInfo and the page listener read this flag.
                            pageItem.h5Style = dataBean.pageUrl.contains("isFullScreen=1");
                            bundle.putString("url", dataBean.pageUrl);
                            bundle.putBoolean("webview_transparent", true);
                            bundle.putBoolean("force_hide_titlebar", true);
                            dataList.add(pageItem);
                        } else {
                            bundle.putString("bundle_channel_id", kid);
                            bundle.putString("bundle_channel_fid", kid);
                            final VipAdapter.PageItem pageItem = new VipAdapter.PageItem(ChannelIndexFragment.class, bundle);
                            dataList.add(pageItem);
                        }
                    }
                }
            }
        }
        // Resets a stale selection: for example, currentIndex 5 with 3 pages falls back to 0.
        currentIndex = currentIndex < dataList.size() ? currentIndex : 0;
        // The adapter and page listener are attached once per view; later builds only notify the
        // adapter.
        if (adapter == null) {
            adapter = new VipAdapter(getChildFragmentManager(), dataList);
            vpPager.setAdapter(adapter);
            vpPager.setOffscreenPageLimit(1);
            stlChannel.setOnPageChangeListener(new VipFragment$3(this));
        } else {
            adapter.notifyDataSetChanged();
        }
        // Binding the pager again makes the tab strip request tab views from tabProvider, so new
        // titles appear.
        stlChannel.setViewPager(vpPager);

        // 跳转指定频道，跳转完毕后重置标记
        if (delayJump) {
            delayJump = false;
            // If no entry matches pendingJumpId, the pager stays where it is.
            jumpToChannelId();
        } else {
            vpPager.setCurrentItem(currentIndex);
        }
        // Applies the header and tab styling for the current page directly, in the same way
        // VipFragment$3 does on a selection.
        if (tabProvider != null && !dataList.isEmpty()) {
            setHeadBgInfo(currentIndex, dataList.get(currentIndex).h5Style ? 0F : 1F);
            tabProvider.refreshView(currentIndex);
        }
    }

    List<VipAdapter.PageItem> dataList = new ArrayList<>();

    @WithTryCatchRuntime
    public void setHeadBgInfo(int postion, float alpha) {
        // 设置字体颜色切换处理和H5页面交互处理
        boolean h5Style = isH5Style(postion);
        // True on any skin except a custom one. The header then gets a black background, and the
        // tabs get the colour list: the first colour when selected, white otherwise.
        boolean hasSkinOverride = !SkinManager.getInstance().isCustomSkin();
        if (title_frame != null) {
            int[] colors = new int[]{getResources().getColor(com.cyvenor.live.R.color.color_DBB361),
                    getResources().getColor(com.cyvenor.live.R.color.text_color_white)
            };
            int[][] status = {new int[]{android.R.attr.state_selected}, new int[]{}};
            if (hasSkinOverride) {
                title_frame.setBackgroundResource(com.cyvenor.live.R.color.black);
            } else {
                ((SkinnableLinearLayout) title_frame).clearDynamicStyle();
            }
            // Only full-screen web pages can have a see-through header; any other page forces
            // alpha to 1.
            if (!h5Style) {
                alpha = 1F;
            }
            StatusBarSupport statusBarSupport = (StatusBarSupport) PermissionHelper.getStatusBarSupport(getActivity(), 2);
            statusBarSupport.setStatusBarDarkMode(getActivity(), true);
            if (tabProvider != null) {
                // Tab colours return to the skin only on a custom skin with an opaque header. For
                // example, the default skin, or a full-screen page at alpha 0, keeps the fixed
                // colour list.
                tabProvider.refreshViewColor(!(hasSkinOverride || (h5Style
                                && alpha < 1)),
                        new ColorStateList(status, colors));
            }
            if (title_frame != null) {
                // Alpha above 1 is capped: 0.5 gives 127, 0 gives a fully transparent background,
                // and 2 gives 255.
                title_frame.getBackground().setAlpha((int) (255 * (alpha > 1F ? 1F : alpha)));
            }
        }
    }

    @WithTryCatchRuntime
    private void jumpToChannelId() {
        if (!TextUtils.isEmpty(pendingJumpId)) {
            if (channelList != null && channelList.data != null && !channelList.data.isEmpty()) {
                // The loop does not break, so if several entries share the id the last one wins.
                // Indices match dataList because the list was pruned before the pages were built.
                for (int index = 0; index < channelList.data.size(); index++) {
                    VipChannelListEntity.DataBean dataBean = channelList.data.get(index);
                    if (TextUtils.equals(pendingJumpId, getFinalId(dataBean))) {
                        currentIndex = index;
                        vpPager.setCurrentItem(currentIndex);
                    }
                }
            }
        }
    }

    @Nullable
    @WithTryCatchRuntime
    private String getFinalId(VipChannelListEntity.DataBean naviBean) {
        // Kind 7 example: jumpId "12" gives "12", while an empty jumpId or "0" gives childId. A
        // null jumpKind, or any kind other than 5, 7 or 9, gives null.
        String id = null;
        if (naviBean != null && naviBean.jumpKind != null) {
            // 五类 返回jumpId
            if (JUMP_KIND_LIB.equals(naviBean.jumpKind)) {
                id = naviBean.jumpId;

                // 七类 jumpId为正数时返回jumpId，否则返回childId
            } else if (JUMP_KIND_ID.equals(naviBean.jumpKind)) {
                id = TextUtils.isEmpty(naviBean.jumpId) ? naviBean.childId
                        : NumericUtil.parseInt(naviBean.jumpId) > 0 ? naviBean.jumpId : naviBean.childId;

                // 九类 返回childId
            } else if (JUMP_KIND_CHILD.equals(naviBean.jumpKind)) {
                id = naviBean.childId;
            }
        }
        return id;
    }

    @Override
    @WithTryCatchRuntime
    public void onVisibleChanged(boolean visibleToUser) {
        super.onVisibleChanged(visibleToUser);
        FrameDetectReporter.getInstance().reportVisibility(this, visibleToUser);
        if (visibleToUser) {
            // The list is requested again on every visibility change; isRefreshTab keeps an
            // unchanged result from rebuilding the pages.
            getChannelList();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void scrollToTop() {
        if (vpPager != null) {
            final PagerAdapter pagerAdapter = vpPager.getAdapter();
            Fragment childFragment = null;
            if (pagerAdapter != null) {
                try {
                    // Gets the fragment for the current item from the adapter; if that throws, the
                    // error is printed and nothing is scrolled.
                    childFragment = (Fragment) pagerAdapter.instantiateItem(vpPager, vpPager.getCurrentItem());
                } catch (Exception | Error ex) {
                    ex.printStackTrace();
                }
                if (childFragment instanceof RefreshableTab) {
                    ((RefreshableTab) childFragment).scrollToTop();
                }
            }
        }
    }

    @Override
    @Nullable
    public IRedPacketManager getRedPacketManager() {
        // Only a MainFragment parent supplies a manager; under any other parent, or none, null is
        // returned.
        if (getParentFragment() instanceof MainFragment) {
            return ((MainFragment) getParentFragment()).getRedPacketManager();
        }
        return null;
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter and the cached tab views makes the next list build bind new ones to
        // the recreated views; tabProvider itself and channelList are kept.
        adapter = null;
        if (tabProvider != null) {
            tabProvider.clear();
        }
    }

    /**
     * 为SmartTabLayout提供VIP频道的tab视图
     */
    static class ChannelTabProvider implements SmartTabLayout.TabProvider {

        /**
         * Titles by page position, filled only from entries with a non-empty name.
         */
        private List<String> tabNames = new ArrayList<>();
        @SuppressLint("UseSparseArrays")
        private final Map<Integer, View> tabViews = new HashMap<>();
        private final LayoutInflater inflater;

        private ChannelTabProvider(Context context, VipChannelListEntity channelList) {
            this.inflater = LayoutInflater.from(context);
            updateData(channelList);
        }

        @WithTryCatchRuntime
        void updateData(VipChannelListEntity channelList) {
            tabNames.clear();
            if (channelList != null && channelList.data != null) {
                for (VipChannelListEntity.DataBean channel : channelList.data) {
                    if (!TextUtils.isEmpty(channel.name)) {
                        tabNames.add(channel.name);
                    }
                }
            }
            // An empty list still yields one blank title, so the provider always has at least one
            // entry.
            if (tabNames.isEmpty()) {
                tabNames.add("");
            }
        }

        @Override
        @WithTryCatchRuntime
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            // A cached view for the position is reused, but its skin id and title are set again,
            // so new names from updateData appear on the next binding.
            View tabView = tabViews.get(position);

            // 没有缓存的视图时加载布局
            if (null == tabView) {
                tabView = inflater.inflate(R.layout.item_channel_list_vip, container, false);
            }

            // 设置标题文字
            if (tabView instanceof SkinnableTextView) {
                SkinnableTextView textView = (SkinnableTextView) tabView;
                textView.setSkinWidgetId(2002);
                textView.setText(tabNames.get(position));

                // Below Android 5.0 the day/night colours are applied by hand after the skin id is
                // set.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    textView.applyDayNight();
                }
            }
            tabViews.put(position, tabView);
            return tabView;
        }

        @WithTryCatchRuntime
        private void clear() {
            tabViews.clear();
        }

        @WithTryCatchRuntime
        public void refreshView(int position) {
            View view;
            // Only cached views are resized; refreshView runs again after each build and each
            // selection.
            for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
                view = entry.getValue();

                if (view instanceof TextView) {
                    TextView tab = ((TextView) view);
                    // 选中的tab字号为20sp，否则为14sp
                    if (entry.getKey() == position) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F);
                    } else {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
                    }
                }
            }
        }

        @WithTryCatchRuntime
        void refreshViewColor(boolean cleanColor, @Nullable ColorStateList textColor) {
            for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
                View view = entry.getValue();
                if (view instanceof SkinnableTextView) {
                    SkinnableTextView textView = ((SkinnableTextView) view);
                    // cleanColor hands the colour back to the skin. Otherwise the given list is
                    // applied, and a null list leaves the current colour as it is.
                    if (cleanColor) {
                        textView.clearDynamicColor();
                    } else {
                        if (textColor != null) {
                            textView.setTextColor(textColor);
                        }
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    public boolean isH5Style(int position) {
        // Any position at or past the end of the page list gives false.
        if (dataList != null && dataList.size() > position) {
            return dataList.get(position).h5Style;
        }
        return false;
    }

    @WithTryCatchRuntime
    public int getHeadHeight() {
        // Returns 0 while the header view is not bound; otherwise returns its current height.
        return title_frame == null ? 0 : title_frame.getHeight();
    }

    // 判断当前的两个列表数据是否不同，只有不同的时候才刷新
    @WithTryCatchRuntime
    final boolean isRefreshTab(@Nullable VipChannelListEntity newEntity) {
        // Returns true when either list is missing or empty, when the sizes differ, or when any
        // pair at the same position is null or differs in one of seven fields. It returns false
        // only for the same entries in the same order, so identical entries in swapped order count
        // as a change.
        if (channelList == null || channelList.data == null || channelList.data.isEmpty()
                || newEntity == null || newEntity.data == null || newEntity.data.isEmpty()) {
            return true;
        } else if (channelList.data.size() != newEntity.data.size()) {
            return true;
        } else {
            for (int i = 0, sz = channelList.data.size(); i < sz; i++) {
                VipChannelListEntity.DataBean dataBean01 = channelList.data.get(i);
                VipChannelListEntity.DataBean dataBean02 = newEntity.data.get(i);
                if (dataBean01 == null || dataBean02 == null) {
                    return true;
                }
                if (!TextUtils.equals(dataBean01.childId, dataBean02.childId)
                        || !TextUtils.equals(dataBean01.filter, dataBean02.filter)
                        || !TextUtils.equals(dataBean01.jumpId, dataBean02.jumpId)
                        || !TextUtils.equals(dataBean01.jumpKind, dataBean02.jumpKind)
                        || !TextUtils.equals(dataBean01.name, dataBean02.name)
                        || !TextUtils.equals(dataBean01.pageUrl, dataBean02.pageUrl)
                        || !TextUtils.equals(dataBean01.sortNo, dataBean02.sortNo)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** A page of the VIP tabs that follows which tab is selected. */
    public interface OnVipTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);
    }
}
