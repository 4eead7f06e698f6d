/*
 * Binds barrage role entries into a recycler grid. Each cell shows the avatar, a selected mark
 * when the role id equals the one RoleManager holds, a price badge and the name. Tapping a cell
 * clears or switches the selection through RoleManager and SettingsManager. When checkRole rejects
 * the role, the tap instead opens a single identity alert dialog. Selection changes go to the
 * optional ICallback, and clicks that get past the dialog checks are reported through the optional
 * presenter; both are supplied after construction via the setters.
 */
package com.rallerel.player.barrage.ui.grid;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.R;
import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;
import com.rallerel.player.barrage.layer.BarragePresenter;
import com.rallerel.player.barrage.manager.RoleManager;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog;
import com.renvivel.viewgroup.dynamicview.CommonRecyclerAdapter;
import com.renvivel.viewgroup.dynamicview.CommonRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;

import java.util.List;
import java.util.Locale;

public class BarrageRoleAdapter extends CommonRecyclerAdapter<BarrageApiConfigEntity.Data.Role> {

    /**
     * Used for the dip-to-px conversion, the credits label and finding the hosting activity when a
     * click needs the dialog.
     */
    Context mContext;
    /**
     * Optional; while null, click reporting is skipped.
     */
    BarragePresenter mBarrageData;
    ICallback mCallback;

    /**
     * Receives (previous, new) after RoleManager has been updated; new is null on deselect, and
     * nothing is sent when the dialog path is taken.
     */
    public interface ICallback {
        void onClick(BarrageApiConfigEntity.Data.Role old, BarrageApiConfigEntity.Data.Role newRole);
    }

    public BarrageRoleAdapter(List<BarrageApiConfigEntity.Data.Role> data, Context context) {
        super(data, context);
        mContext = context;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.player_input_barrage_role_item;
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(final CommonRecyclerViewHolder holder, int position, final BarrageApiConfigEntity.Data.Role role) {
        // A null item leaves the cell's views and listener untouched.
        if (role != null) {
            ImageLoader.loadAvatar((MgFrescoImageView) holder.getView(R.id.iv_input_barrage_role_avatar)
            , role.role_avatar, R.drawable.icon_default_avatar_90_gray);

            ImageView ivSelectedFlag = (ImageView)holder.getView(R.id.iv_input_barrage_role_avatar_selected_flag);
            // Selection is an id comparison against RoleManager at bind time, so a cell shows a
            // changed selection only once it is bound again.
            if (role.id == RoleManager.getInstance().getRoleId()) {
                ivSelectedFlag.setVisibility(View.VISIBLE);
            } else {
                ivSelectedFlag.setVisibility(View.GONE);
            }

            TextView tvPrice = (TextView)holder.getView(R.id.tv_input_barrage_role_avatar_price_flag);

            //OPPO PBDM00 机型适配
            if (DeviceHelper.isOppo() && "PBDM00".equals(Build.MODEL)) {
                // Only the badge's right margin changes, set to 4dp in pixels for the screen
                // density; the cast assumes the badge's parent is a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvPrice.getLayoutParams();
                layoutParams.rightMargin = ScreenUtil.dip2px(mContext, 4f);
                tvPrice.setLayoutParams(layoutParams);
            }

            // price_type 1 为积分, 2 为 VIP
            switch (role.price_type) {
                // Any price_type other than 1 or 2 hides the badge; default is written first but
                // only matches when neither case does.
                default :
                    tvPrice.setVisibility(View.GONE);
                    break;
                case 2 :
                    tvPrice.setVisibility(View.VISIBLE);
                    // Example: price_amount 3 shows "V3", while 1, 0 or a negative amount shows
                    // "VIP".
                    tvPrice.setText(role.price_amount <= 1 ? "VIP" : ("V" + role.price_amount));
                    tvPrice.setBackgroundResource(R.drawable.shape_rectangle_c_e3b967_r_10);
                    break;
                case 1 :
                    tvPrice.setVisibility(View.VISIBLE);
                    // Example: price_amount 50 shows 50 followed by the credits string; the fixed
                    // locale keeps the %d output independent of the device locale.
                    tvPrice.setText(String.format(Locale.CHINA, "%d%s", role.price_amount, mContext.getString(R.string.text_barrage_credits)));
                    tvPrice.setBackgroundResource(R.drawable.shape_rectangle_c_ff5f00_r_10);
                    break;
            }

            TextView tvRoleName = (TextView)holder.getView(R.id.tv_input_barrage_role_name);
            tvRoleName.setText(role.role_name);

            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected role clears it; updateCostCredits runs before
                    // setRole(null), so getCurRoleCredits is read while this role is still
                    // current.
                    if (role.id == RoleManager.getInstance().getRoleId()) {
                        SettingsManager.getInstance().updateCostCredits(0, RoleManager.getInstance().getCurRoleCredits());
                        RoleManager.getInstance().setRole(null);
                        if (mCallback != null) {
                            mCallback.onClick(role, null);
                        }
                    } else if (RoleManager.getInstance().checkRole(role)){
                        // The cost update and the capture of oldRole both run before
                        // setRole(role), so they see the previous selection rather than the new
                        // one.
                        SettingsManager.getInstance().updateCostCredits(RoleManager.getInstance().getClickedRoleCredits(role)
                                , RoleManager.getInstance().getCurRoleCredits());
                        BarrageApiConfigEntity.Data.Role oldRole = RoleManager.getInstance().getRole();
                        RoleManager.getInstance().setRole(role);
                        if (mCallback != null) {
                            mCallback.onClick(oldRole, role);
                        }
                    } else {
                        // A rejected role changes no selection and fires no callback; if no
                        // activity is found, the tap ends here without a click report.
                        AppCompatActivity activity = AppBaseInfoUtil.getAppCompatActivity(mContext);
                        if (activity == null) {
                            return;
                        }
                        // 积分角色为 1, VIP 角色按等级为 2 或 3, 其余为 0
                        int identityType = 0;
                        if (role.price_type == SettingsManager.PRICE_TYPE_CREDITS) {
                            identityType = BarrageIdentityAlertDialog.ALERT_TYPE_MAKE_CREDITS;
                        } else if (role.price_type == SettingsManager.PRICE_TYPE_VIP) {
                            // Matches the badge rule: price_amount up to 1 maps to OPEN_VIP, higher
                            // amounts map to UPGRADE_VIP_LEVEL.
                            identityType = role.price_amount <= 1
                                    ? BarrageIdentityAlertDialog.ALERT_TYPE_OPEN_VIP
                                    : BarrageIdentityAlertDialog.ALERT_TYPE_UPGRADE_VIP_LEVEL;
                        }
                        // The tag lookup keeps repeated taps from stacking a second dialog;
                        // returning here also skips the click report.
                        BarrageIdentityAlertDialog dialog = (BarrageIdentityAlertDialog)activity.getSupportFragmentManager().findFragmentByTag("com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog");
                        if(dialog != null) {
                            return;
                        }
                        dialog = new BarrageIdentityAlertDialog();
                        dialog.initData(identityType, BarrageIdentityAlertDialog.REPORT_TYPE_ROLE);
                        // A newly built dialog is never added yet, so in practice only a finishing
                        // activity stops it being shown.
                        if(!activity.isFinishing() && !dialog.isAdded()) {
                            dialog.show(activity.getSupportFragmentManager(), "com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog");
                        }
                    }
                    // Reached after a clear, a switch, or a dialog attempt that got past both
                    // early returns, with the role id as the parameter.
                    if (mBarrageData != null) {
                        mBarrageData.reportClickEvent(57, "bauuid=" + role.id);
                    }
                }
            });
        }
    }

    public void setBarrageData(BarragePresenter barrageData) {
        // Can be set at any time, since the click handler reads the field when the tap happens.
        this.mBarrageData = barrageData;
    }

    public void setCallback(ICallback callback) {
        // Also read when the tap happens, so a callback set after binding still receives clicks.
        this.mCallback = callback;
    }
}
