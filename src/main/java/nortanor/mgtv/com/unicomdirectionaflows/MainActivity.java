/*
 * A test screen with two buttons. One fetches an order list through MainAPI and the other asks
 * MainAPI for a play URL. Each result or error message is written into the text view, and each
 * success also sends a ReportAPI report built from fixed literal arguments. onCreate configures
 * HttpConnector with a default header before it wires the buttons. Helpers read the package
 * version name and turn symbols in a string into random digits.
 */
package nortanor.mgtv.com.unicomdirectionaflows;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.task.http.HttpConnector;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import nortanor.mgtv.com.unicomdirectionaflows.bean.request.OrderQueryReq;
import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack;
import nortanor.mgtv.com.unicomdirectionaflows.network.MainAPI;
import nortanor.mgtv.com.unicomdirectionaflows.network.ReportAPI;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.OrderQueryRep;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

public class MainActivity extends AppCompatActivity {
    private Button orderButton;
    private Button urlButton;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unicom_activity_main);


        // Header map handed to the HttpConnector config; init runs here in onCreate, before either
        // click listener can start a request.
        HashMap<String, String> defaultArgs = new HashMap<String, String>();
        defaultArgs.put("_support", "10000000");
        HttpConnector.Config builder = new HttpConnector.Config();
        builder.setHeaders(defaultArgs);
        HttpConnector.init(getApplication(), builder);

        resultText = (TextView) findViewById(R.id.textView);
        orderButton = (Button) findViewById(R.id.btn_order);
        urlButton = (Button) findViewById(R.id.btn_url);


        urlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed sample mobile and device id; the outcome arrives through playCallback, not
                // here.
                requestPlayUrl("13900000000", "860000000000000");
            }
        });

        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query carries the same fixed usermob and devid as the play-URL button uses.
                OrderQueryReq orderQueryReq = new OrderQueryReq();
                orderQueryReq.setUsermob("13900000000");
                orderQueryReq.setDevid("860000000000000");
                MainAPI.getInstance(MainActivity.this).getOrderQuery(orderQueryReq
                        , new ReqCallBack<List<OrderQueryRep>>() {
                            @Override
                            public void onReqSuccess(List<OrderQueryRep> response) {
                                // The report is sent before the text is set, and its arguments are
                                // fixed literals, not values taken from the response.
                                ReportAPI.getInstance(MainActivity.this).reportOrderInfo("tel", "f", "e", "z"
                                        , "p", "v", "t", "h", "cp", "cv");
                                // Only the first entry is shown, and nothing after the prefix when
                                // the list is empty.
                                resultText.setText("正确返回:" + (response.isEmpty() ? "" : response.get(0).toString()));
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                resultText.setText("错误返回:" + errorMsg);
                            }
                        });
            }
        });


    }

    /**
     * One shared callback for every requestPlayUrl call; on success it sends the play report, then
     * shows the response, and on failure it shows the error text.
     */
    private ReqCallBack<PlayLTVideoRep> playCallback = new ReqCallBack<PlayLTVideoRep>() {
        @Override
        public void onReqSuccess(PlayLTVideoRep response) {
            ReportAPI.getInstance(MainActivity.this).reportPlayUrlInfo("tel", "f", "e", "z"
                    , "u1", "u2", "isv", "p", "v", "t", "h", "cp", "cv");
            resultText.setText("正确返回:" + response.toString());
        }

        @Override
        public void onReqFailed(String errorMsg) {
            resultText.setText("错误:" + errorMsg);
        }
    };

    /**
     * The outcome is delivered to playCallback. Only an exception thrown by the call itself
     * reaches the catch, where it is logged at debug level and not rethrown.
     */
    public void requestPlayUrl(String mobile, String imei) {
        try {
            MainAPI.getInstance(this).getPlayVideoUrl(
                    "http://video.example/sample/playlist.m3u8?pm=TOKEN_PLACEHOLDER&arange=0"
                    , mobile, "计算机", "你好", playCallback);

        } catch (Exception e) {
            Log.d("Exception:", e.toString());
        }
    }


    /**
     * Sends the same play report as a successful playCallback, without making any request first.
     */
    public void reportStats() {
        ReportAPI.getInstance(this).reportPlayUrlInfo("tel", "f", "e", "z"
                , "u1", "u2", "isv", "p", "v", "t", "h", "cp", "cv");
    }

    private void placeholder(String mobile, String imei, String ua) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns the installed versionName; if the package lookup throws, it falls back to the
     * app_name string resource.
     */
    public String getVersion() {
        String version = null;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return this.getString(R.string.app_name);
        }
    }

    /**
     * Returns whatever randomizeSymbols makes of the starting string. That can be null, because
     * randomizeSymbols returns null after catching its own exception.
     */
    public static String getImei() {
        String imei = "";
        try {
            imei = randomizeSymbols(imei);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return imei;
    }

    // Replaces every character that is not a letter or digit with a random digit.
    private static String randomizeSymbols(String str) {
        try {
            String result = null;
            Random r =new Random();
            result = str;
            for (int i = 0; i < result.length(); i++) {
                char check = result.charAt(i);
                // Letters without case, such as Chinese characters, fail all three checks too, so
                // they are replaced along with punctuation and spaces.
                if (!Character.isUpperCase(check)
                        && !Character.isLowerCase(check)
                        && !Character.isDigit(check)) {
                    // String.replace(char, char) swaps every occurrence of that symbol at once, so
                    // repeats share one digit: in "a-b-c" the first hit gives e.g. "a7b7c", and
                    // the later positions are already digits. 48 is '0', so the new character is
                    // '0' to '9'.
                    result = result.replace(
                            result.charAt(i),
                            (char) (48 + r.nextInt(10)));
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception was caught, for instance a null input failing on
        // length().
        return null;
    }
}
