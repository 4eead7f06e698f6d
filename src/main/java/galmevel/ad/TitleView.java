/*
 * Shows one line of ad text centred inside the ad container, and loads the ad for the set channel
 * off the UI thread. The constructors build the inner TextView, and the setters forward text,
 * colour, gravity, ellipsis, marquee and focus settings to it. Calling init() starts a LoadAdTask,
 * which fetches adData in the background. Back on the UI thread, the task either clears clicks and
 * reports failure, or wires clicks to handleClick and reports the ad as shown.
 */
package galmevel.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AdManager;

/**
 * 文字广告，需要指定广告渠道
 */
public class TitleView extends AdView {

    // 是否正在加载广告
    private boolean loading;

    private TextView titleText;
    
    public TitleView(Context context) {
        super(context);
        initViews();
    }
    
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    @Override
    public void setGravity(int gravity) {
    	// Applies only to the inner text, so the container's own gravity is left as it is.
    	titleText.setGravity(gravity);
    }
    
    public void setTextColor(int color) {
    	titleText.setTextColor(color);
    }
    
    public void setEllipsize(TextUtils.TruncateAt where) {
    	titleText.setEllipsize(where);
    }
    
    @Override
    public void setFocusable(boolean focusable) {
    	super.setFocusable(focusable);
    	// Focus is also set on the inner text because a TextView marquee only scrolls while the
    	// text is focused or selected.
    	titleText.setFocusable(focusable);
    }

    @Override
    public void setFocusableInTouchMode (boolean focusableInTouchMode) {
    	super.setFocusableInTouchMode(focusableInTouchMode);
    	titleText.setFocusableInTouchMode(focusableInTouchMode);
    }

    public void setMarqueeRepeatLimit (int marqueeLimit) {
    	titleText.setMarqueeRepeatLimit(marqueeLimit);
    }
    
    public void setHorizontallyScrolling (boolean whether) {
    	titleText.setHorizontallyScrolling(whether);
    }
    
    public void setSingleLine (boolean singleLine) {
    	titleText.setSingleLine(singleLine);
    }
    
    public void setText(CharSequence text) {
    	titleText.setText(text);
    }
    
    /**
     * 初始化控件
     */
    private void initViews() {
        loading = false;
        
        titleText = new TextView(getContext());

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is the value RelativeLayout uses for true, so the text is centred both horizontally
		// and vertically.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		this.addView(titleText, params);
    }

    public final void init() {
    	// channel is inherited and must be set first; otherwise init throws before any task
    	// starts.
    	if (channel == null) {
            throw new IllegalStateException("channel must be set before load ad.");
        }
    	
        // loading blocks a second task while one is running, so repeated calls are ignored until
        // onPostExecute clears it.
        if (!loading) {
        	loading = true;
            new LoadAdTask().execute();
        }
    }
    
    /**
     * 异步加载广告数据
     */
    final class LoadAdTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected final Void doInBackground(Void... params) {
            adData = AdManager.getInstance().getAd(channel.id);
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground and clears loading before the result is
            // examined, so init can load again after either success or failure.
            loading = false;
            if (adData == null) {
                setOnClickListener(null);
                notifyFailed();
                return;
            }
            setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    handleClick();
                }
            });
            notifyShown();
        }
    }

}
