package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 全网精确找书: the page that a search without results offers, for the words searched (extra
 * "AddBookKey").
 */
public class CustomSearchActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView keyText = new TextView(this);
        keyText.setText(getIntent().getStringExtra("AddBookKey"));
        setContentView(keyText);
        setActionBarTitle("全网精确找书");
    }
}
