package nortanor.mgtv.com.unicomdirectionaflows.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallerel.imgo.util.DominUrl;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import nortanor.mgtv.com.unicomdirectionaflows.bean.request.OrderQueryReq;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.BaseParams;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.OrderQueryRep;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.SmsCodeRep;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.SmsNumberRep;
import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 联通定向流量接口：基础参数、短信验证、订购关系查询、免流播放地址。
 * 请求为 GET，回答为 JSON（列表或对象）；回调在主线程。
 */
public class MainAPI {
    private static final String HOST = "http://dflow.carrier.example";
    private static volatile MainAPI sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private BaseParams bParams = new BaseParams();

    private MainAPI() {
    }

    public static MainAPI getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MainAPI.class) {
                if (sInstance == null) {
                    sInstance = new MainAPI();
                }
            }
        }
        return sInstance;
    }

    public void setbParams(BaseParams params) {
        if (params != null) {
            bParams = params;
        }
    }

    public void getBaseParams(String usermob, String devid, ReqCallBack<List<BaseParams>> callBack) {
        enqueue(url("/basicparams", "usermob", usermob, "devid", devid, "cpid", Constant.cpid),
                new TypeToken<List<BaseParams>>() {}.getType(), callBack);
    }

    public void getSMSCode(String usermob, ReqCallBack<SmsCodeRep> callBack) {
        enqueue(url("/smscode", "usermob", usermob, "cpid", bParams.getCpid(), "spid", bParams.getSpid()),
                SmsCodeRep.class, callBack);
    }

    public void getSMSNumber(String usermob, String smscode, String devid,
                             ReqCallBack<List<SmsNumberRep>> callBack) {
        enqueue(url("/smsnumber", "usermob", usermob, "smscode", smscode, "devid", devid,
                "cpid", bParams.getCpid(), "spid", bParams.getSpid()),
                new TypeToken<List<SmsNumberRep>>() {}.getType(), callBack);
    }

    public void getOrderQuery(OrderQueryReq req, ReqCallBack<List<OrderQueryRep>> callBack) {
        enqueue(url("/orderquery", "usermob", req.getUsermob(), "devid", req.getDevid(),
                "cpid", bParams.getCpid(), "spid", bParams.getSpid(), "key", bParams.getKey()),
                new TypeToken<List<OrderQueryRep>>() {}.getType(), callBack);
    }

    /** 同步取免流播放地址（在工作线程调用） */
    public PlayLTVideoRep getPlayVideoUrl(String videourl, String usermob, String category,
                                          String videoname) throws IOException {
        Response response = mClient.newCall(new Request.Builder()
                .url(playUrl(videourl, usermob, category, videoname)).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return mGson.fromJson(response.body().string(), PlayLTVideoRep.class);
        } finally {
            response.close();
        }
    }

    public void getPlayVideoUrl(String videourl, String usermob, String category, String videoname,
                                ReqCallBack<PlayLTVideoRep> callBack) {
        enqueue(playUrl(videourl, usermob, category, videoname), PlayLTVideoRep.class, callBack);
    }

    public void cancel() {
        mClient.dispatcher().cancelAll();
    }

    private String playUrl(String videourl, String usermob, String category, String videoname) {
        return url("/playurl", "videourl", videourl, "usermob", usermob, "videoname", videoname,
                "category", category, "cpid", bParams.getCpid(), "spid", bParams.getPlay_spid(),
                "pid", bParams.getPid(), "portalid", bParams.getPortalid(), "key", bParams.getKey());
    }

    private static String url(String path, String... params) {
        HttpUrl.Builder builder = HttpUrl.parse(DominUrl.toServer(HOST + path)).newBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.addQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        return builder.build().toString();
    }

    private <T> void enqueue(String url, final Type type, final ReqCallBack<T> callBack) {
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(callBack, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        failed(callBack, "HTTP " + response.code());
                        return;
                    }
                    final T result = mGson.fromJson(response.body().string(), type);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onReqSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    failed(callBack, e.toString());
                } finally {
                    response.close();
                }
            }
        });
    }

    private void failed(final ReqCallBack<?> callBack, final String errorMsg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onReqFailed(errorMsg);
            }
        });
    }
}
