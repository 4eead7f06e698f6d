/*
 * Builds and launches navigations to screens named by route paths. Once init has succeeded,
 * Builder wraps an ARouter Postcard. open then delegates to ARouter navigation, turns its
 * callbacks into MGRouteCallback calls with RouteReq wrappers, and hands interruptions to the
 * interceptor. Before init, Builder fills a CompatiblePostCard instead: it resolves the path
 * through a fixed static table to an activity class and starts it with a plain Intent.
 * Builder.create and open each read the static hasInit flag when they run. A router built before
 * init therefore holds only the fallback card, and one built after holds only the Postcard.
 */
package com.rallerel.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallerel.router.base.RouterBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MGRouter {

    /**
     * A negative request code makes startActivityForResult behave like a plain start, so no result
     * comes back.
     */
    private static final int REQUEST_CODE_DEFAULT = -1;

    /**
     * Used only by CompatiblePostCard, so only these paths can be opened before init. Two paths
     * resolve to the same activity.
     */
    private static Map<String,String> mRouterTargetMap = new HashMap<String,String>();

    private CompatiblePostCard mCompatiblePostCard;
    private Postcard mPoscard;
    private MGInterceptor mInterceptor;
    //application used by inject() and open()
    private static WeakReference<Application> mWeakReferenceContext;

    /**
     * Volatile because open and Builder read it without the lock; it is only written inside the
     * synchronized init.
     */
    private static volatile boolean hasInit = false;

    static{
        mRouterTargetMap.put("/mgtv/ImgoLoginActivity","com.cyvenor.ui.login.main.ImgoLoginActivity");
        mRouterTargetMap.put("/mgtv/WebActivity","com.cyvenor.ui.browser.WebActivity");
        mRouterTargetMap.put("/mgtv/HalfWebActivity","com.cyvenor.ui.browser.HalfWebActivity");
        mRouterTargetMap.put("/mgtv/ImgoOpenActivity","com.cyvenor.ui.browser.ImgoOpenActivity");
        mRouterTargetMap.put("/mgtv/UpgcHomePageActivity","com.cyvenor.ui.upgc.UpgcHomePageActivity");
        mRouterTargetMap.put("/mgtv/personalmainpage","com.cyvenor.ui.upgc.UpgcHomePageActivity");
        mRouterTargetMap.put("/mgtv/PersonalHomePageActivity","com.cyvenor.ui.personalhomepage.PersonalHomePageActivity");
        mRouterTargetMap.put("/mgtv/VodPlayerPageActivity","com.cyvenor.ui.player.VodPlayerPageActivity");
        mRouterTargetMap.put("/mgtv/ChatRoomActivity","com.cyvenor.ui.player.chatroom.ChatRoomActivity");
        mRouterTargetMap.put("/mgtv/FantuanPublishActivity","com.cyvenor.ui.fantuan.create.FantuanPublishActivity");
    }

    private MGRouter(Builder builder) {
        mPoscard = builder.poscard;
        mCompatiblePostCard = builder.compatiblePostCard;
        mInterceptor = builder.interceptor;
    }

    /**
     * Synchronized with the hasInit check, so repeated calls do nothing after the first success.
     * The debug switches are turned on before ARouter.init.
     */
    public static synchronized void init(Application application, boolean isDebug){
        try {
            if (!hasInit) {
                if(isDebug){
                    ARouter.openLog();    // 打印日志
                    ARouter.openDebug();  //开启调试模式
                    ARouter.printStackTrace();

                }
                // Stored before ARouter.init. Even if init throws, the application stays available
                // to inject for a retry and to the fallback navigation.
                mWeakReferenceContext = new WeakReference<>(application);
                ARouter.init(application);
                hasInit = true;
            }
        }catch (Exception e){
            e.printStackTrace();
            // Reset on failure so that a later inject call retries init.
            hasInit = false;
        }
    }


    //通过ARouter注入
    public static void inject(Object thiz) throws InitException{

        // Lazy retry: init failed before, but the application was recorded, so init is tried again
        // without debug. If the application has been collected, nothing is injected. If init was
        // never called, the reference is null and the call goes straight to ARouter's inject.
        if(!hasInit && mWeakReferenceContext != null){
            Application app = mWeakReferenceContext.get();
            if(app == null){
                return;
            }
            init(app, false);
        }
        ARouter.getInstance().inject(thiz);
    }

    /**
     * The Activity type guarantees the branch that passes requestCode on.
     */
    public Object openResult(Activity context, int requestCode){
        return open(context, requestCode, null);
    }


    @Deprecated
    public Object open(){
        // With no context, the fallback branch launches from the stored Application.
        return open(null, REQUEST_CODE_DEFAULT, null);
    }


    public Object open(MGRouteCallback callback){
        return open(null, REQUEST_CODE_DEFAULT, callback);
    }

    public Object open(Context context){
        return open(context, REQUEST_CODE_DEFAULT, null);
    }

    /**
     * 这里提供一下参数含义：
     * @param context 若在Activity里面调用，这个参数要传入调用的Activity,如无需求也建议传入Activity作为context。
     * @param requestCode 默认传REQUEST_CODE_DEFAULT -1。
     * @param callback 跳转回调
     * @return context 为 Activity 时返回null，否则返回 ARouter 跳转的结果。
     */
    public Object open(Context context, final int requestCode, final MGRouteCallback callback){

        //使用ARouter 进行路由跳转
        if(hasInit){
            // Null when the router was built before init. Nothing is launched then and open
            // returns null.
            if(mPoscard != null){
                if(context != null && context instanceof Activity){
                    // Activity branch: ARouter gets the request code, and each NavCallback event
                    // is forwarded to the caller's callback as a RouteReq.
                    mPoscard.navigation((Activity)context ,requestCode, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            if(callback != null){
                                callback.onArrival(new RouteReq(postcard));
                            }
                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            // An interruption is not reported to the callback directly. The
                            // interceptor receives it with the callback and decides what to call.
                            // With no interceptor the interruption is silent.
                            if(mInterceptor != null){
                                mInterceptor.onIntercepted(new RouteReq(postcard), callback);
                            }
                        }

                        @Override
                        public void onFound(Postcard postcard) {
                            if(callback != null){
                                callback.onFound(new RouteReq(postcard));
                            }
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            if(callback != null){
                                callback.onLost(new RouteReq(postcard));
                            }
                        }
                    });
                    // Returns null here, matching the documented contract for Activity contexts.
                    return null;
                }
                // Context may be null or non-Activity. The request code is dropped, and ARouter's
                // navigation result is returned.
                return mPoscard.navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        if(callback != null){
                            callback.onArrival(new RouteReq(postcard));
                        }
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        if(mInterceptor != null){
                            mInterceptor.onIntercepted(new RouteReq(postcard), callback);
                        }
                    }

                    @Override
                    public void onFound(Postcard postcard) {
                        if(callback != null){
                            callback.onFound(new RouteReq(postcard));
                        }
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        if(callback != null){
                            callback.onLost(new RouteReq(postcard));
                        }
                    }
                });
            }

        }else{
            // Fallback path: the request code is honoured only for an Activity context. Otherwise
            // the stored Application starts the screen. If init was never called, that reference
            // is null and nothing is launched.
            if(context != null && context instanceof Activity) {
                mCompatiblePostCard.navigation((Activity)context, requestCode);
            }else{
                if(mWeakReferenceContext != null) {
                    Application app = mWeakReferenceContext.get();
                    if(app == null){
                        return null;
                    }
                    mCompatiblePostCard.navigation(app);
                }
            }
        }
        return null;
    }


    /**
     * Each builder ends up holding either a Postcard or a CompatiblePostCard, depending on hasInit
     * when create runs. create must come first; otherwise every with call is skipped silently.
     */
    public static class Builder implements RouterBuilder {
        private Postcard poscard;
        private MGInterceptor interceptor;
        private CompatiblePostCard compatiblePostCard;

        @Override
        public Builder create(@NonNull String path){
            if(hasInit) {
                poscard = ARouter.getInstance().build(path);
            }else{
                compatiblePostCard = new CompatiblePostCard(path);
            }
            return this;
        }

        @Override
        public Builder withTransition(int enterAnim, int exitAnim) {
            if (hasInit && poscard != null) {
                poscard.withTransition(enterAnim, exitAnim);
            }
            return this;
        }

        /**
         * Each with call writes to whichever card create made. Calling it again with the same key
         * overwrites the earlier value.
         */
        public Builder withString(@Nullable String key, @Nullable String value) {
            if(hasInit){
                if(poscard != null){
                    poscard.withString(key, value);
                }
            }else{
                if(compatiblePostCard != null){
                    compatiblePostCard.withString(key, value);
                }
            }
            return this;
        }


        /**
         * The boolean is boxed when stored in the fallback map and unboxed again when the Intent
         * is built.
         */
        public Builder withBoolean(@Nullable String key, @Nullable boolean value) {
            if(hasInit){
                if(poscard != null){
                    poscard.withBoolean(key, value);
                }
            }else{
                if(compatiblePostCard != null){
                    compatiblePostCard.withBoolean(key, value);
                }
            }
            return this;
        }


        public Builder withInt(@Nullable String key, @Nullable int value) {
            if(hasInit){
                if(poscard != null){
                    poscard.withInt(key, value);
                }
            }else{
                if(compatiblePostCard != null){
                    compatiblePostCard.withInt(key, value);
                }
            }
            return this;
        }

        public Builder withLong(@Nullable String key, @Nullable long value) {
            if(hasInit){
                if(poscard != null){
                    poscard.withLong(key, value);
                }
            }else{
                if(compatiblePostCard != null){
                    compatiblePostCard.withLong(key, value);
                }
            }
            return this;
        }

        public Builder withParcelable(@Nullable String key, @Nullable Parcelable value) {
            if(hasInit){
                if(poscard != null){
                    poscard.withParcelable(key, value);
                }
            }else{
                if(compatiblePostCard != null){
                    compatiblePostCard.withParcelable(key, value);
                }
            }
            return this;
        }

        @Override
        public Builder addInterceptor(MGInterceptor interceptor)
        {
            // Only one interceptor is kept, so a later call replaces the earlier one.
            this.interceptor = interceptor;
            return this;
        }

        /**
         * Copies the card references into the router. hasInit is not read again here; open checks
         * it.
         */
        public MGRouter build()
        {
            return new MGRouter(this);
        }
    }

    /**
     * 兼容类。
     * 在ARouter未初始化之前，保存路径，参数。
     */
    static class CompatiblePostCard {

        /**
         * Null when the path is not in the table or the class cannot be loaded; both navigation
         * methods then do nothing.
         */
        public Class mTargetCls;
        public  Map<String,Object> mMap = null;

        private CompatiblePostCard(String path) {
            mMap = new HashMap<String, Object>();
            String sTargetCls = mRouterTargetMap.get(path);
            // For example, "/mgtv/WebActivity" resolves through the table, while an unlisted path
            // gives null.
            if (!TextUtils.isEmpty(sTargetCls)) {
                try {
                    mTargetCls = Class.forName(sTargetCls);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                mTargetCls = null;
            }
        }

        public void withString(@Nullable String key, @Nullable String value) {
            // HashMap accepts a null key, and a repeated key keeps only the last value.
            mMap.put(key, value);
        }

        public void withParcelable(@Nullable String key, @Nullable Parcelable value) {
            mMap.put(key, value);
        }

        public void withLong(@Nullable String key, @Nullable long value) {
            mMap.put(key, value);
        }


        public void withInt(@Nullable String key, @Nullable int value) {
            mMap.put(key, value);
        }

        public void withBoolean(@Nullable String key, @Nullable boolean value) {
            mMap.put(key, value);
        }

        public void navigation(Activity activity, int reqCode) {
            if(mTargetCls != null) {
                try{
                    Intent intent = new Intent(activity, mTargetCls);
                    // Extras are copied by runtime type. Null values and values of any other type
                    // match none of the branches and are skipped.
                    for(Map.Entry<String, Object> entry : mMap.entrySet()){
                        Object obj = entry.getValue();
                        if(obj instanceof String){
                            intent.putExtra(entry.getKey(), (String)obj);

                        }else if(obj instanceof Integer){
                            intent.putExtra(entry.getKey(), (int)obj);

                        }else if(obj instanceof Long){
                            intent.putExtra(entry.getKey(), (long)obj);

                        }else if(obj instanceof Boolean){
                            intent.putExtra(entry.getKey(), (boolean)obj);

                        }else if(obj instanceof Parcelable){
                            intent.putExtra(entry.getKey(), (Parcelable)obj);
                        }
                    }
                    // With the default request code of -1, this acts as a plain start.
                    activity.startActivityForResult(intent, reqCode);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same extras copying as the Activity overload, but without a request code.
         */
        public void navigation(@NonNull Context context){
            if(mTargetCls != null) {
                try{
                    Intent intent = new Intent(context, mTargetCls);
                    for(Map.Entry<String, Object> entry : mMap.entrySet()){
                        Object obj = entry.getValue();
                        if(obj instanceof String){
                            intent.putExtra(entry.getKey(), (String)obj);

                        }else if(obj instanceof Integer){
                            intent.putExtra(entry.getKey(), (int)obj);

                        }else if(obj instanceof Long){
                            intent.putExtra(entry.getKey(), (long)obj);

                        }else if(obj instanceof Boolean){
                            intent.putExtra(entry.getKey(), (boolean)obj);

                        }else if(obj instanceof Parcelable){
                            intent.putExtra(entry.getKey(), (Parcelable)obj);
                        }
                    }
                    // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                    // non-Activity context such as the Application.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


}
