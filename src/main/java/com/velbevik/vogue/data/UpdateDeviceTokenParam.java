package com.velbevik.vogue.data;

import android.content.Context;

/**
 * Device token update: it carries only the shared device fields.
 */
public class UpdateDeviceTokenParam extends CommonParam {
	public UpdateDeviceTokenParam(Context context) {
		super(context);
	}
}
