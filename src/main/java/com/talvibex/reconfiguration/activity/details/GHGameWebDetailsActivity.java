/*
 * Shows a game's detail page in a WebView, with a title bar for back, download centre and search,
 * and a download button. openGameWebDetails packs appId, url and title into the Intent, and
 * getArgsFromIntent reads them back into fields. onCreate builds the download helper and
 * presenter, wires the views, asks the presenter for game info by appId and loads the URL. The
 * presenter answers through onGetGameWebInfoSuccess or onGetGameWebInfoFail. Once mGameInfo is
 * set, the download button follows its state and progress, and clicks are reported with page code
 * "28". onDestroy releases the WebView and detaches the presenter.
 */
package com.talvibex.reconfiguration.activity.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.activity.GameHallGameDownloadActivity;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.activity.search.GHSearchActivity;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.mvppresenter.details.WebDetailsPresenter;
import com.talvibex.reconfiguration.mvpview.details.WebDetailsView;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.util.GHDownloadFormatter;
import com.talvibex.reconfiguration.util.GHDownloadHelper;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.webview.WebViewCompat;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.view.GHProgressButton;

@Deprecated
public class GHGameWebDetailsActivity
  extends GHRfBaseActivity
  implements View.OnClickListener, WebDetailsView
{
  private String mAppId;
  private ImageView mBackIv;
  private String mContentUrl;
  private Button mDownloadBtn;
  private GHDownloadHelper mDownloadHelper;
  private ImageView mDownloadIv;
  private GameDetailInfoBean mGameInfo;
  private WebDetailsPresenter mPresenter;
  private ImageView mSearchIv;
  private String mTitleStr;
  private TextView mTitleTv;
  private WebView mWebDetails;
  
  /**
   * Does nothing for a null context; the extra keys must match those read in getArgsFromIntent.
   */
  public static void openGameWebDetails(Context context, String appId, String url, String title)
  {
    if (context != null)
    {
      Intent intent = new Intent(context, GHGameWebDetailsActivity.class);
      intent.putExtra("appId", appId);
      intent.putExtra("url", url);
      intent.putExtra("title", title);
      context.startActivity(intent);
    }
  }
  
  protected boolean autoChangeStatusBarColor()
  {
    return true;
  }
  
  /**
   * The back click is reported only after game info has arrived, but the activity finishes either
   * way.
   */
  private void back()
  {
    if (this.mGameInfo != null) {
      ClickEventDataReporter.Builder.createButtonClickEvent("返回", "28").setItemId(this.mGameInfo.id).setItemName(this.mGameInfo.name).report();
    }
    finish();
  }
  
  public Context getViewContext()
  {
    return this;
  }
  
  protected void getArgsFromIntent(Intent intent)
  {
    super.getArgsFromIntent(intent);
    // With a null intent the three fields stay null, so initializeData and loadUrl then skip their
    // work through their empty checks.
    if (intent != null)
    {
      this.mAppId = intent.getStringExtra("appId");
      this.mContentUrl = intent.getStringExtra("url");
      this.mTitleStr = intent.getStringExtra("title");
    }
  }
  
  private void initializeData()
  {
    // Without an appId no request is made, so mGameInfo stays null and download, onDownload and
    // onResume leave the button untouched.
    if ((!TextUtils.isEmpty(this.mAppId)) && (this.mPresenter != null)) {
      this.mPresenter.getGameWebInfo(this.mAppId);
    }
  }
  
  /**
   * Must run after setContentView, as onCreate does, so the ids resolve in
   * gh_rf_activity_web_details.
   */
  private void initializeUI()
  {
    this.mBackIv = ((ImageView)findViewById(R.id.id_iv_web_details_back));
    this.mDownloadIv = ((ImageView)findViewById(R.id.id_iv_web_details_download));
    this.mSearchIv = ((ImageView)findViewById(R.id.id_iv_web_details_search));
    this.mTitleTv = ((TextView)findViewById(R.id.id_tv_web_details_title));
    this.mWebDetails = ((WebView)findViewById(R.id.id_wv_web_details_content));
    this.mDownloadBtn = ((Button)findViewById(R.id.id_btn_web_details_download));
    this.mBackIv.setOnClickListener(this);
    this.mDownloadIv.setOnClickListener(this);
    this.mSearchIv.setOnClickListener(this);
    this.mDownloadBtn.setOnClickListener(this);
    // The WebView is configured here, before loadUrl runs later in onCreate.
    WebViewCompat.getInstance().configWebview(this.mWebDetails);
    this.mTitleTv.setText(this.mTitleStr);
  }
  
  protected boolean isWithDownloadListen()
  {
    return true;
  }
  
  private void loadUrl()
  {
    if ((this.mWebDetails != null) && (!TextUtils.isEmpty(this.mContentUrl))) {
      this.mWebDetails.loadUrl(this.mContentUrl);
    }
  }
  
  /**
   * Dispatches on the clicked view's id to one of four handlers; other ids are ignored.
   */
  public void onClick(View view)
  {
    int id = view.getId();
    if (id == R.id.id_iv_web_details_back) {
      back();
    } else if (id == R.id.id_iv_web_details_download) {
      toDownloadCenter();
    } else if (id == R.id.id_iv_web_details_search) {
      toSearch();
    } else if (id == R.id.id_btn_web_details_download) {
      download();
    }
  }
  
  private void download()
  {
    // Does nothing until game info has arrived; the download entry comes from the helper's map of
    // mGameInfo and goes, with the button and page code "28", to downloadBtnClick.
    if ((this.mGameInfo != null) && (this.mDownloadHelper != null)) {
      this.mDownloadHelper.downloadBtnClick(this.mDownloadHelper.map(this.mGameInfo), this.mDownloadBtn, "28");
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gh_rf_activity_web_details);
    this.mDownloadHelper = new GHDownloadHelper(this);
    // The view is attached before initializeData sends the request, so the presenter has a view to
    // answer to.
    this.mPresenter = new WebDetailsPresenter(getAsyncTaskStarter());
    this.mPresenter.attachView(this);
    initializeUI();
    initializeData();
    loadUrl();
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    // releaseWebView is called with the WebView field, and the presenter is detached only if it
    // was created.
    WebViewCompat.getInstance().releaseWebView(this.mWebDetails, null);
    if (this.mPresenter != null) {
      this.mPresenter.detachView();
    }
  }
  
  protected void onDownload(GHDownloadInfo downloadInfo)
  {
    // Only progress for this game's package name is shown; progress events for other downloads are
    // ignored.
    if ((this.mDownloadBtn != null) && (this.mGameInfo != null) && (TextUtils.equals(downloadInfo.getPackageName(), this.mGameInfo.packageName)))
    {
      long progress = downloadInfo.getProgress();
      long fileLength = downloadInfo.getFileLength();
      // Both values must be positive, so the percentage is never computed from a zero length or
      // before any bytes arrive.
      if ((fileLength > 0L) && (progress > 0L))
      {
        this.mDownloadBtn.setText(GHDownloadFormatter.calculatePercent(progress, fileLength));
        // a finished download switches the button to the install label
        if ("100.00%".equals(this.mDownloadBtn.getText().toString())) {
          this.mDownloadBtn.setText(GHProgressButton.INSTALL);
        }
      }
    }
  }
  
  protected void onResume()
  {
    super.onResume();
    // Re-syncs the button with the game's download state each time the activity resumes, once info
    // is present.
    if ((this.mDownloadBtn != null) && (this.mGameInfo != null)) {
      GHDownloadBtnUtils.setBtnState(this, this.mDownloadBtn, this.mGameInfo);
    }
  }
  
  public void onGetGameWebInfoFail(int code, String message)
  {
    // An empty message shows no toast; the button keeps its laid-out state.
    if (!TextUtils.isEmpty(message)) {
      ToastUtil.show(this, message);
    }
  }
  
  public void onGetGameWebInfoSuccess(GameDetailInfoBean gameInfo)
  {
    // The result is stored even when null, but the button is updated only for a non-null result.
    this.mGameInfo = gameInfo;
    if ((this.mDownloadBtn != null) && (this.mGameInfo != null)) {
      GHDownloadBtnUtils.setBtnState(this, this.mDownloadBtn, this.mGameInfo);
    }
  }
  
  private void toDownloadCenter()
  {
    // Reports the click only when game info exists, then always opens the download screen.
    if (this.mGameInfo != null) {
      ClickEventDataReporter.Builder.createButtonClickEvent("下载中心", "28").setItemId(this.mGameInfo.id).setItemName(this.mGameInfo.name).report();
    }
    startActivity(new Intent(this, GameHallGameDownloadActivity.class));
  }
  
  private void toSearch()
  {
    // Reports the click only when game info exists, then always opens the search screen.
    if (this.mGameInfo != null) {
      ClickEventDataReporter.Builder.createButtonClickEvent("搜索", "28").setItemId(this.mGameInfo.id).setItemName(this.mGameInfo.name).report();
    }
    startActivity(new Intent(this, GHSearchActivity.class));
  }
}
