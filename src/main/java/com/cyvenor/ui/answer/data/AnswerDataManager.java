/*
 * Holds the state of one answer-game session as a process-wide singleton and drives it over two
 * channels: HTTP requests started through the injected TaskStarter, and an MQTT connection whose
 * messages MqttProtocolController decodes into the listener near the end of the class. init must
 * run first, since every request method returns early while the context or task starter is null
 * and the MQTT objects are built there. A typical path is parseData or a create or join request
 * that sets the room id, points the connector at that room and connects; pushed join, fight, topic
 * and battle messages then update the shared roster and flags and reach the UI through the
 * registered callbacks. clearData resets room fields, roster and flags, and quitRoom disconnects
 * and tells the server the player left.
 */
package com.cyvenor.ui.answer.data;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AnswerSwtich;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.router.MGRouter;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.answer.callback.AnswerCallbacks;
import com.cyvenor.ui.answer.activity.AnswerPairingActivity;
import com.cyvenor.ui.answer.activity.AnswerTopicActivity;
import com.cyvenor.ui.answer.controller.MqttConnector;
import com.cyvenor.ui.answer.controller.MqttProtocolController;
import com.cyvenor.ui.answer.entity.AnswerBeginPkRoomEntity;
import com.cyvenor.ui.answer.entity.AnswerCreateRoomEntity;
import com.cyvenor.ui.answer.entity.AnswerGlodEntity;
import com.cyvenor.ui.answer.entity.AnswerJoinRankEntity;
import com.cyvenor.ui.answer.entity.AnswerJoinRoomEntity;
import com.cyvenor.ui.answer.entity.AnswerMainPageEntity;
import com.cyvenor.ui.answer.entity.AnswerPlayerHttpParams;
import com.cyvenor.ui.answer.entity.AnswerQuestionEntity;
import com.cyvenor.ui.answer.entity.AnswerQuitRoomEntity;
import com.cyvenor.ui.answer.entity.AnswerSwtichEntity;
import com.cyvenor.ui.answer.entity.AnswerTopListEntity;
import com.cyvenor.ui.answer.entity.AnswerWelfareRoomEntity;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class AnswerDataManager {
    private static final String TAG = AnswerDataManager.class.getName();
    private TaskStarter mTaskStarter;
    /**
     * Single shared instance created by getInstance; every field below is therefore shared by all
     * screens using the manager, so state left by one room stays until clearData or a later
     * response overwrites it.
     */
    private static AnswerDataManager instance;
    /**
     * Set by init; request methods bail out while it is null, and the join and MQTT handlers test
     * it against AnswerPairingActivity and AnswerTopicActivity to decide which screen to finish,
     * so it must be the current screen for those paths to close anything.
     */
    private Context mContext;
    /**
     * Room the player is in; written by parseData for type 3 and by the create and join responses,
     * cleared by clearData, and read by every room-scoped request, the connector and the share and
     * result URLs.
     */
    private String mRoomId;
    private String roomType;
    /**
     * Room capacity copied from the latest room_info; it keeps its old value when a response has
     * none, because clearData does not reset it.
     */
    private int maxOnlinePlayer;
    /**
     * Gate for beginMatchPk: clearData sets it to true and beginMatchPk sets it to false, so one
     * match request is sent per clearData.
     */
    private boolean beginMatchClicked = false;
    /**
     * Set when a join fails with code 2403 for a room that has already started; onTopic then opens
     * the answer page on the next topic even when the pairing screen is not resumed, and
     * beginMatchPk is skipped while it is set.
     */
    private boolean needJumpToAnswerPage = false;
    /**
     * Passed unchanged to UserListCallback.onUserListChanged whenever addUsers runs; only
     * setSwitchFlag changes it.
     */
    private boolean switchFlag = false;
    private boolean fightStarted = false;
    /**
     * True between a topic message and the next battle-result message or clearData.
     */
    private boolean topicReceived = false;
    /**
     * Set by a battle-result message and cleared by openResultPage, so it stays true only when the
     * result page was not opened from onBattleNews.
     */
    private boolean battleFinished = false;
    private String extraData = null;

    private MqttConnector connector;
    private MqttProtocolController protocolController;
    /**
     * Stored by onTopic only when that topic triggers the jump to the answer page, so the newly
     * opened page can read it through getTopicMsg; clearData drops it.
     */
    private MqttProtocolController.TopicMsg topicMsg;
    int jumperType = 0;// 0 无效类型
    /**
     * Home-page data from parseData types 1 and 2 or from fetchMainPageData; clearData keeps it,
     * and getShareUrl needs its user_info to build a link.
     */
    private AnswerMainPageEntity.MainPageData mainPageData;
    /**
     * Sent with every request through AnswerPlayerHttpParams and appended to the share and result
     * URLs; parseData overwrites it from the launch data.
     */
    private String mEntrance = "tab";
    private int shareScore = 0;

    /**
     * Roster of players in the current room, deduplicated by uid through hasUser; filled from join
     * responses and MQTT join and fight messages, reordered by updateUserInfoScore and emptied by
     * clearData.
     */
    private List<AnswerMainPageEntity.UserInfo> userList = new ArrayList<>();

    /**
     * Screens kept so finishMainPage and finishResultPage can close them later; each setter
     * replaces the previous reference.
     */
    private Activity mainPageActivity;
    private Activity resultPageActivity;

    AnswerCallbacks.SwitchCallback switchCallback;
    private AnswerCallbacks.FightCallback fightCallback;
    private AnswerCallbacks.UserListCallback userListCallback;
    private AnswerCallbacks.QuestionCallback questionCallback;
    private AnswerCallbacks.IntegrationCallback integrationCallback;
    AnswerCallbacks.JumperCallback jumperCallback;

    /**
     * Combo multiplier held for the UI; fight and battle-result messages reset it to 0.
     */
    private int comboDouble;


    public AnswerDataManager() {
        userList.clear();
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static AnswerDataManager getInstance() {
        if (instance == null) {
            instance = new AnswerDataManager();
        }
        return instance;
    }

    /**
     * Stores the context and task starter on every call but builds the connector and protocol
     * controller only once, so later calls keep the connector created with the first context. The
     * connector delivers messages to mqttCallback, which hands them to the protocol controller,
     * whose decoded messages reach protocolListener.
     */
    public void init(Context mContext, TaskStarter taskStarter) {
        this.mContext = mContext;
        this.mTaskStarter = taskStarter;
        LogUtil.i(TAG, " init push:" + connector + " protocol:" + protocolController);

        if (connector == null) {
            connector = new MqttConnector(mContext, mqttCallback);
        }
        if (protocolController == null) {
            protocolController = new MqttProtocolController(protocolListener);
        }
    }

    public TaskStarter getTaskStarter() {
        return mTaskStarter;
    }

    /**
     * Opens the result web page for the current room through the router with room id, jumper type
     * and entrance as query parameters; clearing battleFinished marks the result as shown.
     */
    public void openResultPage() {
        String url = "https://app-web.example/answer/result.html" + "?roomId=" + mRoomId + "&type=" + jumperType + "&entrance=" + getEntrance();
        battleFinished = false;
        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build().open();
    }


    /**
     * Requests switch data with caching on; the response is only logged, and a failure body is
     * passed to handleErrorCode, which toasts only for its listed codes.
     */
    public void fetchSwitchData() {
        LogUtil.i(TAG, "  getSwitchData  ");
        // Every request method starts with these two guards, so nothing is sent before init has
        // supplied a context and a task starter.
        if (mContext == null) {
            LogUtil.i(TAG, "  Context null ");
            return;
        }
        if (getTaskStarter() == null) {
            LogUtil.i(TAG, "  TaskStarter null ");
            return;
        }

        AnswerPlayerHttpParams params = new AnswerPlayerHttpParams(mEntrance);
        getTaskStarter().setCacheEnabled(true).startTask("https://answer-api.example/live/switch", params, new ImgoHttpCallBack<AnswerSwtichEntity>() {
            @Override
            public void previewCache(AnswerSwtichEntity resultData) {
                LogUtil.i(TAG, " getSwitchData previewCache " + resultData);
            }

            @Override
            public void success(AnswerSwtichEntity resultData) {
                LogUtil.i(TAG, " getSwitchData success " + resultData);
            }

            @Override
            public void failed(@Nullable AnswerSwtichEntity resultData, int httpStatus, int errCode, @Nullable String msg, @Nullable Throwable e) {
                super.failed(resultData, httpStatus, errCode, msg, e);
                LogUtil.i(TAG, "getSwitchData  failed " + resultData + " info:" + msg + " httpStatus:" + httpStatus + " code:" + errCode + " e:" + e);
                if (resultData != null) {
                    handleErrorCode(resultData.code, resultData.msg);
                }
            }
        });
    }

    /**
     * Reads launch JSON, records its type field as jumperType and returns it. Types 1 and 2 keep
     * the home-page data; type 3 enters a shared room directly by taking room id, entrance and
     * room type from the data, seeding the roster and connecting MQTT. Example: type 3 with
     * room_info gives jumperType 3, so isFriendType returns true. An empty string returns 0
     * without clearing anything, and a missing type field or a parse exception leaves jumperType
     * at its previous value, which is then returned.
     */
    public int parseData(String data) {
        LogUtil.i(TAG, "  parserData  " + data);
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        // Room state is reset before parsing so a new launch does not inherit the previous room,
        // roster or flags; this also re-arms beginMatchPk.
        clearData();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // A top level that is not a JSON object throws here and is caught below, skipping the
            // whole switch.
            JsonObject obj = parser.parse(data).getAsJsonObject();
            if (obj != null) {
                JsonElement jsonElement = obj.get("type");
                if (jsonElement != null) {
                    // getAsInt throws for a non-numeric type, which the catch absorbs, so
                    // jumperType keeps its previous value.
                    int typeInt = jsonElement.getAsInt();
                    jumperType = typeInt;
                    switch (typeInt) {
                        // Both home-page types share one branch; the entrance is copied from the
                        // payload whenever it parses, even if that field is null.
                        case 1:
                        case 2: {
                            AnswerMainPageEntity.MainPageData entity = gson.fromJson(data, AnswerMainPageEntity.MainPageData.class);
                            if (entity != null) {
                                mEntrance = entity.entrance;
                            }
                            mainPageData = entity;
                        }
                        break;
                        case 3: {
                            // 通过分享直接进入房间
                            AnswerJoinRoomEntity.RoomBean bean = gson.fromJson(data, AnswerJoinRoomEntity.RoomBean.class);

                            // clearData leaves mainPageData alone, so this fetch runs only when no
                            // home data has been loaded yet in this process.
                            if (mainPageData == null) {
                                // 当进入分享页时，不进入引导页，需要缓存引导页数据
                                fetchMainPageData();
                            }

                            if (bean != null && bean.room_info != null) {
                                mRoomId = bean.room_info.room_id;
                                mEntrance = bean.entrance;
                                roomType = bean.room_type;

                                // The room bean is wrapped in a join-room entity so addUsers can
                                // reuse its AnswerJoinRoomEntity branch.
                                AnswerJoinRoomEntity entity = new AnswerJoinRoomEntity();
                                entity.data = bean;
                                addUsers(entity);
                                // 需要连接Mqtt服务器
                                if (connector != null) {
                                    // setRoomId precedes connect here as in every other join path;
                                    // without room_info nothing is connected.
                                    connector.setRoomId(mRoomId);
                                    connector.connect();
                                    LogUtil.i(TAG, "  JUMPER_FRIEND_TYPE  isConnected:" + connector.isConnected() + " mRoomId:" + mRoomId + " entity:" + entity);
                                }
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, so AnswerSwtich receives whatever entrance is current,
        // possibly one left from an earlier launch.
        AnswerSwtich.getInstance().setEntrance(mEntrance);
        LogUtil.i(TAG, "  parserData  mEntrance:" + mEntrance + " mJumperType:" + jumperType + " roomid:" + mRoomId);
        return jumperType;
    }


    /**
     * Loads home-page data with home_page 0 and stores the data part of a successful response in
     * mainPageData; parseData is the only other writer.
     */
    public void fetchMainPageData() {
        LogUtil.i(TAG, "  getMainPageData  ");
        if (mContext == null) {
            LogUtil.i(TAG, "  Context null ");
            return;
        }
        if (getTaskStarter() == null) {
            LogUtil.i(TAG, "  TaskStarter null ");
            return;
        }
        AnswerPlayerHttpParams params = new AnswerPlayerHttpParams(mEntrance);
        params.put("home_page", 0);
        getTaskStarter().setCacheEnabled(true).startTask("https://answer-api.example/answer/home", params, new ImgoHttpCallBack<AnswerMainPageEntity>() {
            @Override
            public void previewCache(AnswerMainPageEntity resultData) {
                LogUtil.i(TAG, "getMainPageData  previewCache " + resultData);
            }

            @Override
            public void success(AnswerMainPageEntity resultData) {
                LogUtil.i(TAG, " getMainPageData success " + resultData);
                if (resultData != null) {
                    mainPageData = resultData.data;
                }
            }

            @Override
            public void failed(@Nullable AnswerMainPageEntity resultData, int httpStatus, int errCode, @Nullable String msg, @Nullable Throwable e) {
                super.failed(resultData, httpStatus, errCode, msg, e);
                LogUtil.i(TAG, " getMainPageData failed " + resultData + " info:" + msg + " httpStatus:" + httpStatus + " code:" + errCode + " e:" + e);
                if (resultData != null) {
                    handleErrorCode(resultData.code, resultData.msg);
                }
            }
        });
    }


    /**
     * Sends a reward action of the given type and reports the outcome to goldCallback with a
     * success flag; on failure the entity may be null, so the callback must accept a null result
     * with false. A failure body is also passed to handleErrorCode.
     */
    public void fetchGoldData(int type, AnswerCallbacks.GoldCallback goldCallback) {
        LogUtil.i(TAG, "  getGlodData  ");
        if (mContext == null) {
            LogUtil.i(TAG, "  Context null ");
            return;
        }
        if (getTaskStarter() == null) {
            LogUtil.i(TAG, "  TaskStarter null ");
            return;
        }
        AnswerPlayerHttpParams params = new AnswerPlayerHttpParams(mEntrance);
        params.put("action_type", type);
        params.put("invite_code", "");
        params.put("life_card_num", 0);

        // The parameters are moved into the request body; create, join and quit requests do the
        // same, while the other fetches pass AnswerPlayerHttpParams directly.
        HttpParams httpParams = new HttpParams();

        httpParams.putParams(params.getParamsMap(), HttpParams.Type.BODY);
        getTaskStarter().setCacheEnabled(true).startTask("https://answer-api.example/reward/action", httpParams, new ImgoHttpCallBack<AnswerGlodEntity>() {
            @Override
            public void previewCache(AnswerGlodEntity resultData) {
                LogUtil.i(TAG, " getGlodData previewCache " + resultData);
            }

            @Override
            public void success(AnswerGlodEntity resultData) {
                LogUtil.i(TAG, " getGlodData success " + resultData);
                if (goldCallback != null) {
                    goldCallback.onGoldResult(resultData, true);
                }
            }

            @Override
            public void failed(@Nullable AnswerGlodEntity resultData, int httpStatus, int errCode, @Nullable String msg, @Nullable Throwable e) {
                super.failed(resultData, httpStatus, errCode, msg, e);
                LogUtil.i(TAG, "getGlodData  failed " + resultData + " info:" + msg + " httpStatus:" + httpStatus + " code:" + errCode + " e:" + e);
                if (goldCallback != null) {
                    goldCallback.onGoldResult(resultData, false);
                }
                if (resultData != null) {
                    handleErrorCode(resultData.code, resultData.msg);
                }
            }
        });
    }

    /**
     * Requests the top list with pn 1, pc 10 and list_type 1; the response is only logged, and a
     * failure body goes to handleErrorCode.
     */
    public void fetchTopList() {
        LogUtil.i(TAG, "  getTopListData  ");
        if (mContext == null) {
            LogUtil.i(TAG, "  Context null ");
            return;
        }
        if (getTaskStarter() == null) {
            LogUtil.i(TAG, "  TaskStarter null ");
            return;
        }

        AnswerPlayerHttpParams params = new AnswerPlayerHttpParams(mEntrance);
        params.put("pn", 1);
        params.put("pc", 10);
        params.put("list_type", 1);

        getTaskStarter().setCacheEnabled(true).startTask("https://answer-api.example/top/list", params, new ImgoHttpCallBack<AnswerTopListEntity>() {
            @Override
            public void previewCache(AnswerTopListEntity resultData) {
                LogUtil.i(TAG, "getTopListData  previewCache " + resultData);
            }

            @Override
            public void success(AnswerTopListEntity resultData) {
                LogUtil.i(TAG, " getTopListData success " + resultData);
            }

            @Override
            public void failed(@Nullable AnswerTopListEntity resultData, int httpStatus, int errCode, @Nullable String msg, @Nullable Throwable e) {
                super.failed(resultData, httpStatus, errCode, msg, e);
                LogUtil.i(TAG, " getTopListData failed " + resultData + " info:" + msg + " httpStatus:" + httpStatus + " code:" + errCode + " e:" + e);
                if (resultData != null) {
                    handleErrorCode(resultData.code, resultData.msg);
                }
            }
        });
    }

    /**
     * Posts the answer for the given index with the chosen option and sign for the current room.
     * The callback receives the response on both success and failure, so on failure it may be
     * handed null.
     */
    public void fetchQuestion(int index, String select, String sign, AnswerCallbacks.QuestionResultCallback callback) {
        LogUtil.i(TAG, "  getQuestionData  " + mRoomId);
        if (mContext == null) {
            LogUtil.i(TAG, "  Context null ");
            return;
        }
        if (getTaskStarter() == null) {
            LogUtil.i(TAG, "  TaskStarter null ");
            return;
        }
        AnswerPlayerHttpParams params = new AnswerPlayerHttpParams(mEntrance);
        params.put("room_id", mRoomId);
        params.put("index", index);
        params.put("option", select);
        params.put("sign", sign);

        getTaskStarter().setCacheEnabled(true).startTask("https://answer-api.example/answer/question", params, new ImgoHttpCallBack<AnswerQuestionEntity>() {
            @Override
            public void previewCache(AnswerQuestionEntity resultData) {
                LogUtil.i(TAG, " question previewCache " + resultData);
            }

            @Override
            public void success(AnswerQuestionEntity resultData) {
                LogUtil.i(TAG, " question success " + resultData);
                if (callback != null) {
                    callback.onQuestionResult(resultData);
                }

            }

            @Override
            public void failed(@Nullable AnswerQuestionEntity resultData, int httpStatus, int errCode, @Nullable String msg, @Nullable Throwable e) {
                super.failed(resultData, httpStatus, errCode, msg, e);
                if (callback != null) {
                    callback.onQuestionResult(resultData);
                }
                LogUtil.i(TAG, " question failed " + resultData + " info:" + msg + " httpStatus:" + httpStatus + " code:" + errCode + " e:" + e);
                if (resultData != null) {
                    handleErrorCode(resultData.code, resultData.msg);
                }
            }
        });
    }


    /**
     * Caching is off for this request, so only the live response sets the room id, the room size
     * and connects.
     */
    public void createPkRoom() {
        LogUtil.i(TAG, "  createPlayerPKRoom ");
        if (mContext == null) {
            LogUtil.i(TAG, "  Context null ");
            return;
        }
        if (getTaskStarter() == null) {
            LogUtil.i(TAG, "  TaskStarter null ");
            return;
        }
        AnswerPlayerHttpParams params = new AnswerPlayerHttpParams(mEntrance);
        HttpParams httpParams = new HttpParams();

        httpParams.putParams(params.getParamsMap(), HttpParams.Type.BODY);
        // Unlike the other requests, this one runs on a task from newTask() with caching disabled.
        getTaskStarter().newTask().setCacheEnabled(false).startTask("https://answer-api.example/room/pk/create", httpParams, new ImgoHttpCallBack<AnswerCreateRoomEntity>() {
            @Override
            public void previewCache(AnswerCreateRoomEntity resultData) {
                // Mirrors success: adopt the new room id, point the connector at it and connect;
                // connect is still called when the response has no room_info, and the connector
                // then keeps the room id it had.
                if (connector != null) {
                    LogUtil.i(TAG, "  createPlayerPKRoom 11 isConnected: " + connector.isConnected() + "  resultData " + resultData);
                    if (resultData != null && resultData.data != null && resultData.data.room_info != null) {
                        mRoomId = resultData.data.room_info.room_id;
                        connector.setRoomId(mRoomId);
                        // The live response in success() also updates maxOnlinePlayer.
                        maxOnlinePlayer = resultData.data.room_info.max_online_player;
                    }

                    connector.connect();
                    LogUtil.i(TAG, "  createRoom isConnected: " + connector.isConnected());
                }
            }

            @Override
            public void success(AnswerCreateRoomEntity resultData) {
                if (connector != null) {
                    LogUtil.i(TAG, "  createPlayerPKRoom 11 isConnected: " + connector.isConnected() + " resultData:" + resultData);
                    if (resultData != null && resultData.data != null && resultData.data.room_info != null) {
                        mRoomId = resultData.data.room_info.room_id;
                        connector.setRoomId(mRoomId);
                        maxOnlinePlayer = resultData.data.room_info.max_online_player;
                    }
                    // Runs whether or not room_info was present, so the connector may reuse the
                    // room id set by an earlier path.
                    connector.connect();
                    LogUtil.i(TAG, "  createPlayerPKRoom  isConnected:" + connector.isConnected());
                }
            }

            @Override
            public void failed(@Nullable AnswerCreateRoomEntity resultData, int httpStatus, int errCode, @Nullable String msg, @Nullable Throwable e) {
                super.failed(resultData, httpStatus, errCode, msg, e);
                LogUtil.i(TAG, "createPlayerPKRoom  failed " + resultData + " info:" + msg + " httpStatus:" + httpStatus + " code:" + errCode + " e:" + e);
                if (resultData != null) {
                    handleErrorCode(resultData.code, resultData.msg);
                }
            }
        });
    }

    /**
     * Joins the PK room in mRoomId, which parseData or createPkRoom must have set. On success it
     * adopts the room's id and size, adds its players and connects only when not already
     * connected, so a connection opened by parseData for the same room is reused.
     */
    public void joinPkRoom() {
        LogUtil.i(TAG, "  joinPkRoom mRoomType:" + roomType);
        if (mContext == null) {
            LogUtil.i(TAG, "  Context null ");
            return;
        }
        if (getTaskStarter() == null) {
            LogUtil.i(TAG, "  TaskStarter null ");
            return;
        }

        AnswerPlayerHttpParams params = new AnswerPlayerHttpParams(mEntrance);
        params.put("room_id", mRoomId);

        HttpParams httpParams = new HttpParams();
        httpParams.putParams(params.getParamsMap(), HttpParams.Type.BODY);

        getTaskStarter().setCacheEnabled(true).startTask("https://answer-api.example/room/join/pk", httpParams, new ImgoHttpCallBack<AnswerJoinRoomEntity>() {
            @Override
            public void previewCache(AnswerJoinRoomEntity resultData) {
                LogUtil.i(TAG, "joinPkRoom  previewCache " + resultData);
            }

            @Override
            public void success(AnswerJoinRoomEntity resultData) {
                LogUtil.i(TAG, "joinPkRoom  success " + resultData);
                if (resultData != null && resultData.data != null && resultData.data.room_info != null) {
                    maxOnlinePlayer = resultData.data.room_info.max_online_player;
                    mRoomId = resultData.data.room_info.room_id;
                    addUsers(resultData);
                }
                // The isConnected check avoids a second connect when the type 3 path in parseData
                // has already connected; it runs even when room_info is missing.
                if (connector != null && !connector.isConnected()) {
                    connector.setRoomId(mRoomId);
                    connector.connect();
                    LogUtil.i(TAG, " joinPkRoom 1 mRoomId " + mRoomId + " isConnected:" + connector.isConnected());
                }
            }

            @Override
            public void failed(@Nullable AnswerJoinRoomEntity resultData, int httpStatus, int errCode, @Nullable String msg, @Nullable Throwable e) {
                super.failed(resultData, httpStatus, errCode, msg, e);
                LogUtil.i(TAG, " joinPkRoom failed " + resultData + " info:" + msg + " httpStatus:" + httpStatus + " code:" + errCode + " e:" + e);
                // Body code 2403 for a room whose started flag is set is treated as a join: adopt
                // the room, seed the roster, connect, and set needJumpToAnswerPage so the next
                // topic opens the answer page. Any other failure leaves room state untouched.
                if (resultData != null && resultData.data != null
                        && resultData.code == 2403 && resultData.data.room_info != null && resultData.data.room_info.started) {
                    maxOnlinePlayer = resultData.data.room_info.max_online_player;
                    mRoomId = resultData.data.room_info.room_id;
                    addUsers(resultData);
                    if (connector != null && !connector.isConnected()) {
                        connector.setRoomId(mRoomId);
                        connector.connect();
                        LogUtil.i(TAG, " joinPkRoom 1 mRoomId " + mRoomId + " isConnected:" + connector.isConnected());
                    }
                    needJumpToAnswerPage = true;
                    handleErrorCode(resultData.code, resultData.msg);

                }
                // Uses the transport-level errCode and msg, separate from the body code checked
                // above, so two toasts can appear for the same failure.
                if (errCode == 2403) {
                    ToastUtil.showToastLong("" + msg);
                }
            }
        });
    }

    /**
     * MQTT is closed first, before the context and task starter guards, so the connection is
     * dropped even when the quit request cannot be sent. The server is then told with the current
     * room id; mRoomId and the roster are left for clearData to reset.
     */
    public void quitRoom() {
        LogUtil.i(TAG, "  quitRoom ");

        if (connector != null) {
            connector.reconnect = false;
            connector.disconnect();
        }
        if (mContext == null) {
            LogUtil.i(TAG, "  Context null ");
            return;
        }
        if (getTaskStarter() == null) {
            LogUtil.i(TAG, "  TaskStarter null ");
            return;
        }

        AnswerPlayerHttpParams params = new AnswerPlayerHttpParams(mEntrance);
        params.put("room_id", mRoomId);

        HttpParams httpParams = new HttpParams();
        httpParams.putParams(params.getParamsMap(), HttpParams.Type.BODY);

        LogUtil.i(TAG, "  quitRoom  111 ");
        getTaskStarter().setCacheEnabled(true).startTask("https://answer-api.example/room/quit", httpParams, new ImgoHttpCallBack<AnswerQuitRoomEntity>() {
            @Override
            public void previewCache(AnswerQuitRoomEntity resultData) {
                LogUtil.i(TAG, "quitRoom  previewCache " + resultData);
            }

            @Override
            public void success(AnswerQuitRoomEntity resultData) {
                LogUtil.i(TAG, "quitRoom  success " + resultData);
            }

            @Override
            public void failed(@Nullable AnswerQuitRoomEntity resultData, int httpStatus, int errCode, @Nullable String msg, @Nullable Throwable e) {
                super.failed(resultData, httpStatus, errCode, msg, e);
                LogUtil.i(TAG, " quitRoom failed " + resultData + " info:" + msg + " httpStatus:" + httpStatus + " code:" + errCode + " e:" + e);
                if (resultData != null) {
                    handleErrorCode(resultData.code, resultData.msg);
                }
            }
        });
    }

    /**
     * Resets per-room state for a new session and arms beginMatchPk by setting beginMatchClicked
     * to true. maxOnlinePlayer, mainPageData, mEntrance, jumperType, comboDouble, battleFinished
     * and switchFlag are kept, and the MQTT connection is not touched.
     */
    public void clearData() {
        userList.clear();
        topicMsg = null;
        needJumpToAnswerPage = false;
        mRoomId = null;
        roomType = null;
        fightStarted = false;
        topicReceived = false;
        beginMatchClicked = true;
    }

    /**
     * Requests a welfare room and, on a usable response, stores its size and id, connects MQTT to
     * it without an isConnected check and adds its players. Body codes 2406 and 2601 close the
     * pairing screen with the server message, but only when mContext is that screen; otherwise the
     * response falls through to the join branch.
     */
    public void joinWelfareRoom() {
        LogUtil.i(TAG, "  joinWelfareRoom  mEntrance:" + mEntrance);
        if (mContext == null) {
            LogUtil.i(TAG, "  Context null ");
            return;
        }

        if (getTaskStarter() == null) {
            LogUtil.i(TAG, "  TaskStarter null ");
            return;
        }
        AnswerPlayerHttpParams params = new AnswerPlayerHttpParams(mEntrance);
        HttpParams httpParams = new HttpParams();
        httpParams.putParams(params.getParamsMap(), HttpParams.Type.BODY);

        getTaskStarter().setCacheEnabled(true).startTask("https://answer-api.example/room/join/welfare", httpParams, new ImgoHttpCallBack<AnswerWelfareRoomEntity>() {
            @Override
            public void previewCache(AnswerWelfareRoomEntity resultData) {
                LogUtil.i(TAG, "joinWelfareRoom  previewCache " + resultData);
            }

            @Override
            public void success(AnswerWelfareRoomEntity resultData) {
                LogUtil.i(TAG, " joinWelfareRoom success " + resultData);
                if (resultData != null && resultData.code == 2406 && mContext instanceof AnswerPairingActivity) {
                    ToastUtil.showToastLong("" + resultData.msg);
                    ((AnswerPairingActivity) mContext).finish();
                } else if (resultData != null && resultData.code == 2601 && mContext instanceof AnswerPairingActivity) {
                    ToastUtil.showToastLong("" + resultData.msg);
                    ((AnswerPairingActivity) mContext).finish();
                } else {
                    // Without room_info the previous mRoomId is kept and still used for the
                    // connect below.
                    if (resultData != null && resultData.data != null && resultData.data.room_info != null) {
                        maxOnlinePlayer = resultData.data.room_info.max_online_player;
                        mRoomId = resultData.data.room_info.room_id;
                    }
                    if (connector != null) {
                        connector.setRoomId(mRoomId);
                        connector.connect();
                        LogUtil.i(TAG, "  joinWelfareRoom  isConnected:" + connector.isConnected() + " mRoomId:" + mRoomId);
                    }
                    addUsers(resultData);
                }
            }

            @Override
            public void failed(@Nullable AnswerWelfareRoomEntity resultData, int httpStatus, int errCode, @Nullable String msg, @Nullable Throwable e) {
                super.failed(resultData, httpStatus, errCode, msg, e);
                LogUtil.i(TAG, "joinWelfareRoom  failed " + resultData + " info:" + msg + " httpStatus:" + httpStatus + " code:" + errCode + " e:" + e);
                if (resultData != null) {
                    handleErrorCode(resultData.code, resultData.msg);
                }
                // These checks read the transport errCode rather than the body code, after
                // handleErrorCode has already toasted any listed body code.
                if (errCode == 2406 && mContext instanceof AnswerPairingActivity) {
                    ToastUtil.showToastLong("" + msg);
                    ((AnswerPairingActivity) mContext).finish();
                } else if (errCode == 2601 && mContext instanceof AnswerPairingActivity) {
                    ToastUtil.showToastLong("" + msg);
                    ((AnswerPairingActivity) mContext).finish();
                } else if (resultData != null && resultData.data != null
                        && resultData.code == 2403 && resultData.data.room_info != null && resultData.data.room_info.started) {
                    maxOnlinePlayer = resultData.data.room_info.max_online_player;
                    mRoomId = resultData.data.room_info.room_id;
                    addUsers(resultData);

                    if (connector != null && !connector.isConnected()) {
                        connector.setRoomId(mRoomId);
                        connector.connect();
                    }

                    needJumpToAnswerPage = true;
                }
            }
        });
    }

    /**
     * Same flow as joinWelfareRoom against the topic-room endpoint, parsed into the same welfare
     * entity so addUsers uses the same branch. Its failure handler checks errCode 2406 but not
     * 2601 before the started-room handling.
     */
    public void joinTopicRoom() {
        LogUtil.i(TAG, "  joinTopicRoom  mEntrance:" + mEntrance);
        if (mContext == null) {
            LogUtil.i(TAG, "  Context null ");
            return;
        }

        if (getTaskStarter() == null) {
            LogUtil.i(TAG, "  TaskStarter null ");
            return;
        }
        AnswerPlayerHttpParams params = new AnswerPlayerHttpParams(mEntrance);
        HttpParams httpParams = new HttpParams();
        httpParams.putParams(params.getParamsMap(), HttpParams.Type.BODY);

        getTaskStarter().setCacheEnabled(true).startTask("https://answer-api.example/room/join/topic", httpParams, new ImgoHttpCallBack<AnswerWelfareRoomEntity>() {
            @Override
            public void previewCache(AnswerWelfareRoomEntity resultData) {
                LogUtil.i(TAG, "joinTopicRoom  previewCache " + resultData);
            }

            @Override
            public void success(AnswerWelfareRoomEntity resultData) {
                LogUtil.i(TAG, " joinTopicRoom success " + resultData);
                if (resultData != null && resultData.code == 2406 && mContext instanceof AnswerPairingActivity) {
                    ToastUtil.showToastLong("" + resultData.msg);
                    ((AnswerPairingActivity) mContext).finish();
                } else if (resultData != null && resultData.code == 2601 && mContext instanceof AnswerPairingActivity) {
                    ToastUtil.showToastLong("" + resultData.msg);
                    ((AnswerPairingActivity) mContext).finish();
                } else {
                    if (resultData != null && resultData.data != null && resultData.data.room_info != null) {
                        maxOnlinePlayer = resultData.data.room_info.max_online_player;
                        mRoomId = resultData.data.room_info.room_id;
                    }
                    if (connector != null) {
                        connector.setRoomId(mRoomId);
                        connector.connect();
                    }
                    addUsers(resultData);
                    LogUtil.i(TAG, "  joinTopicRoom  isConnected:" + connector.isConnected() + " mRoomId:" + mRoomId);
                }
            }

            @Override
            public void failed(@Nullable AnswerWelfareRoomEntity resultData, int httpStatus, int errCode, @Nullable String msg, @Nullable Throwable e) {
                super.failed(resultData, httpStatus, errCode, msg, e);
                LogUtil.i(TAG, "joinTopicRoom  failed " + resultData + " info:" + msg + " httpStatus:" + httpStatus + " code:" + errCode + " e:" + e);
                if (resultData != null) {
                    handleErrorCode(resultData.code, resultData.msg);
                }
                if (errCode == 2406 && mContext instanceof AnswerPairingActivity) {
                    ToastUtil.showToastLong("" + msg);
                    ((AnswerPairingActivity) mContext).finish();
                } else if (resultData != null && resultData.data != null
                        && resultData.code == 2403 && resultData.data.room_info != null && resultData.data.room_info.started) {
                    maxOnlinePlayer = resultData.data.room_info.max_online_player;
                    mRoomId = resultData.data.room_info.room_id;
                    addUsers(resultData);

                    if (connector != null && !connector.isConnected()) {
                        connector.setRoomId(mRoomId);
                        connector.connect();
                    }
                    needJumpToAnswerPage = true;
                }
            }
        });
    }

    /**
     * Starts matchmaking for the current room at most once per clearData: it returns early unless
     * beginMatchClicked is true, and while needJumpToAnswerPage is set. Example: clearData then
     * two calls send one request, because the first call sets the flag to false. The response is
     * only logged.
     */
    public void beginMatchPk() {
        LogUtil.i(TAG, "  beginMatchPk isClickBeginMatch:" + beginMatchClicked);
        if (mContext == null) {
            LogUtil.i(TAG, "  Context null ");
            return;
        }

        if (getTaskStarter() == null) {
            LogUtil.i(TAG, "  TaskStarter null ");
            return;
        }

        if (!beginMatchClicked || needJumpToAnswerPage) {
            return;
        }
        // Cleared before the request goes out, so a failed request does not re-arm matching; only
        // clearData does.
        beginMatchClicked = false;
        AnswerPlayerHttpParams httpParams = new AnswerPlayerHttpParams(mEntrance);
        httpParams.put("room_id", mRoomId);

        getTaskStarter().setCacheEnabled(true).startTask("https://answer-api.example/match/begin", httpParams, new ImgoHttpCallBack<AnswerBeginPkRoomEntity>() {
            @Override
            public void previewCache(AnswerBeginPkRoomEntity resultData) {
                LogUtil.i(TAG, " beginMatchPk previewCache " + resultData);
            }

            @Override
            public void success(AnswerBeginPkRoomEntity resultData) {
                LogUtil.i(TAG, " beginMatchPk success " + resultData);
            }

            @Override
            public void failed(@Nullable AnswerBeginPkRoomEntity resultData, int httpStatus, int errCode, @Nullable String msg, @Nullable Throwable e) {
                super.failed(resultData, httpStatus, errCode, msg, e);
                LogUtil.i(TAG, "beginMatchPk  failed " + resultData + " info:" + msg + " httpStatus:" + httpStatus + " code:" + errCode + " e:" + e);
                if (resultData != null) {
                    handleErrorCode(resultData.code, resultData.msg);
                }
            }
        });
    }

    /**
     * Rank-room variant of the join flow with its own response entity; success closes the pairing
     * screen only for body code 2406, and failure repeats the errCode 2406 check and the
     * started-room handling.
     */
    public void joinRankRoom() {
        LogUtil.i(TAG, "  joinRankRoom  mEntrance:" + mEntrance);
        if (mContext == null) {
            LogUtil.i(TAG, "  Context null ");
            return;
        }

        if (getTaskStarter() == null) {
            LogUtil.i(TAG, "  TaskStarter null ");
            return;
        }

        AnswerPlayerHttpParams params = new AnswerPlayerHttpParams(mEntrance);
        HttpParams httpParams = new HttpParams();
        httpParams.putParams(params.getParamsMap(), HttpParams.Type.BODY);


        getTaskStarter().setCacheEnabled(true).startTask("https://answer-api.example/room/join/rank", httpParams, new ImgoHttpCallBack<AnswerJoinRankEntity>() {
            @Override
            public void previewCache(AnswerJoinRankEntity resultData) {
                LogUtil.i(TAG, "joinRankRoom  previewCache " + resultData);
            }

            @Override
            public void success(AnswerJoinRankEntity resultData) {
                LogUtil.i(TAG, " joinRankRoom success mRoomId " + mRoomId + " resultData:" + resultData);
                if (resultData != null && resultData.code == 2406 && mContext instanceof AnswerPairingActivity) {
                    ToastUtil.showToastLong("" + resultData.msg);
                    ((AnswerPairingActivity) mContext).finish();
                } else {
                    if (resultData != null && resultData.data != null && resultData.data.room_info != null) {
                        maxOnlinePlayer = resultData.data.room_info.max_online_player;
                        mRoomId = resultData.data.room_info.room_id;
                    }
                    if (connector != null) {
                        connector.setRoomId(mRoomId);
                        LogUtil.i(TAG, "  joinRankRoom  isConnected:" + connector.isConnected() + " mRoomId:" + mRoomId);
                        connector.connect();
                        LogUtil.i(TAG, "  joinRankRoom  isConnected:" + connector.isConnected());
                    }
                    addUsers(resultData);
                }
            }

            @Override
            public void failed(@Nullable AnswerJoinRankEntity resultData, int httpStatus, int errCode, @Nullable String msg, @Nullable Throwable e) {
                super.failed(resultData, httpStatus, errCode, msg, e);
                LogUtil.i(TAG, "joinRankRoom  failed " + resultData + " info:" + msg + " httpStatus:" + httpStatus + " code:" + errCode + " e:" + e);
                if (resultData != null) {
                    handleErrorCode(resultData.code, resultData.msg);
                }
                if (errCode == 2406 && mContext instanceof AnswerPairingActivity) {
                    ToastUtil.showToastLong("" + msg);
                    ((AnswerPairingActivity) mContext).finish();
                } else if (resultData != null && resultData.data != null
                        && resultData.code == 2403 && resultData.data.room_info != null && resultData.data.room_info.started) {
                    maxOnlinePlayer = resultData.data.room_info.max_online_player;
                    mRoomId = resultData.data.room_info.room_id;
                    addUsers(resultData);
                    if (connector != null && !connector.isConnected()) {
                        connector.setRoomId(mRoomId);
                        connector.connect();
                    }
                    needJumpToAnswerPage = true;
                }
            }
        });
    }

    /**
     * Converts any supported payload into UserInfo entries and appends those whose uid is not yet
     * listed. The branches are separate instanceof checks, so an unknown type adds nothing, and
     * only the home-page branch copies score. Whenever o is non-null the UserListCallback is told
     * with switchFlag, even if no player was added; a null payload skips the callback as well.
     */
    private void addUsers(Object o) {
        if (o != null) {
            if (o instanceof AnswerMainPageEntity.MainPageData) {
                LogUtil.i(TAG, "AnswerMainPageEntity obj:" + o);
                AnswerMainPageEntity.MainPageData entity = (AnswerMainPageEntity.MainPageData) o;
                if (entity.user_info != null) {
                    AnswerMainPageEntity.UserInfo info = new AnswerMainPageEntity.UserInfo();
                    info.uid = entity.user_info.uid;
                    info.avatar = entity.user_info.avatar;
                    info.nickname = entity.user_info.nickname;
                    info.level = entity.user_info.level;
                    info.score = entity.user_info.score;
                    if (!hasUser(info)) {
                        userList.add(info);
                    }
                }

            }

            // Welfare, rank and join-room entities carry the same room_info.user_list of
            // AnswerJoinRankEntity.User, so these three blocks map identical fields; a null or
            // empty list adds nothing and null entries are skipped.
            if (o instanceof AnswerWelfareRoomEntity) {
                AnswerWelfareRoomEntity entity = (AnswerWelfareRoomEntity) o;
                if (entity.data != null && entity.data.room_info != null && entity.data.room_info.user_list != null && !entity.data.room_info.user_list.isEmpty()) {
                    LogUtil.i(TAG, "AnswerWelfareRoomEntity s " + entity.data.room_info.user_list.size());
                    AnswerMainPageEntity.UserInfo info;
                    for (int i = 0; i < entity.data.room_info.user_list.size(); i++) {
                        info = new AnswerMainPageEntity.UserInfo();
                        AnswerJoinRankEntity.User user = entity.data.room_info.user_list.get(i);
                        LogUtil.i(TAG, "AnswerWelfareRoomEntity user:" + user);
                        if (user != null) {
                            info.uid = user.uid;
                            info.avatar = user.avatar;
                            info.nickname = user.nickname;
                            info.level = user.level;
                            if (!hasUser(info)) {
                                userList.add(info);
                            }
                        }
                    }
                }
            }

            if (o instanceof AnswerJoinRankEntity) {
                AnswerJoinRankEntity entity = (AnswerJoinRankEntity) o;
                if (entity.data != null && entity.data.room_info != null && entity.data.room_info.user_list != null && !entity.data.room_info.user_list.isEmpty()) {
                    LogUtil.i(TAG, "AnswerJoinRankEntity s " + entity.data.room_info.user_list.size());
                    AnswerMainPageEntity.UserInfo info;
                    for (int i = 0; i < entity.data.room_info.user_list.size(); i++) {
                        info = new AnswerMainPageEntity.UserInfo();
                        AnswerJoinRankEntity.User user = entity.data.room_info.user_list.get(i);
                        LogUtil.i(TAG, "AnswerJoinRankEntity user:" + user);
                        if (user != null) {
                            info.uid = user.uid;
                            info.avatar = user.avatar;
                            info.nickname = user.nickname;
                            info.level = user.level;
                            if (!hasUser(info)) {
                                userList.add(info);
                            }
                        }
                    }
                }
            }

            if (o instanceof AnswerJoinRoomEntity) {
                AnswerJoinRoomEntity entity = (AnswerJoinRoomEntity) o;
                if (entity.data != null && entity.data.room_info != null && entity.data.room_info.user_list != null && !entity.data.room_info.user_list.isEmpty()) {
                    LogUtil.i(TAG, "AnswerJoinRoomEntity s " + entity.data.room_info.user_list.size());
                    AnswerMainPageEntity.UserInfo info;
                    for (int i = 0; i < entity.data.room_info.user_list.size(); i++) {
                        info = new AnswerMainPageEntity.UserInfo();
                        AnswerJoinRankEntity.User user = entity.data.room_info.user_list.get(i);
                        LogUtil.i(TAG, "AnswerJoinRoomEntity user:" + user);
                        if (user != null) {
                            info.uid = user.uid;
                            info.avatar = user.avatar;
                            info.nickname = user.nickname;
                            info.level = user.level;
                            if (!hasUser(info)) {
                                userList.add(info);
                            }
                        }
                    }
                }
            }

            // MQTT join messages map a to avatar and n to nickname; level and uid carry over
            // directly.
            if (o instanceof MqttProtocolController.JoinRoom) {
                LogUtil.i(TAG, "JoinRoom s " + o);
                MqttProtocolController.JoinRoom entity = (MqttProtocolController.JoinRoom) o;
                AnswerMainPageEntity.UserInfo info = new AnswerMainPageEntity.UserInfo();
                info.uid = entity.uid;
                info.avatar = entity.a;
                info.nickname = entity.n;
                info.level = entity.level;
                if (!hasUser(info)) {
                    userList.add(info);
                }
            }

            if (userListCallback != null) {
                userListCallback.onUserListChanged(switchFlag);
            }
        }


    }

    public void setQuestionCallback(AnswerCallbacks.QuestionCallback questionCallback) {
        this.questionCallback = questionCallback;
    }

    /**
     * Logs each entry and returns the roster list itself rather than a copy, so callers see later
     * additions, removals and reordering, and any change they make alters the manager's roster.
     */
    public List<AnswerMainPageEntity.UserInfo> getUserInfoList() {
        for (int i = 0; i < userList.size(); i++) {
            LogUtil.i(TAG, "getUserInfoList i:" + i + " " + userList.get(i));
        }
        return userList;
    }

    /**
     * Compares uids with TextUtils.equals, which treats two nulls as equal, so once a player
     * without a uid is listed every later uid-less entry counts as present.
     */
    public boolean hasUser(AnswerMainPageEntity.UserInfo data) {
        if (userList.size() == 0) {
            return false;
        }
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i) != null && TextUtils.equals(data.uid, userList.get(i).uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Raises the matching player's answer_sum_score to the pushed sum_score, never lowering it,
     * then re-sorts the roster from high to low score when it holds more than two players.
     * Example: scores 10, 30, 20 with the first raised to 40 give the order 40, 30, 20; with two
     * players only the score changes and their order stays.
     */
    public void updateUserInfoScore(MqttProtocolController.InitegrationRoom data) {
        int size = userList.size();
        LogUtil.i(TAG, "updateUserInfoScore data:" + data);
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(userList.get(i).uid, data.uid)) {
                if (data.sum_score > userList.get(i).answer_sum_score) {
                    userList.get(i).answer_sum_score = data.sum_score;
                }
            }
        }

        if (size > 2) {
            // Arrays.sort on objects is stable, so players with equal scores keep their relative
            // order when the list is rebuilt.
            AnswerMainPageEntity.UserInfo[] infos = userList.toArray(new AnswerMainPageEntity.UserInfo[userList.size()]);
            Arrays.sort(infos, new ScoreComparator());
            userList.clear();
            for (int i = 0; i < infos.length; i++) {
                userList.add(infos[i]);
            }
        }
    }

    /**
     * Orders UserInfo by answer_sum_score from high to low: for 30 against 10 the difference 20 is
     * positive and -1 puts 30 first; equal scores return 0. It is a raw comparator, so a
     * non-UserInfo element throws ClassCastException.
     */
    static class ScoreComparator implements Serializable, Comparator {
        private static final long serialVersionUID = 1400589959359173537L;

        @Override
        public int compare(Object arg0, Object arg1) {
            Integer return1 = ((AnswerMainPageEntity.UserInfo) arg0).answer_sum_score;
            Integer return2 = ((AnswerMainPageEntity.UserInfo) arg1).answer_sum_score;

            int number = return1 - return2;

            if (number > 0) {
                return -1;
            } else if (number < 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the topic that triggered the last jump, or null before any jump or after clearData.
     */
    public MqttProtocolController.TopicMsg getTopicMsg() {
        return topicMsg;
    }

    // Mqtt call back message listener
    private MqttCallback mqttCallback = new MqttCallback() {

        // Toasts the lost-connection text and asks the connector to connect again.
        @Override
        public void connectionLost(Throwable throwable) {
            LogUtil.i(TAG, "1 connectionLost " + throwable);
            ToastUtil.showToastLong(R.string.answer_mqtt_connect_lost_txt);
            if (connector != null) {
                connector.connect();
            }
        }

        // Hands each message with a non-empty topic name to the protocol controller, which decodes
        // it and calls the matching protocolListener method; messages are dropped until init has
        // built the controller.
        @Override
        public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
            LogUtil.i(TAG, "1 messageArrived " + s + " mqttMessage:" + mqttMessage);

            if (!TextUtils.isEmpty(s) && protocolController != null) {
                protocolController.handlerMsg(mqttMessage);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            LogUtil.i(TAG, "1 deliveryComplete " + iMqttDeliveryToken);
        }
    };

    /**
     * Receives decoded room messages. Roster changes and most UI callbacks are posted to the main
     * thread, while flag updates and the bodies of onQuitRoomNotify, onBattleNews and onTopic run
     * directly on the thread that delivered the message.
     */
    private MqttProtocolController.MessageListener protocolListener = new MqttProtocolController.MessageListener() {

        @Override
        public void onJoinRoom(final MqttProtocolController.JoinRoom joinRoom) {
            LogUtil.i(TAG, "1 joinRoom " + joinRoom);
            // Posting to the main thread keeps the roster change and the UserListCallback on the
            // UI thread.
            UserInterfaceHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    addUsers(joinRoom);
                }
            });
        }

        @Override
        public void onQuitRoom(final MqttProtocolController.QuitRoom quitRoom) {
            LogUtil.i(TAG, "1 quitRoom " + quitRoom);
            UserInterfaceHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Drops the player whose uid matches the quit message, then notifies the
                    // listener with null rather than switchFlag.
                    for (int i = 0; i < userList.size(); i++) {
                        if (userList.get(i) != null && TextUtils.equals(userList.get(i).uid, quitRoom.uid)) {
                            userList.remove(i);
                        }
                    }
                    if (userListCallback != null) {
                        userListCallback.onUserListChanged(null);
                    }
                }
            });
        }

        // Closes the pairing or topic screen held in mContext as soon as the notice arrives, then
        // posts the server's message as a toast.
        @Override
        public void onQuitRoomNotify(final MqttProtocolController.QuitRoom quitRoom) {
            LogUtil.i(TAG, "roomFinish msg:" + quitRoom);
            // Need finish target page immediately
            if (mContext != null && mContext instanceof AnswerPairingActivity) {
                ((AnswerPairingActivity) mContext).finish();
            }
            if (mContext != null && mContext instanceof AnswerTopicActivity) {
                ((AnswerTopicActivity) mContext).finish();
            }

            // The toast goes through a Handler on the application's main looper, so it is shown on
            // the main thread whatever thread delivered the notice.
            Handler handler = new Handler(BaseApplication.getContext().getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (quitRoom != null) {
                        LogUtil.i(TAG, "showToastLong msg:" + String.valueOf(quitRoom));
                        ToastUtil.showToastLong(quitRoom.msg);
                    }
                }
            });
        }

        // Forwards score pushes to the integration callback on the main thread; this handler does
        // not change the roster itself.
        @Override
        public void onIntegrationRoom(final MqttProtocolController.InitegrationRoom initegrationRoom) {
            LogUtil.i(TAG, "1 initegrationRoom " + initegrationRoom);
            UserInterfaceHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (integrationCallback != null) {
                        integrationCallback.onIntegration(initegrationRoom);
                    }
                }
            });
        }

        // Ends a round: combo resets, topicReceived goes false and battleFinished goes true. If
        // the topic screen is resumed, the result page opens at once, which clears battleFinished
        // again, and the topic screen is finished 400 ms later; in every case quitRoom then
        // disconnects and notifies the server.
        @Override
        public void onBattleNews(MqttProtocolController.BattleNews battleNews) {
            setComboDouble(0);
            topicReceived = false;
            LogUtil.i(TAG, " battleNews mRoomId " + mRoomId + " roomID:" + mRoomId + " mJumperType:" + jumperType + " battleNews " + battleNews);
            battleFinished = true;


            if (mContext instanceof AnswerTopicActivity) {
                if (((AnswerTopicActivity) mContext).resumed) {
                    openResultPage();

                    // Finishing is delayed on the main looper so it happens after the result page
                    // has been opened.
                    Handler handler = new Handler(BaseApplication.getContext().getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((AnswerTopicActivity) mContext).finish();
                        }
                    }, 400);
                    LogUtil.i(TAG, "1 battleNews   finish ");
                }
            }

            // Runs even when no screen was resumed; battleFinished then stays true as the only
            // record that a result is waiting.
            AnswerDataManager.getInstance().quitRoom();
        }

        // Flags are set immediately, before the callback and roster update posted to the main
        // thread.
        @Override
        public void onFight(final MqttProtocolController.FightMsg fightMsg) {
            LogUtil.i(TAG, "1 fightMsg " + fightCallback + " msg:" + fightMsg);
            setComboDouble(0);
            fightStarted = true;

            UserInterfaceHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    handleFight(fightMsg);
                }
            });
        }

        // The fight callback sees the message first, then every listed player not yet in the
        // roster is added as the message's own UserInfo object, without a UserListCallback
        // notification.
        private void handleFight(MqttProtocolController.FightMsg fightMsg) {
            if (fightCallback != null) {
                fightCallback.onFight(fightMsg);
            }
            //collect fightData
            if (fightMsg != null) {
                List<AnswerMainPageEntity.UserInfo> user_list = fightMsg.user_list;
                if (user_list != null && user_list.size() != 0) {
                    for (int i = 0; i < user_list.size(); i++) {
                        AnswerMainPageEntity.UserInfo infoData = user_list.get(i);
                        if (!hasUser(infoData)) {
                            userList.add(infoData);
                        }
                    }
                }
            }
        }

        // Opens the answer page when a started-room join asked for it or the pairing screen is
        // resumed, and only if a JumperCallback is registered; then the topic is stored for the
        // new page and the pending jump is cleared. Example: pairing screen resumed but no jumper
        // callback set, so no jump happens and topicMsg stays null. The question callback receives
        // every topic either way.
        @Override
        public void onTopic(MqttProtocolController.TopicMsg topicMsgData) {
            LogUtil.i(TAG, "1 topicMsg " + " mQuestionCallback:" + questionCallback + " mNeedJumperAnswerPage:" + needJumpToAnswerPage + " msg:" + topicMsgData);
            topicReceived = true;
            boolean resumeStatu = false;
            if (mContext instanceof AnswerPairingActivity) {
                if (((AnswerPairingActivity) mContext).resumed) {
                    resumeStatu = true;
                }
            }
            if ((needJumpToAnswerPage || resumeStatu)) {
                if (jumperCallback != null) {
                    topicMsg = topicMsgData;
                    needJumpToAnswerPage = false;
                    jumperCallback.onJump(null);
                }
            }

            if (questionCallback != null) {
                questionCallback.onTopicMsg(topicMsgData);
            }
        }
    };

    /**
     * The callback setters replace any earlier listener; passing null stops notifications for that
     * event.
     */
    public void setUserListCallback(AnswerCallbacks.UserListCallback callback) {
        this.userListCallback = callback;
    }

    public void setJumperCallback(AnswerCallbacks.JumperCallback callback) {
        this.jumperCallback = callback;
    }

    public void setFightCallback(AnswerCallbacks.FightCallback callback) {
        this.fightCallback = callback;
    }

    public void setIntegrationCallback(AnswerCallbacks.IntegrationCallback callback) {
        this.integrationCallback = callback;
    }

    public int getComboDouble() {
        return comboDouble;
    }

    public void setComboDouble(int doubleNumber) {
        LogUtil.i(TAG, " setComboDouble  doubleNumber:" + doubleNumber);
        this.comboDouble = doubleNumber;
    }

    public boolean getTopicReceived() {
        return topicReceived;
    }

    public int getMaxOnlinePlayer() {
        return maxOnlinePlayer;
    }

    public String getEntrance() {
        return mEntrance;
    }

    public void setEntrance(String m) {
        mEntrance = m;
    }

    public int getJumperType() {
        return jumperType;
    }

    public boolean getNeedJumpToAnswerPage() {
        return needJumpToAnswerPage;
    }

    public boolean getFightStarted() {
        return fightStarted;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getRoomId() {
        return mRoomId;
    }

    /**
     * True when the last parsed launch data had type 3, the shared-room entry.
     */
    public boolean isFriendType() {
        return jumperType == 3;
    }

    /**
     * Builds the invite link for the current room from the home-page user info and returns null
     * until mainPageData with user_info is loaded. Only the nickname is URL-encoded, with the
     * platform default charset; room id, avatar and entrance are appended as they are.
     */
    public String getShareUrl() {
        String url = null;
        if (mainPageData != null && mainPageData.user_info != null) {
            String nickName = URLEncoder.encode(mainPageData.user_info.nickname);
            url = "https://app-web.example/answer/invite.html" + "?roomId=" + mRoomId + "&name=" + nickName + "&usePic=" + mainPageData.user_info.avatar + "&useScore=" + shareScore + "&entrance=" + mEntrance;
        }
        LogUtil.i(TAG, "getshare url:" + url);
        return url;
    }

    public void setMainPageActivity(Activity mainPageActivity) {
        this.mainPageActivity = mainPageActivity;
    }

    public void setResultPageActivity(Activity resultPageActivity) {
        this.resultPageActivity = resultPageActivity;
    }


    /**
     * Finishes the last registered home screen; any exception is caught and logged so callers
     * never see it, and the reference is kept after finishing.
     */
    public void finishMainPage() {
        try {
            LogUtil.i(TAG, "finishLastTimeMainPage  " + mainPageActivity);

            if (mainPageActivity != null) {
                mainPageActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "finishLastTimeMainPage Exception: " + e.getMessage());
        }
    }

    /**
     * Same as finishMainPage for the result screen.
     */
    public void finishResultPage() {
        try {
            LogUtil.i(TAG, "finishLastTimeResultPage  " + resultPageActivity);

            if (resultPageActivity != null) {
                resultPageActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "finishLastTimeResultPage Exception: " + e.getMessage());
        }
    }

    public boolean getBattleFinished() {
        return battleFinished;
    }


    public void setSwitchCallback(AnswerCallbacks.SwitchCallback callback) {
        this.switchCallback = callback;
    }

    /**
     * Forwards the state to the registered SwitchCallback, if any; switchFlag is not changed.
     */
    public void updateAnswerSwitch(boolean isSwtich) {
        LogUtil.i(TAG, "updateAnswerCallbackSwitch  isSwtich:" + isSwtich + " mSwtichCallback:" + switchCallback);
        if (switchCallback != null) {
            switchCallback.onSwitchChanged(isSwtich);
        }
    }

    /**
     * Shows the message as a short toast only for the eight listed codes; any other code is
     * ignored. Most failure handlers route a non-null response body here.
     */
    public void handleErrorCode(int code, String msg) {
        if (code == 2401
                || code == 2402
                || code == 2403
                || code == 2405
                || code == 2404
                || code == 2406
                || code == 2501
                || code == 2502) {
            ToastUtil.showToastShort(msg);
        }
    }

    public boolean getSwitchFlag() {
        return switchFlag;
    }

    /**
     * The value is handed to UserListCallback on each addUsers call.
     */
    public void setSwitchFlag(boolean flag) {
        switchFlag = flag;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String data) {
        extraData = data;
    }

}
