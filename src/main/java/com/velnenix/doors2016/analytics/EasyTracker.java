/*
 * Lazily creates one shared instance; synchronization prevents two concurrent creations.
 */
package com.velnenix.doors2016.analytics;

public class EasyTracker {

	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance() {
		if (instance == null) instance = new EasyTracker();
		return instance;
	}
}
