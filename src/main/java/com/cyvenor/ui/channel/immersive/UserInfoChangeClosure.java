package com.cyvenor.ui.channel.immersive;

import com.rallerel.imgo.entity.UserInfo;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersivePlayerManager$2.onUserInfoChanged: state holds the instance,
 * its arguments and the join point, in that order; run hands them to onUserInfoChangedWithAdvice.
 */
class UserInfoChangeClosure extends AroundClosure {
    UserInfoChangeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersivePlayerManager$2.onUserInfoChangedWithAdvice((ImmersivePlayerManager$2) state[0], (UserInfo) state[1], (JoinPoint) state[2]);
        return null;
    }
}
