package com.cyvenor.ui.fantuan.userhomepage;

/**
 * Pages the star home page opens by address.
 */
final class Constant {

    private Constant() {
    }

    static final class H5 {

        private H5() {
        }

        /** The fans' rights page (the ranking name on the star home page opens it with type=1). */
        static final String LIVE_FANS_RIGHT = "https://h5.example/fantuan/fans-right.html";
    }
}
