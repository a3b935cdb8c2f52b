// Stand-in for the JAIN SLEE 1.1 API (not served by any registry here): only what this project uses.
package javax.slee.resource;

import java.util.HashMap;
import java.util.Map;

/**
 * The configuration properties of a resource adaptor entity, by name.
 */
public class ConfigProperties {
	private final Map<String, Property> properties = new HashMap<String, Property>();

	public ConfigProperties(Property... properties) {
		for (Property property : properties)
			this.properties.put(property.getName(), property);
	}

	/**
	 * Null when no property has that name.
	 */
	public Property getProperty(String name) {
		return properties.get(name);
	}

	public static class Property {
		private final String name;
		private final Object value;

		/**
		 * The type, the value's class name, is not checked here.
		 */
		public Property(String name, String type, Object value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public Object getValue() {
			return value;
		}
	}
}
