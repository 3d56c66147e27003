package com.cydenex.mCamView2;

/** The home naming page. */
public class NewHomeNamePage {
    public static boolean addControll;
}
