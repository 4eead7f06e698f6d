/*
 * Shows a list of keyword strings in a recycler, each cell with a remove icon. Tapping the icon
 * passes that cell's bound position to the optional ICallback. The adapter changes no data itself,
 * so removing the entry and refreshing the list are left to the callback's owner.
 */
package com.rallerel.player.barrage.ui.grid;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallerel.player.R;
import com.renvivel.viewgroup.dynamicview.CommonRecyclerAdapter;
import com.renvivel.viewgroup.dynamicview.CommonRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class KeywordsAdapter extends CommonRecyclerAdapter<String>  {
    /**
     * The int is the position captured when the cell was last bound.
     */
    public interface ICallback {
        void remove(int position);
    }
    ICallback mCallback;

    public KeywordsAdapter(List<String> followTvColumns, Context context) {
        super(followTvColumns, context);
    }

    @WithTryCatchRuntime
    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.player_input_barrage_keyword_item;
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(final CommonRecyclerViewHolder holder, final int position, String s) {

        TextView textView = (TextView)holder.getView(R.id.keyword_item_tv_text);
        textView.setText(s);
        // The listener is replaced on every bind, so a reused cell reports the position of its
        // latest binding.
        holder.getView(R.id.keyword_item_iv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, tapping the icon does nothing.
                if (mCallback !=null) {
                    mCallback.remove(position);
                }
            }
        });
    }

    public void setCallback(ICallback callback) {
        this.mCallback = callback;
    }
}
