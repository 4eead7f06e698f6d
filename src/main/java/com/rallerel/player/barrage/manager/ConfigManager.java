/*
 * Singleton holding the barrage configuration taken from the API config entity. setApiConfig is
 * the main input: it sets the support, version and switch flags, the interval and the CDN domains,
 * starts the color, position and role managers, and finally pushes the mask flag to
 * SettingsManager. Read methods use these fields directly. getDefaultHint and getUpList go through
 * LibTryCatchRuntimeAspect with closures that call back into their static body methods. The switch
 * state is also saved in preferences, so a stored choice wins over the API default on the next
 * setApiConfig.
 */
package com.rallerel.player.barrage.manager;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConfigManager
{
  public static final int DEFAULT_RENDERER_FILTER_SCOPE = 1000;
  private static JoinPoint.StaticPart getDefaultHintJp = null;
  private static JoinPoint.StaticPart getUpListJp = null;
  /**
   * A public mutable static; the static block sets it to 1000, the same value as
   * DEFAULT_RENDERER_FILTER_SCOPE.
   */
  public static int sRendererFilterScope;
  private BarrageApiConfigEntity mApiConfig;
  private String mBarrageSchema;
  private String mCDNVersion;
  private List<String> mCDNDomain;
  private int mInterval;
  /**
   * Stored in milliseconds by setStartTime; null means no valid start time was given.
   */
  private Integer mStartTime;
  private Integer mStartTimeSchema;
  private boolean isApiForceOpen;
  private boolean isOld;
  private boolean isSupportBarrage;
  private boolean isSwitchOpen;

  static
  {
    initJoinPoints();
    sRendererFilterScope = 1000;
  }

  // static join points describing the methods wrapped by the crash-guarding aspect
  private static void initJoinPoints()
  {
    Factory factory = new Factory("ConfigManager.java", ConfigManager.class);
    getDefaultHintJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDefaultHint", "com.rallerel.player.barrage.manager.ConfigManager", "", "", "", "java.lang.String"), 122);
    getUpListJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUpList", "com.rallerel.player.barrage.manager.ConfigManager", "", "", "", "java.util.List"), 133);
  }

  private ConfigManager()
  {
    // 60 is the interval used until setApiConfig gives a config with data; the fallback branch
    // there sets the same value.
    this.mInterval = 60;
    this.mCDNDomain = null;
  }

  /**
   * LazyHolder creates the instance on the first call, and JVM class initialization makes that
   * safe across threads.
   */
  public static ConfigManager getInstance()
  {
    return LazyHolder.INSTANCE;
  }

  /**
   * True only when the low-version filter is off, barrage is supported, config data exists and
   * mask_on equals 1.
   */
  private boolean checkApiMaskOn()
  {
    if ((!RenderManager.getInstance().isFilterFunctionOnLowVersion()) && (this.isSupportBarrage) && (this.mApiConfig != null) && (this.mApiConfig.data != null))
      return this.mApiConfig.data.mask_on == 1;
    return false;
  }

  public List<String> getCDNDomain()
  {
    return this.mCDNDomain;
  }

  public String getCDNVersion()
  {
    return this.mCDNVersion;
  }

  /**
   * Returns null when no config or config data has been set, so callers must handle null.
   */
  static final String getDefaultHintBody(ConfigManager manager, JoinPoint joinPoint)
  {
    if ((manager.mApiConfig != null) && (manager.mApiConfig.data != null))
      return manager.mApiConfig.data.default_content;
    return null;
  }

  @WithTryCatchRuntime
  public String getDefaultHint()
  {
    // Here the join point is built outside the try, but in getUpList it is built inside; either
    // way a Throwable goes out through rethrow.
    JoinPoint joinPoint = Factory.makeJP(getDefaultHintJp, this, this);
    try
    {
      return (String)LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ConfigManager$GetDefaultHintClosure(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  public int getInterval()
  {
    return this.mInterval;
  }

  @Nullable
  public Integer getStartTime()
  {
    return this.mStartTime;
  }

  @Nullable
  public Integer getStartTimeSchema()
  {
    return this.mStartTimeSchema;
  }

  /**
   * Returns the config's own up_msg_list reference, or null when config or data is missing.
   */
  static final List getUpListBody(ConfigManager manager, JoinPoint joinPoint)
  {
    if ((manager.mApiConfig != null) && (manager.mApiConfig.data != null))
      return manager.mApiConfig.data.up_msg_list;
    return null;
  }

  @WithTryCatchRuntime
  public List<String> getUpList()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(getUpListJp, this, this);
      return (List)LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ConfigManager$GetUpListClosure(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  public boolean isApiForceOpen()
  {
    return this.isApiForceOpen;
  }

  /**
   * Returns true only when the list is null or empty. For a non-empty list both loop exits return
   * false, so blank entries never change the result.
   */
  public boolean isCDNDomainNull()
  {
    if ((this.mCDNDomain != null) && (this.mCDNDomain.size() > 0))
    {
      Iterator<String> iterator = this.mCDNDomain.iterator();
      do
      {
        if (!iterator.hasNext())
          return false;
      }
      while (TextUtils.isEmpty((String)iterator.next()));
      return false;
    }
    return true;
  }

  public boolean isOldVersion()
  {
    return this.isOld;
  }

  /**
   * Barrage renders only when supported, and then when the API forces it on or the user switch is
   * on.
   */
  public boolean isRenderingBarrage()
  {
    if (isSupportBarrage())
    {
      if (this.isApiForceOpen)
        return true;
      return this.isSwitchOpen;
    }
    return false;
  }

  public boolean isSupportBarrage()
  {
    return this.isSupportBarrage;
  }

  public void saveApiForceOpenInfo(boolean apiForceOpen)
  {
    this.isApiForceOpen = apiForceOpen;
  }

  /**
   * Ignored while barrage is unsupported; otherwise the value is saved asynchronously under the
   * key setApiConfig reads back.
   */
  public void saveBarrageSwitcherState(boolean switchOpen)
  {
    if (isSupportBarrage())
    {
      this.isSwitchOpen = switchOpen;
      PreferencesUtil.putBooleanAsync("pref_barrage_rendering", switchOpen);
    }
  }

  public void setApiConfig(BarrageApiConfigEntity apiConfig)
  {
    int i = 0;
    this.mApiConfig = apiConfig;
    // A new list is made on each call, so a list returned earlier by getCDNDomain is replaced, not
    // changed.
    this.mCDNDomain = new ArrayList();
    if ((this.mApiConfig != null) && (this.mApiConfig.data != null))
    {
      this.isOld = (1 == this.mApiConfig.data.ab);
      this.isSupportBarrage = this.mApiConfig.data.switcher;
      // A saved user choice overrides the API's render default; the default is used only when no
      // preference exists.
      this.isSwitchOpen = PreferencesUtil.getBoolean("pref_barrage_rendering", this.mApiConfig.data.render);
      ColorManager.getInstance().initColors(this.mApiConfig.data.hide_tabs, this.mApiConfig.data.color_list);
      PosManager.getInstance().initPosition(this.mApiConfig.data.hide_tabs, this.mApiConfig.data.pos_list);
      RoleManager.getInstance().initRoles(this.mApiConfig.data.hide_tabs, this.mApiConfig.data.role_list);
      this.mInterval = this.mApiConfig.data.interval;
      String cdnList = this.mApiConfig.data.cdn_list;
      this.mCDNVersion = this.mApiConfig.data.cdn_version;
      if (!TextUtils.isEmpty(cdnList))
      {
        // For "a,,b" split gives ["a", "", "b"] and only "a" and "b" are added; trailing empty
        // entries are dropped by split itself.
        String[] domains = cdnList.split(",");
        if ((domains != null) && (domains.length > 0))
        {
          int length = domains.length;
          while (i < length)
          {
            String domain = domains[i];
            if (!TextUtils.isEmpty(domain))
              this.mCDNDomain.add(domain);
            i++;
          }
        }
      }
    }
    else
    {
      this.isOld = false;
      this.isSupportBarrage = false;
      this.isSwitchOpen = PreferencesUtil.getBoolean("pref_barrage_rendering", false);
      this.mInterval = 60;
      this.mCDNDomain.clear();
      this.mCDNVersion = null;
    }
    // Runs last because checkApiMaskOn reads isSupportBarrage and mApiConfig, which are set above.
    SettingsManager.getInstance().setApiMaskOn(checkApiMaskOn());
  }

  @Nullable
  public String getBarrageSchema()
  {
    return this.mBarrageSchema;
  }

  public void setBarrageSchema(String barrageSchema)
  {
    // Null or empty input is stored as "0", so after any call the schema is never null.
    if (TextUtils.isEmpty(barrageSchema))
    {
      this.mBarrageSchema = "0";
      return;
    }
    this.mBarrageSchema = barrageSchema;
  }

  public void setStartTime(String startTime)
  {
    if (NumericUtil.isNumeric(startTime))
    {
      // Converts seconds to milliseconds: "90" gives 90000. Values above 2147483 seconds overflow
      // int. Non-numeric input leaves null.
      this.mStartTime = Integer.valueOf(1000 * NumericUtil.parseInt(startTime));
      return;
    }
    this.mStartTime = null;
  }

  public void setStartTimeSchema(Integer startTimeSchema)
  {
    this.mStartTimeSchema = startTimeSchema;
  }

  // rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  /**
   * Holds the singleton so it is created only when getInstance first touches this class.
   */
  private static class LazyHolder
  {
    private static final ConfigManager INSTANCE = new ConfigManager();
  }
}
