/*
 * Integer ids for each themable widget. Image slots use 1 to 8, while the color, icon and text
 * slots run from 2001 to 2014, so the two ranges never overlap.
 */
package com.rallerel.imgo.entity;

public interface SkinWidgetIds {
	int main_head_bg = 1;
	int me_head_bg = 2;

	// 底部图片 - bottom图
	int bottom_bg = 3;
	/**
	 * The five bottom tabs take the consecutive ids 4 to 8, so tab n (counting from 1) has id 3 +
	 * n.
	 */
	int bottom_tab1 = 4;
	int bottom_tab2 = 5;
	int bottom_tab3 = 6;
	int bottom_tab4 = 7;
	int bottom_tab5 = 8;

	/**状态栏(普通字体)**/
	int StatusBar = 2001;
	/**频道名称-文字**/
	int ChannelName = 2002;
	/**中间搜索框-背景色**/
	int SearchInput = 2003;
	/**中间搜索框-拍照icon**/
	int SearchInputImg = 2004;
	/**导航栏icon-工具-icon**/
	int NavigationBarToolsiCON = 2005;
	/**导航栏icon-精选-蒙层**/
	int NavigationBarLibrariesMask = 2006;
	/**导航栏icon-VIP按钮-背景图**/
	int NavigationBarVipButton = 2007;
	/**导航栏icon-饭团直播-icon**/
	int NavigationBarFantuanLiveiCON = 2008;
	/**导航栏icon-饭团直播-搜索框背景**/
	int NavigationBarFantuanSearchBg = 2009;
	/**导航栏icon-饭团直播-搜索框icon**/
	int NavigationBarFantuanSearchIcon = 2010;
	/**导航栏icon-饭团直播-搜索框字体**/
	int NavigationBarFantuanSearchFonts = 2011;
	/**个人信息-个人中心名称**/
	int MyName = 2012;
	/**个人信息-每日签到按钮背景**/
	int MySignInButton = 2013;
	/**个人信息-扫一扫icon**/
	int MySweepiCON = 2014;
}
