// Stand-in for the Floodlight controller (not served by any registry here): only what this project uses.
package net.floodlightcontroller.core.module;

public class FloodlightModuleException extends Exception {
}
