/*
 * Drives an interactive overlay on a video player. It fetches configuration and timed flow data
 * over HTTP, turns them into TimeNode lists, and on each playback-position update shows or removes
 * the tag views, cloud windows, pushes and media clips whose time range contains the position.
 * start() must run first: it creates the shared static Platform and sends the config request,
 * whose success chains the video, global, summary and push requests and, for live video, MQTT
 * topics. MQTT and summary-detail replies pass through the weakly held VideoOsHander, so they are
 * processed on that handler's thread. stop() sets isFinish, which the request callbacks check,
 * clears every node collection and cancels requests; destroy() also tears down the position
 * looper, the MQTT client and the platform.
 */
package cn.com.norvarex.keep;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.norvarex.IgnoreHttps;
import cn.com.norvarex.Platform;
import cn.com.norvarex.PlatformInfo;
import cn.com.norvarex.common.bean.WidgetInfo;
import cn.com.norvarex.common.debug.DebugView;
import cn.com.norvarex.common.download.MultDownloadListener;
import cn.com.norvarex.common.interf.IMediaControlListener;
import cn.com.norvarex.common.interf.IPubOsController;
import cn.com.norvarex.common.interf.IVideoOslistener;
import cn.com.norvarex.common.interf.IWidgetClickListener;
import cn.com.norvarex.common.interf.IWidgetCloseListener;
import cn.com.norvarex.common.interf.IWidgetShowListener;
import cn.com.norvarex.common.interf.LoadSuccessListener;
import cn.com.norvarex.common.interf.OnCloudWindowShowListener;
import cn.com.norvarex.common.interf.OnCurrentListener;
import cn.com.norvarex.common.interf.OnLiveListener;
import cn.com.norvarex.common.interf.OnMediaPlayingListener;
import cn.com.norvarex.common.interf.OnOutsideLinkClickListener;
import cn.com.norvarex.common.interf.OnPositiveListener;
import cn.com.norvarex.common.interf.OnTagClickListener;
import cn.com.norvarex.common.interf.OnTagShowListener;
import cn.com.norvarex.common.mqtt.NorvarexMqttClientHelper;
import cn.com.norvarex.common.observer.NorvarexObservable;
import cn.com.norvarex.common.observer.NorvarexObserver;
import cn.com.norvarex.common.report.Report;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;
import cn.com.norvarex.common.utils.NorvarexDeviceUtil;
import cn.com.norvarex.common.utils.NorvarexFileUtil;
import cn.com.norvarex.common.utils.NorvarexLog;
import cn.com.norvarex.common.utils.NorvarexPreferenceHelper;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.common.webview.Effectstype;
import cn.com.norvarex.common.webview.WebViewDialog;
import cn.com.zalrivik.norvarex.VideoActivityStausHelper;
import cn.com.zalrivik.norvarex.VideoPositionHelper;
import cn.com.zalrivik.norvarex.base.FitTagView;
import cn.com.zalrivik.norvarex.base.TagView;
import cn.com.zalrivik.norvarex.base.TipsView;
import cn.com.zalrivik.norvarex.constuct.DownLoadVersionNode;
import cn.com.zalrivik.norvarex.constuct.FlowData;
import cn.com.zalrivik.norvarex.constuct.FlowNode;
import cn.com.zalrivik.norvarex.constuct.NewFlowData;
import cn.com.zalrivik.norvarex.constuct.NewFlowNode;
import cn.com.zalrivik.norvarex.constuct.PortIn;
import cn.com.zalrivik.norvarex.constuct.PortOut;
import cn.com.zalrivik.norvarex.constuct.Pushe;
import cn.com.zalrivik.norvarex.constuct.Summary;
import cn.com.zalrivik.norvarex.constuct.SummaryData;
import cn.com.zalrivik.norvarex.constuct.TimeNode;
import cn.com.zalrivik.norvarex.constuct.VideoData;
import cn.com.zalrivik.norvarex.helper.DownloadFrameWorkHelper;
import cn.com.zalrivik.norvarex.httpconnect.HttpStringConnectUtil;
import cn.com.zalrivik.norvarex.httpconnect.StatUtil;
import cn.com.zalrivik.norvarex.listener.LoadErrorListener;
import cn.com.zalrivik.norvarex.listener.OnVideoOsTagClickListener;
import cn.com.zalrivik.norvarex.listener.OnVideoOsVoteOptionItemClickListener;
import cn.com.zalrivik.norvarex.model.ILocationModel;
import cn.com.zalrivik.norvarex.presenter.BasePresenter;
import cn.com.zalrivik.norvarex.presenter.ConfigDataPresenter;
import cn.com.zalrivik.norvarex.presenter.DownFrameworkPresenter;
import cn.com.zalrivik.norvarex.presenter.FlowDataPresenter;
import cn.com.zalrivik.norvarex.presenter.FrameworkUpdatePresenter;
import cn.com.zalrivik.norvarex.presenter.GlobalDataPresenter;
import cn.com.zalrivik.norvarex.presenter.MediaClipPresenter;
import cn.com.zalrivik.norvarex.presenter.MqttServePresenter;
import cn.com.zalrivik.norvarex.presenter.PushOnlinePresenter;
import cn.com.zalrivik.norvarex.presenter.RetryDownFrameworkPresenter;
import cn.com.zalrivik.norvarex.presenter.SummaryDataPresenter;
import cn.com.zalrivik.norvarex.presenter.VideoDataPresenter;
import cn.com.zalrivik.norvarex.url.UrlConfig;
import cn.com.zalrivik.norvarex.utils.FileUtil;
import cn.com.zalrivik.norvarex.utils.FrameworkUtil;
import cn.com.zalrivik.norvarex.utils.ParseUtil;
import cn.com.zalrivik.norvarex.utils.PreferenceUtils;
import cn.com.zalrivik.norvarex.utils.RandomUtils;
import cn.com.zalrivik.norvarex.utils.ReportUtil;
import cn.com.zalrivik.norvarex.utils.TimeUitl;
import cn.com.zalrivik.norvarex.utils.TrackUtil;
import cn.com.zalrivik.norvarex.utils.UnixUtil;
import cn.com.zalrivik.norvarex.utils.WidgetInfoFactory;
import cn.com.zalrivik.norvarex.views.AdGiftWindow;
import cn.com.zalrivik.norvarex.views.AdInfoWindow;
import cn.com.zalrivik.norvarex.views.BasicMixWindow;
import cn.com.zalrivik.norvarex.views.BasicWikiWindow;
import cn.com.zalrivik.norvarex.views.BubbleWindow;
import cn.com.zalrivik.norvarex.views.CardGameWindow;
import cn.com.zalrivik.norvarex.views.CardTipTagView;
import cn.com.zalrivik.norvarex.views.CodeGiftWindow;
import cn.com.zalrivik.norvarex.views.CouponGiftWindow;
import cn.com.zalrivik.norvarex.views.EasyShopWindow;
import cn.com.zalrivik.norvarex.views.GatTipTagView;
import cn.com.zalrivik.norvarex.views.ImageTipView;
import cn.com.zalrivik.norvarex.views.LotteryTipWindow;
import cn.com.zalrivik.norvarex.views.PushWindow;
import cn.com.zalrivik.norvarex.views.Tree;
import cn.com.zalrivik.norvarex.views.VoteWindow;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the host-facing controller, whose setters fill mLocationModel with request parameters
 * and host listeners. It is also an observer whose notifyChanged receives activity-status and MQTT
 * events.
 */
public class LocationPresenter extends BasePresenter implements IPubOsController, NorvarexObserver {


    /**
     * 处理mqtt消息的消息类型
     */
    private static final int MESSAGE_MQTT_GET = 207;
    protected static final String JSON_MONITORS = "monitors";
    /**
     * 显示flow消息
     */
    private static final String MQTT_TAG_SHOW_FLOW = "showFlow";
    /**
     * 显示推送消息
     */
    private static final String MQTT_TAG_SHOW_PUSH = "showPush";
    /**
     * 隐藏flow消息
     */
    private static final String MQTT_TAG_HIDE_FLOW = "hideFlow";
    /**
     * 隐藏推送消息
     */
    private static final String MQTT_TAG_HIDE_PUSH = "hidePush";

    private Context mContext;
    /**
     * Most of these request presenters are cancelled and nulled by closeHttp, so the next start()
     * or config reply builds fresh ones.
     */
    private ConfigDataPresenter mConfigDataPresenter;
    private GlobalDataPresenter mGlobalDataPresenter;
    private FlowDataPresenter mFlowDataPresenter;
    private SummaryDataPresenter mSummaryDataPresenter;
    private VideoDataPresenter mVideoDataPresenter;
    private MqttServePresenter mMqttServePresenter;
    private PushOnlinePresenter mPushOnlinePresenter;
    /**
     * Created by topic() only for live video. stopMqtt just detaches this observer; closeMqtt
     * destroys the client and nulls the field.
     */
    private NorvarexMqttClientHelper mMqttClient;
    /**
     * Replaced on every retryDownFrameWork call, so it refers only to the latest retry download.
     */
    private RetryDownFrameworkPresenter mDownFrameworkPresenter;
    /**
     * Parameter object handed to every request presenter and view. The setters below fill it
     * before start(), and config parsing adds server values such as the video id, channel and
     * project.
     */
    protected ILocationModel mLocationModel;
    /**
     * arrow广告网络请求
     */
    private HttpStringConnectUtil mHttpStringConnectUtil;

    /**
     * Host-supplied source of the window, push, landscape show and hide, vertical and root
     * layouts. Most methods assume it and its layouts are non-null.
     */
    protected IVideoOslistener mIVideoOslistener;

    /**
     * Message code passed to HttpStringConnectUtil.getSummaryDetail. The reply reaches mHander
     * under this what value, with the JSON and the query in its Bundle.
     */
    private static final int NET_SUCCESS_SUMMARY_DETAIL = 610;
    /**
     * Pushes by id, including ones received in portrait but not shown, so reShowPushView can show
     * them after rotation. A push's duration keeps counting down only while its id stays in this
     * map.
     */
    private Map<String, Pushe> mPushViews = new HashMap<>();

    /**
     * Static, so one Platform is shared by every instance in the process and survives stop(). It
     * is built from the app key of whichever instance calls initPlatform first.
     */
    public static Platform mPlatFrom;
    /**
     * Created in the constructor, so it handles messages on the constructing thread's looper.
     */
    private VideoOsHander mHander;

    private DownloadFrameWorkHelper mDownloadFrameWorkHelper;

    /**
     * Counts consecutive updatePosition calls whose position jumped at least POINT_WRONG from the
     * last accepted position.
     */
    private int mSeekToCount;

    private FrameworkUpdatePresenter mFrameworkUpdatePresenter;
    private static final String PARSE_JSON = "parse_json";
    private static final String PARSE_SUMMARY_JSON = "parse_summary_json";
    private static final String PARSE_GLOBE_JSON = "parse_globe_json";
    /**
     * Jump size, in the units the host reports positions in, at or above which updatePosition
     * treats a new position as suspect.
     */
    private static final int POINT_WRONG = 1500;
    /**
     * Marker stored with setTag on CouponGiftWindow views in addWindowView.
     */
    private static final int TAG_COUPON = 6;
    /**
     * 媒体缓存文件的保留时长(三天)
     */
    private static final long THREE_DAY = 3 * 24 * 60 * 60 * 1000;
    /**
     * At most one web dialog is kept: createWebView dismisses the previous one, and stop()
     * dismisses the current one.
     */
    private WebViewDialog mBuilder;
    /**
     * Last node shown as a cloud window; onCloseCloudWindow removes this node's window. The field
     * is not cleared when the window goes away.
     */
    private TimeNode mCurWindowTimeNode;

    /**
     * Holds only a weak reference, so queued MQTT or summary messages do not keep the presenter
     * alive. A message is dropped once the presenter has been collected or its context is null.
     */
    private static class VideoOsHander extends Handler {
        private final WeakReference<LocationPresenter> ref;

        public VideoOsHander(LocationPresenter presenter) {
            ref = new WeakReference<LocationPresenter>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            LocationPresenter presenter = ref.get();
            try {
                if (presenter == null || presenter.mContext == null) {
                    return;
                }
                // MESSAGE_MQTT_GET carries an MQTT payload posted by notifyChanged.
                // NET_SUCCESS_SUMMARY_DETAIL carries a summary detail reply.
                switch (msg.what) {
                    case MESSAGE_MQTT_GET:
                        String msgInfo = (String) msg.obj;
                        if (!TextUtils.isEmpty(msgInfo)) {
                            try {
                                JSONObject jsonObject = new JSONObject(msgInfo);
                                String type = jsonObject.optString("type");
                                if (!TextUtils.isEmpty(type)) {
                                    ReportUtil.reportManual(presenter, "The interactive layer videoos  the mqtt tag: " + type);
                                    // The type string is mapped to a status code, so an unknown
                                    // type stays -1 and the next switch ignores it.
                                    int status = -1;
                                    switch (type) {
                                        case MQTT_TAG_SHOW_FLOW:
                                            status = 0;
                                            break;
                                        case MQTT_TAG_SHOW_PUSH:
                                            status = 1;
                                            break;
                                        case MQTT_TAG_HIDE_FLOW:
                                            status = 2;
                                            break;
                                        case MQTT_TAG_HIDE_PUSH:
                                            status = 3;
                                            break;
                                        default:
                                            break;
                                    }
                                    switch (status) {
                                        //展示flow
                                        case 0:
                                            NorvarexLog.i("===MQTT_MSG_RECEIVE===", msgInfo);
                                            // Passes the whole payload; loadFlowMqttSuccess parses
                                            // the flow out of it.
                                            presenter.loadFlowMqttSuccess(presenter.mContext, msgInfo);
                                            break;
                                        //展示push
                                        case 1:
                                            presenter.loadPushMqttSuccess(msgInfo);
                                            break;
                                        //隐藏flow
                                        case 2:
                                            // Hide messages carry the flow id under msg.flowId.
                                            JSONObject jsonObject1 = jsonObject.optJSONObject("msg");
                                            NorvarexLog.i("===MQTT_MSG_DELETE===", msgInfo);
                                            String mqttFlowId = jsonObject1.optString("flowId");
                                            if (!TextUtils.isEmpty(mqttFlowId)) {
                                                // A flow shown from MQTT is found in mMqttTimeNodes
                                                // and removed. Otherwise the id is matched against
                                                // media clip nodes, which are marked offline instead
                                                // of removed.
                                                TimeNode timeNode = presenter.mMqttTimeNodes.get(mqttFlowId);
                                                if (timeNode == null) {
                                                    for (TimeNode node : presenter.mediaTimeNode) {
                                                        if (TextUtils.equals(node.getOrderFlowData().getId(), mqttFlowId)) {
                                                            node.setOffline(true);
                                                        }
                                                    }
                                                } else {
                                                    timeNode.setPopUpFlag(true);
                                                    presenter.deleteMqttNodeView(timeNode);
                                                    presenter.mMqttTimeNodes.remove(mqttFlowId);
                                                }
                                            }
                                            break;
                                        //隐藏push
                                        case 3:
                                            // Re-parses the payload to read msg.pushId.
                                            // isDeleteUserClick=true with isVertical=false removes
                                            // the push view whatever its own delete state is.
                                            JSONObject json = new JSONObject(msgInfo);
                                            JSONObject jsonMsg = json.optJSONObject("msg");
                                            String pushId = jsonMsg.optString("pushId");
                                            presenter.deletePush(pushId, true, false);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                NorvarexLog.e("数据解析异常====: ", e);
                                if (mPlatFrom != null && presenter != null) {
                                    mPlatFrom.getReport().report(presenter.getClass().getName(), e);
                                }
                            }
                        }
                        break;
                    //summary返回
                    case NET_SUCCESS_SUMMARY_DETAIL:
                        // loadSummaryData reads the summaryJson and summaryUrl keys from this
                        // Bundle.
                        presenter.loadSummaryData(msg.getData());
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                NorvarexLog.e("handler error: ", e);
                if (mPlatFrom != null && presenter != null) {
                    mPlatFrom.getReport().report(presenter.getClass().getName(), e);
                }
            }
        }
    }

    /**
     * Fills the model with device language, client id and user agent, creates the handler, and
     * builds the tag click listener that every view receives.
     */
    public LocationPresenter(Context context, IVideoOslistener videoOslistener) {
        mContext = context;
        mLocationModel = new ILocationModel();
        mLocationModel.setLanguage(NorvarexDeviceUtil.getLanguage(mContext));
        mLocationModel.setClientId(NorvarexDeviceUtil.getClient());
        mLocationModel.setUserAgent(NorvarexDeviceUtil.getUserAgent(mContext));
        mHander = new VideoOsHander(this);
        mIVideoOslistener = videoOslistener;
        // The identity is generated only once, as the current time in milliseconds followed by 8
        // random characters, then persisted, so later launches reuse the same value.
        String identity = PreferenceUtils.getStringIdentity(mContext, null);
        if (TextUtils.isEmpty(identity)) {
            identity = System.currentTimeMillis() + RandomUtils.getRandomNumbersAndLetters(8);
            PreferenceUtils.putStringIdentity(mContext, identity);
        }
        mLocationModel.setIdentity(identity);

        // Shared by tag, window, push and media-clip views. responseType "0" acts on slots inside
        // the overlay; "1" opens a link without closing anything.
        mTagClickListener = new OnVideoOsTagClickListener() {
            @Override
            public void OnVideoOsTagClick(TimeNode timeNode, String slotId, String responseType, String ptid, String clickType, String url) {
                if (!TextUtils.isEmpty(responseType)) {
                    switch (responseType) {
                        case "0":
                            // Marking the node clicked keeps buildVideoView from showing it again
                            // while the position stays inside its range.
                            if (timeNode != null) {
                                timeNode.setClick(true);
                            }
                            if ("SLOT_CLOSE".equals(slotId)) {
                                LocationPresenter.this.deleteWhichView(timeNode);
                                return;
                            }

                            // A link slot, given in either slotId or clickType, closes the view
                            // first and then opens the URL through createWebView.
                            if ("SLOT_LINK".equals(slotId) || "SLOT_LINK".equals(clickType)) {
                                LocationPresenter.this.deleteWhichView(timeNode);
                                LocationPresenter.this.createWebView(timeNode, LocationPresenter.this.mLocationModel, url, clickType);
                                return;
                            }

                            // Any other non-empty slot closes the view and moves the flow to the
                            // node connected to that slot's output port.
                            if (!TextUtils.isEmpty(slotId)) {
                                LocationPresenter.this.deleteWhichView(timeNode);
                                LocationPresenter.this.skipNode(timeNode, LocationPresenter.this.mLocationModel, slotId, null);
                            }
                            break;
                        case "1":
                            LocationPresenter.this.createWebView(timeNode, LocationPresenter.this.mLocationModel, url, clickType);
                            break;
                    }
                }
            }
        };
    }

    /**
     * The Base64 form uses NO_WRAP, so it has no trailing newline. initPlatform uses it as the
     * platform app key, so setKey must run before the first start().
     */
    @Override
    public void setKey(String key, String packageName) {
        if (!TextUtils.isEmpty(key) && mLocationModel != null) {
            mLocationModel.setKey(key);
            mLocationModel.setKeyBase64(Base64.encodeToString(key.getBytes(), Base64.NO_WRAP));
        }
        if (!TextUtils.isEmpty(packageName) && mLocationModel != null) {
            mLocationModel.setPackageName(packageName);
        }
    }

    private List<TimeNode> mTimeTimeNodes = new LinkedList<>();
    private List<TimeNode> currentTimeNodes = new LinkedList<>();
    private List<SummaryData> mSummaryDates = new ArrayList<>();

    /**
     * summary请求地址做key值的map
     */
    private Map<String, List<TimeNode>> mSummaryKeyTimeNode = new HashMap<>();

    /**
     * Status events and MQTT events are told apart by tag; an empty tag is ignored.
     */
    @Override
    public void notifyChanged(NorvarexObservable registry, String tag, Bundle bundle) {
        if (!TextUtils.isEmpty(tag)) {
            if (TextUtils.equals(tag, "ACTION_ACTIVITY_STATUS")) {
                // Statuses 3 and 4 restart the position looper with the model's listeners; 5 and 6
                // cancel it; any other value is ignored.
                int activityStatus = bundle.getInt("activity_status", -1);
                if (activityStatus == 3) {
                    startTimeLooper(mLocationModel.getCurrentListener(), mLocationModel.getPositiveListener(), mLocationModel.getMediaPlayingListener());
                } else if (activityStatus == 4) {
                    startTimeLooper(mLocationModel.getCurrentListener(), mLocationModel.getPositiveListener(), mLocationModel.getMediaPlayingListener());
                } else if (activityStatus == 6) {
                    cancelTimeLooper();
                } else if (activityStatus == 5) {
                    cancelTimeLooper();
                }
            } else if (mMqttClient != null && TextUtils.equals(tag, mMqttClient.getTag())) {
                String msgInfo = bundle.getString("msgInfo");
                NorvarexLog.i("===MQTT_MSG_RECEIVE==msg=", msgInfo);
                Message message = new Message();
                message.what = MESSAGE_MQTT_GET;
                message.obj = msgInfo;
                mHander.sendMessage(message);

            }
        }
    }

    @Override
    public void setVideoType(int type) {
        if (mLocationModel != null) {
            mLocationModel.setVideoType(type);
        }
    }

    /**
     * Also builds the resolution string sent with tracking; for example, 1280 and 720 give
     * "1280x720".
     */
    @Override
    public void setVideoRenderView(int width, int height) {
        if (mLocationModel != null) {
            mLocationModel.setVideoWidth(width);
            mLocationModel.setVideoHight(height);
            mLocationModel.setResolution(width + "x" + height);
        }
    }

    /**
     * Reads the view's current size, which is 0x0 until the view has been laid out.
     */
    public void setVideoRenderView(View view) {
        if (mLocationModel != null && view != null) {
            mLocationModel.setVideoWidth(view.getWidth());
            mLocationModel.setVideoHight(view.getHeight());
            mLocationModel.setResolution(view.getWidth() + "x" + view.getHeight());
        }
    }

    /**
     * Stores the longer side as the width whatever the orientation. For example, 1080x1920 is
     * stored as width 1920 and height 1080, so calculateVideoBlackSize always works with landscape
     * values.
     */
    @Override
    public void setScreenSize(int width, int height) {
        if (mLocationModel != null) {
            if (width > height) {
                mLocationModel.setScreenWidth(width);
                mLocationModel.setScreenHight(height);
            } else {
                mLocationModel.setScreenWidth(height);
                mLocationModel.setScreenHight(width);
            }
        }
    }

    /**
     * Removes only the last window shown through addWindowView; nothing happens before one has
     * been shown.
     */
    @Override
    public void onCloseCloudWindow() {
        if (mCurWindowTimeNode != null) {
            deleteWindowView(mCurWindowTimeNode);
        }
    }

    /**
     * Keeps the path both as given and Base64-encoded without line wrapping.
     */
    @Override
    public void setVideoPath(String path) {
        if (!TextUtils.isEmpty(path) && mLocationModel != null) {
            mLocationModel.setVideoPath(path);
            mLocationModel.setVideoBase64Path(Base64.encodeToString(path.getBytes(), Base64.NO_WRAP));
        }
    }

    @Override
    public void setVideoTitle(String title) {
        if (!TextUtils.isEmpty(title) && mLocationModel != null) {
            mLocationModel.setVideoTitle(title);
        }
    }

    /**
     * This setter and the listener setters after it ignore null, so none of them can clear a
     * listener. setMediaControlListener is the exception and stores null too.
     */
    @Override
    public void setCurrentListener(OnCurrentListener listener) {
        if (listener != null && mLocationModel != null) {
            mLocationModel.setCurrentListener(listener);
        }
    }

    @Override
    public void setPositiveListener(OnPositiveListener listener) {
        if (listener != null && mLocationModel != null) {
            mLocationModel.setPositiveListener(listener);
        }
    }

    @Override
    public void setMediaPlayingListener(OnMediaPlayingListener listener) {
        if (listener != null && mLocationModel != null) {
            mLocationModel.setMediaPlayingListener(listener);
        }
    }

    @Override
    public void setLiveListener(OnLiveListener listener) {
        if (listener != null && mLocationModel != null) {
            mLocationModel.setLiveListener(listener);
        }
    }

    @Override
    public void setMediaControlListener(IMediaControlListener listener) {
        if (mLocationModel != null) {
            mLocationModel.setMediaControlListener(listener);
        }
    }

    @Override
    public void setOutsideLinkListener(OnOutsideLinkClickListener listener) {
        if (listener != null && mLocationModel != null) {
            mLocationModel.setOutsideLinkClickListener(listener);
        }
    }


    @Override
    public void setTagShowListener(OnTagShowListener listener) {
        if (listener != null && mLocationModel != null) {

            mLocationModel.setTagShowListener(listener);
        }
    }

    @Override
    public void setWidgetShowListener(IWidgetShowListener listener) {
        if (listener != null && mLocationModel != null) {
            mLocationModel.setWidgetShowListener(listener);
        }
    }

    @Override
    public void setWidgetCloseListener(IWidgetCloseListener listener) {
        if (listener != null && mLocationModel != null) {
            mLocationModel.setWidgetCloseListener(listener);
        }
    }

    @Override
    public void setTagClickListener(OnTagClickListener listener) {
        if (listener != null && mLocationModel != null) {
            mLocationModel.setTagClickListener(listener);
        }
    }

    @Override
    public void setWidgetClickListener(IWidgetClickListener listener) {
        if (listener != null && mLocationModel != null) {
            mLocationModel.setWidgetClickListener(listener);
        }
    }

    @Override
    public void setCloudWindowShowListener(OnCloudWindowShowListener listener) {
        if (listener != null && mLocationModel != null) {
            mLocationModel.setCloudWindowShowListener(listener);
        }
    }

    /**
     * 按当前播放位置展示或关闭时间轴上的节点
     */
    private void buildVideoView(long currentPosition, boolean isConfigutionChanged) {
        // A position of 0 or less neither shows nor hides anything.
        if (currentPosition > 0 && mTimeTimeNodes != null && mTimeTimeNodes.size() > 0) {
            for (TimeNode timeNode : mTimeTimeNodes) {
                int startTimeSeconds = 0;
                // addTagView gives bubble nodes an endTime of Integer.MAX_VALUE. A start of -1
                // then puts every positive position in range, so the bubble stays until
                // deleteTagView restores its end time.
                if (timeNode.getEndTime() == Integer.MAX_VALUE) {
                    startTimeSeconds = -1;
                } else {
                    startTimeSeconds = timeNode.getStartTime();
                }
                int endTimeSeconds = timeNode.getEndTime();
                if (startTimeSeconds <= currentPosition && endTimeSeconds >= currentPosition) {
                    // popUpFlag true means the node is not currently shown. A clicked node stays
                    // hidden until the position leaves its range, where the else branch clears the
                    // click.
                    if (timeNode.isPopUpFlag() && !timeNode.isClick()) {
                        timeNode.setPopUpFlag(false);
                        addWhichView(timeNode);
                        currentTimeNodes.add(timeNode);
                    }
                } else {
                    // Only shown nodes are removed. Resetting popUpFlag and the click lets the
                    // node show again on the next entry into its range, for example after seeking
                    // back.
                    if (!timeNode.isPopUpFlag()) {
                        timeNode.setPopUpFlag(true);
                        timeNode.setClick(false);
                        deleteTimeNode(timeNode, isConfigutionChanged);
                    }
                }
            }
        }
    }

    /**
     * 发送summary广告
     */
    private void startSummaryAd(long currentPosition) {
        // Start and end are strings in SummaryData, parsed as longs on every call.
        if (mSummaryDates != null && mSummaryDates.size() > 0) {
            for (SummaryData summaryData : mSummaryDates) {
                long startTimeSeconds = Long.valueOf(summaryData.getStartTime());
                long endTimeSeconds = Long.valueOf(summaryData.getEndTime());
                String mArrowKey = summaryData.getQuery();
                if (startTimeSeconds <= currentPosition && endTimeSeconds >= currentPosition) {
                    // popUpFlag gates the request, so each entry into the range sends one detail
                    // request instead of one per tick.
                    if (summaryData.isPopUpFlag()) {
                        summaryData.setPopUpFlag(false);
                        if (isArrowQueryHttp(summaryData)) {
                            if (mHttpStringConnectUtil == null) {
                                // Created lazily with mHander, so the reply arrives as a
                                // NET_SUCCESS_SUMMARY_DETAIL message and reaches loadSummaryData.
                                mHttpStringConnectUtil = new HttpStringConnectUtil(mContext, mHander);
                            }
                            mHttpStringConnectUtil.getSummaryDetail(mArrowKey, NET_SUCCESS_SUMMARY_DETAIL);
                        }
                    }
                } else {
                    // Leaving the range re-arms the summary, so entering it again sends a new
                    // request.
                    if (!summaryData.isPopUpFlag()) {
                        summaryData.setPopUpFlag(true);
                    }
                }
            }
        }
    }

    /**
     * Nodes parsed from summary detail replies. loadSummaryData replaces a query's nodes here and
     * in mSummaryKeyTimeNode together.
     */
    private List<TimeNode> mSummaryTimeNodes = new LinkedList<>();
    /**
     * Flows shown from MQTT, keyed by flow id. For these nodes endTime holds the remaining display
     * time, counted down by startTaskForDelayCloseMqtt.
     */
    private Map<String, TimeNode> mMqttTimeNodes = new HashMap<>();
    /**
     * Resource names the loaded flows need, filled from video and global data and cleared by
     * stop().
     */
    private Set<String> mOsFramework = new HashSet<>();
    /**
     * Last position accepted by updatePosition, used to detect jumps.
     */
    private long CURRENT_LAST_TIME = 0;

    /**
     * Applies the same show-and-hide rule as buildVideoView to summary ad nodes, but without the
     * click check or the bubble rule.
     */
    private void buildSummaryDataView(long currentPosition, boolean isConfigutionChanged) {
        if (currentPosition > 0 && mSummaryTimeNodes != null && mSummaryTimeNodes.size() > 0) {
            for (TimeNode timeNode : mSummaryTimeNodes) {
                long startTimeSeconds = timeNode.getStartTime();
                long endTimeSeconds = timeNode.getEndTime();
                if (startTimeSeconds <= currentPosition && endTimeSeconds >= currentPosition) {
                    if (timeNode.isPopUpFlag()) {
                        timeNode.setPopUpFlag(false);
                        addWhichView(timeNode);
                        currentTimeNodes.add(timeNode);
                    }
                } else {
                    if (!timeNode.isPopUpFlag()) {
                        timeNode.setPopUpFlag(true);
                        deleteTimeNode(timeNode, isConfigutionChanged);
                    }
                }
            }

        }
    }

    /**
     * In landscape the video is centred, so each black bar is half the leftover space. For
     * example, screen 1920x1080 and video 1440x1080 give 240 and 0. In portrait both values are 0.
     */
    private void calculateVideoBlackSize() {
        float blackWidth = 0;
        float blackHight = 0;
        boolean orientationPortrait = NorvarexUIUtil.isScreenOriatationPortrait(mContext);
        if (!orientationPortrait) {
            blackWidth = (mLocationModel.getScreenWidth() - mLocationModel.getVideoWidth()) / 2f;
            blackHight = (mLocationModel.getScreenHight() - mLocationModel.getVideoHight()) / 2f;
        }
        mLocationModel.setBlackWidth((int) blackWidth);
        mLocationModel.setBlackHight((int) blackHight);
    }

    /**
     * Steps run in a fixed order: the saved HTTPS flag, then the platform that later callbacks
     * use, then the activity-status helper, then the requests. isFinish is cleared last.
     */
    @Override
    public void start() {
        try {
            NorvarexLog.i("=video++=start=");
            // Restores the useHttp value that disposeConfigData saved on a previous run.
            IgnoreHttps.sIsIgnoreHttps = PreferenceUtils.getBoolean(mContext, false);
            initPlatform();
            initActivityStausHelper();
            startServer();
            ReportUtil.reportManual(this, "The interactive layer videoos open");
            calculateVideoBlackSize();
            isFinish = false;
        } catch (Exception e) {
            // Failures are only reported, so the presenter can be left partly started; stop()
            // checks each field for null.
            if (mPlatFrom != null) {
                mPlatFrom.getReport().report(getClass().getName(), e);
            }
        }
    }

    /**
     * VideoClip nodes collected by buildMediaClipView. An MQTT hideFlow message for one of their
     * flow ids marks them offline.
     */
    private List<TimeNode> mediaTimeNode = new ArrayList<>();

    /**
     * isFinish is set first, so request, MQTT and delayed callbacks that check it do nothing once
     * stop has begun.
     */
    @Override
    public void stop() {
        isFinish = true;
        ReportUtil.reportManual(this, "The interactive layer videoos stop");
        mediaTimeNode.clear();
        mTimeTimeNodes.clear();
        currentTimeNodes.clear();
        mSummaryDates.clear();
        mSummaryKeyTimeNode.clear();
        mSummaryTimeNodes.clear();
        mMqttTimeNodes.clear();
        mPushViews.clear();
        mOsFramework.clear();
        if (tipsView != null) {
            tipsView = null;
        }
        // Only animations are cleared here; the views stay in the host layouts.
        if (mIVideoOslistener != null) {
            clearViewInGroup(mIVideoOslistener.getWindowLayout());
            clearViewInGroup(mIVideoOslistener.getLandscapeShowLayout());
            clearViewInGroup(mIVideoOslistener.getLandscapeHideLayout());
            clearViewInGroup(mIVideoOslistener.getVerticalLayout());
        }
        cancelTimeLooper();
        // Media clip presenters are destroyed and dropped; new ones are built only when new video
        // data is loaded.
        if (basePresenters != null) {
            for (BasePresenter presenter : basePresenters) {
                presenter.onDestroy();
            }
            basePresenters.clear();
        }
        closeHttp();
        // Only detaches this observer; destroy() destroys the client itself through closeMqtt.
        stopMqtt();
        if (mPlatFrom != null) {
            mPlatFrom.stopBackgroundThread();
        }
        if (mBuilder != null) {
            mBuilder.dismiss();
            mBuilder = null;
        }
        // Cancels pending background parses by their tags, so their results are not applied after
        // stop.
        NorvarexAsyncTaskUtil.cancel(PARSE_JSON);
        NorvarexAsyncTaskUtil.cancel(PARSE_SUMMARY_JSON);
        NorvarexAsyncTaskUtil.cancel(PARSE_GLOBE_JSON);
    }

    /**
     * Each presenter is cancelled and nulled, so startServer and the init methods create fresh
     * ones on the next run.
     */
    private void closeHttp() {
        if (mFrameworkUpdatePresenter != null) {
            mFrameworkUpdatePresenter.cancel();
            mFrameworkUpdatePresenter = null;
        }
        if (mConfigDataPresenter != null) {
            mConfigDataPresenter.cancel();
            mConfigDataPresenter = null;
        }
        if (mSummaryDataPresenter != null) {
            mSummaryDataPresenter.cancel();
            mSummaryDataPresenter = null;
        }
        if (mVideoDataPresenter != null) {
            mVideoDataPresenter.cancel();
            mVideoDataPresenter = null;
        }
        if (mGlobalDataPresenter != null) {
            mGlobalDataPresenter.cancel();
            mGlobalDataPresenter = null;
        }
        if (mDownloadFrameWorkHelper != null) {
            mDownloadFrameWorkHelper.stop();
            mDownloadFrameWorkHelper = null;
        }
        if (mFlowDataPresenter != null) {
            mFlowDataPresenter.cancel();
            mFlowDataPresenter = null;
        }
        if (mMqttServePresenter != null) {
            mMqttServePresenter.cancel();
            mMqttServePresenter = null;
        }
    }

    /**
     * Assigned in the constructor and handed to every view; destroy() nulls it.
     */
    protected OnVideoOsTagClickListener mTagClickListener;

    /**
     * Runs stop() and then releases what stop keeps: the looper, the MQTT client, queued handler
     * messages, tracking, the shared platform and the activity-status helper.
     * removeCallbacksAndMessages(null) drops every pending runnable and message on that handler.
     */
    @Override
    public void destroy() {
        super.onDestroy();
        NorvarexUIUtil.getHandler().removeCallbacksAndMessages(null);
        stop();
        destroyTimeLooper();
        closeMqtt();
        if (mHander != null) {
            mHander.removeCallbacksAndMessages(null);
        }
        StatUtil.cancel();
        TrackUtil.onDestroy();
        if (mPlatFrom != null) {
            mPlatFrom.onDestroy();
        }
        if (activityStausHelper != null) {
            activityStausHelper.destroy();
        }
        mLocationModel.destroy();
        if (mTagClickListener != null) {
            mTagClickListener = null;
        }
    }

    private VideoActivityStausHelper activityStausHelper;

    /**
     * Created once, with this presenter passed in; it is kept across stop() and destroyed only in
     * destroy().
     */
    private void initActivityStausHelper() {
        if (activityStausHelper == null) {
            activityStausHelper = new VideoActivityStausHelper(this);
        }
    }

    /**
     * 批量添加push
     */
    private void addPush(List<Pushe> pushes) {
        // Nothing happens without a push layout.
        if (pushes != null && pushes.size() > 0 && mIVideoOslistener.getPushLayout() != null) {
            for (Pushe pushe : pushes) {
                String pusheId = pushe.getId();
                // A push whose layout file is not cached locally is skipped.
                pushe = setNewTree(pushe);
                if (pushe == null) {
                    continue;
                }
                // Stored before the orientation check, so a push hidden in portrait can still be
                // shown by reShowPushView after rotation.
                mPushViews.put(pusheId, pushe);
                boolean isPortrait = NorvarexUIUtil.isScreenOriatationPortrait(mContext);
                if (isPortrait && !pushe.isNeedShowInPortrait()) {
                    continue;
                }
                boolean canAddPush = true;
                // A push whose id is already on screen is not added twice.
                int childCount = mIVideoOslistener.getPushLayout().getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childS = mIVideoOslistener.getPushLayout().getChildAt(i);
                    if (childS instanceof PushWindow) {
                        PushWindow pushTagView = (PushWindow) childS;
                        if (TextUtils.equals(pushTagView.getPushId(), pusheId)) {
                            canAddPush = false;
                            break;
                        }
                    }
                }
                if (!canAddPush) {
                    continue;
                }
                PushWindow pushTagView;
                pushTagView = new PushWindow(mContext);
                mPushViews.put(pusheId, pushe);
                TrackUtil.setTrackParam(mContext, pushe, mLocationModel, true);
                // Sends tracking code 10, the same code addWindowView sends when it shows a
                // window; deletePush sends 20 on removal.
                TrackUtil.track(mContext, pushe, String.valueOf(10), null);
                // Starts the one-second countdown that removes the push when its duration reaches
                // 0.
                startTaskForDelayClosePush(pusheId, pushe);
                pushe.setTagView(pushTagView);
                // Pull-up passes false, so the push is removed only if its view reports a delete
                // state. The close button passes true, which forces removal.
                pushTagView.setPullUpListener(new PushWindow.OnPullUpListener() {
                    @Override
                    public void onPushUp(String pushId) {
                        deletePush(pushId, false, false);
                    }
                });
                pushTagView.setCloseButtonClickListener(new PushWindow.OnCloseButtonClickListener() {
                    @Override
                    public void onCloseButtonClick(String pushId) {
                        deletePush(pushId, true, false);
                    }
                });
                // Views need the video size and black-bar offsets to place themselves; both come
                // from the model.
                pushTagView.setParentSize(mLocationModel.getVideoWidth(), mLocationModel.getVideoHight(), mLocationModel.getBlackWidth(), mLocationModel.getBlackHight());
                pushTagView.setOnTagClickListener(mTagClickListener);
                pushTagView.initView(pushe);
                mIVideoOslistener.getPushLayout().addView(pushTagView);
                // The latest shown push id goes into later widget callbacks through
                // WidgetInfoFactory.
                mCurNewId = pusheId;
                WidgetInfo widgetInfo = new WidgetInfo.Builder().setWidgetType(WidgetInfo.WidgetType.NEWS).setAdId(pusheId).setResourceId(pusheId).build();
                onWidgetShow(mLocationModel, widgetInfo);
            }
        }
    }

    /**
     * Reads the layout JSON named by the push type and attaches the parsed tree. It returns null
     * when the file is missing or empty. A parse error is swallowed, and the push is then returned
     * without a tree.
     */
    private Pushe setNewTree(Pushe pushe) {
        String jsonData = "";
        try {
            String pushType = pushe.getPushType();
            jsonData = FileUtil.readFile(mContext, pushType);
            if (TextUtils.isEmpty(jsonData)) {
                return null;
            }
            Tree tree = ParseUtil.onJsonTree(jsonData);
            pushe.setTree(tree);
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        return pushe;
    }

    /**
     * For single-node flows, removes the node's tag from the landscape layout, so a tag shown in
     * portrait by addTagView is not also left there.
     */
    protected void configurationTagViewChanged(TimeNode mCurNode) {
        if (mCurNode != null) {
            NewFlowData newFlowDate = mCurNode.getOrderFlowData();
            if (newFlowDate != null) {
                List<NewFlowNode> newFlowNodes = newFlowDate.getNodes();
                if (newFlowNodes != null && newFlowNodes.size() == 1) {
                    NewFlowNode newFlowNode = mCurNode.getNode();
                    if (newFlowNode != null) {
                        TagView tagView = newFlowNode.getTagView();
                        if (tagView != null) {
                            tagView.clearAnimation();
                            mIVideoOslistener.getLandscapeShowLayout().removeView(tagView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes a push only if its view exists and either reports a delete state or the call is
     * user-driven.
     */
    private void deletePush(String pushId, boolean isDeleteUserClick, boolean isVertical) {
        if (mIVideoOslistener.getPushLayout() != null && !TextUtils.isEmpty(pushId)) {
            Pushe pushe = mPushViews.get(pushId);
            if (pushe != null) {
                TagView tagView = pushe.getTagView();
                PushWindow pushTagView = null;
                if (tagView != null && tagView instanceof PushWindow) {
                    pushTagView = (PushWindow) tagView;
                }
                boolean isDelete = pushTagView != null
                        && (pushTagView.getDelteStat() || isDeleteUserClick);
                if (!isDelete) {
                    return;
                } else if (pushTagView.getDelteStat() && isVertical && isDeleteUserClick) {
                    return;
                }
                pushTagView.clearAnimation();
                mIVideoOslistener.getPushLayout().removeView(pushTagView);
                // Dropping the id also stops the push countdown on its next tick.
                mPushViews.remove(pushId);
                TrackUtil.track(mContext, pushe, String.valueOf(20), null);
                WidgetInfo widgetInfo = new WidgetInfo.Builder().setWidgetType(WidgetInfo.WidgetType.NEWS).setAdId(pushId).setResourceId(pushId).build();
                onWidgetClose(mLocationModel, widgetInfo);
            }
        }
    }

    /**
     * True once either video dimension is known; window and tag views are not built before then.
     */
    protected boolean isGetParentSize() {
        return mLocationModel.getVideoWidth() != 0 || mLocationModel.getVideoHight() != 0;
    }

    /**
     * 找到 portId 相对应的节点
     *
     * @return NewFlowNode
     */
    private NewFlowNode getNextPortFlowNode(TimeNode currentTimeNode, String toPort) {
        // An empty port means there is no link. Otherwise the first node, in flow order, that has
        // an input port with this id is returned.
        if (!toPort.equals("")) {
            NewFlowData newFlowData = currentTimeNode.getOrderFlowData();
            if (newFlowData == null) {
                return null;
            }
            List<NewFlowNode> newFlowNodes = newFlowData.getNodes();
            if (newFlowNodes == null) {
                return null;
            }
            for (NewFlowNode newFlowNode : newFlowNodes) {
                List<PortIn> portIns = newFlowNode.getFlowMapNode().getPortIn();
                if (portIns == null) {
                    continue;
                }
                for (PortIn portIn : portIns) {
                    if (toPort.equals(portIn.getPortId())) {
                        return newFlowNode;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据点击的slotId找到要跳转的port
     *
     * @param opId 当前点击的slotId
     * @return toPort
     */
    private String getToPortId(TimeNode currentTimeNode, String opId) {
        // Returns "" when the flow or its node list is missing, which skipNode treats as no
        // target.
        String toPort = "";
        NewFlowData newFlowData = currentTimeNode.getOrderFlowData();
        if (newFlowData == null) {
            return toPort;
        }
        List<NewFlowNode> newFlowNodes = newFlowData.getNodes();
        if (newFlowNodes == null) {
            return toPort;
        }
        // The break leaves only the inner loop, so if several nodes have an output for this slot,
        // the last node in order supplies the port.
        for (NewFlowNode newFlowNode : newFlowNodes) {
            List<PortOut> portOutList = newFlowNode.getFlowMapNode().getPortOut();
            if (portOutList != null) {
                for (PortOut portOut : portOutList) {
                    String slotId = portOut.getSlotId();
                    if (opId.equals(slotId)) {
                        toPort = portOut.getToPort();
                        break;
                    }
                }
            }
        }
        return toPort;
    }

    protected void stopMqtt() {
        if (mMqttClient != null) {
            mMqttClient.removeObserver(this);
        }
    }

    protected void closeMqtt() {
        if (mMqttClient != null) {
            mMqttClient.destory("videoos");
            mMqttClient = null;
        }
    }

    /**
     * A flow already held in mMqttTimeNodes is skipped, so repeated MQTT messages for one flow do
     * not stack views. Nodes with endTime 0 or less are not shown.
     */
    private void showMqtt(List<TimeNode> mqttTimes) {
        try {
            if (mqttTimes != null && mqttTimes.size() > 0) {
                for (TimeNode timeNode : mqttTimes) {
                    String flowId = timeNode.getOrderFlowData().getId();
                    TimeNode timeNode1 = mMqttTimeNodes.get(flowId);
                    if (timeNode1 == null) {
                        timeNode.setPopUpFlag(false);
                        if (timeNode.getEndTime() > 0) {
                            addWhichView(timeNode);
                            mMqttTimeNodes.put(flowId, timeNode);
                            startTaskForDelayCloseMqtt(flowId, timeNode);
                        }
                    }
                }
            }
        } catch (Exception e) {
            NorvarexLog.e(getClass().getName(), e);
            if (mPlatFrom != null) {
                mPlatFrom.getReport().report(getClass().getName(), e);
            }
        }
    }

    /**
     * 定时关闭Mqtt弹幕tag
     */
    private void startTaskForDelayCloseMqtt(final String flowId, final TimeNode timeNode) {
        NorvarexUIUtil.runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                // Stops once the flow has been removed elsewhere, for example by a hideFlow
                // message or by stop().
                if (mMqttTimeNodes.containsKey(flowId)) {
                    // endTime serves as the remaining time, and 1000 is taken off on each tick.
                    // For example, 5000 reaches 0 on the fifth tick and the view is removed.
                    int duration = timeNode.getEndTime() - 1000;
                    timeNode.setEndTime(duration);
                    mMqttTimeNodes.put(flowId, timeNode);
                    if (duration <= 0) {
                        LocationPresenter.this.deleteMqttNodeView(timeNode);
                    } else {
                        startTaskForDelayCloseMqtt(flowId, timeNode);
                    }
                }
            }
        }, 1000L);
    }

    /**
     * 推送tag1S倒计时逻辑
     */
    private void startTaskForDelayClosePush(final String pushId, final Pushe pushe) {
        NorvarexUIUtil.runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (mPushViews.containsKey(pushId)) {
                    // The push duration is a numeric string counted down the same way; a push
                    // whose id has left mPushViews stops counting.
                    int duration = Integer.valueOf(pushe.getDuration()) - 1000;
                    pushe.setDuration(String.valueOf(duration));
                    mPushViews.put(pushId, pushe);
                    if (duration <= 0) {
                        LocationPresenter.this.deletePush(pushId, false, false);
                    } else {
                        startTaskForDelayClosePush(pushId, pushe);
                    }
                }
            }
        }, 1000L);
    }

    /**
     * After rotation, re-adds MQTT views that still have time left and were not clicked. Expired
     * or clicked entries are collected first and removed after the loop, because removing them
     * while iterating over the entry set would fail.
     */
    private void reShowMqttView() {
        if (mMqttTimeNodes != null && mMqttTimeNodes.size() > 0) {
            List<String> flowIds = new ArrayList<>();
            for (Map.Entry<String, TimeNode> entry : mMqttTimeNodes.entrySet()) {
                TimeNode timeNode = entry.getValue();
                timeNode.setPopUpFlag(false);
                if (timeNode.getEndTime() > 0 && !timeNode.isClick()) {
                    addWhichView(entry.getValue());
                } else {
                    flowIds.add(entry.getKey());
                }
            }
            if (flowIds.size() > 0) {
                for (String flowId : flowIds) {
                    mMqttTimeNodes.remove(flowId);
                }
            }
        }
    }

    /**
     * Re-arms unclicked nodes that can show in portrait, so the next buildVideoView pass adds them
     * in the new orientation.
     */
    private void reTagView() {
        if (mTimeTimeNodes != null && mTimeTimeNodes.size() > 0) {
            for (TimeNode node : mTimeTimeNodes) {
                if (node != null && node.isNeedShowInPortrait() && !node.isClick()) {
                    node.setPopUpFlag(true);
                }
            }

        }
    }

    /**
     * Pushes with time left are re-added one by one through addPush, which skips ids already on
     * screen. Those at 0 or below are dropped after the loop.
     */
    private void reShowPushView() {
        if (mPushViews != null && mPushViews.size() > 0) {
            List<String> pushIds = new ArrayList<>();
            for (Map.Entry<String, Pushe> entry : mPushViews.entrySet()) {
                Pushe pushe = entry.getValue();
                int duration = Integer.valueOf(pushe.getDuration());
                if (duration > 0) {
                    List<Pushe> pushes = new LinkedList<>();
                    pushes.add(pushe);
                    // addPush puts the same key back into mPushViews. That replaces a value
                    // without structurally changing the map, so this iteration can continue.
                    addPush(pushes);
                } else {
                    pushIds.add(entry.getKey());
                }
            }
            if (pushIds.size() > 0) {
                for (String pushId : pushIds) {
                    mPushViews.remove(pushId);
                }
            }
        }
    }

    /**
     * Shows or hides the landscape, push and window layouts together, changing only those whose
     * visibility differs.
     */
    @Override
    public void setPositive(boolean isPositive) {
        View showlayout = mIVideoOslistener.getLandscapeShowLayout();
        View pushlayout = mIVideoOslistener.getPushLayout();
        View windowLayout = mIVideoOslistener.getWindowLayout();
        if (isPositive) {
            if (showlayout != null) {
                if (showlayout.getVisibility() == View.GONE) {
                    showlayout.setVisibility(View.VISIBLE);
                }
            }
            if (pushlayout != null) {
                if (pushlayout.getVisibility() == View.GONE) {
                    pushlayout.setVisibility(View.VISIBLE);
                }
            }
            if (windowLayout != null) {
                if (windowLayout.getVisibility() == View.GONE) {
                    windowLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (showlayout != null) {
                if (showlayout.getVisibility() == View.VISIBLE) {
                    showlayout.setVisibility(View.GONE);
                }
            }
            if (pushlayout != null) {
                if (pushlayout.getVisibility() == View.VISIBLE) {
                    pushlayout.setVisibility(View.GONE);
                }
            }
            if (windowLayout != null) {
                if (windowLayout.getVisibility() == View.VISIBLE) {
                    windowLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Detaches click listeners and stops animations before removing every push view.
     */
    private void clearPushLayout() {
        ViewGroup pushlayout = mIVideoOslistener.getPushLayout();
        for (int i = 0; i < pushlayout.getChildCount(); i++) {
            View childAt = pushlayout.getChildAt(i);
            if (childAt != null) {
                childAt.clearAnimation();
                childAt.setOnClickListener(null);
            }
        }
        pushlayout.removeAllViews();
    }

    /**
     * Stops the children's animations only; the children are not removed.
     */
    private void clearViewInGroup(ViewGroup viewGroup) {
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.getChildAt(i).clearAnimation();
            }
        }
    }

    /**
     * Detaches click listeners and stops animations before removing every landscape view.
     */
    private void clearLandscapeLayout() {
        ViewGroup showlayout = mIVideoOslistener.getLandscapeShowLayout();
        for (int i = 0; i < showlayout.getChildCount(); i++) {
            View childAt = showlayout.getChildAt(i);
            if (childAt != null) {
                childAt.clearAnimation();
                childAt.setOnClickListener(null);
            }
        }
        showlayout.removeAllViews();
    }

    /**
     * 仅在横屏且正在播放时展示横屏、推送和云窗布局
     */
    public void setPositive(boolean isPositive, boolean isPlaying) {
        View showlayout = mIVideoOslistener.getLandscapeShowLayout();
        View pushlayout = mIVideoOslistener.getPushLayout();
        View windowLayout = mIVideoOslistener.getWindowLayout();
        // Portrait hides these layouts even while playing, because portrait tags go to the
        // vertical layout.
        boolean isShow = isPositive && isPlaying && !NorvarexUIUtil.isScreenOriatationPortrait(mContext);
        if (isShow) {
            if (showlayout != null) {
                if (showlayout.getVisibility() == View.GONE) {
                    showlayout.setVisibility(View.VISIBLE);
                }
            }
            if (pushlayout != null) {
                if (pushlayout.getVisibility() == View.GONE) {
                    pushlayout.setVisibility(View.VISIBLE);
                }
            }
            if (windowLayout != null) {
                if (windowLayout.getVisibility() == View.GONE) {
                    windowLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (showlayout != null) {
                if (showlayout.getVisibility() == View.VISIBLE) {
                    showlayout.setVisibility(View.GONE);
                }
            }
            if (pushlayout != null) {
                if (pushlayout.getVisibility() == View.VISIBLE) {
                    pushlayout.setVisibility(View.GONE);
                }
            }
            if (windowLayout != null) {
                if (windowLayout.getVisibility() == View.VISIBLE) {
                    windowLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Recomputes black bars, resizes and toggles the layouts for the new orientation, reruns the
     * position check, and then re-shows pushes, portrait tags and MQTT views.
     */
    @Override
    public void onConfigurationChanged(boolean isShowVertical) {
        ReportUtil.reportManual(this, "The interactive layer videoos  switch screen direction");
        calculateVideoBlackSize();
        removeTipsView();
        // Landscape uses full-parent layouts. Portrait shrinks them to the video size, so views
        // are placed over the video.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (isShowVertical) {
            layoutParams.width = mLocationModel.getVideoWidth();
            layoutParams.height = mLocationModel.getVideoHight();
            mIVideoOslistener.getVerticalLayout().setVisibility(View.VISIBLE);
            mIVideoOslistener.getLandscapeShowLayout().setVisibility(View.GONE);
            mIVideoOslistener.getWindowLayout().setVisibility(View.GONE);
            mIVideoOslistener.getPushLayout().setVisibility(View.GONE);
        } else {
            mIVideoOslistener.getVerticalLayout().setVisibility(View.GONE);
            mIVideoOslistener.getLandscapeShowLayout().setVisibility(View.VISIBLE);
            mIVideoOslistener.getWindowLayout().setVisibility(View.VISIBLE);
            mIVideoOslistener.getPushLayout().setVisibility(View.VISIBLE);
        }
        mIVideoOslistener.getLandscapeHideLayout().setLayoutParams(layoutParams);
        mIVideoOslistener.getLandscapeShowLayout().setLayoutParams(layoutParams);
        mIVideoOslistener.getWindowLayout().setLayoutParams(layoutParams);
        mIVideoOslistener.getPushLayout().setLayoutParams(layoutParams);

        // Passing true reruns show and hide at the current position for the new orientation.
        if (mLocationModel.getCurrentListener() != null) {
            long currentPosition = mLocationModel.getCurrentListener().getCurrentPosition();
            buildVideoView(currentPosition, true);
            buildSummaryDataView(currentPosition, true);
        }
        if (basePresenters != null) {
            for (BasePresenter basePresenter : basePresenters) {
                basePresenter.onConfigurationChanged(isShowVertical);
            }
        }
        // Runs after the layouts are resized, so re-added views get the new sizes.
        reShowPushView();
        reTagView();
        reShowMqttView();
    }

    /**
     * Stops animations on every child, then removes them all.
     */
    private void removeLandscapeLayout() {
        ViewGroup showlayout = mIVideoOslistener.getLandscapeShowLayout();
        int childCount = showlayout.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = showlayout.getChildAt(i);
                if (childAt != null) {
                    childAt.clearAnimation();
                }
            }
        }
        showlayout.removeAllViews();
    }

    /**
     * Removes every shown entry with the same id and end time. Matches are collected and removed
     * after the loop, so currentTimeNodes is not modified while it is being iterated.
     */
    private void deleteTimeNode(TimeNode removeNode, boolean isConfigutionChanged) {
        List<TimeNode> removeCurrentNodes = new ArrayList<>();

        int endTimeSeconds = removeNode.getEndTime();
        if (currentTimeNodes != null && currentTimeNodes.size() > 0) {
            for (TimeNode currentTimeNode : currentTimeNodes) {
                int currentEndTimeSeconds = currentTimeNode.getEndTime();
                if (currentTimeNode.getId().equals(removeNode.getId()) && endTimeSeconds == currentEndTimeSeconds) {
                    removeCurrentNodes.add(currentTimeNode);
                    deleteWhichView(currentTimeNode);
                }
            }
            currentTimeNodes.removeAll(removeCurrentNodes);
        }
    }

    /**
     * 按sizefit删除云窗或tag
     */
    protected void deleteWhichView(TimeNode timeNode) {
        if (timeNode != null) {
            // Uses the same sizefit rule as addWhichView: "0" means a cloud window, anything else
            // a tag. A node without a tree has nothing removed.
            Tree tree = timeNode.getNode().getTree();
            String sizeFit = "";
            if (tree != null) {
                sizeFit = tree.getSizefit();
                if (TextUtils.equals("0", sizeFit)) {
                    deleteWindowView(timeNode);
                } else {
                    deleteTagView(timeNode);
                }
                checkWhichViewHasFocus();
            }
        }
    }

    /**
     * Re-arms the node, removes whichever mMqttTimeNodes entry maps to it through the values view,
     * and then deletes its view.
     */
    private void deleteMqttNodeView(TimeNode timeNode) {
        timeNode.setPopUpFlag(true);
        mMqttTimeNodes.values().remove(timeNode);
        deleteWhichView(timeNode);
    }

    /**
     * 删除云窗
     */
    private void deleteWindowView(TimeNode timeNode) {
        // Does nothing if the node has no view. Otherwise it removes the view from the window
        // layout, empties it, tracks code 20 and reports the close to the host.
        if (mIVideoOslistener != null) {
            NewFlowNode node = timeNode.getNode();
            TagView tagView = node.getTagView();
            if (tagView != null) {
                tagView.clearAnimation();
            } else {
                return;
            }
            mIVideoOslistener.getWindowLayout().removeView(tagView);
            tagView.removeAllViews();
            TrackUtil.track(mContext, timeNode, String.valueOf(20), null);
            WidgetInfo widgetInfo = WidgetInfoFactory.createWidgetInfo(timeNode, null, null, mCurNewId);
            onWidgetClose(mLocationModel, widgetInfo);
        }
    }

    /**
     * Resets trackCount and restores a bubble's saved end time, so the looper treats the node as a
     * normal timed node again.
     */
    protected void deleteTagView(TimeNode mCurNode) {
        if (mCurNode != null) {
            mCurNode.setTrackCount(0);
            if (mCurNode.getNode() != null && mCurNode.getNode().getTagView() != null) {
                if (mCurNode.getEndTime() == Integer.MAX_VALUE && mCurNode.getBubbleEndTime() != 0) {
                    mCurNode.setEndTime(mCurNode.getBubbleEndTime());
                }
                // Lets addTagView add the bubble again after this removal.
                if (!mCurNode.isNeedAddBubble()) {
                    mCurNode.setNeedAddBubble(true);
                }
                if (mIVideoOslistener != null) {
                    TagView tagView = mCurNode.getNode().getTagView();
                    // Removal itself is left to the view's FinishView.
                    mCurNode.getNode().getTagView().FinishView(tagView);
                }
            }
        }
    }

    /**
     * 添加Tag等
     */
    private void addWhichView(TimeNode timeNode) {
        // The layout file name is the node type, plus an underscore and the theme when a theme is
        // set; for example, type A with theme B reads file A_B.
        if (timeNode != null) {
            try {
                String jsData = null;
                String nodeType = timeNode.getNode().getFlowMapNode().getNodeType();
                String themeName = timeNode.getNode().getFlowMapNode().getThemeName();
                if (!themeName.equals("")) {
                    nodeType += "_" + themeName;
                }
                jsData = FileUtil.readFile(mContext, nodeType);
                if (!TextUtils.isEmpty(jsData)) {
                    Tree tree = ParseUtil.onJsonTree(jsData);
                    if (tree != null) {
                        // A bubble keeps its existing tree; every other node takes the freshly
                        // parsed one.
                        if (timeNode.getNode().getTree() == null) {
                            timeNode.getNode().setTree(tree);
                        } else {
                            if (!timeNode.isBubble()) {
                                timeNode.getNode().setTree(tree);
                            }
                        }
                        // An ad node over its frequency cap is not shown; isAllowTag also counts
                        // this attempt.
                        if (isAllowTag(timeNode)) {
                            String sizeFit = tree.getSizefit();
                            if (TextUtils.equals("0", sizeFit)) {
                                addWindowView(timeNode);
                            } else {
                                addTagView(timeNode);
                            }
                        }
                    }
                } else {
                    //重新下载
                    retryDownFrameWork(timeNode, nodeType);
                }
            } catch (Exception e) {
                if (mPlatFrom != null) {
                    mPlatFrom.getReport().report(getClass().getName(), e);
                }
            }
        }
    }

    /**
     * 资源包重新下载完成后添加Tag等
     */
    private void addWhichView(TimeNode timeNode, boolean isReTry) {
        // Runs after a retry download, and the tree is always replaced. With isReTry true only
        // cloud windows are added here. Tags come from the looper's next pass, because
        // retryDownFrameWork set popUpFlag back to true.
        if (timeNode != null) {
            try {
                String jsData = null;
                String nodeType = timeNode.getNode().getFlowMapNode().getNodeType();
                String themeName = timeNode.getNode().getFlowMapNode().getThemeName();
                if (!themeName.equals("")) {
                    nodeType += "_" + themeName;
                }
                NorvarexLog.i("====readfilename====" + nodeType);
                jsData = FileUtil.readFile(mContext, nodeType);
                if (!TextUtils.isEmpty(jsData)) {
                    Tree tree = ParseUtil.onJsonTree(jsData);
                    if (tree != null) {
                        timeNode.getNode().setTree(tree);
                        if (isAllowTag(timeNode)) {
                            String sizeFit = tree.getSizefit();
                            if (TextUtils.equals("0", sizeFit)) {
                                addWindowView(timeNode);
                            } else {
                                if (!isReTry) {
                                    addTagView(timeNode);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                if (mPlatFrom != null) {
                    mPlatFrom.getReport().report(getClass().getName(), e);
                }
            }
        }
    }

    /**
     * Non-null once a tips view has been added; stop() drops the reference.
     */
    TipsView tipsView = null;

    /**
     * Adds one tips view to an empty vertical layout, sized a third of the video and set 30 px
     * from the bottom-right corner. For a 900x600 video it is 300x200, with left margin
     * 900-300-30=570 and top margin 600-200-30=370.
     */
    private void addTipsView() {
        if (mIVideoOslistener != null) {
            FrameLayout verticalLayout = (FrameLayout) mIVideoOslistener.getVerticalLayout();
            if (verticalLayout != null) {
                if (tipsView == null && verticalLayout.getChildCount() <= 0) {
                    tipsView = new TipsView(mContext);
                    int videoTipWidth = (mLocationModel.getVideoWidth()) / 3;
                    int videoTipHeight = (mLocationModel.getVideoHight()) / 3;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoTipWidth, videoTipHeight);
                    int layoutRightMargin = 30;
                    int layoutBottomMargin = 30;
                    layoutParams.setMargins(mLocationModel.getVideoWidth() - videoTipWidth - layoutRightMargin, mLocationModel.getVideoHight() - videoTipHeight - layoutBottomMargin, layoutRightMargin, layoutBottomMargin);
                    verticalLayout.addView(tipsView, layoutParams);
                    tipsView.startTips();
                }
            }
        }
    }

    /**
     * Clears the whole vertical layout, not only the tips view. tipsView stays set, so addTipsView
     * will not add another one.
     */
    private void removeTipsView() {
        if (mIVideoOslistener != null) {
            ViewGroup verticalLayout = mIVideoOslistener.getVerticalLayout();
            if (verticalLayout != null) {
                int childCount = verticalLayout.getChildCount();
                if (childCount > 0) {
                    verticalLayout.removeAllViews();
                }
            }
        }
    }

    /**
     * 添加云窗的View操作逻辑
     */
    private void addWindowView(TimeNode timeNode) {
        // Nothing is built until the video size is known.
        if (isGetParentSize()) {
            NewFlowNode node = timeNode.getNode();
            Tree tree = node.getTree();
            TagView tagView = null;
            String mNode = tree.getNode();
            // VideoClip nodes are handled by MediaClipPresenter, not as windows.
            if (!TextUtils.isEmpty(mNode) && !TextUtils.equals("VideoClip", mNode)) {
                switch (mNode) {
                    case "Vote":
                        tagView = createVoteWindow();
                        break;
                    case "BasicWiki":
                        tagView = new BasicWikiWindow(mContext);
                        break;
                    case "AdInfo":
                        tagView = new AdInfoWindow(mContext);
                        break;
                    case "CouponGift":
                        tagView = new CouponGiftWindow(mContext);
                        tagView.setTag(TAG_COUPON);
                        break;
                    case "CodeGift":
                        tagView = new CodeGiftWindow(mContext);
                        break;
                    case "AdGift":
                        tagView = createAdGiftWindow();
                        break;
                    case "CardGame":
                        tagView = createCardGameView();
                        break;
                    case "BasicMix":
                        tagView = new BasicMixWindow(mContext);
                        break;
                    case "Bubble":
                        tagView = new BubbleWindow(mContext);
                        break;
                    default:
                        break;
                }
                //绘制tag
                TrackUtil.setTrackParam(mContext, timeNode, mLocationModel, false);
                timeNode.setTrack(true);
                timeNode.setUnix(UnixUtil.getUnix(mContext));
                // Tracking runs before the null check, so a node name with no window class is
                // tracked with code 10 but never shown.
                TrackUtil.track(mContext, timeNode, String.valueOf(10), null);
                // Opening a window clears pushes. The (true, true) arguments keep any push whose
                // view reports a delete state.
                if (tagView != null) {
                    //展示云窗时删除推送
                    for (String pushId : new ArrayList<>(mPushViews.keySet())) {
                        deletePush(pushId, true, true);
                    }
                    tagView.setHttpParams(mLocationModel);
                    final TimeNode finalTimeNode = timeNode;
                    tagView.setVideoOsVoteOptionListener(new OnVideoOsVoteOptionItemClickListener() {
                        @Override
                        public void onVoteOptionItemClickListener(String voteOptionId) {
                            TrackUtil.track(mContext, finalTimeNode, String.valueOf(9), voteOptionId);
                        }
                    });
                    tagView.setParentSize(mLocationModel.getVideoWidth(), mLocationModel.getVideoHight(), mLocationModel.getBlackWidth(), mLocationModel.getBlackHight());
                    tagView.setOnTagClickListener(mTagClickListener);
                    tagView.initView(timeNode);
                    node.setTagView(tagView);
                    mIVideoOslistener.getWindowLayout().addView(tagView);
                    // Colour 0 is fully transparent.
                    tagView.setBackgroundColor(0);
                    // Remembered for onCloseCloudWindow.
                    mCurWindowTimeNode = timeNode;
                    setCloudWindowsOpenListener(timeNode);
                    WidgetInfo widgetInfo = WidgetInfoFactory.createWidgetInfo(timeNode, null, null, mCurNewId);
                    onWidgetShow(mLocationModel, widgetInfo);
                }
            }
        }
    }

    /**
     * This and the other create methods below are factory hooks that subclasses can override to
     * supply their own view types.
     */
    protected TagView createVoteWindow() {
        return new VoteWindow(mContext);
    }

    /**
     * Empty hook called after a window is shown.
     */
    protected void setCloudWindowsOpenListener(TimeNode timeNode) {
    }

    /**
     * Tag View展示
     */
    public void addTagView(final TimeNode timeNode) {
        // Nothing is built until the video size is known.
        if (isGetParentSize()) {
            boolean showInPortrait = timeNode.getNode().getFlowMapNode().isNeedShowInPortrait();
            boolean orientationPortrait = NorvarexUIUtil.isScreenOriatationPortrait(mContext);
            boolean needShowWindow = mLocationModel.isNeedShowWindow();
            // In portrait a tag shows only if windowed display is enabled and the node allows
            // portrait. Otherwise it is re-armed, so it can show after rotation.
            if (orientationPortrait && (!needShowWindow || !showInPortrait)) {
                timeNode.setPopUpFlag(true);
                return;
            }
            if (showInPortrait && orientationPortrait) {
                configurationTagViewChanged(timeNode);
            }
            timeNode.setNeedShowInPortrait(showInPortrait);
            NewFlowNode node = timeNode.getNode();
            Tree tree = node.getTree();
            TagView tagView = null;
            String mNode = tree.getNode();
            if (TextUtils.isEmpty(mNode) || TextUtils.equals("VideoClip", mNode)) {
                return;
            }
            if (TextUtils.equals(mNode, "Bubble") && !timeNode.isNeedAddBubble()) {
                return;
            }
            boolean isAllowShowTag = true;
            //先判断是否有View存在,若存在则返回
            final int childCount = mIVideoOslistener.getLandscapeShowLayout().getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Assumes every child of the landscape layout is a TagView. A tag whose node id is
                // already on screen is not added twice.
                TagView childS = (TagView) mIVideoOslistener.getLandscapeShowLayout().getChildAt(i);
                TimeNode node1 = childS.getTimeNode();
                if (node1 != null && TextUtils.equals(node1.getId(), timeNode.getId())) {
                    isAllowShowTag = false;
                    break;
                }
            }
            if (!isAllowShowTag) {
                return;
            }
            switch (mNode) {
                case "BasicWiki":
                case "Vote":
                case "AdInfo":
                case "CouponGift":
                case "CodeGift":
                case "AdGift":
                case "CardGame":
                case "BasicMix":
                    tagView = new FitTagView(mContext);
                    break;
                case "ImageTip":
                    tagView = createVoteTagView(timeNode);
                    break;
                case "CardTip":
                    tagView = createCardTipView(timeNode);
                    break;
                case "GatTip":
                    tagView = createGatTipView();
                    break;
                case "EasyShop":
                    tagView = new EasyShopWindow(mContext);
                    break;
                case "Bubble":
                    tagView = new BubbleWindow(mContext);
                    // A bubble's original end time is saved only once, and endTime is set to
                    // Integer.MAX_VALUE so buildVideoView never removes it; deleteTagView restores
                    // the saved value.
                    if (timeNode.getBubbleEndTime() == 0) {
                        timeNode.setBubbleEndTime(timeNode.getEndTime());
                    }
                    timeNode.setEndTime(Integer.MAX_VALUE);
                    timeNode.setBubble(true);
                    break;
                case "LotteryTip":
                    tagView = new LotteryTipWindow(mContext);
                    break;
                default:
                    tagView = new FitTagView(mContext);
                    break;
            }
            //绘制tag
            TrackUtil.setTrackParam(mContext, timeNode, mLocationModel, true);
            // The tag gets the model, size, click listener and widget listeners before initView
            // runs.
            timeNode.setUnix(UnixUtil.getUnix(mContext));
            tagView.setHttpParams(mLocationModel);
            tagView.setParentSize(mLocationModel.getVideoWidth(), mLocationModel.getVideoHight(), mLocationModel.getBlackWidth(), mLocationModel.getBlackHight());
            tagView.setOnTagClickListener(mTagClickListener);
            tagView.initView(timeNode);
            tagView.setWidgetListener(mLocationModel.getWidgetShowListener(), mLocationModel.getWidgetCloseListener());
            node.setTagView(tagView);
            //mqtt消息的设置关闭定时器
            if (timeNode.isMqtt()) {
                // MQTT tags count down from end minus start. The countdown starts 600 ms later,
                // unless stop() has run in between.
                int startTimeSeconds = timeNode.getStartTime();
                int endTimeSeconds = timeNode.getEndTime();
                int childDuration = endTimeSeconds - startTimeSeconds;
                tagView.setDurationTime(childDuration);//倒计时，修改显示的duration
                final TagView countDownView = tagView;
                NorvarexUIUtil.runOnUIThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinish) {
                            countDownView.startCountDown();
                        }
                    }
                }, 600L);
            }

            // needAddBubble false blocks a second add until deleteTagView sets it again. A
            // non-zero sustain time removes the bubble after that delay, unless stop() has run.
            if (TextUtils.equals(mNode, "Bubble")) {
                timeNode.setNeedAddBubble(false);
                long sustainTime = getBubbleSustaTime(timeNode);
                if (sustainTime != 0) {
                    NorvarexUIUtil.runOnUIThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinish) {
                                deleteWhichView(timeNode);
                            }
                        }
                    }, sustainTime);
                }
            }
            // Portrait tags go to the vertical layout, landscape tags to the landscape show
            // layout.
            if (orientationPortrait) {
                mIVideoOslistener.getVerticalLayout().addView(tagView);
            } else {
                mIVideoOslistener.getLandscapeShowLayout().addView(tagView);
            }
        }
    }

    /**
     * 获取气泡持续时长
     */
    protected long getBubbleSustaTime(TimeNode timeNode) {
        // Prefers the node's own sustain time, then the numeric duration string in its node data,
        // otherwise 0, which means no timed removal.
        if (timeNode != null) {
            long sustainTime = timeNode.getBubbleSustaTime();
            if (sustainTime == 0) {
                NewFlowNode newFlowNode = timeNode.getNode();
                if (newFlowNode != null) {
                    FlowNode flowNode = newFlowNode.getFlowNode();
                    if (flowNode != null) {
                        JSONObject mNodeData = flowNode.getNodeData();
                        if (mNodeData != null) {
                            String durationTime = mNodeData.optString("duration");
                            if (!TextUtils.isEmpty(durationTime)) {
                                sustainTime = Long.valueOf(durationTime);
                                return sustainTime;
                            }
                        }
                    }
                }

            } else {
                return sustainTime;
            }
        }
        return 0;
    }

    protected TagView createVoteTagView(TimeNode timeNode) {
        return new ImageTipView(mContext);
    }

    protected TagView createGatTipView() {
        return new GatTipTagView(mContext);
    }

    protected TagView createAdGiftWindow() {
        return new AdGiftWindow(mContext);
    }

    protected TagView createCardTipView(TimeNode timeNode) {
        return new CardTipTagView(mContext);
    }

    protected TagView createCardGameView() {
        return new CardGameWindow(mContext);
    }

    /**
     * Creates the static platform only once, from the Base64 key. Reporting is re-enabled and a
     * new DebugView is attached to the root layout on every call.
     */
    protected void initPlatform() {
        if (mPlatFrom == null) {
            PlatformInfo platformInfo = new PlatformInfo.Builder()
                    .setApplicationContext(mContext)
                    .setAppKey(mLocationModel.getKeyBase64())
                    .setBuId("videoos")
                    .setSdkVersion("2.1.3")
                    .setServiceVersion(UrlConfig.getServerVersion())
                    .builder();
            mPlatFrom = new Platform(platformInfo);
        }
        if (mPlatFrom.getReport() != null) {
            mPlatFrom.getReport().setReportAble(true);
        }
        new DebugView(mIVideoOslistener.getRootLayout(), mPlatFrom);
    }

    /**
     * True after stop(); request, MQTT and delayed callbacks check it and then do nothing. start()
     * clears it.
     */
    private boolean isFinish;

    private Context getContext() {
        return mContext;
    }

    /**
     * Updates layout visibility, filters position jumps, and then runs tag, summary-request and
     * summary-node processing at the accepted position.
     */
    @Override
    public void updatePosition(long currentPosition, boolean isPositive, boolean isPlaying) {
        NorvarexLog.i("=video++=isPositive=" + isPositive + "=isPlaying=" + isPlaying + "==position==" + currentPosition);
        setPositive(isPositive, isPlaying);
        // A non-positive position after stop() is ignored; layout visibility has still been
        // updated above.
        if (currentPosition <= 0 && isFinish) {
            return;
        }
        long distance = Math.abs(CURRENT_LAST_TIME - currentPosition);
        // A jump of POINT_WRONG or more is held at the last position until it repeats. With last
        // 10000 and reports of 60000, the first three calls use 10000 and the fourth adopts 60000.
        // A small step resets the count.
        if (distance >= POINT_WRONG) {
            //位置跳变过大时，连续多次出现才采用新的位置
            mSeekToCount++;
            if (mSeekToCount > 3) {
                CURRENT_LAST_TIME = currentPosition;
                mSeekToCount = 0;
            }
            currentPosition = CURRENT_LAST_TIME;
        } else {
            mSeekToCount = 0;
        }
        CURRENT_LAST_TIME = currentPosition;
        buildVideoView(currentPosition, false);
        startSummaryAd(currentPosition);
        buildSummaryDataView(currentPosition, false);
    }

    /**
     * 第一步开启服务
     */
    private void startServer() {
        // The framework-update and config requests run side by side; the config reply drives every
        // other request.
        if (mFrameworkUpdatePresenter == null) {
            mFrameworkUpdatePresenter = new FrameworkUpdatePresenter(mContext, mLocationModel);
        }
        if (mConfigDataPresenter == null) {
            mConfigDataPresenter = new ConfigDataPresenter(mContext, mLocationModel);
        }
        mFrameworkUpdatePresenter.connect();
        mConfigDataPresenter.connect();
        mFrameworkUpdatePresenter.setOnSuccessListener(new LoadSuccessListener<String>() {
            @Override
            public void loadSuccess(String result) {
                // After stop() the result is ignored. Otherwise it goes to a
                // DownloadFrameWorkHelper, which closeHttp later stops.
                if (!isFinish) {
                    mDownloadFrameWorkHelper = new DownloadFrameWorkHelper(mContext, mPlatFrom, result);
                }
            }
        });
        mConfigDataPresenter.setOnSuccessListener(new LoadSuccessListener<String>() {
            @Override
            public void loadSuccess(String result) {
                if (!isFinish) {
                    loadConfigSuccess(result);
                    // Without a video id from config, nothing else is requested.
                    if (mLocationModel != null && TextUtils.isEmpty(mLocationModel.getVideoId())) {
                        return;
                    }
                    initVideoDataPresenter();
                    initGlobalDataPresenter();
                    initSummaryDataPresenter();
                    // Flow data comes from videoDataUrl when config gives one, otherwise from a
                    // FlowDataPresenter request; both paths end in loadVideoDataSuccess.
                    if (mLocationModel.isHasVideoData()) {
                        if (!TextUtils.isEmpty(mLocationModel.getVideoDataUrl())) {
                            mVideoDataPresenter.connect();
                        } else {
                            requestFlowMethod();
                        }
                    }
                    if (mGlobalDataPresenter != null) {
                        mGlobalDataPresenter.connect();
                    }
                    if (mSummaryDataPresenter != null) {
                        // Summary ads are fetched only when config enables ads.
                        if (mLocationModel.isEnabledAd()) {
                            mSummaryDataPresenter.connect();
                        }
                    }
                    // Online pushes are requested only for non-live video with a live listener
                    // set; live video gets pushes through the MQTT showPush message.
                    if (mLocationModel.isHasPushData()) {
                        if (mLocationModel.getLiveListener() != null) {
                            boolean isLive = mLocationModel.getLiveListener().isLive();
                            if (isLive == false) {
                                initVideoPushOnline();
                                mPushOnlinePresenter.connect();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * This and the next init methods reuse an existing presenter but register its success listener
     * again; the listener ignores results after stop().
     */
    private void initSummaryDataPresenter() {
        if (mSummaryDataPresenter == null) {
            mSummaryDataPresenter = new SummaryDataPresenter(mContext, mLocationModel);
        }
        mSummaryDataPresenter.setOnSuccessListener(new LoadSuccessListener<String>() {
            @Override
            public void loadSuccess(String result) {
                if (!isFinish) {
                    loadSummaryDataSuccess(result);
                }
            }
        });
    }

    private void initGlobalDataPresenter() {
        if (mGlobalDataPresenter == null) {
            mGlobalDataPresenter = new GlobalDataPresenter(mContext, mLocationModel);
        }
        mGlobalDataPresenter.setOnSuccessListener(new LoadSuccessListener<String>() {
            @Override
            public void loadSuccess(String result) {
                if (!isFinish) {
                    loadGlobalDataSuccess(result);
                }
            }
        });
    }

    private void initVideoDataPresenter() {
        if (mVideoDataPresenter == null) {
            mVideoDataPresenter = new VideoDataPresenter(mContext, mLocationModel);
        }
        mVideoDataPresenter.setOnSuccessListener(new LoadSuccessListener<String>() {
            @Override
            public void loadSuccess(String result) {
                if (!isFinish) {
                    loadVideoDataSuccess(result);
                }
            }
        });
    }

    private void initVideoPushOnline() {
        if (mPushOnlinePresenter == null) {
            mPushOnlinePresenter = new PushOnlinePresenter(mContext, mLocationModel);
        }
        mPushOnlinePresenter.setOnSuccessListener(new LoadSuccessListener<String>() {
            @Override
            public void loadSuccess(String result) {
                if (!isFinish) {
                    loadPushMqttSuccess(result);
                }
            }
        });
    }

    /**
     * Stores each node's CDN URL under its node name, in the same preference group from which the
     * framework checks read download URLs.
     */
    private void loadFrameworkSuccess(Context mContext, String result) {
        if (!TextUtils.isEmpty(result)) {
            List<DownLoadVersionNode> downLoadVersionNodes = ParseUtil.onJsonDownLoadVersion(result).getNodes();
            if (downLoadVersionNodes != null) {
                for (DownLoadVersionNode downLoadVersionNode : downLoadVersionNodes) {
                    String versionName = downLoadVersionNode.getNodeName();
                    String downloadUrl = downLoadVersionNode.getCdnurl();
                    NorvarexPreferenceHelper.putString(mContext, "video++_os_structor", versionName, downloadUrl);
                }
            }
        }
    }

    /**
     * Subscribes at QoS 0 to four topics built from the video id, this client's id, the channel
     * and the project. Once the client connects, startMQTTServer registers with the server.
     */
    protected void topic() {
        mMqttClient = new NorvarexMqttClientHelper(mPlatFrom);
        mMqttClient.setMqttConnectListener(new NorvarexMqttClientHelper.MQTTConnectSuccessListener() {
            @Override
            public void onMqttConnectSuccess() {
                if (!isFinish) {
                    startMQTTServer();
                }
            }
        });
        // The client id is stored first because the second topic is built from it.
        mLocationModel.setMqttClientId(mMqttClient.getClientId());
        String[] topics = new String[]{
                UrlConfig.getMqttTopic() + mLocationModel.getVideoId(),
                UrlConfig.getMqttTopic() + "p2p/" + mLocationModel.getMqttClientId(),
                UrlConfig.getMqttTopic() + "channels/" + mLocationModel.getChannelId(),
                UrlConfig.getMqttTopic() + "project/" + mLocationModel.getProjectId(),
        };
        int mQosCount = topics.length;
        int[] qos = new int[mQosCount];
        for (int i = 0; i < mQosCount; i++) {
            qos[i] = 0;
        }
        if (topics.length > 0) {
            for (int i = 0; i < topics.length; i++) {
                NorvarexLog.i("===topic===" + i + "======" + topics[i]);
            }
        }
        // Messages on these topics then arrive in notifyChanged under the client's tag.
        mMqttClient.addObserver(this);
        mMqttClient.subscribeAndConnect("videoos", topics, qos);
    }

    /**
     * When the server reply succeeds, the connect listener is cleared, so later reconnects do not
     * register again.
     */
    protected void startMQTTServer() {
        mMqttServePresenter = new MqttServePresenter(mContext, mLocationModel);
        mMqttServePresenter.setOnSuccessListener(new LoadSuccessListener<String>() {
            @Override
            public void loadSuccess(String result) {
                if (mMqttClient != null && !isFinish) {
                    mMqttClient.setMqttConnectListener(null);
                }
            }
        });
        mMqttServePresenter.connect();
    }

    /**
     * Copies the data object of the config reply into the model. A missing videoId leaves it
     * empty, which makes loadConfigSuccess and startServer stop there.
     */
    private void disposeConfigData(String result) {
        if (TextUtils.isEmpty(result)) {
            if (mPlatFrom != null) {
                mPlatFrom.getReport().report(Report.ReportLevel.w, getClass().getName(), "[data error] video data is empty :" + result);
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            mLocationModel.setHasVideoData(data.optBoolean("hasVideoData"));
            mLocationModel.setHasPushData(data.optBoolean("hasPushData"));
            mLocationModel.setEnabledAd(data.optBoolean("enabledAd"));
            String videoId = data.optString("videoId");
            mLocationModel.setVideoId(videoId);
            if (TextUtils.isEmpty(videoId) && mPlatFrom != null) {
                mPlatFrom.getReport().report(Report.ReportLevel.w, getClass().getName(), "[data error] video data is abnormal :" + result);
            }
            mLocationModel.setAppStoreToken(data.optString("appStoreToken"));
            mLocationModel.setChannelId(data.optString("channel"));
            mLocationModel.setProjectId(data.optString("project"));
            mLocationModel.setVideoDataUrl(data.optString("videoDataUrl"));
            String videoDataUrl = data.optString("videoDataUrl");
            if (!TextUtils.isEmpty(videoDataUrl)) {
                mLocationModel.setConfigCdnUrl(videoDataUrl);
            }
            // The useHttp flag takes effect at once and is saved for the next start().
            boolean useHttp = data.optBoolean("useHttp");
            IgnoreHttps.sIsIgnoreHttps = useHttp;
            PreferenceUtils.putBoolean(mContext, useHttp);
            // config is optional; without it the windowed-display and in-app-link flags keep their
            // earlier values.
            JSONObject config = data.optJSONObject("config");
            if (config != null) {
                mLocationModel.setNeedShowWindow(config.optBoolean("showInWindowed"));
                mLocationModel.setTomyapp(config.optBoolean("tomyapp"));
            }
        } catch (Exception e) {
            if (mPlatFrom != null) {
                mPlatFrom.getReport().report(getClass().getName(), e, "[data error] video data json error :" + result);
            }
        }
    }

    private void loadConfigSuccess(String result) {
        try {
            disposeConfigData(result);
            if (mLocationModel != null && TextUtils.isEmpty(mLocationModel.getVideoId())) {
                return;
            }
            // Live video gets MQTT topics; otherwise any earlier client is destroyed.
            registerTimeObserver();
            if (mLocationModel != null && mLocationModel.getLiveListener() != null
                    && mLocationModel.getLiveListener().isLive()) {
                topic();
            } else {
                closeMqtt();
            }
            // Tracks code 4 with the video, project, channel and resolution once the config is
            // usable.
            TrackUtil.track(mContext, String.valueOf(4), null, mLocationModel.getVideoId(),
                    mLocationModel.getProjectId(), mLocationModel.getChannelId(), null, null, mLocationModel.getResolution(), null, null, null);
        } catch (Exception e) {
            NorvarexLog.e(getClass().getName(), e);
            if (mPlatFrom != null) {
                mPlatFrom.getReport().report(getClass().getName(), e);
            }
        }
    }

    /**
     * An empty reply is only reported. Otherwise parsing runs off the main thread under tag
     * PARSE_JSON, which stop() cancels, and the result is applied in onPostExecute.
     */
    private void loadVideoDataSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            if (mPlatFrom != null) {
                mPlatFrom.getReport().report(Report.ReportLevel.w, getClass().getName(), "[data error] flow data is empty :" + result);
            }
            return;
        }
        NorvarexAsyncTaskUtil.doAsyncTask(PARSE_JSON, new NorvarexAsyncTaskUtil.IDoAsyncTask<String, VideoData>() {
            @Override
            public VideoData doAsyncTask(String... params) throws Exception {
                if (params == null || params.length == 0) {
                    return null;
                }
                return ParseUtil.onJsonVideoData(params[0]);
            }
        }, new NorvarexAsyncTaskUtil.IAsyncCallback<VideoData>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(VideoData videoData) {
                if (videoData != null) {
                    FlowData flowData = videoData.getFlowData();
                    if (flowData != null) {
                        // Node lists are appended, so video data and global data end up together
                        // in mTimeTimeNodes.
                        mOsFramework.addAll(FrameworkUtil.checkFramework(flowData));
                        List<TimeNode> timeNodes = FrameworkUtil.checkTimeNode(FrameworkUtil.checkNewFlowData(flowData));
                        mTimeTimeNodes.addAll(timeNodes);
                        // Some flows cannot show in portrait. A tips view is added when the screen
                        // is in portrait and windowed display is on.
                        if (flowData.hasUncompatibleFlows() && NorvarexUIUtil.isScreenOriatationPortrait(getContext()) && mLocationModel.isNeedShowWindow()) {
                            addTipsView();
                        }
                        List<String> pic = flowData.getPic();
                        List<String> video = flowData.getVideo();
                        if (pic != null && pic.size() > 0) {
                            String[] picArray = new String[pic.size()];
                            // Images and media named by the flow are preloaded; media downloads
                            // report to DownloadMediaController, which trims the cache.
                            mPlatFrom.preloadImage(pic.toArray(picArray));
                        }
                        if (video != null && video.size() > 0) {
                            String[] videoArray = new String[video.size()];
                            mPlatFrom.preloadMedia(video.toArray(videoArray), new DownloadMediaController<>(LocationPresenter.this));
                        }
                        buildMediaClipView(timeNodes);
                        // The looper starts once the nodes exist, so positions are checked against
                        // a filled list.
                        startTimeLooper(mLocationModel.getCurrentListener(), mLocationModel.getPositiveListener(), mLocationModel.getMediaPlayingListener());
                    }
                }
            }

            @Override
            public void onCancelled() {
                NorvarexLog.e("cancel");
            }

            @Override
            public void onException(Exception e) {

            }
        }, result);
    }

    /**
     * Child presenters for media clips; they are told about rotation and are destroyed in stop().
     */
    private List<BasePresenter> basePresenters = new ArrayList<>();

    /**
     * All VideoClip nodes go into mediaTimeNode. Only those with a non-empty video.src get a
     * presenter, which starts its download and is given the clip's start and end.
     */
    private void buildMediaClipView(List<TimeNode> timeNodes) {
        if (timeNodes == null || timeNodes.size() == 0) {
            return;
        }
        for (TimeNode timeNode : timeNodes) {
            NewFlowNode flowNode = timeNode.getNode();
            FlowNode subFlowNode = flowNode.getFlowNode();
            String nodeType = subFlowNode.getNodeType();
            if (TextUtils.equals(nodeType, "VideoClip")) {
                mediaTimeNode.add(timeNode);
                MediaClipPresenter mediaClipPresenter = new MediaClipPresenter(mIVideoOslistener.getLandscapeHideLayout(), timeNode, mTagClickListener, mLocationModel);
                JSONObject nodeData = timeNode.getNode().getFlowNode().getNodeData();
                String mediaUrl = null;
                if (nodeData != null) {
                    JSONObject videoObj = nodeData.optJSONObject("video");
                    if (videoObj != null) {
                        mediaUrl = videoObj.optString("src");
                    }
                }
                if (!TextUtils.isEmpty(mediaUrl)) {
                    mediaClipPresenter.startDownloadMedia(mContext, mediaUrl);
                    mediaClipPresenter.setMediaStartTime(timeNode.getStartTime());
                    mediaClipPresenter.setMediaEndTime(timeNode.getEndTime());
                    basePresenters.add(mediaClipPresenter);
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * Null until the platform exists; otherwise the media folder inside the cache directory.
     */
    private static String getMediaCachePath() {
        if (mPlatFrom != null && mPlatFrom.getContext() != null) {
            return NorvarexFileUtil.getCacheDir(mPlatFrom.getContext().getApplicationContext()) + "/media/";
        }

        return null;
    }

    /**
     * Once this many recent media files are cached, checkLocateCache deletes the oldest one.
     */
    private static final int MAX_CACHE_NUM = 10;

    /**
     * The type parameters named DownloadTask and Boolean shadow any classes with those names
     * inside this class. The controller holds the presenter weakly and trims the cache after each
     * successful download while the presenter is alive.
     */
    private static class DownloadMediaController<DownloadTask, Boolean> extends MultDownloadListener<DownloadTask, Boolean> {
        private WeakReference<LocationPresenter> mReference;

        DownloadMediaController(LocationPresenter presenter) {
            mReference = new WeakReference<>(presenter);
        }

        @Override
        public boolean isFinishing() {
            return false;
        }

        @Override
        public void onTaskStart(DownloadTask task) {

        }

        @Override
        public void onTaskSuccess(DownloadTask task, Boolean aBoolean) {
            super.onTaskSuccess(task, aBoolean);
            if (mReference.get() != null) {
                checkLocateCache();
            }
        }

        @Override
        public void onTaskFailed(DownloadTask task, @Nullable Throwable e) {
            super.onTaskFailed(task, e);
        }

        @Override
        public void onTaskProgress(DownloadTask task, int progress) {

        }

        @Override
        public void onTasksComplete(List<DownloadTask> completedTasks, List<DownloadTask> failTasks) {

        }
    }

    /**
     * Creates the media folder if it is missing. Otherwise it deletes files older than THREE_DAY
     * and then, if 10 or more remain, deletes the single oldest; for example, 12 recent files
     * leave 11.
     */
    private static void checkLocateCache() {
        final String mediaCachePath = getMediaCachePath();
        if (TextUtils.isEmpty(mediaCachePath)) {
            return;
        }
        File localCache = new File(mediaCachePath);
        if (!localCache.exists()) {
            localCache.mkdirs();
        } else if (localCache.isDirectory()) {
            File[] caches = localCache.listFiles();
            if (caches != null) {
                List<File> fileList = new ArrayList<>();
                for (File cache : caches) {
                    long timeDiff = System.currentTimeMillis() - cache.lastModified();
                    if (timeDiff > THREE_DAY) {
                        cache.delete();
                    } else {
                        fileList.add(cache);
                    }
                }
                if (fileList.size() >= MAX_CACHE_NUM) {
                    // Sorts by last-modified time, ascending, comparing signs instead of casting
                    // the difference, so index 0 is the oldest file.
                    Collections.sort(fileList, new Comparator<File>() {
                        @Override
                        public int compare(File file, File t1) {
                            long timeDiff = file.lastModified() - t1.lastModified();
                            if (timeDiff < 0) {
                                return -1;
                            } else if (timeDiff == 0) {
                                return 0;
                            }
                            return 1;
                        }
                    });
                    if (fileList.get(0) != null) {
                        fileList.get(0).delete();
                    }
                }
            }
        }
    }

    /**
     * Same pipeline as loadVideoDataSuccess, under tag PARSE_GLOBE_JSON, but without preloading or
     * media clips.
     */
    private void loadGlobalDataSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            if (mPlatFrom != null) {
                mPlatFrom.getReport().report(Report.ReportLevel.w, getClass().getName(), "[data error] global data is empty :" + result);
            }
            return;
        }
        NorvarexAsyncTaskUtil.doAsyncTask(PARSE_GLOBE_JSON, new NorvarexAsyncTaskUtil.IDoAsyncTask<String, VideoData>() {
            @Override
            public VideoData doAsyncTask(String... params) throws Exception {
                if (params == null || params.length == 0) {
                    return null;
                }
                return ParseUtil.onJsonVideoData(params[0]);
            }
        }, new NorvarexAsyncTaskUtil.IAsyncCallback<VideoData>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(VideoData videoData) {
                if (videoData != null) {
                    FlowData flowData = videoData.getFlowData();
                    if (flowData != null) {

                        if (mOsFramework != null) {
                            mOsFramework.addAll(FrameworkUtil.checkFramework(flowData));
                        }
                        List<TimeNode> timeNodes = FrameworkUtil.checkTimeNode(FrameworkUtil.checkNewFlowData(flowData));
                        mTimeTimeNodes.addAll(timeNodes);
                        if (flowData.hasUncompatibleFlows() && NorvarexUIUtil.isScreenOriatationPortrait(getContext()) && mLocationModel.isNeedShowWindow()) {
                            addTipsView();
                        }
                        startTimeLooper(mLocationModel.getCurrentListener(), mLocationModel.getPositiveListener(), mLocationModel.getMediaPlayingListener());
                    }
                }
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onException(Exception e) {

            }
        }, result);
    }

    /**
     * Parsed on the calling thread. Summary entries are appended, and startSummaryAd checks their
     * ranges on each position update.
     */
    private void loadSummaryDataSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            if (mPlatFrom != null) {
                mPlatFrom.getReport().report(Report.ReportLevel.w, getClass().getName(), "[data error] summary data is empty :" + result);
            }
            return;
        }
        Summary summary = ParseUtil.onJsonSummary(result);
        List<SummaryData> summaryData = summary.getData();
        if (summaryData != null) {
            mSummaryDates.addAll(summaryData);
        }
        String track = summary.getTrack();
        StatUtil.onStartHttpWithAdmaster(mContext, track);
        startTimeLooper(mLocationModel.getCurrentListener(), mLocationModel.getPositiveListener(), mLocationModel.getMediaPlayingListener());
    }

    /**
     * 加载mqtt flow数据
     */
    private void loadFlowMqttSuccess(Context mContext, String result) {
        // Shows the flow at once when every needed resource is cached; otherwise the missing
        // resources are downloaded first.
        NorvarexLog.i("===MQTT_MSG_RECEIVE==222=", result);
        if (!TextUtils.isEmpty(result)) {
            FlowData flowData = ParseUtil.onJsonMQTTData(result).getFlowData();
            if (flowData != null) {
                Set<String> osFramework = FrameworkUtil.checkFramework(flowData);
                List<TimeNode> mqttTimeNodes = FrameworkUtil.checkMqttTimeNode(FrameworkUtil.checkNewFlowData(flowData));
                if (FrameworkUtil.isCache(mContext, osFramework, new ArrayList<String>())) {
                    showMqtt(mqttTimeNodes);
                } else {
                    checkMqttFramework(mqttTimeNodes, osFramework);
                }
            }

        }
    }

    /**
     * 加载推送数据
     */
    private void loadPushMqttSuccess(String result) {
        // A new push message replaces every current push. Iterating over a copy of the key set
        // lets deletePush remove entries from mPushViews during the loop.
        if (!TextUtils.isEmpty(result)) {
            for (String pushId : new ArrayList<>(mPushViews.keySet())) {
                deletePush(pushId, true, false);
            }
            List<Pushe> mqttPushTimes = ParseUtil.onJsonPush(result).getMsg();
            Set<String> osFramework = new HashSet<>();
            if (mqttPushTimes != null && mqttPushTimes.size() > 0) {
                for (Pushe timeNode : mqttPushTimes) {
                    String frameworkName = timeNode.getPushType();
                    osFramework.add(frameworkName);
                }
            }
            // The resource names are the push types; any missing ones are downloaded before
            // addPush runs.
            if (FrameworkUtil.isCache(mContext, osFramework, new ArrayList<String>())) {
                addPush(mqttPushTimes);
            } else {
                checkMqttPushFramework(mqttPushTimes, osFramework);
            }
        }
    }

    /**
     * 加载summary flow数据
     */
    private void loadSummaryData(Bundle mBundle) {
        if (mBundle != null) {
            String summaryJson = mBundle.getString("summaryJson");
            if (!TextUtils.isEmpty(summaryJson)) {
                final String mArrowKey = mBundle.getString("summaryUrl");
                // Nodes from an earlier reply for the same query are captured now and replaced in
                // onPostExecute.
                final List<TimeNode> timeNodeList = mSummaryKeyTimeNode.get(mArrowKey);
                NorvarexAsyncTaskUtil.doAsyncTask(PARSE_SUMMARY_JSON, new NorvarexAsyncTaskUtil.IDoAsyncTask<String, VideoData>() {
                    @Override
                    public VideoData doAsyncTask(String... params) throws Exception {
                        if (params == null || params.length == 0) {
                            return null;
                        }
                        return ParseUtil.onJsonVideoData(params[0]);
                    }
                }, new NorvarexAsyncTaskUtil.IAsyncCallback<VideoData>() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onPostExecute(VideoData videoData) {
                        if (videoData != null) {
                            FlowData flowData = videoData.getFlowData();
                            List<TimeNode> timeNodes = FrameworkUtil.checkAdsTimeNode(FrameworkUtil.checkNewFlowData(flowData));
                            // Old nodes for this query are removed from both collections and their
                            // views deleted before the new list takes their place.
                            if (timeNodeList != null) {
                                mSummaryKeyTimeNode.remove(mArrowKey);
                                mSummaryTimeNodes.removeAll(timeNodeList);
                                for (TimeNode timeNode : timeNodeList) {
                                    deleteWhichView(timeNode);
                                }
                            }
                            mSummaryKeyTimeNode.put(mArrowKey, timeNodes);
                            mSummaryTimeNodes.addAll(timeNodes);
                            String track = flowData.getTrack();
                            if (!TextUtils.isEmpty(track)) {
                                StatUtil.onStartHttpWithAdmaster(mContext, track);
                            }
                        }
                    }

                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onException(Exception e) {

                    }
                }, summaryJson);
            }
        }
    }

    /**
     * 检测资源包是否下载完成，如果未曾下载过，则下载一遍
     */
    private void checkFramework(final Set<String> osFramworks) {
        boolean isCache = true;
        final List<String> errorFrameWorks = new ArrayList<>();
        for (String nodetype : osFramworks) {
            // The file name is the part of the resource name before its last underscore.
            String fileName = nodetype.substring(0, nodetype.lastIndexOf("_"));
            NorvarexLog.i("====checkframework====nodetype===" + nodetype);
            NorvarexLog.i("====checkframework====filename===" + fileName);
            boolean isExistFile = NorvarexFileUtil.isExistFile(FileUtil.getCachePath(mContext) + fileName);
            if (!isExistFile) {
                isCache = false;
                // The download URL is found through the version recorded for the file, under the
                // file name, an underscore and that version. Without a URL the file is listed as
                // an error and skipped.
                String mFileVersion = NorvarexPreferenceHelper.getString(mContext, "video++_os_download", fileName, "");
                String frameworUrl = NorvarexPreferenceHelper.getString(mContext, "video++_os_structor", fileName + "_" + mFileVersion, "");
                NorvarexLog.i("=====checkFramework==url===" + frameworUrl);
                if (TextUtils.isEmpty(frameworUrl)) {
                    errorFrameWorks.add(fileName);
                    continue;
                }
                DownFrameworkPresenter downFrameworkPresenter = new DownFrameworkPresenter(mContext, mLocationModel);
                downFrameworkPresenter.setOnSuccessListener(new LoadSuccessListener<String>() {
                    @Override
                    public void loadSuccess(String result) {
                        // Each finished download re-checks the whole set, leaving out error files,
                        // and starts the looper once all are present.
                        if (FrameworkUtil.isCache(mContext, osFramworks, errorFrameWorks)) {
                            startTimeLooper(mLocationModel.getCurrentListener(), mLocationModel.getPositiveListener(), mLocationModel.getMediaPlayingListener());
                        }
                    }
                });
                downFrameworkPresenter.connect(frameworUrl, fileName);
            }
        }
        // When everything was already cached, the looper starts at once. If every missing file
        // lacked a URL, nothing starts it here.
        if (isCache) {
            startTimeLooper(mLocationModel.getCurrentListener(), mLocationModel.getPositiveListener(), mLocationModel.getMediaPlayingListener());
        }
    }

    /**
     * Runs the same check as checkFramework, on whole resource names, and ends in showMqtt instead
     * of the looper.
     */
    private void checkMqttFramework(final List<TimeNode> mqttTimeNodes, final Set<String> osFramworks) {
        boolean isCache = true;
        final List<String> errorFrameWorks = new ArrayList<>();
        for (String fileName : osFramworks) {
            boolean isExistFile = NorvarexFileUtil.isExistFile(FileUtil.getCachePath(mContext) + fileName);
            if (!isExistFile) {
                isCache = false;
                String mFileVersion = NorvarexPreferenceHelper.getString(mContext, "video++_os_download", fileName, "");
                String frameworUrl = NorvarexPreferenceHelper.getString(mContext, "video++_os_structor", fileName + "_" + mFileVersion, "");
                if (TextUtils.isEmpty(frameworUrl)) {
                    errorFrameWorks.add(fileName);
                    continue;
                }
                DownFrameworkPresenter downFrameworkPresenter = new DownFrameworkPresenter(mContext, mLocationModel);
                downFrameworkPresenter.setOnSuccessListener(new LoadSuccessListener<String>() {
                    @Override
                    public void loadSuccess(String result) {
                        if (FrameworkUtil.isCache(mContext, osFramworks, errorFrameWorks)) {
                            showMqtt(mqttTimeNodes);
                        }
                    }
                });
                downFrameworkPresenter.connect(frameworUrl, fileName);
            }
        }
        if (isCache) {
            showMqtt(mqttTimeNodes);
        }
    }

    /**
     * Works like checkMqttFramework, but the version comes from a JSON object stored under
     * struct_json and keyed by file name; JSON that cannot be read leaves an empty version.
     */
    private void checkMqttPushFramework(final List<Pushe> mqttTimeNodes, final Set<String> osFramworks) {
        boolean isCache = true;
        final List<String> errorFrameWorks = new ArrayList<>();
        for (String fileName : osFramworks) {
            boolean isExistFile = NorvarexFileUtil.isExistFile(FileUtil.getCachePath(mContext) + fileName);
            if (!isExistFile) {
                isCache = false;
                String structFileJson = NorvarexPreferenceHelper.getString(mContext, "video++_os_structor", "struct_json", "");
                String frameworUrl = null;
                if (!TextUtils.isEmpty(structFileJson)) {
                    String mStructVersion = "";
                    try {
                        JSONObject jsonObject = new JSONObject(structFileJson);
                        mStructVersion = jsonObject.optString(fileName);
                    } catch (JSONException e) {

                    }
                    frameworUrl = NorvarexPreferenceHelper.getString(mContext, "video++_os_structor", fileName + "_" + mStructVersion, "");
                }
                if (TextUtils.isEmpty(frameworUrl)) {
                    errorFrameWorks.add(fileName);
                    continue;
                }
                DownFrameworkPresenter downFrameworkPresenter = new DownFrameworkPresenter(mContext, mLocationModel);
                downFrameworkPresenter.setOnSuccessListener(new LoadSuccessListener<String>() {
                    @Override
                    public void loadSuccess(String result) {
                        if (FrameworkUtil.isCache(mContext, osFramworks, errorFrameWorks)) {
                            addPush(mqttTimeNodes);
                        }
                    }
                });
                downFrameworkPresenter.connect(frameworUrl, fileName);
            }
        }
        if (isCache) {
            addPush(mqttTimeNodes);
        }
    }

    /**
     * 弹出网页的逻辑
     */
    private void createWebView(final TimeNode timeNode, final ILocationModel model, final String url, final String eventType) {
        if (model == null) {
            return;
        }
        // With in-app links on, the URL opens in a WebViewDialog, and both show and close are
        // reported. Otherwise the host only receives a click callback carrying the URL.
        if (model.isTomyapp()) {
            if (mBuilder != null) {
                mBuilder.dismiss();
                mBuilder = null;
            }
            // The previous dialog is dismissed and dropped first, so only one dialog and its
            // dismiss listener are active.
            mBuilder = WebViewDialog.getInstance(mContext);
            mBuilder.loadUrl(url);
            mBuilder.withDuration(100)
                    .withEffect(Effectstype.Flipv)
                    .show();
            mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    WidgetInfo widgetInfo = WidgetInfoFactory.createWidgetInfo(timeNode, WidgetInfo.WidgetType.INFO, url, mCurNewId);
                    onWidgetClose(model, widgetInfo);
                }
            });
            // Tracked as code 9, the same code sent for other clicks.
            TrackUtil.track(mContext, timeNode, String.valueOf(9), eventType);

            if (timeNode == null) {
                WidgetInfo widgetInfo = WidgetInfoFactory.createWidgetInfo(null, WidgetInfo.WidgetType.INFO, url, mCurNewId);
                onWidgetShow(model, widgetInfo);
            } else {
                WidgetInfo widgetInfo = WidgetInfoFactory.createWidgetInfo(timeNode, WidgetInfo.WidgetType.INFO, url, mCurNewId);
                onWidgetShow(model, widgetInfo);
                if (model.getWidgetClickListener() != null) {
                    NewFlowNode newFlowNode = timeNode.getNode();
                    if (newFlowNode != null) {
                        Tree tree = newFlowNode.getTree();
                        if (tree != null) {
                            String nodename = tree.getNode();
                            NewFlowData newFlowData = timeNode.getOrderFlowData();
                            if (newFlowData != null) {
                                List<NewFlowNode> newFlowNodes = newFlowData.getNodes();
                                if (newFlowNodes != null) {
                                    int size = newFlowNodes.size();
                                    // A single-node GatTip flow also reports a tag click.
                                    if (TextUtils.equals(nodename, "GatTip") && size == 1) {
                                        WidgetInfo widgetInfo1 = WidgetInfoFactory.createWidgetInfo(timeNode, WidgetInfo.WidgetType.TAG, null, mCurNewId);
                                        onWidgetClick(model, widgetInfo1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            WidgetInfo widgetInfo = WidgetInfoFactory.createWidgetInfo(timeNode, WidgetInfo.WidgetType.INFO, url, mCurNewId);
            onWidgetClick(model, widgetInfo);
            TrackUtil.track(mContext, timeNode, String.valueOf(9), eventType);
        }
    }

    /**
     * Follows the clicked slot's output port to the connected node, reports and tracks the click,
     * and shows the target in a new TimeNode that shares the flow data and ssid. The new node is
     * not in mTimeTimeNodes, so the looper never removes it.
     */
    private void skipNode(TimeNode currentTimeNode, final ILocationModel model, String opSlotid, String ptId) {
        String toPort = LocationPresenter.this.getToPortId(currentTimeNode, opSlotid);
        if (!TextUtils.isEmpty(toPort)) {
            NewFlowNode newFlowNode = LocationPresenter.this.getNextPortFlowNode(currentTimeNode, toPort);
            if (newFlowNode != null) {
                WidgetInfo widgetInfo = WidgetInfoFactory.createWidgetInfo(currentTimeNode, WidgetInfo.WidgetType.TAG, null, mCurNewId);
                onWidgetClick(model, widgetInfo);
                TrackUtil.track(mContext, currentTimeNode, String.valueOf(9), null);
                TimeNode tn = new TimeNode();
                tn.setNode(newFlowNode);
                tn.setOrderFlowData(currentTimeNode.getOrderFlowData());
                tn.setSsid(currentTimeNode.getSsid());
                tn.setPcId(currentTimeNode.getNode().getFlowNode().get_id());
                tn.setPtId(ptId);
                addWhichView(tn);
            }
        }
    }

    /**
     * 开启播放位置轮询
     */
    synchronized void startTimeLooper(OnCurrentListener currentListener, OnPositiveListener positiveListener, OnMediaPlayingListener mediaPlayingListener) {
        // Repeated calls reuse one helper, replace its listeners and call start() again.
        if (mVideoPositionHelper == null) {
            mVideoPositionHelper = new VideoPositionHelper();
        }
        mVideoPositionHelper.setCurrentListener(currentListener);
        mVideoPositionHelper.setPositiveListener(positiveListener);
        mVideoPositionHelper.setMediaPlayingListener(mediaPlayingListener);
        mVideoPositionHelper.start();
    }

    /**
     * 停止播放位置轮询
     */
    void cancelTimeLooper() {
        // Pauses polling; the helper is kept for the next startTimeLooper.
        if (mVideoPositionHelper != null) {
            mVideoPositionHelper.cancel();
        }
    }

    /**
     * 销毁播放位置轮询
     */
    void destroyTimeLooper() {
        // Ends the helper for good; called from destroy().
        if (mVideoPositionHelper != null) {
            mVideoPositionHelper.destroy();
        }
    }

    /**
     * Created lazily by startTimeLooper.
     */
    private VideoPositionHelper mVideoPositionHelper;

    /**
     * This and the two helpers after it do nothing without a model or a host listener.
     */
    private void onWidgetClick(ILocationModel model, WidgetInfo mWidgetInfo) {
        if (model != null) {
            IWidgetClickListener listener = model.getWidgetClickListener();
            if (listener != null) {
                listener.onClick(mWidgetInfo);
            }
        }
    }

    protected void onWidgetShow(ILocationModel model, WidgetInfo mWidgetInfo) {
        if (model != null) {
            IWidgetShowListener listener = model.getWidgetShowListener();
            if (listener != null) {
                listener.onShow(mWidgetInfo);
            }
        }
    }

    protected void onWidgetClose(ILocationModel model, WidgetInfo mWidgetInfo) {
        if (model != null) {
            IWidgetCloseListener listener = model.getWidgetCloseListener();
            if (listener != null) {
                listener.onClose(mWidgetInfo);
            }
        }
    }

    /**
     * Marks LotteryTip and EasyShop nodes as shown, so the looper will not add them again; other
     * node types are unchanged.
     */
    protected void setTimeNodePopUpFlag(TimeNode timeNode) {
        if (timeNode != null) {
            NewFlowNode oneNode = timeNode.getNode();
            if (oneNode != null) {
                Tree oneTree = oneNode.getTree();
                if (oneTree != null) {
                    String mNodeTree = oneTree.getNode();
                    if (!TextUtils.isEmpty(mNodeTree)) {
                        switch (mNodeTree) {
                            case "LotteryTip":
                                timeNode.setPopUpFlag(false);
                                break;
                            case "EasyShop":
                                timeNode.setPopUpFlag(false);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    //当前推送的id，用于组件信息回调
    protected String mCurNewId;

    /**
     * Empty hook run after each removal in deleteWhichView.
     */
    protected void checkWhichViewHasFocus() {
    }

    /**
     * Builds widget info from the given ids; the TimeNode argument is not read here.
     */
    protected WidgetInfo createWidgetInfoByNode(String id, String resourcesId, String url, WidgetInfo.WidgetType mWidgetType, TimeNode timeNode) {
        return new WidgetInfo.Builder().setAdId(id).setResourceId(resourcesId).setUrl(url).setWidgetType(mWidgetType).build();
    }


    /**
     * 判断是否是广告,并同时满足广告.frequency.times 要求
     */
    private boolean isAllowTag(TimeNode mCurNode) {
        if (mCurNode != null) {
            // Non-ad nodes always pass, and ads pass when they have no ad object, frequency or
            // times.
            boolean isAds = mCurNode.isAds();
            if (!isAds) {
                return true;
            } else {
                NewFlowData newFlowData = mCurNode.getOrderFlowData();
                if (newFlowData != null) {
                    JSONObject ad = newFlowData.getAd();
                    if (ad == null) {
                        return true;
                    } else {
                        JSONObject frequency = ad.optJSONObject("frequency");
                        if (frequency == null) {
                            return true;
                        } else {
                            String flowId = newFlowData.getAdId();
                            String times = frequency.optString("times");
                            if (TextUtils.isEmpty(times)) {
                                return true;
                            }
                            // Every check increments the stored count for the ad id, even when the
                            // ad ends up hidden. With times 3, counts 1 and 2 pass, 3 passes and
                            // stores the current time if none is stored yet, and 4 and later fail.
                            int mTimes = Integer.valueOf(times);
                            int adsCountStat = PreferenceUtils.getAdsCountStat(mContext, "videoosadscount", flowId);
                            adsCountStat += 1;
                            PreferenceUtils.putAdsCountStat(mContext, "videoosadscount", flowId, adsCountStat);
                            if (adsCountStat <= mTimes) {
                                if (adsCountStat == mTimes) {
                                    long unix = PreferenceUtils.getAdsUnixStat(mContext, "videoosadsunix", flowId);
                                    if (0 == unix) {
                                        PreferenceUtils.putAdsUnixStat(mContext, "videoosadsunix", flowId, UnixUtil.getUnix(mContext));
                                    }
                                    return true;
                                } else {
                                    return true;
                                }
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        // A null node, or an ad without flow data, is not shown.
        return false;
    }

    /**
     * 判断summary是否需要请求网络,同时满足arrow.frequency Times 要求
     *
     * @return true 可以网络请求
     */
    private boolean isArrowQueryHttp(SummaryData summaryData) {
        // Reads the time that isAllowTag stores, under the same key, when an ad reaches its cap.
        if (summaryData != null) {
            String adId = summaryData.getAdId();
            String mArrowKey = summaryData.getQuery();
            long unix = PreferenceUtils.getAdsUnixStat(mContext, "videoosadsunix", adId);
            // With no stored time the cap was never reached, so the request goes ahead.
            if (unix == 0) {
                return true;
            } else {
                long mUnix = UnixUtil.getUnix(mContext);
                // If the cap was reached the same day, this query's nodes and views are dropped
                // and the request is skipped. On a later day the count and time are cleared and
                // the request goes ahead.
                if (TimeUitl.isSameDayOfMillis(unix, mUnix)) {
                    List<TimeNode> mTimeNodes = mSummaryKeyTimeNode.get(mArrowKey);
                    if (mTimeNodes != null) {
                        mSummaryKeyTimeNode.remove(mArrowKey);
                        mSummaryTimeNodes.removeAll(mTimeNodes);
                        for (TimeNode timeNode : mTimeNodes) {
                            deleteWhichView(timeNode);
                        }
                    }
                    return false;
                } else {
                    PreferenceUtils.removeAdsCountStat(mContext, "videoosadscount", adId);
                    PreferenceUtils.removeAdsUnixStat(mContext, "videoosadsunix", adId);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * File names with a retry download in flight, so each missing file is fetched only once at a
     * time.
     */
    private Set<String> mRetryFrameworkUrl = new HashSet<>();

    /**
     * Flow request used when config gives no videoDataUrl; its reply takes the same path as video
     * data.
     */
    private void requestFlowMethod() {
        mFlowDataPresenter = new FlowDataPresenter(mContext, mLocationModel);
        mFlowDataPresenter.connect();
        mFlowDataPresenter.setOnSuccessListener(new LoadSuccessListener<String>() {
            @Override
            public void loadSuccess(String result) {
                if (!isFinish) {
                    loadVideoDataSuccess(result);
                }
            }
        });
    }

    /**
     * Re-arms the node first, so the looper tries again even if no download starts. It skips a
     * file that is already downloading or has no recorded URL.
     */
    private void retryDownFrameWork(final TimeNode timeNode, final String fileName) {
        if (TextUtils.isEmpty(fileName) || timeNode == null) {
            return;
        }
        timeNode.setPopUpFlag(true);
        if (mRetryFrameworkUrl.contains(fileName)) {
            return;
        }
        String mFileVersion = NorvarexPreferenceHelper.getString(mContext, "video++_os_download", fileName, "");
        String frameworUrl = NorvarexPreferenceHelper.getString(mContext, "video++_os_structor", fileName + "_" + mFileVersion, "");
        if (TextUtils.isEmpty(frameworUrl)) {
            return;
        }
        mDownFrameworkPresenter = new RetryDownFrameworkPresenter(mContext, mLocationModel, timeNode);
        mDownFrameworkPresenter.setSuccessListener(new LoadSuccessListener<Object>() {
            @Override
            public void loadSuccess(Object o) {
                if (!isFinish) {
                    try {
                        // The presenter hands back the node it was given, which is re-added with
                        // isReTry true.
                        TimeNode node = (TimeNode) o;
                        mRetryFrameworkUrl.remove(fileName);
                        addWhichView(node, true);
                    } catch (Exception e) {

                    }
                }
            }
        });
        mDownFrameworkPresenter.setOnErrorListener(new LoadErrorListener<String>() {
            @Override
            public void loadError(String t) {
                if (!isFinish) {
                    // On error the in-flight mark is cleared using the value the error carries, so
                    // a later attempt can retry.
                    mRetryFrameworkUrl.remove(t);
                }
            }
        });
        mDownFrameworkPresenter.connect(frameworUrl, fileName);
        // The file counts as in flight from here until success or error removes it.
        mRetryFrameworkUrl.add(fileName);
    }

}
