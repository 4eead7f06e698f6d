/*
 * Integer codes for the stages of a DLNA play session, numbered 1 to 6, each one more than the
 * last, plus an annotation kept in source only.
 */
package com.cyvenor.ui.play.dlan.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DLNAPlayLifecycle {

    public static final int UNINIT = 1;
    public static final int INITED = UNINIT + 1;
    public static final int RESET = INITED + 1;
    public static final int PLAY = RESET + 1;
    public static final int STOPED = PLAY + 1;
    public static final int DESTROY = STOPED + 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DLNAPlayLifecycles {
    }
}
