package com.norvira.tkg.idal;

/**
 * The game's callback for where the user came from: "organic" or the attributed network.
 */
public interface UserSourceCallback {

    void onResult(boolean isOrganic, String userSource);
}
