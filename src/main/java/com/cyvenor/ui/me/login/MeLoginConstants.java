package com.cyvenor.ui.me.login;

/**
 * <Pre>
 * 登录模块常量封装
 * </Pre>
 */
public final class MeLoginConstants {

    /**
     * 调试开关
     */
    public final static boolean DEBUG = false;

    /**
     * Extra Key
     */
    public final static class ExtraKey {
        /**
         * 账号信息
         */
        public final static String ACCOUNT = "extra_account";
        /**
         * 错误提示
         */
        public final static String ERROR_MSG = "extra_error_msg";
        /**
         * 用户昵称
         */
        public final static String NICKNAME = "extra_nickname";
        /**
         * 操作是否成功
         */
        public final static String SUCCESS = "extra_success";
        /**
         * 操作类型描述，详见：{@link RequestKey#TYPE_LOGIN} {@link RequestKey#TYPE_LOGIN_QQ} {@link RequestKey#TYPE_REG}
         */
        public final static String TYPE = "extra_type";
    }

    /**
     * Request Key
     */
    public final static class RequestKey {
        /**
         * access_token
         */
        public final static String ACCESS_TOKEN = "access_token";
        /**
         * 验证码
         */
        public final static String CAPTCHA = "captcha";
        /**
         * 手机号验证码
         */
        public final static String CODE = "code";
        /**
         * 内容
         */
        public final static String CONTENT = "content";
        /**
         * 过期时间
         */
        public final static String EXPIRES_TIME = "expires_time";
        /**
         * 手机号
         */
        public final static String MOBILE = "mobile";
        /**
         * openid
         */
        public final static String OPENID = "openid";
        /**
         * 密码
         */
        public final static String PASSWORD = "password";
        /**
         * 返回类型
         */
        public final static String RTYPE = "rtype";
        /**
         * 类型
         * {@link #TYPE_LOGIN} {@link #TYPE_REG}
         */
        public final static String TYPE = "type";
        /**
         * 登录方式：手机登录
         */
        public final static String TYPE_LOGIN = "login";
        /**
         * 登录方式：QQ登录
         */
        public final static String TYPE_LOGIN_QQ = "qq";
        /**
         * 登录方式：微信登录
         */
        public final static String TYPE_LOGIN_WECHAT = "wechat";
        /**
         * 登录方式：微博登录
         */
        public final static String TYPE_LOGIN_WEIBO = "weibo";
        /**
         * 注册方式：手机快速注册
         */
        public final static String TYPE_REG = "reg";
        /**
         * 账号
         */
        public final static String USERNAME = "username";
    }

    /**
     * Error Code
     */
    public final static class ErrorCode {
        /**
         * 需要验证码
         */
        public final static int CAPTCHA = 10012;
        /**
         * 黑名单：登录异常操作
         */
        public final static int LOCATION = 10624;
        /**
         * 黑名单：登录次数超出
         */
        public final static int OVERFLOW = 10623;
        /**
         * 错误码集合
         */
        public @interface Scope {
        }
    }
}
