/*
 * Connects a Floodlight OpenFlow controller to a JAIN SLEE container. The SLEE first calls
 * setResourceAdaptorContext, then raConfigure, which builds the message factory and SBB interface,
 * then raActive, which creates the activity map, starts Floodlight on its own thread and registers
 * with GenericTranslator. Each switch message given to sendEvent becomes a MessageEvent fired on a
 * new activity, and that activity ends once it is unreferenced. SBBs send packets or messages back
 * through the SBB interface into onSendMessage and writeMessage, which write to switches.
 * raStopping unregisters the listener and stops the Floodlight thread.
 */
package br.ufu.slee.resource.openflow.ra;

import br.ufu.facom.network.translator.AppListener;
import br.ufu.facom.network.translator.GenericTranslator;
import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.events.MessageEvent;
import br.ufu.slee.resource.openflow.events.MessageFactory;
import br.ufu.slee.resource.openflow.message.MessageFactoryImpl;
import br.ufu.slee.resource.openflow.ratype.AppActivity;
import br.ufu.slee.resource.openflow.ratype.AppResourceAdaptorSbbInterface;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.slee.Address;
import javax.slee.EventTypeID;
import javax.slee.SLEEException;
import javax.slee.facilities.EventLookupFacility;
import javax.slee.facilities.Tracer;
import javax.slee.resource.ActivityAlreadyExistsException;
import javax.slee.resource.ActivityFlags;
import javax.slee.resource.ActivityHandle;
import javax.slee.resource.ConfigProperties;
import javax.slee.resource.FailureReason;
import javax.slee.resource.FireableEventType;
import javax.slee.resource.InvalidConfigurationException;
import javax.slee.resource.Marshaler;
import javax.slee.resource.ReceivableService;
import javax.slee.resource.ResourceAdaptor;
import javax.slee.resource.ResourceAdaptorContext;
import javax.slee.resource.SleeEndpoint;
import javax.slee.resource.StartActivityException;

import net.floodlightcontroller.core.FloodlightContext;
import net.floodlightcontroller.core.IFloodlightProviderService;
import net.floodlightcontroller.core.IOFSwitch;
import net.floodlightcontroller.core.Main;
import net.floodlightcontroller.core.module.FloodlightModuleException;

import org.openflow.protocol.OFMessage;
import org.openflow.protocol.OFPacketOut;

public class AppResourceAdaptor implements ResourceAdaptor,AppListener
{
	
	
	/**
	 * Names of the configuration properties read in raConfigure: the bind address is a String and
	 * the port is an Integer.
	 */
	private static final String OPENFLOW_BIND_ADDRESS = "javax.openflow.IP_ADDRESS";
	private static final String OPENFLOW_PORT_BIND = "javax.openflow.PORT";
	
	/**
	 * serviceActive and serviceInactive keep it informed, and sendEvent drops any event type it
	 * filters.
	 */
	private final EventIDFilter eventIDFilter = new EventIDFilter();
	
	/** Prefix used for resolving event id's for this resource adaptor's event types **/
	private final static String _EVENT_NAME_PREFIX = "br.ufu.slee.resource.openflow.events.";
	/**
	 * Version and vendor that go with _EVENT_NAME_PREFIX to build each EventTypeID in sendEvent.
	 */
	private final static String _EVENT_NAME_VERSION = "2.0.0";
	private final static String _EVENT_NAME_VENDOR = "br.ufu";
	private Tracer tracer;
	private ResourceAdaptorContext resourceAdaptorContext;
	private transient SleeEndpoint sleeEndpoint = null;
	/**
	 * Created in raActive, so it is null before activation. Entries are added by sendEvent and
	 * createActivity and removed by activityEnded, activityUnreferenced and endActivity.
	 */
	private transient Map<AppActivityHandle, AppActivity> activities = null;
	/**
	 * Built in raConfigure and returned by getResourceAdaptorInterface; it is null until then.
	 */
	private AppResourceAdaptorSbbInterface sbbInterface;
	private MessageFactory messageFactory;
	private transient FireableEventTypeCache eventTypeCache;
	private transient EventLookupFacility eventLookup;
	/** The thread running the Floodlight controller */ 
	private Thread floodlightProcess;
	/** How long raStopping waits for the Floodlight thread to end. */
	private static final long FLOODLIGHT_STOP_TIMEOUT_MILLIS = 5000;
	/**
	 * Set in raActive. onSendMessage and writeMessage check it for null, so any send made before
	 * activation is skipped.
	 */
	private GenericTranslator translator;
	private int port;
	private String bindAddress;
	
	public AppResourceAdaptor()
	{
		super();
	}
 
	public void activityEnded(ActivityHandle activityHandle) {
		if (tracer.isFineEnabled()) {
			tracer.fine("activityEnded called. ActivityHandle = "+activityHandle);
		}
		tracer.info(">>>>>>>>>>>>>>> AppResourceAdaptor.activityEnded <<<<<<<<<<<<<<<<");
		// Only the map entry is dropped; the SLEE has already ended the activity.
		activities.remove(activityHandle);
	
	}

	public void activityUnreferenced(ActivityHandle activityHandle) {
		tracer.info(">>>>>>>>>>> AppResourceAdaptor.activityUnreferenced <<<<<<<<<<");
		// Reached for activities that sendEvent started with the unreferenced-callback flag: the
		// entry is removed and the activity ended, which later leads to activityEnded.
		activities.remove(activityHandle);
		sleeEndpoint.endActivity(activityHandle);
	}

	public void administrativeRemove(ActivityHandle activityHandle) { 
	}

	public void eventProcessingFailed(ActivityHandle activityHandle, FireableEventType eventType, Object event, Address address, ReceivableService service, int flags, FailureReason reason) {
		tracer.info(">>>>>>>>>>> AppResourceAdaptor.eventProcessingFailed <<<<<<<<<<");
	}

	public void eventProcessingSuccessful(ActivityHandle activityHandle, FireableEventType eventType, Object event, Address address, ReceivableService service, int flags) {
		tracer.info(">>>>>>>>>>>>>>> AppResourceAdaptor.eventProcessingSuccessful <<<<<<<<<<<<<<<<");
	}

	public void eventUnreferenced(ActivityHandle activityHandle, FireableEventType eventType, Object event, Address address, ReceivableService service, int flags) {
		
	}

	public Object getActivity(ActivityHandle activityHandle) {
		if (tracer.isFineEnabled()) {
			tracer.fine("getActivity called "+activityHandle);
		}
		return this.activities.get(activityHandle);
	}

	public ActivityHandle getActivityHandle(Object activity) {
		if (tracer.isFineEnabled()) {
			tracer.fine("getActivityHandle called "+activity);
		}
		// Linear scan over all entries. AppActivityImpl does not override equals, so a match needs
		// the very instance stored in the map; if none matches, the result is null.
		for (AppActivityHandle appActivityHandle : this.activities.keySet()) {
			AppActivity appActivity = this.activities.get(appActivityHandle);
			if (appActivity.equals(activity)) {
				return appActivityHandle;
			}
		}
		return null;
	}

	public Marshaler getMarshaler() {
		return null; // No marshaler necessary
	}

	public Object getResourceAdaptorInterface(String className) {
		if (tracer.isFineEnabled()) {
			tracer.fine("getResourceAdaptorInterface called "+className);
		}
		// The same object is returned whatever className is asked for.
		return sbbInterface;
	}

	/**
	 * A handle missing from activities is ended at once.
	 */
	public void queryLiveness(ActivityHandle handle) {
		if (tracer.isFineEnabled()) {
			tracer.fine("Query Liveness called for ActivityHandle " + handle);
		}

		AppActivity appActivity = this.activities.get(handle);

		if (appActivity == null) {
			tracer.warning("The queryLiveness failed for activity "
					+ handle + " Ending this activity");

			this.sleeEndpoint.endActivity(handle);
		}
	}


	/**
	 * Any failure, including one from the translator, is logged and rethrown as a
	 * RuntimeException, so activation fails.
	 */
	public void raActive() {
		try {
			if (tracer.isFineEnabled()) {
				tracer.fine("Activating RA Entity " + this.resourceAdaptorContext.getEntityName());
			}
			this.activities = new ConcurrentHashMap<AppActivityHandle, AppActivity>();
			this.sleeEndpoint = this.resourceAdaptorContext.getSleeEndpoint();
			/**
			* Start Floodlight on another thread
			*/
			tracer.info("Activating OpenFlow Listerner");
			// Main.main runs on its own thread so raActive does not wait on the controller. A
			// module failure there is only logged and does not undo activation.
			floodlightProcess = new Thread(new Runnable() { 
				@Override
				public void run() {
					try {
						Main.main(new String[0]);
					} catch (FloodlightModuleException e) {
						tracer.severe("Floodlight process quit with exception.", e);
					}
				}
			});

			floodlightProcess.start();

			// The translator is a shared singleton. Registering this adaptor is what makes
			// incoming switch messages reach sendEvent.
			translator = GenericTranslator.getInstance();
			translator.addListener(this);

		}
		catch (Throwable e) {
			tracer.severe("Activation of RA " + this.resourceAdaptorContext.getEntityName() + " failed", e);
			throw new RuntimeException(e);
		}
	}

	public void raConfigurationUpdate(ConfigProperties properties) {
		
	}

	public void raConfigure(ConfigProperties properties) {
		tracer.fine("<<<<<<<<< raConfigure >>>>>>>>>>");
		this.messageFactory = new MessageFactoryImpl();
		this.sbbInterface = new AppResourceAdaptorSbbInterfaceImpl(this, this.messageFactory);
		tracer.info("configurando Listerner OpenFlow");
		// The casts need an Integer port and a String address; a property of any other type fails
		// with ClassCastException.
		this.port = ((Integer) properties.getProperty(OPENFLOW_PORT_BIND).getValue()).intValue(); 
		this.bindAddress = (String) properties.getProperty(OPENFLOW_BIND_ADDRESS).getValue(); 
		
	}

	public void raInactive() {
		tracer.info(">>>>>>>>>>>>>>> AppResourceAdaptor.raInactive <<<<<<<<<<<<<<<<");
		// -1 and null mark the adaptor as unconfigured until raConfigure runs again.
		this.port = -1;
		this.bindAddress = null;
	}

	public void raStopping() {
		tracer.info(">>>>>>>>>>>>>>> AppResourceAdaptor.raStopping <<<<<<<<<<<<<<<<");
		
		// No further switch message starts an activity; raActive registers again.
		translator.removeListener(this);
		// Interrupt first, then wait for the Floodlight thread, at most the timeout, so a thread
		// that ignores the interrupt cannot block the SLEE; it is then logged as still running.
		floodlightProcess.interrupt(); 

		try {
			floodlightProcess.join(FLOODLIGHT_STOP_TIMEOUT_MILLIS);
			if (floodlightProcess.isAlive())
				tracer.warning("Floodlight thread did not stop within " + FLOODLIGHT_STOP_TIMEOUT_MILLIS + " ms");
		} catch (InterruptedException e) {
			// The interrupt flag is restored so the SLEE thread that called raStopping still sees
			// it.
			Thread.currentThread().interrupt(); 
		}
	}

	public void raUnconfigure() {
		tracer.info(">>>>>>>>>>>>>>> AppResourceAdaptor.raUnconfigure <<<<<<<<<<<<<<<<");
		
	}

	public void raVerifyConfiguration(ConfigProperties properties)
			throws InvalidConfigurationException {
		
	}

	public void serviceActive(ReceivableService service) {
		tracer.info(">>>>>>>>>>>>>>> AppResourceAdaptor.serviceActive <<<<<<<<<<<<<<<<");
		eventIDFilter.serviceActive(service);
	}

	public void serviceInactive(ReceivableService service) {
		tracer.info(">>>>>>>>>>>>>>> AppResourceAdaptor.serviceInactive <<<<<<<<<<<<<<<<");	
		eventIDFilter.serviceInactive(service);
	}

	public void serviceStopping(ReceivableService service) {
		tracer.info(">>>>>>>>>>>>>>> AppResourceAdaptor.serviceStopping <<<<<<<<<<<<<<<<");		
	}

	public void setResourceAdaptorContext(ResourceAdaptorContext resourceAdaptorContext) {
		this.resourceAdaptorContext = resourceAdaptorContext;
		// The tracer is obtained here, and almost every other method logs through it. That is why
		// this call has to come first in the lifecycle.
		this.tracer = this.resourceAdaptorContext.getTracer(AppResourceAdaptor.class.getSimpleName());
		eventTypeCache = new FireableEventTypeCache(tracer);
		eventLookup = this.resourceAdaptorContext.getEventLookupFacility();
	}

	public void unsetResourceAdaptorContext() {
		if (tracer.isFineEnabled()) { 
			this.tracer.fine("Resource Adaptor entity "+this.resourceAdaptorContext.getEntityName()+" ResourceAdaptorContext unset");
		}
		tracer.info(">>>>>>>>>>>>>>> AppResourceAdaptor.unsetResourceAdaptorContext <<<<<<<<<<<<<<<<");
		// The tracer is used above, before it is cleared; any later callback that logs would fail
		// on the null tracer.
		this.resourceAdaptorContext = null;
		this.tracer = null;
		this.sleeEndpoint = null;
	}

	public ResourceAdaptorContext getResourceAdaptorContext() {
		return this.resourceAdaptorContext;
	}

	public AppActivity createActivity() {
		// One random UUID serves as both the handle's and the activity's session id, which lets
		// endActivity rebuild the handle from the activity.
		String sessionId = getUUID();
 
		AppActivityHandle appActivityHandle = new AppActivityHandle(sessionId);
		AppActivity appActivity = new AppActivityImpl(sessionId);
 
		// The entry is stored before startActivity and removed if the start fails, so the map does
		// not keep activities that never started. Unlike sendEvent, no flags are passed, so these
		// activities end through endActivity and not through the unreferenced callback.
		this.activities.put(appActivityHandle, appActivity);
		try {
			this.sleeEndpoint.startActivity(appActivityHandle, appActivity);
			return appActivity;
		} catch (ActivityAlreadyExistsException e) {
			// Checked and unchecked start failures all remove the entry and are rethrown
			// unchecked, each with a message naming its cause type.
			this.activities.remove(appActivityHandle);
			throw new RuntimeException(
					"ActivityAlreadyExistsException while starting the Actvity",
					e);
		} catch (NullPointerException e) {
			this.activities.remove(appActivityHandle);
			throw new RuntimeException(
					"NullPointerException while starting the Actvity", e);
		} catch (IllegalStateException e) {
			this.activities.remove(appActivityHandle);
			throw new RuntimeException(
					"IllegalStateException while starting the Actvity", e);
		} catch (SLEEException e) {
			this.activities.remove(appActivityHandle);
			throw new RuntimeException(
					"SLEEException while starting the Actvity", e);
		} catch (StartActivityException e) {
			this.activities.remove(appActivityHandle);
			throw new RuntimeException(
					"StartActivityException while starting the Actvity", e);
		}
	}

	private String getUUID() {
		return UUID.randomUUID().toString();
	}

	public EventLookupFacility getEventLookupFacility() {
		return this.eventLookup;
	}

	public SleeEndpoint getSleeEndpoint() {
		return sleeEndpoint;
	}

	public void endActivity(AppActivity appActivity) {
		tracer.info(">>>>>>>>>>>>>>> AppResourceAdaptor.endActivity <<<<<<<<<<<<<<<<");
		// A new handle is built from the session id instead of searching the map with
		// getActivityHandle.
		AppActivityHandle appActivityHandle = new AppActivityHandle(appActivity.getSessionId());
		this.activities.remove(appActivityHandle);
		this.sleeEndpoint.endActivity(appActivityHandle);
	}
	
	
	public void sendEvent(IOFSwitch ioFSwitch, OFMessage ofMessage,
			FloodlightContext floodlightContext) {
 
		if(tracer.isFineEnabled()) {
			tracer.fine(">>>>> Chegou uma mensagem no RA pra dentro do SLEE com os parametros: ");
		}		
		
		
		// The event wraps the switch, the OpenFlow message and the Floodlight context, with this
		// adaptor as its resource-adaptor object.
		Message message = this.messageFactory.createMessage(ioFSwitch, ofMessage,
				floodlightContext);
		MessageEvent event = this.messageFactory.createMessageEvent(this, message);
 
		
		String sessionId = getUUID();
 
		AppActivityHandle activityHandle = new AppActivityHandle(sessionId);
		AppActivity appActivity = new AppActivityImpl(sessionId);
				
		// The event type comes from the OpenFlow message type. For example, a PACKET_IN message
		// gives the name br.ufu.slee.resource.openflow.events.PACKET_IN with vendor br.ufu and
		// version 2.0.0.
		String eventName = _EVENT_NAME_PREFIX + ofMessage.getType().toString();
		EventTypeID eventId = new EventTypeID(eventName, _EVENT_NAME_VENDOR, _EVENT_NAME_VERSION); 
		
		try {
			FireableEventType fet = getEventLookupFacility().getFireableEventType(eventId);
			
			// A filtered event returns before anything is put in activities, so the handle and
			// activity built above are simply discarded.
			if (eventIDFilter.filterEvent(fet)) {
				if (tracer.isFineEnabled()) {
					tracer.fine("Event "+(fet == null ? "null" : fet.getEventType())+" filtered.");
				}
				return;
			}

			try {
				tracer.info(">>>>> Chegou uma mensagem no RA pra dentro do SLEE: "+eventId.toString());
				this.activities.put(activityHandle, appActivity);
				// The activity must be started before fireEvent, which only accepts a live handle. The
				// SLEE calls activityUnreferenced once no SBB refers to it, which ends it.
				this.sleeEndpoint.startActivity(activityHandle, appActivity,
						ActivityFlags.REQUEST_ACTIVITY_UNREFERENCED_CALLBACK);
				// The event is fired with no address and no service, so delivery depends only on
				// which services receive this event type.
				this.sleeEndpoint.fireEvent(activityHandle, fet, event, null, null);
			} catch (Throwable e) {
					tracer.severe("Failed to fire event", e);
					// A failure in starting or firing removes the map entry; nothing is rethrown
					// to the translator.
					this.activities.remove(activityHandle);
			}
		} catch (Throwable e) {
			// Catches failures from the event type lookup, for example an event type the SLEE does
			// not know.
			tracer.severe("Failed to fire event", e);
		}
	}
	
	
	public void onSendMessage(IOFSwitch sw, byte[] packetData, short egressPort) {
		try {
			tracer.info(">>>>> Chegou uma mensagem no SBB pra o  RA: ");
			
			if (this.translator != null) {
				IFloodlightProviderService floodlightProvider = this.translator.getFloodlightProvider();

				// The PACKET_OUT comes from the controller's own message factory, with no buffer
				// id and a single output action to egressPort. Under OpenFlow 1.0 sizes, 100 bytes
				// of packet data give a length of 16 + 8 + 100 = 124.
				OFPacketOut pktout = MessageFactoryImpl.createPacketOut(floodlightProvider.getOFMessageFactory(), packetData, egressPort);

				//Write packet
				try { 
					// A write failure is only logged, and the caller gets no signal that the
					// packet was not sent.
					sw.write(pktout, null); 
				} catch (IOException e) { 
					tracer.severe("Failed to write " + pktout + " to switch " + sw, e);
				}
			}
			
		} catch (Throwable e) {
			tracer.severe("Failed to fire event", e);
		}		
	}
	
	
	public void onSendMessage(AppActivity appActivity,  IOFSwitch sw, byte[] packetData, short egressPort) {
		try {
			tracer.info(">>>>> Chegou uma mensagem no SBB pra o  RA com AppActivity " +
					 appActivity.getSessionId());
			// The activity is used only in the log line above; sending is the same as the
			// activity-less form.
			onSendMessage(sw, packetData, egressPort);
		} catch (Throwable e) {
			tracer.severe("Failed to fire event", e);
		}		
		
	}

	/**
	 * Writes the message's OpenFlow message to its switch. Before raActive it is dropped; write
	 * failures are only logged.
	 */
	public void writeMessage(Message message) {
		try {
			tracer.info(">>>>> Chegou uma mensagem no SBB pra o  RA: ");
			if (this.translator != null)
				this.translator.writeMessage(message.getIoFSwitch(), message.getOfMessage());
		} catch (Throwable e) {
			tracer.severe("Failed to write " + message, e);
		}
	}
}
