/*
 * Holds the one static flag that the adapters read for ad rows.
 */
package com.app.sxx.videoplayer.utils;

/**
 * Whether the list adapters hide their ad rows instead of loading ads.
 */
public class AdState {

    public static boolean adsDisabled;
}
