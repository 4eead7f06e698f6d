package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.BookSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of found books: each row the book's title over its author.
 */
public class SearchResultAdapter2 extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<BookSummary> books = new ArrayList<BookSummary>();

    public SearchResultAdapter2(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setData(List<BookSummary> data) {
        books.clear();
        if (data != null) {
            books.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public BookSummary getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        BookSummary book = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(book.getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(book.getAuthor());
        return row;
    }
}
