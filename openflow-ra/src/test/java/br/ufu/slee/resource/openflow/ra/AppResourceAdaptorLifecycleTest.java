/*
 * Runs the shared lifecycle check on the app adaptor, whose event type ids carry version 2.0.0.
 */
package br.ufu.slee.resource.openflow.ra;

import br.ufu.slee.resource.openflow.ratype.AppResourceAdaptorSbbInterface;

import org.junit.Test;

public class AppResourceAdaptorLifecycleTest {

	@Test
	public void runsFloodlightWhileActive() throws Exception {
		AdaptorTests.assertLifecycle(new AppResourceAdaptor(), AppResourceAdaptorSbbInterface.class, "2.0.0");
	}
}
