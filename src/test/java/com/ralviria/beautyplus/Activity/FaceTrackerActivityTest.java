/*
 * Robolectric tests of the makeup editor. They open FaceTrackerActivity on photos from
 * TestSupport, read pixels from CustomView's bitmap and compare them with sticker drawables or
 * skin colours. open mirrors the welcome screen's hand-off by setting
 * WelcomeScreen.selectedImageUri and the original_image_path extra, and it draws the view only
 * when the activity has not already finished. Each test gets a fresh temporary folder for its
 * photos.
 */
package com.ralviria.beautyplus.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.FaceDetector;
import com.ralviria.beautyplus.CustomView;
import com.ralviria.beautyplus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceTrackerActivityTest {
    // Where the face stand-in puts the left eye, the lower lip and the left cheek of the test
    // photo's face (box 50,40 - 150,160), in the photo's pixels.
    private static final int[] LEFT_EYE = {118, 86}, LIP = {100, 137}, LEFT_CHEEK = {125, 121};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static FaceTrackerActivity open(Uri photo) {
        WelcomeScreen.selectedImageUri = photo;
        Intent intent = new Intent().putExtra("original_image_path", photo.toString());
        // setup takes the activity through create, start, resume and visible before any assertion
        // runs.
        FaceTrackerActivity activity = Robolectric.buildActivity(FaceTrackerActivity.class, intent).setup().get();
        // Skipped for an activity that is already finishing, as when no face was found.
        if (!activity.isFinishing()) {
            TestSupport.draw(activity.findViewById(R.id.customView));
        }
        return activity;
    }

    private static int pixel(FaceTrackerActivity activity, int[] at) {
        return ((CustomView) activity.findViewById(R.id.customView)).getBitmap().getPixel(at[0], at[1]);
    }

    private static int centre(FaceTrackerActivity activity, int drawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawable);
        // This centre pixel is the colour compared against the photo after styling.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static LinearLayout panel(FaceTrackerActivity activity, int tab, int stickers, int count) {
        activity.findViewById(tab).performClick();
        LinearLayout panel = activity.findViewById(stickers);
        // Asserting the count here checks each panel against AppConfig's array lengths: 17, 13 and
        // 10.
        assertEquals(count, panel.getChildCount());
        return panel;
    }

    @Test
    public void openShowsThePhotoWithEyeStyleOneAndTheDefaultLip() throws Exception {
        FaceTrackerActivity activity = open(TestSupport.photo(folder.getRoot(), true));
        assertFalse(activity.isFinishing());
        Bitmap picture = ((CustomView) activity.findViewById(R.id.customView)).getBitmap();
        assertEquals(200, picture.getWidth());
        // The photo's corner keeps the grey background, so only the face area is styled.
        assertEquals(Color.GRAY, picture.getPixel(5, 5));
        // Style one is active at open: the eye point matches ic_left_eye_1 within a tolerance of
        // 3.
        assertTrue(TestSupport.near(picture.getPixel(LEFT_EYE[0], LEFT_EYE[1]), centre(activity, R.drawable.ic_left_eye_1), 3));
        int lip = picture.getPixel(LIP[0], LIP[1]);
        // The default lip colour must pull green more than 20 below the skin's.
        assertTrue(Color.green(lip) < Color.green(TestSupport.SKIN) - 20);
    }

    @Test
    public void noFaceOrAnUnreadablePhotoOpensNoFaceAndCloses() throws Exception {
        File broken = folder.newFile("broken.png");
        // Three bytes that no image decoder reads, giving the unreadable-photo case.
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        for (Uri photo : new Uri[]{TestSupport.photo(folder.getRoot(), false), Uri.fromFile(broken)}) {
            FaceTrackerActivity activity = open(photo);
            assertTrue(activity.isFinishing());
            // In both cases the intent that was started must name NoFaceActivity.
            assertEquals(NoFaceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anotherPhotoGetsTheMakeupOnItsOwnFaceAndOneWithoutAFaceDrawsNothing() throws Exception {
        FaceTrackerActivity activity = open(TestSupport.photo(folder.getRoot(), true));
        CustomView view = activity.findViewById(R.id.customView);
        Bitmap eye = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_left_eye_1);
        // A face half as tall, box 50,40 - 150,100: its lower lip is at (100, 88).
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(TestSupport.SKIN);
        new Canvas(photo).drawOval(50, 40, 150, 100, paint);
        // Restyling reuses the open activity and view with a different photo.
        view.applyStyle(photo, detect(activity, photo), eye, eye, "#ed463d", activity);
        TestSupport.draw(view);
        // With the box ending at 100, the lip sits higher than at LIP, so a darkened pixel here
        // shows the landmarks come from the new photo.
        assertTrue(Color.green(view.getBitmap().getPixel(100, 88)) < Color.green(TestSupport.SKIN) - 20);

        // Erasing the same bitmap to plain grey removes the face before it is detected again.
        photo.eraseColor(Color.GRAY);
        view.applyStyle(photo, detect(activity, photo), eye, eye, "#ed463d", activity);
        assertTrue(activity.isFinishing());
        Bitmap screen = TestSupport.draw(view);
        // With no face, the view draws nothing at its centre and leaves it transparent.
        assertEquals(Color.TRANSPARENT, screen.getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    private static SparseArray<?> detect(FaceTrackerActivity activity, Bitmap photo) {
        // A new detector is built on each call, with tracking and every landmark type, so each
        // photo is analysed on its own.
        return new FaceDetector.Builder(activity).setTrackingEnabled(true)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS).build()
                .detect(new Frame.Builder().setBitmap(photo).build());
    }

    @Test
    public void eyeTabListsSeventeenAndATapAppliesThatPair() throws Exception {
        FaceTrackerActivity activity = open(TestSupport.photo(folder.getRoot(), true));
        LinearLayout panel = panel(activity, R.id.ll_Eye_Sticker, R.id.linearLayout_stickers, 17);
        // Opening the eye tab shows the eyelash layout and gives the tab a custom_main background.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutEyeLashes).getVisibility());
        assertEquals(activity.getColor(R.color.custom_main),
                ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.ll_Eye_Sticker).getBackground()).getColor());
        // Child 4 is the fifth preview, so it must apply ic_left_eye_5.
        panel.getChildAt(4).performClick();
        assertTrue(TestSupport.near(pixel(activity, LEFT_EYE), centre(activity, R.drawable.ic_left_eye_5), 3));
    }

    @Test
    public void lipstickTabListsThirteenAndATapRecoloursTheLips() throws Exception {
        FaceTrackerActivity activity = open(TestSupport.photo(folder.getRoot(), true));
        int before = pixel(activity, LIP);
        // Child 1 is the second lipstick preview.
        panel(activity, R.id.ll_Lipstick_Sticker, R.id.linearLayout_stickers1, 13).getChildAt(1).performClick();
        int after = pixel(activity, LIP);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutLipstick).getVisibility());
        // The new colour must cut red by more than 40 and raise blue by more than 10 at the lip
        // point.
        assertTrue(Color.red(after) < Color.red(before) - 40);
        assertTrue(Color.blue(after) > Color.blue(before) + 10);
    }

    @Test
    public void blushTabListsTenAndATapDrawsThatPair() throws Exception {
        FaceTrackerActivity activity = open(TestSupport.photo(folder.getRoot(), true));
        int sample = pixel(activity, LEFT_CHEEK);
        panel(activity, R.id.ll_Cheek_Sticker, R.id.linearLayout_stickers2, 10).getChildAt(2).performClick();
        int blush = centre(activity, R.drawable.ic_blush_left_3);
        int after = pixel(activity, LEFT_CHEEK);
        assertNotEquals(sample, after);
        // The expected value is the blush's centre pixel alpha-blended over skin. With alpha 128
        // the factor is about 0.502, so a blush red of 200 over a skin red of 100 gives 150.
        float alpha = Color.alpha(blush) / 255f;
        int expected = Color.rgb((int) (Color.red(blush) * alpha + Color.red(TestSupport.SKIN) * (1 - alpha)),
                (int) (Color.green(blush) * alpha + Color.green(TestSupport.SKIN) * (1 - alpha)),
                (int) (Color.blue(blush) * alpha + Color.blue(TestSupport.SKIN) * (1 - alpha)));
        assertTrue(TestSupport.near(after, expected, 4));
        // A lipstick or eye pick afterwards keeps the chosen blush.
        panel(activity, R.id.ll_Lipstick_Sticker, R.id.linearLayout_stickers1, 13).getChildAt(1).performClick();
        // The check is exact equality: the cheek pixel must not change at all.
        assertEquals(after, pixel(activity, LEFT_CHEEK));
    }

    @Test
    public void adjustMovesTheNearestPointOfTheSelectedGroupAndDoneShowsSave() throws Exception {
        FaceTrackerActivity activity = open(TestSupport.photo(folder.getRoot(), true));
        CustomView view = activity.findViewById(R.id.customView);
        activity.findViewById(R.id.ll_Adjust_Pointer).performClick();
        // Selection 3 is the lip group, as the drag below shows.
        assertEquals(3, view.getmCurrentSelection());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearEditingLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_Eye_Sticker).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_Save).getVisibility());

        // Reads CustomView's private controlPoints by reflection, so renaming that field breaks
        // this test.
        Field field = CustomView.class.getDeclaredField("controlPoints");
        field.setAccessible(true);
        List<?> points = (List<?>) field.get(view);
        // The left eye's top point, truncated to whole pixels, is the start of both drags.
        PointF eye = new PointF((int) ((PointF) points.get(1)).x, (int) ((PointF) points.get(1)).y);
        // With the lip selected, a drag that starts on the left eye's top point moves the lip point
        // nearest to it, the lip's corner on that side (12), and no eye point.
        assertEquals(List.of(12), dragAndFindMoved(view, points, eye));
        activity.findViewById(R.id.ll_Adjust_Left_Eye).performClick();
        assertEquals(1, view.getmCurrentSelection());
        // The first drag moved only point 12, so point 1 is still at the saved start.
        assertEquals(List.of(1), dragAndFindMoved(view, points, eye));
        // The point follows the 15-pixel x drag to within 1 pixel.
        assertEquals(eye.x + 15, ((PointF) points.get(1)).x, 1);

        activity.findViewById(R.id.ll_Adjust_Done).performClick();
        // Done closes the editing bar and brings back the save control and the tabs.
        assertEquals(View.GONE, activity.findViewById(R.id.linearEditingLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_Save).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_Eye_Sticker).getVisibility());
    }

    /** Drags from the given point by (15, 10) and gives the indexes of the control points that moved. */
    private static List<Integer> dragAndFindMoved(View view, List<?> points, PointF from) {
        // Copies are taken so that a point changed in place still differs from its snapshot.
        List<PointF> before = new java.util.ArrayList<>();
        for (Object point : points) {
            before.add(new PointF(((PointF) point).x, ((PointF) point).y));
        }
        // DOWN, MOVE and UP at event times 0, 1 and 2; the move and the release are both 15 right
        // and 10 down.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, from.x + 15, from.y + 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, from.x + 15, from.y + 10, 0));
        List<Integer> moved = new java.util.ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            // PointF.equals compares coordinates, so only points that actually moved are listed,
            // in ascending index order.
            if (!points.get(i).equals(before.get(i))) {
                moved.add(i);
            }
        }
        return moved;
    }

    @Test
    public void backClosesTheOpenPanelFirstThenLeaves() throws Exception {
        Uri photo = TestSupport.photo(folder.getRoot(), true);
        FaceTrackerActivity activity = open(photo);
        for (int tab : new int[]{R.id.ll_Eye_Sticker, R.id.ll_Lipstick_Sticker, R.id.ll_Cheek_Sticker}) {
            activity.findViewById(tab).performClick();
            // Back with a panel open only closes it: all three layouts are gone and the activity
            // stays.
            activity.onBackPressed();
            assertEquals(View.GONE, activity.findViewById(R.id.layoutEyeLashes).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.layoutLipstick).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.layoutCheekItem).getVisibility());
            assertFalse(activity.isFinishing());
        }
        // With no panel open, Back finishes the editor.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        FaceTrackerActivity other = open(photo);
        // A fresh activity checks that the back icon finishes it too.
        other.findViewById(R.id.iv_Back).performClick();
        assertTrue(other.isFinishing());
    }
}
