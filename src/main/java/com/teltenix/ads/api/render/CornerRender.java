/*
 * Shows a corner ad over a video container and, on demand, a promotional overlay. render checks
 * the ad, builds the corner view once through createView, then loads its image. When the
 * downloaded file passes the aspect check, the view is attached and animated in: the image scales
 * up, then the title (skipped in picture mode), then the close icon appears. Fields set from the
 * ad decide the layout, whether a flip gesture or a shake triggers the corner, and whether that
 * trigger opens an overlay or only reports a click. schemeShowing and lastSchemePattern are shared
 * by every show and dismiss path, and decide which of them resume playback.
 */
package com.teltenix.ads.api.render;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teltenix.R;
import com.teltenix.ads.api.AdWidgetInfo;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.adview.ConnerAdView;
import com.teltenix.model.AdDetail;
import com.teltenix.model.AdInfo;
import com.teltenix.model.AdMaterial;
import com.teltenix.platform.view.AdLayerView;
import com.teltenix.reporter.core.AdReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.callback.ImageLoadCallback;

import java.io.File;
import java.util.Iterator;

import com.renvivel.animator.AnimatorPattern;
import com.renvivel.animator.AnimatorBuilder;
import renvivel.com.dynamicview.FlipFramelayout;
import renvivel.com.dynamicview.FlipRelative;
import renvivel.com.dynamicview.Flippable;
import com.rallerel.imgo.util.DensityUtil;
import com.renvivel.mgutil.IntentUtils;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;

/**
 * @功能说明: 角标广告渲染层
 **/
public class CornerRender extends BaseRender<AdInfo, ConnerAdView> {

	private static final String LOG_TAG = "CornerRender";
	
	private static final int SCREEN_RATIO_DP=5;

	/**
	 * Values of adInfo.getOpenMode() checked in bindFlipAction. FULL and HALF attach a flip
	 * listener with false and true respectively. PIC registers the shake sensor instead. Any other
	 * value is handled like FULL.
	 */
	private static final int CORNER_MODE_PIC = 1;
	private static final int CORNER_MODE_HALF = 2;
	private static final int CORNER_MODE_FULL = 3;

	private static final int IMAGE_SIZE_DP = 65; // 图片的宽高65dp
	private static final int ASPECT_BASE_WIDTH=277;
	private static final int SCHEME_DEFAULT_HEIGHT=60;
	private static final float CONTENT_SCALE = 0.32f;
	private static final float TITLE_SCALE = 0.48f;
	/**
	 * Half-screen shrink for the picture-only corner image: 65dp times 0.8 gives a 52dp square,
	 * against the full 65dp square in full screen.
	 */
	private static final float IMAGE_SCALE = 0.8f;
	//小图标缩放比例
	private static final float ICON_SCALE_LARGE = .6f;
	private static final float ICON_SCALE_SMALL = .4f;
	/**
	 * 推广浮层的展示位置
	 */
	public static enum SchemePagePattern {
		/**
		 * Recorded in lastSchemePattern by showScheme. Only LandCenter and PortFullScreen pause
		 * playback when shown, so only those resume it in onSchemeClosed and onPause.
		 */
		PortFullScreen, LandCenter, LandRight, LandLeft;
	}

	private ImageButton likeButton;
	private SimpleDraweeView cornerImage;
	private TextView cornerTitle;
	/**
	 * True from showScheme until onSchemeClosed, onDetailClick, dismissScheme, onPause or onResume
	 * clears it. Each show method checks it, so a second overlay is never stacked on the first.
	 */
	private boolean schemeShowing = false;
	/**
	 * schemeView holds the current overlay. Each show method replaces it and each dismiss path
	 * removes it from the container.
	 */
	private View closeView, schemeView;
	private AdInfo adInfo;
	/**
	 * Set only when the click mode is "12". A corner trigger then opens an overlay instead of
	 * sending onAdClick.
	 */
	private boolean autoScheme = false;
	/**
	 * Cleared only when the corner style is "1". It selects the layout, the image sizing, the
	 * expected aspect ratio and whether the image loads as a circle.
	 */
	private boolean isPicMode = true; //是否只有图片模式
	
	/**
	 * Set from the ad in applySettings. Read only in bindFlipAction to choose between flip and
	 * shake triggers.
	 */
	private int cornerMode = CORNER_MODE_FULL; //角标打开方式
	
	//传感器管理器 
	private SensorManager sensorManager;
	/**
	 * Created once and reused, so unregisterSensor removes the same instance that registerSensor
	 * added.
	 */
	private SensorListener sensorListener;
	// 用于响应摇一摇的震动器
	private Vibrator vibrator;
	//全屏时推广浮层的位置：2 右侧，3 左侧，其余居中
	private int schemeLandPattern = 1;
	// 广告点击反馈
	private AdReporter reporter;
	
	/**
	 * The pattern of the most recent overlay. It is still read after schemeShowing goes false, to
	 * decide whether closing should resume playback.
	 */
	private SchemePagePattern lastSchemePattern = SchemePagePattern.LandCenter;
	/**
	 * Built by layoutCorner during createView. attachCornerView and onDetailClick reuse it to put
	 * the corner back in the same place.
	 */
	FrameLayout.LayoutParams cornerLayoutParams;
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public CornerRender(Context context) {
		super(context);
		// One reporter per renderer, shared by the like, overlay show, overlay close and detail
		// click reports.
		reporter = new AdReporter(context);
	}
	
	/**
	 * Gets the sensor service and listener on first use, then registers for accelerometer events
	 * at the normal rate. A failed registration is logged rather than thrown, and shake input then
	 * stays off.
	 */
	private void registerSensor(){
		if(sensorManager==null){
			sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		}
		if(sensorListener==null){
			sensorListener = new SensorListener();
		}
		try{
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}catch(Exception e){
			SourceKitLogger.error(LOG_TAG, "regitster conner sensor exception");
		}
	}
	
	/**
	 * Does nothing if no manager or listener was ever created. The one-argument unregisterListener
	 * removes the listener from every sensor.
	 */
	private void unregisterSensor(){
		if(sensorManager!=null&&sensorListener!=null){
			try{
				sensorManager.unregisterListener(sensorListener);
			}catch(Exception e){
				SourceKitLogger.error(LOG_TAG, "unregitster conner sensor exception");
			}
		}
	}

	/**
	 * Ads without a non-empty image URL are dropped before any view exists. rootView is built only
	 * on the first call. Later calls reuse it, point at the new container and reload the image
	 * with the aspect check on.
	 */
	@Override
	public void render(ViewGroup container, AdInfo adInfo, final Callback callback,AdLayerView.ViewListener listener) {
		//校验当前广告信息是否可以渲染
		if (container==null||adInfo == null ||adInfo.getImage()==null||adInfo.getImage().getUrl()==null||TextUtils.isEmpty(adInfo.getImage().getUrl())) {
			SourceKitLogger.error(LOG_TAG, "AdsRender invalid url");
			return;
		}
		//监听必须优先赋值，否则异步的操作会失败
		if(listener!=null){
			viewListener = listener;
		}
		// 创建角标view
		if (rootView == null) {
			rootView = createView(adInfo);
		}
		this.container = container;
		// Passing true makes onImageDownloaded compare the file's pixel ratio with the expected
		// ratio before anything is attached.
		loadImage(getImageView(), adInfo, callback, true);
	}

	/**
	 * Fetches the vibrator on first use and buzzes for 200 ms as feedback for a shake.
	 */
	private void vibrate() {
		if (vibrator == null) {
			vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
		}
		vibrator.vibrate(200);
	}

	/**
	 * Maps the ad's strings onto the mode fields. For example, style "1" with click mode "12"
	 * gives the titled layout with automatic overlays, while null or other strings give picture
	 * mode with plain clicks. It must run before bindFlipAction, which reads cornerMode and
	 * autoScheme.
	 */
	private void applySettings(AdInfo adInfo) {
		if (!TextUtils.isEmpty(adInfo.getCornerStyle())
				&& adInfo.getCornerStyle().equals("1")) {
			isPicMode = false;
		} else {
			isPicMode = true;
		}
		cornerMode = adInfo.getOpenMode();
		if(!TextUtils.isEmpty(adInfo.getClickMode())&&adInfo.getClickMode().equals("12")){
			autoScheme = true;
		}else{
			autoScheme = false;
		}
	}

	/**
	 * 创建用于展示图片的view
	 * 
	 * @param adInfo
	 * @return
	 */
	@Override
	protected View createView(final AdInfo adInfo) {
		// Kept in a field because the click, overlay and report paths read it later, outside this
		// call.
		this.adInfo = adInfo;
		AdMaterial adMaterial = null;
		// The first material with a non-empty URL acts only as a gate. If none exists, no settings
		// are applied and null is returned.
		Iterator<AdMaterial> iterator = adInfo.getMaterials().iterator();
		while (iterator.hasNext()) {
			AdMaterial candidate = iterator.next();
			if (candidate != null && candidate.getUrl() != null
					&& !TextUtils.isEmpty(candidate.getUrl())) {
				adMaterial = candidate;
				break;
			}
		}
		ViewGroup view = null;
		if (adMaterial != null) {
			applySettings(adInfo);
			LayoutInflater inflater = LayoutInflater.from(context);
			if (isPicMode) {
				view = (FlipFramelayout) inflater.inflate(
						R.layout.mgmi_connerview_layout_prepic, null);
				bindFlipAction(adInfo, (FlipFramelayout) view);
			} else {
				// The titled layout is chosen from adView's full-screen state at creation. render
				// reuses rootView, so a later screen change does not swap it.
				if (adView != null && adView.isFullScreen()) {
					view = (FlipRelative) inflater.inflate(R.layout.mgmi_connerview_layout, null);
				} else {
					view = (FlipRelative) inflater.inflate(R.layout.mgmi_connerview_layout_harfscreen,
							null);
				}
				bindFlipAction(adInfo, (FlipRelative) view);
			}
			// Close only notifies viewListener. Whether it shows at all depends on getShowClose
			// being exactly 1.
			closeView = (ImageView) view.findViewById(R.id.closeAdIcon);
			closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewListener != null) {
						viewListener.onAdClose(adInfo);
					}
				}
			});

			if (adInfo.getShowClose() == 1) {
				closeView.setVisibility(View.VISIBLE);
			} else {
				closeView.setVisibility(View.GONE);
			}

			// Both layouts use the same image id. The title view is looked up only in the titled
			// layouts.
			cornerImage = (SimpleDraweeView) view.findViewById(R.id.style_image_ivImage);
			if (!isPicMode) {
				cornerTitle = (TextView) view.findViewById(R.id.connerTitle);
			}
			// Needs cornerImage and cornerTitle already found, since it sizes the image and sets
			// the title.
			layoutCorner(adInfo);
		}
		return view;
	}
	
	/**
	 * In full screen, schemeLandPattern 2 gives the right overlay, 3 the left, and any other value
	 * the centered one. Outside full screen the half-screen overlay is always used.
	 */
	private void showSchemeByMode(){
		if(adView!=null&&adView.isFullScreen()){
			if(schemeLandPattern==2){
				showRightScheme();
			} else if(schemeLandPattern==3){
				showLeftScheme();
			} else if(schemeLandPattern==1){
				showCenterScheme();
			} else{
				showCenterScheme();
			}
		}else{
			showHarfScreenScheme();
		}
	}
	
	/**
	 * Common end point for flips and shakes. In auto mode it opens an overlay, and showScheme also
	 * sends onAdClick. Otherwise it sends onAdClick directly.
	 */
	private void handleCornerClick(){
		if(autoScheme){
			showSchemeByMode();
		}else{
			if (viewListener != null && adInfo != null) {
				viewListener.onAdClick(adInfo);
			}
		}
	}

	//绑定自动模式点击事件
	private void bindFlipAction(final AdInfo adInfo,
			Flippable flipFrame) {
		// The landing pattern is taken from the ad detail only in auto mode, because only then is
		// an overlay ever shown.
		if (autoScheme) {
			AdDetail adDetail = adInfo.getDetail();
			if(adDetail!=null){
				schemeLandPattern = adDetail.getLandPattern();
			}
		}
		// The boolean given to setFlipListener is the only difference between full and half modes.
		// PIC mode attaches no flip listener, so shaking is its only trigger.
		if(cornerMode==CORNER_MODE_FULL){
			flipFrame.setFlipListener(false,new Flippable.FlipListener() {
				@Override
				public void onFlip() {
					handleCornerClick();
				}
			});
		}else if(cornerMode==CORNER_MODE_HALF){
			flipFrame.setFlipListener(true,new Flippable.FlipListener() {
				@Override
				public void onFlip() {
					handleCornerClick();
				}
			});
		}else if(cornerMode==CORNER_MODE_PIC){
			registerSensor();
		}else{
			flipFrame.setFlipListener(false,new Flippable.FlipListener() {
				@Override
				public void onFlip() {
					handleCornerClick();
				}
			});
		}
	}

	/**
	 * In full screen, if the screen is taller than 16:9 for its width, half the excess is added to
	 * the horizontal margin. Example: width 1080 gives instH 1920, and a height of 2340 gives an
	 * offset of (2340-1920)/2 = 210px.
	 */
	private void layoutCorner(AdInfo adInfo) {
		int offset = 0;
		if (adView != null && adView.isFullScreen()) {
			float instH = 16 * getScreenWidth() / 9f;
			float screenH = getScreenHeight();
			if (screenH > instH) {
				offset = (int) ((screenH - instH) / 2);
			}
		}
		cornerLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A nonzero left margin anchors the corner left. Otherwise it anchors right using the
		// right margin, which may be zero. Vertically, bottom is used only when nonzero, otherwise
		// top. The offset applies only to the horizontal margin.
		if (adInfo.getLeftMargin() != 0) {
			cornerLayoutParams.gravity = Gravity.LEFT;
			cornerLayoutParams.leftMargin = offset
					+ DensityUtil.dipToPx(context,
							adInfo.getLeftMargin());
		} else {
			cornerLayoutParams.gravity = Gravity.RIGHT;
			cornerLayoutParams.rightMargin = offset
					+ DensityUtil.dipToPx(context,
							adInfo.getRightMargin());
		}

		if(adInfo.getBottomMargin()!=0){
			cornerLayoutParams.gravity = cornerLayoutParams.gravity | Gravity.BOTTOM;
			cornerLayoutParams.bottomMargin = 
					DensityUtil.dipToPx(context,
							adInfo.getBottomMargin());
		}else{
			cornerLayoutParams.gravity = cornerLayoutParams.gravity | Gravity.TOP;
			cornerLayoutParams.topMargin = DensityUtil.dipToPx(context
					,adInfo.getTopMargin());
		}
		if(isPicMode){
			// Relies on the picture layout giving the image FrameLayout params, and overrides them
			// with a square size.
			FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) cornerImage.getLayoutParams();
			if (adView != null && adView.isFullScreen()) {
				imageParams.height = imageParams.width = DensityUtil.dipToPx(context, IMAGE_SIZE_DP);
			} else {
				imageParams.height = imageParams.width = (int) (DensityUtil.dipToPx(context, IMAGE_SIZE_DP) * IMAGE_SCALE);
			}
		}
		if (!isPicMode) {
			// An empty title leaves whatever text the layout already has.
			if (cornerTitle != null && !TextUtils.isEmpty(adInfo.getTitle())) {
				cornerTitle.setText(adInfo.getTitle());
			}
		}
	}

	/**
	 * 隐藏指定的文字组件和图标
	 */
	private void hideCornerViews() {
		// Alpha 0 hides the views while keeping them laid out, so the later animations and
		// showCloseIcon can reveal them in place.
		ViewUtils2.setAlpha(cornerTitle, 0f);
		ViewUtils2.setAlpha(closeView, 0f);
		ViewUtils2.setAlpha(cornerImage, 0f);
	}

	private void showCloseIcon(){
		ViewUtils2.setAlpha(closeView, 1f);
	}
	/**
	 * 返回用于显示广告的view
	 * 
	 * @return
	 */
	@Override
	protected ImageView getImageView() {
		return cornerImage;
	}

	/**
	 * 附加角标view
	 */
	@Override
	protected void attachCornerView() {
		// Removing first means a repeated render re-attaches the view instead of adding one that
		// already has a parent.
		ViewUtils2.removeView(container, rootView);
		ViewUtils2.addView(container, rootView, cornerLayoutParams);
	}

	@Override
	protected boolean isAspectMatched(AdInfo adInfo, int bitmapWidth, int bitmapHeight) {
		// Passes when width/height is within 0.1 of the expected ratio. Picture mode expects the
		// ad's declared image ratio, or a fixed default if either side is missing. Titled mode
		// expects 1. Example in titled mode: 200x200 gives a gap of 0 and passes, while 300x200
		// gives 0.5 and fails.
		if(bitmapWidth<=0||bitmapHeight<=0){
			return false;
		}
		float aspect=1.0f;
		if(isPicMode){
			if(adInfo.getImage().getHeight()>0&&adInfo.getImage().getWidth()>0){
				aspect=(float) adInfo.getImage().getWidth()/adInfo.getImage().getHeight();
			}else{
				aspect=3.5825243f;
			}
			
		}	
		float realAspect=(float) bitmapWidth/bitmapHeight;
		float gap=Math.abs(aspect-realAspect);
		if(gap<=0.1){
			return true;
		}
		return false;
	}

	@Override
	protected void onImageDownloaded(final AdInfo adInfo, final ImageView imageView, File cacheFile, final Callback callback,boolean needAspectCheck) {
		// Decoding only the bounds fills outWidth and outHeight without allocating pixels. If the
		// file cannot be decoded, outWidth is -1, which isAspectMatched rejects.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
		// On a match the view is attached and starts animating before the image is drawn. A failed
		// load reports code 301005, while an aspect mismatch reports 301004 and never attaches the
		// view.
		if(!needAspectCheck||isAspectMatched(adInfo, options.outWidth, options.outHeight)){
			attachCornerView();
			animateCornerIn(imageView);

			// 异步加载图标
			ImageLoader.load(imageView, cacheFile,
					isPicMode?ImageRequest2.newBuilder(ImageLoader.defaultConfig).setScaleType(1).build()
							:ImageRequest2.newBuilder(ImageLoader.defaultConfig).setCircle(true).setScaleType(1).build(),new ImageLoadCallback() {
						@Override
						public void onSuccess() {
							if (callback != null) {
								callback.onLoadSuccess(adInfo.getImage().getUrl(), adInfo);
							}
						}

						@Override
						public void onFailure() {
							if (callback != null) {
								callback.onLoadFailed(adInfo.getImage().getUrl(), adInfo, 301005);
							}
						}

					});
		}else{
			if (callback != null) {
				callback.onLoadFailed(adInfo.getImage().getUrl(), adInfo, 301004);
			}
		}
		
	}

	/**
	 * 广告图片缩放动画
	 */
	private void animateCornerIn(ImageView imageView) {
		// 首先隐藏所有的立即显示的文字和图标
		hideCornerViews();
		// Posting runs the scale animation on a later turn of the main loop, after the attach just
		// made. Without a container the views stay at alpha 0.
		if (container != null) {
			final View target = imageView;
			container.post(new Runnable() {
				@Override
				public void run() {
					playScaleIn(target);
				}
			});
		}
	}

	/**
	 * Scales the image in over 500 ms, and its end starts animateTitleIn. This chains image, then
	 * title, then close icon.
	 */
	private void playScaleIn(View target){
		AnimatorBuilder title = new AnimatorBuilder();
		title.target(target).pattern(AnimatorPattern.SCALEMIDDLE).duration(500)
		.listener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				animateTitleIn();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		}).build().start();
	}
	
	/**
	 * Picture mode has no title, so the close icon appears as soon as the image animation ends.
	 * Otherwise the 300 ms title animation has to finish first.
	 */
	private void animateTitleIn(){
		if (isPicMode) {
			showCloseIcon();
		} else {
			AnimatorBuilder title = new AnimatorBuilder();
			title.target(cornerTitle).pattern(AnimatorPattern.SCALE).duration(300)
					.listener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							showCloseIcon();
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					}).build().start();
		}
	}

	/**
	 * Only non-empty detail fields are applied, so empty ones keep the layout's defaults. The
	 * action button gets a click handler only when it has text. The round small icon is loaded
	 * only when isSmallIcon is true, which only the side overlays pass.
	 */
	private void bindSchemeContent(View v,boolean isSmallIcon){
		if (adInfo.getDetail()!=null&&!TextUtils.isEmpty(adInfo.getDetail().getTitle())) {
			((TextView) v.findViewById(R.id.title)).setText(adInfo.getDetail().getTitle());
		}
		if (adInfo.getDetail()!=null&&!TextUtils.isEmpty(adInfo.getDetail().getContent())) {
			((TextView) v.findViewById(R.id.contentText)).setText(adInfo.getDetail().getContent());
		}
		if (adInfo.getDetail()!=null&&!TextUtils.isEmpty(adInfo.getDetail().getButtonText())) {
			TextView ad = (TextView) v.findViewById(R.id.tvAdDetail);
			ad.setText(adInfo.getDetail().getButtonText());
			ad.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onDetailClick();
				}
			});
		}
		ImageView schemeImage = (ImageView) v.findViewById(R.id.largeimage);
		if (adInfo.getDetail()!=null&&!TextUtils.isEmpty(adInfo.getDetail().getImageUrl())) {
			ImageLoader.load(schemeImage, Uri.parse(adInfo.getDetail().getImageUrl()),
					ImageRequest2.newBuilder(ImageLoader.defaultConfig)
							.setScaleType(1)
							.setPlaceholder(Integer.valueOf(R.drawable.mgmi_shape_placeholder))
							.build(),null);
		}
		
		if(isSmallIcon&&adInfo.getDetail()!=null&&!TextUtils.isEmpty(adInfo.getDetail().getIconUrl())){
			ImageView icon = (ImageView) v.findViewById(R.id.small_icon);
			ImageLoader.load(icon, Uri.parse(adInfo.getDetail().getIconUrl()),
					ImageRequest2.newBuilder(ImageLoader.defaultConfig).setCircle(true).setScaleType(1).build(),null);
		}
	}
	
	/**
	 * Acts only while an overlay is showing. It removes the overlay, re-adds the corner and
	 * resumes playback for any pattern. Jump type 0 is passed to the ad view as a schema URL. Any
	 * other type opens the built URL through an intent, where NEW_TASK lets a non-activity context
	 * start it. The detail click is reported even when adView is null.
	 */
	private void onDetailClick(){
		if (schemeShowing) {
			ViewUtils2.removeView(container, schemeView);
			// The show methods make the container clickable by giving it a click listener. Turning
			// clickable off stops it catching taps once the overlay is gone.
			container.setClickable(false);
			notifySchemeDismissed();
			schemeShowing = false;
			ViewUtils2.addView(container, rootView, cornerLayoutParams);
			if (adView != null) {
				adView.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED,
						(AdWidgetInfoImp) null);
				
				//打开落地页或者跳转应用
				if (adInfo.getDetail().getJumpType()==0) {
					adView.onAdListener(AdsListener.AdsEventType.JUMP_SCHEMA,
							new AdWidgetInfo().setClickUrl(adInfo.getDetail()
									.getJumpUrl()));
				} else {
					// 通过 Intent 打开链接
					String url = UrlUtils.buildUrl(adInfo
							.getDetail().getJumpUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					IntentUtils.showActivity(context, intent);
				}
			}
			reporter.reportDetailClick(adInfo);
		}
	}

	/**
	 * 半屏情况下的推广浮层
	 */
	private void showHarfScreenScheme() {
		// Sizes the overlay image from the content width. Example: w 1080 gives h 607, image
		// height 607*154/400 = 233 and width 233*220/154 = 332.
		if (!schemeShowing) {
			int w = getContentWidth();
			int h=(int) ( w * 9/16f );
			// 设置宽高
			schemeView = LayoutInflater.from(context).inflate(
					R.layout.mgmi_conner_harfscreen_scheme, null);

			ImageView schemeImage = (ImageView) schemeView.findViewById(R.id.largeimage);
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) schemeImage
					.getLayoutParams();
			imageParams.height = (int) (h
					* 154 / 400f);
			imageParams.width = (int) (imageParams.height
					* 220 / 154f);

			RelativeLayout.LayoutParams contentFrameParams = (RelativeLayout.LayoutParams) ((ViewGroup) schemeView
					.findViewById(R.id.contentFrame)).getLayoutParams();

			likeButton = (ImageButton) schemeView
					.findViewById(R.id.dianzanButton);
			likeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onLikeClick();
				}
			});

			ImageView schemeClose = (ImageView) schemeView
					.findViewById(R.id.schemeClose);
			schemeClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The overlay stays in place until the exit animation ends, and only then does
					// onSchemeClosed remove it.
					Animation animation = AnimationUtils.loadAnimation(
							context, R.anim.middle_scale_out);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							onSchemeClosed();
						}
					});
					schemeView.startAnimation(animation);
				}
			});
			// This overlay fills the container, so its own close button is the only way to dismiss
			// it. It sets no container tap handler.
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			ViewUtils2.addView(container, schemeView, param);
			
			// showScheme must come before binding content: it sets schemeShowing, pauses playback
			// and reports the show.
			showScheme(SchemePagePattern.PortFullScreen);
			bindSchemeContent(schemeView, false);
			// 从中心浮现推广浮层
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.middle_scale_enter);
			schemeView.startAnimation(animation);
			
		}
	}
	
	/**
	 * Disabling the button after the first press means the like is reported only once per overlay.
	 */
	private void onLikeClick(){
		if (likeButton != null) {
			likeButton.setImageResource(R.drawable.dianzan_press);
			likeButton.setClickable(false);
		}
		reporter.reportLike(adInfo);
	}

	/**
	 * 全屏居中的推广浮层
	 */
	private void showCenterScheme() {
		// Sizes from the screen width. Example: width 1080 gives targetHeight 622 and schemeWidth
		// 1413. The image height is then 622*330/432 = 475 and its width 475*470/330 = 676.
		if (!schemeShowing) {
			int targeWidth
			=getScreenWidth();
			getScreenHeight();
			int targetHeight = (int) (targeWidth * 432 / 750f);
			int schemeWidth=(int) (targetHeight*982/432.0);
			// 设置宽高
			schemeView = LayoutInflater.from(context).inflate(
					R.layout.mgmi_conner_scheme_content, null);

			ImageView schemeImage = (ImageView) schemeView.findViewById(R.id.largeimage);
			FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) schemeImage
					.getLayoutParams();
			imageParams.height = (int) (targetHeight
					* 330 / 432f);
			imageParams.width = (int) (imageParams.height
					* 470 / 330f);

			FrameLayout.LayoutParams contentFrameParams = (FrameLayout.LayoutParams) ((ViewGroup) schemeView
					.findViewById(R.id.contentFrame)).getLayoutParams();

			// Places the text frame 55dp to the right of the image and makes it 10dp taller than
			// the image.
			contentFrameParams.leftMargin = schemeImage.getLayoutParams().width
					+ DensityUtil.dipToPx(context, 55);
			contentFrameParams.height = schemeImage.getLayoutParams().height
					+DensityUtil.dipToPx(context, 10);

			likeButton = (ImageButton) schemeView
					.findViewById(R.id.dianzanButton);
			likeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onLikeClick();
				}
			});

			// 点击浮层外部时退出
			container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Animation animation = AnimationUtils.loadAnimation(
							context, R.anim.middle_scale_out);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							onSchemeClosed();
						}
					});
					schemeView.startAnimation(animation);
				}
			});
			ImageView schemeClose = (ImageView) schemeView
					.findViewById(R.id.schemeClose);
			schemeClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Animation animation = AnimationUtils.loadAnimation(
							context, R.anim.middle_scale_out);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							onSchemeClosed();
						}
					});
					schemeView.startAnimation(animation);
				}
			});
			// 在中心浮现
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(schemeWidth, targetHeight);
			param.gravity = Gravity.CENTER;
			ViewUtils2.addView(container, schemeView,
					param);
			// Called after the overlay is added, so the pause and click report follow its
			// appearance.
			showScheme(SchemePagePattern.LandCenter);
			bindSchemeContent(schemeView, false);
			// 从中心浮现推广浮层
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.middle_scale_enter);
			schemeView.startAnimation(animation);
		}
	}

	/**
	 * Stops listening to the accelerometer. Otherwise a registration made for PIC mode would keep
	 * delivering shakes.
	 */
	@Override
	public void onDestroy() {
		unregisterSensor();
	}

	/**
	 * 全屏左侧的推广浮层
	 */
	@SuppressWarnings("deprecation")
	private void showLeftScheme() {
		if (!schemeShowing) {
			showScheme(SchemePagePattern.LandLeft);
			getScreenHeight();
			int screenWidth
			=getScreenWidth();
			int targetWidth = screenWidth * 244 / 375;
			// 设置宽高
			schemeView = LayoutInflater.from(context).inflate(
					R.layout.mgmi_conner_scheme_left_content, null);

			ViewGroup rightSide = (ViewGroup) schemeView
					.findViewById(R.id.right_content);
			rightSide.getLayoutParams().width = targetWidth;
			rightSide.getLayoutParams().height = screenWidth;

			ImageView schemeImage = (ImageView) schemeView.findViewById(R.id.largeimage);
			FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) schemeImage
					.getLayoutParams();
			imageParams.width = targetWidth
					* 174 / 244;
			imageParams.height = imageParams.width
					* 122 / 174;

			FrameLayout.LayoutParams contentFrameParams = (FrameLayout.LayoutParams) ((ViewGroup) schemeView
					.findViewById(R.id.contentFrame)).getLayoutParams();
			contentFrameParams.topMargin = DensityUtil.dipToPx(context,48) + imageParams.height;
			contentFrameParams.leftMargin=(targetWidth-imageParams.width)/2;
			likeButton = (ImageButton) schemeView
					.findViewById(R.id.dianzanButton);
			likeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onLikeClick();
					
				}
			});

			// 浮层位置
			int schemeWidth = DensityUtil.dipToPx(context, 25) + targetWidth;
			// The overlay is 25dp wider than the panel and pinned at the left edge.
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(schemeWidth, screenWidth);
			param.leftMargin = 0;

			ViewUtils2.addView(container, schemeView, param);

			// 点击浮层外部时退出
			container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Animation animation = AnimationUtils.loadAnimation(context,
							R.anim.left_out);
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							onSchemeClosed();
						}
					});
					schemeView.startAnimation(animation);
				}
			});
			// Side overlays pass true, so the round small icon is loaded as well.
			bindSchemeContent(schemeView, true);
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.left_enter);
			schemeView.startAnimation(animation);
		}
	}
	
	public boolean isSchemeShowing() {
		return schemeShowing;
	}

	/**
	 * Removes the overlay immediately with no animation. Unlike onSchemeClosed, it neither resumes
	 * playback nor reports a close.
	 */
	public void dismissScheme(){
		if(schemeShowing){
			schemeShowing = false;
			ViewUtils2.removeView(container, schemeView);
			container.setClickable(false);
			notifySchemeDismissed();
		}
	}
	
	/**
	 * Counterpart of the RENDER_FLOAT_SCHEME_NOTIFY event that showScheme sends, emitted on every
	 * dismiss path.
	 */
	private void notifySchemeDismissed() {
		adView.onAdListener(
				AdsListener.AdsEventType.DESPEAR_FLOAT_SCHEME_NOTIFY,
				(AdWidgetInfoImp) null);
	}

	/**
	 * 全屏右侧的推广浮层
	 */
	@SuppressWarnings("deprecation")
	private void showRightScheme() {
		// Same sizing as the left overlay. leftMargin is getScreenHeight() minus the overlay
		// width, which puts the overlay's right edge at that measure.
		if (!schemeShowing) {
			showScheme(SchemePagePattern.LandRight);
			int screenheight 
			=getScreenHeight();
			int screenWidth
			=  getScreenWidth();
			int targetWidth
			= screenWidth * 244 / 375;

			// 设置宽高
			schemeView = LayoutInflater.from(context).inflate(
					R.layout.mgmi_conner_scheme_right_content, null);

			ViewGroup rightSide = (ViewGroup) schemeView
					.findViewById(R.id.right_content);
			rightSide.getLayoutParams().width = targetWidth;
			rightSide.getLayoutParams().height = screenWidth;

			ImageView schemeImage = (ImageView) schemeView
					.findViewById(R.id.largeimage);
			FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) schemeImage
					.getLayoutParams();
			imageParams.width = targetWidth
					* 174 / 244;
			imageParams.height = imageParams.width
					* 122 / 174;
			FrameLayout.LayoutParams contentFrameParams = (FrameLayout.LayoutParams) ((ViewGroup) schemeView
					.findViewById(R.id.contentFrame)).getLayoutParams();
			contentFrameParams.topMargin = DensityUtil.dipToPx(context,48) + imageParams.height;
			contentFrameParams.leftMargin=(targetWidth-imageParams.width)/2;
			likeButton = (ImageButton) schemeView
					.findViewById(R.id.dianzanButton);
			likeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onLikeClick();
				}
			});

			// 浮层位置，靠右对齐
			int schemeWidth = DensityUtil.dipToPx(context, 25) + targetWidth;
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(schemeWidth,
					screenWidth);
			param.leftMargin = screenheight
					- schemeWidth;
			ViewUtils2.addView(container, schemeView, param);
			// 点击浮层外部时退出
			container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Animation animation = AnimationUtils.loadAnimation(context,
							R.anim.right_out);
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							onSchemeClosed();
						}
					});
					schemeView.startAnimation(animation);
				}
			});
			bindSchemeContent(schemeView, true);
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.right_enter);
			schemeView.startAnimation(animation);
		}
	}
	
	/**
	 * Shared first step of every overlay. It records the pattern, pauses playback only for
	 * centered and portrait overlays, notifies the callback and ad view, sends onAdClick and
	 * reports the show.
	 */
	private void showScheme(SchemePagePattern pattern) {
		schemeShowing = true;
		lastSchemePattern = pattern;
		//只有这两种情况需要内容暂停
		if (adView != null&&(pattern==SchemePagePattern.LandCenter||pattern==SchemePagePattern.PortFullScreen)) {
			adView.onAdListener(AdsListener.AdsEventType.PAUSE_POSITIVE_REQUESTED,
					(AdWidgetInfoImp) null);
		}
		if(schemeCallback!=null){
			schemeCallback.onSchemeShow();
		}
		adView.onAdListener(
				AdsListener.AdsEventType.RENDER_FLOAT_SCHEME_NOTIFY,
				(AdWidgetInfoImp) null);
		if (viewListener != null && adInfo != null) {
			viewListener.onAdClick(adInfo);
		}
		reporter.reportSchemeShow(adInfo);
	}

	/**
	 * Drops any showing overlay at once, with no exit animation and no close report.
	 */
	@Override
	public void onPause() {
		if (schemeShowing) {
			ViewUtils2.removeView(container, schemeView);
			schemeShowing = false;
			container.setClickable(false);
			// onPause resumes playback only for the patterns that paused it, centered and portrait.
			// onResume resumes for every pattern.
			if(lastSchemePattern==SchemePagePattern.LandCenter||lastSchemePattern==SchemePagePattern.PortFullScreen){
				adView.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED,
						(AdWidgetInfoImp) null);
			}
			notifySchemeDismissed();
		}
	}

	/**
	 * Same teardown as onPause, but it resumes playback whatever the last pattern was.
	 */
	@Override
	public void onResume() {
		if (schemeShowing) {
			ViewUtils2.removeView(container, schemeView);
			container.setClickable(false);
			schemeShowing = false;
			notifySchemeDismissed();
			if (adView != null) {
				adView.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED,
						(AdWidgetInfoImp) null);
			}
		}
	}

	/**
	 * End point of every animated close. Unlike dismissScheme, it also resumes playback where it
	 * was paused, reports the close and tells schemeCallback.
	 */
	private void onSchemeClosed(){
		schemeShowing = false;
		ViewUtils2.removeView(container, schemeView);
		container.setClickable(false);
		notifySchemeDismissed();
		if (adView != null&&(lastSchemePattern==SchemePagePattern.LandCenter||lastSchemePattern==SchemePagePattern.PortFullScreen)) {
			adView.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED,
					(AdWidgetInfoImp) null);
		}
		reporter.reportSchemeClose(adInfo);
		if(schemeCallback!=null){
			schemeCallback.onSchemeClose();
		}
	}
	
	/**
	 * Shakes are ignored unless schemeCallback exists and enables them. A valid shake vibrates and
	 * then triggers the corner like a flip.
	 */
	private void onShake(){
		//如果开启摇一摇，则响应角标点击
		if(schemeCallback!=null){
			if(schemeCallback.isShakeEnabled()){
				//震动
				vibrate();
				handleCornerClick();
			}
		}
		
	}
	
	public class SensorListener implements SensorEventListener {
		
		/**
		 * Latch so a sustained spike fires only once. Example: readings (3,13,2) fire; then
		 * (2,14,1) is ignored; then (1,9.8,0.5) resets the latch.
		 */
		private boolean shaking;
		
		@Override
		public void onSensorChanged(SensorEvent event) {
			int sensorType = event.sensor.getType();
			float[] values = event.values;
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {
				// Each axis reading is in m/s², and gravity alone is about 9.8 on whichever axis
				// points down, so a threshold of 12 needs a push beyond resting gravity on some
				// axis. A run of events above it calls onShake once.
				if ((Math.abs(values[0]) > 12
						|| Math.abs(values[1]) > 12 || Math
							.abs(values[2]) > 12)) {
					if (!shaking) {
						shaking = true;
						onShake();
					}
				} else {
					shaking = false;
				}
			}
		}

		/**
		 * Accuracy changes are not used.
		 */
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	}
}
