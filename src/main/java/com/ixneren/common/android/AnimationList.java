/*
 * Holds BitmapAnimation objects in insertion order; add appends to the public items list, which
 * callers may also read or change directly.
 */
package com.ixneren.common.android;

import java.util.ArrayList;

public final class AnimationList {

  public ArrayList<BitmapAnimation> items;
  
  public AnimationList() {
    items = new ArrayList<BitmapAnimation>();
  }
  
  public final void add(final BitmapAnimation anim)
  {
    items.add(anim);
  }
  
}
