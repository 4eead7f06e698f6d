/*
 * Builds a WidgetInfo carrying ad id, resource id, link url and widget type. With a TimeNode, the
 * resource id comes from the node's own id or, if that is empty, from its FlowNode; the ad id
 * comes from its order flow data; and a missing widget type is worked out from the tree's node
 * name. Without a TimeNode, the given resourceId fills both ids and the widget type is used as
 * passed.
 */
package cn.com.zalrivik.norvarex.utils;

import android.text.TextUtils;

import cn.com.norvarex.common.bean.WidgetInfo;
import cn.com.zalrivik.norvarex.constuct.FlowNode;
import cn.com.zalrivik.norvarex.constuct.NewFlowData;
import cn.com.zalrivik.norvarex.constuct.NewFlowNode;
import cn.com.zalrivik.norvarex.constuct.TimeNode;
import cn.com.zalrivik.norvarex.views.Tree;

public class WidgetInfoFactory {

    public static WidgetInfo createWidgetInfo(TimeNode timeNode, WidgetInfo.WidgetType widgetType, String linkUrl, String resourceId) {
        String resId = null;
        String adId = null;
        if (timeNode != null) {
            NewFlowNode newFlowNode = timeNode.getNode();
            NewFlowData newFlowData = timeNode.getOrderFlowData();
            resId = timeNode.getId();
            // With a TimeNode but no order flow data, the ad id is an empty string, not null.
            adId = null != newFlowData ? newFlowData.getId() : "";
            if (newFlowNode != null) {
                // The FlowNode id is only a fallback for an empty TimeNode id; a non-empty
                // TimeNode id always wins.
                if (TextUtils.isEmpty(resId)) {
                    FlowNode flowNode = newFlowNode.getFlowNode();
                    if (flowNode != null) {
                        resId = flowNode.get_id();
                    }
                }
                // A type passed in by the caller is kept; the tree is consulted only when it is
                // null.
                if (widgetType == null) {
                    Tree tree = newFlowNode.getTree();
                    if (tree != null) {
                        String nodeType = tree.getNode();
                        // If the tree or its node name is missing or empty, widgetType stays null
                        // in the built WidgetInfo.
                        if (!TextUtils.isEmpty(nodeType)) {
                            // Maps the tree node name to a widget type, e.g. "LotteryTip" gives
                            // LOTTERY and "Vote" gives VOTE; matching is case-sensitive.
                            switch (nodeType) {
                                case "CouponGift":
                                    widgetType = WidgetInfo.WidgetType.COUPONGIFT;
                                    break;
                                case "CodeGift":
                                    widgetType = WidgetInfo.WidgetType.CODEGIFT;
                                    break;
                                case "AdGift":
                                    widgetType = WidgetInfo.WidgetType.ADGIFT;
                                    break;
                                case "Vote":
                                    widgetType = WidgetInfo.WidgetType.VOTE;
                                    break;
                                case "AdInfo":
                                    widgetType = WidgetInfo.WidgetType.ADINFO;
                                    break;
                                case "BasicWiki":
                                    widgetType = WidgetInfo.WidgetType.BASICWIKI;
                                    break;
                                case "LotteryTip":
                                    widgetType = WidgetInfo.WidgetType.LOTTERY;
                                    break;
                                case "Bubble":
                                    widgetType = WidgetInfo.WidgetType.BUBBLE;
                                    break;
                                case "EasyShop":
                                    widgetType = WidgetInfo.WidgetType.EASYSHOP;
                                    break;
                                case "BasicMix":
                                    widgetType = WidgetInfo.WidgetType.BASICMIX;
                                    break;
                                case "CardGame":
                                    widgetType = WidgetInfo.WidgetType.CARDGAME;
                                    break;
                                // Any other non-empty name, such as "vote" in lower case, falls
                                // back to TAG.
                                default:
                                    widgetType = WidgetInfo.WidgetType.TAG;
                                    break;
                            }
                        }
                    }
                }
            }
        } else {
            // Without a TimeNode, the resourceId serves as both resource id and ad id, and the
            // passed type may still be null.
            resId = resourceId;
            adId = resourceId;
        }
        // linkUrl goes into the result unchanged in both branches.
        return new WidgetInfo.Builder()
                .setAdId(adId)
                .setResourceId(resId)
                .setUrl(linkUrl)
                .setWidgetType(widgetType)
                .build();
    }
}
