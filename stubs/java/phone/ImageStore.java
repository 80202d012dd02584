/*
 * Stand-in for the phone's image store (MediaStore's images, the gallery that photo pickers list), a device part
 * that the host does not have. It lists the pictures in one folder of the app's external storage, newest first,
 * with the columns asked for (_data, _size, date_added); on first use it puts one generated picture there, as a
 * phone's camera roll would hold one.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class ImageStore extends ContentProvider {

    private File folder() {
        File dir = new File(getContext().getExternalFilesDir(null), Environment.DIRECTORY_DCIM);
        if (!dir.isDirectory() && dir.mkdirs()) {
            Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picture);
            canvas.drawColor(Color.rgb(70, 130, 180));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(48);
            canvas.drawText("IMG 1", 90, 135, paint);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_0001.jpg"))) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return dir;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED};
        MatrixCursor cursor = new MatrixCursor(columns);
        File[] files = folder().listFiles();
        if (files == null) {
            return cursor;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                String c = columns[i];
                row[i] = c.equals(MediaStore.Images.Media.DATA) ? f.getAbsolutePath()
                        : c.equals(MediaStore.Images.Media.SIZE) ? f.length()
                        : c.equals(MediaStore.Images.Media.DATE_ADDED) ? f.lastModified() / 1000 : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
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
