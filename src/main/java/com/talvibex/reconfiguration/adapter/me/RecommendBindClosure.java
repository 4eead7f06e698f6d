/*
 * Holds the captured arguments of one recommendation-row bind. When run, it unpacks them to call
 * MeRecommendListAdapter.onBindViewHolderBody.
 */
package com.talvibex.reconfiguration.adapter.me;

import com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

  public class RecommendBindClosure extends AroundClosure
    {
        public RecommendBindClosure(Object[] args)
        {
            super(args);
        }

        public Object run(Object[] args)
        {
            Object[] state = this.state;
            // The cast order must match the array built in
            // MeRecommendListAdapter.onBindViewHolder. The args parameter is ignored in favour of
            // the captured state.
            MeRecommendListAdapter.onBindViewHolderBody((MeRecommendListAdapter)state[0], (HorizontalListSubVH)state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (JoinPoint)state[3]);
            return null;
        }
}
