/*
 * Shows a floating vote ad and reports swipe or tap gestures to a flip listener. attachTo must
 * come first, because show, hide and bindVoteAd all add or remove the view using the parent and
 * layout params stored there. bindVoteAd (reached from bindData) re-attaches the view, fills a
 * horizontal vote list, a close button, a tinted title, a banner and a logo, then plays a scale
 * animation and calls onShown. Tapping an option on an unvoted message replaces the adapter with a
 * voted layout and sends a request to that option's URL. Every touch event goes through the
 * GestureDetector, so a rightward fling can trigger the flip listener.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.animator.AnimatorBuilder;
import com.renvivel.animator.AnimatorPattern;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;
import com.teltenix.model.VASTFloatAd;
import com.teltenix.model.VoteItem;
import com.teltenix.model.VoteMessage;
import com.teltenix.net.request.RequestBuilder;
import com.teltenix.net.request.RequestCallback;
import com.teltenix.net.request.VoteRequester;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.util.List;

public class VoteFloatView extends ContainerLayout implements GestureDetector.OnGestureListener, View.OnTouchListener, CornerSchemeView, FlipTouchable {

    // 滑动视图的监听
    GestureDetector gestureDetector;
    /**
     * onFling needs the finger to move right by more than 20 px and to have a horizontal speed
     * above 200 px/s, the unit GestureDetector reports velocity in.
     */
    private static final int SWIPE_MIN_DISTANCE = 20;
    private static final int SWIPE_MIN_VELOCITY = 200;

    /**
     * Built from the application context in every constructor and used only to send the vote
     * request for a chosen option.
     */
    private VoteRequester voteRequester;

    private RecyclerView mRecyclerView;
    private TextView titleView;
    private ImageView mCloseButton;
    private SimpleDraweeView mainBgView;

    private VoteAdapter voteAdapter;
    /**
     * Both this field and mParent are set only by attachTo, and show, hide and bindVoteAd pass
     * them to ViewUtils2.
     */
    private MarginLayoutParams layoutParams;
    private ViewGroup mParent;
    private boolean showing = false;

    /**
     * Set by setOnFlipTouchEvent. It decides whether onTouch hands events to the gesture detector
     * and whether a fling reaches flipListener.
     */
    private boolean flipTouchEnabled;

    private AutoplayerEvents.EventListener eventListener;

    private FlipTouchable.FlipTouchListener flipListener;

    /**
     * Read when an adapter is created, so it has to be set before bindVoteAd or before a vote is
     * cast to affect the layout mode.
     */
    private boolean fullScreen = false;

    @Override
    public void bindData(Object data) {
        // Any object other than a VASTFloatAd makes this cast throw ClassCastException.
        VASTFloatAd vastFloatAd = (VASTFloatAd) data;
        bindVoteAd(vastFloatAd);
    }

    public VoteFloatView(@NonNull Context context) {
        super(context);
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
        initRequester(context);
    }

    public VoteFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
        initRequester(context);
    }

    public VoteFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
        initRequester(context);
    }

    private void initRequester(Context context) {
        voteRequester = new VoteRequester(context.getApplicationContext());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before normal dispatch, including events a child consumes.
        // Returning true keeps this view receiving the rest of the gesture, so flings can be
        // detected over the list.
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public VoteFloatView getSchemeView() {
        return this;
    }

    @Override
    public AutoplayerEvents setAnimations(Animation enterAnimation, Animation exitAnimation) {
        // Animations passed here are not stored; show and bindVoteAd use playScaleAnimation
        // instead.
        return null;
    }


    @Override
    public void setEventListener(AutoplayerEvents.EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In flip mode the detector's result is returned, and for ACTION_DOWN that is onDown's
        // true, which keeps the rest of the gesture coming here. Otherwise the superclass's touch
        // handling decides.
        if (flipTouchEnabled) {
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // In flip mode the view stops being clickable while a gesture is in progress; in tap mode
        // it stays clickable.
        if (flipTouchEnabled) {
            setClickable(false);
        } else {
            setClickable(true);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onSchemeStart() {

    }

    @Override
    public void onSchemeEnd() {

    }

    private void resetState() {

    }

    private void onScaleAnimationEnd() {

    }

    public void setFullSreen(boolean full) {
        this.fullScreen = full;
    }

    private void playScaleAnimation(View view) {

        // Runs the SCALEMIDDLE pattern on the given view for 500 ms, then calls
        // onScaleAnimationEnd.
        new AnimatorBuilder().target(view).pattern(AnimatorPattern.SCALEMIDDLE).duration(500).listener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                VoteFloatView.this.onScaleAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).build().start();
    }

    @Override
    public void show(boolean animate) {
        // Removing before adding lets show be called repeatedly while attaching the view once,
        // with the layout params from attachTo.
        ViewUtils2.removeView(mParent, VoteFloatView.this);
        ViewUtils2.addView(mParent, VoteFloatView.this, layoutParams);
        showing = true;
        // Only the animated path runs resetState and the scale animation.
        if (animate) {
            resetState();
            playScaleAnimation(this);
        }
    }


    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored here; the view is always removed at once.
        ViewUtils2.removeView(mParent, VoteFloatView.this);
        showing = false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public CornerSchemeView attachTo(ViewGroup adContainer, MarginLayoutParams lp) {
        mParent = adContainer;
        layoutParams = lp;
        return this;
    }

    private void setupVoteList(final VoteMessage vm) {
        final List<VoteItem> items = vm.getItems();
        // An adapter is built only once per view. Later binds keep the first adapter and its
        // items, including the voted adapter that onVoteSelected installs.
        if (voteAdapter != null) {
            return;
        }

        // the last argument is the adapter's layout mode
        if (vm.isVoted()) {
            // Voted messages use layout mode 4 in full screen and 6 otherwise. Unvoted messages
            // use 3 and 5.
            if (fullScreen) {
                voteAdapter = new VoteAdapter(items, getContext(), 4);
            } else {
                voteAdapter = new VoteAdapter(items, getContext(), 6);
            }
        } else {
            if (fullScreen) {
                voteAdapter = new VoteAdapter(items, getContext(), 3);
            } else {
                voteAdapter = new VoteAdapter(items, getContext(), 5);
            }

            // Only an unvoted adapter gets a click listener. The isVoted check stops a second vote
            // after onVoteSelected has marked the message voted.
            voteAdapter.setListener(new VoteAdapter.OnVoteClickListener() {
                @Override
                public void onItemClick(VoteItem item) {
                    if (!vm.isVoted()) {
                        onVoteSelected(vm, item, items);
                    }
                }
            });
        }
    }

    private void onVoteSelected(VoteMessage vm, VoteItem item, List<VoteItem> items) {
        if (null != vm) {
            vm.setVoted(true);
        }
        // Clears selection across the whole list before the list is redrawn in its voted layout.
        VoteItem.clearSelection(items);

        // Uses the same modes as the voted branch of setupVoteList, so the list looks as if a
        // voted message had been bound. The new adapter also makes setupVoteList's early return
        // keep this layout.
        if (fullScreen) {
            voteAdapter = new VoteAdapter(items, getContext(), 4);
        } else {
            voteAdapter = new VoteAdapter(items, getContext(), 6);
        }
        mRecyclerView.setAdapter(voteAdapter);

        // The request is sent only when the option carries a URL. Both callbacks are empty, so the
        // result or a failure changes nothing on screen.
        if (!TextUtils.isEmpty(item.getUrl())) {
            RequestBuilder voteBuilder = new RequestBuilder().setType(1).setUrl(item.getUrl())
                    .withContext(getContext());
            voteRequester.request(voteBuilder, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFailure(int response, String message, Throwable error, String id, String source) {
                }
            });
        }
    }

    public void bindVoteAd(final VASTFloatAd vastFloatAd) {
        // The view is put back into the parent before any child lookups, the same way show does
        // it.
        ViewUtils2.removeView(mParent, VoteFloatView.this);
        ViewUtils2.addView(mParent, VoteFloatView.this, layoutParams);

        // This runs before mRecyclerView is looked up. That works because a vote click, which is
        // the only thing that uses mRecyclerView in that path, cannot happen until the adapter is
        // attached below.
        setupVoteList(vastFloatAd.getVoteMessage());
        // Options are laid out horizontally in a single row.
        mRecyclerView = (RecyclerView) findViewById(ResourceIds.IdRes2.listview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(voteAdapter);
        showing = true;

        mCloseButton = (ImageView) findViewById(ResourceIds.IdRes2.closeAdIcon);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VoteFloatView.this.eventListener != null) {
                    VoteFloatView.this.eventListener.onClickClose();
                }
            }
        });

        // A close value of 1 shows the close button; any other value hides it. A click only
        // reaches the event listener, which decides what closing does.
        if (vastFloatAd.getClose() == 1) {
            mCloseButton.setVisibility(View.VISIBLE);
        } else {
            mCloseButton.setVisibility(View.GONE);
        }

        final VoteMessage vm = vastFloatAd.getVoteMessage();
        // The title and its tint are applied only when the title is non-empty, so otherwise the
        // layout's own text and colour stay.
        if (!TextUtils.isEmpty(vm.getTitle())) {
            titleView = (TextView) findViewById(ResourceIds.IdRes2.logbar);
            titleView.setText(vm.getTitle());

            // The title background must be a GradientDrawable or the cast throws. Alpha 0xCC is
            // 204 of 255, about 80% opaque.
            GradientDrawable bg = (GradientDrawable) titleView.getBackground();
            if (null != bg) {
                int color = UrlUtils.parseColor(vm.getColor());
                bg.setColor(color);
                bg.setAlpha(0xCC);
            }
        }

        mainBgView = (SimpleDraweeView) findViewById(ResourceIds.IdRes2.mainBg);
        ImageLoader.display(mainBgView, Uri.parse(vm.getBannerUrl()), ImageRequest2.with(ImageLoader.DEFAULT_CONFIG).build(), null);

        ImageView logIcon = (ImageView) findViewById(ResourceIds.IdRes2.logIcon);
        // The logo is circle-cropped and uses placeholder resource 0, while the banner uses the
        // default request options.
        ImageLoader.display(logIcon, Uri.parse(vm.getLogoUrl()), ImageRequest2.with(ImageLoader.DEFAULT_CONFIG).placeholder(0).circleCrop(true).build(), null);

        // The scale animation runs on every bind, no matter how show was called.
        playScaleAnimation(this);
        if (eventListener != null) {
            eventListener.onShown();
        }
    }

    @Override
    public void setOnFlipTouchEvent(boolean fling, final FlipTouchListener listener) {
        flipListener = listener;
        this.flipTouchEnabled = fling;

        if (!fling) {
            setTapclickListener(new LayoutTapListener() {
                @Override
                public void onClick(View v, float mRatioX,
                                    float mRatioY, float w, float h, float screenX, float screenY) {
                    if (listener != null) {
                        listener.onFlip(mRatioX, mRatioY, w, h, screenX, screenY);
                    }
                }
            });
        }

    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Example: the finger goes from x=100 to x=130 at velocityX 450. 30 > 20 and 450 > 200, so
        // a flip is reported. A leftward swipe gives a negative difference and is ignored.
        if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
            if (flipTouchEnabled && flipListener != null) {
                // A swipe has no tap position, so all six values are passed as -1.
                flipListener.onFlip(-1, -1, -1, -1, -1, -1);
            }
            // Both branches return false, so the fling result never consumes the event itself.
            return false;
        }
        return false;
    }
}
