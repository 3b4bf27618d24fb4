/*
 * Robolectric tests for the sticker picker, launched as the app's launcher activity. Five parallel
 * arrays describe the categories, so index i in each names the same category's card, grid, star,
 * asset folder and title. assertShows checks that exactly one category is visible and that its
 * grid lists that folder's assets in order. assertPicksLast taps a cell, then reads the bitmap the
 * activity stores in its static stickerbitmap field and checks the finishing result. Every test
 * builds its own activity with start().
 */
package torvanor.certificatemaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;

import torvanor.certificatemaker.R;

@RunWith(RobolectricTestRunner.class)
public class Stickermain_activityTest {
    /**
     * All five arrays must keep the same length and category order, because helpers index them
     * with one shared category number.
     */
    private static final int[] CARDS = {R.id.cd_stick1, R.id.cd_stick2, R.id.cd_stick3, R.id.cd_stick4, R.id.cd_stick5};
    private static final int[] GRIDS = {R.id.cd_gridview_sticker, R.id.cd_gridview_sticker2, R.id.cd_gridview_sticker3,
            R.id.cd_gridview_sticker4, R.id.cd_gridview_sticker5};
    private static final int[] STARS = {R.id.start1, R.id.start2, R.id.start3, R.id.start4, R.id.start5};
    private static final String[] FOLDERS = {"love", "smiley", "magic", "cool", "comic"};
    /**
     * Compared exactly against the shown title text, so these strings must match the activity
     * character for character.
     */
    private static final String[] TITLES = {"Love", "Smiely", "Magic", "Cool", "Comic"};

    /** Starts the picker the way the host does: from the manifest's launcher entry. */
    private static Stickermain_activity start() {
        Context context = RuntimeEnvironment.getApplication();
        // If no launcher entry exists this is null and the next line throws; otherwise that line
        // requires the entry to be this activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Stickermain_activity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so views and adapters
        // exist before any check.
        return Robolectric.buildActivity(Stickermain_activity.class, launch).setup().get();
    }

    private static Bitmap decode(Activity activity, String path) throws IOException {
        try (InputStream stream = activity.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    /** Checks that only category "shown" has its grid and star visible, with that folder's stickers and title. */
    private static void assertShows(Activity activity, int shown) throws IOException {
        assertEquals(TITLES[shown], ((TextView) activity.findViewById(R.id.textsticker_name)).getText().toString());
        for (int i = 0; i < GRIDS.length; i++) {
            // For shown = 2, grid 3 and star 3 must be VISIBLE and all others GONE, not INVISIBLE.
            int visibility = i == shown ? View.VISIBLE : View.GONE;
            assertEquals("grid " + (i + 1), visibility, activity.findViewById(GRIDS[i]).getVisibility());
            assertEquals("star " + (i + 1), visibility, activity.findViewById(STARS[i]).getVisibility());
        }
        GridView grid = activity.findViewById(GRIDS[shown]);
        // Adapter items must match AssetManager.list order, each prefixed by the folder, e.g.
        // "love/" plus the name.
        String[] names = activity.getAssets().list(FOLDERS[shown]);
        assertTrue(names.length > 0);
        int count = grid.getAdapter().getCount();
        assertEquals(names.length, count);
        for (int i = 0; i < count; i++) {
            assertEquals(FOLDERS[shown] + "/" + names[i], grid.getAdapter().getItem(i));
        }
        // A null convertView forces a fresh cell; only the width is compared, checking that the
        // right asset was decoded.
        ImageView cell = (ImageView) grid.getAdapter().getView(count - 1, null, grid);
        Bitmap shownBitmap = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        assertEquals(decode(activity, (String) grid.getAdapter().getItem(count - 1)).getWidth(), shownBitmap.getWidth());
    }

    /** Taps the last cell of the grid of category "shown" and checks the picked bitmap and result. */
    private static void assertPicksLast(Stickermain_activity activity, int shown) throws IOException {
        GridView grid = activity.findViewById(GRIDS[shown]);
        int last = grid.getAdapter().getCount() - 1;
        // The last index is passed as both position and id.
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        Bitmap expected = decode(activity, (String) grid.getAdapter().getItem(last));
        // stickerbitmap is static, so it holds whatever the latest click stored; width and centre
        // pixel identify the picked image.
        assertEquals(expected.getWidth(), Stickermain_activity.stickerbitmap.getWidth());
        assertEquals(expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2),
                Stickermain_activity.stickerbitmap.getPixel(expected.getWidth() / 2, expected.getHeight() / 2));
        // The shadow reports the code given to setResult.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensOnTheLoveStickers() throws IOException {
        assertShows(start(), 0);
    }

    @Test
    public void eachCardShowsItsOwnCategoryAlone() throws IOException {
        Stickermain_activity activity = start();
        // Category 0 comes last so that returning to the opening category after the others is also
        // checked.
        for (int category : new int[] {1, 2, 3, 4, 0}) {
            activity.findViewById(CARDS[category]).performClick();
            assertShows(activity, category);
        }
    }

    @Test
    public void pickingFromTheFirstGridAtStartReturnsThatSticker() throws IOException {
        assertPicksLast(start(), 0);
    }

    @Test
    public void pickingAfterASwitchReturnsTheStickerOfThatCategory() throws IOException {
        // A new activity per category means each pick follows exactly one card tap from the
        // opening state.
        for (int category = 0; category < CARDS.length; category++) {
            Stickermain_activity activity = start();
            activity.findViewById(CARDS[category]).performClick();
            assertPicksLast(activity, category);
        }
    }

    @Test
    public void backFinishesWithNoResult() {
        Stickermain_activity activity = start();
        activity.findViewById(R.id.Back).performClick();
        assertTrue(activity.isFinishing());
        // RESULT_CANCELED is the default code, so this passes only if Back never sets RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
