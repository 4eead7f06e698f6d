package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.model.ChapterLink;

import java.util.Map;

/**
 * An EPUB book as the table of contents shows it: its title, its chapters, the chapter being read
 * (-1 for none) and the unlocked chapters (by 1-based chapter number).
 */
public class EpubBook
{
  private final String bookTitle;
  private final ChapterLink[] chapterLinks;
  private final int currentChapterIndex;
  private final Map<Integer, String> unlockedChapters;

  public EpubBook(String bookTitle, ChapterLink[] chapterLinks, int currentChapterIndex, Map<Integer, String> unlockedChapters)
  {
    this.bookTitle = bookTitle;
    this.chapterLinks = chapterLinks;
    this.currentChapterIndex = currentChapterIndex;
    this.unlockedChapters = unlockedChapters;
  }

  public String getBookTitle()
  {
    return this.bookTitle;
  }

  /** A copy, which the table of contents may reverse. */
  public ChapterLink[] getChapterLinks()
  {
    return this.chapterLinks.clone();
  }

  public int getChapterCount()
  {
    return this.chapterLinks.length;
  }

  public int getCurrentChapterIndex()
  {
    return this.currentChapterIndex;
  }

  public Map<Integer, String> getUnlockedChapters()
  {
    return this.unlockedChapters;
  }
}
