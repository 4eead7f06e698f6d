/*
 * Parcelable holder pairing an int active value with an ActiveInnerUser, so both can travel
 * together between Android components.
 */
package com.sollalix.zhuishushenqi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActiveUser
  implements Parcelable
{
  public static final Parcelable.Creator<ActiveUser> CREATOR = new Parcelable.Creator<ActiveUser>()
  {
    @Override
    public final ActiveUser createFromParcel(Parcel paramParcel)
    {
      return new ActiveUser(paramParcel);
    }

    @Override
    public final ActiveUser[] newArray(int paramInt)
    {
      return new ActiveUser[paramInt];
    }
  };
  private int active;
  private ActiveInnerUser user;

  /**
   * Reads must follow the write order in writeToParcel: the int first, then the nested parcelable.
   * Swapping either side corrupts the unparcelled values.
   */
  protected ActiveUser(Parcel paramParcel)
  {
    this.active = paramParcel.readInt();
    // The nested type's class loader is passed so Parcel can locate ActiveInnerUser when
    // rebuilding it.
    this.user = ((ActiveInnerUser)paramParcel.readParcelable(ActiveInnerUser.class.getClassLoader()));
  }

  @Override
  public int describeContents()
  {
    // Zero means the parcel carries no file descriptors.
    return 0;
  }

  public int getActive()
  {
    return this.active;
  }

  public ActiveInnerUser getUser()
  {
    return this.user;
  }

  public void setActive(int paramInt)
  {
    this.active = paramInt;
  }

  public void setUser(ActiveInnerUser paramActiveInnerUser)
  {
    this.user = paramActiveInnerUser;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.active);
    // Flags are passed through unchanged to the nested user's own writeToParcel.
    paramParcel.writeParcelable(this.user, paramInt);
  }
}
