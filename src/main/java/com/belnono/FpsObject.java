package com.belnono;

import android.app.Application;

/**
 * 人脸/身份证识别模块的全局对象：保存应用和授权标识（uuid），扫描界面从这里取得
 */
public class FpsObject {
    private static final FpsObject INSTANCE = new FpsObject();

    private Application application;
    private String uuid;

    private FpsObject() {
    }

    public static FpsObject getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String uuid) {
        this.application = application;
        this.uuid = uuid;
    }

    public Application getApplication() {
        return application;
    }

    public String getUuid() {
        return uuid;
    }
}
