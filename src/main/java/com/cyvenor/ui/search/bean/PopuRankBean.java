/*
 * Holds a ranking badge entry: its link and report fields plus a rank name and a visibility flag.
 */
package com.cyvenor.ui.search.bean;

import com.cyvenor.json.JsonInterface;

public class PopuRankBean implements JsonInterface {

    private static final long serialVersionUID = -8057889417255731565L;

    public String url;			// 链接地址(中转页)
    public String jumpKind;		// 跳转类型
    public String rpt;			// VMS自定义报数参数
    public String rank;			//榜单名字
    public boolean show;		//是否显示

    /**
     * Copies only rpt, jumpKind and url into a new ModuleData; rank and show stay on this bean.
     */
    public SearchResultRenderData.ModuleData genModuleData() {
        SearchResultRenderData.ModuleData data = new SearchResultRenderData.ModuleData();
        data.rpt = rpt;
        data.jumpKind = jumpKind;
        data.url = url;
        return data;
    }
}
