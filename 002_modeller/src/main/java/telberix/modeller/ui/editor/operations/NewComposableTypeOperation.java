/*
 * Creates a new composable type, either a feature type or a component type, with abstract and root
 * flags and a collection of supertypes, and deletes it on undo. The isFeature flag chooses both
 * the operation's label and the removal method undo calls, so the two stay paired.
 */
package telberix.modeller.ui.editor.operations;

import java.util.Collection;

import telberix.core.model.exception.OnesOwnSupertypeException;
import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.Name;
import telberix.modeller.controllers.ModelController;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class NewComposableTypeOperation extends TelberixModelOperation {
	private Name name;
	private boolean isAbstract;
	private Collection<ComposableType> supertypes;
	private boolean isFeature;
	private boolean isRoot;
	
	public NewComposableTypeOperation(ModelController controller, Name name, Collection<ComposableType> supertypes,
			  boolean isAbstract, boolean isFeature, boolean isRoot) {
		// For example, isFeature true gives the label New Feature Type, and false gives New
		// Component Type.
		super((isFeature ? "New Feature Type" : "New Component Type"), controller);
		this.name = name;
		this.isAbstract = isAbstract;
		this.supertypes = supertypes;
		this.isFeature = isFeature;
		this.isRoot = isRoot;
	}
	
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		try {
			controller.createNewComposableType(name, isAbstract, supertypes, isFeature, isRoot);
		} catch (TypeAlreadyDefinedException e) {
			throw new ExecutionException(e.getMessage(),e);
		} catch (OnesOwnSupertypeException e) {
			throw new ExecutionException(e.getMessage(),e);
		}
		return Status.OK_STATUS;
	}
	
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Undo must call the removal that matches the kind created: removeFeatureType when
		// isFeature is true, otherwise removeComponentType, each given the name's string form.
		if (isFeature)
			controller.removeFeatureType(name.getName(), true);
		else
			controller.removeComponentType(name.getName(), true);
		return Status.OK_STATUS;
	}
}
