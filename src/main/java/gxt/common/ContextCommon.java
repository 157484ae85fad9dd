/*
 * Application subclass that stores itself in a static field on creation, so getInstance returns
 * null until onCreate has run.
 */
package gxt.common;

import android.app.Application;

public class ContextCommon extends Application {

	private static ContextCommon instance = null;

	public static ContextCommon getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
