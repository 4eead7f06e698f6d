/*
 * LinearLayout that stacks one bubble view per addItem call. Each call inflates a left or right
 * bubble layout and fills its text. It caps the text width from the screen size, sizes the avatar
 * and margins, and chooses the background, text colour and special icon from the orientation and
 * the item's type and productId. Finally it loads the avatar URL with ImageLoader.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.common.widget.barrage.entity.DanmakuItem;
import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CircleImageView;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BarrageItem extends LinearLayout {
	private int mPaddingLeft;
	private int mPaddingTop;
	private LayoutInflater mInflater;
	private int mBarrageIconWidth;
	private Context mContext;
	/**
	 * Dimensions are read once here and reused by every addItem call.
	 */
	public BarrageItem(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mBarrageIconWidth = getResources().getDimensionPixelSize(R.dimen.barrage_icon_width);
		mPaddingLeft = getResources().getDimensionPixelSize(R.dimen.padding_10);
		mPaddingTop = getResources().getDimensionPixelSize(R.dimen.padding_10);
	}


	//orientation 左边还是右边
	public void addItem(DanmakuItem info, int orientation) {
		String imageUrl = info.avatar;
		String content = info.barrageContent;
		String tip = info.tip;
		int isVip = info.isVip;
		int type = info.type;
		int productId = info.productId;
		View view;
		// Only type -1 with orientation 0 uses the right-hand layout; every other combination uses
		// the left one.
		if(type==-1&&orientation==0){//我的弹幕用右侧布局
			view = mInflater.inflate(R.layout.adapter_new_barrage_list_item_right, null);
		}else{
			view = mInflater.inflate(R.layout.adapter_new_barrage_list_item_left, null);
		}
		TextView contentTv = (TextView) view.findViewById(R.id.list_content);
		// Type 3 items show their tip text instead of barrageContent.
		if(type==3){
			contentTv.setText(tip);
		}else{
			contentTv.setText(content);
		}

        //设置该视图最大的宽度为屏幕重心偏左2/5
		int max = Math.max(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()) ;
		// The larger screen side is used, so the cap does not change with rotation. Example:
		// 1920x1080, an icon width of 60 and a padding of 20 give 768 - 60 - 20 = 688 px.
		contentTv.setMaxWidth(max * 2 / 5 - mBarrageIconWidth - mPaddingLeft);

		CircleImageView imgView = (CircleImageView) view.findViewById(R.id.list_image);
		// The avatar is hidden during the measure below, so the measured size reflects the content
		// without it. It is shown again once its layout params are set.
		imgView.setVisibility(View.GONE);

		ImageView imgSpecial = (ImageView) view.findViewById(R.id.barrage_special);
        if(imgSpecial != null){
            imgSpecial.setVisibility(View.GONE);
        }
		// The view was inflated with a null root and so has no layout params. addView gives it
		// LinearLayout defaults, which makes the cast to LinearLayout.LayoutParams below valid.
		addView(view);

		// UNSPECIFIED specs let the bubble report its natural size, within the text's max width.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);

		//根据内容的高度设定头像的高度
		int height = view.getMeasuredHeight();
		int width = view.getMeasuredWidth();
		int imgHeight ;
		if (contentTv.getLineCount() == 1) {
			imgHeight = Math.max(mBarrageIconWidth, height);
		} else {
			imgHeight = mBarrageIconWidth;
		}
		//设置头像位置
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
		params.width = mBarrageIconWidth;
		params.height = mBarrageIconWidth;
		// The left margin is added only for left-hand bubbles.
		if(!(type==-1&&orientation==0)){//非右侧布局时加左边距
        	params.leftMargin = mPaddingLeft ;
		}
		imgView.setLayoutParams(params);
		imgView.setVisibility(View.VISIBLE);
		//设置控件位置
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) view.getLayoutParams();
		params2.topMargin = mPaddingTop;
		params2.bottomMargin = mPaddingTop;
		params2.width=LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(params2);
		LinearLayout bgLinear = (LinearLayout) view.findViewById(R.id.content_frame);
		// Orientation 0 uses black text on white or callout backgrounds, and 1 uses white or red
		// text on translucent ones. Any other value keeps the layout's defaults.
		switch(orientation){
			case 0://主播方
				contentTv.setTextColor(Color.BLACK);
				//主播的话都是我的弹幕
				if(type==-1){
					if(bgLinear!=null){
						bgLinear.setBackgroundResource(R.drawable.barrage_default_white_mine);
					}
				}else if(type==3&&productId==1){
					// Unlike the earlier null check, these branches need the inflated layout to
					// contain the barrage_special view.
					imgSpecial.setVisibility(View.VISIBLE);
					imgSpecial.setImageResource(R.drawable.barrageicon_mangolive);
					if(bgLinear != null) {
						bgLinear.setBackgroundResource(R.drawable.barrage_hanhua_default);
					}
				}else{
					imgSpecial.setVisibility(View.GONE);
					if(bgLinear != null) {
						bgLinear.setBackgroundResource(R.drawable.barrage_default_white_left);
					}
				}
				break;
			case 1://粉丝方
                if (type == -1) {//我的弹幕
					LogUtil.d("hjs","is mine");
                    if(bgLinear != null){
                        bgLinear.setBackgroundResource(R.drawable.barrage_mine_trans_left);
                    }
                    contentTv.setTextColor(Color.WHITE);
                    imgSpecial.setVisibility(View.GONE);
                } else if (type == 3 && productId == 1) {//直播的弹幕
					LogUtil.d("hjs","is hanhua");
                    imgSpecial.setVisibility(View.VISIBLE);
                    contentTv.setTextColor(Color.rgb(243, 80, 80));
                    imgSpecial.setImageResource(R.drawable.barrageicon_mangolive);
                    if(bgLinear != null){
                        bgLinear.setBackgroundResource(R.drawable.barrage_hanhua_trans_left);
                    }
                } else {//直播之外的弹幕
					LogUtil.d("hjs","is normal");
                    imgSpecial.setVisibility(View.GONE);
                    if(bgLinear != null) {
                        bgLinear.setBackgroundResource(R.drawable.barrage_default_trans_left);
                    }
                    contentTv.setTextColor(Color.WHITE);
                }
				break;
			default:
				break;
		}


		// The avatar is loaded after layout, using the application's shared user display options.
		ImageLoader.getInstance().displayImage(imageUrl, imgView, ImgoApplication.displayImageOptions_User);
	}
}
