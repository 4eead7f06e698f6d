package com.rallerel.mglive.common.rootproxy.activity.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A list whose adapter the hook manager wrapped in the proxy: a row or a count that the adapter
 * fails to give leaves the list laid out instead of crashing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterProxyTest {

    private boolean countFails;
    private boolean secondRowFails;

    private final ArrayAdapter<String> rows = new ArrayAdapter<String>(
            RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, new String[]{"a", "b"}) {
        @Override
        public int getCount() {
            if (countFails) {
                throw new IllegalStateException("count");
            }
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (secondRowFails && position == 1) {
                throw new IllegalStateException("row " + position);
            }
            return super.getView(position, convertView, parent);
        }
    };

    private static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void aRowThatFailsToBuildStillTakesItsPlace() {
        secondRowFails = true;
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ListAdapterProxy(rows));
        layOut(list);
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void aCountThatFailsKeepsTheRowsShown() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ListAdapterProxy(rows));
        layOut(list);
        countFails = true;
        list.requestLayout();
        layOut(list);
        assertEquals(2, list.getChildCount());
    }
}
