/*
 * Builds the overlay shown while a video loads, and lets callers fill it, show it and hide it. The
 * constructor picks one of two layouts: a host-supplied view group from GalmevelEnvironment, or a
 * built-in ProgressController at the bottom right plus an optional back button. In both cases it
 * stacks a full-size LoadingView on top, wired to the timeout listener. Callers set the channel,
 * listeners and an optional control view first, then call showLoadingView, which applies the
 * background, initialises the LoadingView and attaches the control view; hideLoadingView undoes
 * the visibility and drops the background.
 */
package galmevel.MediaPlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import galmevel.ad.AdView;
import galmevel.ad.LoadingView;
import galmevel.types.SDKConf;

import unnamed.ChannelInfo;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;

public class GalmevelLoadingView extends RelativeLayout
{
	/**
	 * Shows a single-line status text pinned to the right edge, with an indeterminate spinner
	 * directly to its left; both are centred vertically.
	 */
	static class ProgressController extends RelativeLayout
	{
		private TextView progressText;
		private ProgressBar progressBar;
		
		public ProgressController(Context context)
		{
			super(context);
			initViews(context);
		}
		
		public ProgressController(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			
			initViews(context);
		}
		
		private void initViews(Context context)
		{
			
			progressText = new TextView(context);
			// The spinner's LEFT_OF rule refers to the id 1, so changing one without the other
			// detaches the spinner from the text.
			progressText.setId(1);
			progressText.setTextSize(18f);
			progressText.setPadding(8, 0, 8, 0);
			progressText.setTextColor(0xffe1e1e1);
			progressText.setShadowLayer(1,1,1,0xff000000);
			progressText.setText(ResourceUtils.getString(9));
			progressText.setSingleLine();
			LayoutParams fillParentLayoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fillParentLayoutParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			fillParentLayoutParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
			addView(progressText, fillParentLayoutParams);
			
			progressBar = new ProgressBar(context);
			progressBar.setIndeterminate(true);
			fillParentLayoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fillParentLayoutParams.addRule(LEFT_OF, 1);
			fillParentLayoutParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
			addView(progressBar, fillParentLayoutParams);
		}
		
		public final void setText(String text)
		{
			progressText.setText(text);
		}
	}
	
	private LoadingView.TimeoutListener adListener;
	private ProgressController progressController;
	private LoadingView loadingView;
	private ChannelInfo channel;
	private RelativeLayout.LayoutParams ctrlLayoutParams;
	private View loadingCtrlView;
	private Button backButton;
	
	public GalmevelLoadingView(Context context, LoadingView.TimeoutListener adListener)
	{
		super(context);
		
		this.adListener = adListener;
		
		// A host-supplied group replaces the built-in progress text and back button. It is only
		// added when it has no parent, because a view can belong to one parent at a time; if it is
		// still attached elsewhere, neither it nor the built-in controls appear.
		if(GalmevelEnvironment.getVideoLoadingGroup() != null)
		{
			if(GalmevelEnvironment.getVideoLoadingGroup().getParent() == null)
			{
				LayoutParams params = GalmevelEnvironment.getVideoLoadingParams();
				if(params == null)
				{
					params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				}
				
				ViewGroup group = GalmevelEnvironment.getVideoLoadingGroup();
				// The group's own background is cleared so the background set in showLoadingView
				// shows through.
				group.setBackgroundDrawable(null);
				group.setBackgroundColor(Color.TRANSPARENT);
				addView(group, params);
			}
		}
		else
		{
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(ALIGN_PARENT_BOTTOM);
			params.addRule(ALIGN_PARENT_RIGHT);
			
			progressController = new ProgressController(getContext());
			addView(progressController, params);
			
			// Unless the configuration hides it, the back button is built here but left GONE until
			// showBackButton is called.
			if(!GalmevelEnvironment.getSDKConf().mHideVideoLoadingBackBtn)
			{
				backButton = new Button(getContext());
				backButton.setText(ResourceUtils.getString(8));
				
				Drawable normal = null, pressed;
				// A resource id of -1 means no custom drawable was configured.
				if (GalmevelEnvironment.getSDKConf() != null
						&& GalmevelEnvironment.getSDKConf().mVideoLoadingBackBtnResourceId != -1) {
					normal = getContext().getResources().getDrawable(GalmevelEnvironment.getSDKConf().mVideoLoadingBackBtnResourceId);
				}
				
				if (GalmevelEnvironment.getSDKConf() != null
						&& GalmevelEnvironment.getSDKConf().mVideoLoadingBackBtnPressedResourceId != -1) {
					pressed = getContext().getResources().getDrawable(GalmevelEnvironment.getSDKConf().mVideoLoadingBackBtnPressedResourceId);
				}
				else {
					pressed = null;
				}
				
				// Without a custom drawable the bundled image is used at a fixed 55 by 40 dp,
				// converted to pixels for the screen density; a custom drawable lets the button
				// size itself to its content.
				if (normal == null) {
					normal = ResourceUtils.getDrawable("galmevel_btn_fav_edit.png");
					params = new LayoutParams(DensityUtils.dipToPx(getContext(), 55f), DensityUtils.dipToPx(getContext(), 40f));
				}
				else {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
				
				// With no pressed drawable the button keeps one look in every state.
				if (pressed == null) {
					pressed = normal;
				}
				
				// A StateListDrawable uses the first entry whose states match, so the WILD_CARD
				// default must come last or it would hide the selected and pressed looks.
				StateListDrawable selector = new StateListDrawable();
				selector.addState(new int[] { android.R.attr.state_selected }, pressed);
				selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
				selector.addState(StateSet.WILD_CARD, normal);
				
				// These margins and the padding below are raw pixels, not dp.
				params.leftMargin = 5;
				params.topMargin = 5;
				backButton.setBackgroundDrawable(selector);
				backButton.setTextColor(0xffffffff);
				backButton.setPadding(5, 5, 5, 5);
				backButton.setTextSize(12);
				backButton.setVisibility(View.GONE);
				
				addView(backButton, params);
			}
		}
		
		// Added last so the LoadingView lies above the other children and fills the whole view.
		if(loadingView == null)
		{
			loadingView = new LoadingView(getContext());
			addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			loadingView.setOnAdTimeOutListener(this.adListener);
		}
	}
	
	public void setChannel(ChannelInfo channel)
	{
		this.channel = channel;
	}

	public void setLoadingCtrlView(View view)
	{
		setLoadingCtrlView(view, null);
	}
	
	/**
	 * Does nothing when no back button was built, that is with a host group or a hidden button.
	 */
	public void setBackButtonListener(OnClickListener listener){
		if (backButton != null) {
			backButton.setOnClickListener(listener);
		}
	}
	
	/**
	 * Only the built-in controller shows text, so this does nothing when a host group is used.
	 */
	public void setProgressText(String text)
	{
		if (progressController != null)
			progressController.setText(text);
	}
	
    public final void showBackButton()
    {
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
		}
    }
	
	/**
	 * The old view is removed only if it differs from the new one and is attached to this layout.
	 * The new view is not attached until showLoadingView, and null params mean it will fill the
	 * layout.
	 */
	public void setLoadingCtrlView(View view, RelativeLayout.LayoutParams params)
	{
		if (loadingCtrlView != null && loadingCtrlView != view)
		{
			if(loadingCtrlView.getParent() == this)
			{
				removeView(loadingCtrlView);
			}
		}
		
		loadingCtrlView = view;
		ctrlLayoutParams = params;
	}
	
	/**
	 * Relies on the LoadingView built in the constructor.
	 */
	public void setAdListener(AdView.AdListener l)
	{
		loadingView.setOnAdListener(l);
	}
	
	public final void showLoadingView()
	{
		Drawable background = null;
		
		SDKConf conf = GalmevelEnvironment.getSDKConf();
		// A configured resource id other than -1 wins; otherwise, or if it yields no drawable, the
		// bundled image is used.
		if(conf != null 
				&& conf.mVideoLoadingResourceId != -1)
		{
			background = getContext().getResources().getDrawable(conf.mVideoLoadingResourceId);
		}
		
		if(background == null)
			background = ResourceUtils.getDrawable("galmevel_cache_view.png");
		
		setBackgroundDrawable(background);
		
		if(loadingView != null)
		{
			// The channel is set before init so the LoadingView initialises with it; bringToFront
			// then keeps it above views added since construction.
			loadingView.setChannel(channel);
			loadingView.init();
			loadingView.bringToFront();
		}
		
		// Only an unattached control view is added, so repeated calls don't add it twice.
		if(loadingCtrlView != null && loadingCtrlView.getParent() == null)
		{
			RelativeLayout.LayoutParams fillParentLayoutParams = ctrlLayoutParams;
			if (fillParentLayoutParams == null)
			{
				fillParentLayoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}

			addView(loadingCtrlView, fillParentLayoutParams);
		}
		this.setVisibility(View.VISIBLE);
		
		if(loadingView != null)
			loadingView.setVisibility(View.VISIBLE);
	}
	
	public final void hideLoadingView()
	{
		// The LoadingView is hidden before the whole layout, and the background is cleared so the
		// next showLoadingView sets it afresh from configuration.
		if(loadingView != null && loadingView.isShown())
			loadingView.setVisibility(View.GONE);
		
		setVisibility(View.GONE);
		setBackgroundDrawable(null);
	}	
}
