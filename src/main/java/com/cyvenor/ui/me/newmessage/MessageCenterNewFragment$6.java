/*
 * Callbacks from the main message list. refresh asks the presenter for new messages, a tap opens
 * the detail fragment, and a long press shows a floating menu at the fragment's lastTouchPoint
 * whose items call back into the presenter.
 */
package com.cyvenor.ui.me.newmessage;

import android.view.View;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterNewMessageEntity;
import com.cyvenor.ui.me.newmessage.floatmenu.FloatMenu;
import com.cyvenor.ui.me.newmessage.fragment.MessageCenterMainFragment;

class MessageCenterNewFragment$6 implements MessageCenterMainFragment.MessageCenterMainFragmentCallback {
    final MessageCenterNewFragment this$0;

    MessageCenterNewFragment$6(MessageCenterNewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void refresh() {
        if(this.this$0.presenter != null) {
            this.this$0.presenter.requestNewMessage();
        }
    }

    @Override
    public void onItemClick(int position, MessageCenterNewMessageEntity.DataBean.MessageListBean message) {
        this.this$0.goToDetailFragment(message);
    }

    @Override
    public void onItemLongClick(int position, MessageCenterNewMessageEntity.DataBean.MessageListBean message) {
        // The pressed message is handed to mainFragment before the menu is built and shown.
        this.this$0.mainFragment.setLongClickMessage(message);
        FloatMenu menu = new FloatMenu(this.this$0.getActivity());
        menu.setBackGround(R.drawable.message_center_background);
        // The first item's label follows topSignal: "1" shows new_messagecenter_notop, and any
        // other value shows new_messagecneter_top.
        if(message.topSignal.equals("1")) {
            // A delete item is added only when messageType is not "1", "2" or "4". For example,
            // type "3" gets two items, while type "2" gets one, so id 1 never fires for it.
            if(!message.messageType.equals("1") && !message.messageType.equals("2") && !message.messageType.equals("4")) {
                menu.items(new String[]{this.this$0.getActivity().getResources().getString(R.string.new_messagecenter_notop), this.this$0.getActivity().getResources().getString(com.cyvenor.live.R.string.del)});
            }
            else {
                menu.items(new String[]{this.this$0.getActivity().getResources().getString(R.string.new_messagecenter_notop)});
            }
        }
        else if(!message.messageType.equals("1") && !message.messageType.equals("2") && !message.messageType.equals("4")) {
            menu.items(new String[]{this.this$0.getActivity().getResources().getString(R.string.new_messagecneter_top), this.this$0.getActivity().getResources().getString(com.cyvenor.live.R.string.del)});
        }
        else {
            menu.items(new String[]{this.this$0.getActivity().getResources().getString(R.string.new_messagecneter_top)});
        }

        menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
            @Override
            public void onClick(View view, int id) {
                switch(id) {
                    case 0: {
                        if(MessageCenterNewFragment$6.this.this$0.presenter != null) {
                            // Setting kind 1 is sent with the opposite of the current state:
                            // topSignal "1" sends 0 and anything else sends 1. Unlike the panel
                            // buttons, the last argument here is false.
                            MessageCenterNewFragment$6.this.this$0.presenter.requestSetNotifyType(message.parentType, message.messageType, 1, ((message.topSignal.equals("1")) ? 0 : 1), false);
                        }
                        break;
                    }
                    // Index 1 exists only when the delete item was added above.
                    case 1: {
                        if(MessageCenterNewFragment$6.this.this$0.presenter != null) {
                            MessageCenterNewFragment$6.this.this$0.presenter.requestClearMessage(message.messageType, message.parentType);
                        }
                        break;
                    }
                }
            }
        });

        menu.show(this.this$0.lastTouchPoint);
    }
}
