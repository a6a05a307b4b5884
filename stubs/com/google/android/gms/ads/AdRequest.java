// Stand-in for Google Mobile Ads, which no registry serves: a plain view that logs what it is asked.
package com.google.android.gms.ads;

public class AdRequest {
  private AdRequest() {
  }

  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
