/*
 * Keeps the parent adapter for its click handler. On a click, the handler checks the outer
 * adapter's item click listener but sends no event.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class FantuanRecommendAdapter$39$2 implements View.OnClickListener {
    final FantuanRecommendAdapter$39 parent;

    FantuanRecommendAdapter$39$2(FantuanRecommendAdapter$39 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        if (this.parent.adapter.itemClickListener != null) {
        }
    }
}
