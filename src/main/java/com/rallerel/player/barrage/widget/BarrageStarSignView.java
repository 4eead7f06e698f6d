/*
 * A FrameLayout that shows up to two overlapping star avatars and a count button for star barrage
 * data. The constructors inflate the layout into this view and look up its three children.
 * bindData then fills them from MgtvStarDanmakuItemList.Data and reports whether there was
 * anything to show, and loadImage fetches each avatar through Glide.
 */
package com.rallerel.player.barrage.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ObjectUtils;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.rallerel.player.R;
import com.rallerel.player.barrage.parser.MgtvStarDanmakuItemList;
import com.cyvenor.imagelib.transformations.RoundedCornersTransformation;

import java.util.List;

public class BarrageStarSignView extends FrameLayout {

    private GlideCircleImageView foreAvatar;
    private GlideCircleImageView backAvatar;
    private RoundRectCheckButton countButton;

    public BarrageStarSignView(@NonNull Context context) {
        this(context, null);
    }

    public BarrageStarSignView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageStarSignView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        // Inflating with this view as root adds the layout's children directly to this
        // FrameLayout, so the findViewById calls below can find them.
        View.inflate(getContext(), R.layout.layout_barrage_star_sign_view, this);

        foreAvatar = (GlideCircleImageView) findViewById(R.id.ivFore);
        backAvatar = (GlideCircleImageView) findViewById(R.id.ivBack);
        countButton = (RoundRectCheckButton) findViewById(R.id.btnCount);
    }

    public boolean bindData(@NonNull MgtvStarDanmakuItemList.Data data) {
        List<MgtvStarDanmakuItemList.Star> stars = data.stars;
        // With no stars the method returns false before touching any child, so earlier content
        // stays in place.
        if (ListUtils.isEmpty(stars)) {
            return false;
        }
        // The button shows data.count as given, not the size of the stars list.
        countButton.setTextUnCheck(String.valueOf(data.count));
        if (stars.size() == 1) {
            MgtvStarDanmakuItemList.Star star = stars.get(0);
            // A null avatar becomes an empty string so Glide gets a non-null model; the back
            // avatar is hidden because there is no second star.
            loadImage(ObjectUtils.isNull(star.avatar) ? "" : star.avatar, foreAvatar);
            backAvatar.setVisibility(GONE);
            return true;
        } else if (stars.size() >= 2) {
            MgtvStarDanmakuItemList.Star star = stars.get(0);
            loadImage(ObjectUtils.isNull(star.avatar) ? "" : star.avatar, foreAvatar);
            MgtvStarDanmakuItemList.Star star1 = stars.get(1);
            loadImage(ObjectUtils.isNull(star1.avatar) ? "" : star1.avatar, backAvatar);
            foreAvatar.setVisibility(VISIBLE);
            backAvatar.setVisibility(VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads the image as a bitmap with RoundedCornersTransformation using the fixed arguments
     * shown, into the given view.
     */
    private void loadImage(String url, ImageView imageView) {
        Glide.with(getContext())
                .load(url)
                .asBitmap()
                .transform(new RoundedCornersTransformation(getContext(), 60, 0))
                .into(imageView);
    }
}
