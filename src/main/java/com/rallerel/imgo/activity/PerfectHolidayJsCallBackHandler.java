/*
 * Receives calls from the page's JavaScript and hands them to the activity's UI handler:
 * changeVideo parses the first argument as a ChangeVideoInfo, stores it and posts message 2, and
 * getVotesNum parses a value string into an int and posts message 3 with it in arg1.
 */
package com.rallerel.imgo.activity;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.net.entity.ChangeVideoInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.view.ImgoWebView;

class PerfectHolidayJsCallBackHandler implements ImgoWebView.PerfectHolidayJsCallBacks {
    final LivePerfectHolidayActivity activity;

    @Override
    public void changeVideo(String[] values) {
        // Only the first argument is read; a null or empty array is ignored.
        if (values != null && values.length > 0) {
            try {
                String videoBean = values[0];
                activity.changeVideoInfo = JSON
                        .parseObject(videoBean, ChangeVideoInfo.class);
                Logger.logDebug("LivePerfectHolidayActivity", "mJsCallBacks changeVideo:"
                        + activity.changeVideoInfo.toString());
                if (activity.changeVideoInfo != null && activity.uiHandler != null) {
                    activity.uiHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getVotesNum(String[] values) {
        if (values != null && values.length > 0) {
            try {
                StringHolder stringHolder = JSON.parseObject(values[0],
                        StringHolder.class);
                final Message message = new Message();
                message.what = 3;
                // A value of "128" gives arg1 128; a non-numeric or missing value throws and is
                // caught below, so no message is sent.
                message.arg1 = Integer.parseInt(stringHolder.value);
                if (activity.uiHandler != null) {
                    activity.uiHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    PerfectHolidayJsCallBackHandler(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
