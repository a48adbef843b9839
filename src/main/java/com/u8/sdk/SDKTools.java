/*
 * Reads files from the app's assets. One method returns an asset's raw text, decoded as UTF-8; the
 * other parses that text as Java properties into a string map. The property reader builds on the
 * text reader, so a missing asset gives null text and then an empty map.
 */
package com.u8.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class SDKTools {

    private SDKTools() {
    }

    /**
     * The text of an asset, or null when it is missing.
     */
    public static String getAssetConfigs(Context context, String assetName) {
        // try-with-resources closes the asset stream on both the success path and the failure
        // path.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream; a read
            // can return fewer bytes than the buffer holds, so only n bytes are written.
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            return text.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // Any IOException gives null, not only a missing asset, so a read error looks the same
            // as an absent file.
            return null;
        }
    }

    /**
     * The properties of an asset as a map; empty when the asset is missing.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
        Map<String, String> values = new HashMap<>();
        String text = getAssetConfigs(context, assetName);
        if (text != null) {
            Properties properties = new Properties();
            try {
                properties.load(new StringReader(text));
            } catch (IOException e) {
                // a StringReader does not fail
            }
            // stringPropertyNames keeps only entries whose key and value are both strings; a key
            // repeated in the file keeps its last value, because load overwrites earlier entries.
            for (String name : properties.stringPropertyNames()) {
                values.put(name, properties.getProperty(name));
            }
        }
        return values;
    }
}
