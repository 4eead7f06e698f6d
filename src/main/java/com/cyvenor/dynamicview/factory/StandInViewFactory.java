/*
 * STAND-IN for the DSL renderer. The dynamic channel's renderer (the dslXml parser and the
 * ViewFactory that builds a module's views from a parsed DSL layout) is not in the project and is
 * not rebuilt. This plain stand-in lets the project's dynamic channel code run: a style keeps only
 * its layout id, version and format type (the XML is not parsed), and every module row is one
 * simple view that shows the row's "title" (else its "name") from the row's data.
 * Named in stubs/README-stubs.txt.
 */
package com.cyvenor.dynamicview.factory;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cyvenor.dynamicview.model.DynamicViewStyle;
import com.cyvenor.dynamicview.model.MixedDynamicStyleResponse;
import com.cyvenor.dynamicview.support.ActionListener;
import com.cyvenor.dynamicview.support.DataBinder;

public class StandInViewFactory implements ViewFactory {

    /** The style of a DSL entity as far as the stand-in reads it (the dslXml is not parsed). */
    public static DynamicViewStyle parse(MixedDynamicStyleResponse.DSLEntity entity) {
        DynamicViewStyle style = new DynamicViewStyle();
        style.layoutID = entity.layoutID;
        style.ver = entity.ver;
        style.type = entity.formatType;
        return style;
    }

    @Override
    public View createView(Activity activity, DynamicViewStyle style) {
        return new ModuleRowView(activity);
    }

    /** One module row: a text line bound from the row's data. */
    public static class ModuleRowView extends LinearLayout implements DataBinder {
        private final TextView titleView;

        public ModuleRowView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = new TextView(context);
            addView(titleView);
        }

        public TextView getTitleView() {
            return titleView;
        }

        @Override
        public void rendWithData(View view, JsonObject data, ActionListener actionListener, int listIndex) {
            String title = DataBinder.bind("title", data);
            titleView.setText(title == null || title.isEmpty() ? DataBinder.bind("name", data) : title);
        }
    }
}
