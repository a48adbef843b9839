/*
 * Checks that ContentProviderProxy passes query, insert, getType, update and delete on to a
 * NotesProvider registered with Robolectric, and what it returns otherwise. While the SDK is
 * enabled, the provider's answers come back. Once AdSdkStatus is disabled, every call gives null
 * or 0. A provider that throws also gives null. A query comes back as a map from each column name
 * to its values in row order.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.status.AdSdkStatus;
import com.norvira.examples.NotesProvider;
import com.u8.sdk.AppTestBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ContentProviderProxyTest extends AppTestBase {

    private final ContentProviderProxy proxy = ContentProviderProxy.getInstance();
    private final ContentValues note = new ContentValues();

    @Before
    public void setUp() {
        // The provider has to be registered under its authority before any proxy call, or the
        // resolver behind the proxy would find nothing at the notes URI.
        Robolectric.setupContentProvider(NotesProvider.class, NotesProvider.AUTHORITY);
        AdSdkManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void callsReachTheProviderWhileEnabled() {
        // An empty table gives an empty map rather than null, so null keeps meaning "disabled or
        // failed" as the other two tests expect.
        assertEquals(Collections.emptyMap(), proxy.query(NotesProvider.NOTES, null, null, null, null));
        note.put("text", "one");
        // The first insert returns the new row's URI as a string, here the notes URI plus "/1".
        assertEquals(NotesProvider.NOTES + "/1", proxy.insert(NotesProvider.NOTES, note));
        note.put("text", "two");
        proxy.insert(NotesProvider.NOTES, note);
        Map<String, Object> rows = new HashMap<>();
        rows.put("_id", Arrays.asList("1", "2"));
        rows.put("text", Arrays.asList("one", "two"));
        // Ids come back as strings, one list entry per row: "1" and "2" for the two inserts.
        assertEquals(rows, proxy.query(NotesProvider.NOTES, null, null, null, null));
        assertEquals("vnd.android.cursor.dir/vnd.com.norvira.examples.notes.note", proxy.getType(NotesProvider.NOTES));
        // Only row 1 matches the selection, so one row is updated, using the values still in note
        // ("two").
        assertEquals(1, proxy.update(NotesProvider.NOTES, note, "_id=?", new String[] {"1"}));
        // A delete with no selection matches both rows, so the count is 2.
        assertEquals(2, proxy.delete(NotesProvider.NOTES, null, null));
    }

    @Test
    public void disabledSdkAnswersNullOrZero() {
        AdSdkStatus.setEnabled(false);
        note.put("text", "one");
        assertNull(proxy.insert(NotesProvider.NOTES, note));
        assertNull(proxy.query(NotesProvider.NOTES, null, null, null, null));
        assertNull(proxy.getType(NotesProvider.NOTES));
        assertEquals(0, proxy.update(NotesProvider.NOTES, note, null, null));
        assertEquals(0, proxy.delete(NotesProvider.NOTES, null, null));
    }

    @Test
    public void failingQueryAnswersNull() {
        note.put("text", "one");
        proxy.insert(NotesProvider.NOTES, note);
        // a selection without its argument makes the provider throw
        assertNull(proxy.query(NotesProvider.NOTES, null, "_id=?", null, null));
    }
}
