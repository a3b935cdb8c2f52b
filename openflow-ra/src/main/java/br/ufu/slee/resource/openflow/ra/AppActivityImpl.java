/*
 * Activity object holding only the random session id the adaptor assigns to it.
 */
package br.ufu.slee.resource.openflow.ra;

import br.ufu.slee.resource.openflow.ratype.AppActivity;

public class AppActivityImpl implements AppActivity {

	private String sessionId;

	public AppActivityImpl(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

}
