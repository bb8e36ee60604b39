/*
 * Builds StartingActivity and clicks its two buttons in turn, checking by class name the activity
 * each one starts.
 */
package com.dranelix.pencilsketch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {
    @Test
    public void controlsOpenTheGalleryAndMyCreation() {
        StartingActivity start = Robolectric.buildActivity(StartingActivity.class).setup().get();
        start.findViewById(R.id.btnStart).performClick();
        // getNextStartedActivity takes started intents in order and removes each, so the second
        // check sees only the My Creation intent.
        assertEquals(ActivityGallery.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
