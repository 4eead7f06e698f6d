// Stand-in for the quiz web SDK's WebViewFragment (com.qihoo.answer.sdk.lightsky.webview, not served):
// the fragment that holds the web page's WebViewWrapper. It hands the wrapper what the page gave it
// (the JavaScript bridge, the callbacks, the download listener, the dialog listener), tells the page
// of each page's end, and loads the url that it was given before its view existed.
package com.qihoo.answer.sdk.lightsky.webview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.qihoo.answer.sdk.lightsky.widget.AnswerDialog;

public class WebViewFragment extends Fragment {

    private WebViewWrapper webViewWrapper;
    private JavascriptInterface javascriptInterface;
    private WebChromeCallback webChromeCallback;
    private WebViewListener webViewListener;
    private AnswerDialog.DialogListener dialogListener;
    private ClientCallback clientCallback;
    private DownloadListener downloadListener;
    private String handlerName;
    private String pendingUrl;

    public static WebViewFragment newInstance(Bundle arguments) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webViewWrapper = new WebViewWrapper(getActivity(), null, javascriptInterface);
        if (javascriptInterface != null) {
            javascriptInterface.setWebView(webViewWrapper);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            webViewWrapper.setVerticalScrollBarEnabled(arguments.getBoolean("enable_scroll_bar", true));
            webViewWrapper.setHorizontalScrollBarEnabled(arguments.getBoolean("enable_scroll_bar", true));
            if (arguments.getBoolean("is_transparent", false)) {
                webViewWrapper.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        webViewWrapper.setWebViewClient(webViewWrapper.new WebClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webViewListener != null) {
                    webViewListener.onPageFinished(view, url);
                }
            }
        });
        webViewWrapper.setWebChromeClientCallback(webChromeCallback);
        webViewWrapper.setWebviewClientCallback(webViewListener);
        webViewWrapper.setDialogListener(dialogListener);
        webViewWrapper.setWebViewCallback(clientCallback);
        if (downloadListener != null) {
            webViewWrapper.setDownloadListener(downloadListener);
        }
        if (!TextUtils.isEmpty(handlerName) && javascriptInterface != null) {
            webViewWrapper.addJavascriptInterface(javascriptInterface, handlerName);
        }
        if (!TextUtils.isEmpty(pendingUrl)) {
            webViewWrapper.loadUrl(pendingUrl);
            pendingUrl = null;
        }
        return webViewWrapper;
    }

    @Override
    public void onDestroyView() {
        if (webViewWrapper != null) {
            webViewWrapper.destroy();
            webViewWrapper = null;
        }
        super.onDestroyView();
    }

    public WebViewWrapper getWebViewWrapper() {
        return webViewWrapper;
    }

    public void loadUrl(String url) {
        if (webViewWrapper != null) {
            webViewWrapper.loadUrl(url);
        } else {
            pendingUrl = url;
        }
    }

    public void setJavascriptInterface(JavascriptInterface javascriptInterface) {
        this.javascriptInterface = javascriptInterface;
    }

    public void setWebChromeCallback(WebChromeCallback callback) {
        this.webChromeCallback = callback;
        if (webViewWrapper != null) {
            webViewWrapper.setWebChromeClientCallback(callback);
        }
    }

    public void setWebViewListener(WebViewListener listener) {
        this.webViewListener = listener;
    }

    public void setAnswerDialogListener(AnswerDialog.DialogListener listener) {
        this.dialogListener = listener;
    }

    public void setClientCallback(ClientCallback callback) {
        this.clientCallback = callback;
        if (webViewWrapper != null) {
            webViewWrapper.setWebViewCallback(callback);
        }
    }

    /** The name under which the page reaches the JavaScript bridge too. */
    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
        if (webViewWrapper != null && !TextUtils.isEmpty(handlerName) && javascriptInterface != null) {
            webViewWrapper.addJavascriptInterface(javascriptInterface, handlerName);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
        if (webViewWrapper != null) {
            webViewWrapper.setDownloadListener(listener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewWrapper != null && webViewWrapper.webChromeClient != null) {
            webViewWrapper.webChromeClient.handleFileResult(requestCode, resultCode, data);
        }
    }
}
