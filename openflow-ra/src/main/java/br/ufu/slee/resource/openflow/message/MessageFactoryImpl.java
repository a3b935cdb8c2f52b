package br.ufu.slee.resource.openflow.message;

import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.events.MessageEvent;
import br.ufu.slee.resource.openflow.events.MessageFactory;

import java.util.ArrayList;
import java.util.List;

import net.floodlightcontroller.core.FloodlightContext;
import net.floodlightcontroller.core.IOFSwitch;

import org.openflow.protocol.OFMessage;
import org.openflow.protocol.OFPacketOut;
import org.openflow.protocol.OFType;
import org.openflow.protocol.action.OFAction;
import org.openflow.protocol.action.OFActionOutput;
import org.openflow.protocol.factory.BasicFactory;

/**
 * Stateless factory that builds messages and the events that wrap them, so one instance can be
 * shared between the adaptor and the SBB interface.
 */
public class MessageFactoryImpl implements MessageFactory {
	@Override
	public Message createMessage(IOFSwitch ioFSwitch, OFMessage ofMessage,
			FloodlightContext floodlightContext) {
		return MessageImpl.getInstance(ioFSwitch, ofMessage, floodlightContext);
	}

	/**
	 * A message for switch sw that holds the PACKET_OUT of createPacketOut, with no context.
	 */
	public Message createMessageResquest(IOFSwitch sw, byte[] packetData,
			short egressPort) {
		return createMessage(sw, createPacketOut(new BasicFactory(), packetData, egressPort), null);
	}

	/**
	 * Builds an OpenFlow PACKET_OUT, made by factory, that sends packetData out of egressPort.
	 */
	public static OFPacketOut createPacketOut(BasicFactory factory, byte[] packetData,
			short egressPort) {
		// Get packet out message
		OFPacketOut pktout = (OFPacketOut) factory.getMessage(OFType.PACKET_OUT);

		// Total length is the fixed header, plus one output action, plus the payload. With
		// OpenFlow 1.0 sizes, a 60-byte frame gives 16 + 8 + 60 = 84.
		short packetOutLength = (short)OFPacketOut.MINIMUM_LENGTH; // starting length

		// Set buffer_id, actions_len
		pktout.setBufferId(OFPacketOut.BUFFER_ID_NONE);
		// Exactly one output action follows the header, so the action length is that
		// action's size.
		pktout.setActionsLength((short)OFActionOutput.MINIMUM_LENGTH);
		packetOutLength += OFActionOutput.MINIMUM_LENGTH;

		// set actions
		List<OFAction> actions = new ArrayList<OFAction>(1);
		// A max length of 0 is fine here, because OpenFlow only uses it when the output
		// port is the controller.
		actions.add(new OFActionOutput(egressPort, (short)0));
		pktout.setActions(actions);

		pktout.setPacketData(packetData);
		packetOutLength += packetData.length;

		// set the length of the OF packet
		pktout.setLength(packetOutLength);
		return pktout;
	}

	/**
	 * The resource adaptor passed in is handed to the event unchanged, together with the message.
	 */
	@Override
	public MessageEvent createMessageEvent(Object resourceAdaptor,
			Message message) {
		return MessageEventImpl.getInstance(resourceAdaptor, message);
	}

}
