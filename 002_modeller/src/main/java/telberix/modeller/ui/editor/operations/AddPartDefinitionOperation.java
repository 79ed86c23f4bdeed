/*
 * Adds a part definition to a composable type and removes it by name on undo. The definition has a
 * name, allowed type names, lower and upper bounds, and a similarity value. Redo comes from
 * AddDefinitionOperation and reruns execute with the same stored values.
 */
package telberix.modeller.ui.editor.operations;

import telberix.core.model.exception.OnesOwnPartException;
import telberix.core.model.exception.PropertyAlreadyDefinedException;
import telberix.core.model.type.Name;
import telberix.modeller.controllers.ComposableTypeController;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class AddPartDefinitionOperation extends AddDefinitionOperation {
	private Name partName;
	private int lowerBound;
	private int upperBound;
	private int similarity;
	private String[] types;
	
	public AddPartDefinitionOperation(ComposableTypeController type, Name name, int lowerBound,
									  int upperBound, int similarity, String[] types) {

		super("Add Part Definition", type);
		this.partName = name;
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
		this.similarity = similarity;
		this.types = types;
	}
	
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		try {
			// The bounds and similarity are not checked here; they go straight to
			// addPartDefinition as they were given.
			controller.addPartDefinition(partName, types, lowerBound, upperBound,
										similarity);
		} catch (OnesOwnPartException e) {
			// Both checked model exceptions, OnesOwnPartException and
			// PropertyAlreadyDefinedException, are rethrown as an ExecutionException that keeps
			// the original message and cause.
			throw new ExecutionException(e.getMessage(), e);
		} catch (PropertyAlreadyDefinedException e) {
			throw new ExecutionException(e.getMessage(), e);
		}
		return Status.OK_STATUS;
	}
	
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		controller.removePartDefinition(partName.getName(), true);
		return Status.OK_STATUS;
	}
}
