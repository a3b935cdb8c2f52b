// Stand-in for the Floodlight controller (not served by any registry here): only what this project uses.
package net.floodlightcontroller.core.module;

/**
 * A part of the controller that Floodlight loads: init gets the services it needs, startUp starts
 * it once every module is initialised.
 */
public interface IFloodlightModule {
	void init(FloodlightModuleContext context) throws FloodlightModuleException;

	void startUp(FloodlightModuleContext context);
}
