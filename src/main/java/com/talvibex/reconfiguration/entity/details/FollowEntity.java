/*
 * Carries the current user's follow state as a single int, starting at HIDE so the button stays
 * hidden until a status is set.
 */
package com.talvibex.reconfiguration.entity.details;

import com.talvibex.reconfiguration.http.BaseResponseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 热芒游戏详情内容：关注详情实体<br/>
 * {@link #status} 当前用户的关注状态，-1：隐藏关注按钮 0: 未关注 1: 已关注<br/>
 * {@linkplain StatusScope}
 */
public class FollowEntity extends BaseResponseInfo {

    private static final long serialVersionUID = -1166360997579709103L;

    /**
     * 隐藏关注按钮
     */
    public static final int HIDE = -1;

    /**
     * 未关注
     */
    public static final int UN_FOLLOWED = 0;

    /**
     * 已关注
     */
    public static final int FOLLOWED = 1;

    /**
     * Defaults to HIDE, so an entity whose status is never set reports isHide() as true.
     */
    private
    @StatusScope
    int status = HIDE;

    public int getStatus() {
        return status;
    }

    public void setStatus(@StatusScope final int status) {
        this.status = status;
    }

    /**
     * 不显示关注按钮
     */
    public boolean isHide() {
        // Only -1 counts as hidden; 0, 1 or any other int returns false.
        return status == HIDE;
    }

    /**
     * SOURCE retention drops this annotation after compilation, and with no members it documents
     * the allowed values without checking them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusScope {
    }

}
