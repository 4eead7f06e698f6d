/*
 * Base for share events that carry a fixed-size array of optional parameters alongside the module
 * and event codes. Index checks make out-of-range reads return null and out-of-range writes do
 * nothing. destroy drops the array, so any later read returns null.
 */
package com.rallerel.imgo.mgevent.share;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * 基础分享事件，内包含一个参数， {@link #getParameter(int)} 获取分享参数
 *
 */
public abstract class MGShareEvent extends MGBaseEvent {

    /**
     * 默认参数列表数量为1
     */
    public MGShareEvent(int module, int event) {
        this(module, event, 1);
    }

    /**
     * 参数数量不大于0时不创建参数列表
     */
    public MGShareEvent(int module, int event, int paramCount) {
        super(module, event);

        // With paramCount 0 or less the array stays null, so every setParameter is ignored and
        // every getParameter returns null; with paramCount 2, indexes 0 and 1 work and index 2
        // reads null.
        if (paramCount > 0) {
            mParameters = new Object[paramCount];
        }
    }


    /**
     * 设置分享参数
     */
    public void setParameter(@Nullable Object param) {
        setParameter(0, param);
    }


    /**
     * 获取分享参数
     */
    @Nullable
    public Object getParameter() {
        return getParameter(0);
    }


    /**
     * 设置将分享参数
     */
    public void setParameter(int index, @Nullable Object param) {
        if (isParameterIndexOutOfBounds(index) == false) {
            mParameters[index] = param;
        }
    }


    @Nullable
    public Object getParameter(int index) {
        return isParameterIndexOutOfBounds(index) ? null : mParameters[index];
    }


    @Override
    public void destroy() {
        mParameters = null;

        super.destroy();
    }

    private boolean isParameterIndexOutOfBounds(int index) {
        return mParameters == null || index < 0 || index >= mParameters.length;
    }

    @Nullable
    private Object[] mParameters;
}
