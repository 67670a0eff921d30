package testing;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.AppStarter;
import com.google.android.gms.ads.InterstitialAd;
import com.lyrebirdstudio.croppylib.main.CroppyActivity;
import com.norvozo.touchretouchremover.activities.CameraActivity;
import com.norvozo.touchretouchremover.activities.EditImageActivity;
import com.norvozo.touchretouchremover.activities.PreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import config.NativeAdConfig;
import helpers.AdManager;
import remove.unwanted.object.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that work on image files: a media store, images the test writes, the network, the crop screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ImageAppTest extends AppTest {

    /** The media store's images table in SQLite (Robolectric has no media provider). */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                    + " date_added INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getLastPathSegment().matches("\\d+")) { // one row, as a gallery pick gives it
                selection = "_id = ?";
                args = new String[]{uri.getLastPathSegment()};
            }
            return db.query("images", projection, selection, args, null, null, order);
        }

        /** The row's image file. */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor row = query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                row.moveToFirst();
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public void shutdown() {
            db.close();
        }

        @Override
        public String getType(Uri uri) {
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

    private MediaStoreProvider mediaStore;

    @Before
    public void setUpImages() throws Exception {
        // Robolectric keeps the public folders apart from the external storage root that the
        // FileProvider's external-path reads: join them as on a phone, and drop the provider's
        // roots cached by an earlier test (each test has its own folders).
        ShadowEnvironment.setExternalStorageDirectory(pictures("").getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        AdManager.preload(RuntimeEnvironment.getApplication());
        idle(100);
    }

    @After
    public void resetImages() {
        mediaStore.shutdown();
        CameraActivity.imageUri = null;
        EditImageActivity.Companion.setImageUri(null);
        PreviewActivity.Companion.setPreviewUri(null);
        AdManager.instance = null;
    }

    /** Whether the interstitial loaded before the test has been shown (the stand-in shows it once). */
    protected static boolean interstitialShown() {
        InterstitialAd ad = ReflectionHelpers.getStaticField(AdManager.class, "interstitialAd");
        return !ad.isLoaded();
    }

    /** The screen's back button leaves it through the interstitial. */
    protected void checkBackThroughInterstitial(Class<? extends Activity> screen, int backButton) {
        Activity activity = open(screen);
        activity.findViewById(backButton).performClick();
        assertTrue(interstitialShown());
        assertTrue(activity.isFinishing());
    }

    /** The file under the public Pictures folder. */
    protected static File pictures(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    protected static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Writes the bitmap as a JPEG when the name ends in .jpg, else as a PNG. */
    protected static File write(File file, Bitmap bitmap) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Writes the image and adds its media store row with this date (added and modified). */
    protected static File addImage(File file, Bitmap bitmap, long date) throws IOException {
        write(file, bitmap);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.DATE_ADDED, date);
        row.put(MediaStore.Images.Media.DATE_MODIFIED, date);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /** Applies the crop screen the app started (whole image) and gives back its result. */
    protected static Intent cropWhole(Intent cropRequest) {
        assertEquals(CroppyActivity.class.getName(), screen(cropRequest));
        ActivityController<CroppyActivity> crop = Robolectric.buildActivity(CroppyActivity.class, cropRequest).setup();
        crop.get().applyButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());
        Intent result = shadowOf(crop.get()).getResultIntent();
        crop.pause().stop().destroy();
        return result;
    }

    /** The screen's native ad shows online; its area is hidden when it fails, is off, offline or premium. */
    protected void checkNativeAd(Class<? extends Activity> screen, NativeAdConfig config) {
        network(true);
        Activity shown = open(screen);
        idle(100);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.adTemplate).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.layoutShimmer).getVisibility());
        config.setAdUnitId("");
        assertAdHidden(screen);
        config.setAdUnitId("unit");
        AppStarter.isPremium = true;
        assertAdHidden(screen);
        AppStarter.isPremium = false;
        config.setEnabled(false);
        assertAdHidden(screen);
        config.setEnabled(true);
        network(false);
        assertAdHidden(screen);
    }

    private void assertAdHidden(Class<? extends Activity> screen) {
        Activity activity = open(screen);
        idle(100);
        assertEquals(screen.getSimpleName(), View.GONE, activity.findViewById(R.id.layoutAd).getVisibility());
    }
}
