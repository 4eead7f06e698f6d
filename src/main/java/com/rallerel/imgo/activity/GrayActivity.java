/*
 * Shows a single web page, whose address comes from the "url" intent extra, in a WebView with
 * JavaScript and zoom enabled. onCreate registers the activity with the application object, looks
 * up the WebView and calls init, which configures the view, installs the WebViewC client and loads
 * the address. Because the client claims every URL the page tries to open, links tapped inside the
 * page do not navigate. The first press of the back key closes the screen, and showExitDialog
 * offers a confirmation that ends in app.exit().
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rallerel.imgo.sys.ImgoApp;
import com.rallerel.imgo.util.TLog;

public class GrayActivity extends Activity
{
    private WebView mwebView;
    ProgressDialog progressDialog;
    String url;
    /**
     * Lets the inner WebViewC reach the activity when it reports progress.
     */
    final Activity context = this;
    private ListView list;
    private Button tfilter, treturn;
    private TextView ttitle;
    ImgoApp app;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graypage);
        app = (ImgoApp) getApplicationContext();
        app.addActivity(this);

        mwebView = (WebView) findViewById(R.id.weibo_webview);

        // The value is passed unchanged to loadUrl in init.
        url = getIntent().getStringExtra("url");
        // init configures mwebView, so the findViewById call above must run first.
        init();
    }


    private void init()
    {
        // Passing true also clears the disk cache, so the page is fetched again rather than served
        // from earlier files.
        mwebView.clearCache(true);
        mwebView.getSettings().setJavaScriptEnabled(true);
        mwebView.getSettings().setSupportZoom(true);
        mwebView.getSettings().setBuiltInZoomControls(true);

        // The client is set before loadUrl so its overrides apply from the first navigation.
        mwebView.setWebViewClient(new WebViewC());

        mwebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret;
        // A repeat count of 0 means only the initial press of back finishes the activity;
        // auto-repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            this.finish();
            ret = true;
        }
        else
        {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    //退出时的提示
    public void showExitDialog()
    {
        TLog.d("showExitDialog", "showExitDialog");
        // Confirming calls app.exit(), while cancelling only closes the dialog and leaves the
        // activity open.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.imgo_tv));
        dialog.setMessage(getString(R.string.dialog_sure_quit));
        dialog.setPositiveButton(getString(R.string.common_btn_ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                app.exit();
            }
        });

        dialog.setNegativeButton(getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    class WebViewC extends WebViewClient
    {
        private int index = 0;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning true tells the WebView the host handled the URL, so only the page loaded
            // in init is ever shown.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
        }

        public void onProgressChanged(WebView view, int newProgress)
        {
            // Scales a 0–100 percentage to the 0–10000 range of Activity.setProgress; for example,
            // 50 becomes 5000.
            context.setProgress(newProgress * 100);
        }
    }


}
