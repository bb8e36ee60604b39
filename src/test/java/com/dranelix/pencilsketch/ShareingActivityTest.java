/*
 * Opens ShareingActivity on a small PNG in the app's folder and presses each control: WhatsApp and
 * more must send the image, set wallpaper must apply it, and home and back must start the expected
 * screens. Also covers the toast when WhatsApp cannot be resolved, MyCreationActivity's back press
 * and ActivityGallery's back button.
 */
package com.dranelix.pencilsketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareingActivityTest {
    /**
     * Each call writes a 30 by 20 image and builds a new activity with its path under IMAGE_PATH,
     * so a test can begin from a clean screen more than once.
     */
    private ShareingActivity share() throws Exception {
        File image = new File(Environment.getExternalStorageDirectory(), "PencilSketchEffect/sketch.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareingActivity.class).putExtra("IMAGE_PATH", image.getPath());
        return Robolectric.buildActivity(ShareingActivity.class, intent).setup().get();
    }

    @Test
    public void shareSendsTheImageToAppsAndTheChooser() throws Exception {
        ShareingActivity share = share();
        assertNotNull(((ImageView) share.findViewById(R.id.iv_Show_Image)).getDrawable());
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Aimed at the WhatsApp package rather than left to a chooser.
        assertEquals("com.whatsapp", send.getPackage());
        // The receiver reads the image through the stream's content Uri.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream)));

        share.findViewById(R.id.iv_Share_More).performClick();
        // The more button wraps the share in a system chooser instead of naming an app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
        // Without IMAGE_PATH the chooser still opens, with no stream.
        ShareingActivity empty = Robolectric.buildActivity(ShareingActivity.class).setup().get();
        empty.findViewById(R.id.iv_Share_More).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(empty).getNextStartedActivity().getAction());

        // With activity checking on, startActivity throws when nothing resolves the intent, as on
        // a device without WhatsApp, and the activity must answer with a toast.
        shadowOf(share.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallSetsTheShownImageAsWallpaper() throws Exception {
        ShareingActivity share = share();
        share.findViewById(R.id.setwall).performClick();
        // The wallpaper shadow records the bitmap set for the system screen; a non-null one shows
        // the image was applied.
        assertNotNull(shadowOf(WallpaperManager.getInstance(share)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper Set Successfully!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndHomeControlsNavigate() throws Exception {
        ShareingActivity share = share();
        share.findViewById(R.id.ivHomeIcon).performClick();
        assertEquals(StartingActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        // A new activity is built so the back press starts from the same state the home press did.
        share = share();
        share.findViewById(R.id.ivBackIcon).performClick();
        assertEquals(ActivityGallery.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // MyCreationActivity's back press must start StartingActivity explicitly, as the recorded
        // intent shows.
        creation.onBackPressed();
        assertEquals(StartingActivity.class.getName(), shadowOf(creation).getNextStartedActivity().getComponent().getClassName());

        ActivityGallery gallery = Robolectric.buildActivity(ActivityGallery.class).setup().get();
        gallery.findViewById(R.id.ivBack).performClick();
        // The gallery's back button ends that activity, checked through isFinishing.
        assertTrue(gallery.isFinishing());
    }
}
