package com.cyvenor.live.tools.open;

import android.app.Application;

import com.cyvenor.live.mglive.share.IShare;
import com.cyvenor.live.tools.open.ad.IAdListener;
import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.user.login.ILogin;

import java.util.HashMap;

public class MgConfig implements IProguard {
    private final Application mApplication;
    final ILogin mLoginClass;

    private final IMoney mUserMoneyClass;
    private Class<? extends IShare> mShare;
    private ICustomPlay mPlay;
    private String mWebViewUA;
    /**
     * This is the same default the Builder uses, and MgLive.getSchemaProtocol() returns the same
     * string before init.
     */
    private String mSchemaProtocol = "mglive://";
    /**
     * This receives the Builder's own map object, and getCommonParams hands out that same object,
     * so changes made through either reference show up here.
     */
    private HashMap<String, String> mCommonParams;
    private ICustomOpSDK mCustomOpSDK;
    private IAdListener mAdListener;
    private IFreeOp mFreeOp;
    private ICustomSchema mCustomSchema;

    MgConfig(Application mApplication, ILogin mLoginClass, IMoney userMoney) {
        this.mLoginClass = mLoginClass;
        this.mApplication = mApplication;
        this.mUserMoneyClass = userMoney;
    }

    public ICustomOpSDK getCustomOpSDK() {
        return mCustomOpSDK;
    }

    public ILogin getLogin() {
        return mLoginClass;
    }

    public IMoney getUserMoney() {
        return mUserMoneyClass;
    }

    public Application getApp() {
        return mApplication;
    }


    public ICustomPlay getCustomPlay() {
        return mPlay;
    }

    public IAdListener getAdListener() {
        return mAdListener;
    }

    public Class<? extends IShare> getShare() {
        return mShare;
    }

    public String getWebViewUA() {
        return mWebViewUA;
    }

    public String getSchemaProtocol() {
        return mSchemaProtocol;
    }

    public HashMap<String, String> getCommonParams() {
        return mCommonParams;
    }

    public IFreeOp getFreeOp() {
        return mFreeOp;
    }

    public ICustomSchema getCustomSchema() {
        return mCustomSchema;
    }

    public static final class Builder implements IProguard {
        private final Application mApplication;
        final ILogin mLogin;


        private final IMoney mUserMoney;
        private Class<? extends IShare> mShare;
        private ICustomPlay mPlay;
        private String mSchemaProtocol = "mglive://";
        private String mWebViewUA;
        private HashMap<String, String> mCommonParams = new HashMap<>();
        private ICustomOpSDK mCustomOpSDK;
        private IAdListener mAdListener;
        private IFreeOp mFreeOp;
        private ICustomSchema mCustomSchema;

        /**
         * application must be non-null, because its package name becomes the default web view UA.
         * login and userMoney may be null, since MgLive checks both before calling them.
         */
        public Builder(Application application, ILogin login, IMoney userMoney) {
            this.mLogin = login;
            this.mApplication = application;
            this.mUserMoney = userMoney;
            mWebViewUA = application.getPackageName();
        }

        public Builder setShare(Class<? extends IShare> share) {
            mShare = share;
            return this;
        }

        public Builder setCustomPlay(ICustomPlay play) {
            mPlay = play;
            return this;
        }

        public Builder setWebViewUA(String ua) {
            mWebViewUA = ua;
            return this;
        }

        public Builder setShemaProtocol(String shemaProtocol) {
            mSchemaProtocol = shemaProtocol;
            return this;
        }

        /**
         * Stores the value under the key "abroad" in the common parameters; calling it again
         * overwrites the earlier value.
         */
        public Builder setAbroad(String hasAbroadType) {
            mCommonParams.put("abroad", hasAbroadType);
            return this;
        }

        public Builder setCustomOpSDK(ICustomOpSDK customOpSDK) {
            this.mCustomOpSDK = customOpSDK;
            return this;
        }

        public Builder setAdListener(IAdListener adListener) {
            this.mAdListener = adListener;
            return this;
        }

        public Builder setFreeOp(IFreeOp freeOp) {
            this.mFreeOp = freeOp;
            return this;
        }

        public Builder setCustomSchema(ICustomSchema customSchema) {
            mCustomSchema = customSchema;
            return this;
        }


        /**
         * Copies each optional field into a new MgConfig. The common parameter map is passed by
         * reference, not copied.
         */
        public MgConfig build() {
            MgConfig build = new MgConfig(mApplication, mLogin, mUserMoney);
            build.mShare = mShare;
            build.mPlay = mPlay;
            build.mSchemaProtocol = mSchemaProtocol;
            build.mWebViewUA = mWebViewUA;
            build.mCommonParams = mCommonParams;
            build.mCustomOpSDK = mCustomOpSDK;
            build.mAdListener = mAdListener;
            build.mFreeOp = mFreeOp;
            build.mCustomSchema = mCustomSchema;
            return build;
        }
    }

}
