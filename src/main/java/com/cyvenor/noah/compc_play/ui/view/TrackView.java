/*
 * A FrameLayout for one audition track that shows the icon, name and score of a TrackModule.
 * Dragging the icon is sent to a DragListener: down calls onDragStart and posts event 1056, move
 * sends the raw-Y change, and up or cancel posts 1057 and calls onDragEnd. Clicks on the whole
 * view go to a ViewClickListener. Both are ignored once a positive score makes the track
 * unscoreable, and drags also stop while the listener reports isDragLocked. setData must be called
 * before setScore, because setScoreSimple writes into the track.
 */
package com.cyvenor.noah.compc_play.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.datalib.contest.track.TrackModule;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.toolslib.DensityUtil;

/*********************
 *试听互动的轨道
 **********************/
public class TrackView extends FrameLayout implements View.OnClickListener{
    /**
     * Cleared by setScore whenever a positive score is set. While false, icon drags and clicks on
     * the view are ignored.
     */
    private boolean scoreable = true;
    private NoahDrawView icon;
    private TextView scoreView;
    private TextView nameView;
    private TrackModule track;

    private DragListener dragListener;
    private ViewClickListener clickListener;

    public TrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void adjustIconSize(Context context,NoahDrawView icon ){
        // On screens 720 px wide or narrower, or 1280 px high or shorter, the icon is fixed at 30
        // dp and its image is fitted inside.
        if(ScreenUtil.getScreenWidth(context) <= 720 || DensityUtil.getScreenHeight(context) <= 1280){
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.getLayoutParams().width = DensityUtil.dp2px(context,30.0F);
            icon.getLayoutParams().height = DensityUtil.dp2px(context,30.0F);
        }
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching to this layout, then added with wrap-content size.
        View track = inflater.inflate(R.layout.layout_track_view, this, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(track, params);
        icon = findViewById(R.id.track_icon);
        scoreView = findViewById(R.id.track_score);
        nameView = findViewById(R.id.track_name);
        adjustIconSize(context,icon);
        icon.setOnTouchListener(touchListener);
        setClickable(true);
        setOnClickListener(this);
    }

    public String getCheckIcon() {
        return track != null ? track.getCheckedIcon() : "";
    }

    public String getTrackName() {
        return track == null ? "" : track.getItemName();
    }

    private OnTouchListener touchListener = new OnTouchListener() {

        // Raw Y of the previous touch event; each move reports only the change since that event.
        private float lasty;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (dragListener != null && dragListener.isDragLocked()) {
                // Consuming the touch while locked or unscoreable keeps the icon from handling the
                // gesture in any other way.
                return true;
            }

            if (!scoreable) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (dragListener != null) {
                        dragListener.onDragStart(TrackView.this);
                    }
                    EventBus.getInstance().post(EventBuilder.build(1056, null));
                    // Screen coordinates are used, so moving the icon does not shift later
                    // readings.
                    lasty = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    EventBus.getInstance().post(EventBuilder.build(1057, null));
                    if (dragListener != null) {
                        dragListener.onDragEnd(TrackView.this);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getRawY();
                    if (dragListener != null) {
                        // For example, a previous Y of 500 and a current Y of 488 send -12, which
                        // is upward.
                        dragListener.onDrag(y - lasty);
                    }
                    lasty = y;
                    break;
                default:
                    break;
            }

            return true;
        }
    };

    public void setScore(String score) {
        setScoreSimple(score);

        try {
            // A non-numeric score is caught below and leaves scoreable unchanged.
            if (Integer.valueOf(score) > 0) {
                setIsScoreable(false);
            } else {
                setIsScoreable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScoreSimple(String score) {
        if (scoreView != null) {
            // Needs track to be set through setData first.
            track.setScored(score);
            scoreView.setText(score);
            try {
                // A score of "0", a negative score or non-numeric text hides the badge.
                if (Integer.valueOf(score) > 0) {
                    scoreView.setVisibility(VISIBLE);
                } else {
                    scoreView.setVisibility(INVISIBLE);
                }
            } catch (Exception e) {
                scoreView.setVisibility(INVISIBLE);
                e.printStackTrace();
            }
        }

    }

    public int getMaxScore(){
        // Falls back to 10 when there is no track or its maximum is not a number.
        int maxScore = 10;
        try {
            if (track != null) {
                maxScore = Integer.valueOf(track.getMaxScore());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxScore;
    }

    public void setIsScoreable(boolean scoreable) {
        this.scoreable = scoreable;
    }

    public void setOnDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setOnViewClickListener(ViewClickListener listener) {
        this.clickListener = listener;
    }

    public void setData(TrackModule track) {
        this.track = track;
        setIcon(this.track.getIcon());
        setTrackName(this.track.getItemName());
    }

    private void setTrackName(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    private void setIcon(String url) {
        if (icon != null) {
            icon.setNetImage(url);
        }
    }

    public String getType() {
        return track == null ? "" : track.getItemType();
    }

    public void setScorePadding(int paddingV, int paddingH) {
        if (scoreView != null) {
            scoreView.setPadding(paddingH, paddingV, paddingH, paddingV);
        }
    }

    public int getIconBottomY(){
        if (icon == null) {
            return 0;
        }
        int[] location = new int[2];
        icon.getLocationOnScreen(location);
        // Screen Y of the icon's bottom edge: the top from getLocationOnScreen plus the height.
        return location[1] + icon.getHeight();
    }

    @Override
    public void onClick(View view) {
        // Clicks are forwarded only while the track can still be scored.
        if(scoreable && clickListener != null) {
            clickListener.onViewClick(this);
        }
    }

    /**
     * 轨道中打分bubble的拖动回调
     */
    public interface DragListener {
        /**
         * 当打分bubble开始拖动时回调
         *
         * @param v 当前轨道view
         */
        void onDragStart(TrackView v);

        /**
         * 当打分bubble结束拖动时回调
         *
         * @param v 当前轨道view
         */
        void onDragEnd(TrackView v);

        /**
         * 在拖动bubble时，回调当前bubble的偏移量
         *
         * @param delt 当前bubble相对于上一次触摸位置的偏移量
         */
        void onDrag(float delt);

        /**
         * 是否禁止拖动bubble
         */
        boolean isDragLocked();
    }

    public interface ViewClickListener {
        void onViewClick(TrackView v);
    }
}
