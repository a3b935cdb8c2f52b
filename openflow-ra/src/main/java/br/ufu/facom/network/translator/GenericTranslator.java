package br.ufu.facom.network.translator;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import net.floodlightcontroller.core.FloodlightContext;
import net.floodlightcontroller.core.IFloodlightProviderService;
import net.floodlightcontroller.core.IOFMessageListener;
import net.floodlightcontroller.core.IOFSwitch;
import net.floodlightcontroller.core.module.FloodlightModuleContext;
import net.floodlightcontroller.core.module.IFloodlightModule;

import org.openflow.protocol.OFMessage;
import org.openflow.protocol.OFType;

/**
 * Floodlight module that joins the controller to the resource adaptors: every switch message, of
 * any type, is handed to each AppListener, and the adaptors' messages are written to their switch.
 * Floodlight loads it through META-INF/services and makes its own instance; that instance hands the
 * controller to, and registers, the one that getInstance gives, whichever starts first.
 */
public class GenericTranslator implements IFloodlightModule, IOFMessageListener {

	private static GenericTranslator instance;

	private final Set<AppListener> listeners = new CopyOnWriteArraySet<AppListener>();
	private volatile IFloodlightProviderService floodlightProvider;

	public static synchronized GenericTranslator getInstance() {
		if (instance == null)
			instance = new GenericTranslator();
		return instance;
	}

	public void addListener(AppListener listener) {
		listeners.add(listener);
	}

	public void removeListener(AppListener listener) {
		listeners.remove(listener);
	}

	public IFloodlightProviderService getFloodlightProvider() {
		return floodlightProvider;
	}

	public void writeMessage(IOFSwitch sw, OFMessage msg) throws IOException {
		sw.write(msg, null);
	}

	public void init(FloodlightModuleContext context) {
		getInstance().floodlightProvider = context.getServiceImpl(IFloodlightProviderService.class);
	}

	public void startUp(FloodlightModuleContext context) {
		GenericTranslator translator = getInstance();
		for (OFType type : OFType.values())
			translator.floodlightProvider.addOFMessageListener(type, translator);
	}

	public Command receive(IOFSwitch sw, OFMessage msg, FloodlightContext cntx) {
		for (AppListener listener : listeners)
			listener.sendEvent(sw, msg, cntx);
		return Command.CONTINUE;
	}
}
