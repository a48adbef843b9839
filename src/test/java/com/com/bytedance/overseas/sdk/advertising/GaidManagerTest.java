/*
 * Checks how GaidManager settles on the advertising id it returns once the "gaid" collection
 * setting is allowed. Empty ids, whether saved or set, are ignored. A save made after an id has
 * been read does not change it, while setGaid with a non-empty id does. With collection
 * disallowed, getGaid returns an empty string whatever was set.
 */
package com.com.bytedance.overseas.sdk.advertising;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.u8.sdk.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GaidManagerTest extends AppTestBase {

    private final GaidManager manager = GaidManager.getInstance();

    @Before
    public void setUp() {
        AdSdkManager.init(RuntimeEnvironment.getApplication());
        // Collection must be allowed here; the second test shows getGaid answers "" otherwise.
        AdSdkManager.getSettings().setCollectionAllowed("gaid", true);
    }

    @Test
    public void savedIdIsReadBackAndEmptyOnesAreSkipped() {
        GaidManager.saveGaid("saved-1");
        GaidManager.saveGaid("");
        manager.setGaid("");
        assertEquals("saved-1", manager.getGaid());
        GaidManager.saveGaid("saved-2");
        // "saved-2" was saved after "saved-1" had already been read, yet the earlier value is
        // still returned.
        assertEquals("saved-1", manager.getGaid());
        manager.setGaid("set-3");
        assertEquals("set-3", manager.getGaid());
    }

    @Test
    public void nothingWhileCollectionIsNotAllowed() {
        manager.setGaid("set-3");
        // Disallowing collection after a non-empty setGaid still makes getGaid return "", so the
        // setting is checked when the id is read.
        AdSdkManager.getSettings().setCollectionAllowed("gaid", false);
        assertEquals("", manager.getGaid());
    }
}
