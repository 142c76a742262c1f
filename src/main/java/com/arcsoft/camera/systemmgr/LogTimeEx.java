package com.arcsoft.camera.systemmgr;

/**
 * Measures durations for the log: three lap timers (I, II, III) and the total since start, in ms.
 */
public class LogTimeEx {
	private long startTime;
	private long timeI;
	private long timeII;
	private long timeIII;

	public void start() {
		startTime = System.currentTimeMillis();
		timeI = startTime;
		timeII = startTime;
		timeIII = startTime;
	}

	public void resetI() {
		timeI = System.currentTimeMillis();
	}

	public void resetII() {
		timeII = System.currentTimeMillis();
	}

	public void resetIII() {
		timeIII = System.currentTimeMillis();
	}

	public long get_I_TimeSpace() {
		return System.currentTimeMillis() - timeI;
	}

	public long get_II_TimeSpace() {
		return System.currentTimeMillis() - timeII;
	}

	public long get_III_TimeSpace() {
		return System.currentTimeMillis() - timeIII;
	}

	public long getTotalTimeSpace() {
		return System.currentTimeMillis() - startTime;
	}
}
