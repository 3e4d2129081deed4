/*
 * Shadow for Activity that replaces only showDialog(int, Bundle) and leaves everything else to
 * ShadowActivity. It calls Android's own showDialog through a Robolectric reflector, so the
 * managed-dialog path runs as on a device.
 */
package com.minelor.engine;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's showDialog calls only onCreateDialog(int); this runs Android's own showDialog,
 * so GameActivity's onCreateDialog(int, Bundle) dialogs show as on a device.
 */
@Implements(Activity.class)
public class ShadowManagedDialogActivity extends ShadowActivity {

	@RealObject
	private Activity realActivity;

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		return reflector(ActivityReflector.class, realActivity).showDialog(id, args);
	}

	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		boolean showDialog(int id, Bundle args);
	}
}
