package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.util.List;

/**
 * Around closure for PlayerInfoData$1.setUI. state holds the adapter, the holder, the position,
 * the row, the payloads and the join point.
 */
class SetUIClosure extends AroundClosure {
    SetUIClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        PlayerInfoData$1.invokeSetUI((PlayerInfoData$1) state[0], (PlayerRecyclerViewHolder) state[1], Conversions.intValue(state[2]),
                (CategoryMappedBean) state[3], (List) state[4], (JoinPoint) state[5]);
        return null;
    }
}
