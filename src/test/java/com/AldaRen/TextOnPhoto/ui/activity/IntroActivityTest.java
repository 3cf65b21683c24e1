/*
 * Drives the intro screen in Robolectric. Each run builds a fresh IntroActivity through start(),
 * reads its pager and first slide, steps to the last slide with Next, and finishes with Done. A
 * second instance is then checked to close on Skip. The pager and button ids come from the intro
 * library's own resources, not the app's R class.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.AldaRen.TextOnPhoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Ids of the intro library's pager and buttons. The app's own R class does not hold them.
     */
    private static final int PAGER = com.github.paolorotolo.appintro.R.id.appintro_pager;
    private static final int NEXT = com.github.paolorotolo.appintro.R.id.appintro_next;
    private static final int DONE = com.github.paolorotolo.appintro.R.id.appintro_done;
    private static final int SKIP = com.github.paolorotolo.appintro.R.id.appintro_skip;

    @Test
    public void showsTheSlidesAndClosesOnDoneOrSkip() {
        IntroActivity activity = start();
        ViewPager pager = activity.findViewById(PAGER);
        assertEquals(3, pager.getAdapter().getCount());
        // The adapter returns the fragment for page 0. Its view is searched for the first slide's
        // title and description.
        View first = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertEquals("Pick a photo", ((TextView) first.findViewById(R.id.title)).getText().toString());
        TextView description = first.findViewById(R.id.description);
        // Masking keeps only the horizontal gravity bits, so a vertical gravity set alongside
        // cannot break the left-alignment check.
        assertEquals(Gravity.LEFT, description.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        activity.findViewById(NEXT).performClick();
        activity.findViewById(NEXT).performClick();
        // Runs what the clicks posted to the main looper, so the pager position and the Done
        // button's visibility are current.
        shadowOf(Looper.getMainLooper()).idle();
        // Two Next clicks from index 0 reach index 2, the last of the 3 slides, where Done is
        // shown.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(DONE).getVisibility());
        activity.findViewById(DONE).performClick();
        assertTrue(activity.isFinishing());

        // Uses a new activity because the first one is already finishing.
        IntroActivity skipped = start();
        skipped.findViewById(SKIP).performClick();
        assertTrue(skipped.isFinishing());
    }

    private static IntroActivity start() {
        // Opens the intro with the tutorial flag set to true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class)
                .putExtra("TUTORIAL_DIALOG", true);
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        // Runs work posted during setup, so the pager and buttons are ready before the test
        // touches them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
