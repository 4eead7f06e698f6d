/*
 * RecyclerView adapter that binds each TextColor to a grid cell: a circle drawn from its left and
 * right colours, a selection stroke when its id equals ColorManager's current one, and a price
 * badge chosen by price type. setUI hands its work through LibTryCatchRuntimeAspect to
 * setUI_aroundBody0, which also attaches a BarrageColorAdapter$1 click handler to each cell. That
 * handler reads mContext, mBarrageData and mCallback directly, which is why these fields are
 * package-private.
 */
package com.rallerel.player.barrage.ui.grid;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.entity.TextColor;
import com.rallerel.player.barrage.layer.BarrageLayer;
import com.rallerel.player.barrage.layer.BarragePresenter;
import com.rallerel.player.barrage.manager.ColorManager;
import com.rallerel.player.barrage.ui.ColorfulCircleView;
import com.renvivel.viewgroup.dynamicview.CommonRecyclerAdapter;
import com.renvivel.viewgroup.dynamicview.CommonRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BarrageColorAdapter extends CommonRecyclerAdapter<TextColor> {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Notified after a colour is selected or deselected; may be null.
     */
    ICallback mCallback;
    BarragePresenter mBarrageData;
    Context mContext;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BarrageColorAdapter.java", BarrageColorAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setUI", "com.rallerel.player.barrage.ui.grid.BarrageColorAdapter",
                "com.renvivel.viewgroup.dynamicview.CommonRecyclerViewHolder:int:com.rallerel.player.barrage.entity.TextColor",
                "holder:position:color", "", "void"), 58);
    }

    public BarrageColorAdapter(List<TextColor> colors, Context context, BarrageLayer barrageLayer) {
        super(colors, context);
        // Both fields are set only when context and barrageLayer are both non-null; otherwise they
        // stay null, yet mContext is still used later for the badge text and margin.
        if (context != null && barrageLayer != null) {
            mContext = context;
            mBarrageData = barrageLayer.getData();
        }
    }

    @Override
    public int obtainLayoutResourceID(int i) {
        return R.layout.player_input_barrage_color_item;
    }

    static final void setUI_aroundBody0(BarrageColorAdapter adapter, CommonRecyclerViewHolder commonViewHolder, int i,
            TextColor color, JoinPoint joinPoint) throws Throwable {
        // A null colour leaves the recycled cell as it was last bound, old click listener
        // included.
        if (color == null) {
            return;
        }
        final ColorfulCircleView circleView = (ColorfulCircleView) commonViewHolder.getView(R.id.ccv_input_barrage_color_view);
        circleView.setColor(ColorManager.getInstance().getColorString(color.color_left),
                ColorManager.getInstance().getColorString(color.color_right));
        // The stroke is set both ways because holders are recycled and may carry the previous
        // item's state.
        if (color.id == ColorManager.getInstance().getColorId()) {
            circleView.setDrawStoke(true);
        } else {
            circleView.setDrawStoke(false);
        }
        TextView tvFlag = (TextView) commonViewHolder.getView(R.id.tv_input_barrage_color_price_flag);

        // The extra right margin applies only to the single device model matched here; the cast
        // assumes the badge sits in a RelativeLayout, and the params are reassigned so the change
        // takes effect.
        if (DeviceHelper.isOppo() && "PBDM00".equals(Build.MODEL)) {//只针对OPPO PBDM00设备
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvFlag.getLayoutParams();
            layoutParams.rightMargin = ScreenUtil.dip2px(adapter.mContext, 4.0f);
            tvFlag.setLayoutParams(layoutParams);
        }
        // Type 1 shows a credits badge formatted from a string resource; type 2 shows "VIP" for
        // amounts of 1 or less and "V" plus the amount otherwise, so 3 gives "V3"; any other type
        // hides the badge.
        switch (color.price_type) {
            case 1:
                tvFlag.setVisibility(View.VISIBLE);
                tvFlag.setText(String.format(adapter.mContext.getString(R.string.barrage_superscript_credits), color.price_amount));
                tvFlag.setBackgroundResource(R.drawable.shape_rectangle_c_ff5f00_r_10);//圆角矩形背景
                break;
            case 2:

                tvFlag.setVisibility(View.VISIBLE);
                tvFlag.setText(color.price_amount <= 1 ? "VIP" : "V" + color.price_amount);
                tvFlag.setBackgroundResource(R.drawable.shape_rectangle_c_e3b967_r_10);
                break;
            default:
                tvFlag.setVisibility(View.GONE);
                break;
        }

        // A new listener on each bind captures this colour and circle view, replacing the one left
        // from the holder's previous item.
        commonViewHolder.getItemView().setOnClickListener(new BarrageColorAdapter$1(adapter, color, circleView));
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(CommonRecyclerViewHolder commonViewHolder, int i, TextColor color) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{commonViewHolder, Conversions.intObject(i), color});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, commonViewHolder, Conversions.intObject(i), color, joinPoint};
            aspect.excuteWithTryCatch(new BarrageColorAdapter$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

////////////////////////////////////////////////////////回调/////////////////////////////////////////////////////
    public void setCallback(ICallback callback) {
        // Replaces any earlier callback; null stops click notifications.
        mCallback = callback;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the caught Throwable unchanged through an unchecked cast, so setUI need not
        // declare checked exceptions.
        throw (T) thrown;
    }

    public interface ICallback {
        /**
         * Carries no arguments.
         */
        void onClick();
    }

////////////////////////////////////////////////////////回调/////////////////////////////////////////////////////
}
