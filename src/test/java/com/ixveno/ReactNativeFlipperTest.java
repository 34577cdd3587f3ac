package com.ixveno;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReactNativeFlipperTest {

	@Test
	public void initializeFlipperDoesNothing() {
		// Passes as long as the call with the Robolectric application and a null instance manager
		// throws nothing.
		ReactNativeFlipper.initializeFlipper(RuntimeEnvironment.getApplication(), null);
	}
}
