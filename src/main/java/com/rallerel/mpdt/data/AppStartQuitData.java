/*
 * App start and quit record built on the shared play fields. The constructor sets bid to
 * BID_APP_START_QUIT ("2.0.6"), and act stays null until setAct is given ACT_START or ACT_QUIT.
 */
package com.rallerel.mpdt.data;

import android.content.Context;

/**
 * App进入退出的统计
 *
 */
public class AppStartQuitData extends PlayPublicData{
	
	public final String ACT_START = "start";
    public final String ACT_QUIT = "quit";
    
    private String act;

	public AppStartQuitData(Context context, String uid) {
		super(context);

		setBid(BID_APP_START_QUIT);
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}
}
