// The phone's media store (not part of the app): the pictures on the device's storage, named
// content://media/external/images/media/N, with their file path (_data), name, size, type and bytes, as the
// phone's documents app hands them to the app that asked for a file.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class Gallery extends ContentProvider {
    private static final List<File> FILES = new ArrayList<>();

    /** Puts a copy of the picture in the device's Pictures folder; its content address. */
    static Uri add(File picture) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File copy = new File(folder, picture.getName());
        Files.copy(picture.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        FILES.add(copy);
        return Uri.parse("content://media/external/images/media/" + FILES.size());
    }

    private static File file(Uri uri) throws FileNotFoundException {
        try {
            return FILES.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        } catch (RuntimeException e) {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection, selection and sort order are ignored: every query gives these four
        // columns, unlike the media store, which returns the columns asked for.
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE});
        try {
            File f = file(uri);
            cursor.addRow(new Object[] {uri.getLastPathSegment(), f.getPath(), f.getName(), f.length()});
        } catch (FileNotFoundException e) {
            // no such picture: no rows
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try {
            return URLConnection.guessContentTypeFromName(file(uri).getName());
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Throws, where the media store adds a row and returns its address.
        throw new UnsupportedOperationException("the gallery is read-only here");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
