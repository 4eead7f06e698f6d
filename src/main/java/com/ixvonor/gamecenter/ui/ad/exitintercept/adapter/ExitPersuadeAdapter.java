/*
 * Fills a RecyclerView inside the exit-persuade dialog with ad entities, using one of three row
 * layouts chosen by each entity's type. onCreateViewHolder picks a holder by view type, and
 * onBindViewHolder dispatches on the holder's class to a bind method that sets the icon, the texts
 * and a click handler. Each click opens a detail screen for the entity's target and then calls
 * dismiss. dismiss routes performDismiss through LibTryCatchRuntimeAspect, using a join point and
 * a DismissClosure. The dialog is held weakly and is released by clear, after which clicks no
 * longer dismiss anything.
 */
package com.ixvonor.gamecenter.ui.ad.exitintercept.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoADEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.ad.exitintercept.ExitPersuadeDialog;
import com.ixvonor.gamecenter.ui.ad.exitintercept.viewholder.ExitPersuadeGameViewHolder;
import com.ixvonor.gamecenter.ui.ad.exitintercept.viewholder.ExitPersuadeGiftViewHolder;
import com.ixvonor.gamecenter.ui.ad.exitintercept.viewholder.ExitPersuadeStarViewHolder;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseAdapter;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.ref.WeakReference;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class ExitPersuadeAdapter extends MangoGamesBaseAdapter<ImgoADEntity> {

    /**
     * Weak so the adapter does not keep the dialog alive; it is set to null by clear, which
     * performDismiss checks.
     */
    private WeakReference<ExitPersuadeDialog> mDialogRef;

    public ExitPersuadeAdapter(Context context, ExitPersuadeDialog dialog) {
        super(context);
        mDialogRef = new WeakReference<ExitPersuadeDialog>(dialog);
    }

    /**
     * Body of dismiss, reached through DismissClosure.run, with the instance passed in explicitly.
     * It does nothing if the reference was cleared, the dialog was collected or it is no longer
     * added, so a late click cannot dismiss a detached dialog.
     */
    static final void performDismiss(ExitPersuadeAdapter this_, JoinPoint joinPoint) {
        if (this_.mDialogRef != null) {
            ExitPersuadeDialog persuadeDialog = this_.mDialogRef.get();
            if (persuadeDialog != null && persuadeDialog.isAdded()) {
                persuadeDialog.dismissWithDelay();
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view type comes from getItemViewType, which is the entity's type. 4 gives a star row
        // and 5 a gift row; any other value, including 1 for a missing entity, gives a game row.
        switch (viewType) {
            case 4:
                viewHolder = new ExitPersuadeStarViewHolder(inflate(R.layout.game_center_item_dialog_exit_persuade_star, parent, false));
                break;
            case 5:
                viewHolder = new ExitPersuadeGiftViewHolder(inflate(R.layout.game_center_item_dialog_exit_persuade_gift, parent, false));
                break;
            default:
                viewHolder = new ExitPersuadeGameViewHolder(inflate(R.layout.game_center_item_dialog_exit_persuade_game, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ImgoADEntity data = getItemData(position);
        // A null entity leaves the row as it was. Dispatch is by holder class, so it follows the
        // layout onCreateViewHolder chose.
        if (data != null) {
            if (viewHolder instanceof ExitPersuadeGameViewHolder) {
                bindGameViewHolder((ExitPersuadeGameViewHolder) viewHolder, position, data);
            } else if (viewHolder instanceof ExitPersuadeStarViewHolder) {
                bindStarViewHolder((ExitPersuadeStarViewHolder) viewHolder, position, data);
            } else if (viewHolder instanceof ExitPersuadeGiftViewHolder) {
                bindGiftViewHolder((ExitPersuadeGiftViewHolder) viewHolder, position, data);
            }
        }
    }

    private void bindGameViewHolder(ExitPersuadeGameViewHolder viewHolder, int position, @NonNull final ImgoADEntity data) {
        ImageLoaderCompat.loadImage(viewHolder.iconView, data.getIcon());
        // Only the row at getItemCount() - 1 hides its divider; with 3 items that is position 2.
        if (position == getItemCount() - 1) { // 隐藏最后一项分隔线
            viewHolder.hideLastItemDivider();
        }
        viewHolder.titleView.setText(data.getName());
        viewHolder.subTitleView.setText(data.getSubname());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens before dismiss runs, so navigation happens even when the
                // dialog is already gone or the reference was cleared.
                MangoGamesActivityManager.openGameDetailActivity(getContext(), data.getTarget());
                dismiss();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindStarViewHolder(ExitPersuadeStarViewHolder viewHolder, int position, @NonNull final ImgoADEntity data) {
        ImageLoaderCompat.loadAvatar(viewHolder.iconView, data.getIcon(),
                R.drawable.game_center_logout_avatar);
        if (position == getItemCount() - 1) { // 隐藏最后一项分隔线
            viewHolder.hideLastItemDivider();
        }
        // The raw attach string is used without parsing and the suffix is appended, so attach 1200
        // shows 1200 followed by the suffix.
        viewHolder.influenceView.setText(data.getAttach() + getString(R.string.game_center_star_influence_suffix));
        viewHolder.titleView.setText(data.getName());
        viewHolder.subTitleView.setText(data.getSubname());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangoGamesActivityManager.openStarIntroActivity(getContext(), data.getTarget());
                dismiss();
            }
        });
    }

    /**
     * Parses attach as an int. Null, empty or non-numeric text such as 12a or 3.5 yields 0, and a
     * parse failure prints its stack trace.
     */
    private int parseAttach(String attach) {
        int amount = 0;
        if (!TextUtils.isEmpty(attach)) {
            try {
                amount = Integer.parseInt(attach);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return amount;
    }

    private void bindGiftViewHolder(ExitPersuadeGiftViewHolder viewHolder, int position, @NonNull final ImgoADEntity data) {
        ImageLoaderCompat.loadImage(viewHolder.iconView, data.getIcon());
        if (position == getItemCount() - 1) { // 隐藏最后一项分隔线
            viewHolder.hideLastItemDivider();
        }
        final int attach = parseAttach(data.getAttach());
        // Zero, negative and unparsable amounts show the free label; attach -5 or abc counts as
        // free, while 30 uses the coin format.
        final boolean isFreeReceive = attach <= 0;
        if (isFreeReceive) { // 0：免费领取
            viewHolder.costTv.setText(R.string.game_center_free_receive);
        } else {
            final String coinReceiveFormat = getString(R.string.game_center_coin_receive_format);
            // The format receives the original attach string, not the parsed int, so text such as
            // 030 passes the check as 30 but is shown as given.
            viewHolder.costTv.setText(String.format(coinReceiveFormat, data.getAttach()));
        }
        viewHolder.titleView.setText(data.getName());
        viewHolder.subTitleView.setText(data.getSubname());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangoGamesActivityManager.openGiftDetailActivity(getContext(), data.getTarget());
                dismiss();
            }
        });
    }

    /**
     * Static description of the dismiss execution, built once in preClinit and shared by every
     * join point that dismiss creates.
     */
    private static JoinPoint.StaticPart dismissJoinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("ExitPersuadeAdapter.java", ExitPersuadeAdapter.class);
        dismissJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "dismiss", "com.ixvonor.gamecenter.ui.ad.exitintercept.adapter.ExitPersuadeAdapter", "", "", "", "void"), 38);
    }

    @WithTryCatchRuntime
    private void dismiss() {
        try {
            // Each call builds a join point with this adapter as both this and target. It then
            // passes a closure over the adapter and the join point to excuteWithTryCatch, which
            // runs performDismiss.
            JoinPoint joinPoint = Factory.makeJP(dismissJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            aspectOf.excuteWithTryCatch(new ExitPersuadeAdapter$DismissClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything escaping the aspect call goes back to the click listener that called
            // dismiss.
            throw ajc$rethrow(throwable);
        }
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException ajc$rethrow(Throwable throwable) throws T {
        // The declared RuntimeException is never returned; callers write throw only so the method
        // compiles without a return.
        throw (T) throwable;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = 1; // 无数据时按游戏条目展示
        ImgoADEntity data = getItemData(position);
        if (data != null) {
            // The entity type doubles as the view type, so its values must match the cases in
            // onCreateViewHolder.
            itemViewType = data.getType();
        }
        return itemViewType;
    }

    @Override
    public void clear() {
        // Drops the dialog reference after the base clear; later clicks still open detail screens
        // but no longer dismiss.
        super.clear();
        if (mDialogRef != null) {
            mDialogRef.clear();
            mDialogRef = null;
        }
    }
}
