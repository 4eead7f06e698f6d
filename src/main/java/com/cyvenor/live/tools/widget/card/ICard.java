/*
 * Contract for a card: inflate its view once, receiving the child-view listener, then bind any
 * number of models of type T to it.
 */
package com.cyvenor.live.tools.widget.card;

import android.content.Context;
import android.view.View;
import com.rallerel.mglive.card.core.OnChildViewListener;

public interface ICard <T extends CardModel> {

    View inflaterView(Context context, OnChildViewListener l);
    void bindView(T cardModel);
}
