/*
 * Static holders for an app Context and Application; both stay null until assigned.
 */
package com.quavenor;

import android.app.Application;
import android.content.Context;

public class AdsApplocationContext {
	public static Context context = null;
	public static Application application = null;
}
