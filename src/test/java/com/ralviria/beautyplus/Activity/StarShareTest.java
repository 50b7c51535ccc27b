/*
 * Walks a picture from the editor's save through the star and share screens. Each screen is
 * started for result with request code 20, and returning RESULT_OK makes the screen below finish
 * with RESULT_OK, so an OK from the last screen closes them all. The star and share screens are
 * built here with no intent and read the static picture and path on FaceTrackerActivity that
 * savedPicture seeds. The rate prompt tests carry the stored SetRateUs answer across several
 * ShareActivity instances within one test.
 */
package com.ralviria.beautyplus.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.RatingBar;

import com.ralviria.beautyplus.PrefsHelper;
import com.ralviria.beautyplus.R;
import com.ralviria.beautyplus.widget.ControlImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarShareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Seeds a 300x200 grey picture and a new empty file in the temporary folder, which the rule
     * deletes after each test.
     */
    private void savedPicture() throws Exception {
        FaceTrackerActivity.sharedBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        FaceTrackerActivity.sharedBitmap.eraseColor(Color.GRAY);
        FaceTrackerActivity.sharedPath = folder.newFile("saved.png").getPath();
    }

    /**
     * Runs the main looper's due tasks, so work the screens post has happened before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveWritesThePictureAndOpensStars() throws Exception {
        FaceTrackerActivity editor = FaceTrackerActivityTest.open(TestSupport.photo(folder.getRoot(), true));
        editor.findViewById(R.id.ll_Adjust_Pointer).performClick();
        editor.findViewById(R.id.ll_Adjust_Done).performClick();
        editor.findViewById(R.id.ll_Save).performClick();
        // The save finishes off the main thread, so the test polls for up to about 5 seconds,
        // idling the looper on each pass.
        TestSupport.waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(StarActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(20, next.requestCode);
        // sameAs compares every pixel, so the file must hold exactly the static picture, at the
        // photo's width.
        Bitmap file = BitmapFactory.decodeFile(FaceTrackerActivity.sharedPath);
        assertEquals(200, file.getWidth());
        assertTrue(FaceTrackerActivity.sharedBitmap.sameAs(file));

        // An OK from the star screen must make the editor finish with OK as well.
        shadowOf(editor).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void starsAreAddedSelectedDraggedAndWrittenOverThePicture() throws Exception {
        savedPicture();
        StarActivity activity = Robolectric.buildActivity(StarActivity.class).setup().get();
        GridView list = activity.findViewById(R.id.starList);
        // performItemClick(null, position, id) adds the star at that list position and makes it
        // currentStar.
        list.performItemClick(null, 0, 0);
        ControlImageView first = activity.currentStar;
        list.performItemClick(null, 1, 1);
        ControlImageView second = activity.currentStar;
        assertEquals(2, activity.starIds.size());
        assertEquals(second.getId(), (int) activity.starIds.get(1));
        assertTrue(second.getId() > 0);
        assertSame(second, activity.starLayout.findViewById(second.getId()));
        // Only the newest star shows its controls: adding the second hides the first one's, and
        // clicking a star swaps them back.
        assertTrue(first.isControlItemsHidden());
        assertFalse(second.isControlItemsHidden());

        first.performClick();
        assertFalse(first.isControlItemsHidden());
        assertTrue(second.isControlItemsHidden());
        // Dragging from (5,5) to (45,25) moves the star by 40 and 20, so it must have started at
        // (0,0) to end at (40,20).
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 45, 25, 0));
        assertEquals(40, first.getX(), 0.5);
        assertEquals(20, first.getY(), 0.5);

        idle();
        // No wait follows Next, so the file is expected to be written and ShareActivity started
        // for result before the click returns.
        activity.findViewById(R.id.starNext).performClick();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(20, share.requestCode);
        Bitmap written = BitmapFactory.decodeFile(FaceTrackerActivity.sharedPath);
        assertTrue(FaceTrackerActivity.sharedBitmap.sameAs(written));
        int starPixels = 0;
        // One pixel of the first star's drawable gives the colour to look for. More than 20 pixels
        // within 8 per channel of it show that a star was drawn into the file itself.
        int star = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_star_1).getPixel(32, 33);
        for (int x = 0; x < written.getWidth(); x++) {
            for (int y = 0; y < written.getHeight(); y++) {
                starPixels += TestSupport.near(written.getPixel(x, y), star, 8) ? 1 : 0;
            }
        }
        assertTrue(starPixels > 20);

        // Random ids come out positive every time.
        for (int i = 0; i < 20; i++) {
            // The test makes twenty adds, since a single id could come out positive by chance.
            list.performItemClick(null, 0, 0);
            assertTrue(activity.currentStarId > 0);
        }
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void shareSendsThePictureAndHomeEndsWithOk() throws Exception {
        savedPicture();
        ShareActivity activity = share();
        // Share is expected to start a chooser whose ACTION_SEND carries the file uri of
        // sharedPath as EXTRA_STREAM.
        activity.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(FaceTrackerActivity.sharedPath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(R.id.homeButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Presses Back on a new share screen and gives the rate prompt it brings. */
    private static Dialog ratePrompt(ShareActivity activity) {
        activity.onBackPressed();
        // The looper is idled so a prompt shown through a posted task is up before rateDialogShown
        // and the latest dialog are read.
        idle();
        assertTrue(activity.rateDialogShown);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Built with no intent, so savedPicture must have run first.
     */
    private static ShareActivity share() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void backShowsTheRatePromptOnceAndLaterOrNeverStoreTheAnswer() throws Exception {
        savedPicture();
        ShareActivity activity = share();
        Dialog prompt = ratePrompt(activity);
        assertTrue(prompt.isShowing());
        assertFalse(activity.isFinishing());
        // Ask-me-later closes the prompt and stores nothing; a second Back on the same screen then
        // finishes without prompting.
        prompt.findViewById(R.id.askmelater).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(PrefsHelper.getBoolean(activity, "SetRateUs"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // No-sorry on a fresh screen stores true, after which Back on a new screen finishes with
        // no prompt.
        ratePrompt(share()).findViewById(R.id.nosorry).performClick();
        assertTrue(PrefsHelper.getBoolean(activity, "SetRateUs"));
        ShareActivity rated = share();
        rated.onBackPressed();
        idle();
        assertFalse(rated.rateDialogShown);
        assertTrue(rated.isFinishing());
    }

    @Test
    public void aRatingAboveThreeOpensTheStoreAndThreeOrLessAsksForFeedback() throws Exception {
        savedPicture();
        ShareActivity activity = share();
        Dialog prompt = ratePrompt(activity);
        ((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(4);
        prompt.findViewById(R.id.confirm).performClick();
        assertTrue(PrefsHelper.getBoolean(activity, "SetRateUs"));
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        PrefsHelper.saveBoolean(activity, "SetRateUs", false);
        activity = share();
        prompt = ratePrompt(activity);
        ((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(3);
        prompt.findViewById(R.id.confirm).performClick();
        assertFalse(prompt.isShowing());
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertFalse(PrefsHelper.getBoolean(activity, "SetRateUs"));
        feedback.findViewById(R.id.emailYes).performClick();
        assertTrue(PrefsHelper.getBoolean(activity, "SetRateUs"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("message/rfc822", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // From here on, starting an intent that no installed activity handles throws
        // ActivityNotFoundException, and the screen is expected to answer with a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        PrefsHelper.saveBoolean(activity, "SetRateUs", false);
        activity = share();
        prompt = ratePrompt(activity);
        // Confirm with the bar untouched is expected to lead to the feedback dialog, as a rating
        // of three or less does.
        prompt.findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.emailYes).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());

        // The answer so far is true; the prompt is built directly, as Back no longer brings it.
        assertTrue(PrefsHelper.getBoolean(activity, "SetRateUs"));
        new RateDialogRunnable(share()).run();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Dialog declined = ShadowDialog.getLatestDialog();
        // The answer was true beforehand, so its turning false shows that declining email writes
        // false rather than leaving the value alone.
        declined.findViewById(R.id.emailNo).performClick();
        assertFalse(declined.isShowing());
        assertFalse(PrefsHelper.getBoolean(activity, "SetRateUs"));
    }
}
