/*
 * Hosts the home screen: four fragment pages in a view pager driven by a bottom tab bar, plus a
 * popup menu for shelf sync, day/night switching and scanning local books. onCreate builds the
 * pager adapter first, because its constructor fills the shared fragments list that the tab
 * entries are then built from. The activity stays on the event bus from onCreate to onDestroy and
 * reacts to login, VIP and theme events by fetching user data or updating the menu's theme label.
 * Login state at startup decides whether user attributes are loaded and which login statistic is
 * sent.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.squareup.otto.Subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.lib.util.AppUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.core.startup.StartupInitializer;
import com.sollalix.zhuishushenqi.event.BookShelfRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.ThemeChangeEvent;
import com.sollalix.zhuishushenqi.event.VipUserEvent;
import com.sollalix.zhuishushenqi.httputils.HttpExecutor;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UserActionBean;
import com.sollalix.zhuishushenqi.model.UserAttribute;
import com.sollalix.zhuishushenqi.reader.txt.ScanTxtFileActivity;
import com.sollalix.zhuishushenqi.ui.bookcity.BookCityFragment;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.AppStateMonitor;
import com.sollalix.zhuishushenqi.util.DeviceInfo;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ShelfSyncHelper;
import com.sollalix.zhuishushenqi.util.StatUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.view.HomeViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends HomeParentActivity implements View.OnClickListener {

    /**
     * Logged-in account, set in onCreate or onLoginEvent; the sync menu item uses its token, and
     * when it is null the sync goes through a silent login instead.
     */
    Account account;

    static final String TAG = HomeActivity.class.getSimpleName();
    ViewPager viewPager;
    int selectedTab;
    long startTime;
    /**
     * Registered with the application once in onStart and unregistered in onBackPressed.
     */
    private AppStateMonitor appCache;

    private boolean initialized = true;

    public static Intent newIntent(Context ctx) {
        return new IntentBuilder().setClass(ctx, HomeActivity.class).build();
    }

    /**
     * Filled by the HomePagerAdapter constructor in tag order, so index 0 is the shelf fragment
     * that onBackPressed checks and index 1 is the page showBookCity opens.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        LogUtil.info(TAG, "---onCreateView---start");
        try {
            setContentView(R.layout.activity_home_bottom_tab);

            BusProvider.getInstance().register(this);

            tabLayout = (CommonTabLayout) findViewById(R.id.home_main_tab);
            viewPager = (HomeViewPager) findViewById(R.id.home_main_vp);

            try {
                // Must run before the tab loop below: until this constructor runs, fragments is
                // empty and no tabs would be built.
                pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
                // With four pages, a limit of 3 keeps every other page alive from any position,
                // e.g. from page 0 pages 1, 2 and 3 all stay attached.
                viewPager.setOffscreenPageLimit(3);
                viewPager.setAdapter(pagerAdapter);
                // Builds one tab per fragment (four after the adapter runs), reading the titles
                // and both icon arrays at the same index.
                for (int i = 0; i < fragments.size(); i++) {
                    tabEntities.add(new TabEntity(tabTitles[i],
                            selectedIcons[i], unselectedIcons[i]));
                }
                tabLayout.setTabData(tabEntities);
                tabLayout.setOnTabSelectListener(new HomeTabSelectListener(this));
                viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
                // Starts on the first page without a scroll animation.
                viewPager.setCurrentItem(0, false);
                selectedTab = 2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_red_FF));
            // The voucher dialog appears when the plugin flag is set and there is no account or
            // the per-user preference "updateSendVoucher" plus the user id is still false; that
            // preference is then set to true, so each user sees it once.
            if (ZSPlugin.isSendVoucher && (AccountUtil.getAccount() == null ? true : !AppUtil.get(HomeActivity.this, "updateSendVoucher" + AccountUtil.getAccount().getUser()
                    .getId(), false))) {
                ZSPlugin.sIsShowingUpdateSendVoucherDialog = true;
                DialogUtil.showSendVoucherDialog(this);
                AppUtil.put(HomeActivity.this, "updateSendVoucher" + AccountUtil.getAccount().getUser()
                        .getId(), true);
            }
        }catch (Exception e) {
        }
        // When logged in, user attributes are fetched with the current token and the account is
        // refreshed; either way a login-state statistic is sent.
        if (AccountUtil.isLoggedIn()) {
            account = AccountUtil.getAccount();
            
            // 在用户登录的情况下，获取用户属性
            new HomeActivity.UserAttributeTask().start(new String[] { account.getToken() });
            StatUtil.onLoginState(this, "login");
            AccountUtil.refreshAccount(this);
        } else {
            StatUtil.onLoginState(this, "unLogin");
        }
        StatUtil.setLoginState(this, AccountUtil.isLoggedIn());

        StartupInitializer.init();
        if (inState != null) {
            inState.getInt("extra_index");
        }
        // The same intent handling runs again from onNewIntent when the activity is relaunched.
        handleIntent(getIntent());
        HttpExecutor.getInstance()
            .execute(new HomeStartupRunnable(this));
        LogUtil.info(TAG, "---onCreateView---end---");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // Stores the tab layout's a() value under "extra_index", the key onCreate reads from
            // the saved state.
            outState.putInt("extra_index", tabLayout.a());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup menu so it is not left open while the activity is in the background.
        dismissPopupMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme views exist only after the popup has been shown once. The label names the mode
        // a tap switches to, so night theme shows the day text and icon.
        if (themeIcon != null && themeText != null) {
            if (AppUtil.get(this, "customer_night_theme", false)) {
                themeText.setText(R.string.custom_theme_day);
                themeIcon.setImageResource(R.drawable.theme_day);
            } else {
                themeText.setText(R.string.custom_theme_night);
                themeIcon.setImageResource(R.drawable.theme_night);
            }
        }
    }

    @Subscribe
    public void onVIPUserEvent(VipUserEvent event) {
        String token = AccountUtil.getToken();
        // Without a stored token, the plugin's ticket is first exchanged for a token, and
        // TicketTokenCallback carries on; otherwise user info is fetched directly.
        if (TextUtils.isEmpty(token)) {
            ApiClient.getApi().getTokenByTicket(ZSPlugin.get().getMgTicket(), new TicketTokenCallback(this));
        } else {
            fetchUserInfo(token);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call in onCreate so the bus stops delivering events to this
        // activity.
        BusProvider.getInstance().unregister(this);
        account = null;
        ToastUtil.getInstance().cancel(this);
    }

    @Subscribe
    public void onUpdateGameCenter(android.app.DownloadManager downloadManager) {
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        try {
            this.account = loginEvent.getAccount();

            // A login event without an account or token does nothing; with a token it syncs the
            // shelf, fetches user attributes and records the login.
            if (this.account != null) {
                String token = this.account.getToken();
                if (token != null) {
                    new ShelfSyncHelper(this, token).sync(false);
                    new HomeActivity.UserAttributeTask().start(new String[]{token});
                    StatUtil.onLoginState(this, "login");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * A "file_name" extra of "nonsupport" shows an unsupported-format toast; any other file name
     * is forwarded to the read-txt action; without the extra nothing happens.
     */
    private void handleIntent(Intent intent) {
        String fileName = intent.getStringExtra("file_name");
        if (fileName != null) {
            if ("nonsupport".equals(fileName))
                ToastUtil.show(this, "很抱歉，暂不支持此格式的图书");
            else {
                intent = new Intent("com.sollalix.zhuishushenqi.mgtv.ACTION_READ_TXT");
                intent.putExtra("file_name", fileName);
                startActivity(intent);
            }
        }
    }



    @Override
    public final void onPermissionGranted(String permission) {
        super.onPermissionGranted(permission);
        if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
            showPermissionRationale("存储");
        } else if ("android.permission.READ_PHONE_STATE".equals(permission)) {
            DeviceInfo.load();
            AccountUtil.reportUserAction(UserActionBean.OperateType.LAUNCH);
        }
    }

    @Override
    public final void onPermissionDenied(String permission) {
        super.onPermissionDenied(permission);
        if ("android.permission.READ_PHONE_STATE".equals(permission)) {
            DeviceInfo.load();
            AccountUtil.reportUserAction(UserActionBean.OperateType.LAUNCH);
        }
    }

    /**
     * Fetches the user's attributes in the background with the token passed as the first parameter
     * and saves them in the plugin.
     */
    static final class UserAttributeTask extends BaseAsyncTask {

        /**
         * Any exception from the API call is printed and turned into null, which onPostExecute
         * then ignores.
         */
        private static UserAttribute fetchUserAttribute(String... params) {
            UserAttribute userAttribute;
            try {
                ApiClient.getInstance();
                userAttribute = ApiClient.getApi().getUserAttribute(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                userAttribute = null;
            }

            return userAttribute;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchUserAttribute((String[]) params);
        }
        
        @Override
        protected final void onPostExecute(Object result) {
            UserAttribute userAttribute =  (UserAttribute)result;
            super.onPostExecute(userAttribute);
            // A failed fetch returns null, so nothing is saved and the previously saved attributes
            // stay in place.
            if(userAttribute != null) {
                ZSPlugin.get().saveUserAttribue(userAttribute);
            }
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // The null check keeps one registration across repeated onStart calls; onBackPressed
        // unregisters it without clearing the field.
        if (null == appCache) {
            appCache = new AppStateMonitor();
            appCache.register(ZSPlugin.getApp(), new AppStateListener(this));
        }
    }


    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public CommonTabLayout tabLayout;
    private HomeActivity.HomePagerAdapter pagerAdapter;
    /**
     * These arrays and the adapter's tags are index-aligned with the fragments list: shelf, book
     * city, cartoon, mine.
     */
    private String[] tabTitles = { "书架", "书城", "漫画", "我的" };
    
    private int[] selectedIcons = new int[] { R.drawable.tab_home_select, R.drawable.tab_more_select, R.drawable.tab_manhua_select,
            R.drawable.tab_mine_select };
    private int[] unselectedIcons = new int[] { R.drawable.tab_home_unselect, R.drawable.tab_more_unselect, R.drawable.tab_manhua_unselect,
            R.drawable.tab_mine_unselect };

    /**
     * Supplies the four home fragments, reusing fragments the FragmentManager already holds under
     * fixed tags and adding the rest itself.
     */
    final class HomePagerAdapter extends ZssqFragmentPagerAdapter {

        private String[] tags = { "homeTag0", "homeTag1", "homeTag2", "homeTag3" };

        private HomeActivity activity;

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
            this.activity = HomeActivity.this;
            // Looking up each fragment by tag reuses instances the FragmentManager restored after
            // recreation, instead of creating duplicates alongside them.
            HomeShelfFragment shelfFragment = (HomeShelfFragment) HomeActivity.this.getSupportFragmentManager().findFragmentByTag(tags[0]);
            fragments.add(null == shelfFragment ? HomeShelfFragment.newInstance() : shelfFragment);
            BookCityFragment bookFragment = (BookCityFragment) HomeActivity.this.getSupportFragmentManager().findFragmentByTag(tags[1]);
            fragments.add(null == bookFragment ? BookCityFragment.newInstance() : bookFragment);
            CartoonCityFragment cartoonFragment = (CartoonCityFragment) HomeActivity.this.getSupportFragmentManager().findFragmentByTag(tags[2]);
            fragments.add(null == cartoonFragment ? CartoonCityFragment.newInstance() : cartoonFragment);
            HomeMyFragment myFragment = (HomeMyFragment) HomeActivity.this.getSupportFragmentManager().findFragmentByTag(tags[3]);
            fragments.add(null == myFragment ? HomeMyFragment.newInstance() : myFragment);
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < 4; i++) {
                Fragment fragment = fragments.get(i);
                // Only fragments not yet added are placed in the pager's container under their
                // tag; this needs viewPager to be set, which onCreate does before building the
                // adapter.
                if ((!fragment.isAdded()) && (viewPager != null) && (viewPager.getId() != -1)) {
                    ft.add(viewPager.getId(), fragment, tags[i]);
                }
            }
            // Commits only when something was added, then runs the transaction at once so the
            // fragments are attached before the pager asks for them; an Error there is only
            // printed.
            if (!ft.isEmpty()) {
                ft.commit();
                try {
                    fm.executePendingTransactions();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Titles come from the home_tabs resource array, not from tabTitles.
            return activity.getResources().getStringArray(R.array.home_tabs)[position];
        }

        @Override
        protected final String getItemTag(int position) {
            // Returns the same tags used to add and find the fragments in the constructor.
            return tags[position];
        }

        @Override
        public final int getCount() {
            // Fixed at four, matching the fragments, tags, titles and icon arrays.
            return 4;
        }
    }

    private PopupWindow popupWindow;
    private View popupView;

    private TextView themeText;
    private ImageView themeIcon;

    public final void showBookCity() {
        // Index 1 is the book city fragment in the fragments list.
        this.viewPager.setCurrentItem(1, false);
    }

    @Override
    public void onClick(View v) {
        // Any menu item click closes the popup first.
        dismissPopupMenu();
        int id = v.getId();
        if (id == R.id.home_menu_sync) {
            StatUtil.onShelfSyncClick(this, "书架同步书架按钮点击");
            // With no account, sync waits on a silent login handled by SyncLoginCallback, and
            // nothing happens if the plugin has no login listener wrapper.
            if (account != null) {
                dismissPopupMenu();
                new ShelfSyncHelper(this, account.getToken()).sync(false);
            } else {
                ZSPlugin.LoginListenerWrapper wrapper = ZSPlugin.get().getLoginListenerWrapper();
                if (wrapper != null) {
                    wrapper.requireLoginSilently(new SyncLoginCallback(this));
                }
            }
        } else if (id == R.id.home_menu_theme) {
            StatUtil.onThemeSwitchClick(this, "书架切换日夜间模式点击");
            // Flips both the "customer_night_theme" and "night_mode" preferences together and sets
            // the label to the mode the next tap switches to.
            boolean nightTheme = AppUtil.get(this, "customer_night_theme", false);
            if (nightTheme) {
                themeText.setText(R.string.custom_theme_night);
                themeIcon.setImageResource(R.drawable.theme_night);
                AppUtil.put(this, "customer_night_theme", false);
                AppUtil.put(this, "night_mode", false);
                StatUtil.onDayModeOn(this);
            } else {
                themeText.setText(R.string.custom_theme_day);
                themeIcon.setImageResource(R.drawable.theme_day);
                AppUtil.put(this, "customer_night_theme", true);
                AppUtil.put(this, "night_mode", true);
                MobclickAgent.onEvent(this, "start_night_theme_home");
                StatUtil.onNightModeOn(this);
            }
            // Other components learn of the switch through the "broadcastOnThemeChanged"
            // broadcast.
            Intent intent = new Intent();
            intent.setAction("broadcastOnThemeChanged");
            sendBroadcast(intent);
        } else if (id == R.id.home_menu_scan) {
            StatUtil.onScanLocalBookClick(this, "书架扫描本地书籍按钮点击");
            Intent intent = new Intent(HomeActivity.this, ScanTxtFileActivity.class);
            intent.putExtra("source_pageno", 2);
            startActivity(intent);
        }
    }

    final void dismissPopupMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final void showPopupMenu() {
        try {
            // Dims the whole activity window to 0.7 alpha while the menu is shown.
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.alpha = 0.7f;
            this.getWindow().setAttributes(lp);
            View anchorView = this.findViewById(R.id.home_shelf_overview);
            // The menu view is inflated and wired once, then reused; this is also where themeText
            // and themeIcon are first set.
            if (popupView == null) {
                popupView = this.getLayoutInflater().inflate(R.layout.home_popupwindow_layout, null);
                View msg = popupView.findViewById(R.id.home_menu_msg);
                View sync = popupView.findViewById(R.id.home_menu_sync);
                View settings = popupView.findViewById(R.id.home_menu_settings);
                View theme = popupView.findViewById(R.id.home_menu_theme);

                View scan = popupView.findViewById(R.id.home_menu_scan);
                View wifiTransfer = popupView.findViewById(R.id.home_menu_wifi_transfer);
                
                scan.setOnClickListener(this);
                wifiTransfer.setOnClickListener(this);
                
                msg.setOnClickListener(this);
                sync.setOnClickListener(this);
                settings.setOnClickListener(this);
                theme.setOnClickListener(this);

                themeText = (TextView) popupView.findViewById(R.id.text_theme);
                themeIcon = (ImageView) popupView.findViewById(R.id.icon_theme);
                boolean nightTheme = AppUtil.get(this, "customer_night_theme", false);
                if (nightTheme) {
                    themeText.setText(R.string.custom_theme_day);
                    themeIcon.setImageResource(R.drawable.theme_day);
                } else {
                    themeText.setText(R.string.custom_theme_night);
                    themeIcon.setImageResource(R.drawable.theme_night);
                }
            }
            // The popup window is created once; being focusable and outside-touchable with a
            // transparent background lets outside taps and keys dismiss it.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(popupView, getResources().getDimensionPixelSize(R.dimen.home_popup_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.getContentView().setFocusableInTouchMode(true);
                popupWindow.getContentView().setFocusable(true);
                popupWindow.getContentView().setOnKeyListener(new PopupKeyListener(this));
            }
            popupWindow.setAnimationStyle(R.style.home_menu_anim);
            // Placed at the top-right, 5dp from the right edge and just below the status bar plus
            // title bar.
            popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, AppUtil.dp2px(this, 5.0f),
                    AccountUtil.getStatusBarHeight(this) + AccountUtil.getTitleBarHeight(this));
            // The dismiss listener is set again on every show.
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first menu-key press (repeat count 0) opens the menu and consumes the event, so
        // holding the key does not reopen it.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            this.showPopupMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        try {
            // While the shelf page is in edit mode, back only leaves edit mode and the activity
            // stays open.
            if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof HomeShelfFragment) {
                if (((HomeShelfFragment) fragments.get(0)).isInEditMode()) {
                    ((HomeShelfFragment) fragments.get(0)).exitEditMode();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A real exit unregisters the app-state monitor and reports a QUIT action before the
        // default back handling.
        if (appCache != null) {
            appCache.unregister(ZSPlugin.getApp());
        }
        AccountUtil.reportUserAction(UserActionBean.OperateType.QUIT);
        LogUtil.info(TAG, "退出");
        super.onBackPressed();
    }

    @Subscribe
    public void onThemeChangeEvent(ThemeChangeEvent themeEvent) {
        // Updates the label only if the popup was built, then rebroadcasts the theme change.
        if (themeIcon != null && themeText != null) {
            if (themeEvent.isNightMode()) {
                themeText.setText(R.string.custom_theme_day);
                themeIcon.setImageResource(R.drawable.theme_day);
            } else {
                themeText.setText(R.string.custom_theme_night);
                themeIcon.setImageResource(R.drawable.theme_night);
            }
        }
        Intent intent = new Intent();
        intent.setAction("broadcastOnThemeChanged");
        sendBroadcast(intent);
    }

    @Subscribe
    public void onBookShelfRefresh(BookShelfRefreshEvent bsRefreshEvent) {
    }

    /**
     * Fetches user info asynchronously; the result is handled by UserInfoCallback.
     */
    void fetchUserInfo(String accessToken) {
        ApiClient.getApi().getUserInfo(accessToken, new UserInfoCallback(this));
    }
}
