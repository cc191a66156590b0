/*
 * Buckets device rotation degrees from OrientationEventListener into small codes kept in a shared
 * field. The listener writes that field on each callback, and getOrientation reads it, forcing 1
 * while locked. Updates arrive only after listener.enable() has been called.
 */
package com.zendavo.hdcamera2021.function.main.sensor;

import android.content.Context;
import android.view.OrientationEventListener;

public final class OrientationTracker {

	// Orientation buckets: 1 upright, 2 around 90 degrees, 3 around 180 degrees, 0 otherwise
	public int orientation = 1;
	private boolean locked = false;
	public OrientationListener listener;
	public boolean ready = false;

	public OrientationTracker(Context context)
	{
		listener = new OrientationListener(context);
		ready = false;
	}
	
	public final int getOrientation()
	{
		// Locking also overwrites the stored value, so it stays 1 until the next callback.
		if (locked)
			orientation = 1;
		return orientation;
	}
	
	public final class OrientationListener extends OrientationEventListener {

		public OrientationListener(Context context) {
			super(context);
		}

		@Override
		public final void onOrientationChanged(int orientation) {

			// Ranges are tested in order, so 45 maps to 1 and 135 maps to 2; the unknown value -1
			// falls through to 0.
			if ((orientation >= 0 && orientation <= 45) ||
					(315 <= orientation && orientation < 360))
				OrientationTracker.this.orientation = 1;
			else if (45 <= orientation && orientation <= 135)
				OrientationTracker.this.orientation = 2;
			else if (135 <= orientation && orientation <= 225)
				OrientationTracker.this.orientation = 3;
			else
				OrientationTracker.this.orientation = 0;
				
		}
		
	}
}
