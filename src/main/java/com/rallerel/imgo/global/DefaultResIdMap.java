package com.rallerel.imgo.global;

import android.util.SparseIntArray;

/**
 * Fixed table from small integer keys to integer values; keys not listed, such as 6 or 9, read
 * back as 0 from get.
 */
final class DefaultResIdMap extends SparseIntArray {
	DefaultResIdMap() {
		put(1, 2131034307);

		put(2, 2131034308);

		put(3, 2131034309);

		put(4, 2131034310);

		put(5, 2131034311);

		put(7, 2131034312);

		put(10, 2131034314);

		put(8, 2131034315);
	}
}
