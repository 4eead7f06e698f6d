/*
 * Shows a sliding gift panel for a live room. It loads gift categories and time-limited box gifts
 * over HTTP, lays them out in a paged grid, keeps the user's coin balance, and sends a gift when a
 * grid cell is tapped. One shared parser turns each response into a model by its URL prefix, and
 * one shared callback then rebuilds the grid or shows the server message. The category list is
 * replaced by the parser and read during box merging, so both take mSyncGiftListUpdate. A tap
 * builds a GiftAnimData, posts it to the inner handler for the fly animation when the balance
 * covers a coin gift, then either pays for a box gift or submits a consume request and echoes a
 * chat entry to the send listener. The recipient is the star picked in the horizontal list, and
 * setStars and changePerformStar keep that choice and the list order in step.
 */
package com.cyvenor.live.gift;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.devsmart.android.ui.HorizontalListView;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.gift.adapter.GiftLiveStarAdapter;
import com.cyvenor.live.gift.adapter.GiftPagerAdapter;
import com.cyvenor.live.gift.common.GiftBoxHelper;
import com.cyvenor.live.gift.modelImpl.GiftStyleCardModel;
import com.cyvenor.live.gift.view.CursorView;
import com.cyvenor.live.mglive.money.ConsumeParams;
import com.cyvenor.live.mglive.money.IMoneyCallBack;
import com.cyvenor.live.mglive.money.UserMoneyManager;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.network.AbstractBaseParser;
import com.cyvenor.live.mglive.webview.SchemaManager;
import com.cyvenor.live.tools.common.ui.BaseFragment;
import com.rallerel.mglive.data.BoxGiftDataModel;
import com.rallerel.mglive.data.GiftCardModel;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.GiftNumModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.gift.ClassifyGiftModel;
import com.cyvenor.live.tools.data.gift.GiftBoxDataModel;
import com.cyvenor.live.tools.data.gift.GiftBoxModel;
import com.cyvenor.live.tools.data.gift.PayBoxGiftResultModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.data.user.AccountBanalceModel;
import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.IParser;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.statistics.Statistics;
import com.cyvenor.live.tools.storage.GiftPreferences;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.ChatUtil;
import com.rallerel.mglive.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An instance is passed to GiftPagerAdapter at construction. onItemClick expects each grid item to
 * be a GiftStyleCardModel wrapping a GiftCardModel.
 */
public class GiftFragment extends BaseFragment  implements View.OnClickListener,  AdapterView.OnItemClickListener{

	/** 免费礼物支付地址 */
	private static final String URL_SEND_FREE = "http://mgcash.api.max.cyvenor.com/pay/v30/giftPayment?free";
	/**
	 * Message code handled by InnerHandler. The free-gift payment branch of the parser and
	 * onItemClick both post it.
	 */
	public static final int PLAY_GIFT_ANIM = 1;
	/**
	 * Page indicator dots, one per grid page, rebuilt by updatGiftCursor; updateCursor marks one
	 * as selected.
	 */
	private List<CursorView> mGiftCursorList = new ArrayList<>();

	/**
	 * Categories from the latest classify response. Element 0 supplies the grid's default gifts
	 * and element 1's icon is loaded by guide().
	 */
	private List<ClassifyGiftModel> mClassifyGifts = new ArrayList<ClassifyGiftModel>();

	/**
	 * Merges box gifts into the category list; its isUpdate() result decides whether a box
	 * response rebuilds the grid.
	 */
	private GiftBoxHelper mGiftBoxHelper = new GiftBoxHelper();

	/**
	 * Taken from the host activity in onAttach when it implements IAttachMqttHelper. While it is
	 * null, clientId, flag and key are sent as empty strings.
	 */
	private MqttChatHelper mChatHelper;

	private Object mSyncGiftListUpdate = new Object(); // 礼物类型信息更新同步锁

	/**
	 * Read by the free-gift payment branch, posted for animation, then reset to null so it is
	 * posted only once.
	 */
	private GiftAnimData mGiftAnimData = null;

	/**
	 * Balance shown in the panel. It is overwritten by balance queries and lowered locally when a
	 * coin gift is sent, so the label changes before the server answers.
	 */
	private int mGoldNum = 0;

	/**
	 * Set by onScreenChange. It picks the slide direction, the grid shape and the vertical offset
	 * of the animation origin.
	 */
	private boolean mIsLand = false;

	/**
	 * True while a show or hide animation runs; both showGiftView and hideGiftView return early
	 * while it is set, so overlapping calls are dropped.
	 */
	private boolean mIsAnimGift = false;

	/**
	 * Becomes true only when the show animation ends and false only when the hide animation ends.
	 */
	private boolean mIsShowGiftView = false;

	/**
	 * Keyed by gift id, holds the last animation data posted for that gift; cleared in onDestroy.
	 */
	private HashMap<Long, GiftAnimData> mSendGiftCaches = new HashMap<Long, GiftFragment.GiftAnimData>();

	/**
	 * InnerHandler reaches the fragment through getTarget() and drops the message when that
	 * returns null.
	 */
	private Handler mHandler = new InnerHandler(this);

	/** 是否加载实时礼包 */
	private boolean mLoadGiftBox = true;

	/** true表示播星直播间 */
	private boolean mIsStarLive = true;

	/**
	 * Set in loadGiftData and cleared by either callback for the classify prefix, so at most one
	 * classify request is pending at a time.
	 */
	private volatile boolean mLoading = false;

	/** 直播间标识 */
	private String mLiveKey = "";

	/**
	 * Created in initDialog during onCreateView, so consumeGold relies on the view having been
	 * created.
	 */
	private ConfirmDialog mConfirmDialog;

	/** 礼物展示容器 */
	private GiftViewHolder mGiftViewHolder;

	// 播星部分
	/** 星星列表 */
	private HorizontalListView mStarsListView;
	/** 播星适配器 */
	private GiftLiveStarAdapter mStarsAdapter;

	private TextView mStartsTargetTipsName;

	/**
	 * Current gift recipient. While it is null, payBoxGift returns early and sendMqttMsg sends
	 * nothing.
	 */
	private StarModel mStar;
	/** 引导view */
	private RelativeLayout mRelativeLayoutGuid;

	/**
	 * When its mIsShowGuide flag is set, the end of the show animation reveals mView;
	 * closeGuideView drops the reference.
	 */
	private GuideViewHolder mGuideViewHolder;

	private RelativeLayout mStartsView;

	/**
	 * The panel that is animated in and out; onScreenChange and setStars resize it.
	 */
	private RelativeLayout mGiftViewLayout;
	/**
	 * Returns the parsed model for the endpoint whose prefix matches, or null when the url or data
	 * string is empty, no prefix matches, or parsing throws.
	 */
	private IParser mParser = new AbstractBaseParser() {

		@Override
		protected Object innerPaser(String url, ResultModel resultModel) {
			if (url != null && !TextUtils.isEmpty(resultModel.getData())) {
				if (url.startsWith("http://mgcash.api.max.cyvenor.com/gift/v30/getClassifyGifts")) {
					//礼物大类公共接口
					try {
						// The new list is assigned under the lock so the box merge in the network
						// callback does not interleave with this replacement.
						synchronized (mSyncGiftListUpdate) {
							mClassifyGifts = JSON.parseArray(resultModel.getData(),
									ClassifyGiftModel.class);
							return mClassifyGifts;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (url.startsWith("http://mgcash.api.max.cyvenor.com/pay/v30/giftPayment")) {
					//礼物支付接口
					if (URL_SEND_FREE.equals(url)) { // 包含问号的
						// 出免费礼物动画
						Message msg = new Message();
						// Only a request posted to exactly URL_SEND_FREE reaches this branch. The
						// message carries mGiftAnimData to InnerHandler, and the field is cleared
						// so the same data is not posted twice.
						msg.what = PLAY_GIFT_ANIM;
						msg.obj = mGiftAnimData;
						mHandler.sendMessage(msg);

						mGiftAnimData = null;
					}
					// Payment responses never produce a model; the callback then receives a null
					// object and does nothing.
					return null;
				} else if (url.startsWith("http://mgcash.api.max.cyvenor.com/giftBox/getGiftBox")) {
					// 礼包接口
					try {
						return JSON.parseObject(resultModel.getData(), GiftBoxModel.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (url.startsWith("https://mgcash.api.max.cyvenor.com/giftBox/boxGiftPayment")) {
					// 礼包礼物支付接口
					try {
						return JSON.parseObject(resultModel.getData(),
								PayBoxGiftResultModel.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}
	};

	/**
	 * Receives the local chat entry built in sendMqttMsg so the sender sees the gift at once.
	 */
	private ISendGiftCallBack mSendGiftCallBack;

	/**
	 * Created in initGiftView; updateGiftProgram sets its grid shape and gift list.
	 */
	private GiftPagerAdapter mGiftListAdapter;

	/**
	 * 回退键处理
	 */
	public boolean onBackpressed() {
		// Closes one layer per back press, innermost first: the holiday guide, then the guide
		// holder, then the panel. Returning false leaves the key to the host.
		if (mRelativeLayoutGuid != null
				&& mRelativeLayoutGuid.getVisibility() == View.VISIBLE) {
			mRelativeLayoutGuid.setVisibility(View.GONE);
			return true;
		}
		if (mGuideViewHolder != null && mGuideViewHolder.mView.getVisibility() == View.VISIBLE) {
			return closeGuideView();
		}
		// Returns true even when hideGiftView ignores the call because an animation is running.
		if (mIsShowGiftView) {
			hideGiftView();
			return true;
		}
		return false;
	}

	/**
	 * Balance results overwrite mGoldNum. Consume results of pay type 2 or 3 that carry no balance
	 * model go to consumeGold.
	 */
	private IMoneyCallBack mMoneyCallBack = new IMoneyCallBack() {

		@Override
		public void onSuccess(int type, ResultModel resultModel) {
			if (resultModel != null) {
				Object data = resultModel.getDataModel();
				if (data != null && data instanceof AccountBanalceModel) {
					AccountBanalceModel accountBanalceModel = (AccountBanalceModel) data;
					if (accountBanalceModel != null) {
						// The coin string is parsed with Integer.parseInt, which throws on
						// non-numeric text. Both checks below leave mGoldNum equal to coin: 0 and
						// 120 give 120, and 80 and 120 give 120. The server value therefore
						// replaces any local deduction.
						int coin = Integer.parseInt(accountBanalceModel.getCoin());
						if (mGoldNum == 0) {
							mGoldNum = coin;
						}
						if (coin != mGoldNum) {
							mGoldNum = coin;
						}
						if (mGiftViewHolder != null) {
							mGiftViewHolder.mGoldText.setText(String.valueOf(mGoldNum));
						}
					}
				} else {
					// Types 2 and 3 are the consume pay types chosen in sendMqttMsg: 2 for
					// non-coin gifts and 3 for coin gifts.
					if ((type == 3 || type == 2)) {
						consumeGold(resultModel);
					}
				}
			}
		}

		@Override
		public void onFailure(int type, Object resultModel) {
		}
	};
	/**
	 * Passed to consume in sendMqttMsg. Unlike mMoneyCallBack it leaves mGoldNum alone on balance
	 * results and only routes consume results to consumeGold.
	 */
	private IMoneyCallBack mPayGoldCallBack = new IMoneyCallBack() {
		@Override
		public void onSuccess(int type, ResultModel resultModel) {
			Object data = resultModel.getDataModel();

			if (data != null && data instanceof AccountBanalceModel) {

			} else {
				if ((type == 3 || type == 2)) {
					consumeGold(resultModel);
				}
			}
		}

		@Override
		public void onFailure(int type, Object resultModel) {
		}
	};
	/** 网络回调 */
	private Callback<Object> mGiftNetWorkCallback = new Callback<Object>() {

		@Override
		public void onSuccess(RespResult respResult, Object object) {
			// mLoading is cleared before the destroyed-view check, so a reply that arrives after
			// the view is gone still allows the next loadGiftData.
			if (respResult != null && respResult.getUrl() != null && respResult.getUrl().startsWith("http://mgcash.api.max.cyvenor.com/gift/v30/getClassifyGifts")) {
				mLoading = false;
			}

			if (isDestoryView()) {
				return;
			}
			if (object != null) {

				if (respResult == null || mGiftViewHolder == null) {
					return;
				}

				String url = respResult.getUrl();

				if (TextUtils.isEmpty(url)) {
					return;
				}
				if (object instanceof ResultModel) {
					ResultModel resultModel = (ResultModel) object;
					if (url.startsWith("http://mgcash.api.max.cyvenor.com/gift/v30/getClassifyGifts")) {
						// Rebuilds the grid from the list the parser just stored, then shares that
						// list with ChatUtil.
						updateGiftProgram();

						ChatUtil.getInstance().setGifts(mClassifyGifts);
					} else if (url.startsWith("http://mgcash.api.max.cyvenor.com/giftBox/getGiftBox")) {
						// 实时礼包
						synchronized (mSyncGiftListUpdate) {
							// The lock keeps the parser's replacement of mClassifyGifts from
							// interleaving with this merge.
							if (resultModel != null) {
								// The cast relies on the parser having produced a GiftBoxModel for
								// this prefix.
								GiftBoxModel model = (GiftBoxModel) resultModel.getDataModel();
								if (model != null) {
									mGiftBoxHelper.updateGiftList(model);

									boolean hasBox = model.getBoxGiftSize() > 0;

									// The grid is rebuilt only when the helper reports a change.
									// The countdown restarts only when the box holds gifts.
									if (mGiftBoxHelper.isUpdate()) {
										updateGiftProgram();

										if (hasBox && mGiftListAdapter != null) {
											mGiftListAdapter.startCountDown();
										}
									}
								}
							}
						}
					} else {
						// Any other endpoint, such as box-gift payment, shows the server message
						// when the code is not "200".
						if (!"200".equals(resultModel.getCode())) {
							ToastUtil.showToastShort(resultModel.getMsg());
						}
					}
				}
			}
		}

		@Override
		public void onFailure(RespResult respResult, MaxException exception) {
			if (respResult.getUrl().startsWith("http://mgcash.api.max.cyvenor.com/gift/v30/getClassifyGifts")) {
				mLoading = false;
			}
		}
	};

	/**
	 * Refreshes the balance first, then maps the result. Code 2201 or a coin-shortage message
	 * opens the recharge dialog for coins, and 2202 or a diamond-shortage message opens it for
	 * diamonds. Code 4004 only shows a toast, and any other result returns true.
	 */
	private boolean consumeGold(ResultModel resultModel) {
		boolean isPay = false;
		loadMgMoney(false);
		if ("2201".equals(resultModel.getCode())
				|| resultModel.getMsg().startsWith("剩余金币不足")) {
			// A dialog that is already visible is left as it is, and isPay becomes true instead of
			// the dialog reopening.
			if (!mConfirmDialog.isShowing()) {
				mConfirmDialog.setTitle(getString(R.string.tips_not_gold));
				mConfirmDialog.setConfirmButtonText(
						getResources().getString(R.string.confirm_recharge));
				showDialog();
			} else {
				isPay = true;
			}
		} else if ("2202".equals(resultModel.getCode())
				|| resultModel.getMsg().startsWith("剩余钻石不足")) {
			if (!mConfirmDialog.isShowing()) {
				mConfirmDialog.setTitle(getString(R.string.tips_not_diamond));
				mConfirmDialog.setConfirmButtonText(
						getResources().getString(R.string.confirm_recharge));
				showDialog();
			} else {
				isPay = true;
			}
		} else if ("4004".equals(resultModel.getCode())) {
			ToastUtil.showToastShort(resultModel.getMsg());
		}else{
			isPay = true;
		}
		return  isPay;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IAttachMqttHelper) {
			mChatHelper = ((IAttachMqttHelper) activity).getMqttHelper();
		}
	}

	/**
	 * Needs both a registered GiftViewCallback and non-null data. A null posted by the free-gift
	 * branch is therefore dropped.
	 */
	private void startGiftAnim(GiftAnimData animData) {
		if (mGiftAnimCallback != null && animData != null) {
			mGiftAnimCallback.startAnim(animData.mPhoto, animData.mHots, animData.mFormX,
					animData.mFormY, animData.mPriceType, animData.mPrice);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View  view = inflater.inflate(R.layout.fragment_gift_view, container, false);
		// The holder must exist before initGiftView fills it; initDialog runs last because
		// changeWindow needs getContext().
		mGiftViewHolder = new GiftViewHolder();
		initStarsView(view);
		initGiftView(view);
		initDialog();
		return view;
	}

	private void initStarsView(View view) {
		// 播星列表
		mStartsView = (RelativeLayout) view.findViewById(R.id.ll_hlv_starts);
		mStartsTargetTipsName = (TextView) view.findViewById(R.id.tv_stars_target_tips);
		mStarsListView = (HorizontalListView) view.findViewById(R.id.hlv_starts);

		mStarsAdapter = new GiftLiveStarAdapter(getActivity());
		mStarsListView.setAdapter(mStarsAdapter);
		mStarsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GiftLiveStarAdapter adapter = (GiftLiveStarAdapter) parent.getAdapter();
				StarModel starModel = adapter.getItem(position);;
				// Taps are ignored when no star is set yet, when the tapped uid is empty, or when
				// it equals the current star's uid.
				if (starModel != null
						&& mStar != null
						/** 播星和点击同一用户不处理 */
						&& !TextUtils.isEmpty(starModel.getUid())
						&& !starModel.getUid().equals(mStar.getUid())) {
					changeStar(adapter, starModel);

					ToastUtil.showToastShort(getString(R.string.live_start_change,
							starModel.getNickName()));
				}
			}
		});
	}

	private void initGiftView(View view) {
		// 礼包信息
		mGiftViewLayout = (RelativeLayout) view.findViewById(R.id.ll_gift_content);
		mGiftViewHolder.mProgramTitleView = (RelativeLayout) view.findViewById(R.id.ll_program_title);
		mGiftViewHolder.mProgramTitleText = (TextView) view.findViewById(R.id.tv_program_title);
		mGiftViewHolder.mLlProgram = (LinearLayout) view.findViewById(R.id.ll_gold_program);
		mGiftViewHolder.mChargeProgramView = (LinearLayout) view.findViewById(R.id.ll_gold_charge_program);
		mGiftViewHolder.mGoldText = (TextView) view.findViewById(R.id.tv_gift_gold_num_program);
		mGiftViewHolder.mCursorLayout = (LinearLayout) view.findViewById(R.id.ll_gift_pager_cursor);
		mGiftViewHolder.mPageGifts = (ViewPager) view.findViewById(R.id.pager_gift_list);
		//设置二行四列
		mGiftListAdapter = new GiftPagerAdapter(getContext(), this, 2, 4, false, false);
		mGiftViewHolder.mPageGifts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				updateCursor(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mGiftListAdapter.setStatusUpdateListener(new GiftPagerAdapter.GiftPagerAdapterStatusUpdateListener() {
			@Override
			public void pagerGiftAmountUpdate(int amount) {
				// The adapter reports its page count here, and the dots are rebuilt to match.
				updatGiftCursor(amount);
			}
		});
		mGiftViewHolder.mPageGifts.setAdapter(mGiftListAdapter);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pay();
			}
		};
		mGiftViewHolder.mChargeProgramView.setOnClickListener(listener);
		/** 背景 */
		mGiftViewHolder.mVbg = view.findViewById(R.id.v_gift_view_bg);
		// Tapping the dimmed background closes the panel.
		mGiftViewHolder.mVbg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideGiftView();
			}
		});
		mRelativeLayoutGuid =
				(RelativeLayout) view.findViewById(R.id.relativelayout_perfcet_holiday_guide_portrait);
	}

	/**
	 * Builds the recharge deep link: star rooms pass mLiveKey as auid, other rooms pass it as
	 * roomid. SchemaManager opens the target screen.
	 */
	private void pay() {
		String url;
		if (mIsStarLive) {
			url = "mglive://pay?ref=liveshow&auid=" + mLiveKey;
		} else {
			url = "mglive://pay?ref=live&roomid=" + mLiveKey;
		}
		SchemaManager.getInstance().jumpToActivity(url);
	}

	/**
	 * 礼物节引导
	 */
	private void guide() {
		// Reads category index 1, so callers must ensure at least two categories; the show
		// animation checks size() > 1 first.
		mRelativeLayoutGuid.setVisibility(View.VISIBLE);
		ImageView image = (ImageView) mRelativeLayoutGuid.findViewById(R.id.imageview_guide);

		Glide.with(getActivity())
				.load(mClassifyGifts.get(1).getClassifyIcon())
				.into(image);

		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mRelativeLayoutGuid.setVisibility(View.GONE);
				updateGiftProgram();
			}
		});

		mRelativeLayoutGuid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mRelativeLayoutGuid.setVisibility(View.GONE);
			}
		});
	}

	private void initDialog() {
		// Confirm opens the recharge link and dismisses the dialog; cancel only closes it.
		mConfirmDialog = new ConfirmDialog(getActivity(), R.string.tips_not_gold, R.string.confirm_recharge);
		mConfirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

			@Override
			public void doConfirm() {
				pay();
				mConfirmDialog.dismiss();
			}

			@Override
			public void doCancel() {
				mConfirmDialog.cancel();
			}
		});
		changeWindow();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		changeWindow();
	}

	/**
	 * Centres the dialog window at a fixed 260 dp width with wrapped height. It runs after each
	 * show and on configuration changes as well as at creation.
	 */
	public void changeWindow() {
		if (mConfirmDialog != null) {
			Window window = mConfirmDialog.getWindow();
			if (window != null) {
				DisplayMetrics dm = new DisplayMetrics();
				WindowManager windowManager = (WindowManager) getContext()
						.getSystemService(Context.WINDOW_SERVICE);
				windowManager.getDefaultDisplay().getMetrics(dm);
				WindowManager.LayoutParams params = window.getAttributes();

				window.setGravity(Gravity.CENTER);
				params.width = ScreenUtils.dip2px(getActivity(), 260);
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				window.setAttributes(params);
			}
		}
	}

	/**
	 * Skips the request while one is pending; mLoading is cleared by either callback for this
	 * endpoint. The current time is passed as the last argument.
	 */
	public void loadGiftData(String auid) {
		if (!mLoading) {
			mLoading = true;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("artistId", auid);
			HttpTaskManager.post("http://mgcash.api.max.cyvenor.com/gift/v30/getClassifyGifts", params,
					null,
					mGiftNetWorkCallback, mParser, System.currentTimeMillis());
		}
	}

	private void loadMgMoney(boolean enTime) {
		// Queries only for a logged-in user; the result arrives in mMoneyCallBack.
		if (UserInfoManager.getInstance().isLogin()) {
			UserMoneyManager.getInstance().query(mMoneyCallBack);
		}
	}

	public void loadGiftBox() {
		// setLoadGiftBox(false) turns this refresh off.
		if (mLoadGiftBox) {
			HttpTaskManager.get("http://mgcash.api.max.cyvenor.com/giftBox/getGiftBox", null, null,
					mGiftNetWorkCallback, mParser);
		}
	}

	public void payBoxGift(BoxGiftDataModel model, GiftNumModel giftNumModel) {
		Map<String, Object> params = new HashMap<String, Object>();

		// Without a recipient nothing is posted. The response is parsed as PayBoxGiftResultModel,
		// and the callback toasts any non-"200" code.
		if (mStar == null) {
			return;
		}
		params.put("cuid", mStar.getUid());
		params.put("gid", model.getGid());
		params.put("clientId", mChatHelper != null ? mChatHelper.getClientId() : "");
		params.put("flag", mChatHelper != null ? mChatHelper.getFlag() : "");
		params.put("key", mChatHelper != null ? mChatHelper.getKey() : "");
		params.put("giftInfo", "");
		params.put("group", model.getGroup());
		// The channel string depends on Statistics.isMgLive().
		params.put("channel", Statistics.isMgLive() ? "mgzb_android" : "mgtv_android");
		HttpTaskManager.post("https://mgcash.api.max.cyvenor.com/giftBox/boxGiftPayment", params, null,
				mGiftNetWorkCallback, mParser, true,
				System.currentTimeMillis());
	}

	/**
	 * 新建测试数据
	 */
	public GiftBoxModel newTestGiftBoxData() {
		// Returns null when no categories are loaded; otherwise it uses the first gift of the
		// first category, which must exist. Entry i gets expiry 20*(i+1), count i+1 and group "i":
		// i=0 gives 20, 1 and "0", and i=49 gives 1000, 50 and "49". The timestamp is in seconds.
		GiftBoxModel giftBoxModel = null;
		if (mClassifyGifts.size() > 0) {
			giftBoxModel = new GiftBoxModel();
			giftBoxModel.setTimeStamp((int) (System.currentTimeMillis() / 1000));

			ArrayList<GiftBoxDataModel> boxGift = new ArrayList<GiftBoxDataModel>();

			GiftDataModel data = (GiftDataModel) mClassifyGifts.get(0).getGifts().get(0);
			for (int i = 0; i < 50; i++) {
				GiftBoxDataModel model = new GiftBoxDataModel();
				model.setExpired(20 * (i + 1));
				model.setGid(data.getGid() + "");
				model.setNum(i + 1);
				model.setGroup(i + "");
				boxGift.add(model);
			}
			giftBoxModel.setBoxGift(boxGift);
		}
		return giftBoxModel;
	}

	/**
	 * 隐藏礼物界面
	 */
	public void hideGiftView() {
		// Stops the box countdown and sets mIsAnimGift before animating, so further show or hide
		// calls are ignored until the animation ends.
		if (!mIsAnimGift && mIsShowGiftView) {
			if (mGiftListAdapter != null) {
				mGiftListAdapter.stopCountDown();
			}
			mIsAnimGift = true;
			Animation anim;
			if (!mIsLand) {
				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_out);
			} else {
				// Moves from x=0 to one full width of the panel, sliding it off to the right in
				// landscape.
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				anim.setDuration(500);
			}
			startHideGiftViewAnim(anim);
		}
	}

	private void startHideGiftViewAnim(Animation anim) {
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The flags and visibility change only here, so the panel stays visible and marked
				// as shown for the whole slide.
				mIsShowGiftView = false;
				mIsAnimGift = false;
				mGiftViewLayout.setVisibility(View.INVISIBLE);
				mGiftViewHolder.mVbg.setVisibility(View.INVISIBLE);
			}
		});
		mGiftViewLayout.startAnimation(anim);
	}

	public boolean isShowGiftView() {
		return mIsShowGiftView;
	}

	public void showGiftView() {
		if (!mIsAnimGift && !mIsShowGiftView) {
			// Box gifts are fetched only for a logged-in user; the balance is refreshed on every
			// open.
			if(UserInfoManager.getInstance().isLogin()){
				loadGiftBox();
			}
			if (mGiftListAdapter != null) {
				mGiftListAdapter.startCountDown();
			}
			loadMgMoney(true);
			mIsAnimGift = true;
			Animation anim;
			if (!mIsLand) {
				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);
			} else {
				// Starts one full width to the right and slides to x=0.
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				anim.setDuration(500);
			}
			startShowGiftViewAnim(anim);
		}
	}

	private void showDialog(){
		// Skips showing when the activity is gone or finishing; changeWindow runs after show so
		// the fixed width is applied to the shown window.
		if(getActivity() != null && !getActivity().isFinishing()){
			if(mConfirmDialog != null) {
				mConfirmDialog.show();
				changeWindow();
			}
		}
	}

	private void startShowGiftViewAnim(Animation anim) {
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mIsShowGiftView = true;
				mIsAnimGift = false;
				mGiftViewLayout.setVisibility(View.VISIBLE);
				mGiftViewHolder.mVbg.setVisibility(View.VISIBLE);
				SharedPreferences sharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(getActivity());
				// The preference key is the class's canonical name and defaults to true. It is set
				// to false before guide() runs, so the guide appears once while the preference is
				// kept, and only with at least two categories.
				if (mClassifyGifts.size() > 1 && sharedPrefs.getBoolean(getClass().getCanonicalName(), true)) {
					sharedPrefs.edit().putBoolean(getClass().getCanonicalName(), false).apply();
					guide();
				}

				if (mGuideViewHolder != null) {
					if (mGuideViewHolder.mIsShowGuide) {
						// The first-gift flag is cleared as the guide view is revealed, so the
						// guide is not requested again.
						GiftPreferences.putShowGiftFirst(false);
						mGuideViewHolder.mView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		mGiftViewLayout.startAnimation(anim);
	}

	private void updateCursor(int index) {
		// Clamps the index to the last dot: with 5 dots, index 7 becomes 4. With no dots the index
		// is -1 and the loop does not run.
		index = index < mGiftCursorList.size() - 1 ? index : mGiftCursorList.size() - 1;
		for (int i = 0; i < mGiftCursorList.size(); i++) {
			mGiftCursorList.get(i).setSelected(index == i);
		}
	}

	private void updatGiftCursor(int amount) {
		if (getActivity() != null) {
			// Clears the old dots even when the new amount is 0 or 1; a single page shows no dots.
			mGiftCursorList.clear();
			if (mGiftViewHolder.mCursorLayout != null) {
				mGiftViewHolder.mCursorLayout.removeAllViews();

				CursorView cursorView;
				if (amount > 1) {
					for (int i = 0; i < amount; i++) {
						cursorView = new CursorView(getActivity(), 6);
						mGiftCursorList.add(cursorView);
						mGiftViewHolder.mCursorLayout.addView(cursorView);
					}
				}
			}
		}
	}

	private void sendChatGift(GiftDataModel model, boolean isFreeGift) {
		// Sends a count of one as chat type 2.
		sendChatGift(model, new GiftNumModel(1), isFreeGift);
	}

	private void sendChatGift(GiftDataModel model, GiftNumModel gift, boolean isFreeGift) {
		sendMqttMsg(2, model, gift, isFreeGift);
	}

	private void sendMqttMsg(int type, GiftDataModel model, GiftNumModel gift, boolean isFreeGift) {
		try {
			// Only chat types 2 and 3 with a recipient are sent. Price type "1" maps to consume
			// pay type 3 and any other type to 2.
			if ((type == 2 || type == 3) && mStar != null) {

				int consumePayType;
				String priceType = model.getPriceType();

				if (!priceType.equals("1")) {
					consumePayType = 2;
				} else {
					consumePayType = 3;
				}

				// The price is cast to int for the consume request.
				ConsumeParams params = new ConsumeParams
						.Builder(model.getGid() + "",
						gift.getGiftNum() + "",
						(int) model.getPrice(),
						mStar.getUid())
						.type(1).payType(priceType)
						.clientId(mChatHelper != null ? mChatHelper.getClientId() : "")
						.flag(mChatHelper != null ? mChatHelper.getFlag() : "")
						.key(mChatHelper != null ? mChatHelper.getKey() : "")
						.consumeCount(gift.getGiftNum())
						.targetName(mStar.getNickName())
						.free(isFreeGift)
						.build();

				UserMoneyManager.getInstance().consume(consumePayType, params, mPayGoldCallBack);

				if (mSendGiftCallBack != null) {
					ChatData data = new ChatData();
					data.setType(type);
					data.setUuid(UserInfoManager.getInstance().getUid());
					data.setProductId(model.getGid());
					data.setCount(gift.getGiftNum());
					data.setNickname(UserInfoManager.getInstance().getNickName());
					data.setAvatar(UserInfoManager.getInstance().getPhoto());
					// Integer.valueOf throws on a non-numeric user level, like any other failure
					// here it lands in the catch, which reloads the balance.
					data.setLevel(Integer.valueOf(UserInfoManager.getInstance().getUserLevel()));
					data.setHotValue(model.getHots());
					data.setTargetUuid(mStar.getUid());
					data.setTip("送给 " + mStar.getNickName());
					data.setInputSource(0);

					mSendGiftCallBack.sendGiftLocal(data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			loadMgMoney(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Unwraps the tapped cell's model through GiftStyleCardModel and GiftCardModel. A box gift
		// whose isInvalid() returns false is ignored.
		GiftDataModel model = ((GiftCardModel) ((GiftStyleCardModel) parent.getAdapter()
				.getItem(position)).getmTarget()).getModel();

		if (model instanceof BoxGiftDataModel) {
			if (!((BoxGiftDataModel) model).isInvalid()) {
				return;
			}
		}

		if (model == null) {
			return;
		}

		// The animation starts at the horizontal centre of the cell, a quarter down in portrait
		// and an eighth in landscape. A portrait cell at (100, 400), 80 wide and 120 tall, gives
		// (140, 430); in landscape it gives (140, 415).
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		GiftAnimData animData = new GiftAnimData();
		animData.mPhoto = model.getPhoto();
		animData.mHots = model.getHots();
		animData.mPriceType = model.getPriceType();
		if (mIsLand) {
			/** 横屏特殊处理 */
			animData.mFormX = location[0] + view.getMeasuredWidth() / 2;

			animData.mFormY = location[1] + (view.getMeasuredHeight() / 8);
		} else {
			animData.mFormX = location[0] + view.getMeasuredWidth() / 2;
			animData.mFormY = location[1] + (view.getMeasuredHeight() / 4);
		}
		animData.mPrice = model.getPrice();

		// The fly animation and cache entry happen only for coin gifts the current balance covers.
		if (isPrice(model.getPriceType(), (int) model.getPrice())) {
			Message msg = Message.obtain(mHandler, PLAY_GIFT_ANIM, animData);
			msg.sendToTarget();
			mSendGiftCaches.put(model.getGid(), animData);
		}

		// A box gift first marks one unit sent in the adapter, then pays. Other gifts need a
		// recipient. Non-coin gifts are sent directly, while coin gifts are deducted locally, for
		// example 50 minus 30 leaves 20, before sending. A shortage builds a 2201 result to reuse
		// the recharge dialog.
		if (model instanceof BoxGiftDataModel) {
			BoxGiftDataModel bgm = (BoxGiftDataModel) model;
			mGiftListAdapter.sendBoxGift(bgm.getGid(), bgm.getGroup(), 1);
			sendBoxGift(bgm);
		} else if (mStar != null) {
			if (!"1".equals(model.getPriceType())) {
				sendChatGift(model, false);
			} else if (mGoldNum >= model.getPrice()) {
				mGoldNum -= model.getPrice();
				mGiftViewHolder.mGoldText.setText(String.valueOf(mGoldNum));
				sendChatGift(model, false);
			} else {
				ResultModel resultModel = new ResultModel();
				resultModel.setCode("2201");
				resultModel.setMsg("剩余金币不足");
				consumeGold(resultModel);
			}
		}
	}

	private void sendBoxGift(BoxGiftDataModel model) {
		payBoxGift(model, new GiftNumModel(1));
	}

	@Override
	public void onResume() {
		// Refreshes the balance each time the fragment resumes.
		loadMgMoney(true);
		super.onResume();
	}

	/**
	 * 屏幕旋转
	 * @param isLand 当前是否横屏
	 */
	public void onScreenChange(boolean isLand) {
		// Does nothing before the view exists. The star bar is shown only when the adapter has
		// stars. Landscape gives a 300 dp wide, full-height panel. Portrait gives a full-width
		// panel 356 dp tall with the star bar or 256 dp without.
		if(getView() == null){
			return;
		}
		mIsLand = isLand;
		// Hides the guide of the old orientation before the reference switches to the guide layout
		// for the new one.
		mRelativeLayoutGuid.setVisibility(View.GONE);
		if (isLand) {
			if (mStarsAdapter != null && mStarsAdapter.getCount() > 0) {
				mStartsView.setVisibility(View.VISIBLE);
			} else {
				mStartsView.setVisibility(View.GONE);
			}
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mGiftViewLayout.getLayoutParams();
			lp.width = ScreenUtils.dip2px(getActivity(), 300);
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mGiftViewLayout.setLayoutParams(lp);
			mRelativeLayoutGuid =
					(RelativeLayout) getView().findViewById(R.id.relativelayout_perfcet_holiday_guide_landscape);
		}else{
			if (mStarsAdapter != null && mStarsAdapter.getCount() > 0) {
				mStartsView.setVisibility(View.VISIBLE);
			} else {
				mStartsView.setVisibility(View.GONE);
			}
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mGiftViewLayout.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ScreenUtils.dip2px(getActivity(), mStartsView.getVisibility() == View.VISIBLE ? 356 : 256);
			mGiftViewLayout.setLayoutParams(lp);
			mRelativeLayoutGuid =
					(RelativeLayout) getView().findViewById(R.id.relativelayout_perfcet_holiday_guide_portrait);
		}

		// Rebuilds the grid so its shape matches the new orientation.
		updateGiftProgram();

		if (mIsAnimGift && mIsShowGiftView) {
			hideGiftView();
			showGiftView();
		}
	}

	/**
	 * No-op until categories and the view holder exist. Uses the box-merged list when box gifts
	 * exist, otherwise the first category's gifts. Landscape grids are 3x3 without stars and 2x3
	 * with them; portrait grids are 2x4.
	 */
	private void updateGiftProgram() {
		if (mClassifyGifts == null || mClassifyGifts.isEmpty()) {
			return;
		}

		if (mGiftViewHolder == null) {
			return;
		}

		// Resets to the first page before the data changes. The pair at the end repeats this
		// because updatGiftCursor replaces the dots, and the first fresh dot must be selected.
		mGiftViewHolder.mPageGifts.setCurrentItem(0);
		updateCursor(0);

		ClassifyGiftModel model = mClassifyGifts.get(0);

		List list = null;
		if (mGiftBoxHelper != null && mGiftBoxHelper.hasBoxGift()) {
			list = mGiftBoxHelper.getGiftList(mClassifyGifts);
		} else {
			list = model.getGifts();
		}
		if (mIsLand) {
			if(mStarsAdapter == null || mStarsAdapter.isEmpty()){
				mGiftListAdapter.setRowAndColum(3, 3);
			}
			else{
				mGiftListAdapter.setRowAndColum(2, 3);
			}
		} else {
			mGiftListAdapter.setRowAndColum(2, 4);
		}

		mGiftViewHolder.mProgramTitleView.setVisibility(View.GONE);
		mGiftListAdapter.setLandAndProgram(mIsLand, false);
		// Data is set and notified before the page count is read for the dots, so the dots reflect
		// the new list.
		mGiftListAdapter.setGiftList(list);
		mGiftListAdapter.notifyDataSetChanged();
		updatGiftCursor(mGiftListAdapter.getCount());
		mGiftViewHolder.mPageGifts.setCurrentItem(0);
		updateCursor(0);
	}

	/**
	 * 设置播星信息
	 */
	private void setStarInfo(StarModel starModel) {
		// A null star is ignored and the previous recipient stays.
		if (starModel != null) {

			mStar = starModel;
			if (mStartsTargetTipsName != null) {
				mStartsTargetTipsName.setText(starModel.getNickName());
			}
		}
	}

	private GiftViewCallback mGiftAnimCallback;

	private ChangeStarListener mChangeStarListener;

	public void setGiftAnimListener(GiftViewCallback listener) {
		mGiftAnimCallback = listener;
	}

	public void setSendGiftCallBack(ISendGiftCallBack listener) {
		mSendGiftCallBack = listener;
	}

	@Override
	public void onDestroy() {
		// Detaches the animation callback so late handler messages start no animation.
		mGiftAnimCallback = null;
		mSendGiftCaches.clear();
		super.onDestroy();
	}

	/**
	 * 关闭引导
	 */
	private boolean closeGuideView() {
		// Drops the holder after hiding it, so later back presses and show animations no longer
		// see it.
		if (mGuideViewHolder != null) {
			mGuideViewHolder.mView.setVisibility(View.GONE);
			mGuideViewHolder = null;
			return true;
		}
		return false;
	}

	private boolean isPrice(String priceType, int price) {
		// True only for price type "1" when the balance covers the price: 100 against 100 is true,
		// 100 against 101 is false. Every other type returns false.
		if ("1".equals(priceType)) {
			if (mGoldNum >= price) {
				return true;
			}
		} else if ("2".equals(priceType)) {
		}
		return false;
	}

	private void changeStar(GiftLiveStarAdapter adapter, StarModel starModel) {

		if (starModel == null || adapter == null) {
			return;
		}

		// Updates the recipient and label, marks the star as checked in the list, redraws it, then
		// notifies the listener.
		setStarInfo(starModel);
		adapter.setCheckStar(starModel.getUid());
		/********** 刷新更新adapter ************/
		adapter.notifyDataSetChanged();
		if (mChangeStarListener != null) {
			mChangeStarListener.changeStar(starModel);
		}
	}


	public void setStars(StarModel performStar, List<StarModel> stars, String checkAuid,
						 String mainStarAuid) {
		// The recipient is performStar, or the first list entry when that is null. A non-empty
		// mainStarAuid is moved to the front through changePerformStar.
		if (stars != null && stars.size() > 0) {

			// 确认当前播星
			StarModel starModel = performStar;
			if (performStar == null) {
				// 使用第一个播星
				starModel = stars.get(0);
			}

			if (starModel == null) {
				return;
			}
			// 刷新引起的数量变化，确保uid存在于stars(获取当前播星，若存在，则不变)
			StarModel checkStar = starModel;
			String uid = null;
			// When checkAuid is in the list that star becomes the recipient; if it is not found
			// the recipient stays starModel while the adapter is still told checkAuid.
			if (!TextUtils.isEmpty(checkAuid)) {
				// 查找当前播星
				for (int i = 0; i < stars.size(); i++) {
					if (stars.get(i) != null && stars.get(i).getUid().equals(checkAuid)) {
						checkStar = stars.get(i);
						break;
					}
				}
				uid = checkAuid;
			} else {
				uid = starModel.getUid();
			}
			setStars(checkStar);

			mStarsAdapter.setDatas(stars, uid, mainStarAuid);
			if (!TextUtils.isEmpty(mainStarAuid)) {
				// 设置首位的播星
				changePerformStar(mainStarAuid, starModel, true);
			} else {
				mStarsAdapter.notifyDataSetChanged();
			}

			// In portrait the panel grows to 356 dp to make room for the star bar and shrinks back
			// to 256 dp when there are no stars.
			if (!mIsLand && mGiftViewLayout != null) {
				FrameLayout.LayoutParams layoutParams =
						(FrameLayout.LayoutParams) mGiftViewLayout.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ScreenUtils.dip2px(getActivity(), 356);
				mGiftViewLayout.setLayoutParams(layoutParams);
			}
			mStartsView.setVisibility(View.VISIBLE);
		} else {
			mStartsView.setVisibility(View.GONE);

			if (!mIsLand && mGiftViewLayout != null) {
				FrameLayout.LayoutParams layoutParams =
						(FrameLayout.LayoutParams) mGiftViewLayout.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ScreenUtils.dip2px(getActivity(), 256);
				mGiftViewLayout.setLayoutParams(layoutParams);
			}
		}

	}

	public void setChangeStarListener(ChangeStarListener listener) {
		mChangeStarListener = listener;
	}

	@Override
	public void onClick(View v) {
	}

	public List<StarModel> getStars() {
		// Null until initStarsView has created the adapter.
		return mStarsAdapter != null ? mStarsAdapter.getStars() : null;
	}

	public void setStars(StarModel starModel) {
		setStarInfo(starModel);
	}

	public void changePerformStar(String performUid, StarModel starModel, boolean empty) {

		// Empty uids are ignored. The last list entry with a matching uid is moved to the front of
		// the list returned by getStars.
		if (TextUtils.isEmpty(performUid) || mStarsAdapter == null) {
			return;
		}

		// 用户是否当前选中播星
		boolean isCurClickStar = mStarsAdapter.isCheckPerformStar();
		String checkAuid = mStarsAdapter.getCheckedStar();
		String performAuid = mStarsAdapter.getPerformStar();
		StarModel perform = null;
		List<StarModel> stars = mStarsAdapter.getStars();
		if (stars != null) {
			// 取最后一个匹配的播星
			for (int i = 0; i < stars.size(); i++) {
				if (stars.get(i) != null && TextUtils.equals(performUid, stars.get(i).getUid())) {
					perform = stars.get(i);
				}
			}

			if (perform != null) {
				stars.remove(perform);
				stars.add(0, perform);
			}
		}

		// The recipient follows the performing star when the user's check was on it, or when there
		// is no performing star yet and the checked uid equals starModel's. changeStar returns
		// early if no matching star was found.
		if (isCurClickStar
				|| (performAuid == null
				&& checkAuid != null
				&& starModel != null
				&& TextUtils.equals(checkAuid, starModel.getUid()))) {
			changeStar(mStarsAdapter, perform);
		}

		// The performing star is marked only when found and empty is true; otherwise the mark is
		// cleared.
		if (perform != null && empty) {
			mStarsAdapter.setPerformStar(perform.getUid());
		} else {
			mStarsAdapter.setPerformStar(null);
		}

		mStarsAdapter.notifyDataSetChanged();
	}

	/**
	 * 礼物增加动画
	 *
	 * @param incValue
	 *            增加值
	 * @param mUnit
	 *            单位，根据情况填写，可传 null
	 */
	private void showIncreaseAnimation(String incValue, String mUnit) {
		// Integer.parseInt throws on non-numeric text, and values of zero or less show nothing.
		// "5" with a null unit shows "+5".
		int val = Integer.parseInt(incValue);
		if (val <= 0) {
			return;
		}
		final TextView tv_inc = new TextView(getActivity());
		FrameLayout.LayoutParams layoutParams =
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.height_60dp);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		tv_inc.setGravity(Gravity.CENTER);
		tv_inc.setLayoutParams(layoutParams);
		tv_inc.setTextColor(getResources().getColor(R.color.common_yellow));
		tv_inc.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.text_size19dp));
		tv_inc.setText("+" + incValue + (TextUtils.isEmpty(mUnit) ? "" : mUnit));
		tv_inc.setVisibility(View.INVISIBLE);
		// The set's 500 ms duration and fill-after setting are pushed down to both children, so
		// the 400 and 150 ms set on them are replaced. The fade still begins at 350 ms.
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation =
				new ScaleAnimation(0, 3.0f, 0, 3.0f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(400);// 设置动画持续时间
		animationSet.addAnimation(scaleAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(150);// 动画持续时间
		alphaAnimation.setStartOffset(350);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setInterpolator(new AccelerateInterpolator());
		animationSet.setFillAfter(true);
		animationSet.setDuration(500);
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tv_inc.setVisibility(View.GONE);
			}
		});
		// The label is made visible and started, then added to the activity's content frame so it
		// floats above every panel.
		tv_inc.setVisibility(View.VISIBLE);
		tv_inc.clearAnimation();
		tv_inc.startAnimation(animationSet);
		FrameLayout layout = (FrameLayout) getActivity().findViewById(android.R.id.content);
		layout.addView(tv_inc);
	}

	/**
	 * Dispatches PLAY_GIFT_ANIM to startGiftAnim and ignores every other code.
	 */
	private static final class InnerHandler extends BaseInnerHandler<GiftFragment> {

		public InnerHandler(GiftFragment t) {
			super(t);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			GiftFragment giftFragment = getTarget();
			if (giftFragment != null) {
				switch (msg.what) {
					case PLAY_GIFT_ANIM:
						giftFragment.startGiftAnim((GiftAnimData) msg.obj);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * mIsShowGuide decides whether the end of the show animation reveals mView.
	 */
	private static final class GuideViewHolder {

		ImageView mGoldLink;
		ImageView mFundLink;
		View mView;

		boolean mIsShowGuide = false;
	}

	/**
	 * Filled by initGiftView; mGoldText is updated by both balance callbacks and by local
	 * deductions.
	 */
	private static final class GiftViewHolder {
		LinearLayout mCursorLayout;
		ViewPager mPageGifts;
		TextView mGoldText;
		TextView mProgramTitleText;
		LinearLayout mChargeProgramView;
		LinearLayout mLlProgram;
		RelativeLayout mProgramTitleView;
		View mVbg;
	}

	/**
	 * Screen coordinates of the animation origin plus the gift's photo, hots, price type and
	 * price, passed as-is to GiftViewCallback.startAnim.
	 */
	private static final class GiftAnimData {

		public int mFormX;
		public int mFormY;
		public String mHots;
		public String mPhoto;
		private String mPriceType;
		private long mPrice;
	}

	public void setLoadGiftBox(boolean loadGiftBox) {
		// False stops loadGiftBox from requesting box gifts.
		mLoadGiftBox = loadGiftBox;
	}

	/**
	 * 设置是否是播星，用于充值直播跳转关联直播间使用
	 * @param key 直播key
	 */
	public void setLive(boolean isStar, String key) {
		// pay() uses both values to build the recharge link, so set them before the user can
		// recharge.
		mIsStarLive = isStar;
		mLiveKey = key;
	}

	/**
	 * Called by changeStar after the local recipient and list selection have changed.
	 */
	public interface ChangeStarListener {
		void changeStar(StarModel starModel);
	}

}
