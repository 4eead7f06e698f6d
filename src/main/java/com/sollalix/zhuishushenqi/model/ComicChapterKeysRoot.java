/*
 * Comic-chapter variant of the key response: chapter keys are found by their integer order instead
 * of a string id, alongside an ok flag and the fields inherited from TokenCode.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ComicChapterKeysRoot extends TokenCode
  implements Serializable
{
  private ChapterKey[] keys;
  private boolean ok;

  public ChapterKey[] getKeys()
  {
    return this.keys;
  }

  /**
   * Returns null for a null or empty array, or when no entry has the given order. The first match
   * wins: with orders [1, 2, 2], asking for 2 returns the second element's key.
   */
  public String getKey(int paramInt)
  {
    if (this.keys == null)
      return null;
    if (this.keys.length == 0)
      return null;
    for (ChapterKey localChapterKey : this.keys)
    {
      if (localChapterKey.getOrder() == paramInt)
        return localChapterKey.getKey();
    }
    return null;
  }

  public int getKeyLength()
  {
    // A null array counts as zero keys.
    return this.keys == null ? 0 : this.keys.length;
  }

  public boolean isOk()
  {
    return this.ok;
  }

  public void setKeys(ChapterKey[] paramArrayOfChapterKey)
  {
    this.keys = paramArrayOfChapterKey;
  }

  public void setOk(boolean paramBoolean)
  {
    this.ok = paramBoolean;
  }

  public static class ChapterKey
    implements Serializable
  {
    private String key;
    /**
     * The only field getKey matches on.
     */
    private int order;

    public String getKey()
    {
      return this.key;
    }

    public int getOrder()
    {
      return this.order;
    }

    public void setKey(String paramString)
    {
      this.key = paramString;
    }

    public void setOrder(int paramInt)
    {
      this.order = paramInt;
    }
  }
}
