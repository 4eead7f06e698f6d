/*
 * Binds one video item to a card in the horizontal list: cover image, name, description, an
 * optional corner label with its own background color, and a now-playing marker shown while
 * selected. A click anywhere on the card reports this holder, together with the bean and position
 * stored by the last bind, to a listener set from outside.
 */
package com.cyvenor.widget;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.player.bean.PlayerVideoBean;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;

public class HorizonSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private HorizonSelectView.OnItemClickListener onItemClickListener;

    private PlayerVideoBean videoBean;
    private int mPosition;

    private ImageView ivImage;
    private View nowPlayingView;
    private TextView tvName;
    private TextView tvDesc;
    private LinearLayout rightCornerLayout;
    private TextView tvRightCorner;

    public HorizonSelectViewHolder(View itemView) {
        super(itemView);
        if (itemView == null) {
            return;
        }
        ivImage = (ImageView) itemView.findViewById(com.cyvenor.live.R.id.ivImage);
        nowPlayingView = itemView.findViewById(com.rallerel.player.R.id.ivNowPlaying);
        tvName = (TextView) itemView.findViewById(com.rallerel.imgo.activity.R.id.tvName);
        tvDesc = (TextView) itemView.findViewById(com.rallerel.imgo.activity.R.id.tvDesc);
        rightCornerLayout = (LinearLayout) itemView.findViewById(com.rallerel.player.R.id.llRightCorner);
        tvRightCorner = (TextView) itemView.findViewById(com.rallerel.player.R.id.tvRightCorner);
        itemView.setOnClickListener(this);

        // The name color follows the selected state: one color resource normally, the other once
        // setSelected(true) marks the text view selected.
        tvName.setTextColor(BackgroundCreator.newStateColor4Select(R.color.color_888888, R.color.color_F06000));
    }

    /**
     * The position is kept for click reports; the bean must be non-null, since its fields are read
     * directly.
     */
    public void bind(PlayerVideoBean videoBean, int position, boolean selected) {
        this.videoBean = videoBean;

        ImageLoader.loadImage(ivImage, this.videoBean.image, R.drawable.shape_placeholder);

        if (this.videoBean.cornerLabelStyle != null) {
            rightCornerLayout.setVisibility(View.VISIBLE);
            tvRightCorner.setText(this.videoBean.cornerLabelStyle.font);
            // Color.TRANSPARENT is passed as the fallback for the label's color string.
            rightCornerLayout.setBackgroundColor(parseColor(this.videoBean.cornerLabelStyle.color, Color.TRANSPARENT));
        } else {
            // GONE rather than left as is, so a recycled card that showed a label drops it for an
            // item without one.
            rightCornerLayout.setVisibility(View.GONE);
        }

        tvName.setText(this.videoBean.name);
        tvDesc.setText(this.videoBean.desc);

        mPosition = position;

        // Applied on every bind, so a recycled card never keeps a previous item's marker or text
        // state.
        setSelected(selected);
    }

    /**
     * Also called on its own for a bound holder, as the list view does when selection changes
     * without a rebind.
     */
    public void setSelected(boolean selected) {
        if (selected) {
            nowPlayingView.setVisibility(View.VISIBLE);
        } else {
            nowPlayingView.setVisibility(View.GONE);
        }
        // Drives the name's color state list set up in the constructor.
        tvName.setSelected(selected);
        tvDesc.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, videoBean, mPosition);
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public HorizonSelectViewHolder setOnItemClickListener(HorizonSelectView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    private static int parseColor(String color, int defaultColor) {
        return MgtvColor.parseColor(color, defaultColor);
    }
}
