/*
 * Keeps notes in a sorted in-memory map and serves them through the content provider operations,
 * each of which picks rows through matches. The uri is never read, so any uri reaches the same
 * notes.
 */
package com.norvira.examples;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A content provider of the example's own: notes (_id, text) kept in memory. A selection, when
 * given, is "_id=?" with the id as its argument.
 */
public class NotesProvider extends ContentProvider {

    public static final String AUTHORITY = "com.norvira.examples.notes";
    public static final Uri NOTES = Uri.parse("content://" + AUTHORITY + "/notes");

    /**
     * Sorted by id, so query returns rows in ascending id order.
     */
    private final TreeMap<Long, String> notes = new TreeMap<>();
    /**
     * Ids count up from 1 and are never reused after a delete.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private boolean matches(long id, String selection, String[] args) {
        // A null selection matches every row. Otherwise the selection text is not read, only
        // args[0] is compared with the id, and args must hold at least one element.
        return selection == null || String.valueOf(id).equals(args[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "text"});
        for (Map.Entry<Long, String> note : notes.entrySet()) {
            if (matches(note.getKey(), selection, args)) {
                cursor.addRow(new Object[] {note.getKey(), note.getValue()});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".note";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        notes.put(id, values.getAsString("text"));
        return ContentUris.withAppendedId(NOTES, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = 0;
        for (Iterator<Long> ids = notes.keySet().iterator(); ids.hasNext(); ) {
            if (matches(ids.next(), selection, args)) {
                // Removing through the iterator keeps the loop valid; removing from the map
                // directly would throw ConcurrentModificationException.
                ids.remove();
                count++;
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = 0;
        for (Map.Entry<Long, String> note : notes.entrySet()) {
            if (matches(note.getKey(), selection, args)) {
                // setValue on the entry writes through to the map.
                note.setValue(values.getAsString("text"));
                count++;
            }
        }
        return count;
    }
}
