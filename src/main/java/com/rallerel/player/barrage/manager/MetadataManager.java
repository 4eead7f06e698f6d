/*
 * Holds the barrage settings from a BarrageApiConfigEntity and the user's rendering choice in one
 * process-wide instance. applyConfig should run first: it stores the entity, derives the A/B and
 * switcher flags, loads the saved rendering flag, and passes hidden tabs and the colour, position
 * and role lists to the matching managers. shouldRender then combines the switcher, forceEnabled
 * and the stored choice. Hint, display limit and delay are holders filled by callers, while
 * getDefaultHint and getUpList run through LibTryCatchRuntimeAspect.excuteWithTryCatch.
 */
package com.rallerel.player.barrage.manager;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.NumberUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class MetadataManager {
    static {
        // The join-point descriptors are built before anything reads them. Their fields are
        // declared below without initializers, because an initializer written after this block
        // would run later and overwrite the value.
        ajc$preClinit();
        timeoutMs = 1000;
    }

    public static final int DEFAULT_TIMEOUT_MS = 1 * 1000;

    public static int timeoutMs;

    /**
     * INSTANCE is built when getInstance first touches this holder, so under the JVM
     * class-initialisation rules the manager is created lazily and once.
     */
    private static class InstanceHolder {
        private static final MetadataManager INSTANCE = new MetadataManager();
    }

    public static MetadataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Last entity passed to applyConfig, possibly null; the two readers below return null whenever
     * it or its data is null.
     */
    private BarrageApiConfigEntity apiConfig;

    private boolean switcher;
    private boolean abEnabled;
    private boolean rendering;
    /**
     * Only setForceEnabled writes this and applyConfig never resets it, so it survives a config
     * reload.
     */
    private boolean forceEnabled;

    private String hintText;
    private Integer displayLimit;
    private Integer delayMillis;

    private MetadataManager() {

    }

    /**
     * With a null entity or null data, the switcher and A/B flags drop to false, rendering falls
     * back to the saved preference defaulting to false, and the colour, position and role managers
     * are not called.
     */
    public void applyConfig(BarrageApiConfigEntity entity) {
        apiConfig = entity;

        if (apiConfig != null && apiConfig.data != null) {
            abEnabled = apiConfig.data.ab == 1;
            switcher = apiConfig.data.switcher;

            // A saved user choice wins; the server's render value is used only when nothing is
            // stored under this key.
            rendering = PreferencesUtil.getBoolean("pref_barrage_rendering", apiConfig.data.render);

            ColorManager.getInstance().initColors(apiConfig.data.hide_tabs, apiConfig.data.color_list);
            PosManager.getInstance().initPosition(apiConfig.data.hide_tabs, apiConfig.data.pos_list);
            RoleManager.getInstance().initRoles(apiConfig.data.hide_tabs, apiConfig.data.role_list);
        } else {
            abEnabled = false;
            switcher = false;

            rendering = PreferencesUtil.getBoolean("pref_barrage_rendering", false);
        }

    }

    private static JoinPoint.StaticPart GET_DEFAULT_HINT_JP;

    private static void ajc$preClinit() {
        Factory factory = new Factory("MetadataManager.java", MetadataManager.class);
        GET_DEFAULT_HINT_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDefaultHint",
                "com.rallerel.player.barrage.manager.MetadataManager", "", "", "", "java.lang.String"),
                92);
        GET_UP_LIST_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUpList",
                "com.rallerel.player.barrage.manager.MetadataManager", "", "", "", "java.util.List"),
                100);
    }

    @WithTryCatchRuntime
    public String getDefaultHint() {
        try {
            // This instance and the join point go into a closure that the crash aspect runs inside
            // its own try/catch; the result is cast back to String, and any throwable it lets out
            // leaves unchanged through rethrow.
            JoinPoint joinPoint = Factory.makeJP(GET_DEFAULT_HINT_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            return (String) aspect.excuteWithTryCatch(
                    new GetDefaultHintClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final String readDefaultContent(MetadataManager manager, JoinPoint joinPoint) {
        if (manager.apiConfig != null && manager.apiConfig.data != null) {
            return manager.apiConfig.data.default_content;
        } else {
            return null;
        }
    }

    private static JoinPoint.StaticPart GET_UP_LIST_JP;

    @WithTryCatchRuntime
    public List<String> getUpList() {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_UP_LIST_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            return (List) aspect.excuteWithTryCatch(
                    new GetUpListClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same null rule as readDefaultContent, returning data.up_msg_list as a raw List.
     */
    static final List readUpMsgList(MetadataManager manager, JoinPoint joinPoint) {
        if (manager.apiConfig != null && manager.apiConfig.data != null) {
            return manager.apiConfig.data.up_msg_list;
        } else {
            return null;
        }
    }

    public boolean getAbEnabled() {
        return abEnabled;
    }

    public void setForceEnabled(boolean enabled) {
        forceEnabled = enabled;
    }

    /**
     * While the switcher is off the call is ignored, so neither the field nor the preference
     * changes. When it is on, the value is saved under the key applyConfig reads.
     */
    public void setRendering(boolean enabled) {
        if (getSwitcher()) {
            this.rendering = enabled;
            PreferencesUtil.putBoolean("pref_barrage_rendering", enabled);
        }
    }

    public boolean getSwitcher() {
        return switcher;
    }

    public boolean getForceEnabled() {
        return forceEnabled;
    }

    /**
     * Example: switcher true, forceEnabled false, rendering false gives false; with forceEnabled
     * true it gives true; with switcher false it gives false whatever the other two hold.
     */
    public boolean shouldRender() {
        if (getSwitcher()) {
            return forceEnabled ? true : rendering;
        } else {
            return false;
        }
    }

    @Nullable
    public String getHintText() {
        return hintText;
    }

    /**
     * Null or empty input is stored as "0", so after any call getHintText is non-null; it is null
     * only before the first call.
     */
    public void setHintText(String hintText) {
        if (TextUtils.isEmpty(hintText)) {
            this.hintText = "0";
        } else {
            this.hintText = hintText;
        }
    }

    @Nullable
    public Integer getDisplayLimit() {
        return displayLimit;
    }

    public void setDisplayLimit(Integer displayLimit) {
        this.displayLimit = displayLimit;
    }

    @Nullable
    public Integer getDelayMillis() {
        return delayMillis;
    }

    /**
     * Takes seconds as text and stores milliseconds: "5" gives 5000. Text that NumberUtil.isNumber
     * rejects clears the value to null. The multiply uses int arithmetic, so inputs above 2147483
     * seconds wrap.
     */
    public void setDelayMillis(String delayTime) {
        if (NumberUtil.isNumber(delayTime)) {
            this.delayMillis = NumberUtil.parseInt(delayTime) * 1000;
        } else {
            this.delayMillis = null;
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
