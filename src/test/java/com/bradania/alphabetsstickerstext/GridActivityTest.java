/*
 * Robolectric tests of GridActivity. They check the unlock flags written to the "Alphabets"
 * preferences on first run and the lock layer each item view carries. They also follow the tap
 * path through the interstitial ad to the picker dialog, which stores the tapped item in
 * Utility.int_selected_type and the chosen source in MainActivity.str_image_type before starting
 * MainActivity.
 */
package com.bradania.alphabetsstickerstext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

    /**
     * Builds the item view from the adapter and passes it to performItemClick, so no layout pass
     * is needed.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    @Test
    public void firstRunUnlocksElevenGroupsOf33Banners() {
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        SharedPreferences settings = activity.getSharedPreferences("Alphabets", 0);
        for (int group = 1; group <= 11; group++) {
            assertEquals("U", settings.getString("A" + group, null));
        }
        assertEquals(33, ((GridView) activity.findViewById(R.id.grid)).getCount());
    }

    @Test
    public void lockCoversExactlyItsGroupOfThree() {
        // Written before the activity is built. Group 2 covers positions 3 to 5, since position /
        // 3 + 1 = 2 for each of them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Alphabets", 0).edit().putString("A2", "l").commit();
        GridView grid = Robolectric.buildActivity(GridActivity.class).setup().get().findViewById(R.id.grid);
        for (int position = 0; position < 9; position++) {
            int layers = ((ViewGroup) grid.getAdapter().getView(position, null, grid)).getChildCount();
            // A locked item's view has a second child layer, while every unlocked item has one.
            assertEquals("position " + position, position >= 3 && position <= 5 ? 2 : 1, layers);
        }
    }

    @Test
    public void tapShowsAdThenPickerDialogThatOpensTheEditor() {
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);

        tap(grid, 7);
        // The stored type is the position plus one: a tap at 7 stores 8, and a tap at 32 stores
        // 33.
        assertEquals(8, Utility.int_selected_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_camera).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // Camera sets "2", and gallery sets "1" below.
        assertEquals("2", MainActivity.str_image_type);

        // The AdMob ad is loaded again for the next tap.
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(activity, "interstitial")).isLoaded());
        tap(grid, 32);
        assertEquals(33, Utility.int_selected_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_gallery).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", MainActivity.str_image_type);
    }

    @Test
    public void tapWithNoAdReadyOpensThePickerDialogAtOnce() {
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        // Swaps in interstitials that never load, so the tap must open the dialog without waiting
        // for an ad.
        Flow.noAdReady(activity);
        tap((GridView) activity.findViewById(R.id.grid), 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backInPickerDialogFinishesTheGrid() {
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        tap((GridView) activity.findViewById(R.id.grid), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back inside the dialog ends the grid activity, not just the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
