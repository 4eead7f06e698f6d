/*
 * Runs the reading screen for EPUB books. It binds the layout views and applies a Setting's text
 * size, margins, line spacing, colours and brightness to bookView, then hands bookView, the root
 * layout and the setting to ReaderManager and registers with FileManager. Page turns arrive as
 * ReaderListener callbacks and go through turnToNext/turnToPrevious. Each of these either moves
 * within the loaded content or, at an edge, asks FileManager for the adjacent file. In Slide mode
 * the current page is snapshotted onto dummyView and the ViewSwitcher animates between the two
 * views. Loading uses a lazily created progress dialog, and battery broadcasts plus the clock feed
 * the info area that drawBackground paints.
 */
package com.peltario.epubreader.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sdk.CoverView;
import com.sdk.EpubReaderManager;
import com.sdk.FileManager;
import com.sdk.Setting;
import com.sdk.ZLColor;
import com.peltario.epubreader.DisplayUtils;
import com.peltario.epubreader.R;
import com.peltario.epubreader.animation.PageAnimations;
import com.peltario.epubreader.callback.ReaderListener;
import com.peltario.epubreader.page.PageCursor;
import com.peltario.epubreader.util.ColorUtils;
import com.peltario.epubreader.util.InfoAreaRenderer;
import com.peltario.epubreader.view.AnimatedImageView;
import com.peltario.epubreader.view.AppSettings;
import com.peltario.epubreader.view.BookView;
import com.peltario.epubreader.view.ReaderManager;
import com.peltario.epubreader.view.ReadingPage;
import com.peltario.epubreader.view.TextSelectionCallback;
import com.peltario.epubreader.view.TouchGestureListener;
import reader.book.data.model.LoadedBook;

import java.io.InputStream;
import java.util.Date;

import jedi.functional.Command;
import jedi.option.Option;
import jedi.option.Options;

import net.nightwhistler.htmlspanner.spans.BodyTaghandler;
import net.nightwhistler.htmlspanner.style.StyleValue;

public class CoreReaderActivity extends Activity implements FileManager.FileChangeListener, ReaderListener, TextSelectionCallback {

	/**
	 * At a content edge, only HORIZONTAL lets turnToNext/turnToPrevious move on to an adjacent
	 * file; every call in this class passes HORIZONTAL.
	 */
	private enum PageDirection{
		HORIZONTAL,
		VERTICAL
	}

	private RelativeLayout rootLayout;
	private ViewSwitcher mainContainer;
	private BookView bookView;
	/**
	 * Holds the page snapshot during Slide turns; stopPageAnimation compares it with
	 * mainContainer's current view to switch back to bookView.
	 */
	private AnimatedImageView dummyView;

	private LinearLayout titleLayout;
	private TextView titleText;
	private RelativeLayout infoArea;
	private TextView timeText;
	private TextView batteryText;
	private TextView pageNumText;
	private EpubReaderManager.AppDeployIF deployListener;
	/**
	 * Last level from the battery broadcast; it is 0 until the first broadcast arrives and is
	 * passed to InfoAreaRenderer.
	 */
	private int batteryLevel;
	private CoverView coverView;
	private ProgressDialog progressDialog;
	/**
	 * Set from coverView.setCoverUIDisplay in bindViews; onCoverViewShow ignores updates while
	 * this is false.
	 */
	private boolean hasCover = false;
	/**
	 * Set by the theme menu item ("7") and read once in onFileLoaded, which reapplies the colour
	 * theme and clears it.
	 */
	private boolean needsRefresh = false;
	/**
	 * Limits the scroll-mode body background to one drawing; finish resets it.
	 */
	private boolean scrollBackgroundDrawn = false;

	/**
	 * The body-style image and its pixel position and size are cached by drawBackground, and
	 * drawWallpaperBackground reads them back.
	 */
	private Bitmap wallpaperBitmap;
	private Pair<Float, Float> wallpaperPos;
	private Pair<Integer, Integer> wallpaperSize;
	private InfoAreaRenderer infoRenderer;
	/**
	 * Replaced by the loaded book's language in onBookLoaded; stays "en" when the book or its info
	 * is null.
	 */
	private String language = "en";



	/**
	 * Registered in onCreate for ACTION_BATTERY_CHANGED and unregistered in onDestroy; that
	 * broadcast is sticky, so the current level arrives right after registering.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "level" extra is treated as 100.
			int level = intent.getIntExtra("level", 100);
			setBatteryLevel(level);
		}
	};

	/**
	 * Converts a parsed CSS length to pixels; x selects the screen width rather than the height
	 * for percentages, e.g. 0.5 on a 1080-wide screen gives 540.
	 */
	private int toPixels(StyleValue val, boolean x) {
		int result = 0;

		// Percentage values are held as a fraction (50% as 0.5) and taken as that share of the
		// screen width or height; the result is truncated to an int.
		if (val.getUnit() == StyleValue.Unit.PERCENTAGE) {
			float percent = val.getFloatValue();
			if (x) {
				result = (int) (percent * DisplayUtils.getScreenWidth(CoreReaderActivity.this));
			} else {
				result = (int) (percent * DisplayUtils.getScreenHeight(CoreReaderActivity.this));
			}
		} else if (val.getUnit() == StyleValue.Unit.PX) {
			// px values are scaled by dipToPx, so a CSS pixel counts as a density-independent
			// pixel here.
			result = DisplayUtils.dipToPx(CoreReaderActivity.this, val.getIntValue());
		} else if (val.getUnit() == StyleValue.Unit.PT) {
			// pt and cm use fixed factors with no density scaling: 12pt gives (int)16.0 = 16, and
			// 1cm gives 37.
			result = (int) (1.3333334F * val.getFloatValue());
		} else if (val.getUnit() == StyleValue.Unit.CM) {
			result = (int) (37.795277F * val.getFloatValue());
		} else {
			// Any other unit falls back to dipToPx of 0.
			result = DisplayUtils.dipToPx(this, 0);
		}

		return result;
	}

	/**
	 * With a body background image, resolves its position and size and either builds bookView's
	 * background (scroll mode) or paints a scaled copy into canvas. Without an image, it only sets
	 * bookView's background colour. Outside scroll mode it then renders the title, clock, page and
	 * battery text into the canvas. Any exception in the background part is printed and skipped,
	 * so the info area is still drawn.
	 */
	private void drawBackground(Canvas canvas, boolean isScrollmode) {

		BodyTaghandler.BodyStyle style = ReaderManager.getInstance().getBodyStyle();
		if (style != null) {
			Bitmap bgBitmap = style.backgroundImage;
			try {
				if (bgBitmap != null) {
					Pair<String, String> backgroundSize = style.backgroundSize;
					Pair<String, String> backgroundPos = style.backgroundPos;
					Pair<String, String> repeatValues = style.backgroundRepeat;
					float left = 0;
					float top = 0;
					// The first value of each pair is horizontal and the second vertical, matching
					// the x flag passed to toPixels.
					left = toPixels(StyleValue.parse(backgroundPos.first), true);
					top = toPixels(StyleValue.parse(backgroundPos.second),
							false);
					int width = toPixels(StyleValue.parse(backgroundSize.first),
							true);
					int height = toPixels(
							StyleValue.parse(backgroundSize.second), false);
					wallpaperBitmap = bgBitmap;
					wallpaperPos = new Pair<Float, Float>(left, top);
					wallpaperSize = new Pair<Integer, Integer>(width, height);
					// Scroll mode bakes the image into bookView's background drawable once,
					// instead of painting it into each canvas.
					if (isScrollmode) {
						drawWallpaperBackground();
					} else {
						Bitmap bitmap = Bitmap.createScaledBitmap(bgBitmap,
								width, height, true);
						canvas.drawBitmap(bitmap, left, top, new Paint());
						bitmap.recycle();
					}

				} else {
					// The colour comes either from a hex string or from a packed int, depending on
					// the style's colour type; an empty string or an int of 0 leaves the current
					// background unchanged.
					if(style.getColorType() == BodyTaghandler.COLOR_DIDITAL) {
						//16进制计数有值
						String color = style.background;
						if(!TextUtils.isEmpty(color)) {
							bookView.setBackgroundColor(Color.parseColor(color));
						}
					} else {
						int color = style.backgroundInt;
						if(color != 0) {
							bookView.setBackgroundColor(color);
						}
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!isScrollmode) {
			// The info area is painted only after both titleLayout and infoArea have a laid-out
			// size. The text is read from the views and drawn into the canvas, so it also appears
			// in page snapshots made by capturePage.
			if (titleLayout.getWidth() > 0 && titleLayout.getHeight() > 0
					&& infoArea.getWidth() > 0 && infoArea.getHeight() > 0) {

				if (infoRenderer == null) {
					infoRenderer = new InfoAreaRenderer();
				}

				String timeText = this.timeText.getText().toString();
				String titleText = this.titleText.getText().toString();
				String pageText = this.pageNumText.getText().toString();
				float textSize = this.batteryText.getTextSize();
				infoRenderer.draw(titleText, timeText, pageText, canvas,
						CoreReaderActivity.this, textSize, batteryLevel,
						EpubReaderManager.getInstance().getViewSetting()
								.getThemeMode());
			}
		}

	}

	/**
	 * Puts the page snapshot on dummyView, or keeps its old bitmap when capture fails, and
	 * refreshes the clock when inAnimation ends. Both views are laid out at the container size
	 * before switching.
	 */
	private void playPageAnimation(Animation inAnimation,
			Animation outAnimation) {
		Option<Bitmap> pageBitmap = capturePage();

		// 绘制动画View(dummyView)
		AnimatedImageView dummy = this.dummyView;
		pageBitmap.forEach((Command<Bitmap>) dummy::setBitmap);

		inAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				onPageAnimationEnd();
			}
		});

		mainContainer.layout(0, 0, mainContainer.getWidth(),
				mainContainer.getHeight());
		dummyView.layout(0, 0, mainContainer.getWidth(),
				mainContainer.getHeight());

		// showNext runs before the new animations are set, so this switch uses whatever animations
		// were set earlier; the caller's following showNext is the one that plays inAnimation and
		// outAnimation.
		mainContainer.showNext();
		mainContainer.setInAnimation(inAnimation);
		mainContainer.setOutAnimation(outAnimation);

	}

	/**
	 * A null setting gets built-in defaults; a given setting has its margins overwritten with 20dp
	 * sides and twice that top and bottom. The defaults object exists only inside this method, so
	 * the caller's variable stays null.
	 */
	private void loadSetting(Setting setting) {

		if (setting == null) {

			// The defaults are 18sp text, 10dp line space, 20dp side margins, 40dp top and bottom
			// margins, the day theme, Slide paging and the bundled vine wallpaper.
			setting = new Setting.Builder()
					.textColor(new ZLColor(15, 15, 15))
					.textsize(DisplayUtils.spToPx(CoreReaderActivity.this, 18.0F))
					.linespace(DisplayUtils.dipToPx(CoreReaderActivity.this, 10.0F))
					.leftMargin(DisplayUtils.dipToPx(CoreReaderActivity.this, 20.0F))
					.topMargin(DisplayUtils.dipToPx(CoreReaderActivity.this, 40.0F))
					.rigthMargin(DisplayUtils.dipToPx(CoreReaderActivity.this, 20.0F))
					.bottomMargin(DisplayUtils.dipToPx(CoreReaderActivity.this, 40.0F))
					.themeMode(EpubReaderManager.ThemeMode.DayLight)
					.pageMode(EpubReaderManager.PageMode.Slide).builder();

			setting.setWallPaper("wallpapers/bg_vine_grey.png");

		} else {

			// This changes the passed object itself; in initReader that same object then goes to
			// ReaderManager.init.
			int margin = DisplayUtils.dipToPx(CoreReaderActivity.this, 20.0F);
			setting.setLeftMargin(margin);
			setting.setRigthMargin(margin);
			setting.setTopMargin(margin * 2);
			setting.setBottomMargin(margin * 2);

		}

		applyLayoutSetting(setting);
	}

	/**
	 * At the start of the loaded content it turns nothing. A previous file is opened only when a
	 * deploy listener exists and pageCursor is not on the first file.
	 */
	private void turnToPrevious(PageDirection direction) {
		if (!bookView.canScrollPrevious()) {
			if(direction == PageDirection.HORIZONTAL && EpubReaderManager.getInstance().getManagerDeployListener() != null) {
				//水平方向,需要FileManager打开新文件
				PageCursor pageCursor = ReaderManager.getInstance().pageCursor;
				if(pageCursor != null) {
					if(!pageCursor.isFirst()) {
						// The current page is reset before the previous file opens; turnToNext
						// opens the next file without a reset.
						ReaderManager.getInstance().currentPage.reset();
						FileManager.getInstance().openPrevFile();
					}
				}
			}

			return;
		}

		// Ends any running slide and restores bookView as the current view, so a quick second turn
		// starts from a clean state.
		stopPageAnimation();
		if (ReaderManager.getInstance().getSetting().getPageMode() == EpubReaderManager.PageMode.Slide) {
			Animation inAnimation = PageAnimations.prevPageIn();
			Animation outAnimation = PageAnimations.prevPageOut();
			playPageAnimation(inAnimation, outAnimation);
			mainContainer.showNext();
			bookView.previousPage();
		} else {
			bookView.previousPage();
		}
	}

	/**
	 * Converts a percentage to the window's 0..1 brightness: 50 becomes 0.5.
	 */
	private void setScreenBrightness(int brightness) {
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.screenBrightness = brightness / 100.0F;
		getWindow().setAttributes(attributes);
	}

	/**
	 * Pushes text size, margins (left, top, right, bottom) and line spacing to bookView, then
	 * applies the colour theme and brightness.
	 */
	private void applyLayoutSetting(Setting setting) {

		bookView.setTextSize(setting.getTextsize());
		int topMargin = setting.getTopMargin();
		int bottomMargin = setting.getBottomMargin();
		int leftMargin = setting.getLeftMargin();
		int rigthMargin = setting.getRigthMargin();
		bookView.setMargins(leftMargin, topMargin, rigthMargin, bottomMargin);
		setting.getPageMode();
		bookView.setLineSpacing(setting.getLinespace());
		applyColorTheme(setting);
	}

	/**
	 * Mirrors turnToPrevious: at the end of the content it opens the next file when a deploy
	 * listener exists and pageCursor is not on the last file; otherwise it turns one page,
	 * animated in Slide mode.
	 */
	private void turnToNext(PageDirection direction) {
		if (!bookView.canScrollNext()) {
			if(direction == PageDirection.HORIZONTAL && EpubReaderManager.getInstance().getManagerDeployListener() != null) {
				//水平方向,需要FileManager打开新文件
				PageCursor pageCursor = ReaderManager.getInstance().pageCursor;
				if(pageCursor != null) {
					if(!pageCursor.isLast()) {
						FileManager.getInstance().openNextFile();
					}
				}
			}
			return;
		}

		stopPageAnimation();
		if (ReaderManager.getInstance().getSetting().getPageMode() == EpubReaderManager.PageMode.Slide) {
			Animation inAnimation = PageAnimations.nextPageIn();
			Animation outAnimation = PageAnimations.nextPageOut();

			playPageAnimation(inAnimation, outAnimation);
			mainContainer.showNext();
			bookView.nextPage();
		} else {
			bookView.nextPage();
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

	}

	/* 进度框消费所有按键事件 */
	private static boolean consumeKeyEvent(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// Every key, Back included, is consumed while the dialog has focus, so a loading dialog
		// cannot be cancelled by key.
		return true;
	}

	/* 触摸事件交给手势识别处理 */
	private static boolean handleTouch(GestureDetector detector, View v,
			MotionEvent event) {
		// Returns the detector's result, so events it does not recognise are not consumed by the
		// listener.
		return detector.onTouchEvent(event);
	}

	/**
	 * Updating the clock text also invalidates bookView, which redraws the info area with the new
	 * level.
	 */
	private void setBatteryLevel(int level) {
		this.batteryLevel = level;
		updateTimeText();
	}

	/**
	 * In DayLight the text and links are black. The background is the wallpaper asset when one is
	 * named and decodes, otherwise the Setting's background colour, otherwise white. Any other
	 * theme uses white text, orange links and a black background, whatever the wallpaper.
	 */
	private void applyColorTheme(Setting setting) {

		if (setting.getThemeMode() == EpubReaderManager.ThemeMode.DayLight) {

			bookView.setTextColor(Color.BLACK);
			bookView.setLinkColor(Color.BLACK);

			String wallPaper = setting.getWallPaper();
			// A wallpaper that names a missing or undecodable asset falls back to white, not to
			// the Setting's background colour.
			if (TextUtils.isEmpty(wallPaper)) {
				if (setting.getBackground() != null) {
					ZLColor background = setting.getBackground();
					bookView.setBackgroundColor(ColorUtils.toColor(background));
				} else {
					bookView.setBackgroundColor(Color.WHITE);
				}
			} else {
				Bitmap background = loadWallpaper(wallPaper);
				if (background != null) {
					bookView.setBackgroundDrawable(new BitmapDrawable(
							getResources(), background));
				} else {
					bookView.setBackgroundColor(Color.WHITE);
				}
			}

			timeText.setTextColor(Color.BLACK);
			titleText.setTextColor(Color.BLACK);
			pageNumText.setTextColor(Color.BLACK);
			batteryText.setTextColor(Color.BLACK);
		} else {
			// The info texts switch to white to stay readable on the black background.
			timeText.setTextColor(Color.WHITE);
			titleText.setTextColor(Color.WHITE);
			pageNumText.setTextColor(Color.WHITE);
			batteryText.setTextColor(Color.WHITE);
			bookView.setTextColor(Color.WHITE);
			bookView.setLinkColor(Color.rgb(255, 165, 0));
			bookView.setBackgroundColor(Color.BLACK);
		}

		int brightness = setting.getScreenLight();
		// A stored brightness of 0 is treated as unset and becomes 50%.
		setScreenBrightness(brightness == 0 ? 50 : brightness);
	}

	/**
	 * An empty title falls back to the current book's title; onFileLoaded passes the file's unique
	 * id here.
	 */
	private void showTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			title = ReaderManager.getInstance().getCurrentBook().getTitle();
		}
		try {
			// Titles of 20 or more characters keep their first 20 and get "..." appended; a
			// 25-character title shows 20 characters plus the dots.
			if (title.length() >= 20) {
				titleText.setText(title.substring(0, 20) + "...");
			} else {
				titleText.setText(title);
			}
		} catch (Exception e) {
			// Reached when title is null, since length() then throws; the text is set to that
			// value as is.
			titleText.setText(title);
		}
	}

	/**
	 * Decodes a bitmap from the app's assets by path and closes the stream; any Exception or
	 * Error, including OutOfMemoryError, yields null, which callers check.
	 */
	private Bitmap loadWallpaper(String fileName) {
		Bitmap bitmap = null;
		try (InputStream in = getAssets().open(fileName)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception | Error ignored) {
		}
		return bitmap;
	}

	/**
	 * Must run after setContentView, because it looks the views up by id. It finishes by
	 * initialising bookView and the reader.
	 */
	private void bindViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rel);
		mainContainer = (ViewSwitcher) findViewById(R.id.mainContainer);
		bookView = (BookView) findViewById(R.id.bookView);
		dummyView = (AnimatedImageView) findViewById(R.id.dummyView);
		titleLayout = (LinearLayout) findViewById(R.id.llyt_title);
		titleText = (TextView) findViewById(R.id.tv_title);
		infoArea = (RelativeLayout) findViewById(R.id.rlyt_infoArea);
		timeText = (TextView) findViewById(R.id.tv_time);
		batteryText = (TextView) findViewById(R.id.tv_battery);
		pageNumText = (TextView) findViewById(R.id.tv_pageNum);

		// The cover overlay is attached to rootLayout for FileManager's current category file; its
		// boolean result becomes hasCover.
		coverView = new CoverView(this);
		hasCover = coverView.setCoverUIDisplay(FileManager.getInstance()
				.getCurrentCategoryFile(), rootLayout);

		bookView.init();
		bookView.setTextSelectionCallback(this);
		initReader();
	}

	/**
	 * 初始化阅读器
	 */
	private void initReader() {
		// AppSettings is initialised first, and the setting is applied to the views before
		// ReaderManager.init receives them.
		AppSettings.getInstance().init(this);

		Setting setting = EpubReaderManager.getInstance().getViewSetting();
		loadSetting(setting);

		ReaderManager.getInstance().init(bookView, this, rootLayout, setting);

		// The cover is hidden only when a cover exists and the book is already loaded; in every
		// other case it stays visible.
		if (!(hasCover == true && ReaderManager.getInstance().isLoaded == true)) {
			coverView.setVisibility(View.VISIBLE);
		} else {
			coverView.setVisibility(View.GONE);
		}

		// 初始化手势识别
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// One detector serves all four views, so a touch reaches it wherever it lands, including
		// on the animation snapshot.
		final GestureDetector gestureDetector = new GestureDetector(CoreReaderActivity.this,
				new TouchGestureListener(CoreReaderActivity.this, dm));
		View.OnTouchListener gestureListener = (v, event) -> handleTouch(gestureDetector, v, event);
		rootLayout.setOnTouchListener(gestureListener);
		mainContainer.setOnTouchListener(gestureListener);
		bookView.setOnTouchListener(gestureListener);
		dummyView.setOnTouchListener(gestureListener);

		registerForContextMenu(bookView);

		// The activity is passed as both arguments; it implements FileManager.FileChangeListener,
		// which receives onFileChange.
		FileManager.getInstance().init(this, this);

		refresh();
	}

	/**
	 * Only refreshes the clock text, which also invalidates bookView.
	 */
	private void refresh() {
		updateTimeText();
	}

	private void updateTimeText() {
		String text = currentTimeText();
		// ".." stands in when the formatter returns an empty string.
		timeText.setText(TextUtils.isEmpty(text) ? ".." : text);
		bookView.invalidate();
	}

	/**
	 * The dialog is created once and reused until dismissProgressDialog drops it. Setting a
	 * message does not show it; only showLoading calls show.
	 */
	private ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setOwnerActivity(this);
		}
		// The key listener is reattached on every call; it keeps the dialog from reacting to keys.
		progressDialog.setOnKeyListener(CoreReaderActivity::consumeKeyEvent);
		return progressDialog;
	}

	/**
	 * Dropping the reference makes the next getProgressDialog build a fresh dialog with no
	 * message.
	 */
	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Lays bookView out at the container size, draws it, then paints the info area on top. On
	 * OutOfMemoryError it returns none and whitens the container.
	 */
	private Option<Bitmap> capturePage() {
		try {
			// ARGB_8888 uses 4 bytes per pixel: a 1080x1920 container needs 8,294,400 bytes, about
			// 7.9 MB.
			Bitmap bitmap = Bitmap.createBitmap(mainContainer.getWidth(),
					mainContainer.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			bookView.layout(0, 0, mainContainer.getWidth(),
					mainContainer.getHeight());
			bookView.draw(canvas);
			drawBackground(canvas, false);
			return Options.option(bitmap);
		}

		catch (OutOfMemoryError e) {
			mainContainer.setBackgroundColor(Color.WHITE);
			return Options.none();
		}
	}

	/**
	 * Builds bookView's background as the Setting wallpaper stretched to bookView's size, with the
	 * cached body image scaled and placed on top. It needs bookView laid out, since
	 * Bitmap.createBitmap throws for a zero width or height.
	 */
	private void drawWallpaperBackground() {

		// Returns when drawBackground has not cached an image position and size yet.
		if (wallpaperSize == null || wallpaperPos == null
				|| wallpaperSize == null) {
			return;
		}

		int width = bookView.getWidth();
		int height = bookView.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Setting setting = ReaderManager.getInstance().getSetting();
		// Also returns when the wallpaper asset is missing or fails to decode, leaving the current
		// background unchanged.
		Bitmap wallpaper = loadWallpaper(setting.getWallPaper());
		if (wallpaper == null) {
			return;
		}
		wallpaper = wallpaper.copy(Bitmap.Config.ARGB_8888, true);
		wallpaper = Bitmap.createScaledBitmap(wallpaper, width, height, true);
		Bitmap wallpaperBitmap = Bitmap.createScaledBitmap(this.wallpaperBitmap,
				wallpaperSize.first, wallpaperSize.second, true);

		canvas.drawBitmap(wallpaper, 0, 0, null);
		canvas.drawBitmap(wallpaperBitmap, wallpaperPos.first,
				wallpaperPos.second, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		bookView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		Log.e("onDraw",
				"===================drawInfoArea========"
						+ titleLayout.getHeight() + ","
						+ titleLayout.getWidth());
	}

	/**
	 * Stops and clears dummyView's animator, then switches back to bookView when the snapshot is
	 * showing, since showNext toggles between the two children.
	 */
	private void stopPageAnimation() {
		if (dummyView.getAnimator() != null) {
			dummyView.getAnimator().stop();
			dummyView.setAnimator(null);
		}
		if (mainContainer.getCurrentView() == dummyView) {
			mainContainer.showNext();
		}
		dummyView.setKeepScreenOn(false);
	}

	private void onPageAnimationEnd() {
		refresh();
	}

	/**
	 * DateFormat.getTimeFormat follows the device's locale and its 12/24-hour preference.
	 */
	private String currentTimeText() {
		return DateFormat.getTimeFormat(CoreReaderActivity.this).format(
				new Date());
	}

	/**
	 * requestWindowFeature has to run before setContentView, and bindViews needs the content view
	 * in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_reading);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示

		bindViews();

		deployListener = EpubReaderManager.getInstance()
				.getManagerDeployListener();
		// The deploy listener gets the root layout so it can add its own views to the screen.
		if (deployListener != null && rootLayout != null)
			deployListener.onGetRootLayout(CoreReaderActivity.this, rootLayout);
		/* 注册电量变化监听 */
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * The receiver field is assigned when declared and never replaced in this class.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
		}
	}

	/**
	 * Forwards a file change to FileManager.openFile.
	 */
	@Override
	public void onFileChange(EpubReaderManager.CategoryFile file) {

		FileManager.getInstance().openFile(file);
	}

	@Override
	public void showOpeningMessage() {
		getProgressDialog().setMessage(getString(R.string.opening_file));
	}

	/**
	 * The percent is not used. The container's animation and background are cleared, and the
	 * dialog is shown and cannot be dismissed by touching outside it.
	 */
	@Override
	public void showLoading(int percent) {
		mainContainer.clearAnimation();
		mainContainer.setBackgroundDrawable(null);

		ProgressDialog dialog = getProgressDialog();
		dialog.setMessage(getString(R.string.loading_wait));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * A curPageIndex of -1 means pagination is still running and shows a placeholder. Otherwise it
	 * shows "page/total", e.g. index 3 of 120 gives "3/120".
	 */
	@Override
	public void updateProgress(int currentOpenFilePage, int curPageIndex, int totalPageCnt) {
		Log.d("ReaderLog", "progressPercentage====" + currentOpenFilePage + ", pageNumber====" + curPageIndex + ", totalPages====" + totalPageCnt);

		if(curPageIndex != -1) {
			//已经分页完成
			int curReadingPageIndex = 0;//当前阅读中的页码
			// Index 0 is displayed as page 1 ("1/120"), and ReaderManager's page info is left
			// unchanged.
			if (curPageIndex == 0) {
				curReadingPageIndex = 1;
			} else {
				ReaderManager.getInstance().setPageInfo(totalPageCnt, curPageIndex);
				curReadingPageIndex = curPageIndex;
			}

			if (pageNumText.getVisibility() != View.VISIBLE) {
				pageNumText.setVisibility(View.VISIBLE);
			}

			pageNumText.setText("");
			pageNumText.setText(String.valueOf(curReadingPageIndex) + "/" + String.valueOf(totalPageCnt));
		} else {
			pageNumText.setText("分页中");
		}
	}

	@Override
	public void onStatusChanged(int percent, int pagePostion, String pageStyle) {
	}

	/**
	 * Reapplies ReaderManager's current setting through loadSetting, which also resets that
	 * setting's margins.
	 */
	@Override
	public void onBookLoaded(LoadedBook loadedBook) {

		if (loadedBook != null && loadedBook.getInfo() != null) {
			language = loadedBook.getInfo().getLanguage();
		}

		Setting setting = ReaderManager.getInstance().getSetting();
		loadSetting(setting);

	}

	/**
	 * In paged modes the body background and info area are painted on every call; in Scroll mode
	 * the background is drawn once and only the clock is refreshed.
	 */
	@Override
	public void drawInfoArea(Canvas canvas) {
		if (ReaderManager.getInstance().getSetting().getPageMode() != EpubReaderManager.PageMode.Scroll) {

			Log.e("ReaderLog", "-------------------ondrawInfoArea-----");

			drawBackground(canvas, false);
		} else {
			/* 滚动模式只画一次即可 */
			BodyTaghandler.BodyStyle style = ReaderManager.getInstance().getBodyStyle();
			// Waits until a body style exists, so the one-time drawing is not used up before the
			// style loads.
			if (style != null && !scrollBackgroundDrawn) {
				drawBackground(canvas, true);
				scrollBackgroundDrawn = true;
			}
			refresh();
		}

	}

	@Override
	public void onFileOpened(String uniqueId) {
		dismissProgressDialog();
	}

	@Override
	public void showLoadingText() {
		ProgressDialog dialog = getProgressDialog();
		dialog.setMessage(getString(R.string.loading_text));
	}

	/**
	 * Dismisses the dialog, shows the title and, when the theme menu was used, reapplies the
	 * colour theme once.
	 */
	@Override
	public void onFileLoaded(String uniqueId) {
		dismissProgressDialog();

		showTitle(uniqueId);

		if (needsRefresh) {
			Setting setting = ReaderManager.getInstance().getSetting();
			applyColorTheme(setting);
			needsRefresh = false;
		}
	}

	/**
	 * Scroll mode returns false so the caller treats the event as unhandled; other modes turn
	 * forward.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onNextPage() {
		/**
		 * 翻页
		 */
		if (ReaderManager.getInstance().getSetting().getPageMode() != EpubReaderManager.PageMode.Scroll) {
			turnToNext(PageDirection.HORIZONTAL);
			return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onPrevPage() {
		/**
		 * 翻页
		 */
		if (ReaderManager.getInstance().getSetting().getPageMode() != EpubReaderManager.PageMode.Scroll) {
			turnToPrevious(PageDirection.HORIZONTAL);
			return true;
		}
		return false;
	}

	/**
	 * The key variants turn pages in every page mode, unlike onNextPage and onPrevPage.
	 */
	@Override
	public boolean onPrevKey() {
		turnToPrevious(PageDirection.HORIZONTAL);
		return true;
	}

	@Override
	public boolean onNextKey() {
		turnToNext(PageDirection.HORIZONTAL);
		return true;
	}

	/**
	 * Resetting the flag lets the next opened book draw its scroll background again; the book is
	 * then marked closed and ReaderManager is closed.
	 */
	@Override
	public void finish() {
		super.finish();
		scrollBackgroundDrawn = false;

		EpubReaderManager.getInstance().setBookOpenStatus(this,
				EpubReaderManager.Status.Close);
		ReaderManager.getInstance().close();
	}

	/**
	 * Both return false, so this activity reports swiping and zooming as unsupported.
	 */
	@Override
	public boolean canSwipe() {
		return false;
	}

	@Override
	public boolean canZoom() {
		return false;
	}

	@Override
	public void onTextSelectionStart() {
	}

	@Override
	public void onTextSelectionEnd() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Posts the update to the UI thread whichever thread calls it; it is dropped when no cover
	 * exists.
	 */
	@Override
	public void onCoverViewShow(final int viewStatus, final int viewValue) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (coverView != null && hasCover == true) {
					coverView.setViewStatus(viewStatus, viewValue);
				}
			}
		});

	}

	/**
	 * Back is always consumed, whether or not a deploy listener exists to handle it; every other
	 * key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isProcessed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {

			if (deployListener != null) {
				deployListener.onBackPressed(CoreReaderActivity.this);
			}

			isProcessed = true;
			break;
		}
		default:
			break;
		}

		return isProcessed;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	/**
	 * Stops any slide first, so the settings view opens over bookView rather than over a snapshot.
	 */
	@Override
	public void showSettings() {
		stopPageAnimation();

		if (deployListener != null && rootLayout != null) {
			deployListener.onShowSettingView(CoreReaderActivity.this,
					rootLayout);
		}

	}

	/**
	 * Dispatches on menuId; ids 13, 6, 10, 8, 5 and any unknown id do nothing.
	 */
	@Override
	public void onMenuItemClickListener(Setting setting) {
		switch (setting.menuId) {

		case "7": {
			// 主题

			needsRefresh = true;

			// For the theme item, currentPage is cast to ReadingPage. A styled page takes the
			// setting through bookView; otherwise the theme is applied here and the page
			// refreshed.
			if (ReaderManager.getInstance().currentPage != null) {
				ReadingPage readingPage = (ReadingPage) ReaderManager.getInstance().currentPage;
				if (readingPage != null && readingPage.isStyled()) {
					bookView.applySetting(setting);
				} else {
					CoreReaderActivity.this.applyColorTheme(setting);
					ReaderManager.getInstance().currentPage.refresh();
				}
			}
			break;
		}

		// For the text-size item, the category file's mark coordinates are cleared before the new
		// size is applied and the inner view redrawn.
		case "4": {
			// 字号

			EpubReaderManager.getInstance().getCategoryFile()
					.clearMarkCoordinate();
			bookView.applySetting(setting);
			bookView.setTextSize(setting.getTextsize());
			bookView.innerView.invalidate();

			break;
		}

		// Here the brightness goes straight through, so 0 becomes 0.0 rather than the 50% fallback
		// used by applyColorTheme.
		case "12": {
			// 屏幕亮度

			setScreenBrightness(setting.getScreenLight());

			break;
		}

		// Line spacing below 5dp is ignored, and nothing changes for it.
		case "9": {
			// 行间距

			if (setting.getLinespace() >= DisplayUtils.dipToPx(
					CoreReaderActivity.this, 5.0F)) {
				EpubReaderManager.getInstance().getCategoryFile()
						.clearMarkCoordinate();
				bookView.setLineSpacing(setting.getLinespace());
				bookView.applySetting(setting);
				bookView.innerView.invalidate();
			}

			break;
		}

		// This item is handled entirely by ReaderManager.applySetting.
		case "11": {

			ReaderManager.getInstance().applySetting(setting);
			break;
		}

		// Text and links are forced black whatever the theme mode.
		case "15":
			// 背景
			if (TextUtils.isEmpty(setting.getWallPaper())) {
				ZLColor bgColor = setting.getBackground();
				bookView.setBackgroundColor(ColorUtils.toColor(bgColor));
			} else {
				String wallpaper = setting.getWallPaper();
				BitmapDrawable background = new BitmapDrawable(getResources(),
						loadWallpaper(wallpaper));
				bookView.setBackgroundDrawable(background);
			}
			bookView.setTextColor(Color.BLACK);
			bookView.setLinkColor(Color.BLACK);
			// When a body image is cached, this replaces the background set just above with the
			// wallpaper plus that image.
			drawWallpaperBackground();
			break;

		// These ids share the default branch and change nothing.
		case "13":
		case "6":
		case "10":
		case "8":
		case "5":
		default:
			break;
		}

	}

}
