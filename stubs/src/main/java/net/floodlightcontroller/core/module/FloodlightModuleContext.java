// Stand-in for the Floodlight controller (not served by any registry here): only what this project uses.
package net.floodlightcontroller.core.module;

import java.util.HashMap;
import java.util.Map;

/**
 * The services that Floodlight hands its modules, by the interface each implements.
 */
public class FloodlightModuleContext {
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public <T> void addService(Class<T> service, T implementation) {
		services.put(service, implementation);
	}

	public <T> T getServiceImpl(Class<T> service) {
		return service.cast(services.get(service));
	}
}
