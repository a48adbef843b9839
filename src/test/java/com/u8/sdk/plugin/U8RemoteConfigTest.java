/*
 * Checks how U8RemoteConfig answers typed reads. With no plugin registered, the shipped defaults
 * answer first and then the caller's default. With a plugin registered, its values are parsed as
 * int or bool, and a value that does not parse gives the caller's default.
 */
package com.u8.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.u8.sdk.AppTestBase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class U8RemoteConfigTest extends AppTestBase {

    private final U8RemoteConfig config = U8RemoteConfig.getInstance();

    @Test
    public void withoutPluginTheShippedDefaultsAnswer() {
        assertEquals(3, config.getInt("nativeTemplatesType", -1));
        assertFalse(config.getBool("TKG_ENABLE_LOG", true));
        assertEquals("3", config.getString("nativeTemplatesType", "x"));
        assertEquals(-1, config.getInt("no_such_key", -1));
        assertTrue(config.getBool("no_such_key", true));
        assertEquals("x", config.getString("no_such_key", "x"));
    }

    @Test
    public void registeredPluginAnswersAndBadFormsGiveTheDefault() {
        Map<String, Object> online = new HashMap<>();
        // Spaces around a number still parse, and upper-case TRUE reads as true.
        online.put("count", " 12 ");
        online.put("flag", "TRUE");
        online.put("nativeTemplatesType", "not a number");
        config.registerPlugin((key, def) -> online.containsKey(key) ? online.get(key) : def);
        assertEquals(12, config.getInt("count", 0));
        assertTrue(config.getBool("flag", false));
        // A value that is not a number gives the caller's default, 7 for getInt and false for
        // getBool, not the shipped 3.
        assertEquals(7, config.getInt("nativeTemplatesType", 7));
        assertFalse(config.getBool("nativeTemplatesType", false));
        // Once a plugin is registered the shipped defaults are not consulted: this plugin passes
        // the default through for a key it lacks, so TKG_ENABLE_LOG answers fallback.
        assertEquals("fallback", config.getString("TKG_ENABLE_LOG", "fallback"));
    }
}
