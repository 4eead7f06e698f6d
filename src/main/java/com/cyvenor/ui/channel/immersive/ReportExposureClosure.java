package com.cyvenor.ui.channel.immersive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ReportExposureTask.run: state holds the instance, its arguments and
 * the join point, in that order; run hands them to runReportExposure.
 */
class ReportExposureClosure extends AroundClosure {
    ReportExposureClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ReportExposureTask.runReportExposure((ReportExposureTask) state[0], (JoinPoint) state[1]);
        return null;
    }
}
