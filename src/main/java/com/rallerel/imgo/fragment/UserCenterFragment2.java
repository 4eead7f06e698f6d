/*
 * Builds and refreshes the user-center screen: the login and VIP header, a row of menu items, up
 * to three recent play records, fixed entry rows and server-driven promotion sections. The view
 * tree is inflated once in onCreate and reused; onResume reloads user info, history and promotions
 * unless skipNextRefresh was cleared by a tap or activity result just before. Network replies come
 * back through callback classes in this package that read and write the package-private fields.
 * The local-record sync runs as checkLocalSync, then message 99 to UserCenterHandler2, then
 * syncRecords per type, ending in SyncRequestCallback.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.EditInfoActivity;
import com.rallerel.imgo.activity.LoginActivity;
import com.rallerel.imgo.activity.MemberCenterActivity;
import com.rallerel.imgo.activity.PlayHistoryActivity;
import com.rallerel.imgo.activity.SettingActivity;
import com.rallerel.imgo.activity.ShakeTvActivity;
import com.rallerel.imgo.activity.UserCommentsActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.adapter.CommentAdapter;
import com.rallerel.imgo.adapter.PlayRecordAdapter;
import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.ActivitiesData;
import com.rallerel.imgo.net.entity.ActivitiesData.AcitivityInfo;
import com.rallerel.imgo.net.entity.ActivitiesData.Section;
import com.rallerel.imgo.net.entity.ConfigData;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.Favorite;
import com.rallerel.imgo.net.entity.LastestPlayRecordData;
import com.rallerel.imgo.net.entity.LastestPlayRecordData.LastestPlayRecordInfo;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.net.entity.SyncDataInfo.SyncFavorite;
import com.rallerel.imgo.net.entity.SyncDataInfo.SyncPlayRecord;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.NoScrollListView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class UserCenterFragment2 extends BaseFragment implements View.OnClickListener {

    private ImageView avatarView;
    private ImageView vipIconView;
    private TextView nicknameView;
    private TextView loginHintView;
    private TextView vipExpireView;
    private TextView vipRenewView;
    private LinearLayout menuContainer;
    private NoScrollListView historyListView;
    private RelativeLayout historyEntry;
    LinearLayout activitiesContainer;
    /**
     * 会员详情链接地址
     */
    String memberCenterUrl;

    /**
     * Replaced in initViews by the string array resource; title i is paired with menuIcons[i], so
     * the array must hold no more entries than the four icons.
     */
    private String[] menuTitles = new String[4];
    private int[] menuIcons = { R.drawable.ucenter_menu_shake, R.drawable.ucenter_menu_coupon_code,
            R.drawable.ucenter_menu_scan, R.drawable.ucenter_menu_more };

    /**
     * Inflated once in onCreate and returned again by each onCreateView, so the widget references
     * found in initViews stay valid across view recreation.
     */
    private View rootView;
    /**
     * Created by UserCenterHandler2 when a sync starts and closed by SyncRequestCallback.onFinish
     * after the last upload.
     */
    Dialog progressDialog;

    /** 避免重复刷新 */
    boolean skipNextRefresh = true;

    /** 是否已登录 */
    boolean loggedIn = false;

    /** 用户信息 */
    UserData.UserInfo userInfo = new UserData.UserInfo();

    /** 用户信息是否准备就绪 */
    boolean userInfoReady = false;

    /** 是否已经刷新过用户信息 */
    boolean refreshUserInfo = false;

    /** vip到期时间 */
    String vipExpireTime;

    /** 待同步任务数目 */
    int pendingSyncCount = 0;

    /** 已完成同步任务数目 */
    int finishedCount;

    /**
     * Created on the first non-empty refreshHistoryList and bound to recentPlayRecords itself, so
     * that list must be changed in place with clear and addAll rather than replaced.
     */
    private PlayRecordAdapter adapter;

    /**
     * Receives code 99 from the sync confirm button; see UserCenterHandler2.
     */
    Handler handler = new UserCenterHandler2(this);

    /** 最新播放记录 */
    List<LastestPlayRecordInfo> recentPlayRecords = new ArrayList<LastestPlayRecordInfo>();

    /** 待同步的影片列表 */
    List<SyncPlayRecord> syncPlayRecords;

    /** 待同步的收藏条目列表 */
    List<SyncFavorite> syncFavorites;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating here, before any onCreateView, lets initViews wire up the widgets and start
        // the pay-config request once per fragment instance.
        rootView = View.inflate(getActivity(), R.layout.ucenter_layout, null);
        initViews();
        loadPayConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the reused rootView is detached from the container
        // of an earlier onCreateView before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is read fresh on every resume, since other screens may log in or out.
        loggedIn = DeviceInfo.isLogin();
        Logger.logDebug(UserCenterFragment.class, "isNeedResresh----" + skipNextRefresh);
        // The flag is true unless a tap or onActivityResult cleared it since the last resume; a
        // cleared flag skips this reload once and is set back to true in the else branch.
        if (skipNextRefresh) {
            if (loggedIn) {
                // 登录后刷新用户信息
                userInfo = DeviceInfo.getUserInfo();
                // The stored user info may be null, in which case the header is left as it is
                // here.
                if (userInfo != null) {
                    refreshUserView();
                }
                // userInfoReady stays false while fresh user info is requested, which keeps the
                // avatar tap from opening the edit page meanwhile.
                userInfoReady = false;
                loadUserInfo();

                // 检查同步数据
                if (SharedPreferenceHelper.getBoolean("changeUserUI", true) && loggedIn) {
                    // The changeUserUI flag defaults to true, so a flag never cleared leads to
                    // checkLocalSync; the sync callbacks and the cancel button set it to false.
                    Logger.logDebug(UserCenterFragment2.class, "// ----------同步数据--------");
                    checkLocalSync();
                }
            }
            // History and promotions reload whether or not the user is logged in;
            // loadRecentPlayHistory picks server or local records itself.
            loadRecentPlayHistory();
            loadActivities();
        } else {
            skipNextRefresh = true;
        }
    }

    private void initViews() {
        // 用户信息
        rootView.findViewById(R.id.user_avatar_layout).setOnClickListener(this);
        avatarView = (ImageView) rootView.findViewById(R.id.user_avatar);
        vipIconView = (ImageView) rootView.findViewById(R.id.vip_icon);
        nicknameView = (TextView) rootView.findViewById(R.id.nickname);
        loginHintView = (TextView) rootView.findViewById(R.id.click_to_login);
        vipExpireView = (TextView) rootView.findViewById(R.id.vip_expire_time);
        vipRenewView = (TextView) rootView.findViewById(R.id.vip_now);
        vipRenewView.setOnClickListener(this);

        // 动态菜单
        menuContainer = (LinearLayout) rootView.findViewById(R.id.menu_container);
        // One menu item is added per title, in array order, into menuContainer.
        menuTitles = getActivity().getResources().getStringArray(R.array.ucenter_menu_str);
        for (int i = 0; i < menuTitles.length; i++) {
            addMenuItem(menuTitles[i], menuIcons[i]);
        }
        // 播放历史记录
        historyListView = (NoScrollListView) rootView.findViewById(R.id.play_history_list);
        historyListView.setOnItemClickListener(new PlayRecordItemClickListener(this));
        historyEntry = (RelativeLayout) rootView.findViewById(R.id.history_entry);
        historyEntry.setOnClickListener(this);
        LinearLayout.LayoutParams params4 = (android.widget.LinearLayout.LayoutParams) historyEntry.getLayoutParams();
        // Row height is a fixed fraction of screen width: on a 1080 px wide screen, 1080 *
        // 0.140625 = 151.875, truncated to 151 px. The same height is used for the other entry
        // rows and the promotion sections.
        params4.height = (int) (ScreenUtil.getScreenWidth() * 0.140625f);
        historyEntry.setLayoutParams(params4);
        // 设置
        RelativeLayout settingView = (RelativeLayout) rootView.findViewById(R.id.setting_entry);
        settingView.setOnClickListener(this);
        // 评论
        rootView.findViewById(R.id.code_exchange_entry).setOnClickListener(this);
        // 意见反馈
        RelativeLayout givebackView = (RelativeLayout) rootView.findViewById(R.id.giveback_entry);
        givebackView.setOnClickListener(this);
        // 摇摇电视
        RelativeLayout shakeTvView = (RelativeLayout) rootView.findViewById(R.id.shake_tv_entry);
        shakeTvView.setOnClickListener(this);
        // 扫一扫
        RelativeLayout scanView = (RelativeLayout) rootView.findViewById(R.id.scan_entry);
        scanView.setOnClickListener(this);

        // 各入口条目共用同一高度
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtil.getScreenWidth() * 0.140625f));
        // One params object gives the four rows the same full width and the same ratio height.
        givebackView.setLayoutParams(params5);
        settingView.setLayoutParams(params5);
        shakeTvView.setLayoutParams(params5);
        scanView.setLayoutParams(params5);

        // 活动列表区域
        activitiesContainer = (LinearLayout) rootView.findViewById(R.id.activities);
    }

    /**
     * 加载支付参数配置
     */
    private void loadPayConfig() {
        // Runs once from onCreate; ConfigCallback handles the reply.
        HttpDispatcher.request("/user/payConfig", ConfigData.class, new ConfigCallback(this));
    }

    private void addMenuItem(String menuName, int iconResId) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_item, null);
        RelativeLayout menuItem = (RelativeLayout) view.findViewById(R.id.menu_item_layout);
        // 动态设置菜单条目的宽度和高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // With equal weight 1.0 the items share the container's free space equally; four titles
        // give four equal parts.
        menuItem.setLayoutParams(params);
        ImageView menuIcon = (ImageView) view.findViewById(R.id.menu_icon);
        menuIcon.setImageResource(iconResId);
        TextView menuText = (TextView) view.findViewById(R.id.menu_title);
        menuText.setText(menuName);
        menuContainer.addView(view);

        // The listener receives the title, the only value that differs between menu items.
        menuItem.setOnClickListener(new MenuClickListener(this, menuName));
    }

    /**
     * 加载推广活动列表
     */
    private void loadActivities() {
        // The reply goes to ActivitiesRequestCallback, which clears activitiesContainer before
        // calling renderActivities.
        HttpDispatcher.request("/user/getActivity", RequestParamsBuilder.defaultParams(), ActivitiesData.class,
                new ActivitiesRequestCallback(this));

    }

    /**
     * 检测本地播放记录和收藏条目的同步情况
     */
    private void checkLocalSync() {
        // The snapshots are kept in fields so UserCenterHandler2 can later see which of the two
        // types have entries.
        syncPlayRecords = PlayRecord.getLocalPlayRecordList();
        syncFavorites = Favorite.getSyncFavoriteList();
        // Only when both lists are null or empty is the prompt skipped; then history is reloaded
        // and the flag cleared so onResume does not check again.
        if (syncPlayRecords == null || syncPlayRecords.size() == 0) {
            if (syncFavorites == null || syncFavorites.size() == 0) {
                // 无需同步
                loadRecentPlayHistory();
                SharedPreferenceHelper.putBoolean("changeUserUI", false);
                return;
            }
        }

        // The left button declines the sync and the right one accepts it; see
        // SyncCancelClickListener and SyncConfirmClickListener.
        CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
        dialog.setContent(R.string.sync_hint);
        dialog.setLeftButton(R.string.sync_cancel, new SyncCancelClickListener(this, dialog));
        dialog.setRightButton(R.string.sync_confirm, new SyncConfirmClickListener(this, dialog));
    }

    /**
     * 同步播放记录和收藏条目
     * 
     * @param type 取值 favorite 或 playhistory
     */
    protected void syncRecords(String type) {
        // uid is read from userInfo, so userInfo must be non-null when a sync starts.
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.put("ticket", DeviceInfo.getTicket());
        params.put("type", type);
        params.put("uid", userInfo.uid);
        // The list sent is read again from local storage at call time, not taken from the snapshot
        // fields filled in checkLocalSync.
        if (type.equals("playhistory")) {
            params.put("list", JSON.toJSONString(PlayRecord.getLocalPlayRecordList()));
        } else {
            params.put("list", JSON.toJSONString(Favorite.getSyncFavoriteList()));
        }
        // Each type gets its own SyncRequestCallback, which keeps the type for its success
        // handling and shares the progress-dialog counters with the other.
        HttpDispatcher.post("/user/sync", params.getParams(), EmptyEntity.class, new SyncRequestCallback(this, type));
    }

    /**
     * 加载最新播放记录
     */
    final void loadRecentPlayHistory() {
        Logger.logDebug(UserCenterFragment2.class, "获取最新播放记录");
        // Logged in, the latest records come from the server through LastestPlayRecordCallback;
        // logged out, up to three records are taken from local storage and shown at once.
        if (DeviceInfo.isLogin()) {
            // 登录了
            RequestParamsBuilder params = new RequestParamsBuilder();
            params.put("ticket", DeviceInfo.getTicket());
            HttpDispatcher.request("/user/lastestPlayHistory", params.getParams(), LastestPlayRecordData.class,
                    new LastestPlayRecordCallback(this));
        } else {
            // 未登录
            // 读取本地播放记录
            Logger.logDebug(PlayHistoryListFragment.class, "获取本地记录");
            // The list is emptied in place because the adapter holds this same list object.
            if (recentPlayRecords != null && !recentPlayRecords.isEmpty()) {
                recentPlayRecords.clear();
            }
            // 播放历史记录添加进数组
            List<LastestPlayRecordInfo> localLastestList = PlayRecord.localLastestList();
            if (localLastestList != null && !localLastestList.isEmpty()) {
                // Only the first three local records are shown: with five records, subList(0, 3)
                // keeps indexes 0, 1 and 2.
                if (localLastestList.size() > 3) {
                    recentPlayRecords.addAll(localLastestList.subList(0, 3));
                } else {
                    recentPlayRecords.addAll(localLastestList);
                }
            }
            refreshHistoryList();
        }
    }

    protected void refreshHistoryList() {
        // A null or empty list shows the empty-history hint and hides the list instead.
        if (recentPlayRecords != null && !recentPlayRecords.isEmpty()) {
            rootView.findViewById(R.id.empty_history_hint_layout).setVisibility(View.GONE);
            historyListView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.empty_history_hint_layout).setVisibility(View.GONE);
            // The adapter is built once; later calls only notify it, which works because
            // recentPlayRecords stays the same list object.
            if (adapter == null) {
                Logger.logDebug(UserCenterFragment2.class, "--------初始化adapter-----");
                adapter = new PlayRecordAdapter(getActivity(), recentPlayRecords);
                historyListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            rootView.findViewById(R.id.empty_history_hint_layout).setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.GONE);
        }
    }

    final void refreshUserView() {
        // The expiry text is reset on each call and set again only for a VIP user.
        vipExpireTime = "";
        if (loggedIn) {
            loginHintView.setVisibility(View.GONE);
            nicknameView.setText(userInfo.nickname);
            // 加载用户头像
            ImageLoaderHelper.displayCircleImage(R.drawable.ucenter_avatar_default, avatarView, userInfo.avatar);

            // Without vipInfo the VIP icon, renew button and expiry text keep their current state.
            if (userInfo.vipInfo != null) {
                if (1 == userInfo.vipInfo.showVipIcon) {
                    vipIconView.setVisibility(View.VISIBLE);
                } else {
                    vipIconView.setVisibility(View.GONE);
                }

                // The renew button is shown first and hidden again below only for a VIP who cannot
                // renew.
                vipRenewView.setVisibility(View.VISIBLE);

                // isVip=1表示是会员
                if (userInfo.isVip == 1) {
                    // For a VIP the expiry time is shown, as empty text when none was sent, and
                    // the icon loads from vipIcon.
                    vipExpireView.setVisibility(View.VISIBLE);
                    vipExpireTime = userInfo.vipExpiretime;
                    if (!TextUtils.isEmpty(vipExpireTime)) {
                        vipExpireView.setText(vipExpireTime);
                    } else {
                        vipExpireView.setText("");
                    }
                    // 动态设置vip图标
                    ImageLoaderHelper.displayImage(0, vipIconView, userInfo.vipInfo.vipIcon);

                    // isRenew=1表示可以续费
                    if (userInfo.isRenew == 1) {
                        vipRenewView.setText(R.string.mine_vip_renew);
                    } else {
                        // 不能续费时 隐藏续费按钮
                        vipRenewView.setVisibility(View.GONE);
                    }
                } else {
                    // Non-VIP users see the not-opened text on the button and the notVipIcon
                    // image.
                    vipExpireView.setVisibility(View.GONE);
                    vipRenewView.setText(R.string.mine_vip_not_open);
                    ImageLoaderHelper.displayImage(0, vipIconView, userInfo.vipInfo.notVipIcon);
                }
            }
        } else {
            // Logged-out state: every VIP view is hidden and the default avatar and login hint
            // replace the user's data.
            vipExpireView.setVisibility(View.GONE);
            vipRenewView.setVisibility(View.GONE);
            loginHintView.setVisibility(View.VISIBLE);
            avatarView.setImageResource(R.drawable.ucenter_avatar_default);
            vipIconView.setVisibility(View.GONE);
            nicknameView.setText(R.string.ucenter_to_login_hint);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(UserCenterFragment2.class, "requestCode===" + requestCode + ",resultCode=" + resultCode);
        // Results other than RESULT_OK are ignored. Clearing skipNextRefresh makes the following
        // onResume skip its reload, since each case below already refreshes what it changed.
        if (resultCode == Activity.RESULT_OK) {// 操作成功
            skipNextRefresh = false;
            switch (requestCode) {
            // 36 comes back from UserCommentsActivity, started by the comments entry.
            case 36:
                // 查看评论期间登录状态发生变化时
                if (loggedIn != DeviceInfo.isLogin()) {
                    loggedIn = true;
                    userInfo = DeviceInfo.getUserInfo();
                    refreshUserView();
                    // 登录时，判断本地是否有播放记录和收藏
                    checkLocalSync();
                }
                loadRecentPlayHistory();
                break;
            // 31 comes back from LoginActivity, started by the avatar tap when logged out; 35 is
            // handled the same way, and userInfoReady becomes true so the next avatar tap opens
            // the edit page.
            case 31:
            case 35:
                loggedIn = DeviceInfo.isLogin();
                userInfoReady = true;
                userInfo = DeviceInfo.getUserInfo();
                refreshUserView();

                // 检查同步数据
                if (SharedPreferenceHelper.getBoolean("changeUserUI", true) && loggedIn) {
                    Logger.logDebug(UserCenterFragment2.class, "// ----------同步数据--------");
                    checkLocalSync();
                }
                break;
            // 201 requests user info from the server again, sets refreshUserInfo and reloads
            // history.
            case 201:
                // 登录后刷新用户信息
                loggedIn = DeviceInfo.isLogin();
                refreshUserInfo = true;
                loadUserInfo();
                loadRecentPlayHistory();
                break;
            // 55 comes back from SettingActivity; user info is dropped and the header and history
            // are redrawn for the current login state.
            case 55:
                loggedIn = DeviceInfo.isLogin();
                userInfo = null;
                refreshUserView();
                loadRecentPlayHistory();
                break;
            // 333 comes back from EditInfoActivity; data and its extras must be non-null here,
            // since both are read without a check.
            case 333:
                if (data.getExtras().getBoolean("isChangeHead")) {
                    // 刷新用户头像数据
                    String filePath = data.getExtras().getString("headPathAvatar");
                    if (!TextUtils.isEmpty(filePath)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        // The corner radius is half the avatar's layout height, which draws a
                        // circle in a square view: a height of 120 px gives radius 60.
                        RoundedDrawable roundedDrawable = new RoundedDrawable(bitmap, avatarView.getLayoutParams().height / 2, 0);
                        avatarView.setImageDrawable(roundedDrawable);
                    }
                }
                // 加载用户数据
                userInfo = null;
                userInfo = DeviceInfo.getUserInfo();
                nicknameView.setText(userInfo.nickname);// 昵称可能更改了
                break;
            }
        }
    }

    /**
     * Builds one vertical group per activity holding one row per section; rows use the same ratio
     * height as the entry rows and each group gets a 15 dp top margin.
     */
    protected void renderActivities(List<AcitivityInfo> list) {
        // 显示推广活动区域
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtil.getScreenWidth() * 0.140625f));
        activitiesContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            LinearLayout container = new LinearLayout(getActivity());
            container.setOrientation(LinearLayout.VERTICAL);
            boolean isMargin;
            boolean isFirst;
            int len = list.get(i).section.size();
            // For three sections the flags run (isMargin, isFirst) = (true, true), (true, false),
            // (false, false): only the first row draws a top line and only the last row's bottom
            // line stays unindented.
            for (int j = 0; j < len; j++) {
                if (j < len - 1) {
                    isMargin = true;
                } else {
                    isMargin = false;
                }
                if (j > 0) {
                    isFirst = false;
                } else {
                    isFirst = true;
                }
                Logger.logDebug(UserCenterFragment2.class, "size=" + len + ",isMargin=" + isMargin);
                container.addView(
                        createSectionView(isMargin, isFirst, list.get(i).section.get(j)), params);
            }
            activitiesContainer.addView(container);
            android.widget.LinearLayout.LayoutParams paramsActivities = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margin is applied after the group is added, through setLayoutParams, and
            // separates consecutive groups by 15 dp.
            paramsActivities.setMargins(0, ScreenUtil.dp2px(15.0f), 0, 0);
            container.setLayoutParams(paramsActivities);
        }
    }

    /**
     * 创建item条目
     * 
     * @param isMargin 是否是下面带marign的条目
     * @param isFirst 是否是第一个条目
     */
    private View createSectionView(boolean isMargin, boolean isFirst, Section section) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.ucenter_activity_section_item, null);

        TextView title = (TextView) view.findViewById(R.id.section_title);
        View topView = view.findViewById(R.id.top_view);
        View bottomView = view.findViewById(R.id.bottom_view);
        // 显示上面横线
        topView.setVisibility(View.VISIBLE);
        title.setText(section.title);
        // Without an image URL, type 0 gets the help icon, type 1 the promote icon and any other
        // type no icon; with a URL the icon is fetched and set later by IconLoadingListener.
        if (TextUtils.isEmpty(section.imageURL)) {
            // 设置左边图标
            if (section.type == 0 || section.type == 1) {
                int resId = section.type == 0 ? R.drawable.ucenter_service_help : R.drawable.ucenter_service_promote;
                CommentAdapter.setLeftIcon(getActivity(), title, resId);
            }
        } else {
            // 显示网络加载图标
            ImageLoaderHelper.preloadImage(0, section.imageURL, new IconLoadingListener(this, title));
        }
        // 显示下横线
        bottomView.setVisibility(View.VISIBLE);
        // A row followed by another indents its bottom line by 45 dp; the last row keeps the
        // margins from its layout.
        if (isMargin) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            rlp.setMargins(ScreenUtil.dp2px(45.0f), 0, 0, 0);
            bottomView.setLayoutParams(rlp);
        }
        // 设置上下横线
        if (!isFirst) {
            topView.setVisibility(View.GONE);
        }
        // Tapping the row opens the section's weburl through SectionClickListener.
        view.findViewById(R.id.section_layout).setOnClickListener(new SectionClickListener(this, section));

        return view;
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Without a ticket no request is made and the header is redrawn from the current fields.
        String ticket = DeviceInfo.getTicket();
        if (!TextUtils.isEmpty(ticket)) {
            RequestParamsBuilder params = new RequestParamsBuilder();
            params.put("ticket", ticket);
            params.put("osType", "android");
            params.put("appVersion", DeviceInfo.getAppVersion());
            HttpDispatcher.request("/user/getUserInfo", params.getParams(), UserData.class, new LoginCallback(this));
        } else {
            refreshUserView();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps arriving too quickly after the previous one are dropped.
        if (DeviceInfo.isFastClick()) {
            return;
        }
        switch (v.getId()) {
        case R.id.user_avatar_layout:
            skipNextRefresh = false;
            // Logged out opens login for result 31; logged in opens the profile editor for result
            // 333, only once userInfoReady is true, with userInfo passed as a Serializable extra.
            if (!loggedIn) {// 未登录
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 31);
            } else {
                if (userInfoReady) {
                    Intent intent = new Intent(getActivity(), EditInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", userInfo);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 333);
                }
            }
            break;
        // memberCenterUrl is not assigned in this class; until it holds a URL the tap does
        // nothing.
        case R.id.vip_now:
            if (!TextUtils.isEmpty(memberCenterUrl)) {
                MemberCenterActivity.openPayPage(getActivity(), memberCenterUrl);
            }
            break;
        // This entry leaves skipNextRefresh set, so returning from the history page reloads the
        // screen.
        case R.id.history_entry:
            // 更多播放记录
            Intent intent = new Intent(getActivity(), PlayHistoryActivity.class);
            intent.putExtra("isEdit", false);
            intent.putExtra("enterPath", "usercenter");
            startActivity(intent);
            break;
        case R.id.setting_entry:
            skipNextRefresh = false;
            startActivityForResult(new Intent(getActivity(), SettingActivity.class), 55);
            break;
        case R.id.shake_tv_entry:
            skipNextRefresh = false;
            startActivity(new Intent(getActivity(), ShakeTvActivity.class));
            break;
        // skipNextRefresh is not cleared here; a RESULT_OK from the comments page clears it in
        // onActivityResult.
        case R.id.code_exchange_entry:
            // 评论
            startActivityForResult(new Intent(getActivity(), UserCommentsActivity.class), 36);
            break;
        case R.id.giveback_entry:
            // 意见反馈
            skipNextRefresh = false;
            // The feedback page address is the API host plus a fixed path, opened in WebActivity.
            String feedback = ServerUrls.apiHost + "/help/feedback.html";
            Logger.logDebug(SettingActivity.class, "意见反馈：" + feedback);
            WebActivity.startWebActivity(getActivity(), feedback);
            break;

        }
    }

}
