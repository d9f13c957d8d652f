/*
 * Rebuilds a TextSpec from a Parcel by reading text, font name, text color, stroke color, relative
 * stroke width, frame resource id, alignment and padding in that fixed order, so the parcel must
 * hold them in the same order. It also creates typed TextSpec arrays for the Parcelable framework.
 */
package com.ixneren.common.android.textrendering;

import android.os.Parcel;
import android.os.Parcelable;

/*** creator for the parcelable textspec */
final class TextSpecCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel in) {
    final TextSpec textSpec = new TextSpec();
    textSpec.setText(in.readString());
    textSpec.setFontName(in.readString());
    textSpec.setTextColor(in.readInt());
    textSpec.setStrokeColor(in.readInt());
    textSpec.setRelativeStrokeWidth(in.readFloat());
    textSpec.setFrameResId(in.readInt());
    textSpec.setTextAlign(in.readInt());
    textSpec.setPadding(in.readInt());
    return textSpec;
  }

  @Override
  public final Object[] newArray(final int size) {
    // The array is typed as TextSpec[] rather than Object[], so callers can cast it to TextSpec[].
    return new TextSpec[size];
  }
}
