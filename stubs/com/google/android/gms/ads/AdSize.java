// Stand-in for Google Mobile Ads, which no registry serves: a plain view that logs what it is asked.
package com.google.android.gms.ads;

public final class AdSize {
  public static final AdSize BANNER = new AdSize("BANNER");

  private final String name;

  private AdSize(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
