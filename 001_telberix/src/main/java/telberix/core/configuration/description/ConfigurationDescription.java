/*
 * Defines the common entry point for writers that turn a list of root instances into a named
 * configuration file.
 */
package telberix.core.configuration.description;

import java.io.File;
import java.io.IOException;
import java.util.List;

import telberix.core.configuration.instance.Instance;

public abstract class ConfigurationDescription {

	protected final String INDENT = "\t";
	
	public abstract void describe(File configurationFile, List<Instance> rootInstances, String name) throws IOException;
	
}
