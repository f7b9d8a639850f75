/*
 * Drives the start screen's other controls: the more-apps link, and the rating dialog reached from
 * its menu text or from the back key. A touch helper picks a smiley by its x position. Only the
 * GREAT smiley leads to the store page; a lower choice, or none, shows a thanks toast instead and
 * leaves the screen open.
 */
package com.lannevex.utvguide2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hsalf.smileyrating.SmileyRating;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartScreenButtonsTest extends AppTestBase {

    @Test
    public void moreAppsOpensTheLink() throws Exception {
        startscreen screen = startScreen();
        clickText(screen, "More apps");
        Intent intent = nextIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(screen.getString(R.string.moreapps_link), intent.getDataString());
    }

    /**
     * Dispatches a down and then an up with one timestamp at (x, 1) in the view's own coordinates,
     * which the tests use as a tap.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void greatRatingOpensTheStorePage() throws Exception {
        startscreen screen = startScreen();
        clickText(screen, "Rate this app");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View smileys = dialog.findViewById(R.id.smile_rating);
        // getWidth() - 1 is the last pixel column inside the view (499 for a view 500 wide), so
        // the tap lands on the rightmost smiley.
        tap(smileys, smileys.getWidth() - 1);
        assertEquals(SmileyRating.Type.GREAT, ((SmileyRating) smileys).getSelectedSmiley());
        clickInDialog(R.id.ratingSubmitId);
        assertEquals("market://details?id=com.lannevex.utvguide2020", nextIntent().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherRatingOrNoChoiceThanksTheUser() throws Exception {
        startscreen screen = startScreen();
        screen.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // x=1 hits the leftmost smiley, a choice other than GREAT.
        tap(dialog.findViewById(R.id.smile_rating), 1);
        clickInDialog(R.id.ratingSubmitId);
        assertEquals("Thanks for your feedback!!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // Cleared so that the next assertion can only pass on a toast from the second submit.
        ShadowToast.reset();
        screen.onBackPressed();
        clickInDialog(R.id.ratingSubmitId);
        assertEquals("Thanks for your feedback!!", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
        assertFalse(screen.isFinishing());
    }
}
