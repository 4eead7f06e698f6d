/*
 * Shows a white-status-bar page titled with the add-book string, and other screens open it through
 * newIntent, which stores the book title under the bookTitle extra.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.IntentBuilder;

/**
 * 添加书籍的结果页面
 */
public class AddBookFailedActivity extends BaseActivity
{

    // 标题
    private static final String KEY_BOOK_TITLE = "bookTitle";

    public static Intent newIntent(Context context, String bookTitle)
    {
        return new IntentBuilder().setClass(context, AddBookFailedActivity.class).put(
            KEY_BOOK_TITLE, bookTitle).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Calling super first lets BaseActivity register its theme receiver and toast tracking. No
        // page view is sent, because getAnalyticsPageId is not overridden here and so stays -1.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_book_failed);

        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this,
            getResources().getColor(R.color.bg_white_FF), true);
        this.setTitleRes(R.string.add_book_title);
    }
}
