/*
 * Holds process-wide report state in static fields and reacts to a start-up body string.
 * handleStBody stores sid and runsid in AppGlobalConfig and sets mphoneFlag. When the body
 * contains "from", it parses the body as a scheme link into a JumpAction. doJump copies that
 * link's from and dc values into rch and rdc, and for listed actions runs onAppStartUp. That step
 * records the start-up time and reports through OnClickClosure, then posts a NetworkConfig report
 * after 120 ms and a DelayedReporter report after 220 ms, using this instance's context field.
 */
package com.cyvenor.data.aphone.core.bean;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.cyvenor.data.aphone.config.AppGlobalConfig;
import com.cyvenor.data.aphone.core.closure.OnClickClosure;
import com.cyvenor.data.aphone.core.report.DelayedReporter;
import com.cyvenor.data.aphone.core.report.NetworkConfig;
import com.cyvenor.data.aphone.core.util.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommonParamsBean {

    /**
     * Becomes true the first time handleStBody gets a non-empty body; nothing here sets it back to
     * false.
     */
    public static boolean stBodyParsed;

    private static final String FROM_KEY = "from";
    private static final String DC_KEY = "dc";
    private final static String LIVE_PLAYER_ACTION = "livePlayer";
    private final static String PLAYER_ACTION = "player";
    private final static String UPLAYER_ACTION = "uplayer";
    private final static String SUBJECT_PAGE_ACTION = "subjectpage";
    private final static String INDEX_ACTION = "index";
    private final static String THIRD_PARTY_ACTION = "thirdparty";
    private final static String F_DETAIL_ACTION = "fDetail";
    private final static String COIN_PAY_ACTION = "coinpay";
    private final static String VAULT_ACTION = "vault";
    private final static String HOME_ACTION = "home";

    private Context context;
    /**
     * Static, so shared by every instance. It stays null until handleStBody sees a non-empty body,
     * then becomes "0" if the body contains "mphone" anywhere and an empty string otherwise.
     */
    public static String mphoneFlag;
    /**
     * 是否全屏状态
     */
    public static int fullScreen;
    /**
     * 跳转来源参数
     */
    public static String rch;
    /**
     * 接口 dc
     */
    public static String rdc;

    public String getMphoneFlag() {
        return mphoneFlag;
    }

    /**
     * 解析stBody数据
     */
    public void handleStBody(String stBody, Context context, String sid, String runsid) {
        this.context = context;
        if (!TextUtils.isEmpty(stBody)) {
            Logger2.e("big_data_sdk", "##################### CommonParamsBean  stBody: " + stBody);
            if (stBody.contains("mphone")) {
                mphoneFlag = "0";
            } else {
                mphoneFlag = "";
            }

            AppGlobalConfig.sid = sid;
            stBodyParsed = true;
            AppGlobalConfig.runsid = runsid;

            // Only a substring test, so "from" anywhere in the body starts parsing; rch and rdc
            // are then reset even if no from or dc parameter is found.
            if (stBody.contains(FROM_KEY)) {
                doJump(parseJumpAction(stBody));
            }
        }
    }

    /**
     * 设置 RUNSID
     */
    public void setRunsid(Context context, String runsid) {
        this.context = context;
        AppGlobalConfig.runsid = runsid;
    }

    /**
     * 设置sid
     */
    public void setSid(Context context, String sid) {
        this.context = context;
        AppGlobalConfig.sid = sid;
        Logger2.e("big_data_sdk", "##################### CommonParamsBean  sid: " + sid);
    }

    /**
     * 设置 sid、dc 和来源
     */
    public void setSidAndRefs(Context context, String sid, String dc, String from) {
        this.context = context;
        AppGlobalConfig.sid = sid;
        rdc = dc;
        rch = from;
    }

    /**
     * 获取视频是否全屏
     */
    public int getFullScreen() {
        return fullScreen;
    }

    /**
     * 设置全屏状态
     */
    public void setFullScreen(Context context, int isFull) {
        fullScreen = isFull;
        Logger2.e("big_data_sdk", "##################### CommonParamsBean  isFull: " + isFull);
    }

    /***
     * 处理跳转
     */
    private void doJump(JumpAction jumpAction) {
        // Both extract calls run before the null check and read jumpAction.params, so jumpAction
        // must not be null; parseJumpAction always returns a new object.
        extractFromParam(jumpAction);
        extractDcParam(jumpAction);
        if (jumpAction != null) {
            Logger2.e("big_data_sdk", "##################### doJump  jumpAction.action: " + jumpAction.action);
            // Only the live, listed player or page, and home actions lead to a start-up report.
            // Any other action, or a null action from a link that did not split, only updates rch
            // and rdc.
            if (LIVE_PLAYER_ACTION.equals(jumpAction.action)) {
                onAppStartUp();
            } else if (PLAYER_ACTION.equals(jumpAction.action)
                    || UPLAYER_ACTION.equals(jumpAction.action)
                    || INDEX_ACTION.equals(jumpAction.action)
                    || SUBJECT_PAGE_ACTION.equals(jumpAction.action)
                    || THIRD_PARTY_ACTION.equals(jumpAction.action)
                    || F_DETAIL_ACTION.equals(jumpAction.action)
                    || COIN_PAY_ACTION.equals(jumpAction.action)
                    || VAULT_ACTION.equals(jumpAction.action)) {
                onAppStartUp();
            } else if (HOME_ACTION.equals(jumpAction.action)) {
                // For home, the report is sent only when the stored exit flag is false and the
                // guide has been shown; the flag is written back as false first.
                boolean isExitApp = PreferencesUtil.getBoolean("is_exit_app", false);
                if (!isExitApp) {
                    PreferencesUtil.putBooleanAsync("is_exit_app", false);
                    boolean isShowedGuide = PreferencesUtil.getBoolean("guide_showed", false);
                    if (isShowedGuide) {
                        onAppStartUp();
                    }
                }
            }
        }
    }

    private JumpAction parseJumpAction(String schemaString) {
        JumpAction jumpAction = new JumpAction();
        if (!TextUtils.isEmpty(schemaString)) {
            String[] parts = schemaString.split("://");
            if ((parts != null) && (parts.length == 2)) {
                // scheme is set to the SCHEMA constant, not to the text before "://".
                jumpAction.scheme = JumpAction.SCHEMA;
                jumpAction.uri = parts[1];
                if (!TextUtils.isEmpty(jumpAction.uri)) {
                    String[] temp = jumpAction.uri.split("\\?");
                    if ((temp != null) && (temp.length > 0)) {
                        jumpAction.action = temp[0];
                        if ((temp.length > 1) && (!TextUtils.isEmpty(temp[1]))) {
                            String[] params = temp[1].split("&");
                            if ((params != null) && (params.length > 0)) {
                                for (String param : params) {
                                    if (param.contains("=")) {
                                        // The key is the text before the first "=" and the value
                                        // is the rest, so "u=a=b" stores u as "a=b". Pieces
                                        // without "=" are skipped, and a repeated key keeps its
                                        // last value.
                                        String k = param.substring(0, param.indexOf('='));
                                        String v = param.substring(param.indexOf('=') + 1, param.length());
                                        jumpAction.params.put(k, v);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return jumpAction;
    }

    private void extractFromParam(JumpAction jumpAction) {
        // rch is cleared first, so a link without a from parameter leaves it empty rather than
        // keeping an earlier value.
        rch = "";
        // containsKey needs the exact key "from", while the loop compares ignoring case. With both
        // "from" and "FROM" present, HashMap iteration order decides which value is taken.
        if ((jumpAction.params != null) && (jumpAction.params.containsKey(FROM_KEY))) {
            Iterator<Map.Entry<String, String>> iterator = jumpAction.params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                if (!StringUtils.isEmpty(key) && key.equalsIgnoreCase(FROM_KEY)) {
                    rch = next.getValue();
                    return;
                }
            }
        }
    }


    private void extractDcParam(JumpAction jumpAction) {
        // Follows the same rules as extractFromParam, but for the dc key, writing into rdc.
        rdc = "";
        if ((jumpAction.params != null) && (jumpAction.params.containsKey(DC_KEY))) {
            Iterator<Map.Entry<String, String>> iterator = jumpAction.params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                if (!StringUtils.isEmpty(key) && key.equalsIgnoreCase(DC_KEY)) {
                    rdc = next.getValue();
                    Logger2.e("big_data_sdk", "##################### CommonParamsBean getDcValue  this.rdc : " + rdc);
                    break;
                }
            }
        }
    }

    public static class JumpAction implements Parcelable {

        public final static String SCHEMA = "schema";

        public static final Creator<JumpAction> CREATOR = new Creator<JumpAction>() {
            @Override
            public JumpAction createFromParcel(Parcel in) {
                return new JumpAction(in);
            }

            @Override
            public JumpAction[] newArray(int size) {
                return null;
            }
        };

        public String scheme;
        public String action;
        public String uri;
        public HashMap<String, String> params = new HashMap();

        public JumpAction() {
        }

        /**
         * Reads fields in the same order that writeToParcel writes them; both must change
         * together.
         */
        public JumpAction(Parcel in) {
            scheme = in.readString();
            action = in.readString();
            uri = in.readString();
            params = in.readHashMap(HashMap.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(scheme);
            dest.writeString(action);
            dest.writeString(uri);
            dest.writeMap(params);
        }
    }

    /**
     * 应用启动上报
     */
    private void onAppStartUp() {
        PreferencesUtil.putLongAsyn("start_up_report_time", System.currentTimeMillis());
        initStartUpEvent2();
        Logger2.i("mgbd_sdk", "###############   time " + PreferencesUtil.getLong("start_up_report_time", 0L));

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The 120 ms and 220 ms delays post the NetworkConfig report ahead of the
        // DelayedReporter report.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkConfig.getInstance(context).report(true);
            }
        }, 120);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DelayedReporter.getInstance(context).report();
            }
        }, 220);
    }

    /**
     * 初始化app启动事件
     */
    private void initStartUpEvent2() {
        Logger2.e("big_data_sdk", "###############  CommonParamsBean  initStartUpEvent()  ");
        // Sets the back-to-after time to 0 before the report is sent through OnClickClosure.
        PreferencesUtil.putLong("bds_app_back_to_after_time", 0L);
        new OnClickClosure().report(context);
    }

    /**
     * 判断应用是否处于后台
     */
    private static boolean isApplicationBroughtToBackground2(final Context context) {
        // Returns true only when the top activity of the most recent task belongs to another
        // package; a null context or an empty task list gives false.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                Logger2.e("big_data_sdk", " CommonParamsBean isApplicationBroughtToBackground()  ： " + topActivity.getPackageName());
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }


}
