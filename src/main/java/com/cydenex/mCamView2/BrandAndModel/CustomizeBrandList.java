package com.cydenex.mCamView2.BrandAndModel;

import java.util.List;

/** The brand list as this build customises it. */
public class CustomizeBrandList {
    public static void updateListWithConfio(List<String> brands) {
    }
}
