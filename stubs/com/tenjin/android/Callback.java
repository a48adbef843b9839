/*
 * Stand-in for Tenjin's deeplink callback: hears the attribution of the install.
 */
package com.tenjin.android;

import java.util.Map;

public interface Callback {

    void onSuccess(boolean clickedTenjinLink, boolean isFirstSession, Map<String, String> data);
}
