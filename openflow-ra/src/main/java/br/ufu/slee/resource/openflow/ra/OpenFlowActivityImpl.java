/*
 * Activity object that holds only the session id it was built with. It does not override equals,
 * so two instances match only when they are the same object.
 */
package br.ufu.slee.resource.openflow.ra;

import br.ufu.slee.resource.openflow.ratype.OpenFlowActivity;

public class OpenFlowActivityImpl implements OpenFlowActivity {
	private String sessionId;
		
    /**
     * Creates a new instance of OpenFlowActivityImpl.
     */
    public OpenFlowActivityImpl(String sessionId) {
      this.sessionId = sessionId;
    }

	@Override
	public String getSessionId() {
		return sessionId;
	}
}
