/*
 * Hosts the fan-group user homepage fragment and provides static entry points that choose which
 * homepage screen to open. startHomepage routes by account type to the star homepage activity or
 * to the personal homepage, and the two shorthands fix the dabang flag and the tab.
 * startHomepageFromShare opens this activity when the shared bean's uid matches the logged-in
 * user, and the star homepage otherwise. The uuid and share info from the intent extras are copied
 * into the fragment's arguments, and a successful refresh result reloads the fragment's user info.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.ui.personalhomepage.PersonalHomePageActivity;

@Route(path = "/mgtv/FantuanUserHomepageActivity")
public class FantuanUserHomepageActivity extends RootActivity {

    public static final int REQUEST_CODE_ALT = 1000;
    /**
     * Request code that, together with RESULT_OK in onActivityResult, makes the fragment refresh
     * its user info.
     */
    public static final int REQUEST_REFRESH = 4128;


    public static final String KEY_UUID = "KEY_UUID";

    public static final String KEY_START_DABANG = "KEY_START_DABANG";


    public static final String KEY_ACCOUNT_TYPE = "KEY_ACCOUNT_TYPE";

    public static final String KEY_SHARE = "KEY_SHARE";

    public static final String KEY_FROM = "KEY_FROM";

    public static final String KEY_FANTUAN_TAB = "KEY_FANTUAN_TAB";

    /**
     * Created once per activity instance and reused if onInitializeUI runs again.
     */
    private FantuanUserHomepageFragment userHomeFragment;


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }


    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        if (userHomeFragment == null) {
            userHomeFragment = new FantuanUserHomepageFragment();
            Bundle params = new Bundle();
            // Only the uuid and the share info are forwarded to the fragment; other extras stay on
            // the intent.
            params.putString(KEY_UUID, getIntent().getStringExtra(KEY_UUID));
            params.putParcelable(KEY_SHARE, getIntent().getParcelableExtra(KEY_SHARE));
            userHomeFragment.setArguments(params);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_page_container, userHomeFragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, but
        // the transaction is lost if the activity is restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }

    /**
     * Opens the star homepage for account types 2 and 3, the personal homepage otherwise.
     */
    public static void startHomepage(Context context, String uuid, int accountType, String fromPage, boolean dabang, int tab) {
        // A null or empty uuid opens nothing.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        switch (accountType) {
            case 3:
            case 2: {
                UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                Intent intent = new Intent(context, FantuanStarHomepageActivity.class);
                intent.putExtra(KEY_FROM, fromPage);
                intent.putExtra(KEY_ACCOUNT_TYPE, accountType);
                intent.putExtra(KEY_UUID, uuid);
                intent.putExtra(KEY_START_DABANG, dabang);
                // NEW_TASK lets callers pass a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(KEY_FANTUAN_TAB, tab);
                context.startActivity(intent);
                break;
            }
            // Account types 1 and 6 open the same personal homepage as every other type except 2
            // and 3.
            case 1:
            case 6:
                PersonalHomePageActivity.startPersonalHomepage(context, uuid, accountType, tab, fromPage);
                break;
            default: {
                PersonalHomePageActivity.startPersonalHomepage(context, uuid, accountType, tab, fromPage);
                break;
            }
        }


    }


    /**
     * Same as startHomepage with dabang turned off.
     */
    public static void startHomepageWithType(Context context, String uuid, int accountType, String fromPage, int tab) {
        startHomepage(context, uuid, accountType, fromPage, false, tab);
    }

    /**
     * Opens tab 0 with dabang turned off.
     */
    public static void startHomepageDefault(Context context, String uuid, int accountType, String fromPage) {
        startHomepage(context, uuid, accountType, fromPage, false, 0);
    }


    public static void startHomepageFromShare(Context context, ShareInfo shareInfo, FantuanFollowEntity.DataBean.ListBean bean) {
        if (shareInfo != null && shareInfo.from == 7) {

        }
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // Own-profile check: the viewer must be logged in, with user info whose uuid equals the
        // bean's uid. A logged-out viewer always falls through to the star homepage.
        if (SessionManager.isUserLogined() && userInfo != null && TextUtils.equals(userInfo.uuid, bean.uid)) {
            Intent intent = new Intent(context, FantuanUserHomepageActivity.class);
            intent.putExtra(KEY_UUID, bean.uid);
            intent.putExtra(KEY_SHARE, shareInfo);
            context.startActivity(intent);
        } else {
            // Other users' homepages open on the star homepage with an empty source page and the
            // bean's account type, and the share info is passed along.
            Intent intent = new Intent(context, FantuanStarHomepageActivity.class);
            intent.putExtra(KEY_FROM, "");
            intent.putExtra(KEY_ACCOUNT_TYPE, bean.accountType);
            intent.putExtra(KEY_UUID, bean.uid);
            intent.putExtra(KEY_SHARE, shareInfo);
            context.startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the refresh request triggers a reload; any other code goes
        // only to the superclass.
        if (requestCode == REQUEST_REFRESH && resultCode == Activity.RESULT_OK) {
            if (userHomeFragment != null) {
                userHomeFragment.refreshUserMainInfo();
            }
        }
    }
}
