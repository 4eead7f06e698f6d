package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.model.BookSummary;

import java.util.List;

/** The search screen's found books (title over author), for the keyword searched. */
public class SearchResultAdapter extends SearchResultAdapter2 {
    public SearchResultAdapter(Context context, List<BookSummary> books, String keyword) {
        super(LayoutInflater.from(context));
        setData(books);
    }
}
