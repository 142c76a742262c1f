package com.arcsoft.camera.systemmgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The system events the camera follows, by id: 1 the storage being mounted (message 21) or taken
 * away (message 20), 3 the position (message 117571657, while enabled). The other ids the
 * camera asks for have no receiver here.
 */
public class SystemReceiverMgr {
	private final IBase callback;
	private BroadcastReceiver storageReceiver = null;
	private LocationMgr locationMgr = null;
	private final LocationMgr.MLocationInfo location = new LocationMgr.MLocationInfo();

	public SystemReceiverMgr(IBase callback) {
		this.callback = callback;
	}

	public void register(Context context, int id) {
		if (id == 1 && storageReceiver == null) {
			storageReceiver = new StorageReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_EJECT);
			filter.addDataScheme("file");
			context.registerReceiver(storageReceiver, filter);
		} else if (id == 3 && locationMgr == null) {
			locationMgr = new LocationMgr(context, callback);
		}
	}

	public void unregister(Context context, int id) {
		if (id == 1 && storageReceiver != null) {
			context.unregisterReceiver(storageReceiver);
			storageReceiver = null;
		} else if (id == 3 && locationMgr != null) {
			locationMgr.stop();
			locationMgr = null;
		}
	}

	public void enable(int id) {
		if (id == 3 && locationMgr != null) {
			locationMgr.start();
		}
	}

	public void disable(int id) {
		if (id == 3 && locationMgr != null) {
			locationMgr.stop();
		}
	}

	/** For id 3 the last position, which the camera manager keeps up to date. */
	public Object getData(int id) {
		return id == 3 ? location : null;
	}

	private class StorageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			callback.sendMessage(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()) ? 21 : 20, null);
		}
	}
}
