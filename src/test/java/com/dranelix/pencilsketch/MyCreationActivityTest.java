/*
 * Runs MyCreationActivity against the PencilSketchEffect folder on external storage: with two
 * images saved it must list both and open sharing on a tapped one; with nothing saved it must
 * toast and set no adapter.
 */
package com.dranelix.pencilsketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    @Test
    public void rowsShowTheSavedImagesAndOpenSharing() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "PencilSketchEffect");
        folder.mkdirs();
        // Widths 30 and 40 give two files named by width, so a row's decoded width names its file.
        for (int width = 30; width <= 40; width += 10) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, width + ".png"))) {
                Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView rows = creation.findViewById(R.id.rvImages);
        // Two children means one row per file in the folder.
        assertEquals(2, rows.getChildCount());

        // The file is found from the decoded width, so the test holds whatever order the folder
        // lists in.
        ImageView row = (ImageView) rows.getChildAt(1);
        int width = ((BitmapDrawable) row.getDrawable()).getBitmap().getWidth();
        row.performClick();
        Intent share = shadowOf(creation).getNextStartedActivity();
        assertEquals(ShareingActivity.class.getName(), share.getComponent().getClassName());
        // The path must match the listed file exactly, since ShareingActivity opens whatever
        // IMAGE_PATH names.
        assertEquals(new File(folder, width + ".png").getPath(), share.getStringExtra("IMAGE_PATH"));
    }

    @Test
    public void emptyFolderShowsDataNotFound() {
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals("Data Not Found!!!", ShadowToast.getTextOfLatestToast());
        // This test writes no image, so the listing finds nothing: the toast appears and no
        // adapter is set.
        assertNull(((RecyclerView) creation.findViewById(R.id.rvImages)).getAdapter());
    }
}
