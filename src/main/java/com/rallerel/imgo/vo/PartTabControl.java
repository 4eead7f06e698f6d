/*
 * Keeps the state of one listing tab for a FstlvlId: flag, filter, current page, page count and
 * the loaded Part list. It builds request URLs from these fields each time a URL is asked for.
 * Changing the filter through setFilterStr resets paging, clears the list and raises isChanged,
 * which stays set until setChanged(false) is called.
 */
package com.rallerel.imgo.vo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PartTabControl {
	private String flag;
	private int fstlvlId;
	private String filterStr;
	/**
	 * Serves as the last page number, so getNextPageUrl never asks for a page beyond it.
	 */
	private int pageSize;
	private int curPage;
	private List<Part> pl;
	private boolean isChanged;
	private String url;
	private boolean isFirst;
	
	public boolean isFirst() {
		return isFirst;
	}
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public int getFstlvlId() {
		return fstlvlId;
	}
	public void setFstlvlId(int fstlvlId) {
		this.fstlvlId = fstlvlId;
	}
	public PartTabControl(int id){
		fstlvlId=id;
		filterStr="";
		pageSize=1;
		curPage=1;
		pl=new ArrayList<Part>();
		isFirst=true;
	}
	/**
	 * An ordinary method, not a constructor; it resets filter and paging and swaps in a new list,
	 * but leaves flag, isChanged and isFirst alone.
	 */
	public void TabControl(){
		filterStr="";
		pageSize=1;
		curPage=1;
		pl=new ArrayList<Part>();
	}
	public String getTabName() {
		return flag;
	}
	public void setTabName(String tabName) {
		this.flag = tabName;
	}
	public String getFilterStr() {
		return filterStr;
	}
	public void setFilterStr(String filterStr) {
		// Only a different value marks the tab changed, yet paging is reset and the list cleared
		// even for the same filter; the argument must not be null.
		if(!filterStr.equals(this.filterStr))
			isChanged=true;
		this.filterStr = filterStr;
		curPage=1;
		pageSize=1;
		pl.clear();
	}
	public boolean isChanged() {
		return isChanged;
	}
	public void setChanged(boolean isChanged) {
		this.isChanged = isChanged;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getCurPage() {
		return curPage;
	}
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
	public List<Part> getPl() {
		return pl;
	}
	public void setPl(List<Part> pl) {
		this.pl = pl;
	}
	
	public void setUrl(String url ){
		this.url=url;
	}
	public String getQueryUrl(){
		return "http://m.video.example/json/phone/GetSndlvlByFstlvlId.aspx?FstlvlId="
				+ fstlvlId + "&flag=" + flag + "&PageNo=" + curPage + "&filter=" + getEncoder(filterStr);
	}
    public String getQueryUrlAZ(){
    	return "http://m.video.example/json/phone/GetSndlvlByFstlvlId.aspx?FstlvlId="
				+ fstlvlId + "&flag=A-Z" +  "&filter=" + getEncoder(filterStr);
    }
	public String getNextPageUrl(){
		int nextPage;
		// Example: curPage 2 with pageSize 5 gives PageNo 3, while curPage 5 stays at 5.
		if(curPage+1<=pageSize)
			nextPage=curPage+1;
		else
			nextPage=pageSize;
		
		return "http://m.video.example/json/phone/GetSndlvlByFstlvlId.aspx?FstlvlId="
		+ fstlvlId + "&flag=" + flag + "&PageNo=" + nextPage + "&filter=" + getEncoder(filterStr);
	}
	/**
	 * Returns an empty string unchanged; any other string comes back UTF-8 URL-encoded, so a space
	 * becomes a plus sign.
	 */
	public String getEncoder(String src){
		String encodedurl = "";
		if(!src.equals("")){
			try {
				encodedurl = URLEncoder.encode(src,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			src=encodedurl;
		}
		return src;
	}
}
