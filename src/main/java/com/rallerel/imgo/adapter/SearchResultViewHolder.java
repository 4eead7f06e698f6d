/*
 * Holder shared by both SearchResultAdapter row kinds. Group rows fill every field except
 * subtitle. Other-video rows fill only title, cover and subtitle and leave headerBlock null, which
 * marks them.
 */
package com.rallerel.imgo.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressWarnings("unused")
class SearchResultViewHolder {
    TextView subtitle;
    ImageView cover;
    TextView title;
    
    ListView listView;
    GridView gridView;
    TextView moreButton;
    RelativeLayout headerBlock;
    RelativeLayout coverContainer;
    RelativeLayout itemContainer;
    TextView updateText;
}
