package com.rallerel.imgo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of the old VIP page's payment services (activity_be_vip). */
public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
