/*
 * Reuses VipPartActivity unchanged; its onCreate only defers to the parent.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;

public class VipCartoonPartActivity extends VipPartActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
