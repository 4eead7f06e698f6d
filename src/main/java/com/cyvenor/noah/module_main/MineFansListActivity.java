/*
 * Reuses ListActivity to show the signed-in user's fans, replacing the intent's id and type with
 * the session uid and FANS, and supplies its own title and page-view report.
 */
package com.cyvenor.noah.module_main;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;

@Route(path = "/youliao/mineFansList")
public class MineFansListActivity extends ListActivity {


    @Override
    protected String getTitleText() {
        return getString(ResourceIds.StringResources.noah_mine_fans_list);
    }

    @Override
    protected void loadIntentParams() {
        // The base class reads the intent first and the assignments after it overwrite its values,
        // so any id or type extra is ignored.
        super.loadIntentParams();
        mUserId = UserSession.getInstance().getUid();
        mType = FANS;
    }

    @Override
    protected void onResumeExtra() {
        NoahReportManager.reportNewPv("noah_mineFans", mUserId);
        NoahReportManager.reportOldPv("100010", mUserId, "");
    }

}
