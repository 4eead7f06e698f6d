/*
 * Binds a fans-and-follow fragment's views with Butterknife: the constructor finds four required
 * views under the given root and writes them into the fragment's fields, and unbind nulls those
 * same fields. The constructor must run on the UI thread before the fragment reads the fields, and
 * unbind is valid only once per binding.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FantuanUserHomepageFansAndFollowFragment_ViewBinding implements Unbinder {
    private FantuanUserHomepageFansAndFollowFragment target;

    @UiThread
    public FantuanUserHomepageFansAndFollowFragment_ViewBinding(FantuanUserHomepageFansAndFollowFragment target, View source) {
        this.target = target;

        target.mStlFansGuanzhu = Utils.findRequiredViewAsType(source, R.id.stl_fans_guanzhu, "field 'mStlFansGuanzhu'", SmartTabLayout.class);
        target.mFansGuanzhuViewpage = Utils.findRequiredViewAsType(source, R.id.fans_guanzhu_viewpage, "field 'mFansGuanzhuViewpage'", ViewPager.class);
        // The close and content ids come from other modules' R classes, so the inflated layout
        // must contain views with those ids; a missing or wrongly typed view makes the lookup
        // throw, naming the field in its message.
        target.mClose = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.close, "field 'mClose'", ImageView.class);
        target.mContent = Utils.findRequiredViewAsType(source, com.rallerel.base.R.id.content, "field 'mContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FantuanUserHomepageFansAndFollowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStlFansGuanzhu = null;
        target.mFansGuanzhuViewpage = null;
        target.mClose = null;
        target.mContent = null;
    }
}
