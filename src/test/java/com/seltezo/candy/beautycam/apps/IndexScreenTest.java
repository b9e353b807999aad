/*
 * Robolectric tests that drive the start screens as a user would: the splash hands over to the
 * index, the index gates on a privacy dialog, and its buttons start the camera, about, share,
 * rate, more-apps, gallery, picture-editor and exit flows. A test builds an activity through the
 * Screens helpers, taps a view, reads the intent the screen started, and builds the next activity
 * from that intent. A whole path such as pick, show, edit and save is checked this way, screen by
 * screen. State is shared through static flags of IndexActivity, the app's preference file and the
 * photo folder on simulated external storage, which several tests set or clear before asserting.
 */
package com.seltezo.candy.beautycam.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.aviary.android.feather.sdk.FeatherActivity;
import com.seltezo.candy.beautycam.apps.about.us.AboutActivity;
import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;
import com.seltezo.candy.beautycam.apps.image.editor.ImageSaver;
import com.seltezo.candy.beautycam.apps.image.editor.ImageShower;
import com.seltezo.candy.beautycam.apps.index.IndexActivity;
import com.seltezo.candy.beautycam.apps.preferences.PreferenceWriterMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {

    @Before
    public void setUp() {
        // Runs before each test, so each starts from the host phone set up by Screens.phone, with
        // background tasks run inline and the static watermark list emptied.
        Screens.phone();
    }

    /**
     * Builds the index through create, start and resume; with no stored privacy agreement it shows
     * the privacy dialog at once.
     */
    private IndexActivity index() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /**
     * Stores the privacy agreement first, so the index opens without the dialog and taps reach its
     * buttons.
     */
    private IndexActivity indexAfterPrivacy() {
        PreferenceWriterMode.writePrivacyPreference(RuntimeEnvironment.getApplication());
        return index();
    }

    @Test
    public void splashFlipsTheIconThenOpensTheIndex() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the simulated clock by two seconds and runs every main-looper task due by then,
        // so the flip and the hand-over to the index must both fit in that time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(360f, splash.findViewById(R.id.icon).getRotationY(), 0f);
        assertEquals(IndexActivity.class.getName(), Screens.next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyAgreeIsStoredAndDisagreeClosesTheIndex() {
        IndexActivity first = index();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_agree).performClick();
        assertFalse(privacy.isShowing());
        // The static flag and the recorded dialogs are reset, so the next index must read the
        // stored agreement back by itself and open with no dialog.
        IndexActivity.isPrivacyRead = false;
        ShadowDialog.reset();
        index();
        assertTrue(IndexActivity.isPrivacyRead);
        assertNull(ShadowDialog.getLatestDialog());

        // Clearing the app's preference file drops the agreement, so the following index shows the
        // dialog again.
        RuntimeEnvironment.getApplication().getSharedPreferences("tts_selfie_f5_1_prefer", 0).edit().clear().commit();
        IndexActivity second = index();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(second.isFinishing());
        // Disagreeing closes only the index whose dialog was answered; the earlier instance stays
        // open.
        assertFalse(first.isFinishing());
    }

    @Test
    public void cameraButtonOpensTheCameraWithTheCameraCount() {
        IndexActivity index = indexAfterPrivacy();
        // The camera icon must start the camera screen with the number of cameras, 2 on this
        // phone, and close the index behind it.
        Screens.tap(index, R.id.iconcameraindex);
        Intent camera = Screens.next(index);
        assertEquals(ICameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(2, camera.getIntExtra("cameraCount", 0));
        assertTrue(index.isFinishing());
    }

    @Test
    public void withoutCameraTheIndexSaysSoAndCloses() {
        // The camera feature is removed before the index is built, so the tap takes the no-camera
        // branch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        IndexActivity index = indexAfterPrivacy();
        Screens.tap(index, R.id.iconcameraindex);
        assertEquals("Sorry your device has no Camera\nGood Bye", ShadowToast.getTextOfLatestToast());
        // No screen is started; the index only shows the toast and finishes.
        assertNull(Screens.next(index));
        assertTrue(index.isFinishing());
    }

    @Test
    public void aboutShowsCreditsInTheFontsWithAStoreLinkAndBackReturns() {
        IndexActivity index = indexAfterPrivacy();
        Screens.tap(index, R.id.aboutericon);
        Intent intent = Screens.next(index);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        // The about screen is built from the very intent the index started.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        Typeface bold = ((TextView) about.findViewById(R.id.projecters)).getTypeface();
        Typeface italic = ((TextView) about.findViewById(R.id.imran)).getTypeface();
        assertNotNull(bold);
        // Two different non-default typefaces on the credits views show that the custom fonts were
        // applied.
        assertTrue(bold != italic && bold != Typeface.DEFAULT && italic != Typeface.DEFAULT);
        // The span search from 0 to 100 picks up the link set on the link view; its first URL must
        // point at the store's developer page.
        URLSpan[] links = ((Spanned) ((TextView) about.findViewById(R.id.bloglink)).getText()).getSpans(0, 100, URLSpan.class);
        assertTrue(links[0].getURL().startsWith("https://play.google.com/store/apps/developer?id="));
        // Back on the about screen starts the index again and finishes itself.
        about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(IndexActivity.class.getName(), Screens.next(about).getComponent().getClassName());
        assertTrue(about.isFinishing());
    }

    @Test
    public void shareRateAndMoreAppsSendTheirIntents() {
        IndexActivity index = indexAfterPrivacy();
        // Share goes through a chooser, so the real send intent sits inside it as EXTRA_INTENT,
        // and its text must end with this package's store id.
        Screens.tap(index, R.id.iconshareindex);
        Intent chooser = Screens.next(index);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + index.getPackageName()));

        // Rate and more apps open view intents on the store's app page and developer page.
        Screens.tap(index, R.id.rateindex);
        Intent rate = Screens.next(index);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        Screens.tap(index, R.id.iconmoreappsindex);
        Intent more = Screens.next(index);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        // None of the three taps closes the index.
        assertFalse(index.isFinishing());
    }

    @Test
    public void galleryOpensTheNewestSavedPhotoOrSaysThereIsNone() throws Exception {
        IndexActivity index = indexAfterPrivacy();
        // With no photo folder yet, the gallery tap only toasts.
        Screens.tap(index, R.id.icongalleryindex);
        assertEquals("Sorry no TTS Selfie Photos found on your Device!", ShadowToast.getTextOfLatestToast());

        Screens.photoFolder().mkdirs();
        // Two empty files named like saved photos are created; the second carries the later stamp
        // in its name and is the one expected to open.
        assertTrue(new File(Screens.photoFolder(), "TTSSelfie_20260101_090000.jpg").createNewFile());
        File newest = new File(Screens.photoFolder(), "TTSSelfie_20260102_090000.jpg");
        assertTrue(newest.createNewFile());
        Screens.tap(index, R.id.icongalleryindex);
        Intent view = null;
        // The view intent can arrive after the tap returns, so the test polls started intents
        // every 20 ms for up to 10 seconds of wall-clock time.
        for (long end = System.currentTimeMillis() + 10000; view == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            view = Screens.next(index);
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        ContentResolver resolver = index.getContentResolver();
        // The started URI is a content URI; querying its _data column maps it back to a file path
        // to compare with the newest file.
        try (Cursor row = resolver.query(view.getData(), new String[] {"_data"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(newest.getPath(), row.getString(0));
        }
    }

    /**
     * Writes a 200 by 100 JPEG filled with one colour into the cache folder and returns its file
     * URI; the colour later tells which picture reached the saved file.
     */
    private Uri picture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void pickedPictureGoesThroughTheEditorAndIsSaved() throws Exception {
        IndexActivity index = indexAfterPrivacy();
        Screens.tap(index, R.id.imageeditor);
        Intent pick = Screens.next(index);
        // The picker is wrapped in a chooser, so the ACTION_PICK intent is its EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Delivers the blue picture as the picker's OK result, which makes the index start the
        // image shower.
        shadowOf(index).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("first.jpg", Color.BLUE)));
        Intent show = Screens.next(index);
        assertEquals(ImageShower.class.getName(), show.getComponent().getClassName());

        ImageShower shower = Robolectric.buildActivity(ImageShower.class, show).setup().get();
        // Choosing another picture from the shower must replace IndexActivity.currImageURI with
        // the green one and start a fresh shower, which the test builds from that intent.
        Screens.tap(shower, R.id.chooseanbut);
        Uri second = picture("second.jpg", Color.GREEN);
        shadowOf(shower).receiveResult(Screens.next(shower), Activity.RESULT_OK, new Intent().setData(second));
        assertEquals(second, IndexActivity.currImageURI);
        shower = Robolectric.buildActivity(ImageShower.class, Screens.next(shower)).setup().get();

        Screens.tap(shower, R.id.editbut);
        Intent edit = Screens.next(shower);
        assertEquals(second, edit.getData());
        // Builds the editor from the edit intent and hands its result code and data back to the
        // shower, as if the user had finished editing.
        FeatherActivity editor = Robolectric.buildActivity(FeatherActivity.class, edit).setup().get();
        shadowOf(shower).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Intent save = Screens.next(shower);
        assertEquals(ImageSaver.class.getName(), save.getComponent().getClassName());

        ImageSaver saver = Robolectric.buildActivity(ImageSaver.class, save).setup().get();
        // Saving must toast, return to the index and leave exactly one file named
        // TTSSelfie_Edited- followed by eight digits, an underscore and six digits.
        Screens.tap(saver, R.id.but);
        assertEquals("Image Saved! (::TTS Selfie Photos::)", ShadowToast.getTextOfLatestToast());
        assertEquals(IndexActivity.class.getName(), Screens.next(saver).getComponent().getClassName());
        File[] saved = Screens.photos();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("TTSSelfie_Edited-\\d{8}_\\d{6}\\.jpg"));
        Bitmap copy = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(200, copy.getWidth());
        // The centre pixel, at 100 by 50 in the 200 by 100 picture, must be strongly green and
        // barely blue, so the green second picture was saved rather than the blue first, with room
        // left for JPEG loss.
        assertTrue(Color.green(copy.getPixel(100, 50)) > 200 && Color.blue(copy.getPixel(100, 50)) < 50);

        // Where the photo folder can't be made, nothing is written and the toast says so.
        assertTrue(saved[0].delete() && Screens.photoFolder().delete() && Screens.photoFolder().createNewFile());
        // A fresh saver built from the same save intent now finds a plain file where the folder
        // should be.
        saver = Robolectric.buildActivity(ImageSaver.class, save).setup().get();
        Screens.tap(saver, R.id.but);
        assertEquals("Image not Saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        IndexActivity index = indexAfterPrivacy();
        // The first back press shows the exit dialog, and No keeps the index open.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the button click posted before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(index.isFinishing());
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Yes on a second dialog finishes the index.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(index.isFinishing());
    }
}
