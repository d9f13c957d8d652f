/*
 * Holds the settings for drawing one text, filled through its setters, and flattens them into a
 * Parcel. CREATOR lets a receiver rebuild the spec from that parcel.
 */
package com.ixneren.common.android.textrendering;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a text is rendered: the text, its font, colours, stroke, frame, alignment and padding.
 * Written to a parcel in the order TextSpecCreator reads it.
 */
public final class TextSpec implements Parcelable {
  public static final Parcelable.Creator CREATOR = new TextSpecCreator();

  String text;
  String fontName;
  int textColor;
  int strokeColor;
  float relativeStrokeWidth;
  int frameResId;
  int textAlign;
  int padding;

  public void setText(String text) {
    this.text = text;
  }

  public void setFontName(String fontName) {
    this.fontName = fontName;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public void setStrokeColor(int strokeColor) {
    this.strokeColor = strokeColor;
  }

  public void setRelativeStrokeWidth(float relativeStrokeWidth) {
    this.relativeStrokeWidth = relativeStrokeWidth;
  }

  public void setFrameResId(int frameResId) {
    this.frameResId = frameResId;
  }

  public void setTextAlign(int textAlign) {
    this.textAlign = textAlign;
  }

  public void setPadding(int padding) {
    this.padding = padding;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The values go in this fixed order. Adding, removing or reordering a write needs the same
    // change on the reading side, or every later value is read from the wrong position.
    out.writeString(text);
    out.writeString(fontName);
    out.writeInt(textColor);
    out.writeInt(strokeColor);
    out.writeFloat(relativeStrokeWidth);
    out.writeInt(frameResId);
    out.writeInt(textAlign);
    out.writeInt(padding);
  }
}
