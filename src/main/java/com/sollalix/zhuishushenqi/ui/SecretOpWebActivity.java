package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;

/**
 * The hidden page that "//openwebview" typed in the search box opens: a web address, opened in the
 * plug-in's web page.
 */
public class SecretOpWebActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText urlEdit = new EditText(this);
        Button openButton = new Button(this);
        openButton.setText("打开");
        openButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String url = urlEdit.getText().toString().trim();
                startActivity(H5BaseWebViewActivity.buildIntent(SecretOpWebActivity.this, url, url));
            }
        });
        layout.addView(urlEdit);
        layout.addView(openButton);
        setContentView(layout);
    }
}
