/*
 * Shows the page named by the launching intent's "url" extra inside a BannerView, with a progress
 * bar above it and a bar of image buttons below it. createLayout builds every view in code and
 * gives each a fixed ID. onCreate then finds the web view by that ID, configures it and loads the
 * URL. The BannerView reports page start, progress, finish and stop through BannerListener; these
 * callbacks swap the refresh and cancel buttons, enable back and forward from the history and
 * drive the progress bar, while button clicks are dispatched by view ID in onClick.
 */
package com.norvivia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.InputStream;

public class BrowserActivity extends Activity implements OnClickListener,
		BannerView.BannerListener {

	/**
	 * Assigned in createLayout and again in onCreate through the same ID; it stays null when
	 * createLayout fails before creating it, which finish and onDestroy check.
	 */
	private BannerView webView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before createLayout calls setContentView, because window features cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			createLayout();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "资源设置有问题", Toast.LENGTH_SHORT).show();
			// finish() does not stop onCreate, so return here rather than use a view that may be
			// null.
			finish();
			return;
		}
		// Returns the BannerView that createLayout built, since that view carries BROWSER_VIEW_ID;
		// setting the listener routes page events to the callbacks below.
		webView = (BannerView) findViewById(BROWSER_VIEW_ID);
		webView.listener = this;
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		webView.setVisibility(View.VISIBLE);
		settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		settings.setPluginsEnabled(true);
		settings.setDefaultFixedFontSize(2);
		settings.setBuiltInZoomControls(true);
		webView.setHorizontalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false);

		try {
			Intent intent = getIntent();
			String url = intent.getStringExtra("url");
			webView.loadUrl(url);
		} catch (Exception e) {
			Toast.makeText(this, "此页面无法显示", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The IDs form one block: the progress bar is 4112, the six navigation buttons are 4113 to
	 * 4118 and the web view is 4119, so each findViewById call and onClick case refers to a
	 * distinct view.
	 */
	private static final int BROWSER_PROGRESSBAR_ID = 4096 + 16;
	private static final int BROWSER_VIEW_ID = BROWSER_PROGRESSBAR_ID + 7;
	private static final int BROWSER_NAV_BACK = BROWSER_PROGRESSBAR_ID + 1;
	private static final int BROWSER_NAV_FORWARDS = BROWSER_PROGRESSBAR_ID + 2;
	private static final int BROWSER_NAV_REFRESH = BROWSER_PROGRESSBAR_ID + 3;
	private static final int BROWSER_NAV_OPEN = BROWSER_PROGRESSBAR_ID + 4;
	private static final int BROWSER_NAV_FINISH = BROWSER_PROGRESSBAR_ID + 5;
	private static final int BROWSER_NAV_CANCEL = BROWSER_PROGRESSBAR_ID + 6;

	/**
	 * Builds a vertical stack: the progress bar (max 100), a weighted container that gives the web
	 * view the remaining height, then a bottom bar holding the navigation row and a logo to its
	 * right; any failure to open an image asset reaches onCreate.
	 */
	protected void createLayout() throws Exception {
		LinearLayout ly = new LinearLayout(this);
		ly.setOrientation(LinearLayout.VERTICAL);
		ly.setBackgroundColor(Color.WHITE);
		setContentView(ly);
		ProgressBar pb = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		pb.setMax(100);
		pb.setId(BROWSER_PROGRESSBAR_ID);
		ly.addView(pb, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		webView = new BannerView(this, null, null, 2);
		webView.setId(BROWSER_VIEW_ID);
		LinearLayout wly = new LinearLayout(this);
		LayoutParams nppppp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		nppppp.weight = 1;
		wly.addView(webView, nppppp);
		ly.addView(wly, nppppp);

		LinearLayout nly = new LinearLayout(this);
		nly.setOrientation(LinearLayout.HORIZONTAL);
		nly.setBackgroundDrawable(AdUtils.loadDrawable(this, "browser_bg.png"));
		ly.addView(nly);

		LayoutParams nppwwm = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		nppwwm.weight = 1;
		LinearLayout navBar = new LinearLayout(this);
		nly.addView(navBar, nppwwm);

		/* 界面右下角图标 */
		LinearLayout gdtIcon = new LinearLayout(this);
		LayoutParams gdtIconLayout = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		gdtIconLayout.gravity = Gravity.BOTTOM;
		nly.addView(gdtIcon, gdtIconLayout);

		ImageView textView = new ImageView(this);
		RelativeLayout.LayoutParams nppww = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		String[] backImgIds = null;
		String[] forwardImgIds = null;
		String[] refreshImgIds = null;
		String[] cancelImgIds = null;
		String[] openImgIds = null;
		String[] finishImgIds = null;
		Bitmap res = null;
		// A width above 400 picks the _480 images, a 72x50 button size and an 84x17 logo;
		// otherwise the _240 set is used with 42x30 buttons and a logo sized by whole multiples of
		// 240, so a width of 320 gives 320/240 = 1 and a 30x11 logo.
		int screenWidth = AdUtils.getInstance().getScreenWidth(this);
		if (screenWidth > 400) {
			backImgIds = new String[]{"pre_focus_480.png",
					"pre_enable_480.png", "pre_disable_480.png"};
			forwardImgIds = new String[]{"next_focus_480.png",
					"next_enable_480.png", "next_disable_480.png"};
			refreshImgIds = new String[]{"refresh_1_480.png",
					"refresh_2_480.png"};
			cancelImgIds = new String[]{"cancel_1_480.png",
					"cancel_2_480.png"};
			openImgIds = new String[]{"jump_1_480.png",
					"jump_2_480.png"};
			finishImgIds = new String[]{"finish_focus_480.png",
					"finish_default_480.png"};
			nppww = new RelativeLayout.LayoutParams(72, 50);
			res = decodeLogo("browser_logo_480.png");
			gdtIconLayout.leftMargin = 5;
			textView.setImageBitmap(res);
			gdtIcon.addView(textView, 84, 17);
		} else {
			backImgIds = new String[]{"pre_focus_240.png",
					"pre_enable_240.png", "pre_disable_240.png"};
			forwardImgIds = new String[]{"next_focus_240.png",
					"next_enable_240.png", "next_disable_240.png"};
			refreshImgIds = new String[]{"refresh_1_240.png",
					"refresh_2_240.png"};
			cancelImgIds = new String[]{"cancel_1_240.png",
					"cancel_2_240.png"};
			openImgIds = new String[]{"jump_1_240.png",
					"jump_2_240.png"};
			finishImgIds = new String[]{"finish_focus_240.png",
					"finish_default_240.png"};
			nppww = new RelativeLayout.LayoutParams(42, 30);
			res = decodeLogo("browser_logo_240.png");
			gdtIconLayout.bottomMargin = 3;
			gdtIconLayout.leftMargin = 7;
			textView.setImageBitmap(res);
			gdtIcon.addView(textView, screenWidth / 240 * 30, screenWidth / 240
					* 11);
		}

		// Added after the branch so it applies to whichever params object was chosen; every button
		// shares this one instance.
		nppww.addRule(RelativeLayout.CENTER_IN_PARENT);
		navBar.addView(
				createNavLayout(BROWSER_NAV_BACK, backImgIds, false, nppww));
		navBar.addView(
				createNavLayout(
						BROWSER_NAV_FORWARDS,
						forwardImgIds, false, nppww));
		// Refresh and cancel sit stacked in one centered slot and only one shows at a time: cancel
		// while a page loads, refresh after it.
		RelativeLayout floatLayout = new RelativeLayout(this);
		LayoutParams flp = new LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		flp.weight=1;
		floatLayout.setLayoutParams(flp);
		floatLayout.addView(
				createNavButton(BROWSER_NAV_REFRESH,
						refreshImgIds, true, View.GONE), nppww);
		floatLayout.addView(
				createNavButton(BROWSER_NAV_CANCEL,
						cancelImgIds, true, View.VISIBLE), nppww);
		navBar.addView(floatLayout);
		navBar.addView(
				createNavLayout(BROWSER_NAV_OPEN,
						openImgIds, true, nppww));
		navBar.addView(
				createNavLayout(BROWSER_NAV_FINISH,
						finishImgIds, true, nppww));
	}

	/**
	 * Weight 1 on each wrapper and on floatLayout makes the five slots (back, forward,
	 * refresh/cancel, open, finish) split the row's width equally.
	 */
	private View createNavLayout(int ID, String[] imgId, boolean enabled,
			RelativeLayout.LayoutParams nppww) throws Exception {
		RelativeLayout view = new RelativeLayout(this);
		view.addView(createNavButton(ID, imgId, enabled, View.VISIBLE), nppww);
		LayoutParams ss=new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		ss.weight=1;
		view.setLayoutParams(ss);
		return view;
	}

	private View createNavButton(int ID, String[] imgId, boolean enabled,
			int visibility) throws Exception {
		MyImageButton button = new MyImageButton(this);
		button.setId(ID);
		button.setBg(imgId);
		button.setOnClickListener(this);
		button.setEnabled(enabled);
		button.setVisibility(visibility);
		return button;
	}

	/**
	 * The stream is closed in finally whether or not decoding succeeds; BitmapFactory returns null
	 * for data it cannot decode, which leaves the logo empty.
	 */
	private Bitmap decodeLogo(String name) throws Exception {
		InputStream in = AdUtils.openStream(this, name);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}


	@Override
	public void finish() {
		// If createLayout threw before the web view was created, webView is null and is skipped.
		if (webView != null) {
			webView.clearCache(true);
			webView.clearHistory();
		}
		super.finish();
	}


	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		switch (viewID) {
		case BROWSER_NAV_BACK:
			webView.goBack();
			break;
		case BROWSER_NAV_FORWARDS:
			webView.goForward();
			break;
		case BROWSER_NAV_REFRESH:
			webView.reload();
			break;
		case BROWSER_NAV_CANCEL:
			webView.stopLoading();
			break;
		case BROWSER_NAV_OPEN:
			// Before any page has loaded getUrl is null and the button does nothing; otherwise the
			// URL goes to another app through ACTION_VIEW, and a failure such as no app to handle
			// it only shows a toast.
			String oUrl = webView.getUrl();
			if (oUrl != null) {
				try {
					Uri uri = Uri.parse(oUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "此页面不支持GOOGLE浏览器", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case BROWSER_NAV_FINISH:
			finish();
			break;
		}
	}


	public boolean isSendClickAdLog(String respinseUrl) {
		return false;
	}


	/**
	 * Runs when a load ends: refresh replaces cancel, back and forward follow the history, and the
	 * progress bar is hidden.
	 */
	@Override
	public void onPageFinished() {
		updateNavButtons();
		ProgressBar pb = (ProgressBar) findViewById(BROWSER_PROGRESSBAR_ID);
		pb.setVisibility(View.GONE);
	}

	@Override
	public boolean openWebViewActivity(String url) {
		return false;
	}

	@Override
	public void onPageStarted() {
		// Cancel is shown only when the refresh button was found, which keeps the pair consistent;
		// the bar resets to 0 before it becomes visible.
		MyImageButton iv = (MyImageButton) findViewById(BROWSER_NAV_REFRESH);
		if (iv != null) {
			iv.setVisibility(View.GONE);

			iv = (MyImageButton) findViewById(BROWSER_NAV_CANCEL);
			if (iv != null) {
				iv.setVisibility(View.VISIBLE);
			}
		}
		ProgressBar pb = (ProgressBar) findViewById(BROWSER_PROGRESSBAR_ID);
		pb.setProgress(0);
		pb.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStopLoading() {
		updateNavButtons();
	}


	/**
	 * Each lookup runs only when the previous button was found; back and forward are enabled from
	 * the web view's history.
	 */
	private void updateNavButtons() {
		MyImageButton iv = (MyImageButton) findViewById(BROWSER_NAV_BACK);
		if (iv != null) {
			iv.setEnabled(webView.canGoBack());
			iv = (MyImageButton) findViewById(BROWSER_NAV_FORWARDS);
			if (iv != null) {
				iv.setEnabled(webView.canGoForward());
				iv = (MyImageButton) findViewById(BROWSER_NAV_REFRESH);
				if (iv != null) {
					iv.setVisibility(View.VISIBLE);

					iv = (MyImageButton) findViewById(BROWSER_NAV_CANCEL);
					if (iv != null) {
						iv.setVisibility(View.GONE);
					}
				}
			}
		}
	}


	@Override
	public void onProgressChanged(int val) {
		// The bar's max is 100, set in createLayout, so val is shown on a 0 to 100 scale.
		ProgressBar pb = (ProgressBar) findViewById(BROWSER_PROGRESSBAR_ID);
		pb.setProgress(val);
	}


	@Override
	protected void onDestroy() {
		// Skipped when creation failed and the field is still null.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}


	@Override
	public void onReceivedTitle(String title) {
		setTitle(title);
	}
}
