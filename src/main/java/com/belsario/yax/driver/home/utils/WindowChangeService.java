/*
 * Accessibility service whose event callback reads each event's package and class name;
 * interruption needs no handling.
 */
package com.belsario.yax.driver.home.utils;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class WindowChangeService extends AccessibilityService {

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		event.getPackageName();
		event.getClassName();
	}

	@Override
	public void onInterrupt() {

	}

}
