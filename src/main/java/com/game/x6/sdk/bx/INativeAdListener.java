/*
 * Adds nothing to IAdListener; it types the listeners for native loads.
 */
package com.game.x6.sdk.bx;

public interface INativeAdListener extends IAdListener {
}
