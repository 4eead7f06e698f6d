/*
 * Base event that carries one packed module/event spec plus public payload slots. The constructor
 * packs the two codes once into a final int, getModule and getEvent unpack it, and toString prints
 * both halves with the names a subclass supplies.
 */
package com.rallerel.imgo.mgevent.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.event.message.EventMessage;
import com.rallerel.imgo.mgevent.MGEventSpec;

/**
 * 所有事件体的基类，封装事件流中需要携带的公共信息。区分事件的来源需要依赖{@code module}和{@code event}，
 * {@code module}为{@link com.rallerel.imgo.mgevent.MGModuleContract}中定义的模块标识(高16位)，
 * {@code event}为各模块定义的事件码(低16位)。
 *
 */
public abstract class MGBaseEvent implements EventMessage {

    /**
     * The public payload slots are filled by whoever posts the event; this class reads none of
     * them.
     */
    public boolean boolValue;                   //bool类型的额外附带值
    public boolean[] boolArr;                 //bool类型的数组值
    public int intValue;                                //int类型的额外附带值
    public int[] intArr;                          //int类型的数组值
    public float fValue;            //float类型的值

    public String str;                          //String类型的额外附带值
    public String[] strArr;                   //String类型的数组值

    public Object[] dataArr;
    public Object data;             //其他类型的额外附带值
    public Object obj;
    private final int mEventSpec;                       //事件唯一标识EventSpec

    /**
     * Bits outside each half are dropped; for example, module 0x00060007 with event 0x10005 gives
     * spec 0x00060005.
     */
    public MGBaseEvent(final int module, final int event) {
        mEventSpec = MGEventSpec.makeEventSpec(module, event);
    }

    //返回模块标识
    public final int getModule() {
        // Returns the module still shifted, for example 393216 for 6 << 16 rather than 6.
        return MGEventSpec.getModule(mEventSpec);
    }

    //返回事件编码
    public final int getEvent() {
        return MGEventSpec.getEvent(mEventSpec);
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void destroy() {

    }

    @Override
    @NonNull
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // Example with both names null and spec 0x00060005: << Module >>  UNDEFINED(393216)   <<
        // Event >>  UNDEFINED(5).
        builder.append("<< Module >>").append("  ").append(getDescription(getModuleName(), getModule()));
        builder.append("   ");
        builder.append("<< Event >>").append("  ").append(getDescription(getEventName(), getEvent()));
        return builder.toString();
    }

    @NonNull
    private String getDescription(@Nullable final String name, final int code) {
        final StringBuilder builder = new StringBuilder();
        // A null or zero-length name prints as UNDEFINED, so the numeric code is always shown.
        builder.append(TextUtils.isEmpty(name) ? "UNDEFINED" : name)
                .append("(").append(code).append(")");
        return builder.toString();
    }

    //由子类定义
    @Nullable
    protected abstract String getModuleName();

    @Nullable
    protected abstract String getEventName();

}
