/*
 * Callback contract for a view showing loading, failure or nothing, with constants naming these
 * states.
 */
package com.rallerel.imgo.net.view;

public interface Loader {
    public static final int DISMISS = 1;
    public static final int SHOW_LOADING = 2;
    public static final int SHOW_FAILURE = 3;
    
	public void loadStart();

	public void loadFinish();

	public void loadFailure();

	public void loadSuccess();
}
