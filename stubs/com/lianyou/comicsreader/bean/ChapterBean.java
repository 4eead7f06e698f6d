// Stand-in for the comics reader library (com.lianyou.comicsreader), which no registry serves: one chapter and its pages.
package com.lianyou.comicsreader.bean;

import java.util.ArrayList;
import java.util.List;

public class ChapterBean {
    public String chapterId;
    public String title;
    public int chapterIndex;
    public int startPager;
    public int totalPager;
    public List<PagerBean> pagers;

    public ChapterBean(String chapterId, String title, int chapterIndex, int startPager, int totalPager, List<PagerBean> pagers) {
        this.chapterId = chapterId;
        this.title = title;
        this.chapterIndex = chapterIndex;
        this.startPager = startPager;
        this.totalPager = totalPager;
        this.pagers = pagers == null ? new ArrayList<PagerBean>() : pagers;
    }
}
