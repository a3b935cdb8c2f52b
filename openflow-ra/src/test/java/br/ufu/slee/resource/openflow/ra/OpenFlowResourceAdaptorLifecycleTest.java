/*
 * Runs the shared lifecycle check on the openflow adaptor, whose event type ids carry version
 * 1.0.0.
 */
package br.ufu.slee.resource.openflow.ra;

import br.ufu.slee.resource.openflow.ratype.OpenFlowResourceAdaptorSbbInterface;

import org.junit.Test;

public class OpenFlowResourceAdaptorLifecycleTest {

	@Test
	public void runsFloodlightWhileActive() throws Exception {
		AdaptorTests.assertLifecycle(new OpenFlowResourceAdaptor(), OpenFlowResourceAdaptorSbbInterface.class, "1.0.0");
	}
}
