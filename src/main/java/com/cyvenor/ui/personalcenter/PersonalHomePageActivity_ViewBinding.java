/*
 * Connects the personal home page activity's view fields to views in its layout and later detaches
 * them. The one-argument constructor uses the activity window's decor view as the search root, and
 * the two-argument one accepts any root view and assigns each field by id, checked against the
 * field's declared class. unbind reverses this: it drops the activity reference and nulls every
 * field the constructor set. It must run after the constructor, and a second call throws.
 */
package com.cyvenor.ui.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.live.R;
import com.cyvenor.ui.personalcenter.ui.ExpandableTextView;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PersonalHomePageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; unbind treats null here as a sign that it has
     * already run.
     */
    private PersonalHomePageActivity activity;

    @UiThread
    public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity activity) {
        // The decor view is the root of the whole window, so the lookups reach every view the
        // activity has set as its content.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity activity, View view) {
        this.activity = activity;

        // Each lookup throws an exception naming the field when the id is absent or the view has
        // another type. A layout change that drops any of these ids therefore breaks construction.
        activity.ivBack = Utils.findRequiredViewAsType(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // ivBack, tvTitle and userHead read their ids from the app's own R, and the rest use the R
        // class written out by full name. Each id must exist in the class it is read from.
        activity.ivTitleRight = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.ivTitleRight, "field 'ivTitleRight'", ImageView.class);
        activity.ivName = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.ivName, "field 'ivName'", TextView.class);
        activity.ivVip = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.ivVip, "field 'ivVip'", ImageView.class);
        // The field ivLeval is filled from the id ivLevel, so renaming either one means updating
        // this line.
        activity.ivLeval = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.ivLevel, "field 'ivLeval'", TextView.class);
        activity.tvIntroductionExpand = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.tvIntroductionExpand, "field 'tvIntroductionExpand'", ExpandableTextView.class);
        activity.llTagLayout = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.llTagLayout, "field 'llTagLayout'", LinearLayout.class);
        activity.llStatics = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.llStatics, "field 'llStatics'", LinearLayout.class);
        activity.vpPager = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.vpPager, "field 'vpPager'", MgViewPager.class);
        activity.stlChannel = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.stlChannel, "field 'stlChannel'", SmartTabLayout.class);
        activity.userHead = Utils.findRequiredViewAsType(view, R.id.user_head, "field 'userHead'", MgFrescoImageView.class);
        activity.ivJoin = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.ivJoin, "field 'ivJoin'", TextView.class);
        activity.lFollow = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.lFollow, "field 'lFollow'", LinearLayout.class);
        activity.ivFollow = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.ivFollow, "field 'ivFollow'", TextView.class);
        activity.ivFans = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.ivFans, "field 'ivFans'", TextView.class);
        activity.lFans = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.lFans, "field 'lFans'", LinearLayout.class);
        activity.ivFantuan = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.ivFantuan, "field 'ivFantuan'", TextView.class);
        activity.lFantuan = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.lFantuan, "field 'lFantuan'", LinearLayout.class);
        activity.lLevel = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.lLevel, "field 'lLevel'", LinearLayout.class);
        activity.ivTop = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.ivTop, "field 'ivTop'", MgFrescoImageView.class);
        activity.ivTopMask = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.ivTopMask, "field 'ivTopMask'", MgFrescoImageView.class);
        activity.llAppBar = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.llAppBar, "field 'llAppBar'", AppBarLayout.class);
    }

    /**
     * Any subclass that overrides unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local before clearing the reference keeps the fields below reachable after
        // this.activity becomes null.
        PersonalHomePageActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // Nulling every bound field stops the activity from keeping views alive after unbinding.
        // Any later read of these fields gives null.
        activity.ivBack = null;
        activity.tvTitle = null;
        activity.ivTitleRight = null;
        activity.ivName = null;
        activity.ivVip = null;
        activity.ivLeval = null;
        activity.tvIntroductionExpand = null;
        activity.llTagLayout = null;
        activity.llStatics = null;
        activity.vpPager = null;
        activity.stlChannel = null;
        activity.userHead = null;
        activity.ivJoin = null;
        activity.lFollow = null;
        activity.ivFollow = null;
        activity.ivFans = null;
        activity.lFans = null;
        activity.ivFantuan = null;
        activity.lFantuan = null;
        activity.lLevel = null;
        activity.ivTop = null;
        activity.ivTopMask = null;
        activity.llAppBar = null;
    }
}
