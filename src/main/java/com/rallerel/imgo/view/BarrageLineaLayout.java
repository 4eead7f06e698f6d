/*
 * Builds one bullet-comment row: a bubble with the message text beside a round avatar, sized to
 * fit the text. addItem measures the text alone, then sizes the avatar to the row height and
 * widens the row to hold it. It picks a random bubble and backdrop colour pair and returns the
 * row's width and height for the caller to place it.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.ScreenUtil;

public class BarrageLineaLayout extends LinearLayout{
	private static int[] mRelResColorBgId = { R.drawable.msg_bg_orange,
			R.drawable.msg_bg_blue, R.drawable.msg_bg_green, R.drawable.msg_bg_powerpink,
			R.drawable.msg_bg_yellow, R.drawable.msg_bg_violet };
	
	private static String[] mImageResColorBgId = { "#E3A783", "#5DA1E5", "#6AC3A4", "#D987A4", "#7EB853", "#6F66C6" };

	private Context mContext;
	
	private LayoutInflater mInflater;
	private int mBarrageIconWidth;
	private int mPaddingLeft;
	private int mPaddingTop;
	
	public BarrageLineaLayout(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		mBarrageIconWidth = getResources().getDimensionPixelSize(R.dimen.barrage_icon_width);
		mPaddingLeft = getResources().getDimensionPixelSize(R.dimen.padding_normal);
		mPaddingTop = getResources().getDimensionPixelSize(R.dimen.padding_small_small);
		
	}
	
	public int[] addItem(String msg,String imageUrl){
		View item = mInflater.inflate(R.layout.barrage_item_line, null);
		TextView tv = (TextView) item.findViewById(R.id.content);
		tv.setText(msg);
		// Caps text width at a third of the longer screen side minus avatar and padding, so
		// rotation does not change it; e.g. 1920 px, a 120 px avatar and 24 px padding give 640 −
		// 144 = 496 px.
		tv.setMaxWidth(Math.max(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())/3 - mBarrageIconWidth-mPaddingLeft);
		RoundAngleImageView riv = (RoundAngleImageView) item.findViewById(R.id.id_haird_pic);
		RoundAngleImageView rivBg = (RoundAngleImageView) item.findViewById(R.id.id_haird_pic_bg);
		// Hidden (GONE) while measuring, so the measured size covers the text only.
		riv.setVisibility(View.GONE);
		rivBg.setVisibility(View.GONE);
		addView(item);
		item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		int height = item.getMeasuredHeight();
		int width = item.getMeasuredWidth();
		
		//彈幕行数为一行时，控制头像大小；
		if(tv.getLineCount()==1){
			// A one-line message is stretched to at least the avatar width; e.g. 60 px text and a
			// 96 px avatar give 96 px.
			height = Math.max(mBarrageIconWidth, height);
		}
		
		RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) riv.getLayoutParams();
		ivParams.width=mBarrageIconWidth;
		ivParams.height=height;
		riv.setLayoutParams(ivParams);
		rivBg.setLayoutParams(ivParams);
		
		riv.setVisibility(View.VISIBLE);
		rivBg.setVisibility(View.VISIBLE);

		LayoutParams llParames = (LayoutParams) item.getLayoutParams();
		llParames.width = width+mBarrageIconWidth+mPaddingLeft;
		item.setLayoutParams(llParames);
		
		// A random index from 0 to 5 picks a bubble drawable and the backdrop colour at the same
		// index, so both arrays must keep equal length and order.
		int index = ((int) (Math.random() * 100)) % mRelResColorBgId.length;
		item.setBackgroundResource(mRelResColorBgId[index%mRelResColorBgId.length]);
		rivBg.setBackgroundColor(Color.parseColor(mImageResColorBgId[index%mRelResColorBgId.length]));
		rivBg.getBackground().setAlpha(76);
		
		ImageLoaderHelper.displayImage(R.drawable.default_youtube, riv,imageUrl);
		
		return new int[]{llParames.width,height};
	}
}
