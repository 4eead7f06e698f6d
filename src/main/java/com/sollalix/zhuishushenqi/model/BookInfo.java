/*
 * Detailed book record that extends BookSummary with purchase and voucher flags, chapter, post and
 * word counts, a discount, a rating and the long introduction. allowMonthly lives in BookSummary;
 * it is reached here through the inherited field, and its accessors are overridden. Apart from the
 * serializeWordCount default, the members are plain getters and setters, so the values come from
 * whatever fills the object.
 */
package com.sollalix.zhuishushenqi.model;

public class BookInfo extends BookSummary
{
  /**
   * A fixed serialVersionUID keeps Java-serialized copies readable after compatible changes to the
   * class.
   */
  private static final long serialVersionUID = -8685880187278615441L;
  private boolean advertRead;
  private boolean allowBeanVoucher;
  private boolean allowVoucher;
  private int buytype;
  private int chaptersCount;
  private Discount discount;
  private boolean _gg;
  private boolean _le;
  private boolean _ss;
  private boolean hasCp;
  private boolean isSerial;
  private boolean limit;
  private String longIntro;
  private int postCount;
  private RatingBean rating;
  /**
   * Starts at -1 rather than 0 so an unset word count can be told apart from a real count of zero.
   */
  private int serializeWordCount = -1;
  private int sizetype;

  public int getBuytype()
  {
    return this.buytype;
  }

  public int getChaptersCount()
  {
    return this.chaptersCount;
  }

  public Discount getDiscount()
  {
    return this.discount;
  }

  public String getLongIntro()
  {
    return this.longIntro;
  }

  public int getPostCount()
  {
    return this.postCount;
  }

  public RatingBean getRating()
  {
    return this.rating;
  }

  public int getSerializeWordCount()
  {
    return this.serializeWordCount;
  }

  public int getSizetype()
  {
    return this.sizetype;
  }

  public boolean isAdvertRead()
  {
    return this.advertRead;
  }

  public boolean isAllowBeanVoucher()
  {
    return this.allowBeanVoucher;
  }

  /**
   * Reads the inherited BookSummary field; the setter below writes the same field, so both stay in
   * step.
   */
  @Override
  public boolean isAllowMonthly()
  {
    return this.allowMonthly;
  }

  public boolean isAllowVoucher()
  {
    return this.allowVoucher;
  }

  public boolean is_gg()
  {
    return this._gg;
  }

  public boolean is_le()
  {
    return this._le;
  }

  public boolean is_ss()
  {
    return this._ss;
  }

  public boolean isHasCp()
  {
    return this.hasCp;
  }

  public boolean isLimit()
  {
    return this.limit;
  }

  /**
   * Named getIsSerial rather than isSerial so it pairs with setIsSerial as a bean property.
   */
  public boolean getIsSerial()
  {
    return this.isSerial;
  }

  public void setAdvertRead(boolean paramBoolean)
  {
    this.advertRead = paramBoolean;
  }

  public void setAllowBeanVoucher(boolean paramBoolean)
  {
    this.allowBeanVoucher = paramBoolean;
  }

  @Override
  public void setAllowMonthly(boolean paramBoolean)
  {
    this.allowMonthly = paramBoolean;
  }

  public void setAllowVoucher(boolean paramBoolean)
  {
    this.allowVoucher = paramBoolean;
  }

  public void setBuytype(int paramInt)
  {
    this.buytype = paramInt;
  }

  public void setChaptersCount(int paramInt)
  {
    this.chaptersCount = paramInt;
  }

  public void setDiscount(Discount paramDiscount)
  {
    this.discount = paramDiscount;
  }

  public void set_gg(boolean paramBoolean)
  {
    this._gg = paramBoolean;
  }

  public void set_le(boolean paramBoolean)
  {
    this._le = paramBoolean;
  }

  public void set_ss(boolean paramBoolean)
  {
    this._ss = paramBoolean;
  }

  public void setHasCp(boolean paramBoolean)
  {
    this.hasCp = paramBoolean;
  }

  public void setIsSerial(boolean paramBoolean)
  {
    this.isSerial = paramBoolean;
  }

  public void setLimit(boolean paramBoolean)
  {
    this.limit = paramBoolean;
  }

  public void setLongIntro(String paramString)
  {
    this.longIntro = paramString;
  }

  public void setPostCount(int paramInt)
  {
    this.postCount = paramInt;
  }

  public void setRating(RatingBean paramRatingBean)
  {
    this.rating = paramRatingBean;
  }

  public void setSerializeWordCount(int paramInt)
  {
    this.serializeWordCount = paramInt;
  }

  public void setSizetype(int paramInt)
  {
    this.sizetype = paramInt;
  }

  @Override
  public String toString()
  {
    // Only some fields are printed: buytype, sizetype, discount, rating, _gg, advertRead and limit
    // are left out. The _le and _ss values follow the allowMonthly value with no label or
    // separator; for example, true, false and true print as "allowMonthly=truefalsetrue".
    return "BookInfo{longIntro='" + this.longIntro + '\'' + ", isSerial=" + this.isSerial + ", serializeWordCount=" + this.serializeWordCount + ", postCount=" + this.postCount + ", chaptersCount=" + this.chaptersCount + ", hasCp=" + this.hasCp + ", allowMonthly=" + this.allowMonthly + this._le + this._ss + ", allowVoucher=" + this.allowVoucher + ", allowBeanVoucher=" + this.allowBeanVoucher + '}';
  }
}
