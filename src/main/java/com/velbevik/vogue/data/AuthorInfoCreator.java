/*
 * Rebuilds AuthorInfo objects from a Parcel for Android's Parcelable machinery; the untyped
 * interface methods just forward to the typed helpers below.
 */
package com.velbevik.vogue.data;

import android.os.Parcel;
import android.os.Parcelable;

class AuthorInfoCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return createAuthorInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		// Returns an array of the given length whose slots are all null.
		return createArray(size);
	}

	public AuthorInfo[] createArray(int size) {
		return new AuthorInfo[size];
	}

	public AuthorInfo createAuthorInfo(Parcel source) {
		return new AuthorInfo(source);
	}
}
