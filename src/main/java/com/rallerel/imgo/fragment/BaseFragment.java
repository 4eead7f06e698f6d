package com.rallerel.imgo.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.Requester;
import com.rallerel.mpdt.util.StatisticsReport;

/**
 * Base of the older screens' fragments: keeps the activity it is attached to and the app's
 * requester, and names the page for analytics.
 */
public class BaseFragment extends Fragment {

	protected Activity mActivity;
	protected Context mContext;
	protected Requester mRequester = ImgoApplication.getRequester();
	protected StatisticsReport mReport = StatisticsReport.getInstance();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
		mContext = context;
	}

	/**
	 * The page name reported to analytics; subclasses name their own page.
	 */
	public String getUmengId() {
		return getClass().getSimpleName();
	}
}
