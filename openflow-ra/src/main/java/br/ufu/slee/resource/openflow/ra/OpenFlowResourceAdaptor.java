/*
 * Connects the Floodlight OpenFlow controller to a JAIN SLEE container as a resource adaptor. The
 * SLEE drives the lifecycle. setResourceAdaptorContext supplies the tracer and lookup facility,
 * and raConfigure builds the message factory and SBB interface. raActive creates the activity map,
 * starts Floodlight on its own thread and registers with the GenericTranslator singleton;
 * raStopping removes the listener and stops the thread. Each switch message that arrives through
 * sendEvent gets a fresh activity keyed by a random UUID and is fired as an event named after its
 * OpenFlow type. SBBs write messages back through writeMessage and can open or end their own
 * activities, all sharing one activities map.
 */
package br.ufu.slee.resource.openflow.ra;

import br.ufu.facom.network.translator.AppListener;
import br.ufu.facom.network.translator.GenericTranslator;
import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.events.MessageEvent;
import br.ufu.slee.resource.openflow.events.MessageFactory;
import br.ufu.slee.resource.openflow.message.MessageFactoryImpl;
import br.ufu.slee.resource.openflow.ratype.OpenFlowActivity;
import br.ufu.slee.resource.openflow.ratype.OpenFlowResourceAdaptorSbbInterface;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.slee.Address;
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
import net.floodlightcontroller.core.IOFSwitch;
import net.floodlightcontroller.core.Main;
import net.floodlightcontroller.core.module.FloodlightModuleException;

import org.openflow.protocol.OFMessage;

/**
 * Acts both as the SLEE ResourceAdaptor and as the translator's AppListener, so SLEE callbacks and
 * Floodlight callbacks touch the same activities map from different threads. That map is a
 * ConcurrentHashMap, so those puts, gets and removes need no extra locking.
 */
public class OpenFlowResourceAdaptor implements ResourceAdaptor, AppListener {

    // Nomes das propriedades de configuração do RA
    private static final String OPENFLOW_BIND_ADDRESS = "javax.openflow.IP_ADDRESS";
    /**
     * Read in raConfigure, whose cast requires this property's value to be an Integer.
     */
    private static final String OPENFLOW_PORT_BIND = "javax.openflow.PORT";

    /**
     * Filtro de Eventos.
     */
    private final EventIDFilter eventIDFilter = new EventIDFilter();

    /**
     * Event type names are this prefix plus the OpenFlow message type name, looked up with the
     * vendor and version below; for example, a PACKET_IN message gives
     * br.ufu.slee.resource.openflow.events.PACKET_IN.
     */
    private static final String _EVENT_NAME_PREFIX = "br.ufu.slee.resource.openflow.events.";
    private static final String _EVENT_NAME_VERSION = "1.0.0";
    private static final String _EVENT_NAME_VENDOR = "br.ufu";

    // Traçador (log)
    private Tracer tracer;
    // Contexto do Recurso de Adaptação
    private ResourceAdaptorContext resourceAdaptorContext;
    // Acesso para disparo de eventos
    private transient SleeEndpoint sleeEndpoint = null;
	// Mapa de atividades
    private transient Map<OpenFlowActivityHandle, OpenFlowActivity> activities = null;
	// Interface para Sbb(s)
    private OpenFlowResourceAdaptorSbbInterface sbbInterface;
	// Factory de eventos
    private MessageFactory messageFactory;
	// Cache de tipos de eventos
    private transient FireableEventTypeCache eventTypeCache;
    // Acesso a "pesquisas" de eventos
    private transient EventLookupFacility eventLookup;

	/**
	 * Runs Floodlight's Main.main. It is created and started in raActive and interrupted and
	 * joined in raStopping, so raStopping relies on raActive having run.
	 */
	private Thread floodlightProcess;
	/** How long raStopping waits for the Floodlight thread to end. */
	private static final long FLOODLIGHT_STOP_TIMEOUT_MILLIS = 5000;

	// Translator OpenFlow
	// Responsável por receber/enviar as mensagens OpenFlow através do SLEE
	private GenericTranslator translator;
	/**
	 * Listener settings read in raConfigure and reset to -1 and null in raInactive.
	 */
	private int port;
	private String bindAddress;

	public OpenFlowResourceAdaptor() {
		super();
	}

	/**
	 * Called by an SLEE to inform the resource adaptor entity that an activity has ended
	 *
	 * @param activityHandle The handle indicating which activity has been ended
	 *
	 */
	public void activityEnded(ActivityHandle activityHandle) {

		if (this.tracer.isFineEnabled()) {
			this.tracer.fine("activityEnded called. ActivityHandle = " + activityHandle);
		}
		this.tracer.info(">>>>>>>>>>>>>>> OpenflowResourceAdaptor.activityEnded <<<<<<<<<<<<<<<<");
    	// Removing a handle that is not in the map does nothing, so this causes no harm when
    	// activityUnreferenced or endActivity has already removed the same handle.
    	this.activities.remove(activityHandle);
	}

	/**
	 * Called by an SLEE to inform the resource adaptor entity that an SLEE is no longer referencing it.
	 *
	 * @param activityHandle
	 */
	public void activityUnreferenced(ActivityHandle activityHandle) {
		this.tracer.info(">>>>>>>>>>> OpenflowResourceAdaptor.activityUnreferenced <<<<<<<<<<");
		// Removendo de activities e liberando controle do SLEE dessa activity
    	this.activities.remove(activityHandle);
    	// Activities from createActivity do not request this callback, so this path applies to the
    	// per-message activities started in sendEvent.
    	this.sleeEndpoint.endActivity(activityHandle);
	}

	/**
	 * Administrative remove entity
	 *
	 * @param activityHandle
	 */
	public void administrativeRemove(ActivityHandle activityHandle) {
		// NOTHING TO DO
	}

	public void eventProcessingFailed(ActivityHandle activityHandle,
			FireableEventType eventType, Object event, Address address,
			ReceivableService service, int flags, FailureReason reason) {
		this.tracer.info(">>>>>>>>>>> OpenflowResourceAdaptor.eventProcessingFailed <<<<<<<<<<");
	}

	public void eventProcessingSuccessful(ActivityHandle activityHandle,
			FireableEventType eventType, Object event, Address address,
			ReceivableService service, int flags) {
		this.tracer.info(">>>>>>>>>>>>>>> OpenflowResourceAdaptor.eventProcessingSuccessful <<<<<<<<<<<<<<<<");
	}

	public void eventUnreferenced(ActivityHandle activityHandle,
			FireableEventType eventType, Object event, Address address,
			ReceivableService service, int flags) {
		// NOTHING TO DO
	}

	public Object getActivity(ActivityHandle activityHandle) {
		if (this.tracer.isFineEnabled()) {
			this.tracer.fine("getActivity called " + activityHandle);
		}
		return this.activities.get(activityHandle);
	}

	public ActivityHandle getActivityHandle(Object activity) {
		if (this.tracer.isFineEnabled()) {
			this.tracer.fine("getActivityHandle called " + activity);
		}
		// Scans every handle, so the cost grows with the number of live activities. The map holds
		// only OpenFlowActivityImpl instances, which compare by identity, so only the stored
		// instance itself is found; anything else yields null.
		Iterator<OpenFlowActivityHandle> handleIterator = activities.keySet().iterator();
		OpenFlowActivityHandle handle = null;
		OpenFlowActivity openFlowActivity;
		while (handleIterator.hasNext()) {
			handle = handleIterator.next();
			openFlowActivity = activities.get(handle);
			if (openFlowActivity.equals(activity))
				return handle;
		}
		return null;
	}

	/**
	 * Return the Marshaler
	 */
	public Marshaler getMarshaler() {
		return null;
	}

	/**
	 * Return the interface of RA
	 */
	public Object getResourceAdaptorInterface(String className) {
		if (this.tracer.isFineEnabled()) {
			this.tracer.fine("getResourceAdaptorInterface called " + className);
		}
		// className is ignored: every caller gets the single object built in raConfigure, which is
		// null until raConfigure has run.
		return this.sbbInterface;
	}

	public void queryLiveness(ActivityHandle activityHandle) {
		if (this.tracer.isFineEnabled()) {
			this.tracer.fine("Query Liveness called for ActivityHandle "
					+ activityHandle);
		}
		// A handle the SLEE still asks about but the map no longer holds is treated as dead and
		// ended; a known handle needs no action.
		OpenFlowActivity openFlowActivity = this.activities.get(activityHandle);
		if (openFlowActivity == null) {
			this.tracer.warning("The queryLiveness failed for activity "
					+ activityHandle + " Ending this activity");
			this.sleeEndpoint.endActivity(activityHandle);
		}
	}

	/**
	 * Active state of RA
	 */
	public void raActive() {
		try {
			if (tracer.isFineEnabled()) {
				tracer.fine("Activating RA Entity "
						+ this.resourceAdaptorContext.getEntityName());
			}

			// The map is recreated on each activation, so entries left from an earlier active
			// period are dropped.
			this.activities = new ConcurrentHashMap<OpenFlowActivityHandle, OpenFlowActivity>();
			this.sleeEndpoint = this.resourceAdaptorContext.getSleeEndpoint();

			tracer.info("Activating OpenFlow Listerner");
			// Floodlight's Main.main runs on a separate thread so raActive can return while the
			// controller keeps running. If it fails later, the exception is only logged.
			floodlightProcess = new Thread (new Runnable() {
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
			// The listener is added after the map and endpoint above are set, so sendEvent never
			// runs before the state it writes to exists.
			translator = GenericTranslator.getInstance();
			translator.addListener(this);
		} catch (Throwable throwable) {
			tracer.severe(
					"Activation of RA "
							+ this.resourceAdaptorContext.getEntityName()
							+ " failed", throwable);
			throw new RuntimeException(throwable);
		}
	}

	public void raConfigurationUpdate(ConfigProperties configProperties) {
		// NOTHING TO DO
	}

	/**
	 * Configurando RA a partir das propriedades de configuração.
	 */
	public void raConfigure(ConfigProperties configProperties) {
		tracer.fine("<<<<<<<<< raConfigure >>>>>>>>>>");
		// The factory and SBB interface are built here, so sendEvent and
		// getResourceAdaptorInterface depend on raConfigure having run first.
		this.messageFactory = new MessageFactoryImpl();
		this.sbbInterface = new OpenFlowResourceAdaptorSbbInterfaceImpl(this, messageFactory);
		tracer.info("configurando Listerner OpenFlow");
		// Both properties must be present. The casts throw ClassCastException if the port is not
		// an Integer or the address is not a String.
		this.port = (Integer) configProperties.getProperty(OPENFLOW_PORT_BIND).getValue();
		this.bindAddress = (String) configProperties.getProperty(OPENFLOW_BIND_ADDRESS).getValue();
	}

	/**
	 * Inactive state of RA
	 */
	public void raInactive() {
		tracer.info(">>>>>>>>>>>>>>> OpenflowResourceAdaptor.raInactive <<<<<<<<<<<<<<<<");
		this.port = -1;
		this.bindAddress = null;
	}

	/**
	 * Stopping state of RA
	 */
	public void raStopping() {
		tracer.info(">>>>>>>>>>>>>>> OpenflowResourceAdaptor.raStopping <<<<<<<<<<<<<<<<");
		// No further switch message starts an activity; raActive registers again.
		translator.removeListener(this);
		// The join is bounded, so a Floodlight thread that ignores the interrupt cannot block the
		// SLEE; it is then logged as still running.
		floodlightProcess.interrupt();
		try {
			floodlightProcess.join(FLOODLIGHT_STOP_TIMEOUT_MILLIS);
			if (floodlightProcess.isAlive())
				tracer.warning("Floodlight thread did not stop within " + FLOODLIGHT_STOP_TIMEOUT_MILLIS + " ms");
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the thread that called raStopping can still see that
			// it was interrupted.
			Thread.currentThread().interrupt();
		}
	}

	public void raUnconfigure() {
		tracer.info(">>>>>>>>>>>>>>> OpenflowResourceAdaptor.raUnconfigure <<<<<<<<<<<<<<<<");
	}

	public void raVerifyConfiguration(ConfigProperties configProperties)
			throws InvalidConfigurationException {
		// NOTHING TO DO
	}

	public void serviceActive(ReceivableService receivableService) {
		tracer.info(">>>>>>>>>>>>>>> OpenflowResourceAdaptor.serviceActive <<<<<<<<<<<<<<<<");
		// Only activation is passed on to the filter; serviceInactive and serviceStopping just
		// log.
		this.eventIDFilter.serviceActive(receivableService);
	}

	public void serviceInactive(ReceivableService receivableService) {
		tracer.info(">>>>>>>>>>>>>>> OpenflowResourceAdaptor.serviceInactive <<<<<<<<<<<<<<<<");
	}

	public void serviceStopping(ReceivableService receivableService) {
		tracer.info(">>>>>>>>>>>>>>> OpenflowResourceAdaptor.serviceStopping <<<<<<<<<<<<<<<<");
	}

	/**
	 * Método chamado pelo SLEE no momento da criação/inicialização do
	 * Adaptador de Recurso.
	 */
	public void setResourceAdaptorContext(
			ResourceAdaptorContext resourceAdaptorContext) {
		this.resourceAdaptorContext = resourceAdaptorContext;
		// The tracer is obtained first because the event type cache takes it and every other
		// method logs through it.
		this.tracer = this.resourceAdaptorContext
				.getTracer(OpenFlowResourceAdaptor.class.getSimpleName());
		this.eventTypeCache = new FireableEventTypeCache(this.tracer);
		this.eventLookup = this.resourceAdaptorContext.getEventLookupFacility();
	}

	public void unsetResourceAdaptorContext() {
		if (tracer.isFineEnabled()) {
			tracer.fine("Resource Adaptor entity "
					+ this.resourceAdaptorContext.getEntityName()
					+ " ResourceAdaptorContext unset");
		}
		this.tracer.info(">>>>>>>>>>>>>>> OpenflowResourceAdaptor.unsetResourceAdaptorContext <<<<<<<<<<<<<<<<");
		// The fine-level message above uses the context and tracer, so it must run before they are
		// cleared here.
		this.resourceAdaptorContext = null;
		this.tracer = null;
		this.sleeEndpoint = null;
	}

	public ResourceAdaptorContext getResourceAdaptorContext() {
		return resourceAdaptorContext;
	}

	/**
	 * Opens an SBB-owned activity with a fresh random session id. It is started without the
	 * unreferenced-callback flag, so it stays open until endActivity or the SLEE ends it. The
	 * method returns the activity, or throws a RuntimeException wrapping whatever startActivity
	 * raised.
	 */
	public OpenFlowActivity createActivity() {
        String sessionId = getUUID();
        OpenFlowActivityHandle openFlowActivityHandle = new OpenFlowActivityHandle(sessionId);
        OpenFlowActivity openFlowActivity = new OpenFlowActivityImpl(sessionId);
        // Stored before startActivity so getActivity can resolve the handle once the SLEE knows
        // it. On any failure below, the map entry is removed and the exception rethrown unchecked.
        this.activities.put(openFlowActivityHandle, openFlowActivity);
        try {
			this.sleeEndpoint.startActivity(openFlowActivityHandle, openFlowActivity);
			return openFlowActivity;
		} catch (ActivityAlreadyExistsException e) {
			this.activities.remove(openFlowActivityHandle);
			throw new RuntimeException("ActivityAlreadyExistsException while starting the Actvity",e);
		} catch (NullPointerException e) {
			this.activities.remove(openFlowActivityHandle);
			throw new RuntimeException("NullPointerException while starting the Actvity",e);
		} catch (IllegalStateException e) {
			this.activities.remove(openFlowActivityHandle);
			throw new RuntimeException("IllegalStateException while starting the Actvity",e);
		} catch (SLEEException e) {
			this.activities.remove(openFlowActivityHandle);
			throw new RuntimeException("SLEEException while starting the Actvity",e);
		} catch (StartActivityException e) {
			this.activities.remove(openFlowActivityHandle);
			throw new RuntimeException("StartActivityException while starting the Actvity",e);
		}
    }

	/**
     * Cria um novo sessionId associado à atividade
     * @return sessionId
     */
    private String getUUID () {
    	// Random UUID string, so session ids, and the handles built from them, are distinct in
    	// practice across activities.
    	return UUID.randomUUID().toString();
    }

    public EventLookupFacility getEventLookupFacility () {
    	return this.eventLookup;
    }

	public SleeEndpoint getSleeEndpoint () {
		return this.sleeEndpoint;
	}

	public void endActivity(OpenFlowActivity openFlowActivity) {
		tracer.info(">>>>>>>>>>>>>>> OpenflowResourceAdaptor.endActivity <<<<<<<<<<<<<<<<");
        // A new handle is built from the session id instead of being looked up. The removal and
        // endActivity reach the stored entry only if OpenFlowActivityHandle equality depends on
        // the session id.
        OpenFlowActivityHandle openFlowActivityHandle = new OpenFlowActivityHandle(openFlowActivity.getSessionId());
    	this.activities.remove(openFlowActivityHandle);
    	this.sleeEndpoint.endActivity(openFlowActivityHandle);
    }

	/**
	 * Called by the translator for each message from a switch. It wraps the raw message and its
	 * context through the factory, starts a new activity just for this message that asks for the
	 * unreferenced callback, then fires one event on it.
	 */
	public void sendEvent(IOFSwitch sw, OFMessage msg, FloodlightContext cntx) {
		System.out.println(">>>>> Mensagem RA pra dentro do SLEE");
		Message message = this.messageFactory.createMessage(sw, msg, cntx);
		MessageEvent event = this.messageFactory.createMessageEvent(this, message);

		String sessionId = getUUID();
		OpenFlowActivityHandle openFlowActivityHandle = new OpenFlowActivityHandle(sessionId);
		OpenFlowActivity openFlowActivity = new OpenFlowActivityImpl(sessionId);
		String eventName = _EVENT_NAME_PREFIX + msg.getType().toString();
		// Adiciona nova activity ao conjunto de activities
		this.activities.put(openFlowActivityHandle, openFlowActivity);
		// The event type is resolved through the cache with the shared vendor and version before
		// the activity starts.
		FireableEventType eventType = this.eventTypeCache.getEventType(eventLookup, eventName, _EVENT_NAME_VENDOR, _EVENT_NAME_VERSION);
		try {
			// The SLEE calls activityUnreferenced once no SBB refers to it, which ends it.
			this.sleeEndpoint.startActivity(openFlowActivityHandle, openFlowActivity,
					ActivityFlags.REQUEST_ACTIVITY_UNREFERENCED_CALLBACK);
		} catch (Exception e) {
			tracer.severe("Erro iniciando Activity (this.sleeEndpoint.startActivity) "
					+ "com sessionId: " + sessionId, e);
			// If startActivity fails, the map entry is dropped and the message is discarded
			// without firing any event.
			this.activities.remove(openFlowActivityHandle);
			return;
		}
		try {
			// Failures are only logged, never thrown back to Floodlight.
			this.sleeEndpoint.fireEvent(openFlowActivityHandle, eventType, event, null, null);
		} catch (Exception e) {
			tracer.severe("Erro disparando o evento. SessionId: " + sessionId, e);
		}
	}

    public void writeMessage(Message message) {
        try {
			tracer.info(">>>>> Mensagem no SBB >>>> RA ");
			// translator is set only in raActive, so messages written before activation are
			// skipped without notice. Any send error is logged rather than returned to the SBB.
			if (this.translator != null)
				translator.writeMessage(message.getIoFSwitch(), message.getOfMessage());
        } catch (Exception e) {
            tracer.severe("Failed to write " + message + ": " + e, e);
        }
    }

	public GenericTranslator getTranslator () {return this.translator;}
}
