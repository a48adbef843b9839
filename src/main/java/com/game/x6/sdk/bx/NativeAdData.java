package com.game.x6.sdk.bx;

/**
 * The data of a native ad that the game binds itself; the MAX plug-in renders its own views and
 * reads none.
 */
public class NativeAdData {
}
