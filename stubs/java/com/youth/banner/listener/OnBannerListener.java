/* Stand-in for youth Banner's OnBannerListener: a tap on the banner image at a position. */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
