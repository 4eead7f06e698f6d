/*
 * A floating badge view that inflates its own layout from every constructor, sets its label
 * through setText, and stops any running animation when it is no longer visible.
 */
package com.cyvenor.personalcenter.main.me.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.personalcenter.ResourceIds;

public class UserInfoBuoyView extends FrameLayout {

    public UserInfoBuoyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public UserInfoBuoyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserInfoBuoyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.item_main_me_userinfo_buoy, this);    }

    /**
     * Looks up tv_buoy again on every call, so the inflated layout must contain that id.
     */
    public void setText(String text){
       TextView tvBuoy = findViewById(ResourceIds.IdRes2.tv_buoy);
               tvBuoy.setText(text);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // 浮窗不可见时，停止动画
        if (visibility != VISIBLE) {
            // Runs for both INVISIBLE and GONE, and also when the change reported here comes from
            // an ancestor's visibility.
            clearAnimation();
        }
    }
}
