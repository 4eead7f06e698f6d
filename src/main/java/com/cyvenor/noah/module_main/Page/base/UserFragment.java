/*
 * Shows one user's profile as an abstract fragment: a collapsing header with avatar, name, ID,
 * counts and follow state sits above a ViewPager whose ProductionAdapter holds a productions list,
 * a liked-videos list and an activity page that switches between contest and audition lists. Data
 * comes through NoahApiClient. Each of the four lists keeps its own page number, has-more flag and
 * retrying flag. Its callback replaces the list on page 1 or appends later pages, and it re-sends
 * a failed request once before stepping the page back. upperInfo is the state shared by the load,
 * bind, click and tab methods, and many of them do nothing, or show the error tip, while it is
 * null. onCreateContentView must run first, because initViews binds every view and wires the
 * adapter before subclasses fill in data through initChildViews, initTabStates and bindExtraViews.
 */
package com.cyvenor.noah.module_main.Page.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.compc_play.common.PlaybackPrefs;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.datalib.setting.IconModule;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.noah.module_main.ListActivity;
import com.cyvenor.noah.module_main.Page.popup.UserPopupMenu;
import com.cyvenor.noah.module_main.adapter.user.ProductionAdapter;
import com.cyvenor.noah.module_main.adapter.user.ProductionItemListener;
import com.cyvenor.noah.module_main.ui.ActionMenu;
import com.cyvenor.noah.module_main.ui.menu.OnMenuItemClickListener;
import com.cyvenor.noah.module_main.util.DeviceConfig;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.RequestParams;
import com.cyvenor.noah.network.ResultCallback;
import com.cyvenor.noah.network.noahapi.NoahApiClient;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.medium.fragment.LoadingFragment;
import com.cyvenor.noah.pro_framework.medium.jump.ActivityJumper;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.report.bussiness.ReportBusiness;
import com.cyvenor.noah.toolslib.AppStateUtil;
import com.cyvenor.noah.toolslib.DensityUtil;
import com.cyvenor.noah.toolslib.DraftManager;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.toolslib.ResUtil;
import com.cyvenor.noah.viewlib.NotScrollHorizontalViewPager;
import com.cyvenor.noah.viewlib.listener.RetryListener;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;
import com.cyvenor.noah.viewlib.view.ScrollHorizontalView;
import com.cyvenor.noah.viewlib.view.SmoothImageView;
import com.cyvenor.noah.youliao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 用户信息界面
 */
public abstract class UserFragment extends LoadingFragment implements View.OnClickListener, UserPopupMenu.TabSelectListener {

    /**
     * A click on this icon runs the subclass's initTabStates, but only once upperInfo is loaded;
     * setReadOnlyMode and resetViews hide it.
     */
    protected ImageView unfollowIcon; // 未关注状态图标
    /**
     * A click on this icon runs the subclass's bindExtraViews, with no upperInfo check.
     */
    protected ImageView followIcon; // 已关注状态图标

	/**
	 * These are the two values of tabType, which selects the activity page's list rather than a
	 * ViewPager page: isAuditionTab tests for TAB_PRODUCTION and isContestTab tests for TAB_LIKE.
	 */
	private static final int TAB_PRODUCTION = 1;
	private static final int TAB_LIKE = 2;
	/**
	 * Page numbers start at 1 and are the pageNum sent to the server. Load-more listeners
	 * increment them before requesting, and a request that fails twice steps the page back by one,
	 * floored at 1. A response for page 1 replaces the list; any higher page appends to it.
	 */
	private int productionPage = 1;
	private int likePage = 1;
	private int contestPage = 1;
	private int auditionPage = 1;

	/**
	 * Each flag takes the server's isMore value on every successful response. While a flag is
	 * false, its load-more listener does nothing and its failure callbacks neither retry nor roll
	 * back the page.
	 */
	private boolean productionHasMore = true;
	private boolean likeHasMore = true;
	private boolean contestHasMore = true;
	private boolean auditionHasMore = true;
	
	/**
	 * Each flag allows one automatic re-request: the first failure sets it and sends again, and
	 * the next failure clears it and gives up. Any success also clears it.
	 */
	private boolean productionRetrying = false;
	private boolean likeRetrying = false;
	private boolean contestRetrying = false;
	private boolean auditionRetrying = false;

	/**
	 * The user whose profile is shown. It is null before the first load and after resetViews, and
	 * it is replaced by setUpperInfo and by upperInfoCallback.
	 */
	private UpperInfo upperInfo;

	private ScrollHorizontalView scrollHorizontalView;
	private TextView titleText;

	/**
	 * Created in initViews and used as the ViewPager adapter, so methods that touch it assume the
	 * view has been created.
	 */
	private ProductionAdapter productionAdapter;

	private View productionLayout;
	private View likeLayout;
	private View productionHeader;
	private TextView productionActionText;
	private TextView productionNumText;
	private TextView likeActionText;
	/**
	 * Shows the liked-video count inside the like tab header, whereas likeNumText shows the user's
	 * like count in the profile header.
	 */
	private TextView likeNumText2;
	private View productionPoint;
	private View likePoint;
	/**
	 * The ac views form the activity page's header. Its label and count follow tabType, and acIcon
	 * anchors the contest/audition popup menu.
	 */
	private View acLayout;
	private View acPoint;
	private TextView acActionText;
	private TextView acActionNum;
	private ImageView acIcon;

	private ViewPager viewPager;
	private View rootView;
	private NoahDrawView avatarView;
	private TextView nameText;
	private NoahDrawView sexIcon;
	private TextView idText;
	private TextView cityText;
	private TextView birthdayText;
	private TextView introductionText;
	private TextView followNumText;
	private TextView fansNumText;
	private TextView likeNumText;

	/**
	 * Lets the user pick contest or audition; the choice comes back to this fragment through
	 * onTabSelected.
	 */
	private UserPopupMenu popupMenu;
	private View moreView;
	private View editLayout;
	private View noticeBg;
	private LinearLayout noticeImage;
	/**
	 * initViews hands this value to the adapter once, so setAdapterListener has to be called
	 * before the content view is created for the listener to reach the adapter.
	 */
	private ProductionItemListener adapterListener;
    private View entranceLayout;
    private NoahDrawView entranceIcon;
    private TextView entranceText;
	private View placeHolderView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

	/**
	 * viewMode 2 is the mode that bindUpperInfo, the more-button click and productionCallback
	 * treat as the signed-in user's own profile. viewMode is assigned nowhere else in this class,
	 * so once set it stays at 2.
	 */
	protected void setReadOnlyMode() {
		viewMode = 2;
		scrollHorizontalView.setIsScrollHorizontal(true);
		unfollowIcon.setVisibility(View.INVISIBLE);
		followIcon.setVisibility(View.INVISIBLE);
	}

	protected void setHorizontalScroll(boolean flag) {
		scrollHorizontalView.setIsScrollHorizontal(flag);
	}

	/**
	 * Switches to read-only mode only when someone is logged in and uuid matches the session uid;
	 * any other case leaves the mode unchanged.
	 */
	protected void refreshIfSelf(String uuid) {
		if (UserSession.getInstance().isLogin() && TextUtils.equals(uuid, UserSession.getInstance().getUid())) {
			setReadOnlyMode();
		}
	}

	/**
	 * These reset only the page counters. Has-more flags and adapter contents keep their values,
	 * so callers clear those separately when a full reload is needed.
	 */
	protected void resetProductionPage() {
		productionPage = 1;
	}

	protected void resetLikePage() {
		likePage = 1;
	}

	protected void resetContestPage() {
		contestPage = 1;
	}

	protected void resetAuditionPage() {
		auditionPage = 1;
	}

	/**
	 * Does nothing while upperInfo is null. The callback's tag is set to the uuid so that a retry
	 * requests the same user through loadProductionsFor.
	 */
	protected void loadProductions() {
		if (upperInfo != null) {
			RequestParams params = new RequestParams.Builder()
					.add("userId", upperInfo.getUuid())
					.add("pageNum", Integer.toString(productionPage)).build();
			productionCallback.setTag(upperInfo.getUuid());
			NoahApiClient.getUserApi().getProductions(params, productionCallback);
		}
	}

	/**
	 * No tag is set here because likeCallback retries through loadLikes, which reads the uuid from
	 * upperInfo again.
	 */
	protected void loadLikes() {
		if (upperInfo != null) {
			RequestParams params = new RequestParams.Builder()
					.add("userId", upperInfo.getUuid())
					.add("pageNum", Integer.toString(likePage)).build();
			NoahApiClient.getUserApi().getLikes(params, likeCallback);
		}
	}

	/**
	 * Runs only when AppStateUtil reports the activity features as enabled and a user is loaded.
	 * tabType decides whether the contest or the audition endpoint is called, each with its own
	 * page counter.
	 */
	protected void loadMoreTab() {
		if (AppStateUtil.isActivityEnabled() && upperInfo != null) {
			if (isContestTab()) {
				loadContestPage(upperInfo.getUuid());
			} else {
				loadAuditionPage(upperInfo.getUuid());
			}
		}
	}

	/**
	 * The uuid is stored as the callback's tag so that auditionCallback can read it back with
	 * getTag and retry for the same user.
	 */
	private void loadAuditionPage(final String uuid) {
		RequestParams params = new RequestParams.Builder()
				.add("userId", uuid)
				.add("pageNum", Integer.toString(auditionPage)).build();
		auditionCallback.setTag(uuid);
		NoahApiClient.getActivityApi().getAuditionVideos(params, auditionCallback);
	}

	/**
	 * Same as loadAuditionPage, but uses contestPage and contestCallback.
	 */
	private void loadContestPage(final String uuid) {
		RequestParams params = new RequestParams.Builder()
				.add("userId", uuid)
				.add("pageNum", Integer.toString(contestPage)).build();
		contestCallback.setTag(uuid);
		NoahApiClient.getActivityApi().getContestVideos(params, contestCallback);
	}

	/**
	 * Requests the current audition page for upperInfo without changing auditionPage or tabType.
	 */
	protected void reloadProductions() {
		if (upperInfo != null) {
			loadAuditionPage(upperInfo.getUuid());
		}
	}

	/**
	 * Requests the current contest page for upperInfo without changing contestPage or tabType.
	 */
	protected void reloadContests() {
		if (upperInfo != null) {
			loadContestPage(upperInfo.getUuid());
		}
	}

	/**
	 * Takes the uuid explicitly, so productionCallback's retry can reuse its tag. A null or empty
	 * uuid sends no request.
	 */
	protected void loadProductionsFor(String uuid) {
		if (!TextUtils.isEmpty(uuid)) {
			RequestParams params = new RequestParams.Builder().add("userId", uuid)
					.add("pageNum", Integer.toString(productionPage)).build();
			productionCallback.setTag(uuid);
			NoahApiClient.getUserApi().getProductions(params, productionCallback);
		}
	}

	protected void loadLikesFor(String uuid) {
		if (!TextUtils.isEmpty(uuid)) {
			RequestParams params = new RequestParams.Builder().add("userId", uuid)
					.add("pageNum", Integer.toString(likePage)).build();
			NoahApiClient.getUserApi().getLikes(params, likeCallback);
		}
	}

	/**
	 * Unlike loadMoreTab, this checks neither the activity feature flag nor upperInfo; it requests
	 * whichever list tabType selects, for the given uuid.
	 */
	protected void reloadForTab(String uuid) {
		if (isContestTab()) {
			loadContestPage(uuid);
		} else {
			loadAuditionPage(uuid);
		}
	}

	protected void clearAdapterData() {
		productionAdapter.clear();
	}

	/**
	 * Works only while the fragment has a view. It puts all paging state back to the first page
	 * with more data expected, blanks the header and highlights the productions tab as after
	 * creation. Retrying flags, tabType and viewMode keep their values.
	 */
	protected void resetViews() {
		if (getView() != null) {
			upperInfo = null;
			productionPage = 1;
			likePage = 1;
			auditionPage = 1;
			contestPage = 1;
			productionHasMore = true;
			likeHasMore = true;
			contestHasMore = true;
			auditionHasMore = true;
			avatarView.setNetImage("");
			nameText.setText("");
			idText.setText("");
			cityText.setVisibility(View.INVISIBLE);
			birthdayText.setVisibility(View.INVISIBLE);
			introductionText.setText(R.string.noah_user_default_introduction);
			followNumText.setText("0");
			fansNumText.setText("0");
			likeNumText.setText("0");
			unfollowIcon.setVisibility(View.INVISIBLE);
			followIcon.setVisibility(View.INVISIBLE);
			likePoint.setBackground(null);
			likeActionText.setTextColor(ContextCompat.getColor(
					getContext(), R.color.noah_color_text_minor));
			productionPoint.setBackground(ContextCompat.getDrawable(
					getContext(), R.drawable.shape_noah_pink_oval));
			productionActionText.setTextColor(ContextCompat.getColor(
					getContext(), R.color.noah_color_text_primary));
			acPoint.setBackground(null);
			acActionText.setTextColor(ContextCompat.getColor(
					getContext(), R.color.noah_color_text_minor));
			viewPager.setCurrentItem(0);
			// Passing null lets the adapter drop both lists; the shown code does not clear the
			// activity lists here.
			productionAdapter.setLikes(null);
			productionAdapter.setProductions(null);
		}
	}

    /**
     * Recycles the previously held bitmap before replacing it, so the fragment keeps at most one
     * large avatar. A null from a failed load leaves the preview without an image, and the avatar
     * click then does nothing.
     */
    private void setAvatarBitmap(Bitmap bitmap) {
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
        }
        avatarBitmap = bitmap;
        smoothImageView.setImageBitmap(avatarBitmap);
    }

    /**
     * Holds the fragment through a WeakReference and is a static class, so a slow image load does
     * not keep the fragment alive. If the fragment has been collected, the result is dropped.
     */
    private static class WeakBitmapCallback implements ImageLoadCallback {

        private WeakReference<UserFragment> fragmentRef;

        WeakBitmapCallback(UserFragment userFragment) {
            fragmentRef = new WeakReference<>(userFragment);
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            UserFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.setAvatarBitmap(bitmap);
            }
        }

        @Override
        public void onError() {
            UserFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.setAvatarBitmap((Bitmap) null);
            }
        }
    }

	/**
	 * Requires upperInfo to be set, because the uuid is read from it. upperInfoCallback replaces
	 * upperInfo with the response and rebinds, and it ignores failures.
	 */
	protected void loadUpperInfo() {
		NoahApiClient.getUserApi().getUserInfo(upperInfo.getUuid(), upperInfoCallback);
	}
	
	/**
	 * When upperInfo is null, the header, tab header and pager are hidden and the retry tip is
	 * shown. A tap on the tip then runs initChildViews through the RetryListener set in initViews.
	 */
	protected void bindUpperInfo() {
		if (upperInfo != null) {

            // The large avatar feeds the zoomable preview and is loaded separately from
            // avatarView's small image; the result arrives through WeakBitmapCallback.
            smoothImageView.reset();
            ImageLoader.loadBitmap(getContext(), upperInfo.getLargeAvatarString(), new WeakBitmapCallback(UserFragment.this));

			avatarView.setNetImage(upperInfo.getAvatarString());
			nameText.setText(upperInfo.getNickName());
			// A null or empty short ID is shown as "ID:" with nothing after it.
			String display = upperInfo.getShortId();
			if (TextUtils.isEmpty(display)) {
				display = "";
			}
			idText.setText("ID:" + display);
			// Sex 1 selects the male icon and 2 the female icon; any other value keeps -1 and
			// hides the icon.
			int drawableId = -1;
			if (upperInfo.getSex() == 1) {
				drawableId = R.mipmap.ic_noah_male;
			} else if (upperInfo.getSex() == 2) {
				drawableId = R.mipmap.ic_noah_female;
			}
			if (drawableId != -1) {
				sexIcon.setVisibility(View.VISIBLE);
				Context context = getContext();
				// With no context the icon is made visible but no image is set.
				if (context != null) {
					sexIcon.setResourceImage(context.getPackageName(), drawableId);
				}
			} else {
				sexIcon.setVisibility(View.GONE);
			}
			String cityDisplay = upperInfo.getCity();
			if (!TextUtils.isEmpty(cityDisplay)) {
				cityText.setText(cityDisplay);
				cityText.setVisibility(View.VISIBLE);
			} else {
				cityText.setVisibility(View.INVISIBLE);
			}
			String birthdayDisplay = upperInfo.getBirthdayDesc();
			if (!TextUtils.isEmpty(birthdayDisplay)) {
				birthdayText.setText(birthdayDisplay);
				birthdayText.setVisibility(View.VISIBLE);
			} else {
				birthdayText.setVisibility(View.INVISIBLE);
			}
			String introduction = upperInfo.getIntroduction();
			if (TextUtils.isEmpty(introduction)) {
				introduction = ResUtil.getString(R.string.noah_user_default_introduction);
			}
			introductionText.setText(introduction);
			int videoCount = upperInfo.getVideoCount();
			productionNumText.setVisibility(View.VISIBLE);
			productionNumText.setText(CommonUtils.formatNumber(String.valueOf(videoCount)));
			int likeVideoCount = upperInfo.getLikeVideoCount();
			likeNumText2.setVisibility(View.VISIBLE);
			likeNumText2.setText(CommonUtils.formatNumber(String.valueOf(likeVideoCount)));
			// Picks the audition count when tabType is TAB_PRODUCTION and the contest count
			// otherwise, so the number matches the label onTabSelected and refreshOnResume put on
			// acActionText.
			int tabVideoCount;
			if (isAuditionTab()) {
				tabVideoCount = upperInfo.getAuditionVideoCount();
			} else {
				tabVideoCount = upperInfo.getContestVideoCount();
			}
			acActionNum.setVisibility(View.VISIBLE);
			acActionNum.setText(CommonUtils.formatNumber(String.valueOf(tabVideoCount)));
			followNumText.setText(CommonUtils.formatNumber(upperInfo.getFollowCount()));
			fansNumText.setText(CommonUtils.formatNumber(upperInfo.getFansCount()));
			likeNumText.setText(CommonUtils.formatNumber(upperInfo.getLikeCount()));
			// In viewMode 1 another user's profile shows the more button and one follow icon
			// chosen by isFollowed, while the signed-in user's own uuid hides both icons and the
			// more button. In viewMode 2 only the edit entry can appear, and only when a subclass
			// makes isEditable return true.
			if (viewMode == 1)
			{
				if (!TextUtils.equals(upperInfo.getUuid(), UserSession.getInstance().getUid()))
				{
					moreView.setVisibility(View.VISIBLE);
					if (!upperInfo.isFollowed()) {
						followIcon.setVisibility(View.INVISIBLE);
						unfollowIcon.setVisibility(View.VISIBLE);
					} else {
						followIcon.setVisibility(View.VISIBLE);
						unfollowIcon.setVisibility(View.INVISIBLE);
					}
				}
				else
				{
					unfollowIcon.setVisibility(View.INVISIBLE);
					followIcon.setVisibility(View.INVISIBLE);
					moreView.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				if (isEditable()) {
					editLayout.setVisibility(View.VISIBLE);
					editLayout.setOnClickListener(this);
				}
			}

			headLayout.setVisibility(View.VISIBLE);
			productionHeader.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
	        hideErrorTip();
		} else {

			headLayout.setVisibility(View.GONE);
			productionHeader.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			showErrorTip(getString(R.string.noah_load_failed_click_retry));
		}
	}

	/**
	 * The entrance is hidden unless the module has both a URL and an icon. Showing it reports a
	 * show event with the module id and its title, where a null title becomes "".
	 */
	protected void bindEntrance(final IconModule iconModule) {
		if (iconModule == null ||
				TextUtils.isEmpty(iconModule.getUrl()) ||
				TextUtils.isEmpty(iconModule.getIcon())) {
			entranceLayout.setVisibility(View.GONE);
		} else {
			String entranceName = TextUtils.isEmpty(iconModule.getTitle()) ? "" : iconModule.getTitle();
			ReportBusiness.reportEntranceShow(Integer.toString(iconModule.getId()), entranceName, "");
			entranceLayout.setVisibility(View.VISIBLE);
			entranceIcon.setNetImage(iconModule.getIcon());
			entranceText.setText(iconModule.getTitle());
			entranceLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only URLs that begin with the given prefix are opened, and the click is
					// reported after the URL is opened; any other URL ignores the click.
					if (iconModule != null && !TextUtils.isEmpty(iconModule.getUrl()) && iconModule.getUrl().startsWith("mgqiezi")) {
						PlayListManager.getInstance().openUrl(getActivity(), iconModule.getUrl());
						String entranceName = TextUtils.isEmpty(iconModule.getTitle()) ? "" : iconModule.getTitle();
						ReportBusiness.reportEntranceClick(Integer.toString(iconModule.getId()), entranceName, "");
					}
				}
			});
		}
	}

	/**
	 * Starts as TAB_PRODUCTION, which isAuditionTab reads as the audition list.
	 */
	private int tabType = TAB_PRODUCTION;

	/**
	 * 1 is the mode for viewing another user's profile; setReadOnlyMode changes it to 2.
	 */
	private int viewMode = 1;
	private CollapsingToolbarLayout collapsingToolbar;
	private View headLayout;
	private View followLayout;
	private View fansLayout;
	private AppBarLayout appBarLayout;
	private Bitmap avatarBitmap;
	private SmoothImageView smoothImageView;
    private View smoothBg;

	/**
	 * initViews must bind every field and wire the adapter before initChildViews runs, so the
	 * subclass works with fully initialised views.
	 */
	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_noah_user_info, container, false);
		initViews(view);

		initChildViews();

		return view;
	}

	/**
	 * Each call adds another 20dp to the header's top padding. With a top padding of 8dp, one call
	 * gives 28dp and a second gives 48dp.
	 */
	protected void adjustHeadPadding() {
		if (rootView != null) {
			View headLayoutView = rootView.findViewById(R.id.head_layout);
			headLayoutView.setPadding(headLayoutView.getPaddingLeft(), headLayoutView.getPaddingTop() + DensityUtil.dp2px(getContext(), 20.0F), headLayoutView.getPaddingRight(), headLayoutView.getPaddingBottom());
		}
	}

	/**
	 * Binds the views, the popup menu, the adapter with its three load-more listeners, the click
	 * handling and the retry behaviour. Every later method relies on these fields being set here.
	 */
	private void initViews(final View view) {
		rootView = view;

		popupMenu = new UserPopupMenu(view.getContext());
		popupMenu.setOnTabSelectListener(this);

		avatarView = (NoahDrawView) view.findViewById(R.id.personal_head_icon);
		unfollowIcon = (ImageView) view.findViewById(R.id.personal_unfollow_state);
		followIcon = (ImageView) view.findViewById(R.id.personal_follow_state);
		nameText = (TextView) view.findViewById(R.id.personal_name);
		sexIcon = (NoahDrawView) view.findViewById(R.id.pesonal_sex);
		idText = (TextView) view.findViewById(R.id.personal_id);
		introductionText = (TextView) view.findViewById(R.id.personal_introduction);
		cityText = (TextView) view.findViewById(R.id.personal_city);
		birthdayText = (TextView) view.findViewById(R.id.personal_birthday_des);
		followNumText = (TextView) view.findViewById(R.id.personal_follow_num);
		fansNumText = (TextView) view.findViewById(R.id.personal_fans_num);
		likeNumText = (TextView) view.findViewById(R.id.personal_zan_num);
		productionActionText = (TextView) view.findViewById(R.id.personal_production_action_tv);
		productionHeader = view.findViewById(R.id.personal_production_header);
		productionLayout = view.findViewById(R.id.personal_production_layout);
		followLayout = view.findViewById(R.id.personal_follow_layout);
		fansLayout = view.findViewById(R.id.personal_fans_layout);
		productionPoint = view.findViewById(R.id.personal_production_point);
		likeActionText = (TextView) view.findViewById(R.id.personal_like_action_tv);
		likeLayout = view.findViewById(R.id.personal_like_layout);
		likePoint = view.findViewById(R.id.personal_like_point);
		acLayout = view.findViewById(R.id.personal_ac_layout);
		// The activity tab header exists only while the activity features are enabled; loadMoreTab
		// and showNoticeIfNeeded check the same flag.
		if (AppStateUtil.isActivityEnabled()) {
			acLayout.setVisibility(View.VISIBLE);
		} else {
			acLayout.setVisibility(View.GONE);
		}
		acIcon = (ImageView) view.findViewById(R.id.personal_ac_icon);
		acPoint = view.findViewById(R.id.personal_ac_point);
		acActionText = (TextView) view.findViewById(R.id.personal_ac_action_tv);
		acActionNum = (TextView) view.findViewById(R.id.personal_ac_action_num);
		editLayout = view.findViewById(R.id.personal_edit_layout);
		viewPager = (NotScrollHorizontalViewPager) view.findViewById(R.id.user_view_pager);
		placeHolderView = view.findViewById(R.id.view_user_place_holder);
		// This runs before the toolbar is set up, so the status-bar placeholder already has its
		// height when the header is laid out.
		updatePlaceholder();
		initToolbar(view);
		scrollHorizontalView = (ScrollHorizontalView) view.findViewById(R.id.scroll_horizontal_view);
		moreView = view.findViewById(R.id.personal_more_iv);
		productionNumText = (TextView) rootView.findViewById(R.id.personal_production_action_tv_num);
		likeNumText2 = (TextView) rootView.findViewById(R.id.personal_like_action_num);
        smoothImageView = (SmoothImageView) rootView.findViewById(R.id.smooth_image_view);
        smoothBg = rootView.findViewById(R.id.smooth_bg);
        entranceLayout = rootView.findViewById(R.id.ll_entrance);
        entranceIcon = (NoahDrawView) rootView.findViewById(R.id.icon_entrance);
        entranceText = (TextView) rootView.findViewById(R.id.tv_entrance);
		noticeImage = (LinearLayout) rootView.findViewById(R.id.user_notice_img);
		noticeBg = rootView.findViewById(R.id.user_notice_bg);
		productionAdapter = new ProductionAdapter(getContext(), this);
		productionAdapter.setProductionLoadMoreListener(productionLoadMoreListener);
		productionAdapter.setLikeLoadMoreListener(likeLoadMoreListener);
		productionAdapter.setActivityLoadMoreListener(contestLoadMoreListener);
		productionAdapter.setItemListener(adapterListener);
		// Keeps two pages on each side of the current one attached, so switching between the
		// header tabs does not tear down the neighbouring lists.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(productionAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
		moreView.setOnClickListener(this);
		unfollowIcon.setOnClickListener(this);
		followIcon.setOnClickListener(this);
		productionLayout.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		acLayout.setOnClickListener(this);
		followLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        smoothBg.setOnClickListener(this);
        smoothImageView.setOnTransformListener(transformListener);
        // A retry hides the tip and runs the subclass's initChildViews again, which is the
        // recovery path after bindUpperInfo found no user.
        setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                hideErrorTip();
                initChildViews();
            }
        });
	}

	/**
	 * Changes the placeholder only when immersive mode is both supported and enabled. It then
	 * takes the status bar's height and is opaque black in night mode, transparent otherwise.
	 */
	private void updatePlaceholder() {
		if (DeviceConfig.isImmersiveSupported() && DeviceConfig.isImmersiveEnabled()) {
			placeHolderView.getLayoutParams().height = getStatusBarHeight(getContext());
			if (DeviceConfig.isNightMode()) {
				placeHolderView.setBackgroundColor(0xFF000000);
			} else {
				placeHolderView.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * The host must be an AppCompatActivity, because the cast fails for any other activity.
	 * Home-as-up is turned off because the fragment's own backIcon handles going back.
	 */
	private void initToolbar(View view) {
		toolbar = (Toolbar) view.findViewById(R.id.toolbar_user_info);
		backIcon = (ImageView) view.findViewById(R.id.iv_user_info_back);
		if(showBackButton()){
			backIcon.setVisibility(View.VISIBLE);
			backIcon.setOnClickListener(this);
		}
		titleText = (TextView) view.findViewById(R.id.tv_user_info_title);
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if (activity != null) {
			activity.setSupportActionBar(toolbar);
			ActionBar actionBar = activity.getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(false);
			}
		}
		collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.toolbar_layout);
		headLayout = view.findViewById(R.id.head_layout);
		appBarLayout = (AppBarLayout) view.findViewById(R.id.user_app_bar);
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				updateToolbarBackground(verticalOffset);
			}
		});
	}

	/**
	 * Holds the last offset seen so that repeated callbacks with an unchanged offset do no work.
	 */
	private int lastToolbarOffset;

	/**
	 * Treats the header as collapsed once the offset reaches the head height minus the toolbar
	 * height. For example, with a 600px head and a 150px toolbar the threshold is -450: at -450 or
	 * lower the toolbar turns opaque and shows the nickname, while at -300 it is transparent with
	 * an empty title.
	 */
	private void updateToolbarBackground(int verticalOffset) {
		if (verticalOffset != lastToolbarOffset) {
			lastToolbarOffset = verticalOffset;
			if (verticalOffset <= -(headLayout.getHeight() - toolbar.getHeight())) {
				toolbar.setBackgroundResource(R.color.noah_color_default_bg);
				if (upperInfo != null) {
					titleText.setText(upperInfo.getNickName());
				}
			} else {
				toolbar.setBackgroundResource(R.color.transparent);
				titleText.setText("");
			}
		}
	}

	/**
	 * Overridable hook; the default shows the back icon.
	 */
	protected boolean showBackButton() {
		return true;
	}

	/**
	 * Overridable hook; the default never shows the edit entry.
	 */
	protected boolean isEditable() {
		return false;
	}

	/**
	 * The three select methods differ only in which header gets the pink dot and primary text
	 * colour. Each method then tells the adapter which page became active.
	 */
	private void selectProductionTab() {
		likePoint.setBackground(null);
		likeActionText.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_minor));
		likeNumText2.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_minor));
		productionPoint.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_noah_pink_oval));
		productionActionText.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_primary));
		productionNumText.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_primary));
		acPoint.setBackground(null);
		acActionText.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_minor));
		acActionNum.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_minor));
		productionAdapter.onProductionPageSelected();
	}

	private void selectLikeTab() {
		productionPoint.setBackground(null);
		productionActionText.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_minor));
		productionNumText.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_minor));
		likePoint.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_noah_pink_oval));
		likeActionText.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_primary));
		likeNumText2.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_primary));
		acPoint.setBackground(null);
		acActionText.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_minor));
		acActionNum.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_minor));
		productionAdapter.onLikePageSelected();
	}

	private void selectContestTab() {
		productionPoint.setBackground(null);
		productionActionText.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_minor));
		productionNumText.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_minor));
		likePoint.setBackground(null);
		likeActionText.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_minor));
		likeNumText2.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_minor));
		acPoint.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_noah_pink_oval));
		acActionText.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_primary));
		acActionNum.setTextColor(ContextCompat.getColor(getContext(), R.color.noah_color_text_primary));
		productionAdapter.onActivityPageSelected();
	}

	/**
	 * Notifies the adapter of the current page without restyling the headers. Page 0 maps to
	 * productions, PAGE_ACTIVITY to the activity page and any other page to likes.
	 */
	public void refreshTabState(){
		if(viewPager!=null && productionAdapter!=null) {
			if(viewPager.getCurrentItem()==0)
				productionAdapter.onProductionPageSelected();
			else if(viewPager.getCurrentItem()==ProductionAdapter.PAGE_ACTIVITY)
				productionAdapter.onActivityPageSelected();
			else
				productionAdapter.onLikePageSelected();
		}
	}

	public void pauseAdapter(){
		if(viewPager!=null && productionAdapter!=null) {
			productionAdapter.pause();
		}
	}
	
	/**
	 * Always moves the pager to the activity page first. Item 0 selects contest and any other item
	 * selects audition, and the switch happens only when that list is not already active. A first
	 * page is requested when the adapter has nothing for the new list. upperInfo must be set,
	 * because the counts are read from it.
	 */
	@Override
	public void onTabSelected(int item) {
		viewPager.setCurrentItem(ProductionAdapter.PAGE_ACTIVITY);
		if (item == 0)
		{
			if (!isContestTab()) {
				acActionText.setText(R.string.noah_personal_contest);
				// The count is shown as String.valueOf here, while bindUpperInfo formats it with
				// CommonUtils.formatNumber.
				acActionNum.setText(String.valueOf(upperInfo.getContestVideoCount()));
				setContestTab();
				productionAdapter.showContestList();
				if (productionAdapter.isContestEmpty()) {
					loadMoreTab();
				}
			}
		} else
		{
			if (!isAuditionTab()) {
				acActionText.setText(R.string.noah_personal_audition);
				acActionNum.setText(String.valueOf(upperInfo.getAuditionVideoCount()));
				setAuditionTab();
				productionAdapter.showAuditionList();
				if (productionAdapter.isAuditionEmpty()) {
					loadMoreTab();
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view == likeLayout) {
			viewPager.setCurrentItem(ProductionAdapter.PAGE_LIKE);
		} else if (view == productionLayout) {
			viewPager.setCurrentItem(0);
		} else if (view == acLayout) {
			// The first tap moves to the activity page; a tap while already there opens the
			// contest/audition popup, shifted 56dp to the left of acIcon.
			if (viewPager.getCurrentItem() != ProductionAdapter.PAGE_ACTIVITY) {
				viewPager.setCurrentItem(ProductionAdapter.PAGE_ACTIVITY);
			} else {
				popupMenu.showAsDropDown(acIcon, -ScreenUtil.dip2px(getContext(), 56.0F), 0);
			}
		} else if (view == editLayout) {
			ActivityJumper.toEditProfile();
		} else if (view == unfollowIcon) {
			if (upperInfo != null) {
				initTabStates();
			}
		} else if (view == followIcon) {
			bindExtraViews();
		} else if (view == followLayout) {
			if (upperInfo != null) {
				Intent intent = new Intent(getContext(), ListActivity.class);
				intent.putExtra("id", upperInfo.getUuid());
				// type 1 opens the follow list and type 2 (below) the fans list, both for the
				// shown user's uuid.
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		} else if (view == fansLayout) {
			if (upperInfo != null) {
				Intent intent = new Intent(getContext(), ListActivity.class);
				intent.putExtra("id", upperInfo.getUuid());
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		} else if (view == moreView) {
			// In viewMode 2 the more button opens settings. Otherwise it offers a report, and only
			// for a user other than the signed-in one.
			if (viewMode == 2) {
				ActivityJumper.toSettings();
			} else {
				if (upperInfo != null) {
					if (!isSelf()) {
						showReportDialog(upperInfo.getUuid());
					}
				}
			}
		} else if (view == avatarView) {
            // The preview opens only after the large avatar has loaded. It starts from
            // avatarView's on-screen position and size, so the zoom grows out of the small avatar.
            if (avatarBitmap != null) {
                smoothImageView.setVisibility(View.VISIBLE);
                smoothBg.setVisibility(View.VISIBLE);
                int[] location = new int[2];
                avatarView.getLocationOnScreen(location);
                smoothImageView.setOriginalInfo(avatarView.getWidth(), avatarView.getHeight(), location[0], location[1]);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                smoothImageView.setLayoutParams(params);
                smoothImageView.transformIn();
            }
        } else if (view == smoothBg) {
            // Tapping the dark backdrop closes the preview the same way the back key does.
            onBack();
        } else if (view == backIcon) {
        	if(backListener!=null)
        		backListener.onBackClicked();
        } else if (view == noticeBg) {
			noticeBg.setVisibility(View.GONE);
			noticeImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns early when the fragment is detached. The menu has a single report item, which calls
	 * MediumApi.report with an empty first argument and the user's uuid.
	 */
	private void showReportDialog(final String uuid) {
	    if (getContext() == null) {
	        return;
        }
		ActionMenu.Builder builder = ActionMenu.builder(getContext(), R.drawable.selector_noah_gray_text_color);
		builder.addItem(R.string.noah_report).setTextColor(R.drawable.selector_noah_red_text_color).setOnClickListener(new OnMenuItemClickListener() {
			@Override
			public void onItemClick(View v) {
				MediumApi.report("", uuid);
			}
		});
		builder.build().show();
	}

	/**
	 * Scrolls the adapter's lists back first and then expands the app bar by setting the
	 * behaviour's offset to 0. This works only when the bar uses an AppBarLayout.Behavior.
	 */
	private void resetAppBarOffset() {
		if (productionAdapter != null) {
			productionAdapter.resetScroll();
		}
		CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
		CoordinatorLayout.Behavior behavior = coordinatorLayoutParams.getBehavior();
		if (behavior instanceof AppBarLayout.Behavior) {
			AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
			if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
				appBarLayoutBehavior.setTopAndBottomOffset(0);
			}
		}
	}

	/**
	 * Skipped while the fragment has no view or is still loading. Otherwise it returns the screen
	 * to its starting layout: expanded header, productions page, reset popup and adapter, and the
	 * audition label with tabType pointing at audition.
	 */
	protected void refreshOnResume() {
        if (getView() != null && !isLoading()) {
            resetAppBarOffset();
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
            if (popupMenu != null) {
                popupMenu.reset();
            }
            if (productionAdapter != null) {
                productionAdapter.reset();
            }
            if (acActionText != null) {
                acActionText.setText(R.string.noah_personal_audition);
            }
            setAuditionTab();
        }
    }

	/**
	 * TAB_PRODUCTION doubles as the audition choice for the activity page.
	 */
	private boolean isAuditionTab() {
		return tabType == TAB_PRODUCTION;
	}

	/**
	 * TAB_LIKE doubles as the contest choice for the activity page.
	 */
	private boolean isContestTab() {
		return tabType == TAB_LIKE;
	}

	private void setAuditionTab() {
		tabType = TAB_PRODUCTION;
	}

	private void setContestTab() {
		tabType = TAB_LIKE;
	}

	public int getProductionPage() {
		return productionPage;
	}

	public void setProductionPage(int productionPage) {
		this.productionPage = productionPage;
	}

	public int getLikePage() {
		return likePage;
	}

	public void setLikePage(int likePage) {
		this.likePage = likePage;
	}

	/**
	 * Returns the page counter of the list that tabType currently selects for the activity page.
	 */
	public int getTabPage() {
		return isAuditionTab() ? auditionPage : (isContestTab() ? contestPage : 0);
	}

	public void setContestPage(int contestPage) {
		this.contestPage = contestPage;
	}

	public UpperInfo getUpperInfo() {
		return upperInfo;
	}

	public void setUpperInfo(UpperInfo upperInfo) {
		this.upperInfo = upperInfo;
	}

	/**
	 * These setters write into the current upperInfo and do nothing while it is null.
	 * upperInfoCallback calls them right after setUpperInfo.
	 */
	protected void setLikeCount(String likeCount) {
		if (upperInfo != null) {
			upperInfo.setLikeCount(likeCount);
		}
	}

	protected void setVideoCount(int videoCount) {
		if (upperInfo != null) {
			upperInfo.setVideoCount(videoCount);
		}
	}

	protected void setFollowCount(String followCount) {
		if (upperInfo != null) {
			upperInfo.setFollowCount(followCount);
		}
	}

	protected void setFansCount(String fansCount) {
		if (upperInfo != null) {
			upperInfo.setFansCount(fansCount);
		}
	}

	protected void setLikeVideoCount(int likeVideoCount) {
		if (upperInfo != null) {
			upperInfo.setLikeVideoCount(likeVideoCount);
		}
	}

	protected void setContestVideoCount(int contestVideoCount) {
		if (upperInfo != null) {
			upperInfo.setContestVideoCount(contestVideoCount);
		}
	}

	protected void setAuditionVideoCount(int auditionVideoCount) {
		if (upperInfo != null) {
			upperInfo.setAuditionVideoCount(auditionVideoCount);
		}
	}

	protected void setFollowed(boolean followed) {
		if (upperInfo != null) {
			upperInfo.setFollowed(followed);
		}
	}

    /**
     * Returns "" rather than null when no user is loaded.
     */
    protected String getUuid2() {
        return upperInfo != null ? upperInfo.getUuid() : "";
    }

	public boolean isSelf() {
		// This is false when no user is loaded.
		return upperInfo != null ? TextUtils.equals(upperInfo.getUuid(), UserSession.getInstance().getUid()) : false;
	}

	protected boolean isUpperInfoMissing() {
		return upperInfo == null;
	}

	/**
	 * Runs after initViews in onCreateContentView and again on each retry from the error tip.
	 */
	protected abstract void initChildViews();

	/**
	 * Runs when the unfollow icon is tapped while a user is loaded.
	 */
	protected abstract void initTabStates();

	/**
	 * Runs when the follow icon is tapped.
	 */
	protected abstract void bindExtraViews();

	/**
	 * Returns true to consume the back key while the avatar preview is animating or still visible;
	 * in the visible case it also starts the zoom-out. It returns false when no preview is
	 * showing, so the host handles back as usual.
	 */
	public boolean onBack() {
		boolean consumed = false;
	    if (smoothImageView != null) {
	        if (smoothImageView.isTransforming()) {
	            consumed = true;
            } else if (smoothImageView.getVisibility() == View.VISIBLE || smoothBg.getVisibility() == View.VISIBLE) {
	            smoothImageView.transformOut();
	            consumed = true;
            }
        }

        return consumed;
    }

    /**
     * Recycles the large avatar and clears the field, so a later setAvatarBitmap does not recycle
     * the same bitmap a second time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
    }

	/**
	 * backIcon taps are forwarded to this listener; without one, a tap does nothing.
	 */
	public interface BackClickListener{
		void onBackClicked();
	}

	private BackClickListener backListener;
    public void setBackListener(BackClickListener listener) {
        backListener = listener;
    }

	/**
	 * Takes effect only if called before initViews, which passes the value to the adapter.
	 */
	public void setAdapterListener(ProductionItemListener listener) {
		adapterListener = listener;
	}

	/**
	 * Shows the notice at most once, because the PlaybackPrefs flag is set before the overlay
	 * appears. The image is placed at acLayout's on-screen y, so it lines up only if acLayout has
	 * already been laid out. Tapping the backdrop hides both views.
	 */
	protected void showNoticeIfNeeded() {
		if (AppStateUtil.isActivityEnabled()
				&& !PlaybackPrefs.isUserNoticeShown()) {
			PlaybackPrefs.setUserNoticeShown();
			noticeBg.setVisibility(View.VISIBLE);
			int[] location = new int[2];
			acLayout.getLocationOnScreen(location);
			noticeImage.setY(location[1]);
			noticeImage.setVisibility(View.VISIBLE);
			noticeBg.setOnClickListener(this);
		}
	}

	private static final int TYPE_CONTEST = 1;
	private static final int TYPE_AUDITION = 2;

	private Toolbar toolbar;
	private ImageView backIcon;
    /**
     * Handles the productions list. On page 1 of the own profile (viewMode 2, or viewMode 1 with
     * the tag equal to the session uid), every video is marked as a production and the latest
     * draft, if any, is put in front as an extra item. Later pages are appended.
     */
    private ResultCallback<BaseNetWorkModule<ProductionModule>> productionCallback = new ResultCallback<BaseNetWorkModule<ProductionModule>>() {
		@Override
		public void onFailure(BaseNetWorkModule<ProductionModule> result) {
			// onFailure and onError follow the same rule. For example, if page 3 fails, it is
			// requested again; if that also fails, productionPage drops to 2 and the loading
			// footer is cleared, so the next load-more asks for page 3 again.
			if (productionHasMore) {
				if (!productionRetrying) {
					productionRetrying = true;
					loadProductionsFor((String) getTag());
				} else {
					productionRetrying = false;
					productionPage--;
					if (productionPage <= 0) {
						productionPage = 1;
					}
					productionAdapter.setProductionLoading(false);
				}
			}
		}

		@Override
		public void onSuccess(BaseNetWorkModule<ProductionModule> result) {
			productionRetrying = false;
			productionAdapter.setProductionLoading(false);
			ProductionModule module = result.getData();
			if (module != null) {
				List<VideoInfo> items = module.getVideos();
				productionHasMore = module.isMore();
				if (productionPage == 1) {
					String uuid = (String) getTag();
					if (viewMode==2 || (viewMode==1 && TextUtils.equals(UserSession.getInstance().getUid(), uuid))) {
						for (VideoInfo videoInfo : items) {
							videoInfo.setIsProduction(true);
						}
						Pair<Boolean, File> pair = DraftManager.getInstance().getLatestDraft();
						if (pair.first) {
							VideoInfo videoInfo = new VideoInfo();
							videoInfo.setDraftCover(DraftManager.getDraftCover(pair.second));
							videoInfo.setIsCaoGao(true);
							items.add(0, videoInfo);
						}
					}
					productionAdapter.setProductions(items);
				} else {
					productionAdapter.addProductions(items);
				}
			}
		}

		@Override
		public void onError(Throwable ex) {
			if (productionHasMore) {
				if (!productionRetrying) {
					productionRetrying = true;
					loadProductionsFor((String) getTag());
				} else {
					productionRetrying = false;
					productionPage--;
					if (productionPage <= 0) {
						productionPage = 1;
					}
					productionAdapter.setProductionLoading(false);
				}
			}
		}
	};

	/**
	 * Handles the liked list with the same replace-or-append and single-retry rules. Its retry
	 * calls loadLikes, so it follows whatever upperInfo holds at that moment.
	 */
	private NetCallback<BaseNetWorkModule<ProductionModule>> likeCallback = new NetCallback<BaseNetWorkModule<ProductionModule>>() {
		@Override
		public void onFailure(BaseNetWorkModule<ProductionModule> result) {
			if (likeHasMore) {
				if (!likeRetrying) {
					likeRetrying = true;
					loadLikes();
				} else {
					likeRetrying = false;
					likePage--;
					if (likePage <= 0) {
						likePage = 1;
					}
					productionAdapter.setLikeLoading(false);
				}
			}
		}

		@Override
		public void onSuccess(BaseNetWorkModule<ProductionModule> result) {
			likeRetrying = false;
			productionAdapter.setLikeLoading(false);
			ProductionModule module = result.getData();
			if (module != null) {
				likeHasMore = module.isMore();
				List<VideoInfo> items = module.getVideos();
				likeHasMore = module.isMore();
				if (likePage == 1) {
					productionAdapter.setLikes(items);
				} else {
					productionAdapter.addLikes(items);
				}
			}
		}

		@Override
		public void onError(Throwable ex) {
			if (likeHasMore) {
				if (!likeRetrying) {
					likeRetrying = true;
					loadLikes();
				} else {
					likeRetrying = false;
					likePage--;
					if (likePage <= 0) {
						likePage = 1;
					}
					productionAdapter.setLikeLoading(false);
				}
			}
		}
	};

	/**
	 * Handles the contest list. When contest is the active choice, responses go straight into the
	 * visible list and clear its loading footer. Otherwise they are only stored in the adapter
	 * through the store methods, ready for when contest is selected.
	 */
	private ResultCallback<BaseNetWorkModule<ProductionModule>> contestCallback = new ResultCallback<BaseNetWorkModule<ProductionModule>>() {
		@Override
		public void onFailure(BaseNetWorkModule<ProductionModule> result) {
			if (contestHasMore) {
				if (!contestRetrying) {
					contestRetrying = true;
					String uuid = (String) getTag();
					loadContestPage(uuid);
				} else {
					contestRetrying = false;
					contestPage--;
					// The contest page is floored at 1, like the other lists.
					if (contestPage <= 0) {
						contestPage = 1;
					}
					if (isContestTab()) {
						productionAdapter.setActivityLoading(false);
					}
				}
			}
		}

		@Override
		public void onSuccess(BaseNetWorkModule<ProductionModule> result) {
			contestRetrying = false;
			if (isContestTab()) {
				productionAdapter.setActivityLoading(false);
			}
			ProductionModule module = result.getData();
			if (module != null) {
				contestHasMore = module.isMore();
				List<VideoInfo> items = module.getVideos();
				if (isContestTab()) {
					contestHasMore = module.isMore();
				}
				if (contestPage == 1) {
					if (isContestTab()) {
						productionAdapter.setContestVideos(items);
					} else {
						productionAdapter.storeContestVideos(items);
					}
				} else {
					if (isContestTab()) {
						productionAdapter.addContestVideos(items);
					} else {
						productionAdapter.storeMoreContestVideos(items);
					}
				}
			}
		}

		@Override
		public void onError(Throwable ex) {
			if (contestHasMore) {
				if (!contestRetrying) {
					contestRetrying = true;
					String uuid = (String) getTag();
					loadContestPage(uuid);
				} else {
					contestRetrying = false;
					contestPage--;
					if (contestPage <= 0) {
						contestPage = 1;
					}
					if (isContestTab()) {
						productionAdapter.setActivityLoading(false);
					}
				}
			}
		}
	};

	/**
	 * Handles the audition list with the same rules as contestCallback, keyed on isAuditionTab.
	 */
	private ResultCallback<BaseNetWorkModule<ProductionModule>> auditionCallback = new ResultCallback<BaseNetWorkModule<ProductionModule>>() {
		@Override
		public void onFailure(BaseNetWorkModule<ProductionModule> result) {
			if (auditionHasMore) {
				if (!auditionRetrying) {
					auditionRetrying = true;
					String uuid = (String) getTag();
					loadAuditionPage(uuid);
				} else {
					auditionRetrying = false;
					auditionPage--;
					if (auditionPage <= 0) {
						auditionPage = 1;
					}
					if (isAuditionTab()) {
						productionAdapter.setActivityLoading(false);
					}
				}
			}
		}

		@Override
		public void onSuccess(BaseNetWorkModule<ProductionModule> result) {
			auditionRetrying = false;
			if (isAuditionTab()) {
				productionAdapter.setActivityLoading(false);
			}
			ProductionModule module = result.getData();
			if (module != null) {
				auditionHasMore = module.isMore();
				List<VideoInfo> items = module.getVideos();
				auditionHasMore = module.isMore();
				if (auditionPage == 1) {
					if (isAuditionTab()) {
						productionAdapter.setAuditionVideos(items);
					} else {
						productionAdapter.storeAuditionVideos(items);
					}
				} else {
					if (isAuditionTab()) {
						productionAdapter.addAuditionVideos(items);
					} else {
						productionAdapter.storeMoreAuditionVideos(items);
					}
				}
			}
		}

		@Override
		public void onError(Throwable ex) {
			if (auditionHasMore) {
				if (!auditionRetrying) {
					auditionRetrying = true;
					String uuid = (String) getTag();
					loadAuditionPage(uuid);
				} else {
					auditionRetrying = false;
					auditionPage--;
					if (auditionPage <= 0) {
						auditionPage = 1;
					}
					if (isAuditionTab()) {
						productionAdapter.setActivityLoading(false);
					}
				}
			}
		}
	};

	/**
	 * Failures and errors are ignored, so the previous header stays. A response with data replaces
	 * upperInfo and rebinds the whole header.
	 */
	private NetCallback<BaseNetWorkModule<UpperInfo>> upperInfoCallback = new NetCallback<BaseNetWorkModule<UpperInfo>>() {
		@Override
		public void onFailure(BaseNetWorkModule<UpperInfo> result) {

		}

		@Override
		public void onSuccess(BaseNetWorkModule<UpperInfo> result) {
			UpperInfo info = result.getData();
			if (info != null) {
				setUpperInfo(info);
				setLikeCount(info.getLikeCount());
				setVideoCount(info.getVideoCount());
				setFollowCount(info.getFollowCount());
				setFansCount(info.getFansCount());
				setLikeVideoCount(info.getLikeVideoCount());
				setContestVideoCount(info.getContestVideoCount());
				setAuditionVideoCount(info.getAuditionVideoCount());
				bindUpperInfo();
			}
		}

		@Override
		public void onError(Throwable ex) {

		}
	};

	/**
	 * When a transform finishes with mode 2, both the preview and its backdrop are hidden, which
	 * ends the state that onBack checks for.
	 */
	private SmoothImageView.OnTransformListener transformListener = new SmoothImageView.OnTransformListener() {
		@Override
		public void onTransformComplete(int mode) {
			if (mode == 2) {
				smoothImageView.setVisibility(View.GONE);
				smoothBg.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Increments the page and shows the loading footer before the request; the callback clears the
	 * footer or rolls the page back.
	 */
	private LoadMoreRecycleView.OnLoadMoreListener productionLoadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			if (productionHasMore) {
				productionPage++;
				productionAdapter.setProductionLoading(true);
				loadProductions();
			}
		}
	};

	private LoadMoreRecycleView.OnLoadMoreListener likeLoadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			if (likeHasMore) {
				likePage++;
				productionAdapter.setLikeLoading(true);
				loadLikes();
			}
		}
	};

	/**
	 * Serves the activity page and advances whichever counter tabType selects. loadMoreTab then
	 * requests that page for the loaded user.
	 */
	private LoadMoreRecycleView.OnLoadMoreListener contestLoadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			if (isContestTab()) {
				if (contestHasMore) {
					contestPage++;
					productionAdapter.setActivityLoading(true);
					loadMoreTab();
				}
			} else {
				if (auditionHasMore) {
					auditionPage++;
					productionAdapter.setActivityLoading(true);
					loadMoreTab();
				}
			}
		}
	};

	/**
	 * Restyles the tab headers on every page change, whether it came from a swipe or from
	 * setCurrentItem, so the highlight always follows the current page.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (position == ProductionAdapter.PAGE_ACTIVITY) {
				selectContestTab();
			} else if (position == ProductionAdapter.PAGE_LIKE) {
				selectLikeTab();
			} else {
				selectProductionTab();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	
}
