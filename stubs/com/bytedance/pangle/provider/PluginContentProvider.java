package com.bytedance.pangle.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the plug-in framework bundled with the CSJ ad SDK, which no registry serves: the
 * provider that serves a plug-in's content. It keeps its rows in memory, each under the id that
 * insert gives it. A uri that ends in an id means that row, any other uri all rows; selections are
 * not read. call answers with the number of rows.
 */
public class PluginContentProvider extends ContentProvider {
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        rows.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> columns = new ArrayList<>();
        columns.add("_id");
        for (ContentValues row : rows.values()) {
            for (String key : row.keySet()) {
                if (!columns.contains(key)) {
                    columns.add(key);
                }
            }
        }
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : columns.toArray(new String[0]));
        for (long id : matching(uri)) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add("_id", id);
            for (Map.Entry<String, Object> value : rows.get(id).valueSet()) {
                builder.add(value.getKey(), value.getValue());
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<Long> ids = matching(uri);
        for (long id : ids) {
            rows.get(id).putAll(values);
        }
        return ids.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Long> ids = matching(uri);
        rows.keySet().removeAll(ids);
        return ids.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle answer = new Bundle();
        answer.putInt("count", rows.size());
        return answer;
    }

    private List<Long> matching(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            long id = Long.parseLong(last);
            return rows.containsKey(id) ? List.of(id) : List.of();
        }
        return new ArrayList<>(rows.keySet());
    }
}
