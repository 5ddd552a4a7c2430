package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the host's document storage behind the system's file picker, which Robolectric
 * lacks: only what saving a zip calls. It opens a document (a file in the app's cache folder) for
 * reading or writing and deletes it through DocumentsContract's delete call. Tests and runs
 * register it under AUTHORITY and answer the picker with a uri from DocumentsContract.buildDocumentUri.
 */
public class DocumentStore extends ContentProvider {
    public static final String AUTHORITY = "stubs.documents";

    private File file(Uri uri) {
        return new File(getContext().getCacheDir(), "documents/" + DocumentsContract.getDocumentId(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = file(uri);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** DocumentsContract.deleteDocument sends "android:deleteDocument" with the document's uri. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("android:deleteDocument".equals(method)) {
            file(extras.getParcelable("uri", Uri.class)).delete();
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Every query gives null here. A real documents provider answers a document's uri with a
        // cursor of its columns, such as the display name and size.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
