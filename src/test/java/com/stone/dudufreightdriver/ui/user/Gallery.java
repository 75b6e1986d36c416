package com.stone.dudufreightdriver.ui.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import com.stone.dudufreightdriver.App;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's photo gallery for the tests: pictures drawn by the test, listed to the picture
 * picker through the "media" provider (MediaStore's rows for those files), and a user picking one
 * in the picker's own screen.
 */
public class Gallery extends ContentProvider {

    private static final List<File> photos = new ArrayList<>();

    /** Empties the gallery and puts it in place of the system's media store. */
    public static void install() {
        photos.clear();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Draws a card-like photo with the given lines of text and adds it to the gallery. */
    public static File photo(App app, String name, String... lines) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(44);
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 40, 90 + i * 80, paint);
        File dir = new File(app.application.getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        photos.add(0, file);
        return file;
    }

    /**
     * Taps the row that opens the photo sheet, then as the user: "从相册选择", tick the photo in the
     * picker's grid, confirm. The picker hands it to the sheet's own result listener.
     */
    public static void pick(App app, String row, File photo) {
        app.tap(row);
        shadowOf(app.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        app.idleFor(Duration.ofSeconds(1)).tap("album");
        RecyclerView grid = (RecyclerView) app.view("recycler");
        app.waitFor("the gallery", () -> grid.getChildCount() > 1);
        PictureImageGridAdapter adapter = (PictureImageGridAdapter) grid.getAdapter();
        int shot = adapter.isDisplayCamera() ? 1 : 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            int at = grid.getChildAdapterPosition(cell) - shot;
            if (at >= 0 && photo.getPath().equals(adapter.getData().get(at).getRealPath())) {
                cell.findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
            }
        }
        app.idleFor(Duration.ofSeconds(1)).tap("ps_complete_select");
        app.waitFor("the gallery to close", () -> !(app.top() instanceof PictureSelectorSupporterActivity));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        int offset = args == null ? 0 : args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0);
        int limit = args == null ? Integer.MAX_VALUE : args.getInt(ContentResolver.QUERY_ARG_LIMIT, Integer.MAX_VALUE);
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = offset; i < photos.size() && i < offset + limit; i++) {
            File f = photos.get(i);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    case "_id": row[c] = (long) (i + 1); break;
                    case "_data": row[c] = f.getPath(); break;
                    case "mime_type": row[c] = "image/jpeg"; break;
                    case "width": row[c] = 856; break;
                    case "height": row[c] = 540; break;
                    case "_size": row[c] = f.length(); break;
                    case "bucket_display_name": row[c] = "Camera"; break;
                    case "_display_name": row[c] = f.getName(); break;
                    case "bucket_id": row[c] = 1L; break;
                    case "date_added": row[c] = f.lastModified() / 1000; break;
                    default: row[c] = 0; break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, (Bundle) null, null);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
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
