package com.cyvenor.ui.play.dlan.entity;

/**
 * 控制点接口
 */
public interface IControlPoint<T> {
    /**
     * 获取下层控制点
     *
     * @return 控制点
     */
    T getControlPoint();

    /**
     * 设置下层控制点
     *
     * @param t 控制点
     */
    void setControlPoint(T t);

    /**
     * 销毁缓存对象
     */
    void destroy();
}
