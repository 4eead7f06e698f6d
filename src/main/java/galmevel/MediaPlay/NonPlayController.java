/*
 * Builds a full-size overlay that covers a channel's video while it is not playing. The
 * three-argument constructor adds the overlay to the given parent and applies the background. It
 * then either hosts the loading group registered in GalmevelEnvironment or builds a
 * ProgressController and a hidden back button. A LoadingView for the channel is created lazily by
 * setChannel, which runs either from setBackground when the channel's loadingFlag is positive or
 * from a later caller. Ad listeners set before that view exists are held here and handed over when
 * it is created.
 */
package galmevel.MediaPlay;

import android.content.Context;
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

import unnamed.ResourceUtils;
import unnamed.ChannelInfo;
import unnamed.DensityUtils;

/**
 * Full-size overlay shown while a channel is not playing. It hosts the shared loading group from
 * GalmevelEnvironment when one is registered; otherwise it builds its own progress text and a hidden
 * back button.
 */
public class NonPlayController extends RelativeLayout {

	private Context context;
	private LoadingView loadingView;
    /**
     * Held only while loadingView is null; setChannel passes it to the view when it creates one.
     */
    private AdView.AdListener adListener;
    /**
     * Same hand-over rule as adListener.
     */
    private LoadingView.TimeoutListener adTimeOutListener;
	private ChannelInfo channel;
	/**
	 * Set by setChannel and cleared only by hideView, so the loading view is initialised once per
	 * showing.
	 */
	private boolean channelStarted = false;
    private boolean loaded = false;
	/**
	 * Exists only when no shared loading group was registered at construction.
	 */
	private ProgressController progressController;
	private Button backButton;

	public NonPlayController(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
	}

	/**
	 * channel is assigned before setBackground because setBackground reads its loadingFlag. The
	 * overlay is added to paramViewGroup with -1, -1 (match parent) before any child is built.
	 */
	public NonPlayController(Context paramContext, RelativeLayout paramViewGroup, ChannelInfo paramChannelInfo)
	{
		super(paramContext);
		this.channel = paramChannelInfo;
		this.context = paramContext;
		
		paramViewGroup.addView(this, new RelativeLayout.LayoutParams(-1, -1));
		setBackground();

        if (GalmevelEnvironment.getVideoLoadingGroup() != null){
        	// setBackground has just attached a parentless shared group to this view, so in that
        	// case this check finds a parent and adds nothing more.
        	if (GalmevelEnvironment.getVideoLoadingGroup().getParent() == null) {
	
				RelativeLayout.LayoutParams params = GalmevelEnvironment.getVideoLoadingParams();
				ViewGroup loadingGroup;
	
				if (params == null) {
					params = new RelativeLayout.LayoutParams(-1, -1);
				}

				loadingGroup = GalmevelEnvironment.getVideoLoadingGroup();
				// Clearing the group's own background lets this overlay's loading image show
				// through it.
				loadingGroup.setBackgroundDrawable(null);
				loadingGroup.setBackgroundColor(0);

				addView(loadingGroup, params);
			}
        } else {
            RelativeLayout.LayoutParams params;

            // Wrap-content, pinned to the bottom-right corner.
            params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            this.progressController = new ProgressController(this.context);
            this.addView(this.progressController, params);

            this.backButton = new Button(this.context);
            this.backButton.setText(ResourceUtils.getString(8));

            Drawable normalDrawable;
            Drawable pressedDrawable;

            // A resource id of -1 counts as unset, as does a missing SDKConf; both fall back to
            // the bundled image below.
            if (GalmevelEnvironment.getSDKConf() != null && GalmevelEnvironment.getSDKConf().mVideoLoadingBackBtnResourceId != -1) {
                normalDrawable= this.context.getResources().getDrawable(GalmevelEnvironment.getSDKConf().mVideoLoadingBackBtnResourceId);
            } else {
                normalDrawable = null;
            }

            if (GalmevelEnvironment.getSDKConf() != null && GalmevelEnvironment.getSDKConf().mVideoLoadingBackBtnPressedResourceId != -1) {
                pressedDrawable = this.context.getResources().getDrawable(GalmevelEnvironment.getSDKConf().mVideoLoadingBackBtnPressedResourceId);
            } else {
                pressedDrawable = null;
            }

            // The bundled fallback gets a fixed 55 x 40 dip box, while a configured drawable keeps
            // its own size.
            if (normalDrawable == null) {
                normalDrawable = ResourceUtils.getDrawable("galmevel_btn_fav_edit.png");
                params = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(this.context, 55.0F), DensityUtils.dipToPx(this.context, 40.0F));
            } else {
                params = new RelativeLayout.LayoutParams(-2, -2);
            }

            // Without a pressed image, the button shows the same drawable in every state.
            if (pressedDrawable == null) {
                pressedDrawable = normalDrawable;
            }

            // States are matched in insertion order, so the WILD_CARD default must come last or it
            // would shadow the selected and pressed entries.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);

            // Margins and padding here are raw pixels, not dip.
            params.leftMargin = 5;
            params.topMargin = 5;

            backButton.setBackgroundDrawable(stateListDrawable);
            backButton.setTextColor(-1);
            backButton.setPadding(5, 5, 5, 5);
            backButton.setTextSize(12);
            // Starts hidden; only showBackButton makes it visible.
            backButton.setVisibility(GONE);

            this.addView(backButton, params);
        }
	}

	/**
	 * A listener goes straight to an existing loadingView; otherwise it is stored for setChannel
	 * to apply.
	 */
	public void setOnAdListener(AdView.AdListener listener) {
        if(loadingView != null) {
            loadingView.setOnAdListener(listener);
        } else {
            this.adListener = listener;
        }
	}

    public void setOnAdTimeOutListener(LoadingView.TimeoutListener listener) {
        if(loadingView != null) {
            loadingView.setOnAdTimeOutListener(listener);
        } else {
            this.adTimeOutListener = listener;
        }
    }

	/**
	 * Nulling loadingView lets the next setChannel build a fresh one. The shared group is always
	 * detached; unregister also passes nulls to GalmevelEnvironment.setVideoLoadingView.
	 */
	public final void clearLoadingViews(boolean unregister) {
		if(loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }

		if (GalmevelEnvironment.getVideoLoadingGroup() != null) {
			removeView(GalmevelEnvironment.getVideoLoadingGroup());
			if (unregister) {
				GalmevelEnvironment.setVideoLoadingView(null, null);
			}
		}
	}

	/**
	 * Has an effect only on the path without a shared loading group, because only that path builds
	 * the button.
	 */
	public void setBackButtonListener(OnClickListener listen) {
		if (this.backButton != null) {
			this.backButton.setOnClickListener(listen);
		}
	}
	
	public final void showBackButton() {
		if (this.backButton != null) {
			this.backButton.setVisibility(VISIBLE);
		}
	}

	/**
	 * A view that is INVISIBLE stays INVISIBLE. channelStarted is reset in every case, so the next
	 * setChannel runs init again.
	 */
	public final void hideView() {
		if(getVisibility() == View.VISIBLE) {
            setVisibility(GONE);
        }
		this.channelStarted = false;
	}

	public final void showView() {
		setVisibility(View.VISIBLE);
	}

    /**
     * Ignored when the shared loading group took the place of the ProgressController.
     */
    public void setProgressText(String s) {

        if (this.progressController != null) {
            this.progressController.setText(s);
        }
    }

    /**
     * Also called from the constructor. A configured mVideoLoadingResourceId wins over the bundled
     * image.
     */
    public void setBackground() {
        Drawable background = null;
        SDKConf conf = GalmevelEnvironment.getSDKConf();
        if (conf != null && conf.mVideoLoadingResourceId != -1) {
            background = getContext().getResources().getDrawable(GalmevelEnvironment.getSDKConf().mVideoLoadingResourceId);
        }

        if (background == null) {
            background = ResourceUtils.getDrawable("galmevel_cache_view.png");
        }

        this.setBackgroundDrawable(background);

        // A positive loadingFlag starts the loading view at once. During construction this happens
        // before any ad listener can be set, so such listeners later go directly to the new view.
        if (this.channel.loadingFlag > 0) {
            setChannel(this.channel);
        }

        if (GalmevelEnvironment.getVideoLoadingGroup() != null) {
            if (GalmevelEnvironment.getVideoLoadingGroup().getParent() == null) {
                RelativeLayout.LayoutParams params = GalmevelEnvironment.getVideoLoadingParams();
                ViewGroup loadingGroup;

                if (params == null) {
                    params = new RelativeLayout.LayoutParams(-1, -1);
                }

                loadingGroup = GalmevelEnvironment.getVideoLoadingGroup();
                loadingGroup.setBackgroundDrawable(null);
                loadingGroup.setBackgroundColor(0);

                // Index 0 places the group behind every existing child, including a loading view
                // added just above.
                this.addView(loadingGroup, 0, params);
            }
        }
    }

	/**
	 * The first call creates the LoadingView, stores info, and adds the view full-size (-1, -1 as
	 * width and height). It also hands over any pending listeners. Later calls keep the existing
	 * view and its channel and only re-run init and show it.
	 */
	public void setChannel(ChannelInfo info) {
        if(!channelStarted) {
            this.channelStarted = true;

            if(loadingView == null) {
                this.channel = info;
                this.loadingView = new LoadingView(context);
                loadingView.setChannel(this.channel);
                addView(loadingView, -1, -1);
                if(adListener != null) {
                    loadingView.setOnAdListener(adListener);
                }
                if(adTimeOutListener != null) {
                    loadingView.setOnAdTimeOutListener(adTimeOutListener);
                }
            }

    		loadingView.init();
    		loadingView.setVisibility(View.VISIBLE);
        }
	}

    /**
     * Bottom-right progress indicator: a single-line status text pinned right, with an
     * indeterminate spinner placed just left of it.
     */
    static class ProgressController extends RelativeLayout {
        private TextView textView;
        private ProgressBar progressBar;

        public ProgressController(Context context) {
            super(context);
            initViews(context);
        }

        public ProgressController(Context context, AttributeSet attrs) {
            super(context, attrs);
            initViews(context);
        }

        private void initViews(Context context) {
            this.textView = new TextView(context);
            // The id lets the progress bar's LEFT_OF rule find this text view.
            this.textView.setId(1);
            this.textView.setTextSize(18.0F);
            this.textView.setPadding(8, 0, 8, 0);
            this.textView.setTextColor(-1973791);
            this.textView.setShadowLayer(1.0F, 1.0F, 1.0F, -16777216);
            this.textView.setText(ResourceUtils.getString(9));
            this.textView.setSingleLine();

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
            // The -1 passed to these rules switches them on.
            textParams.addRule(ALIGN_PARENT_RIGHT, -1);
            textParams.addRule(CENTER_VERTICAL, -1);

            this.addView(this.textView, textParams);
            this.progressBar = new ProgressBar(context);
            this.progressBar.setIndeterminate(true);

            RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(-2, -2);
            progressBarParams.addRule(LEFT_OF, 1);
            progressBarParams.addRule(CENTER_VERTICAL, -1);

            this.addView(this.progressBar, progressBarParams);
        }

        public final void setText(String s) {
            this.textView.setText(s);
        }
    }
}
