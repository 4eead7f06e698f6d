package com.ixvonor.gamecenter.ui.base;

/**
 * The view side of a game centre presenter (see MangoGamesBasePresenter): each screen's view
 * interface extends it with the answers that its presenter hands over.
 */
public interface MGGBaseView {
}
