/*
 * Shows a rotating headline with an icon that changes every five seconds and reports which
 * headline was tapped. setDatas stores the list and schedules run on the view's Handler; each run
 * shows the item at mCurTitleIndex, loads its image, advances the index and reposts itself. The
 * click listener and run share mCurTitleIndex, so the click handler has to account for the index
 * having already advanced. Callers should call onDestory to stop the self-reposting loop.
 */
package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;

import java.util.List;

public class TitleLinkView extends LinearLayout implements Runnable {
    private static final String TAG = TitleLinkView.class.getSimpleName();

    private Handler mInnerHandler;

    private LinearLayout titleLinkClickArea;
    private ImageView titleLinkIcon;
    private TextSwitcher titleLinkTitle;

    /**
     * Index of the next item to show, not the one on screen, because run increments it right after
     * displaying.
     */
    private int mCurTitleIndex = 0;

    private List<ChoicenessEntity.ListBean> mKeyWords;

    private OnTitleClickListener mListener;

    public TitleLinkView(Context context) {
        this(context, null);
    }

    public TitleLinkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Removing pending callbacks before posting keeps only one rotation loop alive. The index is
     * not reset, so a shorter new list is handled by the wrap in run.
     */
    public void setDatas(List<ChoicenessEntity.ListBean> keyWords) {
        mKeyWords = keyWords;
        if (mInnerHandler != null) {
            mInnerHandler.removeCallbacks(this);
            mInnerHandler.postDelayed(this, 0);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mListener = listener;
    }

    /**
     * Clears every pending post, which is the only way the rotation stops while the list is
     * non-empty.
     */
    public void onDestory() {
        if (mInnerHandler != null) {
            mInnerHandler.removeCallbacksAndMessages(null);
        }
    }

    private void init() {
        mInnerHandler = new Handler();
        this.inflate(getContext(), R.layout.gh_rf_coustomview_title_link, this);

        titleLinkClickArea = (LinearLayout) findViewById(R.id.id_ll_customview_title_link_click_area);
        titleLinkIcon = (ImageView) findViewById(R.id.id_iv_customview_title_link_icon);
        titleLinkTitle = (TextSwitcher) findViewById(R.id.id_iv_customview_title_link_name);

        // 滚动文字动画
        titleLinkTitle.setFactory(new ViewSwitcher.ViewFactory() {
            // The TextSwitcher calls this to create the child views it alternates between when the
            // text changes.
            public View makeView() {
                TextView t = new TextView(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.LEFT;
                t.setLayoutParams(layoutParams);
                t.setTextColor(Color.parseColor("#333333"));
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                return t;
            }
        });
        titleLinkTitle.setInAnimation(getContext(), R.anim.gh_sdk_slide_top_in);
        titleLinkTitle.setOutAnimation(getContext(), R.anim.gh_sdk_slide_bootom_out);

        titleLinkClickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // After item 0 is shown the index is 1, so 0 is reported. A tap before the
                    // first run reports -1.
                    mListener.onTitleClick(mCurTitleIndex-1);
                }
            }
        });

    }

    @Override
    public void run() {
        // With a null or empty list nothing is reposted, so the loop ends until setDatas is called
        // again.
        if (null != titleLinkTitle && null != mKeyWords && mKeyWords.size() > 0) {
            // Wraps to the start. For example, with a list of size 3, an index of 3 becomes 0.
            if (mCurTitleIndex >= mKeyWords.size()) mCurTitleIndex = 0;
            titleLinkTitle.setText(mKeyWords.get(mCurTitleIndex).getTitle());

            if (getContext() != null){
                GHImageLoader.getInstance().
                        loadImage(getContext(),titleLinkIcon, mKeyWords.get(mCurTitleIndex).getImg(),R.drawable.gh_rf_title_link_default_icon);
            }

            mCurTitleIndex++;
            mInnerHandler.postDelayed(this, 5000);
        }
    }

    public interface OnTitleClickListener{
        public void onTitleClick(int pos);
    }
}
