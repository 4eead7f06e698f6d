/*
 * Builds the user center screen: a header with avatar, nickname and VIP icon, and a three-tab
 * ViewPager of play history, favorites and comments with a sliding indicator. On each resume the
 * login state is read from DeviceInfo, and then the user info is fetched through UserInfoCallback
 * and drawn by refreshUserUI. Header and settings clicks open activities with request codes 55, 31
 * and 333, which onActivityResult handles, and dialog buttons post codes to menuHandler for
 * UserCenterHandler. The package-level helper classes read and write its package-private fields
 * directly, such as the sync counters shared with SyncCallback.
 */
package com.rallerel.imgo.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.EditInfoActivity;
import com.rallerel.imgo.activity.LoginActivity;
import com.rallerel.imgo.activity.SettingActivity;
import com.rallerel.imgo.adapter.FragmentListAdapter;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.Favorite;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.net.entity.SyncDataInfo;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.CommonBottomDialog;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the header views registered in initViews.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    private View rootView; // 总的View
    private ImageView avatarView, vipIconView; // 用户头像、VIP图标
    private TextView nicknameView, loginHintView; // 用户昵称、登录提示

    /**
     * These fields are package-private because PageChangeListener updates the tabs and the
     * indicator while pages scroll.
     */
    RadioGroup tabGroup; // tab切换
    View indicatorView; // 游标
    /**
     * indicatorMargin centers the indicator within one third of the screen. currentPage is written
     * by PageChangeListener and read in onResume to put the indicator back.
     */
    int screenWidth, indicatorMargin, currentPage; // 屏幕宽度、游标边距、当前页
    ViewPager viewPager;
    PlayHistoryListFragment playHistoryFragment; // 播放历史fragment
    FavoriteHistoryListFragment favoriteFragment; // 收藏fragment
    private CommentsFragment extraFragment; // 我的评论
    private List<Fragment> fragments = new ArrayList<Fragment>(); // 三个fragment
    /**
     * Reread from DeviceInfo on each onResume and also changed by UserInfoCallback and
     * onActivityResult.
     */
    boolean loggedIn = false;
    /**
     * Starts as an empty object, but may become null after logout or when DeviceInfo has none
     * stored.
     */
    UserData.UserInfo userInfo = new UserData.UserInfo();
    /**
     * An OK activity result clears this, so the onResume that follows skips refetching once and
     * then sets it back to true.
     */
    private boolean needRefresh = true;
    
    /**
     * Receives codes from dialog buttons; UserCenterHandler maps each code to an action.
     */
    Handler menuHandler = new UserCenterHandler(this);

    /**
     * Stays false while a fetch is pending; the personal_center click opens edit info only when
     * this is true.
     */
    boolean userInfoLoaded = false;
    
    Dialog syncDialog;
    /**
     * syncTotal counts the sync requests started in a round and finishedSyncCount the ones that
     * have ended; SyncCallback resets both to zero when the round completes.
     */
    int finishedSyncCount,syncTotal = 0;
    /**
     * Captured by showSyncPrompt and read by UserCenterHandler to decide which sync requests to
     * send.
     */
    List<SyncDataInfo.SyncPlayRecord> syncPlayRecords;
    List<SyncDataInfo.SyncFavorite> syncFavorites;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated once here instead of in onCreateView, so its children and the
        // ViewPager survive when the fragment's view is recreated.
        rootView = View.inflate(getActivity(), R.layout.user_center_main, null);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same rootView is returned every time, so it must first be detached from its last
        // container; adding a view that still has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // initViews runs from onCreate, so the indicator and pager are in place before the first
        // onResume reads them.
        rootView.findViewById(R.id.edit_info).setOnClickListener(this);
        rootView.findViewById(R.id.tab_display).setOnClickListener(this);
        nicknameView = (TextView) rootView.findViewById(R.id.nickname);
        loginHintView = (TextView) rootView.findViewById(R.id.login_hint);
        avatarView = (ImageView) rootView.findViewById(R.id.avatar);
        vipIconView = (ImageView) rootView.findViewById(R.id.vip_icon);
        rootView.findViewById(R.id.personal_center).setOnClickListener(this);

        tabGroup = (RadioGroup) rootView.findViewById(R.id.tab_group);
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

        indicatorView = rootView.findViewById(R.id.indicator);
        screenWidth = ScreenUtil.getScreenWidth();
        // Example: screenWidth 1080 and an 80dp indicator of 240px give tabWidth 360 and
        // indicatorMargin 60, centering it under the first tab. A wider indicator makes the margin
        // negative, and the initial left margin is then clamped to 0.
        int tabWidth = screenWidth / 3;
        int width = ScreenUtil.dp2px(80.0F);
        indicatorMargin = (tabWidth - width) / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        params.width = width;
        params.height = ScreenUtil.dp2px(2.0F);
        params.leftMargin = (indicatorMargin > 0) ? indicatorMargin : 0;
        indicatorView.setLayoutParams(params);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        playHistoryFragment = new PlayHistoryListFragment();
        favoriteFragment = new FavoriteHistoryListFragment();
        extraFragment = new CommentsFragment();
        fragments.add(playHistoryFragment);
        fragments.add(favoriteFragment);
        fragments.add(extraFragment);
        // A limit of 2 keeps all three pages alive, so switching tabs does not recreate the child
        // fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void fetchUserInfo() {
        
        Logger.logInfo(UserCenterFragment.class, "ticket==="+"获取用户信息====");
        // The request sends the ticket stored by DeviceInfo; UserInfoCallback updates loggedIn,
        // userInfo and the header from the reply.
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("ticket", DeviceInfo.getTicket());
        HttpDispatcher.request("/user/getUserInfo", builder.getParams(), UserData.class,
                new UserInfoCallback(this));
    }
    
    /**
     * 编辑头像弹出框
     */
    private void showAvatarDialog(){
        // Each of the three buttons gets a listener holding both this fragment and the dialog.
        final CommonBottomDialog dialog = new CommonBottomDialog(getActivity());
            dialog.setFirstButton(R.string.take_photo, new DialogButtonListener(this,dialog));
            dialog.setSecondButton(R.string.from_mobile,new BottomDialogCancelClickListener(this, dialog));
            dialog.setThirdButton(R.string.cancel, new BottomDialogConfirmClickListener(this, dialog));
          
    }
    
    private void showSyncPrompt(){
        // The lists are kept in fields so UserCenterHandler's sync case can read them after the
        // user confirms.
        syncPlayRecords =  PlayRecord.getLocalPlayRecordList();
        syncFavorites = Favorite.getSyncFavoriteList();
        // 添加确定提示
        if((syncPlayRecords != null && syncPlayRecords.size() != 0) || (syncFavorites != null && syncFavorites.size() != 0)){
            // Reached only when at least one list has entries; otherwise no prompt appears.
            CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
            dialog.setContent(R.string.sync_content);
            dialog.setLeftButton(R.string.sync_cancel, new AlertDialogDismissClickListener(this,dialog));
            dialog.setRightButton(R.string.confirm, new AlertDialogConfirmClickListener(this,dialog));
        }
        
        
    }

    public int getCurrentPage() {
        return currentPage;
    }
    
    /**
     * "playhistory" uploads the local play records, and any other type uploads the favorites sync
     * list. Either list is sent as JSON under "list" together with the ticket and uid. Each call
     * gets its own SyncCallback, which counts toward the current sync round.
     */
    protected void syncData(String type){
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("ticket", DeviceInfo.getTicket());
        builder.put("type",type);
        // userInfo must be non-null here.
        builder.put("uid", userInfo.uid);
        if(type.equals("playhistory")){
            builder.put("list", JSON.toJSONString(PlayRecord.getLocalPlayRecordList()));
        }else{
            builder.put("list", JSON.toJSONString(Favorite.getSyncFavoriteList()));
        }
        HttpDispatcher.post(
                "/user/sync",
                builder.getParams(),
                EmptyEntity.class,
                new SyncCallback(this, type));
    }

    /**
     * When logged in, draws the nickname, avatar and VIP icon from userInfo, which must then be
     * non-null. Otherwise it shows the default avatar and the login prompt without reading
     * userInfo.
     */
    protected void refreshUserUI() {
        if (loggedIn) {
            nicknameView.setText(userInfo.nickname);
            loginHintView.setVisibility(View.GONE);
            Logger.logDebug(UserCenterFragment.class, "----userInfo.avatar="+userInfo.avatar);
            ImageLoaderHelper.displayCircleImage(R.drawable.user_center_head, avatarView,userInfo.avatar);
            // The icon shows only when vipInfo exists and showVipIcon is 1; isVip 1 picks the VIP
            // image and any other value picks the non-VIP one.
            if (userInfo.vipInfo != null && 1 == userInfo.vipInfo.showVipIcon) {
                vipIconView.setVisibility(View.VISIBLE);
                if (userInfo.isVip == 1)
                    ImageLoaderHelper.displayImage(0, vipIconView, userInfo.vipInfo.vipIcon);
                else
                    ImageLoaderHelper.displayImage(0, vipIconView, userInfo.vipInfo.notVipIcon);
            } else {
                vipIconView.setVisibility(View.GONE);
            }

        } else {
            vipIconView.setVisibility(View.GONE);
            avatarView.setImageResource(R.drawable.user_center_head);
            nicknameView.setText(R.string.click_to_login);
            loginHintView.setVisibility(View.VISIBLE);
            loginHintView.setText(R.string.content_when_not_login);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(UserCenterFragment.class,"requestCode==="+requestCode+",resultCode="+resultCode);
        if (resultCode == Activity.RESULT_OK) {
            // Any OK result skips the refetch in the next onResume; logout sets the flag back so
            // that resume does the full refresh.
            needRefresh = false;
            switch (requestCode) {
                case 55: // 注销
                    needRefresh = true;
                    loggedIn = false;
                    // refreshUserUI does not read userInfo while loggedIn is false, so clearing it
                    // still draws the logged-out header.
                    userInfo = null;
                    refreshUserUI();
                    break;
                case 31: // 登录
                    // 更新历史播放、收藏列表
                    playHistoryFragment.setFirstLoad(true);
                    // Login marks the three child fragments through their setters, takes userInfo
                    // from DeviceInfo instead of refetching, and then offers to sync local
                    // records.
                    favoriteFragment.setRefreshOnResume(true);
                    extraFragment.setUseLoader(true);
                    // 刷新用户信息
                    loggedIn = true;
                    // Setting this true lets the header click open edit info right away.
                    userInfoLoaded = true;
                    userInfo = DeviceInfo.getUserInfo();
                    refreshUserUI();
                    // 提示同步
                    showSyncPrompt();
                    break;
                case 333: // 编辑信息
                    // The edit screen must return an Intent with extras, because data and
                    // getExtras() are used without a null check.
                    boolean isChangeHead = data.getExtras().getBoolean("isChangeHead");
                    if(isChangeHead){
                        String avatarPath = data.getExtras().getString("headPathAvatar");
                        if(!TextUtils.isEmpty(avatarPath)){
                            Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
                            // A corner radius of half the view's height rounds the decoded avatar
                            // to match the circular image used by refreshUserUI.
                            RoundedBitmapDisplayer.RoundedDrawable drawable =
                                    new RoundedBitmapDisplayer.RoundedDrawable(bitmap, avatarView.getLayoutParams().height / 2, 0);
                            avatarView.setImageDrawable(drawable);
                        }
                    }
                    userInfo = null;
                    // The nickname is reread from DeviceInfo after editing, which requires
                    // getUserInfo to return a non-null object.
                    userInfo = DeviceInfo.getUserInfo();
                    nicknameView.setText(userInfo.nickname);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        //快速点击控制
        if(DeviceInfo.isFastClick())
            return;
        // The isFastClick check above drops rapid repeated taps before any action is taken.
        switch (v.getId()) {
        
            case R.id.edit_info:// 头像
                // Editing needs a connection, so a tap while offline only shows a toast.
                if(!NetworkUtils.hasAnyConnectedNetwork()){
                    ToastUtils.showToast(R.string.no_connectivity_and_edit_info);
                }else{
                    showAvatarDialog();
                }
                break;
            case R.id.tab_display:// 设置
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), 55);
                break;
            case R.id.personal_center:// 提示&跳转
                if (!loggedIn) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 31);
                }else {
                    // While a fetch is pending (userInfoLoaded false), the tap does nothing.
                    if(userInfoLoaded){
                        Intent intent = new Intent(getActivity(), EditInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user", userInfo);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 333);
                    }
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rereading the login state on every resume picks up a login or logout made on another
        // screen.
        loggedIn = DeviceInfo.isLoggedIn();
        if (loggedIn) {
            Logger.logDebug(UserCenterFragment.class, "isNeedResresh----"+needRefresh);
            if (needRefresh) {
                userInfo = DeviceInfo.getUserInfo();
                // Cached info is drawn first when present, and fetchUserInfo then replaces it with
                // the server copy.
                if (userInfo != null)
                    refreshUserUI();
                userInfoLoaded = false;
                fetchUserInfo();
                
                // changeUserUI works as a one-shot flag: the sync prompt shows once and the flag
                // is then cleared.
                if(SharedPreferenceHelper.getBoolean("changeUserUI")){
                    //提示同步
                    showSyncPrompt();
                    //重置状态值
                    SharedPreferenceHelper.putBoolean("changeUserUI", false);
                }
                
            } else
                needRefresh = true;
        }
        //  显示小红点
        if(DeviceInfo.getVersionName().equals("4.3.1")){
            // For the matching version, the red dot shows unless display_reddot has been stored as
            // false; any other version always hides it.
            if(SharedPreferenceHelper.getBooleanOrDefault("display_reddot", true)){
                Logger.logDebug("pl", "显示小红点---");
                rootView.findViewById(R.id.point).setVisibility(View.VISIBLE);
            }else{
                rootView.findViewById(R.id.point).setVisibility(View.GONE);
            }
            
        }else{
            rootView.findViewById(R.id.point).setVisibility(View.GONE);
        }
        
        //设置左边距
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        // Places the indicator under currentPage without the scroll-offset term PageChangeListener
        // adds; for example, currentPage 2 gives indicatorMargin plus two thirds of the screen
        // width.
        params.leftMargin = indicatorMargin + screenWidth * (currentPage) / 3;
        indicatorView.setLayoutParams(params);
        
    }
}
