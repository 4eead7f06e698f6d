/*
 * Result callback for money requests; type is TYPE_QUERY or the caller's consume type.
 */
package com.cyvenor.live.mglive.money;

import com.cyvenor.live.tools.data.ResultModel;

public interface IMoneyCallBack {
    int TYPE_QUERY = 1;
    int TYPE_CONSUMEDIAMONDS = 2;
    int TYPE_CONSUMEGOLD = 3;

    void onSuccess(int type, ResultModel resultModel);

    void onFailure(int type, Object object);
}
