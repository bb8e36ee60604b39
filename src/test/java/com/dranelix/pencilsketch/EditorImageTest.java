/*
 * Checks Editor_Image's save both ways: with a writable folder the frame in
 * ActivityGallery.bitmapov becomes a JPEG there and ShareingActivity opens on it; with the folder
 * blocked a toast appears and nothing starts.
 */
package com.dranelix.pencilsketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorImageTest {
    /**
     * The folder the editor builds under external storage, used both to check where the file lands
     * and to block it.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "PencilSketchEffect");

    @Test
    public void saveWritesTheSketchIntoTheFolderAndOpensSharing() {
        // The editor shows this static in onCreate and saves it on click, so it must be set before
        // the activity is built.
        ActivityGallery.bitmapov = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        Editor_Image editor = Robolectric.buildActivity(Editor_Image.class).setup().get();
        editor.findViewById(R.id.btnSave).performClick();

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareingActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("IMAGE_PATH"));
        assertEquals(folder, saved.getParentFile());
        // Height 20 matches the bitmap set above, so the frame itself was written.
        assertEquals(20, BitmapFactory.decodeFile(saved.getPath()).getHeight());
    }

    @Test
    public void failedWriteShowsAToastAndStaysOnTheEditor() throws Exception {
        // A file in the folder's place: the folder can't be made, so neither can the image.
        folder.createNewFile();
        ActivityGallery.bitmapov = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        Editor_Image editor = Robolectric.buildActivity(Editor_Image.class).setup().get();
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals("Image is not saved,,Please try again!!!", ShadowToast.getTextOfLatestToast());
        // The failure path returns before the intent is built, so no activity is started.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
