/*
 * Binds a list of gift entries to RecyclerView rows, showing each entry's icon, name, content, a
 * cost label and an action button. The label and button text depend on two facts: whether the
 * entry already carries a code and whether its integral is positive. Taps on the whole row and on
 * the action button both go to a single OnActionListener, told apart by ACTION_CONTENT or
 * ACTION_OPERATION. The listener field is read at tap time, so it can be set before or after rows
 * are bound, and with none set taps do nothing.
 */
package com.ixvonor.gamecenter.ui.gift.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.gift.GiftInfo;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseAdapter;
import com.ixvonor.gamecenter.ui.gift.viewholder.GiftViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class GiftAdapter extends MangoGamesBaseAdapter<GiftInfo> {

    OnActionListener mActionListener;

    public GiftAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = inflate(R.layout.game_center_item_gift, parent, false);
        // The padding array is read in setPadding order: left, top, right, bottom.
        if (hasPadding()) {
            int[] paddings = getPaddings();
            itemView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        }
        return new GiftViewHolder(itemView);
    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final GiftInfo itemData = getItemData(position);
        // A position with no data, or a holder of another type, leaves the row as it was last
        // bound.
        if (itemData == null || !(holder instanceof GiftViewHolder)) {
            return;
        }

        // An entry with a code counts as already received or exchanged, and an integral of zero or
        // less counts as free.
        boolean hasCode = !TextUtils.isEmpty(itemData.getCode());
        boolean notIntegral = itemData.getIntegral() <= 0;

        GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
        // Recycled holders get new listeners on every bind, so each click reports the position and
        // data captured in this bind.
        giftViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActionListener != null) {
                    mActionListener.onAction(position, itemData, OnActionListener.ACTION_CONTENT);
                }
            }
        });
        giftViewHolder.actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActionListener != null) {
                    mActionListener.onAction(position, itemData, OnActionListener.ACTION_OPERATION);
                }
            }
        });

        showImage(giftViewHolder.iconView, itemData.getIcon());

        giftViewHolder.nameTv.setText(itemData.getName());
        giftViewHolder.introTv.setText(itemData.getContent());

        // For example, integral 0 with no code shows the free-receive label and a receive button.
        // Integral 50 with no code shows the cost label formatted with "50" and an exchange
        // button. Any entry with a code shows a received or exchanged label and a copy button.
        if (notIntegral) {
            if (hasCode) {
                giftViewHolder.costTv.setText(R.string.game_center_received);
                giftViewHolder.actionBtn.setText(R.string.game_center_copy);
            } else {
                giftViewHolder.costTv.setText(R.string.game_center_free_receive);
                giftViewHolder.actionBtn.setText(R.string.game_center_receive);
            }
        } else {
            if (hasCode) {
                giftViewHolder.costTv.setText(R.string.game_center_exchanged);
                giftViewHolder.actionBtn.setText(R.string.game_center_copy);
            } else {
                String format = getString(R.string.game_center_coin_receive_format);
                // The integral is passed as a String, so the format resource must use a string
                // placeholder.
                giftViewHolder.costTv.setText(String.format(format, String.valueOf(itemData.getIntegral())));
                giftViewHolder.actionBtn.setText(R.string.game_center_exchange);
            }
        }
    }

    public void setOnActionListener(OnActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * ACTION_CONTENT marks a tap on the whole row, and ACTION_OPERATION marks a tap on the action
     * button.
     */
    public interface OnActionListener {
        int ACTION_CONTENT = 1;
        int ACTION_OPERATION = 2;

        void onAction(int position, GiftInfo giftInfo, int action);
    }
}
