package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Plain stand-in for Google+'s +1 button (the sign-in service is not available here): a button
 * labelled "+1" whose click hands an Intent for the initialized URL to its listener.
 */
public class PlusOneButton extends Button {

  public interface OnPlusOneClickListener {
    void onPlusOneClick(Intent intent);
  }

  private OnPlusOneClickListener listener;
  private String url;

  public PlusOneButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setText("+1");
    setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(url))));
        }
      }
    });
  }

  public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
    this.listener = listener;
  }

  /**
   * The request code is ignored; with no listener a click does nothing.
   */
  public void initialize(String url, int activityRequestCode) {
    this.url = url;
  }
}
