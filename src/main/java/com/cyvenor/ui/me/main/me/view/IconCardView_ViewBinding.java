package com.cyvenor.ui.me.main.me.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

public class IconCardView_ViewBinding<T extends IconCardView> implements Unbinder {
	private T target;

	public IconCardView_ViewBinding(T target, View source) {
		this.target = target;
		bind(Finder.VIEW, target, source);
	}

	@Override
	public void unbind() {
		if (target != null) {
			unbind(target);
			target = null;
		}
	}


	public void bind(Finder finder, T target, Object source) {
		// findRequiredView fails binding if the layout lacks ivCapture, so the layout and the
		// field must stay in sync.
		target.mIvCapture = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivCapture,
				"field 'mIvCapture'"), R.id.ivCapture, "field 'mIvCapture'");
	}

	public void unbind(T target) {
		// This drops the view reference so the target does not hold the view after unbinding.
		target.mIvCapture = null;
	}
}
