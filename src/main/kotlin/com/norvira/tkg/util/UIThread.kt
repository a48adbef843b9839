package com.norvira.tkg.util

import com.u8.sdk.U8SDK

/**
 * The thread of the game's UI, the main thread: runs at once when already on it, else posts there.
 */
object UIThread {

    fun runOnUnityUiThread(runnable: Runnable) {
        U8SDK.getInstance().runOnMainThread(runnable)
    }
}
