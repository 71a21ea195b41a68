/*
 * Robolectric tests of the grid screen. A tap on a cell stores a shape type in the static
 * Utility.int_pip_type and opens a picker dialog. Choosing the gallery in that dialog starts
 * PiPShapeActivity with its static str_image_type set to "1". A tap also opens the dialog at once
 * after Flow.noAdReady has been applied.
 */
package com.bradania.alphabetsstickerstext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PiPGridActivityTest {

    @Test
    public void tapOnShapeOpensPickerThenShapeEditor() {
        PiPGridActivity activity = Robolectric.buildActivity(PiPGridActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        assertEquals(26, grid.getCount());

        // In this case, the cell at position 4 must leave type 5 in the static field.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 0);
        assertEquals(5, Utility.int_pip_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_gallery).performClick();
        assertEquals(PiPShapeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", PiPShapeActivity.str_image_type);
    }

    @Test
    public void tapWithNoAdReadyOpensThePickerDialogAtOnce() {
        PiPGridActivity activity = Robolectric.buildActivity(PiPGridActivity.class).setup().get();
        Flow.noAdReady(activity);
        GridView grid = activity.findViewById(R.id.grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
