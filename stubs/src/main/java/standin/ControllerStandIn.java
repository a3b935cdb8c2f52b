// Stand-in for Floodlight's controller, which commands OpenFlow switches and is not rebuilt here.
package standin;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.floodlightcontroller.core.FloodlightContext;
import net.floodlightcontroller.core.IFloodlightProviderService;
import net.floodlightcontroller.core.IListener.Command;
import net.floodlightcontroller.core.IOFMessageListener;
import net.floodlightcontroller.core.IOFSwitch;

import org.openflow.protocol.OFMessage;
import org.openflow.protocol.OFType;
import org.openflow.protocol.factory.BasicFactory;

/**
 * Passes each message that a switch hands it, while it runs, to the listeners registered for that
 * message's type, in the order they registered, until one says STOP.
 */
public class ControllerStandIn implements IFloodlightProviderService {
	private static ControllerStandIn running;

	private final Map<OFType, List<IOFMessageListener>> listeners = new ConcurrentHashMap<OFType, List<IOFMessageListener>>();
	private final BasicFactory factory = new BasicFactory();
	private Thread thread;

	public void addOFMessageListener(OFType type, IOFMessageListener listener) {
		listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<IOFMessageListener>()).add(listener);
	}

	public BasicFactory getOFMessageFactory() {
		return factory;
	}

	/**
	 * False, and nothing is passed on, when this controller does not run.
	 */
	public boolean injectOfMessage(IOFSwitch sw, OFMessage msg) {
		synchronized (ControllerStandIn.class) {
			if (running != this)
				return false;
		}
		FloodlightContext cntx = new FloodlightContext();
		for (IOFMessageListener listener : listeners.getOrDefault(msg.getType(), Collections.emptyList()))
			if (listener.receive(sw, msg, cntx) == Command.STOP)
				break;
		return true;
	}

	/**
	 * Runs until this thread is interrupted.
	 */
	public void run() {
		synchronized (ControllerStandIn.class) {
			running = this;
			thread = Thread.currentThread();
			ControllerStandIn.class.notifyAll();
			try {
				while (true)
					ControllerStandIn.class.wait();
			} catch (InterruptedException e) {
				if (running == this)
					running = null;
			}
		}
	}

	/**
	 * The thread that runs this controller.
	 */
	public Thread getThread() {
		return thread;
	}

	/**
	 * The controller that runs, once one does; null if none runs within timeoutMillis.
	 */
	public static synchronized ControllerStandIn awaitRunning(long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (running == null && System.currentTimeMillis() < end)
			ControllerStandIn.class.wait(Math.max(1, end - System.currentTimeMillis()));
		return running;
	}
}
