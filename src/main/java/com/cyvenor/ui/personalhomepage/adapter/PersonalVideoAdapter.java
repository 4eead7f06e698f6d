/*
 * Reuses FantuanRecommendAdapter's binding and, after each item is bound, tells an optional
 * ItemShowListener which item was bound. Nothing else about the parent's behaviour changes.
 */
package com.cyvenor.ui.personalhomepage.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;

import java.util.List;

public class PersonalVideoAdapter extends FantuanRecommendAdapter {


    private ItemShowListener listener;

    public PersonalVideoAdapter(@NonNull Activity context, List<FantuanRecommendItem> datas) {
        super(context, datas);
    }

    public void setListener(ItemShowListener listener) {
        this.listener = listener;

    }

    @Override
    public void setUI(CommonViewHolder holder, int position, FantuanRecommendItem data, @NonNull List<Object> payload) {
        // The parent fills the view first. The listener runs on every bind, including rebinds and
        // payload updates, so the same item can be reported more than once.
        super.setUI(holder, position, data, payload);
        if (listener != null) {
            listener.onItemBound(data);
        }
    }

    /**
     * Called once per bind with the item just shown.
     */
    public interface ItemShowListener {
        void onItemBound(FantuanRecommendItem item);
    }
}
