/*
 * Shows an end-of-live summary dialog with the host's avatar, nickname and role badge, and
 * optionally a block with watch count, heat and duration. The caller supplies the data through
 * setParam before the dialog is shown. onCreate then applies the app locale, inflates the layout,
 * binds views in initUI and fills them in initData from those fields. Back finishes the owning
 * Activity. The enter button appears only in one app package; it finishes the Activity and passes
 * the host's uid to the registered listener.
 */
package com.rallerel.mglive.dialog.live;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.rallerel.mglive.report.DataBridgeProxy;
import com.rallerel.mglive.widget.R;
import com.rallerel.mglive.widget.dialog.BaseDialog;

public class StartLiveEndDialog extends BaseDialog {
    private Button mBack;
    private Button mEnterStarBtn;
    private ImageView mUserHeadImage;
    private ImageView mUserRole;
    private TextView mNickName;
    private TextView mTvCount;
    private TextView mTvHot;
    private TextView mTvDuration;
    private View mShowInfoView;
    /**
     * Controls whether the live statistics block (show_zhibo_info) is visible; it is set through
     * setParam.
     */
    private boolean mIsShowLiveInfo;

    private String mDuration;
    private String mCount;
    private String mHot;
    private StarLiveDataModel mStarModel;
    private OnLiveEndListener mOnLiveEndListener;

    /**
     * Implemented by the caller to open the host's personal page after the dialog's Activity has
     * been asked to finish.
     */
    public interface OnLiveEndListener {
        void callPersonalMainPage(String uid);
    }

    /**
     * Shared by both buttons. Each branch casts mContext to Activity to finish it, which the
     * constructor's Activity parameter guarantees.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.back) {
                ((Activity) mContext).finish();
            } else if (id == R.id.enter_star) {
                // Without a listener the enter button does nothing, and it does not close the
                // Activity either.
                if (mOnLiveEndListener != null) {
                    ((Activity) mContext).finish();
                    // The uid comes from the model given to setParam and is read after the finish
                    // request, so the personal page opens while this Activity closes.
                    mOnLiveEndListener.callPersonalMainPage(mStarModel.getUid());
                }
            }
        }
    };

    public StartLiveEndDialog(Activity context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies the app-chosen locale to the resources before super.onCreate and setContentView,
        // so inflated text and the getString calls in initData use it. Any Exception or Error is
        // only printed, so the dialog still opens with the current locale.
        try {
            Resources resources = getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = DataBridgeProxy.getInstance().getCurrentLocale();
            resources.updateConfiguration(configuration, dm);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_star_live_end);
        setCanceledOnTouchOutside(true);
        // initUI must run before initData, which writes into the views that initUI looks up.
        this.initUI();
        this.initData();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_window_anim);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The width is three quarters of the shorter screen side in either orientation. For
        // example, 1080x1920 portrait gives 810 px, and 1920x1080 landscape also gives 810 px.
        if (dm.heightPixels > dm.widthPixels) {
            lp.width = (int) (dm.widthPixels * 0.75);
        } else {
            lp.width = (int) (dm.heightPixels * 0.75);
        }
        dialogWindow.setAttributes(lp);
    }

    /**
     * Stores the values that initData reads. Call it before the first show, because onCreate uses
     * them once.
     */
    public void setParam(boolean isShowLiveInfo, String watch, String hot, String duration, StarLiveDataModel starModel) {
        this.mDuration = duration;
        this.mCount = watch;
        this.mHot = hot;
        this.mStarModel = starModel;
        this.mIsShowLiveInfo = isShowLiveInfo;
    }

    public void initUI() {
        this.mTvCount = (TextView) findViewById(R.id.tv_star_live_end_count);
        this.mTvHot = (TextView) findViewById(R.id.tv_star_live_end_hot);
        this.mTvDuration = (TextView) findViewById(R.id.tv_star_live_end_duration);
        this.mShowInfoView = findViewById(R.id.show_zhibo_info);
        this.mBack = (Button) findViewById(R.id.back);
        this.mEnterStarBtn = (Button) findViewById(R.id.enter_star);
        this.mUserHeadImage = (ImageView) findViewById(R.id.iv_user_head);
        this.mUserRole = (ImageView) findViewById(R.id.user_role);
        this.mNickName = (TextView) findViewById(R.id.nikeName);
        mBack.setOnClickListener(mOnClickListener);

        // The enter button is wired and shown only when the running package is exactly
        // com.rallerel.mglive. In any other host app it is hidden and has no click listener.
        String packageName = getContext().getPackageName();
        if (!TextUtils.isEmpty(packageName) && TextUtils.equals(packageName, "com.rallerel.mglive")) {
            mEnterStarBtn.setOnClickListener(mOnClickListener);
            mEnterStarBtn.setVisibility(View.VISIBLE);
        } else {
            mEnterStarBtn.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // String concatenation turns a null count or hot value into the text null rather than
        // failing.
        mTvCount.setText(mContext.getString(R.string.live_watchs, "" + mCount));
        mTvHot.setText(mContext.getString(R.string.live_hots, "" + mHot));
        mTvDuration.setText(mDuration);
        mNickName.setText(mStarModel.getNickName());
        // Loads the avatar with a rounded-corner transform sized from the height_32dp dimension.
        Glide.with(getContext()).load(mStarModel.getPhoto())
                .transform(new BitmapTransformation[]{new GlideRoundTransform(getContext(), R.dimen.height_32dp)})
                .into(mUserHeadImage);
        mShowInfoView.setVisibility(mIsShowLiveInfo ? View.VISIBLE : View.GONE);
        // Role 1 shows the trainee badge and role 2 the star badge; any other value hides the
        // badge view.
        int role = mStarModel.getRole();
        if (role == 1) {
            mUserRole.setImageResource(R.drawable.icon_trainee);
        } else if (role == 2) {
            mUserRole.setImageResource(R.drawable.icon_star);
        } else {
            mUserRole.setVisibility(View.GONE);
        }
    }

    public void setOnLiveEndListener(OnLiveEndListener listener) {
        this.mOnLiveEndListener = listener;
    }


}
