package com.cyvenor.ui.channel.dynamic.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.net.entity.ChannelFeedbackEntity;

import java.util.List;

/**
 * The feedback choices of a module ("not interested" and the like): one line per choice; a tap
 * hands the choice to the listener.
 */
public class FeedbackView extends LinearLayout {

    public interface FeedbackClickListener {
        void onClick(View view, ChannelFeedbackEntity bean);
    }

    private FeedbackClickListener listener;

    public FeedbackView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setFeedbackClickListener(FeedbackClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ChannelFeedbackEntity> choices) {
        removeAllViews();
        if (choices == null) {
            return;
        }
        for (final ChannelFeedbackEntity choice : choices) {
            TextView item = new TextView(getContext());
            item.setText(choice.content);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, choice);
                    }
                }
            });
            addView(item);
        }
    }
}
