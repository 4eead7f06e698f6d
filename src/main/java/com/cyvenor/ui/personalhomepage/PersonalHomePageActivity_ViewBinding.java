/*
 * Looks up the personal home page's views by id in a source view and stores each one in a field of
 * the activity, then sets those fields back to null on unbind. The one-argument constructor takes
 * the window's decor view as the source and passes it to the two-argument constructor, which does
 * every lookup in one pass. Butter Knife's required-view helpers throw when an id is missing or a
 * view has an unexpected type, so the inflated layout must contain every id listed. The stored
 * target records whether bindings are live, and unbind may succeed only once.
 */
package com.cyvenor.ui.personalhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.widget.UgcMedalLayout;
import com.cyvenor.ui.personalhomepage.widget.SingleLineFlowLayout;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PersonalHomePageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled in; it is set to null by unbind, and a null value is how
   * a second unbind is detected.
   */
  private PersonalHomePageActivity target;

  @UiThread
  public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target) {
    // The decor view covers the whole window, so the content layout must already be set when this
    // runs, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target, View source) {
    // The target is stored before the lookups so that unbind later clears the same activity.
    this.target = target;

    // Each typed lookup casts the found view to the given class; a view of another class in the
    // layout makes the helper throw instead of binding a wrong type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // This id comes from com.cyvenor.live.R rather than the activity module's R, so the view must
    // keep that module's id in the inflated layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.ivTitleRight, "field 'ivTitleRight'", ImageView.class);
    // Untyped lookups return a plain View, so the layout may use any view class for these ids
    // without breaking the binding.
    target.llNameLayout = Utils.findRequiredView(source, R.id.llNameLayout, "field 'llNameLayout'");
    target.ivName = Utils.findRequiredViewAsType(source, R.id.ivName, "field 'ivName'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", TextView.class);
    target.tvIntroductionExpand = Utils.findRequiredView(source, R.id.tvIntroductionExpand, "field 'tvIntroductionExpand'");
    target.llTagLayout = Utils.findRequiredViewAsType(source, R.id.llTagLayout, "field 'llTagLayout'", LinearLayout.class);
    target.llStatics = Utils.findRequiredViewAsType(source, R.id.llStatics, "field 'llStatics'", LinearLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", MgViewPager.class);
    target.stlChannel = Utils.findRequiredViewAsType(source, R.id.stlChannel, "field 'stlChannel'", SmartTabLayout.class);
    // This id is also taken from com.cyvenor.live.R; the neighbouring user_title_head comes from the
    // activity module's R.
    target.userHead = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.user_head, "field 'userHead'", MgFrescoImageView.class);
    target.userTitleHead = Utils.findRequiredViewAsType(source, R.id.user_title_head, "field 'userTitleHead'", MgFrescoImageView.class);
    // The field name differs from the id here: llTitleLayout is bound to titleLayout, and the
    // message string names the field, so errors mention titleLayout.
    target.titleLayout = Utils.findRequiredView(source, R.id.llTitleLayout, "field 'titleLayout'");
    target.ivJoin = Utils.findRequiredViewAsType(source, R.id.ivJoin, "field 'ivJoin'", TextView.class);
    target.ivTitleJoin = Utils.findRequiredViewAsType(source, R.id.ivTitleJoin, "field 'ivTitleJoin'", TextView.class);
    target.flJoin = Utils.findRequiredView(source, R.id.flJoin, "field 'flJoin'");
    target.flTitleJoin = Utils.findRequiredView(source, R.id.flTitleJoin, "field 'flTitleJoin'");
    target.lFollow = Utils.findRequiredViewAsType(source, R.id.lFollow, "field 'lFollow'", LinearLayout.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.ivFollow, "field 'ivFollow'", TextView.class);
    target.ivFans = Utils.findRequiredViewAsType(source, R.id.ivFans, "field 'ivFans'", TextView.class);
    target.lFans = Utils.findRequiredViewAsType(source, R.id.lFans, "field 'lFans'", LinearLayout.class);
    target.ivFantuan = Utils.findRequiredViewAsType(source, R.id.ivFantuan, "field 'ivFantuan'", TextView.class);
    target.lFantuan = Utils.findRequiredViewAsType(source, R.id.lFantuan, "field 'lFantuan'", LinearLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", MgFrescoImageView.class);
    target.llAppBar = Utils.findRequiredViewAsType(source, R.id.llAppBar, "field 'llAppBar'", AppBarLayout.class);
    target.mAccountTag = Utils.findRequiredViewAsType(source, R.id.ivAccountTag, "field 'mAccountTag'", ImageView.class);
    target.rlPetFrame = Utils.findRequiredViewAsType(source, R.id.rl_pet_frame, "field 'rlPetFrame'", RelativeLayout.class);
    target.ivPetIcon = Utils.findRequiredViewAsType(source, R.id.ivPetIcon, "field 'ivPetIcon'", MgFrescoImageView.class);
    target.tvPetMsg = Utils.findRequiredViewAsType(source, R.id.tvWelcomeMsg, "field 'tvPetMsg'", TextView.class);
    target.mAccountIdentification = Utils.findRequiredViewAsType(source, R.id.user_account_identification, "field 'mAccountIdentification'", SingleLineFlowLayout.class);
    target.mNoNetwork = Utils.findRequiredView(source, R.id.no_network, "field 'mNoNetwork'");
    target.mCreaterLevel = Utils.findRequiredViewAsType(source, R.id.ivCreaterLevel, "field 'mCreaterLevel'", MgFrescoImageView.class);
    target.mMedalLayout = Utils.findRequiredViewAsType(source, R.id.medalLayout, "field 'mMedalLayout'", UgcMedalLayout.class);
    target.mAuthLayout = Utils.findRequiredView(source, R.id.authLayout, "field 'mAuthLayout'");
    target.mAuthLine = Utils.findRequiredView(source, R.id.authLine, "field 'mAuthLine'");
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
    target.mHeadLayout = Utils.findRequiredView(source, R.id.rl_head_frame, "field 'mHeadLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomePageActivity target = this.target;
    // A second call finds the target already null and fails loudly rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so the local copy is what the lines
    // below write through.
    this.target = null;

    // Every field bound in the constructor is set to null in the same order, dropping the
    // activity's references to the view hierarchy; a field added to the binding needs a matching
    // line here.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.llNameLayout = null;
    target.ivName = null;
    target.ivLevel = null;
    target.tvIntroductionExpand = null;
    target.llTagLayout = null;
    target.llStatics = null;
    target.vpPager = null;
    target.stlChannel = null;
    target.userHead = null;
    target.userTitleHead = null;
    target.titleLayout = null;
    target.ivJoin = null;
    target.ivTitleJoin = null;
    target.flJoin = null;
    target.flTitleJoin = null;
    target.lFollow = null;
    target.ivFollow = null;
    target.ivFans = null;
    target.lFans = null;
    target.ivFantuan = null;
    target.lFantuan = null;
    target.ivTop = null;
    target.llAppBar = null;
    target.mAccountTag = null;
    target.rlPetFrame = null;
    target.ivPetIcon = null;
    target.tvPetMsg = null;
    target.mAccountIdentification = null;
    target.mNoNetwork = null;
    target.mCreaterLevel = null;
    target.mMedalLayout = null;
    target.mAuthLayout = null;
    target.mAuthLine = null;
    target.mBottomLine = null;
    target.mHeadLayout = null;
  }
}
