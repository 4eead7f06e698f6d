/*
 * Connects the eight view fields of a FantuanViewHolder to views looked up by id in a source view,
 * and clears them on unbind. The constructor keeps the holder as target and fills each field.
 * unbind nulls target before the fields, so a second unbind finds no target and throws.
 */
package com.cyvenor.ui.me.newmessage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class FantuanAdapter$FantuanViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null here is how a repeated unbind is detected.
     */
    private FantuanAdapter.FantuanViewHolder target;

    @UiThread
    public FantuanAdapter$FantuanViewHolder_ViewBinding(FantuanAdapter.FantuanViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type. The
        // quoted field name is what the error message shows.
        target.id_time_axis = Utils.findRequiredViewAsType(source, R.id.id_time_axis, "field 'id_time_axis'", TextView.class);
        target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", TextView.class);
        target.id_big_image = Utils.findRequiredViewAsType(source, R.id.id_big_image, "field 'id_big_image'", ImageView.class);
        target.id_content = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'id_content'", TextView.class);
        // This is the only field bound as a plain View with no type check. Its id, id_link,
        // differs from the field name.
        target.id_link_view = Utils.findRequiredView(source, R.id.id_link, "field 'id_link_view'");
        target.link_text = Utils.findRequiredViewAsType(source, R.id.id_link_text, "field 'link_text'", TextView.class);
        target.id_arrow = Utils.findRequiredViewAsType(source, R.id.id_arrow, "field 'id_arrow'", ImageView.class);
        target.fantuan_tag = Utils.findRequiredViewAsType(source, R.id.iv_fantuan_tag, "field 'fantuan_tag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FantuanAdapter.FantuanViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a failure part way through still counts as
        // unbound.
        this.target = null;
        target.id_time_axis = null;
        target.id_title = null;
        target.id_big_image = null;
        target.id_content = null;
        target.id_link_view = null;
        target.link_text = null;
        target.id_arrow = null;
        target.fantuan_tag = null;
    }
}
