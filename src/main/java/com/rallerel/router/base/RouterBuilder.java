package com.rallerel.router.base;

import com.rallerel.router.MGInterceptor;
import com.rallerel.router.MGRouter;

/**
 * 页面跳转通用接口
 */

public interface RouterBuilder {
    /**
     * 创建路由
     *
     * @param routerPath 路由url
     */
    MGRouter.Builder create(String routerPath);

    /**
     * 页面进出场动画效果
     *
     * @param startAnim 进场动画
     * @param endAnim   出场场动画
     * @return Builder
     */
    MGRouter.Builder withTransition(int startAnim, int endAnim);

    /**
     * 添加拦截器
     *
     * @param mgInterceptor 拦截器
     * @return Builder
     */
    MGRouter.Builder addInterceptor(MGInterceptor mgInterceptor);
}
