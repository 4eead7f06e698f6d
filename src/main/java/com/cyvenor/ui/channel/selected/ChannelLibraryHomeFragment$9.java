/*
 * Ad event listener for one ad slot in the library list, holding the ad bean, its index and an
 * entry of the map it belongs to. onAdListener passes each event through the try-catch aspect to
 * handleAdEvent. That method updates the bean's render state, opens the ad's click target, or
 * removes a closed ad. State changes and closes are reported back to the fragment as message 32
 * with a PageIndexMessage. isContentResourceAvailable reports whether the fragment still exists.
 */
package com.cyvenor.ui.channel.selected;

import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelLibraryEntity;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.BaseAdsListener;
import com.cyvenor.ui.channel.common.bean.ChannelLibraryBean;
import com.cyvenor.ui.channel.common.bean.RenderData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

class ChannelLibraryHomeFragment$9 extends BaseAdsListener {
    private static JoinPoint.StaticPart staticPart = null;
    final ChannelLibraryHomeFragment this$0;
    final ChannelLibraryEntity.DataBean.LibAdBean val$adBean;
    /**
     * Sent back as the selected index in each message 32 this listener posts.
     */
    final int val$index;
    /**
     * On CLOSE_AD this entry's key is removed from val$map.
     */
    final Map.Entry val$entry;
    final Map val$map;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChannelLibraryHomeFragment.java", ChannelLibraryHomeFragment$9.class);
        // Built once per class and reused for each ad event, as in the indicator listener.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAdListener", "com.cyvenor.ui.channel.selected.ChannelLibraryHomeFragment$9", "com.teltenix.ads.api.AdsListener$AdsEventType:com.teltenix.ads.api.AdWidgetInfoImp", "type:infoImp", "", "void"), 1815);
    }

    static final void dispatchAdEvent(final ChannelLibraryHomeFragment$9 fragment, final AdsListener.AdsEventType adsEventType, final AdWidgetInfoImp imp, JoinPoint joinPoint) throws Throwable {
        guardAdEvent(fragment, adsEventType, imp, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object guardAdEvent(ChannelLibraryHomeFragment$9 fragment, AdsListener.AdsEventType adsEventType, AdWidgetInfoImp imp, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Overseas builds and the debug channel let failures propagate. Elsewhere any Throwable is
        // printed and passed to CrashReporter with the activity stack.
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            handleAdEvent(fragment, adsEventType, imp, proceedingJoinPoint);
        } else {
            try {
                handleAdEvent(fragment, adsEventType, imp, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    ChannelLibraryHomeFragment$9(ChannelLibraryHomeFragment fragment, ChannelLibraryEntity.DataBean.LibAdBean adBean, int index, Map.Entry entry, Map map) {
        this.this$0 = fragment;
        this.val$adBean = adBean;
        this.val$index = index;
        this.val$entry = entry;
        this.val$map = map;
    }

    @WithTryCatchRuntime
    @Override
    public void onAdListener(AdsListener.AdsEventType type, AdWidgetInfoImp imp) {
        try {
            Object[] objs = {this, type, imp, Factory.makeJP(staticPart, this, this, type, imp)};
            // the ad event handling runs through the try-catch aspect
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ChannelLibraryHomeFragment$9$AjcClosure1(objs).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static final void handleAdEvent(ChannelLibraryHomeFragment$9 fragment, AdsListener.AdsEventType adsEventType, AdWidgetInfoImp imp, JoinPoint joinPoint) throws Throwable {
        if (AdsListener.AdsEventType.AD_REQUEST_SUCCESS.equals(adsEventType)) {
            // Success and failure differ only in the state stored on the bean, and both send
            // message 32 with this listener's index.
            fragment.val$adBean.state = RenderData.State.SUCCEED;
            fragment.this$0.sendMessage(32, fragment.this$0.new PageIndexMessage(fragment.val$index));
        } else if (AdsListener.AdsEventType.AD_REQUEST_FAIL.equals(adsEventType)) {
            fragment.val$adBean.state = RenderData.State.FAILED;
            fragment.this$0.sendMessage(32, fragment.this$0.new PageIndexMessage(fragment.val$index));
        } else if (AdsListener.AdsEventType.JUMP_SCHEMA.equals(adsEventType)) {
            String uuid;
            // With no widget info, the url and uuid fall back to empty strings and the away-app
            // type falls back to AWAY_APP_TYPE_YES.
            String url = imp == null ? "" : imp.getClickUrl();
            if (imp == null) {
                uuid = "";
            } else {
                uuid = imp.getUuid();
            }
            AwayAppType awayAppType = imp == null ? AwayAppType.AWAY_APP_TYPE_YES : imp.getAwayAppType();
            // Schema urls open the schema-handling activity, and urls that
            // StringUtils.isApkSuffixUrl accepts go to showDownloadDialog. Everything else opens
            // the in-app web page with the ad flag, the uuid and the ordinal of the away-app type.
            if (StringUtils.isMGSchemaType(url)) {
                new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", url).build().open(fragment.this$0.mContext);
            } else if (StringUtils.isApkSuffixUrl(url)) {
                fragment.this$0.showDownloadDialog(url, uuid);
            } else {
                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).withString("adUUID", uuid).withInt("away_app_type", awayAppType.ordinal()).withBoolean("isad", true).build().open(fragment.this$0.mContext);
            }
        } else if (AdsListener.AdsEventType.CLOSE_AD.equals(adsEventType)) {
            for (ChannelLibraryBean bean : fragment.this$0.libraryBeans) {
                // Beans match on a non-empty ad id equal to this listener's ad id, and only the
                // first match is removed.
                if (bean.adBean != null && !TextUtils.isEmpty(bean.adBean.id) && bean.adBean.id.equals(fragment.val$adBean.id)) {
                    if (fragment.this$0.adMap == null) {
                        // adMap is created here if it is still null.
                        fragment.this$0.adMap = new HashMap();
                    }
                    // The break after the removal ends the for-each before its iterator advances
                    // over the changed list. Standard java.util lists reject that advance with
                    // ConcurrentModificationException.
                    fragment.this$0.libraryBeans.remove(bean);
                    // The first bean stored for an id is kept, and a later close with the same id
                    // does not replace it.
                    if (!fragment.this$0.adMap.containsKey(bean.adBean.id)) {
                        fragment.this$0.adMap.put(bean.adBean.id, bean.adBean);
                    }
                    break;
                }
            }
            if (fragment.val$entry != null) {
                fragment.val$map.remove(fragment.val$entry.getKey());
            }
            // Unlike the request events, this message is built with the no-argument constructor
            // and has selectedIndex set directly.
            ChannelLibraryHomeFragment.PageIndexMessage pageIndexMessage = fragment.this$0.new PageIndexMessage();
            pageIndexMessage.selectedIndex = fragment.val$index;
            fragment.this$0.sendMessage(32, pageIndexMessage);
        } else if (AdsListener.AdsEventType.JUMP_HARFSCREEN_SCHEMA.equals(adsEventType)) {
            String uuid;
            String url2 = imp == null ? null : imp.getClickUrl();
            if (imp == null) {
                uuid = null;
            } else {
                uuid = imp.getUuid();
            }
            // Only a non-empty click url opens the half-screen web page with screenOritention 1.
            // Only then is the half-webview conversion reported.
            if (!TextUtils.isEmpty(url2)) {
                new MGRouter.Builder().create("/mgtv/HalfWebActivity").withString("url", url2).withBoolean("isad", true).withString("adUUID", uuid).withInt("screenOritention", 1).build().open(fragment.this$0.getActivity());
                ReportManager.getInstance().reportCv("c_halfwebview", "chvip_lib", null);
            }
        }
    }

    @Override
    public boolean isContentResourceAvailable() {
        // The answer turns false as soon as the fragment is destroyed.
        return !this.this$0.isDestroyed();
    }

    /**
     * Throws any Throwable unchanged without declaring it, as in the indicator listener.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
