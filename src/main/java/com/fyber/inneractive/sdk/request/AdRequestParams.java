/*
 * Gathers the values an ad request sends into public fields, taken from a RequestDataSource,
 * RequestConfigs, the IAConfigManager singleton and device helpers. The constructor fills the
 * fields that depend on the data source, then calls populateConfigFields for the configuration
 * values and privacy flags. That method is public, so it can run again later to refresh those
 * fields from the current configuration. The advertising id is looked up on a background thread
 * and may arrive after construction.
 */
package com.fyber.inneractive.sdk.request;

import android.text.TextUtils;

import com.fyber.inneractive.sdk.bidder.TokenParametersOuterClass.TokenParameters;
import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;
import com.fyber.inneractive.sdk.identity.AndroidIdProvider;
import com.fyber.inneractive.sdk.identity.DeviceIdGenerator;
import com.fyber.inneractive.sdk.params.RequestConfigs;
import com.fyber.inneractive.sdk.params.RequestDataSource;
import com.fyber.inneractive.sdk.util.CommonUtils;
import com.fyber.inneractive.sdk.util.DeviceUtils;
import com.fyber.inneractive.sdk.util.LocaleInfo;
import com.fyber.inneractive.sdk.util.ThreadUtils;

import java.util.List;

public class AdRequestParams {
    public String advertisingProfile;
    public String appBundleId;
    public String advertisingId;
    public String appVersion;
    public String carrierName;
    public String connectionType;
    public Boolean consentGiven;
    public String contentKeywords;
    public boolean coppaEnabled;
    public String deviceId;
    public String deviceIdentifier;
    public String locale;
    public int maxAttempts;
    public String osVersion;
    public String publisherId;
    public int screenHeight;
    public int screenWidth;
    public String sdkVersion;
    public String sdkVersionCode;
    public Long sessionId;
    public boolean testMode;
    public Long timestamp;
    public TokenParameters.TokenMode tokenMode;
    public TokenParameters.Security tokenSecurity;
    public String userAgent;
    public int userAge;
    public int storedUserAge;
    public InneractiveUserConfig.Gender userGender;
    public String userZipCode;
    public String userLocation;
    public Boolean limitAdTracking;
    public String storeUrl;

    public Boolean optOut;
    public Boolean ccpaOptOut;

    public Boolean gdprApplies;
    public Boolean gdprConsent;

    public Boolean isUnderage;

    /**
     * Final, and read on every populateConfigFields call for the OS version, carrier, connection
     * type and device identifier.
     */
    public final RequestDataSource requestSource;

    /**
     * requestSource is assigned first because populateConfigFields reads it. advertisingId is still
     * null when fetchAdvertisingId runs, so the lookup is always scheduled.
     */
    public AdRequestParams(RequestDataSource dataSource) {
        requestSource = dataSource;
        fetchAdvertisingId();
        sdkVersion = dataSource.getSdkVersion("2.2.0");
        publisherId = dataSource.getPublisherId();
        appBundleId = dataSource.getAppBundleId();
        storeUrl = dataSource.getStoreUrl();
        screenWidth = dataSource.getScreenWidth();
        screenHeight = dataSource.getScreenHeight();
        tokenMode = TokenModeMapper.toTokenMode(RequestConfigs.getTokenModeSetting());
        // A secure data source selects SECURE, and any other selects UNSECURE.
        tokenSecurity = dataSource.isSecure() ? TokenParameters.Security.SECURE
                : TokenParameters.Security.UNSECURE;
        // populateConfigFields calls this again, so the location it computes is the value that
        // remains.
        populateUserLocation();
        populateConfigFields();
        optOut = RequestConfigs.getOptOut();
        isUnderage = RequestConfigs.getUnderage();

        ccpaOptOut = RequestConfigs.getCcpaOptOut();

        gdprConsent = RequestConfigs.getGdprConsent();
        gdprApplies = RequestConfigs.getGdprApplies();
    }

    public void populateConfigFields() {
        appVersion = IAConfigManager.INSTANCE.appVersion;
        sdkVersionCode = DeviceUtils.getCountry();
        osVersion = requestSource.getOsVersion();
        carrierName = requestSource.getCarrierName();
        connectionType = requestSource.getConnectionType();
        maxAttempts = RequestConfigs.getMaxAttempts();
        timestamp = RequestConfigs.getTimestamp();

        List<String> keywords = IAConfigManager.INSTANCE.keywords;
        // Keywords are joined only when the list is non-null and non-empty, for example
        // ["sports","news"] gives "sports,news". Otherwise contentKeywords keeps its previous
        // value, which is null on the first call.
        if ((null != keywords) && !keywords.isEmpty()) {
            contentKeywords = CommonUtils.join(",", keywords);
        }

        locale = LocaleInfo.getInstance().locale;

        advertisingProfile = RequestConfigs.getAdvertisingProfile();
        testMode = RequestConfigs.isTestMode();

        storedUserAge = RequestConfigs.getStoredUserAge();
        deviceIdentifier = requestSource.getDeviceIdentifier();

        sessionId = RequestConfigs.getSessionId();

        String androidId = AndroidIdProvider.getAndroidId();
        // A null or empty Android id falls back to an id from DeviceIdGenerator.
        deviceId = TextUtils.isEmpty(androidId) ? DeviceIdGenerator.generateId() : androidId;
        userAgent = IAConfigManager.INSTANCE.userAgent;
        userAge = IAConfigManager.INSTANCE.userConfig.getAge();
        userGender = IAConfigManager.INSTANCE.userConfig.getGender();
        userZipCode = IAConfigManager.INSTANCE.userConfig.getZipCode();
        coppaEnabled = IAConfigManager.INSTANCE.coppaEnabled;
        limitAdTracking = RequestConfigs.getLimitAdTracking();
        populateUserLocation();
        consentGiven = RequestConfigs.getConsentGiven();
    }

    public final void populateUserLocation() {
        // With no location detail the base is used alone. Otherwise the two are joined with an
        // underscore, so base "US" and detail "CA" give "US_CA".
        if (TextUtils.isEmpty(IAConfigManager.INSTANCE.locationDetail)) {
            userLocation = IAConfigManager.INSTANCE.locationBase;
        } else {
            userLocation = String.format("%s_%s", IAConfigManager.INSTANCE.locationBase, IAConfigManager.INSTANCE.locationDetail);
        }
    }

    /**
     * Runs only while advertisingId is empty. The value is assigned on a background thread, so a
     * read right after this call can still see null.
     */
    public final void fetchAdvertisingId() {
        if (TextUtils.isEmpty(advertisingId)) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Runs on the background executor and writes the field from that thread.
                    advertisingId = CommonUtils.getAdvertisingId();
                }
            };
            ThreadUtils.backgroundExecutor.execute(task);
        }
    }

    /**
     * Overwrites advertisingId directly. A pending background lookup can still replace it when that
     * lookup completes.
     */
    public void setAdvertisingId(String advertisingId) {
    	this.advertisingId = advertisingId;
    }

}
