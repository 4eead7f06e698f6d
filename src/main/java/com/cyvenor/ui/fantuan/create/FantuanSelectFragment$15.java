/*
 * Routes adapter item clicks for FantuanSelectFragment. In share mode, position 1 reports, opens
 * the user homepage with the share info and closes a host that is not MainActivity. Position 2
 * reports and calls fantuanSelected with true. Outside share mode, every click goes to the
 * two-argument fantuanSelected.
 */
package com.cyvenor.ui.fantuan.create;

import com.rallerel.imgo.activity.MainActivity;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;

class FantuanSelectFragment$15 implements FantuanSelectAdapter.OnItemClickListener
{
    final FantuanSelectFragment this$0;

    FantuanSelectFragment$15(final FantuanSelectFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onItemClick(final FantuanFollowEntity.DataBean.ListBean bean, final int position) {
        if (this.this$0.fromShare) {
            if (position == 1) {
                // The uid becomes "" for a null bean, so the report is still sent when nothing is
                // opened.
                this.this$0.eventReportPos31(1, 0, (bean == null) ? "" : bean.uid);
                if (bean != null) {
                    FantuanUserHomepageActivity.startHomepageFromShare(this.this$0.getContext(), this.this$0.shareInfo, bean);
                    if (!(this.this$0.getActivity() instanceof MainActivity)) {
                        this.this$0.getActivity().finish();
                    }
                }
            }
            else if (position == 2) {
                this.this$0.eventReportPos31(3, 0, (bean == null) ? "" : bean.uid);
                this.this$0.fantuanSelected(bean, position, true);
            }
            // In share mode, positions other than 1 and 2 do nothing, and the two-argument
            // fantuanSelected is never reached.
            return;
        }
        this.this$0.fantuanSelected(bean, position);
    }
}
