/*
 * Rebuilds PushMessage instances from a parcel and allocates typed PushMessage arrays.
 */
package app.push;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMessageCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel source) {
    return new PushMessage(source);
  }

  @Override
  public Object[] newArray(int size) {
    return new PushMessage[size];
  }

}
