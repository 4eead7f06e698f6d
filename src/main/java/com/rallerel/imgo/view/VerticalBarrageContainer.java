/*
 * Builds a vertical barrage panel that sends typed text to a NewBarrageView and shows a title made
 * of the video and camera name. It also shows a row of configurable buttons and a camera list in a
 * horizontal RecyclerView that can be folded open and shut. setData builds the buttons and the
 * list adapter from the supplied lists. The camera button grows the list container step by step
 * through messages to InternalHandler, and the close button or a touch on the input shrinks it
 * again. animSwipText cross-fades the title with a tip and the buttons with a close button. The
 * shared isDirectHide flag turns the close path from animated into immediate, and title scrolling
 * is timed through the same handler.
 */
package com.rallerel.imgo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.common.widget.barrage.core.live.LiveDanmakusSender;
import com.rallerel.imgo.activity.LiveBarrageActivity;
import com.rallerel.imgo.activity.LoginDialogActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.adapter.CameraListAdapter;
import com.rallerel.imgo.net.entity.LiveVideoInfo;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.BaseUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class VerticalBarrageContainer extends RelativeLayout {
    /**
     * Message codes that InternalHandler dispatches: one expand step, one close step, and the
     * start of a title scroll.
     */
    private static final int MSG_WHAT_EXPAND = 0;
    private static final int MSG_WHAT_CLOSE = 1;
    private static final int MSG_WHAT_SRCOLL = 2;
    /**
     * Created during field initialisation, before init runs, so the listeners set up in init can
     * already post to it.
     */
    private InternalHandler mHandler = new InternalHandler(this);

    private RecyclerView mRecyclerView;
    private ImageView mBtnCloseCamera;
    private AutoScrollTextView mCameraName;
    private TextView mCameraTip;
    private LinearLayout mRightButtons;
    private ConfigableButton mBtnSelectCamera;
    private CustomBarrageSwitch mCommentSwitch;

    private NewBarrageView mBarrageView;
    private RelativeLayout mBarrageLayout;
    private EditText mBarrageInput;
    private onCameraChangedListener mCameraChangeListener;
    private LiveBarrageActivity.OnConfigButtonClickListener mHudongClickListener;
    private RelativeLayout mCameraOptionContainer;
    /**
     * Last height computed by animExpand or animClose, in pixels.
     */
    private int mHeight = 0;
    private int mMaxHeight = ScreenUtil.dip2px(115.0f);
    /**
     * The container grows or shrinks by mMoveSpeed pixels per step, with mMoveDelay ms between
     * steps, until it reaches mMaxHeight or drops to zero or below.
     */
    private int mMoveSpeed = 30;
    private int mMoveDelay = 8;
    /**
     * Starts true so the first hideInputMethod call tries to hide the keyboard. A logged-in touch
     * on the input sets it again, and a successful hide clears it.
     */
    private boolean mIsInputMethodOpened = true;
    private Context mContext;
    private String mSpeakUrl;
    /**
     * Timestamps for the 1500 ms throttles on sending and on touching the input.
     */
    private long mLastSendTime = 0;
    private long mLastTouchTime = 0;

    /**
     * True only while the input touch handler closes the list, so closeCameraList and animSwipText
     * act at once without messages or fades.
     */
    private boolean isDirectHide = false;
    /**
     * Holds "video·camera". It is restored into the title after each close step and at each scroll
     * start.
     */
    private String cameraTitle = "";

    public VerticalBarrageContainer(Context context) {
        this(context, null);
    }

    public VerticalBarrageContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalBarrageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with a null root and then added with explicit MATCH_PARENT params, because a
        // null root drops the root layout params from the XML.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_vertical_barrage_container, null);
        RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, rlparams);
        mCommentSwitch = (CustomBarrageSwitch) view.findViewById(R.id.switchBtn);

        mCommentSwitch.setBitmapDrawable(R.drawable.megaphone_off_bg, R.drawable.megaphone_on_bg, R.drawable.megaphone_on_button,
                R.drawable.megaphone_off_button, ScreenUtil.dip2px(2.0f));
        mCommentSwitch.setChecked(false);
        mCommentSwitch.SetOnChangedListener(new CustomBarrageSwitch.OnChangedListener() {
            @Override
            public void OnChanged(CustomBarrageSwitch witch, boolean checkState) {
                // Makes the switch act as a button: when it is turned on and both a listener and a
                // speak URL exist, the URL is forwarded and the switch unchecks itself. Without a
                // URL or listener it stays checked.
                if (true == checkState && null != mHudongClickListener
                        && !TextUtils.isEmpty(mSpeakUrl)) {
                    mHudongClickListener.onClick(mSpeakUrl);
                    mCommentSwitch.setChecked(false);
                }
            }
        });
        mBtnCloseCamera = (ImageView) view.findViewById(R.id.btn_close_select);
        mRightButtons = (LinearLayout) view.findViewById(R.id.right_buttons);

        mCameraOptionContainer = (RelativeLayout) view.findViewById(R.id.camera_selection_container);

        // findViewById on this container works only because the inflated view was added on the
        // line above.
        mCameraName = (AutoScrollTextView) findViewById(R.id.camera_name);
        mCameraTip = (TextView) findViewById(R.id.camera_tip);

        // The list view is built in code and placed in the selection container; it gets its
        // adapter only in setData.
        mRecyclerView = new RecyclerView(mContext);
        LinearLayoutManager videoLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false);
        mRecyclerView.setLayoutManager(videoLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        addCameraListView(mRecyclerView);

        mBtnCloseCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the list is showing, so repeated taps do nothing once it is
                // closing or gone.
                if (mCameraOptionContainer.getVisibility() == View.VISIBLE) {
                    closeCameraList();
                    animSwipText(mCameraTip, mCameraName);
                    animSwipText(mBtnCloseCamera, mRightButtons);
                    hideInputMethod();
                }
            }
        });

        mBarrageLayout = (RelativeLayout) findViewById(R.id.barrage_linearlayout);
        mBarrageView = (NewBarrageView) findViewById(R.id.barrage_container);
        mBarrageInput = (EditText) findViewById(R.id.barrage_content);

        mBarrageInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long time = System.currentTimeMillis();
                    // Touches less than 1500 ms apart skip the body, and for a user who is not
                    // logged in they are consumed too. The check on zero lets the very first touch
                    // through. For example, touches at 0 ms and 1200 ms run the body once; a third
                    // touch at 1600 ms runs it again.
                    if (time - mLastTouchTime >= 1500 || mLastTouchTime == 0) {
                        // Raised around the close so the list and labels switch at once, then
                        // lowered so later button-driven closes animate again.
                        isDirectHide = true;
                        mLastTouchTime = time;
                        if (mCameraOptionContainer.getVisibility() == View.VISIBLE) {
                            closeCameraList();
                            animSwipText(mCameraTip, mCameraName);
                            animSwipText(mBtnCloseCamera, mRightButtons);
                        }
                        isDirectHide = false;
                        // A logged-in user gets false, so the EditText receives the touch, takes
                        // focus and opens the keyboard. Otherwise the touch is consumed and the
                        // login dialog is started.
                        if (!AppInfoUtil.isUserLogin()) {
                            ToastUtil.showToastLong(R.string.send_barrage_after_login);
                            Intent intent = new Intent(mContext, LoginDialogActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            mIsInputMethodOpened = true;
                            return false;
                        }
                        return true;
                    }
                    return !AppInfoUtil.isUserLogin();
                }
                return false;
            }
        });

        mBarrageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isComplete = false;
                // Accepts either IME_NULL or a key-down of Enter, so hardware and soft keyboards
                // both send.
                if ((actionId == EditorInfo.IME_NULL) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    long time = System.currentTimeMillis();
                    // mLastSendTime is updated even when the text turns out empty or too long. For
                    // example, an empty send at 0 ms makes a real send at 1000 ms be ignored,
                    // while one at 1500 ms goes through.
                    if (time - mLastSendTime >= 1500) {
                        mLastSendTime = time;
                        String barrageContent = mBarrageInput.getText().toString();
                        if (!TextUtils.isEmpty(barrageContent)) {
                            // Text whose BaseUtil.getBytesStrLength measure exceeds 48 is refused
                            // with a toast and left in the box.
                            if (BaseUtil.getBytesStrLength(barrageContent) > 48) {
                                ToastUtil.showToastLong(R.string.barrage_max_length);
                            } else {
                                mBarrageView.sendBarrage(barrageContent);
                                mBarrageInput.setText("");
                                LogUtil.d("hjs", "send barrage");
                                isComplete = true;
                            }
                        }
                    }
                }
                // Returns true only after a send, so in every other case the default editor action
                // still runs.
                return isComplete;
            }
        });
        mBarrageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over the limit, prefixes are measured from length 23 upward. The first prefix
                // that exceeds 48 is cut back by one character, and the cursor is moved to the end
                // because setText moves it. The setText call re-runs this watcher on the shorter
                // text.
                if (BaseUtil.getBytesStrLength(s.toString()) > 48) {
                    ToastUtil.showToastLong(R.string.barrage_max_length);
                    int selectionStart = s.length();
                    for (int i = 23; i <= selectionStart; i++) {
                        if (BaseUtil.getBytesStrLength(s.subSequence(0, i).toString()) > 48) {
                            mBarrageInput.setText(s.subSequence(0, i - 1));
                            mBarrageInput.setSelection(mBarrageInput.getText().length());
                            break;
                        }
                    }
                } else {
                    return;
                }
            }
        });
        // The input is cleared again on a successful send. onFailed leaves the text as it is.
        mBarrageView.setCallBack(new LiveDanmakusSender.OnActionListen() {
            @Override
            public void onSuccess(Object obj) {
                mBarrageInput.setText("");
            }

            @Override
            public void onFailed(Object obj) {
            }
        });
    }

    /**
     * 增加列表里的自定义视图
     */
    public void addCameraListView(RecyclerView view) {
        // A null view is ignored. The view is first detached from any earlier parent, because
        // ViewGroup.addView throws for a view that already has a parent.
        if (view != null) {
            // 先移除
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            // 再添加
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mCameraOptionContainer.addView(view, params);
        }
    }

    public RecyclerView getCameraListView() {
        return mRecyclerView;
    }

    public NewBarrageView getBarrageView() {
        return mBarrageView;
    }

    /**
     * Adds the given view inside the barrage layout. mBarrageView is left unchanged, so
     * getBarrageView still returns the inflated one.
     */
    public void addBarrageView(NewBarrageView barrage_view) {
        LayoutParams rlparams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mBarrageLayout.addView(barrage_view, rlparams);
    }

    private void expandCameraList() {
        // Posts only the first step; animExpand keeps posting the rest itself.
        mHandler.sendEmptyMessage(MSG_WHAT_EXPAND);
    }

    private void animExpand() {
        // Grows from the current layout height, which is not reset when the list closes. For
        // example, with mMaxHeight at 230 px and a leftover height of 20, the steps are 50, 80 …
        // 200, then 230 is not below the maximum, so the height is clamped to 230 and the adapter
        // is refreshed at full size.
        LayoutParams params = (LayoutParams) mCameraOptionContainer.getLayoutParams();
        mHeight = params.height + mMoveSpeed;
        if (mHeight < mMaxHeight) {
            params.height = mHeight;
            mCameraOptionContainer.setLayoutParams(params);
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_EXPAND, mMoveDelay);
        } else {
            params.height = mMaxHeight;
            mCameraOptionContainer.setLayoutParams(params);
            mHandler.removeMessages(MSG_WHAT_EXPAND);
            if (mRecyclerView != null) {
                if (mRecyclerView.getAdapter() != null) {
                    LogUtil.d("hjs", "notifyDataSetChanged");
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }

        }
    }

    private void closeCameraList() {
        // The direct path runs animClose synchronously instead of through the handler.
        if (isDirectHide) {
            animClose();
        } else {
            mHandler.sendEmptyMessage(MSG_WHAT_CLOSE);
        }
    }

    private void animClose() {
        // Shrinks by mMoveSpeed per step. From 230 px the steps are 200, 170 … 20; the next value
        // is -10, so the container is hidden and its height stays at 20. The title is rewritten
        // after every step, not only at the end.
        if (!isDirectHide) {
            LayoutParams params = (LayoutParams) mCameraOptionContainer.getLayoutParams();
            mHeight = params.height - mMoveSpeed;
            if (mHeight > 0) {
                params.height = mHeight;
                mCameraOptionContainer.setLayoutParams(params);
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_CLOSE, mMoveDelay);
            } else {
                mCameraOptionContainer.setVisibility(GONE);
            }
        } else {
            mCameraOptionContainer.setVisibility(GONE);
        }
        mCameraName.setText(cameraTitle);
        mCameraName.invalidate();
    }

    /**
     * 切换左侧线路标题和右侧按钮的显示动画
     */
    private void animSwipText(final View hideTextView, final View showTextView) {
        // Animated path: the old view fades out over 500 ms, and only on its end is the new view
        // shown and faded in over another 500 ms. The direct path just swaps the two visibilities.
        if (!isDirectHide) {
            hideTextView.startAnimation(AnimationUtil.getAlphaAnimation(1.0f, 0.0f, 500, new AnimationUtil.BaseAnimCallBack() {
                @Override
                public void animationEnd() {
                    hideTextView.setVisibility(View.GONE);
                    showTextView.setVisibility(View.VISIBLE);
                    showTextView.startAnimation(AnimationUtil.getAlphaAnimation(0.0f, 1.0f, 500, null));
                }
            }));
        } else {
            hideTextView.setVisibility(View.GONE);
            showTextView.setVisibility(View.VISIBLE);
        }
    }

    private void hideInputMethod() {
        // Works only with an Activity context and while the flag is set. If no view has focus yet,
        // it retries every 50 ms until one does, then hides the keyboard, clears the flag and
        // drops focus from the input.
        if (mIsInputMethodOpened && mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity != null) {
                View view = activity.getCurrentFocus();
                if (view != null) {
                    ((InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(view.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    mIsInputMethodOpened = false;

                    if (mBarrageInput != null) {
                        mBarrageInput.clearFocus();
                    }
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideInputMethod();
                        }
                    }, 50);
                }
            }
        }
    }

    public void setData(String videoName, int currentCameraId, final List<LiveVideoInfo.CameraInfo> cameraList,
                        List<LiveVideoInfo.Hudong> bottomButtonList, final LiveVideoInfo.Hudong cameraButton) {
        LogUtil.d("test", "setData");
        // Clears the buttons and the title first, so repeated calls rebuild the panel. If no
        // camera matches currentCameraId, the title stays empty.
        mRightButtons.removeAllViews();
        cameraTitle = "";
        mCameraName.setText("");
        if (cameraList != null && cameraList.size() != 0) {
            for (int index = 0; index < cameraList.size(); index++) {
                if (currentCameraId == cameraList.get(index).cameraId) {
                    cameraTitle = videoName + "·" + cameraList.get(index).cameraName;
                    mCameraName.setText(cameraTitle);
                    autoScollTextView();
                    break;
                }
            }
            LogUtil.d(LiveBarrageActivity.class, ",cameraList.size()=" + cameraList.size());
            // A camera button with a URL only forwards that URL and sets no adapter. Otherwise a
            // select button and list are built only when there are at least two cameras, with
            // default icon and name when the button gives none.
            if (cameraButton != null && !TextUtils.isEmpty(cameraButton.url)) {
                mBtnSelectCamera = new ConfigableButton(mContext);
                mBtnSelectCamera.setIcon(cameraButton.img, 0);
                mBtnSelectCamera.setmBtnName(cameraButton.title);
                mRightButtons.addView(mBtnSelectCamera, 0);
                mBtnSelectCamera.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mHudongClickListener != null) {
                            mHudongClickListener.onClick(cameraButton.url);
                        }
                    }
                });
            } else if (cameraList.size() > 1) {
                mBtnSelectCamera = new ConfigableButton(mContext);
                if (cameraButton != null && !TextUtils.isEmpty(cameraButton.img)) {
                    mBtnSelectCamera.setIcon(cameraButton.img, R.drawable.barrage_interaction_view);
                } else {
                    mBtnSelectCamera.setIcon(R.drawable.barrage_interaction_view);
                }
                if (cameraButton != null && !TextUtils.isEmpty(cameraButton.title)) {
                    mBtnSelectCamera.setmBtnName(cameraButton.title);
                } else {
                    mBtnSelectCamera.setmBtnName(R.string.barrage_select_camera);
                }
                mBtnSelectCamera.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cameraButton != null && !TextUtils.isEmpty(cameraButton.url) && mHudongClickListener != null) {
                            mHudongClickListener.onClick(cameraButton.url);
                        } else {
                            // Opens only from the hidden state. The container is made visible
                            // before expanding so the growing height is seen, and the title and
                            // buttons are swapped for the tip and close button.
                            if (mCameraOptionContainer.getVisibility() != View.VISIBLE) {
                                mCameraOptionContainer.setVisibility(View.VISIBLE);
                                expandCameraList();
                                animSwipText(mCameraName, mCameraTip);
                                animSwipText(mRightButtons, mBtnCloseCamera);
                                hideInputMethod();
                            }
                        }
                    }
                });
                mRightButtons.addView(mBtnSelectCamera);
                mBtnSelectCamera.setVisibility(View.VISIBLE);
                // The adapter captures mCameraChangeListener as it is now, so
                // setOnCameraChangeListener must be called before setData for list picks to be
                // reported.
                mRecyclerView.setAdapter(new CameraListAdapter(getContext(), currentCameraId, cameraList,
                        mCameraChangeListener));
            }
        }
        if (null != bottomButtonList && bottomButtonList.size() > 0) {
            // Each bottom button is inserted at index 0, so they appear in reverse list order and
            // the camera button ends up last. For example, bottom [A, B] with camera button C
            // gives B, A, C.
            for (final LiveVideoInfo.Hudong hudong : bottomButtonList) {
                ConfigableButton button = new ConfigableButton(mContext);
                button.setIcon(hudong.img, 0);
                button.setmBtnName(hudong.title);
                mRightButtons.addView(button, 0);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mHudongClickListener != null) {
                            mHudongClickListener.onClick(hudong.url);
                        }
                    }
                });
            }
        }
    }

    public void onCameraChanged(String videoName, String cameraName) {
        // A null video name becomes empty, so the title reads "·camera". initStatus is called
        // before the new text is set and the scroll check runs again.
        if (null == videoName) {
            videoName = "";
        }
        cameraTitle = videoName + "·" + cameraName;
        mCameraName.initStatus();
        mCameraName.setText(cameraTitle);
        autoScollTextView();
    }

    private void autoScollTextView() {
        // Scrolling is scheduled only when isScroll reports true. The first scroll starts after 3
        // s, and each finished scroll schedules the next after 30 s through mOnMoveStatusListener.
        if (mCameraName.isScroll()) {
            mCameraName.setMarqueeLimit(2);
            mCameraName.setOnMoveStatusListener(mOnMoveStatusListener);
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_SRCOLL, 3 * 1000);
        }
    }

    /**
     * Keeps the scroll cycle going: every move end posts another scroll message 30 s later.
     */
    AutoScrollTextView.OnMoveStatusListener mOnMoveStatusListener = new AutoScrollTextView.OnMoveStatusListener() {

        @Override
        public void onMoveEnded() {
            //滚动结束
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_SRCOLL, 30 * 1000);
        }
    };

    private class InternalHandler extends Handler {
        private WeakReference<VerticalBarrageContainer> containerRef;

        public InternalHandler(VerticalBarrageContainer container) {
            containerRef = new WeakReference<VerticalBarrageContainer>(container);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Drops every message once the weak reference has been cleared.
            if (containerRef == null || containerRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_CLOSE:
                    animClose();
                    break;
                case MSG_WHAT_EXPAND:
                    animExpand();
                    break;
                case MSG_WHAT_SRCOLL:
                    //滚动开始时设置
                    mCameraName.setMarqueeLimit(2);
                    // Ellipsizing is removed and the full title re-set before scrolling starts.
                    mCameraName.setEllipsize(null);
                    mCameraName.setText(cameraTitle);
                    mCameraName.startScroll();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handed to CameraListAdapter in setData; this class never calls it itself.
     */
    public interface onCameraChangedListener {
        void onChanged(int type, String url);
    }

    public void setOnCameraChangeListener(onCameraChangedListener cameraChangeListener) {
        mCameraChangeListener = cameraChangeListener;
    }

    public void setOnConfigButtonClickListener(LiveBarrageActivity.OnConfigButtonClickListener hudongClickListener) {
        this.mHudongClickListener = hudongClickListener;
    }

    public void setSpeakUrl(String url) {
        // An empty URL hides the switch but keeps any earlier mSpeakUrl. The switch listener still
        // requires a non-empty URL before it forwards a click.
        if (TextUtils.isEmpty(url)) {
            mCommentSwitch.setVisibility(View.GONE);
        } else {
            mCommentSwitch.setVisibility(View.VISIBLE);
            mSpeakUrl = url;
        }
    }
}
