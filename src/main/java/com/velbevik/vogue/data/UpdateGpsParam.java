package com.velbevik.vogue.data;

import android.content.Context;

/**
 * Update of the user's position: it carries only the shared device fields.
 */
public class UpdateGpsParam extends CommonParam {
	public UpdateGpsParam(Context context) {
		super(context);
	}
}
