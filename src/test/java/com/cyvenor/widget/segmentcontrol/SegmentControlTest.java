package com.cyvenor.widget.segmentcontrol;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search results' tab row: one segment per item with its corner badge after the text, a tap
 * tells the listener, and a new set of tabs keeps the selection only while it is in range.
 */
@RunWith(RobolectricTestRunner.class)
public class SegmentControlTest {

    @Test
    public void segmentsShowBadgesReportTapsAndKeepTheSelectionInRange() {
        SegmentControl control = new SegmentControl(RuntimeEnvironment.getApplication());
        final List<Integer> clicks = new ArrayList<>();
        control.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                clicks.add(index);
            }
        });
        control.setText(new SegmentItem[]{item("Films", null), item("Shows", "New"), item("Clips", null)});

        assertEquals(3, control.getChildCount());
        assertEquals("Shows New", ((TextView) control.getChildAt(1)).getText().toString());
        control.getChildAt(2).performClick();
        assertEquals(2, control.getCurrentIndex());
        assertEquals(1, clicks.size());
        assertEquals(2, (int) clicks.get(0));

        control.setText(new SegmentItem[]{item("A", null), item("B", null), item("C", null), item("D", null)});
        assertEquals(2, control.getCurrentIndex());
        control.setText(new SegmentItem[]{item("A", null), item("B", null)});
        assertEquals(0, control.getCurrentIndex());
    }

    private static SegmentItem item(String text, String corner) {
        SegmentItem item = new SegmentItem();
        item.text = text;
        item.cornerText = corner;
        item.showCorner = corner != null;
        item.color = "#FF5F00";
        return item;
    }
}
