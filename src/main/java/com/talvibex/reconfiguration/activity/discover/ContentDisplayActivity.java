package com.talvibex.reconfiguration.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.entity.discover.ContentDisplayEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.mvppresenter.discover.ContentDisplayPresenter;
import com.talvibex.reconfiguration.mvpview.discover.ContentDisplayView;
import com.talvibex.reconfiguration.webview.GHWebActivity;
import com.talvibex.reconfiguration.webview.WebViewCompat;
import com.talvibex.reconfiguration.widget.GHSimpleDraweeView;

/**
 * The content of a discover item (an activity's detail, type 1, or a game's update notes, type 2):
 * its title, picture and text, loaded from the content server under its id, with the title bar
 * showing the given title.
 */
public class ContentDisplayActivity extends GHRfBaseActivity implements ContentDisplayView {

    public static final int TYPE_ACTIVE = 1;
    public static final int TYPE_UPDATE_INFO = 2;

    private static final String HEAD = "<head><meta charset=\"UTF-8\"><base href=\"http://content.example\"/></head>";

    private String mTitle;
    private String mId;
    private int mType;
    private ContentDisplayPresenter mPresenter;
    private TextView mContentTitleTv;
    private View mImageContainer;
    private GHSimpleDraweeView mImage;
    private WebView mContentWebView;

    public static void displayContent(Context context, String title, String id, int type) {
        Intent intent = new Intent(context, ContentDisplayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void getArgsFromIntent(Intent intent) {
        super.getArgsFromIntent(intent);
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            mId = intent.getStringExtra("id");
            mType = intent.getIntExtra("type", TYPE_ACTIVE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_rf_activity_msg_details);
        findViewById(R.id.id_iv_fragment_common_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.id_fragment_common_titlebar_download).setVisibility(View.INVISIBLE);
        findViewById(R.id.id_btn_look).setVisibility(View.GONE);
        findViewById(R.id.id_tv_time).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.id_tv_fragment_common_titlebar_title)).setText(
                TextUtils.isEmpty(mTitle) ? getString(R.string.gh_rf_active_detail) : mTitle);
        mContentTitleTv = (TextView) findViewById(R.id.id_tv_title);
        mImageContainer = findViewById(R.id.id_layout_imgContainer);
        mImage = (GHSimpleDraweeView) findViewById(R.id.id_iv_img);
        ((TextView) findViewById(R.id.id_tv_content_title)).setText(getString(mType == TYPE_UPDATE_INFO ? R.string.gh_rf_update_info : R.string.gh_rf_active_detail));
        mContentWebView = new WebView(this);
        WebViewCompat.getInstance().configWebviewForShowHTML(mContentWebView);
        mContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                GHWebActivity.openWeb(ContentDisplayActivity.this, url);
                return true;
            }
        });
        ((FrameLayout) findViewById(R.id.id_fl_contentContainer)).addView(mContentWebView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPresenter = new ContentDisplayPresenter(getAsyncTaskStarter());
        mPresenter.attachView(this);
        mPresenter.displayContent(mId, mType == TYPE_UPDATE_INFO
                ? "http://content.example/f/game/renew/detail" : "http://content.example/f/game/activity/detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onContentDisplay(ContentDisplayEntity entity) {
        if (entity == null) {
            return;
        }
        mContentTitleTv.setText(entity.getTitle());
        if (TextUtils.isEmpty(entity.getImg())) {
            mImageContainer.setVisibility(View.GONE);
        } else {
            GHImageLoader.getInstance().loadRoundCornerImage(mImage, entity.getImg(), 5);
        }
        mContentWebView.loadDataWithBaseURL(null, HEAD + entity.getContent(), "text/html", "UTF-8", null);
    }
}
