package nortanor.mgtv.com.unicomdirectionaflows.network;

import android.content.Context;

import com.rallerel.imgo.util.DominUrl;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** 联通免流日志上报：订购关系查询结果与免流地址获取结果，GET 发出，不等回答 */
public class ReportAPI {
    private static final String HOST = "http://dflow.carrier.example/report";
    private static volatile ReportAPI sInstance;

    private final OkHttpClient mClient = new OkHttpClient();

    private ReportAPI() {
    }

    public static ReportAPI getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ReportAPI.class) {
                if (sInstance == null) {
                    sInstance = new ReportAPI();
                }
            }
        }
        return sInstance;
    }

    public void reportOrderInfo(String usermob, String result, String resultcode, String querytype,
                                String platform, String aver, String scenetype, String serverip,
                                String channel, String sdkver) {
        send("/order", "usermob", usermob, "result", result, "resultcode", resultcode,
                "querytype", querytype, "platform", platform, "aver", aver, "scenetype", scenetype,
                "serverip", serverip, "channel", channel, "sdkver", sdkver);
    }

    public void reportPlayUrlInfo(String usermob, String result, String resultcode, String islast,
                                  String originurl, String newurl, String isvideo, String platform,
                                  String aver, String playtype, String serverip, String channel,
                                  String sdkver) {
        send("/playurl", "usermob", usermob, "result", result, "resultcode", resultcode,
                "islast", islast, "originurl", originurl, "newurl", newurl, "isvideo", isvideo,
                "platform", platform, "aver", aver, "playtype", playtype, "serverip", serverip,
                "channel", channel, "sdkver", sdkver);
    }

    private void send(String path, String... params) {
        HttpUrl.Builder builder = HttpUrl.parse(DominUrl.toServer(HOST + path)).newBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.addQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        mClient.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
