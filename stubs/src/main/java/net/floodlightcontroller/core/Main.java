// Stand-in for the Floodlight controller (not served by any registry here): only what this project uses.
package net.floodlightcontroller.core;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import net.floodlightcontroller.core.module.FloodlightModuleContext;
import net.floodlightcontroller.core.module.FloodlightModuleException;
import net.floodlightcontroller.core.module.IFloodlightModule;

import standin.ControllerStandIn;

/**
 * Starts the controller: each module named in META-INF/services is given the controller and
 * started, then the controller runs until this thread is interrupted.
 */
public class Main {
	public static void main(String[] args) throws FloodlightModuleException {
		ControllerStandIn controller = new ControllerStandIn();
		FloodlightModuleContext context = new FloodlightModuleContext();
		context.addService(IFloodlightProviderService.class, controller);
		List<IFloodlightModule> modules = new ArrayList<IFloodlightModule>();
		for (IFloodlightModule module : ServiceLoader.load(IFloodlightModule.class))
			modules.add(module);
		for (IFloodlightModule module : modules)
			module.init(context);
		for (IFloodlightModule module : modules)
			module.startUp(context);
		controller.run();
	}
}
