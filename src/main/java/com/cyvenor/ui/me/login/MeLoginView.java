package com.cyvenor.ui.me.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.ui.base.MVPBaseView;
import com.cyvenor.ui.me.login.exception.MeLoginExceptionEntity;

/**
 * 我的模块登陆视图接口
 */
interface MeLoginView extends MVPBaseView {

    /**
     * 用户状态相关定义
     */
    final class Status {
        /**
         * 未知状态
         */
        public static final byte UNKNOWN = 0;
        /**
         * 用户登录成功
         */
        public static final byte LOGIN_SUCCESS = 1;
        /**
         * 用户登录失败
         */
        public static final byte LOGIN_FAILURE = 2;

        /**
         * 显示加载进度框
         */
        public static final byte SHOW_LOADING = 3;

        /**
         * 隐藏加载进度框
         */
        public static final byte HIDE_LOADING = 4;

        /**
         * 切换到第一级导航界面
         */
        public static final byte DLG_NAVIGATION = 5;

        /**
         * 切换到用户名登陆页面
         */
        public static final byte DLG_LOGIN_NAME = 6;

        /**
         * 显示登陆空页面
         */
        public static final byte DLG_LOGIN_EMPTY = 7;

        /**
         * 切换到手机登陆界面
         */
        public static final byte DLG_LOGIN_PHONE = 8;

        /**
         * 显示手机注册页
         */
        public static final byte DLG_REGISTER = 9;

        /**
         * 显示手机注册密码页
         */
        public static final byte DLG_REGISTER_PWD = 10;

        /**
         * 验证码
         */
        public static final byte VERIFY_SMS = 11;

        /**
         * 显示验证码
         */
        public static final byte SHOW_CAPTCHA = 12;

        /**
         * 显示手机验证码
         */
        public static final byte MOBILE_CODE = 13;

        /**
         * 第三方登录失败
         */
        public static final byte LOGIN_THIRD_PARTY_FAILURE = 14;
    }

    /**
     * 处理登录异常事件
     *
     * @return true为事件消费，否则为false
     */
    boolean onLoginException(@NonNull MeLoginExceptionEntity exception);

    /**
     * 用户状态更新事件
     * <p>
     * 参阅{@link Status}
     *
     * @param status 用户状态
     */
    void onStatusChanged(byte status, @Nullable Bundle extra);

    /**
     * 验证码更新事件
     */
    void onCaptchaUpdate();
}
