package com.stone.dudufreightdriver.ui.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.utils.DoubleUtils;

import com.stone.dudufreightdriver.App;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's photo gallery for the tests: pictures drawn by the test, listed to the picture
 * picker through the "media" provider (MediaStore's rows for those files), and a user picking one
 * in the picker's own screen.
 */
public class Gallery extends ContentProvider {

    /**
     * The background colour of drawn photos; shows() recognises a photo by the blue channel of
     * this colour.
     */
    private static final int PAPER = Color.rgb(255, 248, 220);

    /** True when the view shows one of these photos (a loaded picture with the photo's paper colour). */
    public static boolean shows(ImageView view) {
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Pixel (1,1) lies in the margin, because text starts at x 40 and baseline 90, so it holds
        // plain paper. JPEG is lossy, so a tolerance is used: with a paper blue of 220, any blue
        // from 209 to 231 passes. Bitmaps 16 px wide or narrower never count.
        return b.getWidth() > 16 && Math.abs(Color.blue(b.getPixel(1, 1)) - Color.blue(PAPER)) < 12;
    }

    /**
     * Holds the photos newest first, because add() inserts at index 0. query() turns index i into
     * _id i+1, so adding a photo shifts the ids of all the others.
     */
    private static final List<File> photos = new ArrayList<>();
    /**
     * Decoded bounds for each file, read ahead of time for query(). install() does not clear this
     * map. Adding the same path again overwrites its entry, but the file is then listed twice in
     * photos.
     */
    private static final Map<File, BitmapFactory.Options> sizes = new HashMap<>();

    /**
     * Empties the gallery and puts it in place of the system's media store. The picker's
     * double-tap guard starts afresh, as in a new process.
     */
    public static void install() {
        photos.clear();
        // Resets the picker's static last-click time to 0, so the first tap in a test is not
        // dropped as following too closely on an earlier one.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        // "media" is MediaStore's authority, so every MediaStore query the picker makes is
        // answered by query() here.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Draws a card-like photo (cornsilk, black text lines) and adds it to the gallery. */
    public static File photo(String name, String... lines) throws IOException {
        // Every drawn photo is 856x540. Line i has its baseline at y 90 + 80i, so three lines sit
        // at 90, 170 and 250, and with no lines only the paper is drawn.
        Bitmap bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(PAPER);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(44);
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 40, 90 + i * 80, paint);
        File file = new File(dcim(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The file was written straight into DCIM, so source and target are the same and add()
        // skips the copy.
        return add(file, file);
    }

    /** Copies a picture file into the gallery, as the newest photo. */
    public static File add(File picture) throws IOException {
        // The copy keeps the source's name, so it replaces any DCIM file of that name.
        return add(picture, new File(dcim(), picture.getName()));
    }

    private static File add(File picture, File file) throws IOException {
        if (!file.equals(picture)) Files.copy(picture.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Read here, on the main thread: the picker queries on its own threads, where Robolectric's
        // native BitmapFactory can't run.
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded; this fills outWidth, outHeight and outMimeType without
        // loading any pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), size);
        sizes.put(file, size);
        photos.add(0, file);
        return file;
    }

    private static File dcim() {
        // The app's own external files folder; mkdirs is called every time and does nothing once
        // the folder exists.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        return dir;
    }

    /**
     * Taps the row that opens the photo sheet, then as the user: "从相册选择", tick the photo in the
     * picker's grid, confirm. The picker hands it to the sheet's own result listener.
     */
    public static void pick(App app, String row, File photo) {
        app.tap(row);
        // Permissions are granted before the album opens, so the picker never stops to ask for
        // them.
        shadowOf(app.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        app.idleFor(Duration.ofSeconds(1)).tap("album");
        RecyclerView grid = (RecyclerView) app.view("recycler");
        // More than one child is needed, because the first cell can be the camera cell rather than
        // a photo.
        app.waitFor("the gallery", () -> grid.getChildCount() > 1);
        PictureImageGridAdapter adapter = (PictureImageGridAdapter) grid.getAdapter();
        int shot = adapter.isDisplayCamera() ? 1 : 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Adapter positions count the camera cell when it is shown. With the camera cell,
            // position 1 is data index 0.
            int at = grid.getChildAdapterPosition(cell) - shot;
            // Only the cells currently laid out are checked, so the photo must be among the
            // visible cells.
            if (at >= 0 && photo.getPath().equals(adapter.getData().get(at).getRealPath())) {
                cell.findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
            }
        }
        app.idleFor(Duration.ofSeconds(1)).tap("ps_complete_select");
        // Waits until the picker activity is no longer on top, meaning the result has been handed
        // back.
        app.waitFor("the gallery to close", () -> !(app.top() instanceof PictureSelectorSupporterActivity));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // The picker pages with "LIMIT offset OFFSET".
        String[] page = args == null ? new String[0] : String.valueOf(args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)).split(" offset ");
        int limit = page.length == 2 ? Integer.parseInt(page[0].trim()) : Integer.MAX_VALUE;
        int offset = page.length == 2 ? Integer.parseInt(page[1].trim()) : 0;
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = offset; i < photos.size() && i < offset + limit; i++) {
            File f = photos.get(i);
            BitmapFactory.Options size = sizes.get(f);
            // The MIME type comes from the bounds decode, and date_added is in seconds. Every
            // photo is placed in a single "Camera" bucket with id 1.
            Map<String, Object> media = Map.of("_id", i + 1L, "_data", f.getPath(), "mime_type", String.valueOf(size.outMimeType),
                    "width", size.outWidth, "height", size.outHeight, "_size", f.length(), "bucket_id", 1L, "bucket_display_name", "Camera",
                    "_display_name", f.getName(), "date_added", f.lastModified() / 1000);
            Object[] row = new Object[projection.length];
            // Any column the map does not know is filled with 0.
            for (int c = 0; c < projection.length; c++) row[c] = media.getOrDefault(projection[c], 0);
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The older query form ignores selection and sort order and returns the whole list.
        return query(uri, projection, (Bundle) null, null);
    }

    @Override
    public String getType(Uri uri) {
        // Always reports JPEG, even for copies added through add() in another format.
        return "image/jpeg";
    }

    // The picker only reads.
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
