/*
 * Runnable that carries one error's code, message, cause, URL and extra text, fixed at
 * construction, to the player's listener's onError, and does nothing if that listener is null when
 * it runs.
 */
package com.rallerel.imgo.vast;

class ErrorNotifier implements Runnable {
    final Throwable cause;
    final int code;
    final String extra;
    final String message;
    final VastPlayer requester;
    final String url;

    ErrorNotifier(VastPlayer player, int code, String message, Throwable exception, String url, String extra) {
        this.requester = player;
        this.code = code;
        this.message = message;
        this.cause = exception;
        this.url = url;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (this.requester.listener != null) {
            this.requester.listener.onError(this.code, this.message, this.cause, this.url, this.extra);
        }
    }
}
