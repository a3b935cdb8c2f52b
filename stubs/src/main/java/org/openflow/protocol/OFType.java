// Stand-in for the OpenFlow 1.0 library that Floodlight uses (not served by any registry here): only what this project uses.
package org.openflow.protocol;

/**
 * The OpenFlow 1.0 message types.
 */
public enum OFType {
	HELLO, ERROR, ECHO_REQUEST, ECHO_REPLY, VENDOR, FEATURES_REQUEST, FEATURES_REPLY,
	GET_CONFIG_REQUEST, GET_CONFIG_REPLY, SET_CONFIG, PACKET_IN, FLOW_REMOVED, PORT_STATUS,
	PACKET_OUT, FLOW_MOD, PORT_MOD, STATS_REQUEST, STATS_REPLY, BARRIER_REQUEST, BARRIER_REPLY,
	QUEUE_GET_CONFIG_REQUEST, QUEUE_GET_CONFIG_REPLY
}
