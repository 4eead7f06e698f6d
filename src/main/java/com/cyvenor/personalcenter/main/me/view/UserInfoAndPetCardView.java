/*
 * Renders a two-half card. The left half shows membership state. The right half appears only when
 * the card has exactly two module entries and shows the pet info passed to setPetInfo; initData
 * starts loading that info through PetCardPresenter when cards are enabled. Both halves carry
 * their module entry as a view tag, and onClick sends the tapped tag to MeJumper. initData can
 * rewrite the left entry's pageUrl from the VIP tips, and setPetInfo rewrites the right one's.
 * Child lookups run through LibTryCatchRuntimeAspect, and each half is sized to half the screen
 * width.
 */
package com.cyvenor.personalcenter.main.me.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.personalcenter.NewVipTipsEntity;
import com.cyvenor.personalcenter.PersonalCenterFactory;
import com.cyvenor.personalcenter.PersonalCenterTracker;
import com.cyvenor.personalcenter.ResourceIds;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.bean.UserPetInfoEntity;
import com.cyvenor.personalcenter.main.me.helper.MeJumper;
import com.cyvenor.personalcenter.main.me.presenter.PetCardPresenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UserInfoAndPetCardView extends BaseCardView {

    /**
     * Join-point descriptor for bindChildView, assigned by ajc$preClinit when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    ImageView imageLeft;
    TextView vipUserText;
    TextView userStateText;
    RelativeLayout leftLayout;
    MgFrescoImageView rightImage;
    TextView petTitle;
    TextView petSummary;
    RelativeLayout rightLayout;

    /**
     * Last entity accepted by setPetInfo. It stays null until the first one, and that decides
     * whether the texts get defaults or are only updated when they change.
     */
    UserPetInfoEntity petInfo;
    PetCardPresenter petPresenter;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("UserInfoAndPetCardView.java", UserInfoAndPetCardView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "bindChildView", "com.cyvenor.personalcenter.main.me.view.UserInfoAndPetCardView",
                        "android.view.View", "parentView", "", "void"), 74);
    }

    public UserInfoAndPetCardView(Context context) {
        super(context);
        petPresenter = new PetCardPresenter(context, this);
    }

    @Override
    public View initView(Context context) {
        return LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.item_main_me_user_and_pet, null);
    }

    // 绑定子控件，由切面闭包在try-catch保护下调用
    static final void bindChildViewBody(UserInfoAndPetCardView cardView, View view, JoinPoint joinPoint) {
        // Assigns the fields through the passed instance. initData and setPetInfo use them without
        // null checks, so these lookups have to run first.
        cardView.leftLayout = view.findViewById(ResourceIds.IdRes2.left);
        cardView.imageLeft = view.findViewById(ResourceIds.IdRes2.image_left);
        cardView.vipUserText = view.findViewById(ResourceIds.IdRes2.vip_user);
        cardView.userStateText = view.findViewById(ResourceIds.IdRes2.user_state);
        cardView.rightLayout = view.findViewById(ResourceIds.IdRes2.right);
        cardView.rightImage = view.findViewById(ResourceIds.IdRes2.image_right);
        cardView.petTitle = view.findViewById(ResourceIds.IdRes2.my_mango_pet);
        cardView.petSummary = view.findViewById(ResourceIds.IdRes2.my_pet_summary);
    }

    @Override
    @WithTryCatchRuntime
    protected void bindChildView(View view) {
        // The lookups run in a closure handed to the try-catch aspect along with a join point from
        // ajc$tjp_0. Anything that still escapes is rethrown through sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new UserInfoAndPetCardViewBindClosure(new Object[]{
                            this,
                            view,
                            joinPoint
                    }).linkClosureAndJoinPoint(69648)
            );
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void initData(CardData.CardDataBean cardBean) {
        // Null or empty card data returns early and leaves both halves as they were.
        if (cardBean == null || cardBean.moduleData == null || cardBean.moduleData.isEmpty()) {
            return;
        }
        CardData.CardModuleData moduleData = cardBean.moduleData.get(0);
        vipUserText.setText(moduleData.name);

        // Tips from PersonalCenterTracker replace the status text. When the tips carry a jump_url,
        // it also overwrites the left entry's pageUrl, so a left tap follows the tip link.
        String vipTips = "";
        NewVipTipsEntity newVipTipsEntity = PersonalCenterTracker.getInstance().getNewVipTips();
        if (null != newVipTipsEntity) {
            if (!TextUtils.isEmpty(newVipTipsEntity.text)) {
                vipTips = newVipTipsEntity.text;
            }
            if (!TextUtils.isEmpty(newVipTipsEntity.jump_url)) {
                moduleData.pageUrl = newVipTipsEntity.jump_url;
            }
        }
        // Without tips, a logged-in non-VIP sees is_no_vip_user, a VIP sees
        // PersonalCenterFactory's tip, and a logged-out user sees no_login. A non-empty tip
        // replaces the text in all three cases.
        if (SessionManager.isUserLogined()) {
            if (!SessionManager.isUserVIP()) {
                userStateText.setText(TextUtils.isEmpty(vipTips) ? mContext.getResources().getString(ResourceIds.StringRes2.is_no_vip_user) : vipTips);
            } else {
                userStateText.setText(TextUtils.isEmpty(vipTips) ? PersonalCenterFactory.getInstance().getVipTips() : vipTips);
            }
        } else {
            userStateText.setText(TextUtils.isEmpty(vipTips) ? mContext.getResources().getString(ResourceIds.StringRes2.no_login) : vipTips);
        }
        // The minor text colour marks the default text, and color_FF4500 marks a tip.
        int color = TextUtils.isEmpty(vipTips) ? mContext.getResources().getColor(ResourceIds.PersonalCenterColors.color_v60_text_minor) : mContext.getResources().getColor(ResourceIds.PersonalCenterColors.color_FF4500);
        userStateText.setTextColor(color);

        imageLeft.setImageResource(SessionManager.isUserVIP() ? ResourceIds.DrawableRes2.my_icon_vip_golden : ResourceIds.DrawableRes2.my_icon_vip_gray);
        leftLayout.setTag(moduleData);
        leftLayout.setOnClickListener(this);

        // The right half appears only with exactly two entries. One entry, or three or more,
        // leaves it INVISIBLE, which still keeps its space in the row.
        if (cardBean.moduleData.size() == 2) {
            CardData.CardModuleData data = cardBean.moduleData.get(1);
            rightLayout.setTag(data);
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setOnClickListener(this);
            // While cards are disabled no pet request is made here, and the pet views keep what
            // they show until setPetInfo is called.
            if (cardEnabled) {
                petPresenter.loadPetInfo();
            }

            // This exposure is sent on every initData with two entries, with no time throttle.
            ExposureEvent.createEvent(BaseApplication.getContext()).reportData(ReportParamsManager.getInstance().pvFpn, ReportParamsManager.getInstance().pvFpid, "", "111", "smod=3");
        } else {
            rightLayout.setVisibility(View.INVISIBLE);
        }

        // Both halves get half the screen width, even when the right half is invisible.
        setHalfScreenWidth(leftLayout);
        setHalfScreenWidth(rightLayout);
    }

    private void setHalfScreenWidth(View view) {
        // The cast needs the parent to be a LinearLayout. The width is integer division, so a
        // screen width of 1080 or 1081 both give 540.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(mContext) / 2;
        view.setLayoutParams(layoutParams);
    }

    public void setPetInfo(UserPetInfoEntity entity) {
        // A null entity or null data is ignored and leaves the pet display, the right link and
        // petInfo unchanged.
        if (entity == null || entity.data == null) {
            return;
        }

        // For the first accepted entity, an empty title or content falls back to the default
        // strings.
        if (null == petInfo) {
            if (!TextUtils.isEmpty(entity.data.title)) {
                petTitle.setText(entity.data.title);
            } else {
                petTitle.setText(ResourceIds.StringRes2.me_pet_default_title);
            }

            if (!TextUtils.isEmpty(entity.data.content)) {
                petSummary.setText(entity.data.content);
            } else {
                petSummary.setText(ResourceIds.StringRes2.me_pet_default_summary);
            }
        } else {
            // Later entities rewrite only the text that differs from the stored petInfo, and they
            // write the new value as it is, without the defaults.
            if (!TextUtils.equals(entity.data.title, this.petInfo.data.title)) {
                petTitle.setText(entity.data.title);
            }
            if (!TextUtils.equals(entity.data.content, this.petInfo.data.content)) {
                petSummary.setText(entity.data.content);
            }
        }

        if (!TextUtils.isEmpty(entity.data.icon)) {
            String url = entity.data.icon;
            // The suffix check is done on the lowercased URL, so both ".GIF" and ".gif" take the
            // animated path.
            if (url.toLowerCase().endsWith("gif")) {
                BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        if (animatable instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) animatable;
                            // The wrapped backend reports a loop count of 1, so the auto-played
                            // animation runs once instead of looping.
                            animatedDrawable2.setAnimationBackend(new AnimationBackendDelegate(animatedDrawable2.getAnimationBackend()) {
                                @Override
                                public int getLoopCount() {
                                    return 1;
                                }
                            });
                        }
                    }
                };
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(true);
                AbstractDraweeController controller = builder.setControllerListener(listener).build();
                rightImage.setController(controller);
            } else {
                ImageLoader.loadImage(rightImage, url);
            }
        } else {
            // With no icon URL, the default pet drawable is shown.
            rightImage.setImageResource(ResourceIds.DrawableRes2.icon_my_pet_default);
        }
        // The right tag is the second module entry set by initData, and its pageUrl becomes the
        // pet link, so the next right tap opens that link. The tag is null if no two-entry card
        // has been bound.
        CardData.CardModuleData data = (CardData.CardModuleData) rightLayout.getTag();
        if (data != null) {
            data.pageUrl = entity.data.link;
        }
        // Stored last, so the next call compares against this entity.
        this.petInfo = entity;
    }


    @Override
    public void onClick(View v) {
        // Both halves register this handler with a module entry as their tag, so a tap opens the
        // entry of whichever half was tapped.
        CardData.CardModuleData data = (CardData.CardModuleData) v.getTag();
        MeJumper.jump(mContext, data);
    }

    @Override
    public void sendShowEvent(int position) {
        ExposureEvent.createEvent(mContext).reportData("6", "111", "user_ihome");
    }

    /**
     * Rethrows the Throwable unchanged without declaring it; the throw at the call site only gives
     * the calling method a path that ends.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
