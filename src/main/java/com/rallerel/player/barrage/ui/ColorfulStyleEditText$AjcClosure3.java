/*
 * Runs setCharacterStyle_aroundBody2 with the editor, the style and the join point from state
 * slots 0, 1 and 2, the order setCharacterStyle packs them in; returns null.
 */
package com.rallerel.player.barrage.ui;

import android.text.style.CharacterStyle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ColorfulStyleEditText$AjcClosure3 extends AroundClosure {
    public ColorfulStyleEditText$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ColorfulStyleEditText.setCharacterStyle_aroundBody2((ColorfulStyleEditText) state[0], (CharacterStyle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
