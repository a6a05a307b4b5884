// Stand-in for Tencent's GDT ad SDK, which no registry serves: a plain view that logs what it is asked.
package com.qq.e.ads.banner;

public enum ADSize {
  BANNER
}
