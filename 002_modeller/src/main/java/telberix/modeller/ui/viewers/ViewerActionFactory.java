/*
 * Supplies the JFace actions used by the type tables' menus. Each action opens a dialog or runs an
 * operation against the one model controller, shell and undo context fixed at construction.
 * Actions with no target are created on first request and cached, so every caller shares one
 * instance and its enabled state. Actions bound to a controller or name are built anew on every
 * call. updateActionStatus enables or disables the cached create-type actions by model type, and
 * it needs those actions to have been requested first.
 */
package telberix.modeller.ui.viewers;

import telberix.modeller.controllers.BasicController;
import telberix.modeller.controllers.ComponentTypeController;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.FeatureTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.dialogs.AttributeDefinitionDialog;
import telberix.modeller.ui.dialogs.AttributeValueTypeDialog;
import telberix.modeller.ui.dialogs.ComposableTypeDialog;
import telberix.modeller.ui.dialogs.ConnectionDialog;
import telberix.modeller.ui.dialogs.InterfaceDefinitionDialog;
import telberix.modeller.ui.dialogs.InterfaceTypeDialog;
import telberix.modeller.ui.dialogs.PartDefinitionDialog;
import telberix.modeller.ui.dialogs.PropertyDialogFactory;
import telberix.modeller.ui.dialogs.SelectComponentRootDialog;
import telberix.modeller.ui.dialogs.SelectFeatureRootDialog;
import telberix.modeller.ui.dialogs.constraints.ConstraintDialog;
import telberix.modeller.ui.editor.operations.SetComponentRootOperation;
import telberix.modeller.ui.editor.operations.SetFeatureRootOperation;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;

public class ViewerActionFactory {

	private final IUndoContext undoContext;
	private final ModelController modelController;
	private final Shell shell;
	/**
	 * The cached actions below stay null until their getter is first called.
	 */
	private Action newInterfaceAction;
	private Action newAttributeTypeAction;
	private Action newFeatureTypeAction;
	private Action newComponentTypeAction;
	private Action selectComponentRootAction;
	private Action selectFeatureRootAction;
	private Action createComponentRootAction;
	private Action createFeatureRootAction;
	
	public ViewerActionFactory(IUndoContext undoContext,ModelController modelController,Shell shell) {
		this.undoContext = undoContext;
		this.modelController = modelController;
		this.shell = shell;
	}

	/**
	 * Created once with its icon; later calls return the same object, so enabling it anywhere
	 * affects every menu that shows it.
	 */
	public Action getNewInterfaceAction(){
		if(newInterfaceAction==null){
			newInterfaceAction = new Action("Interface Type..."){
				@Override
				public void run() {
					new InterfaceTypeDialog(shell,undoContext,modelController).open();
				}
			};
			newInterfaceAction.setImageDescriptor(getImageDescription("icons/newInterface.gif"));
		}
		return newInterfaceAction;
	}

	public Action getNewAttributeTypeAction(){
		if(newAttributeTypeAction==null){
			newAttributeTypeAction = new Action("Attribute Value Type..."){
				@Override
				public void run() {
					new AttributeValueTypeDialog(shell,undoContext,modelController).open();
				}
			};
			newAttributeTypeAction.setImageDescriptor(getImageDescription("icons/newAttribute.gif"));
		}
		return newAttributeTypeAction;
	}
	
	/**
	 * The fourth dialog argument is true here and false in the component type action, which is how
	 * one dialog serves both kinds.
	 */
	public Action getNewFeatureTypeAction(){
		if(newFeatureTypeAction==null){
			newFeatureTypeAction = new Action("Feature Type..."){
				@Override
				public void run() {
					new ComposableTypeDialog(shell,undoContext,modelController,true).open();
				}
			};
			newFeatureTypeAction.setImageDescriptor(getImageDescription("icons/newFeature.gif"));
		}
		return newFeatureTypeAction;
	}

	public Action getNewComponentTypeAction(){
		if(newComponentTypeAction==null){
			newComponentTypeAction = new Action("Component Type..."){
				@Override
				public void run() {
					new ComposableTypeDialog(shell,undoContext,modelController,false).open();
				}
			};
			newComponentTypeAction.setImageDescriptor(getImageDescription("icons/newComponent.gif"));
		}
		return newComponentTypeAction;
	}

	/**
	 * Unlike the create-type actions, this one gets no icon.
	 */
	public Action getSelectComponentRootAction(){
		if(selectComponentRootAction==null){
			selectComponentRootAction = new Action("Select Component Root..."){
				@Override
				public void run() {
					new SelectComponentRootDialog(shell, undoContext, modelController).open();
				}
			};
		}
		return selectComponentRootAction;
	}
	public Action getSelectFeatureRootAction(){
		if(selectFeatureRootAction==null){
			selectFeatureRootAction = new Action("Select Feature Root..."){
				@Override
				public void run() {
					new SelectFeatureRootDialog(shell, undoContext, modelController).open();
				}
			};
		}
		return selectFeatureRootAction;
	}	
	
	/**
	 * Built on every call because it captures the controller. When the factory returns no dialog
	 * for that controller, running the action does nothing.
	 */
	public Action getPropertiesAction(final BasicController controller){
		return new Action("Properties..."){
			@Override
			public void run() {
				Dialog dialog = PropertyDialogFactory.getInstance().getPropertyDialog(shell,controller,modelController,undoContext);
				if(dialog != null)
					dialog.open();
			}
		};
	}
	
	/**
	 * Calls delete on the controller directly, not through the operation history that the
	 * set-as-root actions use.
	 */
	public Action getDeleteAction(final BasicController controller){
		return new Action("Delete"){
			@Override
			public void run() {
				controller.delete();
			}
		};
	}
	
	
	
	public Action getAddInterfaceDefinitionAction(final ComposableTypeController controller){
		return new Action("Add Interface..."){
			@Override
			public void run() {
				new InterfaceDefinitionDialog(shell,undoContext,controller,modelController).open();
			}
		};
	}	
	
	public Action getAddAttributeDefinitionAction(final ComposableTypeController controller){
		return new Action("Add Attribute..."){
			@Override
			public void run() {
				new AttributeDefinitionDialog(shell,undoContext,controller,modelController).open();
			}
		};
	}	
	
	/**
	 * The caller supplies the menu label, so the same dialog can be offered under different names.
	 */
	public Action getAddPartDefinitionAction(final ComposableTypeController controller,String actionName){
		return new Action(actionName){
			@Override
			public void run() {
				new PartDefinitionDialog(shell,undoContext,modelController,controller).open();
			}
		};
	}	
	
	public Action getAddPossibleTypesAction(){
		return new Action("Add Possible Types..."){
			@Override
			public void run() {
			}
		};
	}	
	
	
	/**
	 * Runs a SetFeatureRootOperation through the workbench-wide operation history, tagged with
	 * this undo context so that undo and redo in that context can revert it. An ExecutionException
	 * is printed, and the action then returns normally.
	 */
	public Action getSetAsFeatureRootAction(final String rootName){
		return new Action("Set as Feature Root"){
			@Override
			public void run() {
				IUndoableOperation operation = new SetFeatureRootOperation(modelController,rootName);
				operation.addContext(undoContext);
				try {
					OperationHistoryFactory.getOperationHistory().execute(operation, null, null);
				} catch (ExecutionException e) {
					e.printStackTrace();
				}				
			}
		}; 
	}

	/**
	 * Follows the same pattern as getSetAsFeatureRootAction, using SetComponentRootOperation.
	 */
	public Action getSetAsComponentRootAction(final String rootName){
		return new Action("Set as Component Root"){
			@Override
			public void run() {
				IUndoableOperation operation = new SetComponentRootOperation(modelController,rootName);
				operation.addContext(undoContext);
				try {
					OperationHistoryFactory.getOperationHistory().execute(operation, null, null);
				} catch (ExecutionException e) {
					e.printStackTrace();
				}				
			}
		}; 
	}
	

	public Action getAddConnectionAction(final ComponentTypeController controller){
		return new Action("Connect Interfaces.."){
			@Override
			public void run() {
				new ConnectionDialog(shell,undoContext,controller,modelController).open();
			}
		};
	}
	
	/**
	 * The ConstraintDialog flag is false here and true in getAddImplementationConstraintAction;
	 * otherwise the two open the same dialog.
	 */
	public Action getAddConstraintAction(final ComposableTypeController controller){
		final Action action = new Action("Add Constraint..."){
			@Override
			public void run() {
				new ConstraintDialog(shell, undoContext, modelController, false,controller).open();
			}
		};
		return action;
	}

	public Action getAddImplementationConstraintAction(final FeatureTypeController controller){
		final Action action = new Action("Add Implementation Constraint..."){
			@Override
			public void run() {
				new ConstraintDialog(shell, undoContext, modelController, true,controller).open();
			}
		};
		return action;
	}
	
	
	/**
	 * Requires newFeatureTypeAction, newInterfaceAction and newComponentTypeAction to exist
	 * already, as only their getters create them. For "Koalish" only the feature action is
	 * disabled. For "Forfamel" the interface and component actions are disabled. Any other type
	 * enables all three, and the attribute action is never changed.
	 */
	public void updateActionStatus(){
		if(modelController.getModelType().equals("Koalish"))
			newFeatureTypeAction.setEnabled(false);
		else
			newFeatureTypeAction.setEnabled(true);
		if(modelController.getModelType().equals("Forfamel")){
			newInterfaceAction.setEnabled(false);
			newComponentTypeAction.setEnabled(false);
		}else{
			newInterfaceAction.setEnabled(true);
			newComponentTypeAction.setEnabled(true);
		}
	}
	
	/**
	 * Looks the icon up through the shared TelberixLabelProvider instance.
	 */
	private ImageDescriptor getImageDescription(String imageString){
		return TelberixLabelProvider.getInstance().getImageDescriptor(imageString);
	}

	/**
	 * Passes a fifth argument of true, unlike getNewComponentTypeAction; the false fourth argument
	 * still selects the component kind.
	 */
	public Action getCreateComponentRootAction(){
		if(createComponentRootAction==null){
			createComponentRootAction = new Action("Create Root Component..."){
				@Override
				public void run() {
					new ComposableTypeDialog(shell,undoContext,modelController,false,true).open();
				}
			};
		}
		return createComponentRootAction;
	}
	
	public Action getCreateFeatureRootAction(){
		if(createFeatureRootAction==null){
			createFeatureRootAction = new Action("Create Root Feature..."){
				@Override
				public void run() {
					new ComposableTypeDialog(shell,undoContext,modelController,true,true).open();
				}
			};
		}
		return createFeatureRootAction;
	}
}
