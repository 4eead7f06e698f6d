/*
 * Shows the user header card: avatar, nickname and level badge for a logged-in user, or a gray
 * placeholder otherwise, plus an optional check-in button. The constructor sizes the header to the
 * status bar and sets skin ids, which requires the views to be bound by the time super returns.
 * bindData takes the profile module from the first entry and a check-in module only when exactly
 * two are given, and asks GrowthCheckInHelper for the check-in state on the first bind;
 * updateCheckIn later rewrites that button. Clicks route by view id to the growth page or through
 * CardRouter with the tagged module.
 */
package com.cyvenor.ui.me.main.me.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.router.core.UrlRouter;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.AppConfig;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.ui.nightmode.view.SkinnableRelativeLayout;
import com.rallerel.imgo.ui.nightmode.view.SkinnableTextView;
import com.rallerel.imgo.util.DisplayUtils;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.main.me.util.CardRouter;
import com.cyvenor.ui.me.main.me.bean.CardData;
import com.cyvenor.ui.me.main.me.presenter.GrowthCheckInHelper;

import java.util.List;

/**
 * 用户头像昵称卡
 */

public class UserInfoCardView extends BaseCardView {
    @BindView(R.id.head_frame)
    View head_frame;
    @BindView(R.id.status_bar_placeholder)
    View status_bar_placeholder;
    @BindView(R.id.ivAvator)
    ImageView mIvAvator;
    @BindView(R.id.tvNickname)
    TextView mTvNickname;
    @BindView(R.id.ivGrowthLevel)
    ImageView mIvGrowthLevel;
    @BindView(R.id.rlGrowth)
    LinearLayout mRlGrowth;
    @BindView(R.id.tvGrowthLevel)
    TextView mTvGrowthLevel;

    @BindView(R.id.tvCheckIn)
    TextView mTvCheckIn;
    private final GrowthCheckInHelper checkInHelper;

    public UserInfoCardView(Context context) {
        super(context);
        // The header height is the status bar plus 141 dp, e.g. a 72 px status bar at density 3
        // gives 72 + 423 = 495 px.
        head_frame.getLayoutParams().height = DisplayUtils.getStatusBarHeight(context) + DisplayUtils.dp2px(context, 141);
        status_bar_placeholder.getLayoutParams().height = DisplayUtils.getStatusBarHeight(context);
        ((SkinnableRelativeLayout) head_frame).setSkinWidgetId(2);
        this.checkInHelper = new GrowthCheckInHelper(context, this);
        ((SkinnableTextView) mTvNickname).setSkinWidgetId(2012);
        ((SkinnableTextView) mTvCheckIn).setSkinWidgetId(2013);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_main_me_userinfo, null);
    }

    @Override
    public void bindData(CardData.CardDataBean data) {
        // Runs before the data check so the status bar placeholder is colored even for empty data;
        // it is opaque black only on API 21 and 22 in night mode, and transparent otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && AppConfig.getInstance().isNightMode()) {
            status_bar_placeholder.setBackgroundColor(0xFF000000);
        } else {
            status_bar_placeholder.setBackgroundColor(0x00000000);
        }
        if (data == null || data.moduleData == null || data.moduleData.isEmpty()) {
            return;
        }
        List<CardData.CardModuleData> modules = data.moduleData;
        CardData.CardModuleData module = modules.get(0);
        CardData.CardModuleData checkInCard = null;
        // A single module, or three or more, means no check-in button; it needs exactly two
        // modules.
        if (modules.size() == 2) {
            checkInCard = modules.get(1);
        }
        // When logged in, shows the avatar as a cached circle, the nickname and the growth badge;
        // otherwise shows a gray default avatar, the logged-out nickname and no badge.
        if (UserManager.isLoggedIn()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            ImageLoader.display(mIvAvator, userInfo.getAvatar(), ImageRequest2.create(ImageLoader.DEFAULT)
                    .setSmallStorage(ImgoApplication.isDeviceInSmallInternalStorageState).setCircle(true)
                    .placeholder(R.drawable.icon_default_avatar_login)
                    .setCacheable(true).build(), new ImageLoadCallback() {
                @Override
                public void onSuccess() {
                    mIvAvator.setImageResource(0);
                }

                @Override
                public void onError() {
                }
            });
            mTvNickname.setText(userInfo.nickname);
            mRlGrowth.setVisibility(View.VISIBLE);
            // VIP users get the golden badge artwork, everyone else the gray one.
            if (userInfo.isVIP()) {
                mIvGrowthLevel.setBackgroundResource(R.drawable.my_icon_vip_golden);
                mRlGrowth.setBackgroundResource(R.drawable.my_vip_background_golden);
            } else {
                mIvGrowthLevel.setBackgroundResource(R.drawable.my_icon_vip_gray);
                mRlGrowth.setBackgroundResource(R.drawable.my_vip_background_gray);
            }
            // The level is shown with a V prefix, e.g. level 5 reads V5.
            mTvGrowthLevel.setText("V" + userInfo.getUserLevel());
        } else {
            mIvAvator.setImageResource(R.drawable.icon_default_avatar_login_gray);
            mTvNickname.setText(R.string.me_login_nickname_logout);
            mRlGrowth.setVisibility(View.GONE);
        }
        if (checkInCard != null) {
            mTvCheckIn.setVisibility(View.VISIBLE);
            mTvCheckIn.setTag(checkInCard);
            mTvCheckIn.setOnClickListener(this);
            // The check-in request is made only on the first bind, not on every refresh.
            if (!initialized) {
                checkInHelper.requestCheckIn();
            }
        } else {
            mTvCheckIn.setVisibility(View.GONE);
        }
        // The growth click is wired even when the badge is hidden after logout; a GONE view
        // receives no taps.
        mRlGrowth.setOnClickListener(this);
        mTvNickname.setTag(module);
        // The avatar stores its module under a keyed tag, so onClick must read it back with the
        // same key.
        mIvAvator.setTag(R.id.ivAvator, module);
        mTvNickname.setOnClickListener(this);
        mIvAvator.setOnClickListener(this);
    }

    /**
     * Chooses by view id: the growth badge opens the growth page, the avatar routes its keyed tag,
     * and any other registered view (nickname or check-in) routes its plain tag.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlGrowth) {
            openGrowthPage();
        } else if (view.getId() == R.id.ivAvator) {
            CardRouter.route(mContext, (CardData.CardModuleData) view.getTag(R.id.ivAvator));
        } else {
            CardRouter.route(mContext, (CardData.CardModuleData) view.getTag());
        }
    }

    /**
     * Does nothing until a check-in module has been bound. Only when the text or the url differs
     * does it write both into the tagged module, which is the same object onClick routes with, and
     * show the new text.
     */
    public void updateCheckIn(String text, String url) {
        Object tag = mTvCheckIn.getTag();
        if (tag != null) {
            CardData.CardModuleData checkInCard = (CardData.CardModuleData) tag;
            if (!TextUtils.equals(checkInCard.name, text) || !TextUtils.equals(checkInCard.pageUrl, url)) {
                checkInCard.name = text;
                checkInCard.pageUrl = url;
                mTvCheckIn.setVisibility(View.VISIBLE);
                mTvCheckIn.setText(text);
            }
        }
    }

    /**
     * Opens a fixed growth-page address, with a constant source and platform, in a web activity
     * through UrlRouter.
     */
    private void openGrowthPage() {
        String source = "vipgrowth_20180605140645_appandroid_head_grade";
        String url = "https://club.video.example/act/vip_growth/index.html?ftype=5&pagename=ACT_D&source=" + source + "&platform=3";
        new UrlRouter().setPath("/mgtv/WebActivity")
                .addParam("url", url)
                .build().navigate();
    }
}
