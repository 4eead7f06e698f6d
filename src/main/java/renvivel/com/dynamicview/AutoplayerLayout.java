/*
 * RelativeLayout that wraps an AutoplayerRecyclerView and a close icon, and passes their events on
 * to a PlayableEventListener. After inflation it finds both children, registers itself as the
 * recycler's click listener and makes the icon transparent. onPositionChanged makes the icon
 * opaque once the recycler reports an ad position. Playback calls go to the recycler whenever it
 * is present. bind attaches this layout to the container from setContainer, hands the data to the
 * recycler and restarts autoplay; hide detaches the layout and stops playback.
 */
package renvivel.com.dynamicview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.teltenix.R;
import com.teltenix.model.AutoplayerData;

import com.renvivel.mgutil.ViewUtils2;

public class AutoplayerLayout extends RelativeLayout implements CornerSchemeView<AutoplayerData>, AutoplayerAdapter.AutoplayerClickListener {
    private View closeIcon;
    private AutoplayerRecyclerView recycler;
    private PlayableEventListener eventListener;
    private FrameLayout.LayoutParams layoutParams;
    private ViewGroup container;
    private boolean shown = false;
    public AutoplayerLayout(Context context) {
        super(context);
    }

    public AutoplayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoplayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AutoplayerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain this child, because the next line uses it without a null check.
        recycler = (AutoplayerRecyclerView) findViewById(R.id.autoplayerview);
        recycler.setOnAutoplayerAdaperClick(this);

        closeIcon = (View) findViewById(R.id.closeIcon);
        // Tapping the icon only notifies the listener; hiding the view is left to the listener.
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClose();
                }
            }
        });
        // The icon starts fully transparent and is made opaque in onPositionChanged.
        ViewUtils2.setViewAlpha(closeIcon, 0f);
    }

    @Override
    public void setEventListener(PlayableEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void onPositionChanged(int position) {

        // Only acts while the icon is still transparent, so it is revealed once; nothing here sets
        // it back to 0 after inflation.
        if ((closeIcon != null) && (closeIcon.getAlpha() == 0f)) {
            if ((recycler != null) && (recycler.isPositionAd(position))) {
                ViewUtils2.setViewAlpha(closeIcon, 1f);
            }
        }
    }

    @Override
    public AutoplayerLayout getSchemeView() {
        return this;
    }

    @Override
    public void startAutoplay() {
        if (recycler != null) {
            recycler.startAutoplay();
        }
    }

    @Override
    public AnimatedScheme setAnimations(Animation enterAnimation, Animation exitAnimation) {
        return null;
    }

    @Override
    public void startFallbackAutoplay() {
        if (recycler != null) {
            recycler.startFallbackAutoplay();
        }
    }

    @Override
    public void onItemChanged(AdItem item) {
        if (eventListener != null) {
            eventListener.onPosition(item.getType());
        }
    }

    @Override
    public void scrollToNext() {
        if (recycler != null) {
            recycler.scrollToNext();
        }
    }

    @Override
    public void onCloseRequested(){
        // Has the same effect as tapping the close icon: the listener is notified and nothing is
        // hidden here.
        if (eventListener != null) {
            eventListener.onClose();
        }

    }

    @Override
    public void show(boolean disableAnim) {
        // Requires setContainer first; disableAnim is ignored.
        ViewUtils2.addView(container, this, this.layoutParams);
        shown = true;
    }

    @Override
    public void hide(boolean enableAnim) {
        ViewUtils2.removeView(container, this);
        stopAutoplay();
        shown = false;
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public void stopAutoplay() {
        if (recycler != null) {
            recycler.stopAutoplay();
        }
    }

    @Override
    public void restartAutoplay() {
        if (recycler != null) {
            recycler.restartAutoplay();
        }
    }

    @Override
    public CornerSchemeView setContainer(ViewGroup container, FrameLayout.LayoutParams layoutParams) {
        this.container = container;
        this.layoutParams = layoutParams;
        return this;
    }

    @Override
    public void bind(AutoplayerData data) {
        show(true);
        if (recycler != null) {
            recycler.bind(data);
        }
        restartAutoplay();
    }

}
