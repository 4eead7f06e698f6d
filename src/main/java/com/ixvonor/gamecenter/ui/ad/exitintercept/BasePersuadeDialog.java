package com.ixvonor.gamecenter.ui.ad.exitintercept;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.base.MGGBaseDialogFragment;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseAdapter;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;

import java.util.List;

/**
 * The recommendations shown when the user leaves (ExitPersuadePresenter): a background image, the
 * items in a list (createAdapter), and an exit button that counts down the given seconds; the
 * button hands the exit to the OnExitClickListener, and at the end of the count the dialog closes.
 */
public abstract class BasePersuadeDialog<T, A extends MangoGamesBaseAdapter<T>> extends MGGBaseDialogFragment {

    public interface OnExitClickListener {
        void onExitClick(BasePersuadeDialog dialog);
    }

    private A mAdapter;
    private List<T> mData;
    private String mBackgroundImage;
    private int mCountDownSecond;
    private OnExitClickListener mOnExitClickListener;
    private TextView mExitView;
    private final Handler mCountDownHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            mCountDownSecond--;
            if (mCountDownSecond <= 0) {
                dismissAllowingStateLoss();
            } else {
                showCountDown();
                mCountDownHandler.postDelayed(this, 1000);
            }
        }
    };

    protected abstract A createAdapter(Context context);

    @Override
    protected int layoutId() {
        return R.layout.game_center_dialog_exit_persuade;
    }

    @Override
    protected void onInitializeUI() {
        ImageView background = findViewById(R.id.iv_exit_persuade_background);
        ImageLoaderCompat.loadImage(background, mBackgroundImage);
        RecyclerView list = findViewById(R.id.rv_exit_persuade_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = createAdapter(getContext());
        mAdapter.notifyDataSetChanged(mData);
        list.setAdapter(mAdapter);
        mExitView = findViewById(R.id.tv_exit_persuade_exit);
        mExitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnExitClickListener != null) {
                    mOnExitClickListener.onExitClick(BasePersuadeDialog.this);
                }
            }
        });
        showCountDown();
        if (mCountDownSecond > 0) {
            mCountDownHandler.postDelayed(mCountDown, 1000);
        }
    }

    private void showCountDown() {
        if (mExitView != null) {
            String text = mCountDownSecond > 0
                    ? getString(R.string.game_center_exit_count_down, mCountDownSecond)
                    : getString(R.string.game_center_exit);
            mExitView.setText(text);
        }
    }

    public A getAdapter() {
        return mAdapter;
    }

    public void setData(List<T> data) {
        mData = data;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged(data);
        }
    }

    public void setBackgroundImage(String url) {
        mBackgroundImage = url;
    }

    public void setCountDownSecond(int second) {
        mCountDownSecond = second;
    }

    public void setOnExitClickListener(OnExitClickListener listener) {
        mOnExitClickListener = listener;
    }

    @Override
    public void onDestroy() {
        mCountDownHandler.removeCallbacks(mCountDown);
        super.onDestroy();
    }
}
