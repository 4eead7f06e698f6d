package com.cyvenor.ui.me.main.me.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

public class IconCardView$$ViewBinder<T extends IconCardView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView fails binding if the layout lacks ivCapture, so the layout and the
		// field must stay in sync.
		target.mIvCapture = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivCapture,
				"field 'mIvCapture'"), R.id.ivCapture, "field 'mIvCapture'");
	}

	@Override
	public void unbind(T target) {
		// This drops the view reference so the target does not hold the view after unbinding.
		target.mIvCapture = null;
	}
}
