// Stand-in for the device's media store, as an app on legacy storage sees it. Not part of the app.
// It keeps its rows by file path, as such an app writes them; Robolectric's own media store follows the
// newer scoped-storage rules and refuses them. Runs and tests register it under the "media" authority.
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LegacyMediaStore extends ContentProvider {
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

    /** Removes the rows whose file path equals the selection's argument. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Matches only the first argument against the file path, ignoring the uri and selection
        // text.
        int removed = 0;
        for (Iterator<ContentValues> it = rows.values().iterator(); it.hasNext(); ) {
            if (selectionArgs[0].equals(it.next().getAsString(MediaStore.MediaColumns.DATA))) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
