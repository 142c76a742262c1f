package com.arcsoft.camera.configmgr;

import com.arcsoft.camera.engine.def.MSize;

import java.util.HashMap;

/**
 * The camera's settings by id: a current value each and, for those the device offers a choice
 * of, the list it supports (an array handed to setConfig). Ids used: 16777217-19 camera states,
 * 16777221 mode, 16777224 camera id (0 back), 16781313 preview size, 16781314 picture size
 * (2147483646 = pick the best), 16781315 zoom, 16781317 focus modes, 16781321 flash mode,
 * 16781330 location logging (1 on), 16781351 touch capture (2 on).
 */
public class ConfigMgr {

	/** For the settings' owner. */
	public interface OnConfigChangedListener {
	}

	/** A setting's value; valid is false when the setting has none. */
	public static class MConfigResult {
		public boolean valid;
		public Object value;

		MConfigResult(boolean valid, Object value) {
			this.valid = valid;
			this.value = value;
		}
	}

	private final HashMap<Integer, Object> values = new HashMap<Integer, Object>();
	private final HashMap<Integer, Object> supported = new HashMap<Integer, Object>();
	/** Settings kept per camera: slot 0 for the back camera, slot 2 for the front one. */
	private final HashMap<Integer, Object[]> cameraValues = new HashMap<Integer, Object[]>();
	private OnConfigChangedListener listener = null;

	public ConfigMgr() {
		values.put(16777221, Integer.valueOf(0));
		values.put(16777224, Integer.valueOf(0));
		values.put(16781314, Integer.valueOf(2147483646));
		values.put(16781315, Integer.valueOf(0));
		values.put(16781321, Integer.valueOf(1));
		values.put(16781330, Integer.valueOf(0));
		values.put(16781351, Integer.valueOf(1));
	}

	public void setListener(OnConfigChangedListener listener) {
		this.listener = listener;
	}

	/** An array sets the supported list (null: the device offers none), anything else the current value. */
	public synchronized void setConfig(int id, Object value) {
		if (value == null || value.getClass().isArray()) {
			supported.put(id, value);
		} else {
			cameraValues.remove(id);
			values.put(id, value);
		}
	}

	public synchronized MConfigResult getConfig(int id) {
		Object[] slots = cameraValues.get(id);
		if (slots != null) {
			return new MConfigResult(true, slots[isBackCamera() ? 0 : 2]);
		}
		return new MConfigResult(values.containsKey(id), values.get(id));
	}

	public synchronized MSize[] getSizes(int id) {
		return (MSize[]) supported.get(id);
	}

	/** The supported list of a setting, null when the device offers no choice. */
	public synchronized Object getSupported(int id) {
		return supported.get(id);
	}

	public synchronized boolean isBackCamera() {
		return ((Integer) values.get(16777224)).intValue() == 0;
	}

	/** Sets a per-camera value: back, back (spare), front, front (spare). */
	public synchronized void setConfigValues(int id, Object back, Object backSpare, Object front, Object frontSpare) {
		cameraValues.put(id, new Object[] { back, backSpare, front, frontSpare });
	}
}
