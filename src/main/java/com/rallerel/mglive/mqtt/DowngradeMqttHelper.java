/*
 * Fetches barrage messages over HTTP and hands them to the MQTT observers as if they had arrived
 * over MQTT. start sends one GET carrying the cursor from the previous response. The callback
 * parses the reply into an MqttResponseData, and conver splits its datas array into one item per
 * element, queued under mLock. InnerHanler then drains that queue one item per message, 500 ms
 * apart, passing each to MqttObserverManager.notifyArrivedMessage. A failure, a code other than
 * "0", or getC() returning 0 calls ChangePlan.changeGetPlan(2); stop cancels pending drains and
 * empties the queue.
 */
package com.rallerel.mglive.mqtt;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.mqtt.MqttResponseData;
import com.rallerel.mglive.network.BaseCallback;
import com.rallerel.mglive.network.MaxHttpTaskManager;
import com.rallerel.mglive.user.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DowngradeMqttHelper
{

    /**
     * Cursor stored by the last successful response and sent back on the next start; it is 0 until
     * a response arrives.
     */
    private long  mCurrentTimeKey;
    /**
     * Items waiting for delivery: conver appends under mLock and handlerMqttMsg removes from the
     * front under mLock.
     */
    private List<MqttResponseData> mConverMqttResponseDataList = new ArrayList<MqttResponseData>();
    private Object         mLock                    = new Object();
    /**
     * Whole parsed response; innerPaser writes it, and onSuccess reassigns it from the model
     * before conver reads it.
     */
    private MqttResponseData mMqttResponseData;

    private final InnerHanler mInnerHanler = new InnerHanler(this);

    /**
     * May be null, so every changeGetPlan(2) call is guarded.
     */
    private final MqttService.ChangePlan mChangePlan;

    DowngradeMqttHelper(MqttService.ChangePlan changePlan)
    {
        mChangePlan = changePlan;
    }

    /**
     * Does nothing when context is null. category and videoId go through toString, so neither may
     * be null. This class never calls start itself, so each poll needs a new call.
     */
    public void start(Context context, Object category, Object videoId)
    {
        if(null != context)
        {
            String url = "https://barrage.live.example/barrage/v2/client/liveRead";
           Map<String, String> params = new HashMap<String, String>();
            params.put("uuid", UserInfoManager.getInstance().getUid());
            params.put("category", category.toString());
            params.put("videoId", videoId.toString());
            params.put("device", MqttUtils.getDowngradeDevice(context));
            // Passes back the cursor from the previous onSuccess, or "0" before any response.
            params.put("currentTimeKey", mCurrentTimeKey + "");
            params.put("pkg", context.getPackageName());
            MaxHttpTaskManager.get(url, params, null, mCallback, System.currentTimeMillis());
        }
    }

    private BaseCallback mCallback = new BaseCallback()
    {
        // Parses the response's data string into an MqttResponseData, keeps it in
        // mMqttResponseData and returns it. Returns null when url is empty, the model is null or
        // its data is empty.
        @Override
        protected Object innerPaser(String url, ResultModel resultModel)
        {
            Object data = null;
            if(!TextUtils.isEmpty(url) && resultModel != null)
            {
                if(resultModel == null || !TextUtils.isEmpty(resultModel.getData()))
                {
                    if(!TextUtils.isEmpty(resultModel.getData()))
                    {
                        mMqttResponseData = JSON.parseObject(resultModel.getData(), MqttResponseData.class );
                        data = mMqttResponseData;
                    }
                }
            }

            return data;
        }

        // Any request failure asks ChangePlan to switch, and leaves the queue as it is.
        @Override
        public void onFailure(RespResult respResult, MaxException e)
        {
            if(mChangePlan != null)
            {
                mChangePlan.changeGetPlan(2);
            }
        }

        // Only code "0" counts as data; any other code calls changeGetPlan(2). With "0" and a
        // non-null model, the items are queued before the cursor is updated. A getC() of 0 still
        // queues the items but also calls changeGetPlan(2).
        @Override
        public void onSuccess(RespResult result, ResultModel model)
        {
            if("0".equals(model.getCode()))
            {
                mMqttResponseData = (MqttResponseData) model.getDataModel();
                if(null != mMqttResponseData)
                {
                    conver();
                    mCurrentTimeKey = mMqttResponseData.getCurrentTimeKey();
                    if (mMqttResponseData.getC() == 0)
                    {
                        if (mChangePlan != null)
                        {
                            mChangePlan.changeGetPlan(2);
                        }
                    }
                }
            }
            else
            {
                if(mChangePlan != null)
                {
                    mChangePlan.changeGetPlan(2);
                }
            }
        }
    };

    /**
     * Parses datas as a JSON array of strings and wraps each element in a new MqttResponseData
     * that copies c, currentTimeKey, online and total from the whole response. Example: datas
     * ["a","b","c"] queues three items with the same online and total. A null array adds nothing,
     * and the handler starts only if the queue is non-empty.
     */
    private void conver()
    {
        if(null != mMqttResponseData)
        {
            List<String> dataList = JSON.parseArray(mMqttResponseData.getDatas(), String.class);
            {
                if(null != dataList)
                {
                    MqttResponseData mqttResponseData ;
                    for (String data : dataList)
                    {
                        mqttResponseData = new MqttResponseData();
                        mqttResponseData.setC(mMqttResponseData.getC());
                        mqttResponseData.setCurrentTimeKey(mMqttResponseData.getCurrentTimeKey());
                        mqttResponseData.setDatas(data);
                        mqttResponseData.setOnline(mMqttResponseData.getOnline());
                        mqttResponseData.setTotal(mMqttResponseData.getTotal());
                        synchronized (mLock)
                        {
                            mConverMqttResponseDataList.add(mqttResponseData);
                        }
                    }
                    if(!mConverMqttResponseDataList.isEmpty())
                    {
                        mInnerHanler.start();
                    }

                }
            }

        }
    }

    /**
     * Marks the handler stopped and removes its pending message before clearing, so no delivery
     * follows this call.
     */
    public void stop()
    {
        mInnerHanler.stop();
        synchronized (mLock)
        {
            mConverMqttResponseDataList.clear();
        }
    }

    /**
     * Delivers one queued item per call, oldest first, then schedules the next call 500 ms later
     * while items remain. Example: three queued items reach observers about 0, 500 and 1000 ms
     * after the first drain.
     */
    private void handlerMqttMsg()
    {
        if(!mConverMqttResponseDataList.isEmpty())
        {
            MqttResponseData mqttResponseData = null;
            synchronized (mLock)
            {
                 mqttResponseData = mConverMqttResponseDataList.remove(0);
            }
            if(null != mqttResponseData)
            {
                MqttObserverManager.getInstance().notifyArrivedMessage(mqttResponseData);
            }
            if(!mConverMqttResponseDataList.isEmpty())
            {
                mInnerHanler.startDelay();
            }
        }
    }
    /**
     * Its single message code drives handlerMqttMsg on the helper returned by getTarget.
     */
    private static final class InnerHanler extends BaseInnerHandler<DowngradeMqttHelper>
    {
        private static final int WHAT = 0;
        private static final int DELAY_TIME = 500;

        /**
         * Set only by stop and not cleared in this class; while true, handleMessage does nothing.
         */
        private boolean mStop;

        public InnerHanler(DowngradeMqttHelper mqttHelper)
        {
            super(mqttHelper);
        }

        public void startDelay()
        {
            sendEmptyMessageDelayed(WHAT, DELAY_TIME);
        }

        public void start()
        {
            sendEmptyMessage(WHAT);
        }

        public void stop()
        {
            mStop = true;
            removeMessages(WHAT);
        }

        @Override
        public void handleMessage(Message msg)
        {
            if(!mStop)
            {
                DowngradeMqttHelper downgradeMqttHelper = getTarget();
                if (null != downgradeMqttHelper)
                {
                    downgradeMqttHelper.handlerMqttMsg();
                }
            }
        }
    }
}
