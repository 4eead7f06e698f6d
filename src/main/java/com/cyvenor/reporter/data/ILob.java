package com.cyvenor.reporter.data;

import android.os.Parcelable;

/**
 * The page-specific part ("lob") of a report; LobStringUtil turns its public fields into text.
 */
public interface ILob extends Parcelable {
}
