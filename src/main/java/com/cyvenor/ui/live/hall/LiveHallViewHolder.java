/*
 * Holds the view holders for each kind of live hall row: folder title, banner, station strip,
 * review cards, milestone card, single and multiple hot artist rows, hot scene and title. Each
 * holder looks up its child views once, in its constructor, and exposes them as public fields for
 * the bind code to fill. Composite holders wrap nested holders around sub-views. The review card
 * and the multiple-artist row each hold a left and a right grid, and the single-artist and scene
 * rows each wrap a ViewHolderHotSingle. Ids are looked up through chained findViewById calls, so
 * each layout must contain every id in the nesting shown.
 */
package com.cyvenor.ui.live.hall;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.OrientationHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.imgo.widget.shape.ImgoArrowShape;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.cyvenor.live.R;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.live.follow.LiveFollowViewHolder;
import com.cyvenor.ui.live.widget.LiveMilestoneCard;
import com.cyvenor.widget.AutoScrollViewPager;
import com.cyvenor.widget.RatioFrame;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

final class LiveHallViewHolder {

    public static final class ViewHolderFolder extends MGBaseRecyclerAdapter.BaseViewHolder {

        public TextView tvTitle;

        public ViewHolderFolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }


    /**
     * Finds the auto-scrolling pager and creates a banner adapter for it. This constructor does
     * not attach the adapter to the pager.
     */
    public static final class ViewHolderBanner extends MGBaseRecyclerAdapter.BaseViewHolder {

        public AutoScrollViewPager pager;
        public LiveHallBannerAdapter bannerAdapter;

        public ViewHolderBanner(View itemView, Context context) {
            super(itemView);

            pager = itemView.findViewById(com.rallerel.imgo.activity.R.id.vpPager);
            bannerAdapter = new LiveHallBannerAdapter(context);
        }

    }

    public static final class ViewHolderStation extends MGBaseRecyclerAdapter.BaseViewHolder {

        /**
         * Computed once, when the class is first loaded, as a quarter of the screen width measured
         * through the application context. For example, a 1080 px screen gives 270 px, and integer
         * division makes 1079 px give 269 px. A later change in screen width does not update it.
         */
        private static final int stationItemWidth; // 每个站点宽度

        static {
            stationItemWidth = ScreenUtil.getScreenWidth(ImgoApplication.getContext()) / 4;
        }

        public MGRecyclerView recyclerView;
        public LiveHallStationAdapter stationAdapter;
        public View moreText;

        /**
         * Builds a horizontal list whose height equals one cell's width, then attaches a station
         * adapter that uses the same width. This makes each cell as tall as it is wide.
         */
        public ViewHolderStation(View itemView, Context context) {
            super(itemView);

            recyclerView = itemView.findViewById(com.rallerel.player.R.id.recyclerView);
            LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(context);
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            //列表高度等于站点宽度
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = stationItemWidth;
            recyclerView.setLayoutParams(layoutParams);

            stationAdapter = new LiveHallStationAdapter(context);
            // The width is set before setAdapter, so the adapter already has it when the list
            // first creates holders.
            stationAdapter.setItemWidth(stationItemWidth);
            recyclerView.setAdapter(stationAdapter);

            View bottomLayout = itemView.findViewById(com.rallerel.imgo.activity.R.id.btmLayout);

            moreText = bottomLayout.findViewById(com.rallerel.imgo.activity.R.id.tvMore);

            // A left-pointing arrow in the theme orange color, drawn as the background of the
            // "more" view next to the "more" text.
            ShapeDrawable moreArrowDrawable = new ShapeDrawable(
                    new ImgoArrowShape()
                            .setColor(ContextCompat.getColor(context, R.color.color_F06000))
                            .setGravity(Gravity.LEFT));

            CompatAPI.setBackgroundDrawable(bottomLayout.findViewById(com.rallerel.imgo.activity.R.id.moreView), moreArrowDrawable);
        }

    }

    /**
     * One half of a review card: an image, two corner labels, a title and a subtitle.
     */
    public static final class ViewHolderCardReviewGrid extends MGBaseRecyclerAdapter.BaseViewHolder {
        public ImageView ivImage;
        public TextView cornerTopText;
        public TextView cornerBottomText;
        public TextView tvTitle;
        public TextView tvSubTitle;

        public ViewHolderCardReviewGrid(View itemView) {
            super(itemView);

            // The image is looked up inside imageFrame, not directly on the item view.
            ivImage = itemView.findViewById(com.rallerel.imgo.activity.R.id.imageFrame).findViewById(R.id.ivImage);
            cornerTopText = itemView.findViewById(com.rallerel.imgo.activity.R.id.tvRightCornerTop);
            cornerBottomText = itemView.findViewById(com.rallerel.imgo.activity.R.id.tvRightCornerBottom);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(com.rallerel.player.R.id.tvSubTitle);

            Context context = itemView.getContext();
            int color = ContextCompat.getColor(context, R.color.color_000000_50);
            // The corner radius is the pixel size of the dp_1 dimension.
            int size = context.getResources().getDimensionPixelSize(R.dimen.dp_1);

            // Every holder builds its own half-black rounded rectangle, which serves as the
            // background of the bottom corner label only.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new ImgoRoundRectShape().setColor(color).setRoundSize(size));

            cornerBottomText.setBackgroundDrawable(shapeDrawable);
        }
    }

    /**
     * Each half of the review card is found inside its own container frame, and a grid holder is
     * built around it.
     */
    public static final class ViewHolderCardReview extends MGBaseRecyclerAdapter.BaseViewHolder {

        public ViewHolderCardReviewGrid leftGrid;
        public ViewHolderCardReviewGrid rightGrid;

        public ViewHolderCardReview(View itemView) {
            super(itemView);

            View leftFrame = itemView.findViewById(com.rallerel.imgo.activity.R.id.containerFrameLeft);
            leftGrid = new ViewHolderCardReviewGrid(leftFrame.findViewById(com.rallerel.imgo.activity.R.id.gridLeft));

            View rightFrame = itemView.findViewById(com.rallerel.imgo.activity.R.id.containerFrameRight);
            rightGrid = new ViewHolderCardReviewGrid(rightFrame.findViewById(com.rallerel.imgo.activity.R.id.gridRight));
        }
    }

    public static final class ViewHolderCardMilestone extends MGBaseRecyclerAdapter.BaseViewHolder {

        public LiveMilestoneCard milestoneCard;
        public LiveFollowViewHolder.ViewHolderSubscribeStatus subscribeStatus;

        public ViewHolderCardMilestone(View itemView) {
            super(itemView);

            milestoneCard = itemView.findViewById(com.rallerel.imgo.activity.R.id.milestoneCard);
            // The subscribe control is wrapped in the follow screen's subscribe-status holder, so
            // that screen's binding logic can be reused.
            subscribeStatus = new LiveFollowViewHolder.ViewHolderSubscribeStatus(itemView.findViewById(com.rallerel.imgo.activity.R.id.llSubscribe));
        }
    }

    public static final class ViewHolderHotArtistSingle extends MGBaseRecyclerAdapter.BaseViewHolder {

        public ViewHolderHotSingle singleHolder;

        public ViewHolderHotArtistSingle(View itemView) {
            super(itemView);

            // The single-artist row wraps a hot-single holder around the same item view and adds
            // no views of its own.
            singleHolder = new ViewHolderHotSingle(itemView);
        }
    }


    /**
     * A top divider plus left and right hot-artist grids, each looked up inside its own container
     * frame.
     */
    public static final class ViewHolderHotArtistMultiple extends MGBaseRecyclerAdapter.BaseViewHolder {

        public View divideTop;
        public ViewHolderHotMultipleGrid leftGrid;
        public ViewHolderHotMultipleGrid rightGrid;

        public ViewHolderHotArtistMultiple(View itemView) {
            super(itemView);

            divideTop = itemView.findViewById(com.rallerel.imgo.activity.R.id.divideTop);

            View leftFrame = itemView.findViewById(com.rallerel.imgo.activity.R.id.containerFrameLeft);
            leftGrid = new ViewHolderHotMultipleGrid(leftFrame.findViewById(com.rallerel.imgo.activity.R.id.gridLeft));

            View rightFrame = itemView.findViewById(com.rallerel.imgo.activity.R.id.containerFrameRight);
            rightGrid = new ViewHolderHotMultipleGrid(rightFrame.findViewById(com.rallerel.imgo.activity.R.id.gridRight));
        }
    }

    /**
     * Holds both an empty-slot placeholder sub-holder and the filled picture and info views. This
     * class does not switch visibility between them; the bind code does that.
     */
    public static final class ViewHolderHotMultipleGrid extends MGBaseRecyclerAdapter.BaseViewHolder {

        public ViewHolderHotMultipleGridEmpty placeHolder;

        public View picLayout;
        public ImageView ivCover;
        public TextView typeText;
        public TextView countText;

        public View infoLayout;
        public GlideCircleImageView ivAvatar;
        public TextView tvTitle;
        public LiveFollowViewHolder.ViewHolderFollowStatus followStatus;

        public ViewHolderHotMultipleGrid(View itemView) {
            super(itemView);
            // The placeholder layout is wrapped in its own holder, whose button text sits inside
            // descLayout.
            placeHolder = new ViewHolderHotMultipleGridEmpty(itemView.findViewById(com.rallerel.imgo.activity.R.id.placeHolderLayout));

            picLayout = itemView.findViewById(com.rallerel.imgo.activity.R.id.picLayout);

            infoLayout = itemView.findViewById(com.rallerel.imgo.activity.R.id.infoLayout);
            ivAvatar = infoLayout.findViewById(com.rallerel.imgo.activity.R.id.ivAvatar);
            tvTitle = infoLayout.findViewById(R.id.tvTitle);
            // The follow control is wrapped in the follow screen's follow-status holder.
            followStatus = new LiveFollowViewHolder.ViewHolderFollowStatus(infoLayout.findViewById(com.rallerel.imgo.activity.R.id.followFrame));

            // The cover, type and count views all sit inside picLayout.
            ivCover = picLayout.findViewById(com.rallerel.imgo.activity.R.id.ivCover);
            typeText = picLayout.findViewById(com.rallerel.imgo.activity.R.id.tvType);
            countText = picLayout.findViewById(com.rallerel.imgo.activity.R.id.tvCount);
        }
    }

    /**
     * Placeholder shown in a grid slot that has no artist; it exposes only the button text.
     */
    public static final class ViewHolderHotMultipleGridEmpty extends MGBaseRecyclerAdapter.BaseViewHolder {

        public TextView btnText;

        public ViewHolderHotMultipleGridEmpty(View itemView) {
            super(itemView);

            btnText = itemView.findViewById(com.rallerel.imgo.activity.R.id.descLayout).findViewById(com.rallerel.imgo.activity.R.id.tvBtn);
        }
    }

    /**
     * Reuses the hot-single views and sets the cover frame's aspect ratio to 1.78, which is the
     * only setup beyond ViewHolderHotArtistSingle.
     */
    public static final class ViewHolderHotScene extends MGBaseRecyclerAdapter.BaseViewHolder {

        public ViewHolderHotSingle singleHolder;

        public ViewHolderHotScene(View itemView) {
            super(itemView);
            singleHolder = new ViewHolderHotSingle(itemView);

            singleHolder.ratioFrame.setAspectRatio(1.78f);
        }
    }

    // single element
    public static final class ViewHolderHotSingle extends MGBaseRecyclerAdapter.BaseViewHolder {

        // info layout
        public View infoLayout;
        public GlideCircleImageView ivAvatar;
        public TextView tvTitle;
        public TextView tvSubTitle;
        public LiveFollowViewHolder.ViewHolderFollowStatus followStatus;

        // photo layout
        public TextView typeText;
        public TextView countText;
        public RatioFrame ratioFrame;
        public ImageView ivCover;

        public ViewHolderHotSingle(View itemView) {
            super(itemView);
            // info layout
            infoLayout = itemView.findViewById(com.rallerel.imgo.activity.R.id.infoLayout);
            ivAvatar = infoLayout.findViewById(com.rallerel.imgo.activity.R.id.ivAvatar);
            tvTitle = infoLayout.findViewById(R.id.tvTitle);
            tvSubTitle = infoLayout.findViewById(com.rallerel.player.R.id.tvSubTitle);
            followStatus = new LiveFollowViewHolder.ViewHolderFollowStatus(infoLayout.findViewById(com.rallerel.imgo.activity.R.id.followFrame));

            // photo layout
            View picLayout = itemView.findViewById(com.rallerel.imgo.activity.R.id.picLayout);

            typeText = picLayout.findViewById(com.rallerel.imgo.activity.R.id.tvType);
            countText = picLayout.findViewById(com.rallerel.imgo.activity.R.id.tvCount);

            // The cover image sits inside ratioFrame, so the frame's aspect ratio sets the cover's
            // size.
            ratioFrame = picLayout.findViewById(com.rallerel.imgo.activity.R.id.ratioFrame);
            ivCover = ratioFrame.findViewById(com.rallerel.imgo.activity.R.id.ivCover);
        }
    }

    /**
     * Plain section title row that holds a single text view.
     */
    public static final class ViewHolderTitle extends MGBaseRecyclerAdapter.BaseViewHolder {

        public TextView tvTitle;

        public ViewHolderTitle(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
