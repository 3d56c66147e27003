/*
 * Holds a video's stored width and height next to reported dimensions, where fakeWidth always
 * equals width and fakeHeight trims two padded heights.
 */
package com.cydenex.svplayer;

public class VideoResolution {
    public final int fakeWidth;
    public final int fakeHeight;
    public final int width;
    public final int height;

    public VideoResolution(int w, int h) {
        width = w;
        height = h;

        // Padded heights 1088 and 1952 are reported as 1080 and 1944.
        fakeWidth = w;
        switch (h) {
            case 1088:
                fakeHeight = 1080;
                break;
            case 1952:
                fakeHeight = 1944;
                break;
            // Any other height, including zero or negative, is reported unchanged.
            default:
                fakeHeight = h;
        }
    }

    @Override
    public String toString() {
        // Prints the stored dimensions, so a 1088-high frame shows 1088, not the reported 1080.
        return "width = " + this.width +  ", height = " + this.height;
    }
}
