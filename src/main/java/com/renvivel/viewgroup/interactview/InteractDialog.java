/*
 * A dialog overlay that adds itself to a container via showIn and stores an action string. The
 * left button sends that action to the story view, and the right button calls onStoryLoaded.
 * Clicking anywhere outside the buttons removes it from its parent.
 */
package com.renvivel.viewgroup.interactview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroZo.api.view.StoryView;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;

public class InteractDialog extends FrameLayout{
    public Context mContext;
    private String pendingAction;
    private StoryView storyView;
    View mDividerVer;
    View mDividerHor;

    public TextView mButtonLeft;
    public TextView mButtonRight;
    public TextView tv_content;
    public LinearLayout btnLayout;


    public InteractDialog(Context context, StoryView storyView) {
        super(context);
        mContext = context;
        this.storyView = storyView;
        initView();

        //禁止onTouch到底层view
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_interact_common_dialog_layout, this, true);

        mButtonLeft= (TextView) this.findViewById(ResourceIds.IdRes2.tvLeftBtn);
        mButtonLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the action from the latest showIn; before any showIn it is null.
                storyView.sendToListener(pendingAction);
            }
        });
        mButtonRight = (TextView) this.findViewById(ResourceIds.IdRes2.tvRightBtn);
        mButtonRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                storyView.onStoryLoaded();
            }
        });
        tv_content = (TextView) this.findViewById(ResourceIds.IdRes2.tvContent);
        //init divider
        btnLayout = (LinearLayout) this.findViewById(ResourceIds.IdRes2.ll_two_buttons);
        mDividerVer = this.findViewById(ResourceIds.IdRes2.dividerVertical);
        mDividerHor = this.findViewById(ResourceIds.IdRes2.ivDividerHor);
    }
    public void dismiss() {
        // Does nothing when not attached.
        if (getParent() != null) {
            ViewUtils2.removeView((ViewGroup) getParent(), this);
        }
    }

    public void showIn(ViewGroup cnt, String action) {
        // The action is stored before the view is added, so the left button never sees an older
        // one.
        pendingAction = action;
        ViewUtils2.addView(cnt, this);
    }
}
