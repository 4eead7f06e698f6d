package com.rallerel.player.interfaces;

import android.widget.FrameLayout;

import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.msg.PlayerStateSubPub;

/**
 * 播放器中每个组件（顶部栏/底部控制栏/暂停开始按钮/图片显示控件)都会对应一个Layer 每个Layer 包含的控件实现由自己决定。
 * 与播放逻辑相关的逻辑不能放在Layer 中，如需获取最新播放状态等数据请优先考虑消息通信，保持 Layer 的独立性
 */
public interface ILayer {


    /**
     * Attach Layer
     * <p>
     * 请确保 {@link #detach()} 被调用.
     */
    void attach(IPlayCenter playCenter, FrameLayout container);

    /**
     * Detach Layer
     */
    void detach();

    /**
     * Messages are addressed by receiver tag rather than a direct reference. handleMsg answers
     * through the callback instead of a return value.
     */
    void sendMsg(MsgEntity message, String receiverTag);

    void handleMsg(String senderTag, MsgEntity message, MsgResponseCallback callback);

    void onOrientationChange(int state);

    PlayerStateSubPub.Subscriber getPublisher();


}
