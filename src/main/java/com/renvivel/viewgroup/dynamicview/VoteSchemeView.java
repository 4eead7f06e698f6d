/*
 * Shows a companion vote ad in a vertical list inside the container given to attachTo, and reports
 * what happens through VoteReporter. bindVoteAd (reached from bindData) checks that the first
 * companion has a vote message. It then shows the view if it is hidden, builds the adapter, fills
 * the title, banner and logo, and reports a show. A vote marks the message voted, selects the
 * chosen item, switches to the voted layout and reports the vote. An animated hide reports a close
 * and notifies the listener when the exit animation ends. A banner click hides the view and
 * reports a click instead.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ThreadManager;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;
import com.teltenix.model.CompanionAds;
import com.teltenix.model.VoteItem;
import com.teltenix.model.VoteMessage;
import com.teltenix.reporter.impl.VoteReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.util.List;

public class VoteSchemeView extends RelativeLayout implements CornerSchemeView {

    /**
     * The reporter is created in every constructor, so reports can be sent as soon as an ad is
     * bound.
     */
    private VoteReporter voteReporter;
    private MarginLayoutParams layoutParams;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private AutoplayerEvents.EventListener eventListener;
    private ViewGroup adContainer;
    private boolean showing = false;
    private VoteAdapter voteAdapter;
    /**
     * Kept so that close and click reports can refer to the same first companion that was reported
     * as shown.
     */
    private CompanionAds voteAd;
    private RecyclerView mRecyclerView;

    @Override
    @NonNull
    public void bindData(Object data) {
        // Any object other than a CompanionAds makes this cast throw ClassCastException.
        CompanionAds companionAds = (CompanionAds) data;
        bindVoteAd(companionAds);
    }


    public VoteSchemeView(Context context) {
        super(context);
        voteReporter = new VoteReporter(getContext());
    }

    public VoteSchemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        voteReporter = new VoteReporter(getContext());
    }

    public VoteSchemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        voteReporter = new VoteReporter(getContext());
    }

    @Override
    public void onSchemeStart() {

    }

    @Override
    public void onSchemeEnd() {

    }

    @Override
    public View getSchemeView() {
        return null;
    }

    private void bindVoteMessage(final VoteMessage vm) {
        final List<VoteItem> items = vm.getItems();
        // the last argument is the adapter's layout mode
        if (vm.isVoted()) {
            // A voted message uses mode 2. Otherwise only the first item's image URL is checked:
            // an empty one gives mode 0 and a present one gives mode 1 for the whole list.
            voteAdapter = new VoteAdapter(items, getContext(), 2);
        } else if (TextUtils.isEmpty(items.get(0).getImageUrl())) {
            voteAdapter = new VoteAdapter(items, getContext(), 0);
        } else {
            voteAdapter = new VoteAdapter(items, getContext(), 1);
        }

        // The listener is attached in every mode. The isVoted check is what ignores clicks once a
        // vote has been cast.
        voteAdapter.setListener(new VoteAdapter.OnVoteClickListener() {
            @Override
            public void onItemClick(VoteItem item) {
                if (!vm.isVoted()) {
                    onVoteSelected(vm, item, items);
                }
            }
        });
    }

    @Override
    public void show(boolean animate) {
        // The view is added to the container from attachTo. The enter animation runs only when
        // animate is true and an enter animation was set.
        ViewUtils2.addView(adContainer, this, layoutParams);
        showing = true;
        if (animate) {
            if (null != enterAnimation) {
                this.startAnimation(enterAnimation);
            }
        }
    }

    @Override
    public void hide(boolean animate) {
        // showing is cleared before the exit animation starts, so onAnimationEnd can tell whether
        // a new bind showed the view in the meantime.
        showing = false;
        if (animate && exitAnimation != null) {
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A bindVoteAd during the animation showed a new ad; leave it in place.
                    if (showing) {
                        return;
                    }
                    hide(false);
                    // Only the animated path sends reportClose and notifies onClickClose. A
                    // hide(false) does neither.
                    voteReporter.reportClose(voteAd.getCompanions().get(0));
                    if (VoteSchemeView.this.eventListener != null) {
                        VoteSchemeView.this.eventListener.onClickClose();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            this.startAnimation(exitAnimation);
        } else {
            // isShowing already reports false at this point, even though the removal is handed to
            // ThreadManager.post to run rather than done here.
            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    ViewUtils2.removeView(adContainer, VoteSchemeView.this);
                }
            });
        }
    }

    @Override
    public CornerSchemeView attachTo(ViewGroup adContainer, MarginLayoutParams lp) {
        this.adContainer = adContainer;
        this.layoutParams = lp;
        return this;
    }


    private void onVoteSelected(VoteMessage vm, VoteItem item, List<VoteItem> items) {
        // 标记已投票
        vm.setVoted(true);

        // Selection is cleared across the list first, so that only the clicked item ends up
        // marked.
        VoteItem.clearSelection(items);
        item.setSelected(true);

        // Mode 2 is the same layout bindVoteMessage uses for a message that is already voted.
        voteAdapter = new VoteAdapter(items, getContext(), 2);
        mRecyclerView.setAdapter(voteAdapter);
        // 上报投票行为
        voteReporter.reportVote(item);
    }

    @NonNull
    public void bindVoteAd(CompanionAds voteAd) {
        // When any link in the chain to the items is missing, the method returns without changing
        // anything, and the previously bound ad stays.
        if (voteAd == null || voteAd.getCompanions() == null || voteAd.getCompanions().size() <= 0 || voteAd.getCompanions().get(0) == null
                || voteAd.getCompanions().get(0).getVoteMessage() == null || voteAd.getCompanions().get(0).getVoteMessage().getItems() == null) {
            return;
        }

        this.voteAd = voteAd;

        VoteMessage vm = voteAd.getCompanions().get(0).getVoteMessage();
        // show(false) skips the enter animation here; the animation runs once, further down.
        if (!isShowing()) {
            show(false);
        }
        bindVoteMessage(vm);
        // Options are stacked vertically in this view.
        mRecyclerView = (RecyclerView) findViewById(ResourceIds.IdRes2.listview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(voteAdapter);

        TextView logbar = (TextView) findViewById(ResourceIds.IdRes2.headview);
        if (logbar != null && !TextUtils.isEmpty(vm.getTitle())) {
            logbar.setText(vm.getTitle());
        }

        ImageView adbanner = (ImageView) findViewById(ResourceIds.IdRes2.adbanner);
        if (adbanner != null && !TextUtils.isEmpty(vm.getBannerUrl())) {
            ImageLoader.display(adbanner, Uri.parse(vm.getBannerUrl()), ImageRequest2.with(ImageLoader.DEFAULT_CONFIG).placeholder(0).build(), null);
        }
        // Banner clicks go to onBannerClick whether or not a banner image was loaded.
        adbanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerClick();
            }
        });

        ImageView logpic = (ImageView) findViewById(ResourceIds.IdRes2.logPic);
        if (logpic != null && !TextUtils.isEmpty(vm.getLogoUrl())) {
            ImageLoader.display(logpic, Uri.parse(vm.getLogoUrl()), ImageRequest2.with(ImageLoader.DEFAULT_CONFIG).placeholder(0).circleCrop(true).build(), null);
        }

        if (enterAnimation != null) {
            this.startAnimation(enterAnimation);
        }
        // A show is reported on every successful bind, including a rebind while the view is
        // already visible.
        voteReporter.reportShow(voteAd.getCompanions().get(0));
    }

    private void onBannerClick() {
        // This hide is not animated, so no close report or onClickClose is sent. Only the click
        // report and onAdClick(0) are.
        hide(false);
        // 点击 BANNER 上报
        voteReporter.reportClick(voteAd.getCompanions().get(0));
        if (eventListener != null) {
            eventListener.onAdClick(0);
        }
    }

    @Override
    public AutoplayerEvents setAnimations(Animation enterAnimation, Animation exitAnimation) {
        // Either animation may be null, which turns it off. Returning this lets the call be
        // chained.
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
        return this;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }


    @Override
    public void setEventListener(AutoplayerEvents.EventListener listener) {
        this.eventListener = listener;
    }
}
