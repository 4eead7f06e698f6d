package com.cyvenor.noah.viewlib.loading;

/**
 * A page that shows the state of its load: loading, a progress, success, a warning or an error
 * with its message, and nothing once hidden.
 */
public interface LoadingView {
    void showLoading();

    void showSuccess(String loadingMsg);

    void showError(String loadingMsg);

    void showWarning(String loadingMsg);

    void showProgress();

    void setLoadingText(String loadingText);

    void hideLoading();
}
