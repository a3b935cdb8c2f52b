// Stand-in for the JAIN SLEE 1.1 API (not served by any registry here): only what this project uses.
package javax.slee.resource;

import javax.slee.Address;

/**
 * What the SLEE calls on a resource adaptor entity.
 */
public interface ResourceAdaptor {
	void setResourceAdaptorContext(ResourceAdaptorContext context);

	void unsetResourceAdaptorContext();

	void raConfigure(ConfigProperties properties);

	void raUnconfigure();

	void raActive();

	void raStopping();

	void raInactive();

	void raVerifyConfiguration(ConfigProperties properties) throws InvalidConfigurationException;

	void raConfigurationUpdate(ConfigProperties properties);

	void serviceActive(ReceivableService service);

	void serviceStopping(ReceivableService service);

	void serviceInactive(ReceivableService service);

	void queryLiveness(ActivityHandle handle);

	Object getActivity(ActivityHandle handle);

	ActivityHandle getActivityHandle(Object activity);

	void administrativeRemove(ActivityHandle handle);

	void eventProcessingSuccessful(ActivityHandle handle, FireableEventType eventType, Object event,
			Address address, ReceivableService service, int flags);

	void eventProcessingFailed(ActivityHandle handle, FireableEventType eventType, Object event,
			Address address, ReceivableService service, int flags, FailureReason reason);

	void eventUnreferenced(ActivityHandle handle, FireableEventType eventType, Object event,
			Address address, ReceivableService service, int flags);

	void activityEnded(ActivityHandle handle);

	void activityUnreferenced(ActivityHandle handle);

	Object getResourceAdaptorInterface(String className);

	Marshaler getMarshaler();
}
