// Stand-in for an OpenFlow switch connected to Floodlight; no switch or network is used here.
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.floodlightcontroller.core.FloodlightContext;
import net.floodlightcontroller.core.IOFSwitch;

import org.openflow.protocol.OFMessage;

/**
 * Records each message written to it, and hands the running controller messages as if they had
 * come from the network.
 */
public class SwitchStandIn implements IOFSwitch {
	public final List<OFMessage> written = new CopyOnWriteArrayList<OFMessage>();

	public void write(OFMessage message, FloodlightContext context) {
		written.add(message);
	}

	/**
	 * Waits up to five seconds for a controller to run; false when none does.
	 */
	public boolean send(OFMessage message) throws InterruptedException {
		ControllerStandIn controller = ControllerStandIn.awaitRunning(5000);
		return controller != null && controller.injectOfMessage(this, message);
	}
}
