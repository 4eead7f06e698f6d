package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;

/** The list of the books that readers of a book also read, under the title given. */
public class RelateBookListActivity extends BaseActivity {

    /** The end page passes no list (null): the list is the book's related books. */
    public static Intent newIntent(Context context, String listId, String title, String bookId) {
        return new IntentBuilder().setClass(context, RelateBookListActivity.class)
                .put("title", title).put("book_id", bookId).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relate_book_list);
        setActionBarTitle(getIntent().getStringExtra("title"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.relate_book_list,
                    RelateBooksFragment.newInstance(getIntent().getStringExtra("book_id"))).commit();
        }
    }
}
