/*
 * Closure through which LibTryCatchRuntimeAspect runs the adapter's setUIBody. It reads the
 * adapter, view holder, boxed position, row, payload list and join point from the array given to
 * its constructor.
 */
package com.rallerel.player.info.pop;

import com.rallerel.player.bean.PlayerPreviewEntity;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PreviewFragment$4$SetUIClosure extends AroundClosure
{
    @Override
    public Object run(final Object[] state) {
        // Conversions.intValue unboxes the position that setUI boxed with intObject.
        PreviewFragment$4.setUIBody((PreviewFragment$4) this.state[0], (PlayerRecyclerViewHolder) this.state[1], Conversions.intValue(this.state[2]), (PlayerPreviewEntity.Data.Row) this.state[3], (List<Object>) this.state[4], (JoinPoint) this.state[5]);
        return null;
    }

    public PreviewFragment$4$SetUIClosure(final Object[] state) {
        super((Object[])state);
    }
}
