/*
 * Process-wide holder of the game's callbacks. TKGProxy's setters write these fields, and its ad
 * listeners read them when an event fires, so a callback replaced later still hears ads that were
 * already loading.
 */
package com.norvira.tkg

import com.norvira.tkg.idal.ITKGAdCallback
import com.norvira.tkg.idal.ITKGProxyCallback
import com.norvira.tkg.idal.ITKGRewardADCallback
import com.norvira.tkg.idal.TKGCalllback
import com.norvira.tkg.idal.UserSourceCallback

/**
 * The callbacks that the game has set, and the user-source callbacks still waiting for Tenjin.
 */
class TKGCallbackManager {

    var mProxyCallback: ITKGProxyCallback? = null
    var mTkgCallback: TKGCalllback? = null
    var mInterstitalAdCallback: ITKGAdCallback? = null
    var mRewardAdCallback: ITKGRewardADCallback? = null
    var mVideoAdCallback: ITKGAdCallback? = null
    var mBannerAdCallback: ITKGAdCallback? = null
    /**
     * TKGProxy.getUserSource adds to this list while no attribution is stored, and the list is
     * emptied once a user-source result arrives.
     */
    val pendingUserSourceCallbacks = mutableListOf<UserSourceCallback>()

    companion object {
        private var instance: TKGCallbackManager? = null

        fun getInstance(): TKGCallbackManager = instance ?: TKGCallbackManager().also { instance = it }
    }
}
