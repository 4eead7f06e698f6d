/*
 * Caches a suggestion row's title and divider views, kept as the row's tag.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.TextView;

class SuggestionViewHolder {
    TextView title;
    View divider;
}
