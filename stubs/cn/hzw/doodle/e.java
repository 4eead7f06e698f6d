// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): the gestures on a
// doodle view, under the name the app's code uses for it. Outside the edit mode a drag draws a
// stroke with the current pen (the text pen draws none); in the edit mode a tap selects the
// selectable item under it (or clears the selection) and a drag moves the selected item. The
// selection listener (e.a) hears selections and taps on empty places. a(item) selects an item,
// eb() is the selected one.
package cn.hzw.doodle;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

public class e extends GestureDetector.SimpleOnGestureListener {

    public interface a {
        void a(cn.hzw.doodle.a.a doodle, cn.hzw.doodle.a.f item, boolean isSelected);

        void a(cn.hzw.doodle.a.a doodle, float x, float y);
    }

    private final DoodleView doodle;
    private final a selectionListener;
    private cn.hzw.doodle.a.f selected;
    private DoodlePath currentPath;

    public e(DoodleView doodle, a selectionListener) {
        this.doodle = doodle;
        this.selectionListener = selectionListener;
    }

    public cn.hzw.doodle.a.f eb() {
        return selected;
    }

    public void a(cn.hzw.doodle.a.f item) {
        if (selected != null && selected != item) {
            selected.setSelected(false);
            if (selectionListener != null) selectionListener.a(doodle, selected, false);
        }
        selected = item;
        if (item != null) {
            item.setSelected(true);
            if (selectionListener != null) selectionListener.a(doodle, item, true);
        }
        doodle.refresh();
    }

    @Override
    public boolean onDown(MotionEvent ev) {
        if (!doodle.eu() && doodle.getPen() != DoodlePen.TEXT) {
            currentPath = new DoodlePath(doodle, doodle.h(ev.getX()), doodle.i(ev.getY()));
            doodle.e(currentPath);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (doodle.eu()) {
            if (selected instanceof DoodleSelectableItemBase && selected.ea()) {
                ((DoodleSelectableItemBase) selected).w(doodle.h(e2.getX()), doodle.i(e2.getY()));
            }
        } else if (currentPath != null) {
            currentPath.lineTo(doodle.h(e2.getX()), doodle.i(e2.getY()));
            doodle.refresh();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        float x = doodle.h(ev.getX()), y = doodle.i(ev.getY());
        if (doodle.eu()) {
            List<cn.hzw.doodle.a.c> items = doodle.getItems();
            for (int i = items.size() - 1; i >= 0; i--) {
                cn.hzw.doodle.a.c item = items.get(i);
                if (item instanceof cn.hzw.doodle.a.f && ((cn.hzw.doodle.a.f) item).contains(x, y)) {
                    a((cn.hzw.doodle.a.f) item);
                    return true;
                }
            }
            a((cn.hzw.doodle.a.f) null);
        }
        if (selectionListener != null) selectionListener.a(doodle, x, y);
        return true;
    }

    /** The finger is lifted: the stroke is done. */
    void onUp() {
        currentPath = null;
    }
}
