/*
 * A full-screen RelativeLayout that runs a web login for a numbered account type inside a WebView
 * and reports the outcome to success, failure or cancel listeners. startLogin builds a fresh
 * WebView and loads the type's auth URL; type 5 fetches that URL on a background task. Each page
 * start is offered to the type's bindAccount. Once it accepts, handler message 305 starts a worker
 * thread that fills in user info and shares it, then posts 306 for success or 307 for failure. A
 * URL containing 'error=' ends the attempt: with 'denied' as a cancel, otherwise as a failure.
 * Hiding the view drops queued handler messages, and the handler ignores messages while the view
 * is not shown.
 */
package galmevel.weibo.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.StateSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import galmevel.MediaPlay.GalmevelEnvironment;
import galmevel.weibo.Weibo;
import galmevel.widget.CustomWebView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import unnamed.CmccWeibo;
import unnamed.DensityUtils;
import unnamed.NetworkManager;
import unnamed.ResourceUtils;
import unnamed.ShareSender;
import unnamed.WeiboAccountUtils;
import unnamed.WeiboException2;
import unnamed.WeiboFactory;
import unnamed.WeiboUserExtra;
import unnamed.WeiboUserInfo;

public class WeiboOauthView extends RelativeLayout {
    private OauthLoginSuccessListener successListener;
    private OauthLoginFailedListener failedListener;
    private OauthLoginCancelListener cancelListener;
    private ActivityFinishListener activityFinishListener;
    /**
     * Set by SmsInviteTask from the first 'cmcc' element of the type-1 response and never cleared
     * afterwards. While it is null, the task shows a retry dialog instead of opening the SMS
     * composer.
     */
    private String smsNumber = null;
    /**
     * Written either by startLogin on the UI thread or by TwitterLoginUrlTask's background thread,
     * and read when the WebView loads.
     */
    private String loginUrl;
    /**
     * Visible only for type 1. Its click can open a dialog whose positive choice starts
     * SmsInviteTask.
     */
    private Button cancelButton = null;
    private ProgressBar progressBar;
    /**
     * Set once bindAccount accepts a page URL. After that, later page starts skip binding and
     * finished pages are stopped instead of shown. startLogin, 306 and 307 reset it.
     */
    boolean loginDone = false;
    /**
     * Account type of the current attempt. The handler, the worker thread and TwitterLoginUrlTask
     * read it to look up the factory object.
     */
    int weiboType;
    NetworkManager networkManager;
    /**
     * Null between attempts, because cancelLogin, 306 and 307 remove, destroy and clear it; every
     * use checks for null first.
     */
    WebView webView;
    /**
     * Covers the area above the button panel while a page loads and is hidden when a page finishes
     * without a bind.
     */
    TextView tipView;

    public WeiboOauthView(Context context) {
        super(context);

        // Starts hidden; only startLogin makes the view visible.
        setVisibility(GONE);

        //init widgets
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setBackgroundColor(Color.WHITE);
        tipView.setText(ResourceUtils.getString(87));
        tipView.setTextSize(20);
        RelativeLayout.LayoutParams tipLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
        // The ABOVE rule refers to id 100, which the button panel receives below, so the tip fills
        // everything except the bottom button strip.
        tipLp.addRule(RelativeLayout.ABOVE, 100);
        addView(tipView, tipLp);

        //add a button panel
        RelativeLayout buttonPanel = new RelativeLayout(context);
        // Id 100 is the anchor that the tip view and the WebView use in their ABOVE rules.
        buttonPanel.setId(100);
        // ARGB value: alpha 0x80 over black, so the panel is half transparent.
        buttonPanel.setBackgroundColor(0x80000000);

        //cancel login button
        cancelButton = new Button(context);
        cancelButton.setTextSize(14);
        cancelButton.setBackgroundDrawable(ResourceUtils.getDrawable("galmevel_oauthcancel_btn.png"));
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setText(ResourceUtils.getString(11));
        LayoutParams b1lp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(context, 36));
        // Places this button left of the close button, whose id 101 is set below.
        b1lp.addRule(RelativeLayout.LEFT_OF, 101);
        b1lp.addRule(RelativeLayout.CENTER_VERTICAL);
        b1lp.rightMargin = DensityUtils.dip2px(context, 10);
        b1lp.topMargin = DensityUtils.dip2px(context, 5);
        buttonPanel.addView(cancelButton, b1lp);
        // Selected and pressed states share the pressed image. The wildcard entry is added last
        // because a StateListDrawable uses the first entry that matches.
        StateListDrawable cancelstatesL = new StateListDrawable();
        Drawable d1 = ResourceUtils.getDrawable("galmevel_oauthcancel_btn_pressed.png");
        cancelstatesL.addState(new int[]{android.R.attr.state_selected}, d1);
        cancelstatesL.addState(new int[]{android.R.attr.state_pressed}, d1);
        cancelstatesL.addState(StateSet.WILD_CARD, ResourceUtils.getDrawable("galmevel_oauthcancel_btn.png"));
        cancelButton.setBackgroundDrawable(cancelstatesL);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(ResourceUtils.getString(15)).
                        setMessage(ResourceUtils.getString(18)).
                        setPositiveButton(ResourceUtils.getString(13),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new SmsInviteTask().execute();
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton(ResourceUtils.getString(12), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // The dialog appears only when a finish listener is set and reports that the
                // activity cannot finish; otherwise the click does nothing.
                if (activityFinishListener != null && !activityFinishListener.canFinish()) {
                    builder.create().show();
                }
            }
        });

        //close button
        Button closeButton = new Button(context);
        // Id 101 is the anchor for the cancel button's LEFT_OF rule.
        closeButton.setId(101);
        closeButton.setTextSize(14);
        closeButton.setSingleLine(true);
        closeButton.setBackgroundDrawable(ResourceUtils.getDrawable("galmevel_oauthcancel_btn.png"));
        closeButton.setTextColor(Color.WHITE);
        closeButton.setText(ResourceUtils.getString(12));
        LayoutParams b2lp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(context, 36));
        b2lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        b2lp.addRule(RelativeLayout.CENTER_VERTICAL);
        b2lp.topMargin = DensityUtils.dip2px(context, 5);
        b2lp.rightMargin = DensityUtils.dip2px(context, 10);
        buttonPanel.addView(closeButton, b2lp);
        StateListDrawable closestatesL = new StateListDrawable();
        Drawable d2 = ResourceUtils.getDrawable("galmevel_oauthcancel_btn_pressed.png");
        closestatesL.addState(new int[]{android.R.attr.state_selected}, d2);
        closestatesL.addState(new int[]{android.R.attr.state_pressed}, d2);
        closestatesL.addState(StateSet.WILD_CARD, ResourceUtils.getDrawable("galmevel_oauthcancel_btn.png"));
        closeButton.setBackgroundDrawable(closestatesL);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLogin();
            }
        });
        LayoutParams bplp = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bplp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(buttonPanel, bplp);

        //block the webview touch event
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        //add progress bar
        progressBar = new ProgressBar(context);
        LayoutParams ppp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ppp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar, ppp);

        //get network
        networkManager = GalmevelEnvironment.getChannelManager();
    }

    /**
     * Back ends the login only when the view is shown and the WebView has no history to return to.
     * In every other case, including a null WebView, the event goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK
                && this.isShown()) {
            if (webView != null) {
                if (!webView.canGoBack()) {
                    cancelLogin();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the view, which also drops queued handler messages, then removes and destroys the
     * WebView before telling the cancel listener. A 305, 306 or 307 that was already queued
     * therefore never runs after a cancel.
     */
    public final void cancelLogin() {
        setVisibility(GONE);
        if (webView != null) {
            removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (cancelListener != null) {
            cancelListener.onLoginCancel();
        }
    }

    /**
     * Called when page script closes its window. It hides the view and detaches the WebView, and
     * reports a cancel only if a cancel listener is set. Unlike cancelLogin, it neither destroys
     * the WebView nor sets the field to null.
     */
    CustomWebView.OnCloseWindowListener closeWindowListener = new CustomWebView.OnCloseWindowListener() {
        @Override
        public void onCloseWindow() {
            Log.i("WeiboOauthView", "onCloseWindow");
            if (webView != null) {
                setVisibility(GONE);
                if (webView != null) {
                    removeView(webView);
                    webView.stopLoading();
                }
                if (cancelListener != null) {
                    setVisibility(GONE);
                    if (webView != null) {
                        removeView(webView);
                        webView.stopLoading();
                    }
                    cancelListener.onLoginCancel();
                }
            }
        }
    };

    /**
     * Built in a field initializer with the no-argument constructor, so it runs on the thread that
     * creates the view. isShown is false unless the view and all its ancestors are visible and
     * attached, and messages arriving then are dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isShown()) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 305: // account bound, fetch user info
                        // Runs on a new thread because the user-info and share calls declare
                        // IOException and related network exceptions. The thread reports back only
                        // by posting 306 or 307.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    //get weibo user info
                                    WeiboFactory.getInstance().getWeibo(weiboType).getErrorMessage();
                                    WeiboUserInfo user = null;
                                    user = WeiboFactory.getInstance().getWeibo(weiboType).accessToken;
                                    // A missing avatar gets a per-type default: types 1 and 2 get
                                    // their own drawables, types 3 to 5 get none, and any other
                                    // type gets the app icon.
                                    if (user.headIcon == null) {
                                        switch (weiboType) {
                                            case 1:
                                                user.headIcon = ResourceUtils.getDrawable("galmevel_sina_head");
                                                break;
                                            case 2:
                                                user.headIcon = ResourceUtils.getDrawable("galmevel_qq_head");
                                                break;
                                            case 3:
                                            case 4:
                                            case 5:
                                                break;
                                            default:
                                                user.headIcon = ResourceUtils.getDrawable("galmevel_icon");
                                                break;
                                        }
                                    }

                                    // Only types 1 and 2 share through the network manager. Type 2
                                    // also passes extraInfo, read by casting its callback to
                                    // WeiboUserExtra, while type 1 passes null.
                                    if (weiboType == 1 || weiboType == 2) {
                                        if (networkManager != null) {
                                            String extraInfo = null;
                                            if (weiboType == 2) {
                                                extraInfo = ((WeiboUserExtra) WeiboFactory.getInstance().getWeibo(weiboType).callback).extraInfo;
                                            }
                                            ShareSender.share(networkManager, WeiboFactory.getInstance().getWeibo(weiboType).userId,
                                                    user.nickname, user.description, weiboType, user.id, WeiboFactory.getInstance().getWeibo(weiboType).callback.key, extraInfo);
                                        } else {
                                            Log.w("WeiboOauthView", "missing network manager.");
                                        }
                                    } else {
                                        Log.w("WeiboOauthView", "missing network manager.");
                                    }

                                    // 306 is posted only after the share step returns; the return
                                    // then skips the 307 below.
                                    handler.sendEmptyMessage(306);
                                    return;
                                } catch (ClientProtocolException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (WeiboException2 e) {
                                    e.printStackTrace();
                                }
                                // Reached only after one of the three caught exceptions.
                                handler.sendEmptyMessage(307);
                            }
                        }.start();
                        break;

                    case 306: // login complete
                        loginDone = false;
                        if (webView != null) {
                            removeView(webView);
                            webView.stopLoading();
                            webView.destroy();
                            webView = null;
                        }
                        // load runs before clear, the same order used before logout in 307 and in
                        // WeiboUtils.
                        WeiboAccountUtils.load();
                        WeiboAccountUtils.clear(weiboType);
                        if (successListener != null) {
                            successListener.onLoginSuccess();
                        }

                        // Hiding comes last and, through setVisibility, drops any message this
                        // attempt still has queued.
                        setVisibility(GONE);
                        break;

                    case 307: // login failed
                        loginDone = false;
                        WeiboAccountUtils.load();
                        // The failed type is logged out before the failure listener runs and
                        // before the WebView is torn down.
                        WeiboAccountUtils.logout(getContext(), weiboType);
                        if (failedListener != null) {
                            failedListener.onLoginFailed();
                        }

                        setVisibility(GONE);
                        if (webView != null) {
                            removeView(webView);
                            webView.stopLoading();
                            webView.destroy();
                            webView = null;
                        }
                        // Same rule as the cancel dialog: the toast shows only when a finish
                        // listener says the activity cannot finish. A null string resource shows
                        // nothing.
                        if (activityFinishListener != null && !activityFinishListener.canFinish()) {
                            String ticket = ResourceUtils.getString(30);
                            if (ticket != null) {
                                Toast.makeText(getContext(), ticket, Toast.LENGTH_LONG).show();
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * The null check matters because the constructor calls setVisibility(GONE), and so this
     * method, before progressBar exists.
     */
    private void showProgress(boolean showed) {
        if (progressBar != null) {
            if (showed) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.bringToFront();
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call creates a new WebView with JavaScript and script-opened windows enabled. It clears
     * that WebView's cache, form data and history, removes every cookie held by CookieManager,
     * then loads the type's auth URL. For every type except 5, getAuthUrl runs on the calling
     * thread.
     */
    public final void startLogin(int type) {
        loginDone = false;
        weiboType = type;
        setVisibility(VISIBLE);

        //add web control
        webView = null;
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);

        // Cached copies are preferred, but clearCache below empties the cache at the start of each
        // attempt.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.stopLoading();
        webView.clearSslPreferences();
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.clearView();

        // Stays hidden behind the tip view until onPageFinished shows it.
        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("WeiboOauthView", "onPageStarted url=" + url);
                {
                    if (webView != null) {
                        if (url != null) {
                            // Both tests look anywhere in the URL. For example,
                            // ...?error=access_denied leads to cancelLogin, while
                            // ...?error=invalid_request posts 307.
                            if (url.contains("error=")) {
                                if (url.contains("denied")) {
                                    //user cancel to authorize
                                    cancelLogin();
                                    return;
                                } else {
                                    handler.sendEmptyMessage(307);
                                    return;
                                }
                            } else if (!loginDone) {
                                Weibo weibo = WeiboFactory.getInstance().getWeibo(weiboType);
                                int type = weiboType;
                                if (weibo.bindAccount(url)) {
                                    //already done
                                    loginDone = true;
                                    handler.sendEmptyMessage(305);
                                    // Stops the page that carried the bound URL; from here the
                                    // handler drives the rest of the login.
                                    WeiboOauthView.this.webView.stopLoading();
                                }
                            }
                        }
                        // Runs on every page start that does not end the attempt, so the tip and
                        // spinner cover the page until onPageFinished decides what to show.
                        WeiboOauthView.this.webView.setVisibility(View.GONE);
                        tipView.setVisibility(View.VISIBLE);
                        showProgress(true);

                        // 隐藏键盘
                        InputMethodManager imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                        imm.hideSoftInputFromWindow(WeiboOauthView.this.webView.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("WeiboOauthView", "mOnPageFinishedListener");
                if (WeiboOauthView.this.webView != null) {
                    // After binding, a finished page is stopped instead of displayed, so the tip
                    // and spinner stay up while 305 runs.
                    if (WeiboOauthView.this.loginDone) {
                        WeiboOauthView.this.webView.stopLoading();
                    } else {
                        tipView.setVisibility(View.GONE);
                        WeiboOauthView.this.webView.setVisibility(View.VISIBLE);
                        showProgress(false);
                        WeiboOauthView.this.webView.requestFocus();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load. The parameter named handler shadows the
                // field here.
                handler.cancel();
            }
        });
        // A page that closes its own window through script reaches closeWindowListener.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                if (closeWindowListener != null) {
                    closeWindowListener.onCloseWindow();
                }
            }
        });

        //clear cookies
        CookieManager.getInstance().removeAllCookie();

        LayoutParams lp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // ALIGN_PARENT_TOP plus ABOVE 100 keeps the page between the top edge and the button
        // panel.
        lp.addRule(RelativeLayout.ABOVE, 100);
        addView(webView, lp);
        // Type 1 is also the type SmsInviteTask reads as CmccWeibo, and it is the only type that
        // shows the cancel button.
        if (type == 1) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        try {
            showProgress(true);
            tipView.setVisibility(View.VISIBLE);
            if (type == 5) {
                // the login url of this type is fetched off the UI thread
                new TwitterLoginUrlTask().execute();
            } else {
                // If getAuthUrl throws WeiboException2, the catch below posts 307 and shows the
                // exception message as a short toast.
                loginUrl = WeiboFactory.getInstance().getWeibo(type).getAuthUrl();
                if (webView != null) {
                    webView.loadUrl(loginUrl);
                }
                Log.e("WeiboOauthView", "weiboLogin url=" + loginUrl);
            }
        } catch (WeiboException2 e) {
            e.printStackTrace();

            handler.sendEmptyMessage(307);
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hiding with INVISIBLE or GONE also hides the spinner and drops every queued handler message.
     * A worker thread still running can post later, but the handler ignores that post while the
     * view is not shown.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            showProgress(false);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each setter replaces the previous listener; passing null turns that callback off.
     */
    public void setOnOauthLoginSuccessListener(OauthLoginSuccessListener l) {
        successListener = null;
        successListener = l;
    }

    public void setOnOauthLoginFailedListener(OauthLoginFailedListener l) {
        failedListener = null;
        failedListener = l;
    }

    public void setOnOauthLoginCancelListener(OauthLoginCancelListener l) {
        cancelListener = null;
        cancelListener = l;
    }

    public void setOnActivityFinishListener(ActivityFinishListener l) {
        activityFinishListener = null;
        activityFinishListener = l;
    }

    public interface OauthLoginSuccessListener {
        void onLoginSuccess();
    }

    public interface OauthLoginFailedListener {
        void onLoginFailed();
    }

    public interface OauthLoginCancelListener {
        void onLoginCancel();
    }

    /**
     * Asked before the cancel dialog and the failure toast; both appear only when it returns
     * false.
     */
    public interface ActivityFinishListener {
        boolean canFinish();
    }

    /**
     * Reads the response held by the type-1 factory object through a CmccWeibo cast and parses it
     * as UTF-8 XML off the UI thread. It keeps the text of the first 'cmcc' element in smsNumber;
     * onPostExecute then opens the SMS composer or offers a retry.
     */
    final class SmsInviteTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... v) {
            try {
                CmccWeibo cmcc = (CmccWeibo) WeiboFactory.getInstance().getWeibo(1);
                String response = cmcc.getResponse();
                if (response != null) {
                    ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes("UTF-8"));
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Entity references stay as nodes in the tree rather than being replaced by
                    // their text.
                    factory.setExpandEntityReferences(false);
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
                    InputSource inputSource = new InputSource(bufferedReader);
                    Document doc = builder.parse(inputSource);
                    // A response without a "cmcc" element, or with an empty one, leaves
                    // smsNumber unset.
                    org.w3c.dom.Node cmccNode = doc.getElementsByTagName("cmcc").item(0);
                    if (cmccNode != null && cmccNode.getFirstChild() != null) {
                        smsNumber = cmccNode.getFirstChild().getNodeValue();
                    }
                    bufferedReader.close();
                    bis.close();
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            // Parse and I/O failures are only logged, and smsNumber keeps whatever value it had.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            //after get sms number
            if (smsNumber != null) {
                sendSMSIntentWithoutUI();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                AlertDialog d = builder.setTitle(ResourceUtils.getString(15)).
                        setMessage(ResourceUtils.getString(19)).
                        setPositiveButton(ResourceUtils.getString(20), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //get sms number again
                                new SmsInviteTask().execute();
                                dialog.dismiss();
                            }
                        }).setNegativeButton(ResourceUtils.getString(12), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                d.show();
            }
        }
    }

    ;

    //open the sms composer addressed to smsNumber
    private void sendSMSIntentWithoutUI() {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse(smsNumber != null ? "smsto:" + smsNumber : "smsto:"));
        sendIntent.putExtra("sms_body", ResourceUtils.getString(31));
        try {
            getContext().startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * get twitter login url
     */
    final class TwitterLoginUrlTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs getAuthUrl for weiboType on a background thread. On WeiboException2 it posts 307 if
         * the view is still shown, and loginUrl keeps its earlier value.
         */
        @Override
        protected Void doInBackground(Void... v) {
            try {
                loginUrl = WeiboFactory.getInstance().getWeibo(weiboType).getAuthUrl();
                Log.i("WeiboOauthView", "twitter loginUrl=" + loginUrl);
            } catch (WeiboException2 e) {
                e.printStackTrace();

                //check window state
                if (WeiboOauthView.this.isShown()) {
                    handler.sendEmptyMessage(307);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (WeiboOauthView.this.webView != null) {
                WeiboOauthView.this.webView.loadUrl(loginUrl);
            }
        }
    }
}
