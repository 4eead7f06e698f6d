/*
 * Turns a live-room announcement payload into one flat list of LiveItemMqttMessage objects; the
 * payload is a JSON object whose values are arrays of message items. The package-private
 * constructor does all the parsing. getMqttDatas hands the list back through
 * LibTryCatchRuntimeAspect, using a closure that reaches getMqttDatasBody. The static block
 * prepares the join-point description before any instance can call getMqttDatas.
 */
package com.cyvenor.ui.liveroom.mqtt;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 这是业务层的公告消息实体
 *
 */
public class LiveMqttMessage extends JsonEntity {

    private static final long serialVersionUID = -3870276049467230233L;

    static {
        initJoinPoints();
    }

    public static class LiveItemMqttMessage implements Serializable {

        private static final long serialVersionUID = -1186796968536711061L;
        public int t; //消息类型
        public long co; //币数量
        public String title; //标题
        public String d; //描述内容
        public String tu; //类型跳转链接
        public String h; //头像
        public String tp; //跳转图片
        public String c; //文字、公告语
        public String sn; //赠送者昵称
        public String n; //说话人昵称
        public String a; //说话人头像
        public String u; //说话人ID
        public long o; //上麦时间
        public int l; //说话人直播等级
        public int r; //角色
        public int g; //性别
        public int p; //麦位

    }

    /**
     * Holds the items of every array in the payload, appended key by key in one list.
     */
    public List<LiveItemMqttMessage> data;

    LiveMqttMessage(@NonNull String jsonStr) {
        // The field has no initializer, so this check always creates the list here; clear keeps it
        // empty even if that changes.
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();
        try {
            // Each key's value is read as an array, and each element is converted to
            // LiveItemMqttMessage and appended; for example {"x":[{..},{..}],"y":[]} yields two
            // items. Keys are visited in the parsed object's key order.
            JSONObject jo = JSON.parseObject(jsonStr);
            Set<String> datas = jo.keySet();
            for (String s : datas) {
                JSONArray array = jo.getJSONArray(s);
                int size = array.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        data.add(array.getObject(i, LiveItemMqttMessage.class));
                    }
                }
            }
        } catch (Throwable e) {
            // Any parse error, or a key whose value cannot be read as an array, ends the loop
            // here; items already added stay in data and the object is still created.
            e.printStackTrace();
        }
    }

    @Nullable
    @WithTryCatchRuntime
    List<LiveItemMqttMessage> getMqttDatas() throws Throwable {
        // Runs through LibTryCatchRuntimeAspect with a closure holding this and the join point,
        // then casts the aspect's result back to a list; the throws clause lets any Throwable from
        // that call pass to the caller.
        JoinPoint joinPoint = Factory.makeJP(getMqttDatasJoinPoint, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        return (List) aspect.excuteWithTryCatch(new GetMqttDatasClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The real read: returns the list the constructor built.
     */
    private static final List getMqttDatasBody(LiveMqttMessage message, JoinPoint joinPoint) {
        return message.data;
    }

    // ==============================================
    // ============ 以下是AspectJ代码 ================
    // ==============================================

    private static JoinPoint.StaticPart getMqttDatasJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory Factory =
                new org.aspectj.runtime.reflect.Factory("LiveMqttMessage.java", LiveMqttMessage.class);
        // Records getMqttDatas as a package-private ("0") method with no parameters that returns
        // java.util.List.
        getMqttDatasJoinPoint = Factory.makeSJP("method-execution",
                Factory.makeMethodSig("0",
                        "getMqttDatas",
                        "com.cyvenor.ui.liveroom.mqtt.LiveMqttMessage",
                        "",
                        "",
                        "",
                        "java.util.List"
                ),
                55
        );
    }

    final static List getMqttDatasWrapper(LiveMqttMessage targetClass, JoinPoint joinPoint) {
        // Passes the shared MainAppAspect instance and the join point cast to ProceedingJoinPoint
        // on to the advice, then casts its result to a list.
        return (List) getMqttDatasAdvice(targetClass, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final static Object getMqttDatasAdvice(LiveMqttMessage targetObj, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint linkClosureAndJoinPoint) {
        List returnObj = null;
        // When isOverSea() is true or the channel is "debug", the list comes back with no catch.
        // On any other channel a Throwable is printed and reported through CrashReporter, and null
        // is returned, which is why getMqttDatas is marked nullable.
        if (AppBaseInfoUtil.isOverSea()) {
            returnObj = getMqttDatasBody(targetObj, linkClosureAndJoinPoint);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                returnObj = getMqttDatasBody(targetObj, linkClosureAndJoinPoint);
            } else {
                try {
                    returnObj = getMqttDatasBody(targetObj, linkClosureAndJoinPoint);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return returnObj;
    }
}
