/*
 * Checked exception whose message is a fixed upgrade-failure prefix followed by msg.
 */
package com.cyvenor.update.download;

/**
 * 版本升级异常，包含异常信息
 */
class UpdateException extends Exception {

    private static final long serialVersionUID = 6661926197207870201L;

    UpdateException(String msg) {
        super("版本升级失败：" + msg);
    }
}
