/*
 * Contract for a log sink that takes a java.util.logging level and a message, optionally with a
 * throwable.
 */
package com.rallerel.imgo.liveeventbus.logger;

import java.util.logging.Level;

public interface Logger {
    /**
     * 记录日志消息
     */
    void log(Level level, String msg);

    /**
     * 记录与某种异常有关的日志信息 Throwable
     */
    void log(Level level, String msg, Throwable th);
}
