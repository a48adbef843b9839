/*
 * Stand-in for AppLovin's SDK (an ad service, not rebuilt here): what init learned, here whether
 * the consent dialog applies in the device's region.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {

    public enum ConsentDialogState {
        UNKNOWN, APPLIES, DOES_NOT_APPLY
    }

    private final ConsentDialogState consentDialogState;

    AppLovinSdkConfiguration(ConsentDialogState consentDialogState) {
        this.consentDialogState = consentDialogState;
    }

    public ConsentDialogState getConsentDialogState() {
        return consentDialogState;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{consentDialogState=" + consentDialogState + "}";
    }
}
