/*
 * Empty Activity with no behaviour beyond what Activity itself provides.
 */
package com.rallerel.imgo;

import android.app.Activity;

public class TestActivity  extends Activity {
}
