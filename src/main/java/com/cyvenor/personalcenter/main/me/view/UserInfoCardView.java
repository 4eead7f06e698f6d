/*
 * Renders the user header card on the "me" page: avatar, nickname, VIP level badge and an optional
 * check-in entry, plus a floating buoy that bobs above the header. The constructor sizes the
 * header after the base class has already inflated and bound the child views. initData fills the
 * views from the session user and the card's module list. When there is a check-in module, it asks
 * the presenter for credits data, which returns through updateCheckIn. That data is kept in
 * creditsData and drives showBuoyView, which runs again whenever the buoy is attached to a window.
 */
package com.cyvenor.personalcenter.main.me.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.nightmode.view.SkinnableRelativeLayout;
import com.rallerel.imgo.nightmode.view.SkinnableTextView;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.personalcenter.R;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.helper.MeJumper;
import com.cyvenor.personalcenter.main.me.model.CreditsUrlEntity;
import com.cyvenor.personalcenter.main.me.presenter.UserInfoPresenter;

import java.util.List;

public class UserInfoCardView extends BaseCardView {
    /**
     * The view fields have no initializers on purpose: they are assigned in bindChildView before
     * this class's own field initializers run, so adding "= null" here would wipe them after
     * super() returns.
     */
    ImageView avatarView;
    TextView nicknameView;
    ImageView growthLevelIcon;
    LinearLayout growthLayout;
    TextView growthLevelText;
    TextView checkInView;
    View status_bar_placeholder;
    //头部 整个背景
    View headFrame;

    //漂浮按钮
    UserInfoBuoyView buoyView;
    //漂浮按钮文字、链接
    private CreditsUrlEntity.DataBean creditsData;

    private final UserInfoPresenter presenter;

    /**
     * Relies on headFrame and status_bar_placeholder being bound already during super(context),
     * since both are dereferenced straight away.
     */
    UserInfoCardView(Context context) {
        super(context);
        RecyclerView.LayoutParams lp;
        if (headFrame.getLayoutParams() == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp = (RecyclerView.LayoutParams) headFrame.getLayoutParams();
        }
        // Header height is status bar plus 144dp; e.g. a 72px status bar at density 3 gives 72 +
        // 432 = 504px.
        lp.height = ScreenUtil.getStatusBarHeight(context) + ScreenUtil.dip2px(context, 144);
        headFrame.setLayoutParams(lp);
        status_bar_placeholder.getLayoutParams().height = ScreenUtil.getStatusBarHeight(context);
        ((SkinnableRelativeLayout) headFrame).setSkinWidgetId(2);

        presenter = new UserInfoPresenter(context, this);
        ((SkinnableTextView) nicknameView).setSkinWidgetId(2012);
        ((SkinnableTextView) checkInView).setSkinWidgetId(2013);
    }

    @Override
    public View initView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_main_me_userinfo, null);
    }

    @Override
    @WithTryCatchRuntime
    protected void bindChildView(View parentView) {
        avatarView = parentView.findViewById(R.id.ivAvator);
        nicknameView = parentView.findViewById(R.id.tvNickname);
        growthLevelIcon = parentView.findViewById(R.id.ivGrowthLevel);
        growthLevelText = parentView.findViewById(R.id.tvGrowthLevel);
        growthLayout = parentView.findViewById(R.id.rlGrowth);
        checkInView = parentView.findViewById(R.id.tvCheckIn);
        status_bar_placeholder = parentView.findViewById(R.id.status_bar_placeholder);
        headFrame = parentView.findViewById(R.id.head_frame);

        buoyView = parentView.findViewById(R.id.bv_user_info);
        // The listener restarts the buoy animation each time the buoy is attached and hides it on
        // detach, so a recycled card does not keep a stale buoy.
        buoyView.addOnAttachStateChangeListener(new AttachStateListener(this));
    }

    /**
     * Static nested class, so it holds the card only through the explicit cardView field.
     */
    private static class AttachStateListener implements View.OnAttachStateChangeListener {
        final UserInfoCardView cardView;
        AttachStateListener(UserInfoCardView view) {
            cardView = view;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            cardView.showBuoyView();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            cardView.buoyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData(CardData.CardDataBean t) {
        // Below API 23 with the default skin, the status bar strip gets a solid black background;
        // otherwise it stays transparent over the header background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && SkinManager.getInstance().isDefaultSkin()) {
            status_bar_placeholder.setBackgroundColor(Color.BLACK);
        } else {
            status_bar_placeholder.setBackgroundColor(Color.TRANSPARENT);
        }

        // Nothing is bound on empty input, so the views keep whatever an earlier bind left in
        // them.
        if (t == null || t.moduleData == null || t.moduleData.isEmpty()) {
            return;
        }
        List<CardData.CardModuleData> moduleDataList = t.moduleData;
        //用户名相关
        CardData.CardModuleData userInfo = moduleDataList.get(0);
        //签到相关
        CardData.CardModuleData checkIn = null;
        // The check-in module is used only when the list has exactly two entries; a list of three
        // or more shows no check-in.
        if (moduleDataList.size() == 2) {
            checkIn = moduleDataList.get(1);
        }

        UserInfo data = SessionManager.getInstance().getUserInfo();
        // A logged-out session and a missing user object are treated the same, as the login prompt
        // with the level badge hidden.
        if (!SessionManager.isUserLogined() || data == null) {
            avatarView.setImageResource(R.drawable.icon_me_login_avatar);
            nicknameView.setText(R.string.immediately_login);
            growthLayout.setVisibility(View.GONE);
        } else {
            ImageLoader.loadStringRes(avatarView, data.getAvatar(), ImageRequest2.from(ImageLoader.defaultRequest).setCircle(true).setDefaultImage(R.drawable.icon_default_avatar_login).setAnimate(true).build(), new ImageLoadListener2() {
                @Override
                public void onSuccess() {
                    avatarView.setImageResource(0);
                }

                @Override
                public void onError() {

                }
            });
            nicknameView.setText(data.nickname);

            growthLayout.setVisibility(View.VISIBLE);

            if (data.isVIP()) {
                growthLevelIcon.setBackgroundResource(R.drawable.my_icon_vip_golden);
                growthLayout.setBackgroundResource(R.drawable.my_vip_background_golden);
            } else {
                growthLevelIcon.setBackgroundResource(R.drawable.my_icon_vip_gray);
                growthLayout.setBackgroundResource(R.drawable.my_vip_background_gray);
            }
            // Level badge text, e.g. user level 3 shows "V3".
            growthLevelText.setText("V" + data.getUserLevel());
        }

        if (checkIn != null) {
            checkInView.setVisibility(View.VISIBLE);
            // The module is stored as the plain tag; updateCheckIn reads it back and onClick uses
            // it to jump.
            checkInView.setTag(checkIn);
            checkInView.setOnClickListener(this);

            // The credits request is made only while the cards are enabled.
            if (cardEnabled) {
                presenter.requestCreditsUrl();
            }
        } else {
            checkInView.setVisibility(View.GONE);
        }

        growthLayout.setOnClickListener(this);
        nicknameView.setTag(userInfo);
        // The avatar uses a keyed tag while nickname and check-in use the plain tag, which is how
        // onClick tells the avatar apart from them.
        avatarView.setTag(R.id.ivAvator, userInfo);
        nicknameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @WithTryCatchRuntime
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlGrowth) {
            openGrowthPage();
        } else if (v.getId() == R.id.ivAvator) {
            CardData.CardModuleData moduleData = (CardData.CardModuleData) v.getTag(R.id.ivAvator);
            MeJumper.jump(mContext, moduleData);
        } else {
            CardData.CardModuleData app = (CardData.CardModuleData) v.getTag();
            MeJumper.jump(mContext, app);
            buoyView.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    public void updateCheckIn(CreditsUrlEntity.DataBean data) {
        Object obj = checkInView.getTag();
        if (obj == null) {
            return;
        }
        // Mutates the module object held in the card data in place, so a later initData with the
        // same object already shows the updated name and url.
        CardData.CardModuleData tag = (CardData.CardModuleData) obj;
        if (TextUtils.equals(tag.name, data.title) && TextUtils.equals(tag.pageUrl, data.url)) {
            return;
        }
        tag.name = data.title;
        tag.pageUrl = data.url;
        // Only show == 1 makes the check-in entry visible; any other value hides it even though
        // the text is still set.
        checkInView.setVisibility(data.show == 1 ? View.VISIBLE : View.GONE);
        checkInView.setText(data.title);
        creditsData = data;
        showBuoyView();
    }

    @WithTryCatchRuntime
    final void showBuoyView() {
        // The buoy appears only after credits data has arrived with a non-empty icon text and show
        // == 1; before updateCheckIn runs, attaching just hides it.
        if (creditsData == null || TextUtils.isEmpty(creditsData.icon) || creditsData.show != 1) {
            buoyView.setVisibility(View.GONE);
        } else {
            buoyView.setText(creditsData.icon);
            buoyView.setVisibility(View.VISIBLE);
            AnimationSet set = new AnimationSet(true);
            // Moves the buoy vertically from its place to a quarter of its own height upward; e.g.
            // a 40px-tall buoy rises 10px.
            Animation mTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.25f);
            mTranslateAnimation.setDuration(1000);
            mTranslateAnimation.setRepeatCount(Animation.INFINITE);
            // REVERSE with INFINITE repeat makes it rise for one second and sink for one second,
            // repeating endlessly.
            mTranslateAnimation.setRepeatMode(Animation.REVERSE);
            mTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            set.addAnimation(mTranslateAnimation);
            buoyView.startAnimation(set);
        }
    }

    private void openGrowthPage() {
        // Opens the VIP growth web page through the router's web activity route with a fixed url,
        // with no per-user parameters added.
        new MGRouter.Builder().create("/mgtv/WebActivity")
                .withString("url",
                        "https://club.app.example/act/vip_growth/index.html?ftype=5&pagename=ACT_D&" +
                                "source=vipgrowth_20180605140645_appandroid_head_grade&platform=3")
                .build().open();
    }
}
