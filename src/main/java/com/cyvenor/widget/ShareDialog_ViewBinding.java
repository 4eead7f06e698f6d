/*
 * Wires a ShareDialog to its layout. The constructor finds each required view by id, stores it in
 * the dialog's fields, and gives every clickable view a listener that forwards to target.onClick;
 * unbind reverses all of it. Clickable views are also kept in this object's own view fields,
 * because unbind must detach their listeners after the dialog's fields are cleared, and the
 * refresh button has no dialog field at all. Construction is marked for the UI thread, and unbind
 * may run only once per instance; a second call throws.
 */
package com.cyvenor.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class ShareDialog_ViewBinding implements Unbinder {
    /**
     * The bound dialog, set in the constructor and nulled by the first unbind; that null is how a
     * repeated unbind is detected.
     */
    private ShareDialog target;

    /**
     * These fourteen references match the fourteen views given a click listener below, one each,
     * so unbind can remove every listener without going through the dialog.
     */
    private View viewShareBg;
    private View viewShareFacebook;
    private View viewShareTwitter;
    private View viewAbroadWechat;
    private View viewAbroadWeibo;
    private View viewAbroadCopylink;
    private View viewShareWechatFriends;
    private View viewShareWechat;
    private View viewShareWeibo;
    private View viewShareQQ;
    private View viewShareQzone;
    private View viewShareCopyLink;
    private View viewShareOpenInBrowser;
    private View viewShareRefresh;

    /**
     * Searches the dialog window's decor view, so the dialog's content must already be in place;
     * any required id not found there makes the lookup throw and the binding fail.
     */
    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        // view is reused for each clickable view: it is found once, cast into the dialog field,
        // saved in the matching view field, then given its listener.
        View view;
        // findRequiredView throws if shareBg is missing, and the quoted text names the field and
        // method for that error. The background is stored as a plain View, so any view type works
        // there.
        view = Utils.findRequiredView(source, R.id.shareBg, "field 'shareBg' and method 'onClick'");
        target.shareBg = view;
        viewShareBg = view;
        // DebouncingOnClickListener ignores clicks that arrive before the current one has been
        // posted back to the main thread, and its on/off flag is shared by every such listener, so
        // two fast taps on any two share targets reach target.onClick once. Every button routes to
        // the same onClick, which has to tell them apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views bound without a listener are only stored. findRequiredViewAsType also throws if
        // the found view is not of the given class.
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.llShareContentView = Utils.findRequiredViewAsType(source, R.id.llShareContentView, "field 'llShareContentView'", LinearLayout.class);
        target.llAbroad = Utils.findRequiredViewAsType(source, R.id.llAbroad, "field 'llAbroad'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
        target.llWeb = Utils.findRequiredViewAsType(source, R.id.llWeb, "field 'llWeb'", LinearLayout.class);
        // Each share button repeats the same four steps. A button missing from the layout makes
        // the whole bind fail at its lookup rather than leave a null field.
        view = Utils.findRequiredView(source, R.id.tvShareFacebook, "field 'tvShareFacebook' and method 'onClick'");
        // castView checks the view already found against TextView, reusing it instead of searching
        // source a second time.
        target.tvShareFacebook = Utils.castView(view, R.id.tvShareFacebook, "field 'tvShareFacebook'", TextView.class);
        viewShareFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A bubble TextView is bound right after each share button, except the copy-link and
        // open-in-browser buttons, which have none.
        target.tvShareFacebookBubble = Utils.findRequiredViewAsType(source, R.id.tvShareFacebookBubble, "field 'tvShareFacebookBubble'", TextView.class);
        // The layout id is tvShareTwiter while the field is tvShareTwitter, so the two must be
        // changed together.
        view = Utils.findRequiredView(source, R.id.tvShareTwiter, "field 'tvShareTwitter' and method 'onClick'");
        target.tvShareTwitter = Utils.castView(view, R.id.tvShareTwiter, "field 'tvShareTwitter'", TextView.class);
        viewShareTwitter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvShareTwitterBubble = Utils.findRequiredViewAsType(source, R.id.tvShareTwitterBubble, "field 'tvShareTwitterBubble'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvAbroadWechat, "field 'tvAbroadWechat' and method 'onClick'");
        target.tvAbroadWechat = Utils.castView(view, R.id.tvAbroadWechat, "field 'tvAbroadWechat'", TextView.class);
        viewAbroadWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAbroadWechatBubble = Utils.findRequiredViewAsType(source, R.id.tvAbroadWechatBubble, "field 'tvAbroadWechatBubble'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvAbroadWeibo, "field 'tvAbroadWeibo' and method 'onClick'");
        target.tvAbroadWeibo = Utils.castView(view, R.id.tvAbroadWeibo, "field 'tvAbroadWeibo'", TextView.class);
        viewAbroadWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAbroadWeiboBubble = Utils.findRequiredViewAsType(source, R.id.tvAbroadWeiboBubble, "field 'tvAbroadWeiboBubble'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvAbroadCopylink, "field 'tvAbroadCopylink' and method 'onClick'");
        target.tvAbroadCopylink = Utils.castView(view, R.id.tvAbroadCopylink, "field 'tvAbroadCopylink'", TextView.class);
        viewAbroadCopylink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAbroadCopylinkBubble = Utils.findRequiredViewAsType(source, R.id.tvAbroadCopylinkBubble, "field 'tvAbroadCopylinkBubble'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvShareWechatFriends, "field 'tvShareWechatFriends' and method 'onClick'");
        target.tvShareWechatFriends = Utils.castView(view, R.id.tvShareWechatFriends, "field 'tvShareWechatFriends'", TextView.class);
        viewShareWechatFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvShareWechatFriendsBubble = Utils.findRequiredViewAsType(source, R.id.tvShareWechatFriendsBubble, "field 'tvShareWechatFriendsBubble'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvShareWechat, "field 'tvShareWechat' and method 'onClick'");
        target.tvShareWechat = Utils.castView(view, R.id.tvShareWechat, "field 'tvShareWechat'", TextView.class);
        viewShareWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvShareWechatBubble = Utils.findRequiredViewAsType(source, R.id.tvShareWechatBubble, "field 'tvShareWechatBubble'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvShareWeibo, "field 'tvShareWeibo' and method 'onClick'");
        target.tvShareWeibo = Utils.castView(view, R.id.tvShareWeibo, "field 'tvShareWeibo'", TextView.class);
        viewShareWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvShareWeiboBubble = Utils.findRequiredViewAsType(source, R.id.tvShareWeiboBubble, "field 'tvShareWeiboBubble'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvShareQQ, "field 'tvShareQQ' and method 'onClick'");
        target.tvShareQQ = Utils.castView(view, R.id.tvShareQQ, "field 'tvShareQQ'", TextView.class);
        viewShareQQ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvShareQQBubble = Utils.findRequiredViewAsType(source, R.id.tvShareQQBubble, "field 'tvShareQQBubble'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvShareQzone, "field 'tvShareQzone' and method 'onClick'");
        target.tvShareQzone = Utils.castView(view, R.id.tvShareQzone, "field 'tvShareQzone'", TextView.class);
        viewShareQzone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvShareQzoneBubble = Utils.findRequiredViewAsType(source, R.id.tvShareQzoneBubble, "field 'tvShareQzoneBubble'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvShareCopyLink, "field 'tvShareCopyLink' and method 'onClick'");
        target.tvShareCopyLink = Utils.castView(view, R.id.tvShareCopyLink, "field 'tvShareCopyLink'", TextView.class);
        viewShareCopyLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvShareOpenInBrowser, "field 'tvShareOpenInBrowser' and method 'onClick'");
        target.tvShareOpenInBrowser = Utils.castView(view, R.id.tvShareOpenInBrowser, "field 'tvShareOpenInBrowser'", TextView.class);
        viewShareOpenInBrowser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvShareTo and the two RelativeLayouts take no clicks, so, like viewLine, they are only
        // stored on the dialog and get no view field here.
        target.tvShareTo = Utils.findRequiredViewAsType(source, R.id.tvShareTo, "field 'tvShareTo'", TextView.class);
        target.tvAbroadWeiboRelative = Utils.findRequiredViewAsType(source, R.id.tvAbroadWeiboRelative, "field 'tvAbroadWeiboRelative'", RelativeLayout.class);
        target.tvShareWeiboRelative = Utils.findRequiredViewAsType(source, R.id.tvShareWeiboRelative, "field 'tvShareWeiboRelative'", RelativeLayout.class);
        // tvShareRefresh is bound only for its click. The dialog has no field for it, so
        // viewShareRefresh is the only reference unbind can use to detach its listener.
        view = Utils.findRequiredView(source, R.id.tvShareRefresh, "method 'onClick'");
        viewShareRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the dialog's 31 view fields, then detaches and drops the 14 listeners, so the views
     * no longer hold listeners that capture the dialog.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // The local copy lets the check and the clearing work from one read; a second unbind finds
        // null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareBg = null;
        target.viewLine = null;
        target.llShareContentView = null;
        target.llAbroad = null;
        target.llShare = null;
        target.llWeb = null;
        target.tvShareFacebook = null;
        target.tvShareFacebookBubble = null;
        target.tvShareTwitter = null;
        target.tvShareTwitterBubble = null;
        target.tvAbroadWechat = null;
        target.tvAbroadWechatBubble = null;
        target.tvAbroadWeibo = null;
        target.tvAbroadWeiboBubble = null;
        target.tvAbroadCopylink = null;
        target.tvAbroadCopylinkBubble = null;
        target.tvShareWechatFriends = null;
        target.tvShareWechatFriendsBubble = null;
        target.tvShareWechat = null;
        target.tvShareWechatBubble = null;
        target.tvShareWeibo = null;
        target.tvShareWeiboBubble = null;
        target.tvShareQQ = null;
        target.tvShareQQBubble = null;
        target.tvShareQzone = null;
        target.tvShareQzoneBubble = null;
        target.tvShareCopyLink = null;
        target.tvShareOpenInBrowser = null;
        target.tvShareTo = null;
        target.tvAbroadWeiboRelative = null;
        target.tvShareWeiboRelative = null;

        // Listeners come off through this object's own view fields because the dialog's fields
        // were nulled above. Setting null drops the anonymous listener that holds the final
        // target.
        viewShareBg.setOnClickListener(null);
        viewShareBg = null;
        viewShareFacebook.setOnClickListener(null);
        viewShareFacebook = null;
        viewShareTwitter.setOnClickListener(null);
        viewShareTwitter = null;
        viewAbroadWechat.setOnClickListener(null);
        viewAbroadWechat = null;
        viewAbroadWeibo.setOnClickListener(null);
        viewAbroadWeibo = null;
        viewAbroadCopylink.setOnClickListener(null);
        viewAbroadCopylink = null;
        viewShareWechatFriends.setOnClickListener(null);
        viewShareWechatFriends = null;
        viewShareWechat.setOnClickListener(null);
        viewShareWechat = null;
        viewShareWeibo.setOnClickListener(null);
        viewShareWeibo = null;
        viewShareQQ.setOnClickListener(null);
        viewShareQQ = null;
        viewShareQzone.setOnClickListener(null);
        viewShareQzone = null;
        viewShareCopyLink.setOnClickListener(null);
        viewShareCopyLink = null;
        viewShareOpenInBrowser.setOnClickListener(null);
        viewShareOpenInBrowser = null;
        // Refresh comes last and has no dialog field, so this is its only cleanup.
        viewShareRefresh.setOnClickListener(null);
        viewShareRefresh = null;
    }
}
