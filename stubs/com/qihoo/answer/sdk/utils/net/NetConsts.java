// Stand-in for the quiz web SDK's NetConsts (com.qihoo.answer.sdk.utils.net, not served): whether one
// of its network codes (NetApnManager's sub types) is mobile data.
package com.qihoo.answer.sdk.utils.net;

public class NetConsts {

    public static boolean isDataNet(int netType) {
        return netType >= 2 && netType <= 5 || netType == 7;
    }
}
