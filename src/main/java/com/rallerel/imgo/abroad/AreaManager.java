/*
 * Keeps the app's current viewing area and the list of areas it may switch to, in one lazily
 * created instance. initialize restores both from ApiCache, or falls back to a default chosen by
 * AppBaseInfoUtil.isOverSea; it then applies the area's locale and pushes its codes into
 * AreaConfig. updateArea refreshes the list from the network and caches the response for the next
 * initialize. setCurrentArea picks an entry from that list, persists it, updates AreaConfig and
 * posts an AreaChangeEvent, while release clears state so initialize can run again.
 */
package com.rallerel.imgo.abroad;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.rallerel.base.R;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.listener.UpdateAreaListener;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ApiCache;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.entity.AreaInfoEntity;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AreaManager {

    private static final String TAG = AreaManager.class.getSimpleName();

    /**
     * These are the ApiCache keys for the chosen AreaInfo and the last area response, plus the
     * preferences key under which updateArea stores the open flag.
     */
    private static final String KEY_AREA_CURRENT = "mgtv_area_current";
    private static final String KEY_AREA_ENTITY = "mgtv_area_entity";
    private static final String KEY_AREA_OPENED = "mgtv_area_opened";

    /**
     * The field is volatile so the double-checked locking in getInstance never hands another
     * thread a half-built instance.
     */
    private static volatile AreaManager instance;

    /**
     * Whether switching areas is offered. The default is true only when isOverSea, and a cached or
     * fetched isOpenAbroad value overrides it.
     */
    private boolean isAreaOpened;
    private List<AreaInfo> mAreaList;
    private AreaInfo mCurrentArea;
    private TaskManager mTaskManager;
    private TaskStarter mTaskStarter;

    private AreaManager() {
        isAreaOpened = false;
        mAreaList = new ArrayList<>();
        mTaskManager = new TaskManager(ThreadManager.getNetWorkExecutorService(), false);
        mTaskStarter = new TaskStarter(BaseApplication.getContext(), mTaskManager, null);
    }

    public static AreaManager getInstance() {
        if (instance == null) {
            synchronized (AreaManager.class) {
                if (instance == null) {
                    instance = new AreaManager();
                }
            }
        }
        return instance;
    }

    @StringRes
    public static int getAreaName(int code) {
        // Maps a code through strictOf to a string resource: 0 gives area_cn, 1 gives
        // area_hk_tw_mo, and any other result gives 0, which is not a valid resource.
        switch (AreaConfig.AreaCode.strictOf(code)) {
            case 0:
                return R.string.area_cn;
            case 1:
                return R.string.area_hk_tw_mo;
        }
        return 0;
    }

    /**
     * 配置初始区域信息
     *
     * @param context 上下文
     */
    public void initialize(Context context) {
        // After one successful initialize, later calls return here until release sets mCurrentArea
        // back to null.
        if (mCurrentArea != null) {
            return;
        }

        //region 当前区域配置初始化
        final ApiCache surrogate = ApiCache.getInstance();
        final Object currentSurrogate = surrogate.getAsObject(KEY_AREA_CURRENT);
        if (currentSurrogate != null) {
            mCurrentArea = (AreaInfo) currentSurrogate;
            log("current area found in cache " + mCurrentArea.toString());
        } else {
            //未找到缓存区域，按默认配置
            mCurrentArea = new AreaInfo();
            // Defaults: overseas gives code 1 and terminal type 12 and opens switching; otherwise
            // the code is 0 and the terminal type 10.
            if (AppBaseInfoUtil.isOverSea()) {
                mCurrentArea.areaCode = 1;
                mCurrentArea.areaName = context.getResources().getString(R.string.area_hk_tw_mo);
                mCurrentArea.terminalType = 12;
                isAreaOpened = true;
                log("current area default set to HK_TW_MO");
            } else {
                mCurrentArea.areaCode = 0;
                mCurrentArea.areaName = context.getResources().getString(R.string.area_cn);
                mCurrentArea.terminalType = 10;
                log("current area default set to CN");
            }
        }
        // Runs after the area is settled so getCurrentLocale sees it; for example, a cached code 1
        // switches the app to Traditional Chinese.
        setSystemLocale(getCurrentLocale());
        AreaConfig.setAreaCode(mCurrentArea.areaCode);
        AreaConfig.setTypeCode(mCurrentArea.terminalType);
        //endregion

        //region 区域列表配置初始化
        final Object areaInfoSurrogate = surrogate.getAsObject(KEY_AREA_ENTITY);
        if (areaInfoSurrogate != null) {
            AreaInfoEntity areaInfoEntity = (AreaInfoEntity) areaInfoSurrogate;
            if (areaInfoEntity != null && areaInfoEntity.data != null) {
                // A cached response replaces the open flag set by the default branch above, so an
                // overseas default whose cached isOpenAbroad is 0 ends up closed.
                isAreaOpened = areaInfoEntity.data.isOpenAbroad == 1;
                if (areaInfoEntity.data.abroadList != null) {
                    // The list is rebuilt only when the cached response has one, and null entries
                    // are skipped.
                    mAreaList.clear();
                    for (int i = 0; i < areaInfoEntity.data.abroadList.size(); i++) {
                        final AreaInfoEntity.DataBean.AbroadListBean current = areaInfoEntity.data.abroadList.get(i);
                        if (current != null) {
                            final AreaInfo newArea = new AreaInfo(
                                    current.abroadCode,
                                    current.abroadName,
                                    current.channelType);
                            mAreaList.add(newArea);
                        }
                    }
                }
            }
        }
        //endregion
    }

    /**
     * 释放数据
     */
    public void release() {
        // Nulling the current area lets the next initialize reload it. Emptying the list means
        // setCurrentArea finds nothing until the list is rebuilt.
        mCurrentArea = null;
        if (mTaskManager != null) {
            mTaskManager.cancel(null);
        }
        if (mAreaList != null) {
            mAreaList.clear();
        }
    }

    /**
     * 拉取区域数据
     *
     * @param areaCallback 回调
     */
    public void updateArea(final UpdateAreaListener areaCallback) {
        log("updateArea");
        ImgoHttpParams params = new ImgoHttpParams();
        // The listener gets one callback per finished request: onAreaChanged on a remind,
        // otherwise onUpdateDone, including on failure.
        mTaskStarter.configure(true).startTask("http://mobile.api.example/mobile/areaInfo", params, new ImgoHttpCallBack<AreaInfoEntity>() {

            @Override
            public void previewCache(AreaInfoEntity cache) {

            }

            @Override
            public void success(AreaInfoEntity areaInfoEntity) {
                if (areaInfoEntity != null && areaInfoEntity.data != null) {
                    // The whole response is cached before it is examined, so the next initialize
                    // restores the list and open flag from it.
                    ApiCache.getInstance().put(KEY_AREA_ENTITY, areaInfoEntity);
                    // An empty or missing list keeps the current one rather than clearing it.
                    if (areaInfoEntity.data.abroadList != null && !areaInfoEntity.data.abroadList.isEmpty()) {
                        mAreaList.clear();
                        for (int i = 0; i < areaInfoEntity.data.abroadList.size(); i++) {
                            final AreaInfoEntity.DataBean.AbroadListBean current = areaInfoEntity.data.abroadList.get(i);
                            if (current != null) {
                                final AreaInfo newArea = new AreaInfo(
                                        current.abroadCode,
                                        current.abroadName,
                                        current.channelType);
                                mAreaList.add(newArea);
                            }
                        }
                    }

                    isAreaOpened = areaInfoEntity.data.isOpenAbroad == 1;
                    PreferencesUtil.putBoolean(KEY_AREA_OPENED, isAreaOpened);

                    // A remind needs switching open, isRemind set to 1 and a listener. The
                    // suggested area is built from remindCode and remindName and handed over
                    // without changing mCurrentArea, and onUpdateDone is not called.
                    if (isAreaOpened && areaInfoEntity.data.isRemind == 1 && areaCallback != null) {
                        log("updateArea - remind");
                        final AreaInfo newArea = new AreaInfo(
                                areaInfoEntity.data.remindCode,
                                areaInfoEntity.data.remindName,
                                areaInfoEntity.data.channelType);
                        areaCallback.onAreaChanged(newArea, areaInfoEntity.data.channelType);
                        return;
                    }
                }
                log("updateArea - success");
                if (areaCallback != null) {
                    areaCallback.onUpdateDone();
                }
            }

            @Override
            public void failed(@Nullable AreaInfoEntity result, int httpCode, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                super.failed(result, httpCode, errorCode, message, throwable);
                log("updateArea - failed");
                if (areaCallback != null) {
                    areaCallback.onUpdateDone();
                }
            }
        });
    }

    public boolean isAreaOpened() {
        return isAreaOpened;
    }

    /**
     * Returns the live list, so callers see later rebuilds and clears.
     */
    public List<AreaInfo> getAreaList() {
        return mAreaList;
    }

    public AreaInfo getCurrentArea() {
        return mCurrentArea;
    }

    public void setCurrentArea(int areaCode, boolean autoManual) {
        AreaInfo newArea = null;
        // The loop has no break, so when codes repeat the last matching entry wins; a code missing
        // from the list leaves everything unchanged.
        for (AreaInfo area : mAreaList) {
            if (area.areaCode == areaCode) {
                newArea = area;
            }
        }
        // equals compares codes only, so selecting the current code again does nothing and posts
        // no event.
        if (newArea != null && !newArea.equals(mCurrentArea)) {
            mCurrentArea = newArea;
            log("setCurrentArea to " + mCurrentArea.toString());
            ApiCache.getInstance().put(KEY_AREA_CURRENT, mCurrentArea);
            AreaConfig.setAreaCode(mCurrentArea.areaCode);
            AreaConfig.setTypeCode(mCurrentArea.terminalType);
            EventBusManager.notifyCommonEvent(new AreaChangeEvent(
                    autoManual ? Area.AUTO_SWITCH : Area.MANUAL_SWITCH));
        }
    }

    public boolean isAbroad() {
        // Any code other than 0 counts as abroad; before initialize or after release the result is
        // false.
        return mCurrentArea != null && mCurrentArea.areaCode != 0;
    }

    public Locale getCurrentLocale() {
        // Code 1 maps to Traditional Chinese; code 0, any other code and a missing area map to
        // Simplified Chinese.
        if (mCurrentArea == null) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        switch (mCurrentArea.areaCode) {
            case 1:
                return Locale.TRADITIONAL_CHINESE;
            default:
                return Locale.SIMPLIFIED_CHINESE;
        }
    }

    private void log(String log) {
        LogUtil.i(TAG, log);
        MLog.d("70", TAG, log);
    }

    public void setSystemLocale(Locale locale) {
        // 获取应用程序资源对象
        final Context context = BaseApplication.getContext();
        final Resources res = context.getResources();
        // 获取设置对象
        final Configuration conf = res.getConfiguration();
        // 获取系统语言
        final Locale systemLocale;
        // Android N moved locales into a LocaleList, so the first entry is read there, and the
        // single locale field is read before N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocale = getSystemLocale(conf);
        } else {
            systemLocale = getSystemLocaleLegacy(conf);
        }
        // Only language and country are compared. With the system on zh_CN and area 1 asking for
        // zh_TW, the countries differ and the switch goes ahead; zh_CN against zh_CN returns
        // early.
        if (systemLocale.getCountry().equals(locale.getCountry())
                && systemLocale.getLanguage().equals(locale.getLanguage())) {
            //重复切换，直接返回
            return;
        }
        // 修改语言
        Locale.setDefault(locale);
        // 开始修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Edits the configuration in the same version-dependent way before updateConfiguration
            // applies it to the app resources; the JVM default locale was already changed above.
            setSystemLocale(conf, locale);
        } else {
            setSystemLocaleLegacy(conf, locale);
        }

        // 更新配置
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    /**
     * For systems < Android N.
     *
     */
    private Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * For systems >= Android N.
     *
     */
    @TargetApi(Build.VERSION_CODES.N)
    private Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * For systems < Android N.
     *
     */
    private void setSystemLocaleLegacy(Configuration config, Locale locale) {
        config.locale = locale;
    }

    /**
     * For systems >= Android N.
     *
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void setSystemLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }

}
