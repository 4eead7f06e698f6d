/*
 * Reports a loaded list of offline books, or a failed load.
 */
package com.sollalix.zhuishushenqi;

import java.util.List;

public interface OfflineBookCallBack {

	void onLoadSuccess(List<OfflineBook> books);

	void onLoadFailure();

}
