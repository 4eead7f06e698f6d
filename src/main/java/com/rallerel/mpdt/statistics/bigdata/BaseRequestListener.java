/*
 * Base class for request callbacks. Subclasses must implement onFailure; onSuccess, onStart,
 * onFinish and both onError forms default to no-ops, and isValid to true. It also carries an
 * optional URL through setUrl and getUrl, which stays null until set.
 */
package com.rallerel.mpdt.statistics.bigdata;

public abstract class BaseRequestListener {

    private String mUrl;

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl(){
        return mUrl;
    }
    public void onSuccess(String result) {
    }

    public void onError(int httpCode, String response, String error) {
        // Forwards httpCode and response, dropping error, to the two-argument form, so a subclass
        // overriding only that form still receives these calls.
        onError(httpCode, response);
    }

    public void onError(int httpCode, String error) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }


    public abstract void onFailure(int errortype, int wrapErrorCode,
                                   String errorMsg, Throwable error);

    public boolean isValid(){
        return true;
    }

}
