/*
 * Uploads API timing marks every five minutes. Each tick of an effectively endless countdown
 * drains the APITimeMark records from the CTimeMarkManager and posts them as one JSON array. If
 * the post fails, the drained text is written back into the manager on a background thread, so
 * those marks stay stored.
 */
package com.rallerel.mpdt.statistics.self;

import android.content.Context;

import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.mpdt.statistics.bigdata.APITimeMark;
import com.rallerel.mpdt.statistics.bigdata.CTimeMarkManager;
import com.rallerel.mpdt.statistics.bigdata.StatisticsRequestListener;
import com.rallerel.mpdt.util.AdvancedCountdownTimer;
import com.rallerel.mpdt.util.StatisticsReport;

public class APITimeConsumeEvent extends AdvancedCountdownTimer {
    /**
     * 5 × 60 × 1000 = 300000 ms between ticks.
     */
    public static final long heartbeatTime = 5 * 60 * 1000;// 每5分钟上报数据

    private CTimeMarkManager mCTimeMarkManager;
    private StatisticsReport report = StatisticsReport.getInstance();

    public APITimeConsumeEvent(Context context) {
        // A total duration of Long.MAX_VALUE keeps the countdown running far longer than any app
        // session, so only the periodic onTick matters.
        super(Long.MAX_VALUE, heartbeatTime);// 值为最大循环时间
        mCTimeMarkManager = CTimeMarkManager.getManager(context);
    }

    @Override
    public void onFinish() {//没有什么意义
    }

    @Override
    public void onTick(long millisUntilFinished) {
        sendData();
    }

    private void sendData() {
        try {
            // The read also resets the stored marks, so a failed upload must put this exact string
            // back (see onFailure) or the marks are lost.
            final String original = mCTimeMarkManager.readOutAndReset(APITimeMark.class);
            if (!StringUtils.isEmpty(original)) {
                String url = "http://apm.log.example/v1.gif";
                StringBuilder strBuilder = new StringBuilder(original.length());
                // Wrapping the stored text in brackets makes the request body a JSON array.
                strBuilder.append("[").append(original).append("]");
                report.postByJson(url, strBuilder.toString(), new StatisticsRequestListener() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable error) {
                        ThreadManager.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Writes back the same string that was drained, off the network
                                // callback's thread.
                                mCTimeMarkManager.writeIn(original, APITimeMark.class);
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
