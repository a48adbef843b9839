/*
 * Checks where each AdRequestParams field comes from. The publisher id, store URL and secure flag
 * come from the RequestDataSource. Keywords, location, COPPA and user data come from
 * IAConfigManager. Token mode, GDPR and attempt count come from RequestConfigs. The device and
 * advertising ids come from Settings.Secure. It also covers the fallbacks used when these values
 * are empty or unknown. Part of the building finishes on ThreadUtils.backgroundExecutor, so each
 * test reads the fields only after build has waited for that executor.
 */
package com.fyber.inneractive.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.fyber.inneractive.sdk.bidder.TokenParametersOuterClass.TokenParameters;
import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;
import com.fyber.inneractive.sdk.params.RequestConfigs;
import com.fyber.inneractive.sdk.params.RequestDataSource;
import com.fyber.inneractive.sdk.util.ThreadUtils;
import com.u8.sdk.AppTestBase;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdRequestParamsTest extends AppTestBase {

    private Application app;
    /**
     * IAConfigManager.INSTANCE is one shared object, so every test sets the config fields it
     * relies on before building.
     */
    private final IAConfigManager config = IAConfigManager.INSTANCE;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        config.init(app);
    }

    private AdRequestParams build(boolean secure) throws Exception {
        AdRequestParams params = new AdRequestParams(new RequestDataSource(app, "pub-1", "https://store/app", secure));
        // Waits for an empty task so that work the constructor queued earlier on the same executor
        // has run before the fields are read. This depends on the executor running tasks in the
        // order they were submitted.
        ThreadUtils.backgroundExecutor.submit(() -> { }).get();
        return params;
    }

    @Test
    public void fieldsComeFromDataSourceConfigAndSettings() throws Exception {
        // Settings.Secure is where deviceId and advertisingId are read from, so both are written
        // before building.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "ad-id-9");
        config.keywords = Arrays.asList("a", "b");
        config.locationBase = "base";
        config.locationDetail = "detail";
        config.coppaEnabled = true;
        config.userConfig = new InneractiveUserConfig(33, InneractiveUserConfig.Gender.FEMALE, "10115");
        // The mode is given as text; "full" maps to TokenMode.FULL, while an unknown text falls
        // back to DEFAULT.
        RequestConfigs.set(RequestConfigs.TOKEN_MODE, "full");
        RequestConfigs.set(RequestConfigs.GDPR_APPLIES, true);
        RequestConfigs.set(RequestConfigs.MAX_ATTEMPTS, 3);

        AdRequestParams params = build(true);

        assertEquals("pub-1", params.publisherId);
        assertEquals(app.getPackageName(), params.appBundleId);
        assertEquals("https://store/app", params.storeUrl);
        assertEquals(TokenParameters.Security.SECURE, params.tokenSecurity);
        assertEquals(TokenParameters.TokenMode.FULL, params.tokenMode);
        // Keywords are joined with commas: ["a", "b"] becomes "a,b".
        assertEquals("a,b", params.contentKeywords);
        // Location is the base and detail joined by "_", giving "base_detail".
        assertEquals("base_detail", params.userLocation);
        assertEquals("android-7", params.deviceId);
        assertEquals("ad-id-9", params.advertisingId);
        assertEquals(33, params.userAge);
        assertEquals(InneractiveUserConfig.Gender.FEMALE, params.userGender);
        assertEquals("10115", params.userZipCode);
        assertTrue(params.coppaEnabled);
        assertEquals(Boolean.TRUE, params.gdprApplies);
        // No opt-out value was set, so optOut stays null instead of becoming false.
        assertNull(params.optOut);
        assertEquals(3, params.maxAttempts);
    }

    @Test
    public void emptyValuesFallBack() throws Exception {
        config.keywords = Collections.emptyList();
        config.locationBase = "base";
        config.locationDetail = "";
        RequestConfigs.set(RequestConfigs.TOKEN_MODE, "no such mode");

        AdRequestParams params = build(false);

        // An empty keyword list gives null, not an empty string.
        assertNull(params.contentKeywords);
        // With an empty detail the "_" is dropped as well, leaving just "base".
        assertEquals("base", params.userLocation);
        // No ANDROID_ID is written in this test, so deviceId falls back to a value of 36
        // characters.
        assertEquals(36, params.deviceId.length());
        // The data source was built with secure set to false, which maps to Security.UNSECURE.
        assertEquals(TokenParameters.Security.UNSECURE, params.tokenSecurity);
        assertEquals(TokenParameters.TokenMode.DEFAULT, params.tokenMode);
    }
}
