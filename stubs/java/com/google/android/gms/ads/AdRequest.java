package com.google.android.gms.ads;

/**
 * Plain stand-in for AdMob's ad request (the ad service is not available here).
 */
public final class AdRequest {
  private final Boolean childDirected;

  private AdRequest(Builder builder) {
    childDirected = builder.childDirected;
  }

  @Override
  public String toString() {
    return "AdRequest[childDirected=" + childDirected + "]";
  }

  public static final class Builder {
    private Boolean childDirected;

    public Builder tagForChildDirectedTreatment(boolean childDirected) {
      this.childDirected = childDirected;
      return this;
    }

    public AdRequest build() {
      return new AdRequest(this);
    }
  }
}
