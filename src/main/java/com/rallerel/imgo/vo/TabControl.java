/*
 * Keeps the paging and filter state of one video tab and builds the JSON query URLs for it.
 * setFilterStr resets paging and empties the video list. The next-page methods clamp the page to
 * pageSize, which acts as the page count. isChanged stays true after a filter change until
 * setChanged clears it.
 */
package com.rallerel.imgo.vo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TabControl {
	private List<Video> vl;
	private int fstlvlId;
	private String filterStr;
	private String flag;
	private int pageSize;
	private int curPage;
	private String url;
	private boolean isChanged;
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
		// Any new id marks the tab as a first load again.
		setFirst(true);
	}

	public TabControl(int fstlvlId) {
		this.fstlvlId = fstlvlId;
		this.filterStr = "";
		this.pageSize = 1;
		this.curPage = 1;
		this.vl = new ArrayList<Video>();
		this.isFirst = true;
	}

	/**
	 * A plain method named like the class, not a constructor: it runs only when called explicitly
	 * and leaves fstlvlId, isFirst and isChanged untouched.
	 */
	public void TabControl() {
		this.filterStr = "";
		this.pageSize = 1;
		this.curPage = 1;
		this.vl = new ArrayList<Video>();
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
		// A null filter throws NullPointerException. Any call restarts at page 1 of 1 and clears
		// the list, even with the same filter; only isChanged depends on the filter actually
		// differing.
		if (!(filterStr.equals(this.filterStr))) {
			isChanged = true;
		}
		this.filterStr = filterStr;
		curPage = 1;
		pageSize = 1;
		vl.clear();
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

	public List<Video> getVl() {
		return vl;
	}

	public void setVl(List<Video> vl) {
		this.vl = vl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getQueryUrl() {
		// A null flag appears as the text null in the URL, and an empty filter is sent as an empty
		// value.
		return "http://m.tvportal.example/json/phone/GetClipByFstlvlId.aspx?FstlvlId="+fstlvlId+"&flag="+flag+"&PageNo="+curPage+"&filter="+getEncoder(filterStr);
	}

	public String getNextPageUrl() {
		int newCurPage;
		// The page never goes past pageSize: with curPage 2 and pageSize 3 the next page is 3, and
		// with curPage 3 it stays 3. curPage itself is not advanced.
		if (curPage + 1 <= pageSize) {
			newCurPage = curPage + 1;
		} else {
			newCurPage = pageSize;
		}
		return "http://m.tvportal.example/json/phone/GetClipByFstlvlId.aspx?FstlvlId="+fstlvlId+"&flag="+flag+"&PageNo="+newCurPage+"&filter="+getEncoder(filterStr);
	}
	
	/**
	 * Uses the fstlvlId argument, not the field; 0 leaves the FstlvlId parameter out.
	 */
	public String getFLVideoUrl(String key ,int fstlvlId){
		String url;
		if(fstlvlId == 0){
			url = "http://m.tvportal.example/json/phone/Search.aspx?SearchKey=" + getEncoder(key)+ "&flag=" +flag + "&PageNo=" + curPage;
		}else{
			url = "http://m.tvportal.example/json/phone/Search.aspx?SearchKey=" + getEncoder(key)+ "&flag=" +flag +"&FstlvlId="+String.valueOf(fstlvlId) + "&PageNo=" + curPage;
		}
		return url;
	}
	
	public String getNextFLVideoUrl(String key, int fstlvlId){
		int newCurPage;
		if (curPage + 1 <= pageSize) {
			newCurPage = curPage + 1;
		} else {
			newCurPage = pageSize;
		}
		String url;
		if(fstlvlId == 0){
			url = "http://m.tvportal.example/json/phone/Search.aspx?SearchKey=" + getEncoder(key)+ "&flag=" + flag + "&PageNo=" + newCurPage;
		}else{
			url = "http://m.tvportal.example/json/phone/Search.aspx?SearchKey=" + getEncoder(key)+ "&flag=" + flag +"&FstlvlId="+String.valueOf(fstlvlId) + "&PageNo=" + newCurPage;
		}
		return url;
	}

	/**
	 * An empty string is returned unchanged and null throws; if UTF-8 encoding failed, the result
	 * would be an empty string.
	 */
	public String getEncoder(String src) {
		if (src.equals(""))
			return src;
		else {
			String encodedurl = "";
			try {
				encodedurl = URLEncoder.encode(src, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return encodedurl;
		}
	}

}
