/*
 * Configures a WebView with JavaScript, zoom and cache-first loading, and wires one page client,
 * one chrome client and one download handler to it. Page-finished and close-window events go to
 * optional listeners. Mailto, tel and sms links become system intents instead of page loads, and
 * downloads are handed to an ACTION_VIEW intent. loadUrl records the last address it was given,
 * and canGoBack refuses to go back from that page, so the back key then falls through to the host.
 * JavaScript alerts go to a listener when one is set, otherwise to a one-button dialog.
 */
package galmevel.widget;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.ResourceUtils;

public class CustomWebView extends WebView {

	private PageStartedListener pageStartedListener;
	private PageFinishedListener pageFinishedListener;
	private UrlOverrideListener urlOverrideListener;
	private CloseWindowListener closeWindowListener;
	private JsAlertListener jsAlertListener;
	private DownloadHandler downloadHandler = new DownloadHandler();
	/**
	 * Set only by loadUrl; while it is null, canGoBack defers wholly to the WebView history.
	 */
	private String lastUrl = null;

	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initWebView();
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initWebView();
	}

	public CustomWebView(Context context) {
		super(context);
		this.initWebView();
	}

	/**
	 * Runs after super(...) returns, so the field initializers for pageClient, chromeClient and
	 * downloadHandler have already run and the objects installed here are non-null.
	 */
	private void initWebView() {
		WebSettings settings = getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		// Serves cached copies even when they are stale, and goes to the network only on a cache
		// miss.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		this.setWebViewClient(this.pageClient);
		this.setWebChromeClient(this.chromeClient);
		this.setDownloadListener(this.downloadHandler);
	}

	@Override
	public boolean canGoBack() {
		String url = this.getUrl();
		if ((this.lastUrl == null) || (url == null)) {
			return super.canGoBack();
		}

		if (url.equals(this.lastUrl)
				|| ((url.endsWith("/") && url.equals(this.lastUrl + "/")))
				|| ((this.lastUrl.endsWith("/") && this.lastUrl.equals(url
						+ "/")))) {
			return false;
		}

		return super.canGoBack();
	}

	@Override
	public void loadUrl(String url) {
		// A NullPointerException from the platform load is swallowed, and lastUrl is updated even
		// then.
		try {
			super.loadUrl(url);
		} catch (NullPointerException e) {
		}
		this.lastUrl = url;
	}

	public void setOnPageStartedListener(PageStartedListener listener) {
		this.pageStartedListener = listener;
	}

	public void setOnPageFinishedListener(PageFinishedListener listener) {
		this.pageFinishedListener = listener;
	}

	public void setShouldOverrideUrlLoading(UrlOverrideListener listener) {
		this.urlOverrideListener = listener;
	}

	public void setOnCloseWindowListener(CloseWindowListener listener) {
		this.closeWindowListener = listener;
	}

	public void setOnJsAlertListener(JsAlertListener listener) {
		this.jsAlertListener = listener;
	}

	public void setOnDownLoadStartListener(DownloadStartListener listener) {
	}

	/**
	 * Uses the overridden canGoBack, so Back on the last loaded page is passed to super instead of
	 * moving through history.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.canGoBack()) {
			this.goBack();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public void setWebViewScale(int initScale) {
		this.setInitialScale(initScale);
	}

	/** Webview client for handling page events */
	private WebViewClient pageClient = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (CustomWebView.this.pageFinishedListener != null) {
				CustomWebView.this.pageFinishedListener.notifyPageFinished();
			}

			// go back from pages opened for mail, phone and sms links
			if (url.startsWith("tel:") || url.startsWith("mailto:")
					|| url.startsWith("sms:") || url.startsWith("smsto:")) {
				view.goBack();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			if (CustomWebView.this.pageStartedListener != null) {
				// PageStartedListener declares no callback
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Reject pages with certificate errors
			handler.cancel();
		}

		// Returns true for mailto, tel and sms/smsto links, which are consumed as intents whether
		// or not an activity is found. Returns false for every other URL, so the WebView loads it
		// itself.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("mailto:")) {
				Intent smail_intent = new Intent(Intent.ACTION_SEND);
				String[] mail = { url.split(":")[1] };
				smail_intent.putExtra(Intent.EXTRA_EMAIL, mail);
				smail_intent.setType("message/rfc822");
				Intent.createChooser(smail_intent, "Choose Email Client");
				try {
					getContext().startActivity(smail_intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			} else if (url.startsWith("tel:")) {
				Intent dial_intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse(url));
				try {
					getContext().startActivity(dial_intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			} else if (url.startsWith("sms:") || url.startsWith("smsto:")) {
				// The body is recognised only where "?body=" occurs at or after the first '?', and
				// it runs to the next '?' or the end. For example, "sms:123?body=Hi%20there" gives
				// messagebody "Hi%20there" and the intent address "sms:123".
				String messagebody = null;
				int queryIdx = url.indexOf('?');
				if (queryIdx > 0) {
					int bodyIdx = url.indexOf("?body=", queryIdx);
					if (bodyIdx > 0) {
						int bodyEndIdx = url.indexOf('?', bodyIdx + 1);
						if ((bodyEndIdx < 0) || (bodyEndIdx > url.length())) {
							bodyEndIdx = url.length();
						}
						messagebody = url.substring(bodyIdx + 6, bodyEndIdx);
					}
					// The query is stripped from the address whether or not a body was found.
					url = url.substring(0, queryIdx);
				}
				Intent smsto_intent = new Intent(Intent.ACTION_SENDTO,
						Uri.parse(url));
				if (messagebody != null) {
					String body = "";
					try {
						// Percent-escapes and '+' are decoded, so the example body becomes "Hi
						// there"; if the charset were unsupported, an empty body would be sent.
						body = URLDecoder.decode(messagebody, "UTF-8");
					} catch (UnsupportedEncodingException e) {
					}
					smsto_intent.putExtra("sms_body", body);
				}
				try {
					getContext().startActivity(smsto_intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				if (CustomWebView.this.urlOverrideListener != null) {
					// UrlOverrideListener declares no callback
				}
				return false;
			}
			return true;
		}
	};

	/** Webview client for handling UI events (like JS alerts) */
	private WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
			if (CustomWebView.this.closeWindowListener != null) {
				CustomWebView.this.closeWindowListener.notifyCloseWindow();
			}
		}

		// With a listener, its answer is returned: true confirms the alert here, and false leaves
		// it unconfirmed so the WebView applies its default handling. Without a listener, a dialog
		// is shown and the result is confirmed at once, so the script resumes without waiting for
		// the user to dismiss it.
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			boolean ret = false;
			if (CustomWebView.this.jsAlertListener != null) {
				ret = CustomWebView.this.jsAlertListener.handleAlert();
				if (ret) {
					result.confirm();
				}
			} else {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(getContext());
				alertbox.setTitle( ResourceUtils.getString(15))
						.setMessage(message)
						.setPositiveButton( ResourceUtils.getString(13),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});

				AlertDialog alert = alertbox.create();
				alert.show();
				result.confirm();
				ret = true;
			}
			return ret;
		}

		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	};

	/**
	 * Steps back from the page that triggered the download when history allows, using the
	 * overridden canGoBack, then asks the system to open the download URL; no file is fetched
	 * here.
	 */
	final class DownloadHandler implements DownloadListener {
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			if (CustomWebView.this.canGoBack()) {
				CustomWebView.this.goBack();
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				CustomWebView.this.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public interface PageStartedListener {
	}

	/**
	 * Called after each page finishes loading, before the step that goes back from tel, mail and
	 * sms pages.
	 */
	public interface PageFinishedListener {
		public void notifyPageFinished();
	}

	public interface CloseWindowListener {
		public void notifyCloseWindow();
	}

	public interface UrlOverrideListener {
	}

	public interface DownloadStartListener {
	}

	/**
	 * Return true to mark the alert handled and confirmed; false lets the WebView handle it.
	 */
	public interface JsAlertListener {
		public boolean handleAlert();
	}
}
