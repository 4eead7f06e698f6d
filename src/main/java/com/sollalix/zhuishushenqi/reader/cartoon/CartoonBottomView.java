/*
 * A bar that inflates its layout into itself and fills five text views in one setViewData call. It
 * shows a time, a position string whose first length characters are red, a chapter name, a name,
 * and the shared AppUtil.value text.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.lib.util.AppUtil;
import com.sollalix.zhuishushenqi.R;

public class CartoonBottomView extends LinearLayout {

	private TextView show1;
	private TextView show2;
	private TextView show3;
	private TextView show4;
	private TextView show5;

	public CartoonBottomView(Context context) {
		super(context);

		// The layout is inflated with this view as its root, so the findViewById calls below find
		// its children.
		LayoutInflater.from(getContext()).inflate(
				R.layout.cartoon_bottom_view_layout, this);
		show1 = (TextView) findViewById(R.id.cartoon_tv_show1);
		show2 = (TextView) findViewById(R.id.cartoon_tv_show2);
		show3 = (TextView) findViewById(R.id.cartoon_tv_show3);
		show4 = (TextView) findViewById(R.id.cartoon_tv_show4);
		show5 = (TextView) findViewById(R.id.cartoon_tv_show5);
	}

	public void setViewData(String time, String currIndex, String charpetName,
			String name, int length) {

		show1.setText(time);
		show3.setText(charpetName);
		show4.setText(name);
		SpannableStringBuilder spannableString = new SpannableStringBuilder(
				currIndex);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
		// The red span covers characters 0 to length of currIndex. For example, with "3/20" and
		// length 1, only "3" turns red. setSpan throws if length exceeds the string's length.
		spannableString.setSpan(span, 0, length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		show2.setText(spannableString);
		// A null AppUtil.value is shown as an empty string.
		show5.setText(AppUtil.value == null ? "" : AppUtil.value);
	}

}
