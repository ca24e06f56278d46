// Stand-in for the ironSource ad SDK: the size of a banner, by its height in dp.
package com.ironsource.mediationsdk;

public class ISBannerSize {

    /**
     * This keeps the height only, while the real class takes a width and a height.
     */
    public static final ISBannerSize BANNER = new ISBannerSize(50);

    final int height;

    public ISBannerSize(int height) {
        this.height = height;
    }
}
