/*
 * Stacks four type tables (feature, component, attribute value and interface) in a one-column grid
 * and acts as a single selection provider for all of them. Each TypeViewerGroup registers this
 * object as its table's selection listener. A selection in any table is therefore stored here and
 * forwarded to the listeners added through addSelectionChangedListener. The model type reported by
 * the controller decides which tables are enabled, and that check runs again after construction,
 * refresh and a controller swap.
 */
package telberix.modeller.ui.viewers;

import telberix.modeller.controllers.ModelController;
import telberix.modeller.util.Constants;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class TypeViewer implements Constants,ISelectionProvider,
		ISelectionChangedListener {

	private Composite composite;
	private TypeViewerGroup featureTypeViewer;
	private ViewerActionFactory actionFactory;
	private TypeViewerGroup componentTypeViewer;
	private TypeViewerGroup attributeTypeViewer;
	private TypeViewerGroup interfaceTypeViewer;
	private ModelController modelController;
	/**
	 * Listeners added by outside code; selectionChanged passes every table event on to each of
	 * them.
	 */
	private ListenerList listeners = new ListenerList();
	/**
	 * Holds the last selection reported by any of the four tables. Nothing here clears it when
	 * another table loses focus, so it follows whichever table reported most recently.
	 */
	private ISelection selection;
	
	
	public TypeViewer(FormToolkit toolkit,Composite parent,IUndoContext undoContext, ModelController modelController,
			ViewerActionFactory actionFactory,TelberixLabelProvider labelProvider) {
		composite = toolkit.createComposite(parent,1);
		composite.setLayout(new GridLayout(1,true));
		this.actionFactory = actionFactory;
		this.modelController = modelController;
		featureTypeViewer = new TypeViewerGroup(composite,toolkit,modelController,undoContext,FEATURE_TYPE,actionFactory,labelProvider,this);
		componentTypeViewer = new TypeViewerGroup(composite,toolkit,modelController,undoContext,COMPONENT_TYPE,actionFactory,labelProvider,this);
		attributeTypeViewer = new TypeViewerGroup(composite,toolkit,modelController,undoContext,ATTRIBUTE_VALUE_TYPE,actionFactory,labelProvider,this);
		interfaceTypeViewer = new TypeViewerGroup(composite,toolkit,modelController,undoContext,INTERFACE_TYPE,actionFactory,labelProvider,this);
		// Runs only after all four groups exist, because updateModelType dereferences each of
		// them.
		updateModelType();
	}

	/**
	 * "Forfamel" enables only the feature table, "Koalish" enables the component and interface
	 * tables but disables the feature table, and any other type enables all three. The attribute
	 * table's enabled state is never touched here.
	 */
	private void updateModelType(){
		if(modelController.getModelType().equals("Forfamel")){
			componentTypeViewer.setEnabled(false);
			interfaceTypeViewer.setEnabled(false);
			featureTypeViewer.setEnabled(true);
		}else if(modelController.getModelType().equals("Koalish")){
			componentTypeViewer.setEnabled(true);
			interfaceTypeViewer.setEnabled(true);
			featureTypeViewer.setEnabled(false);
		}else{
			componentTypeViewer.setEnabled(true);
			interfaceTypeViewer.setEnabled(true);
			featureTypeViewer.setEnabled(true);
		}		
	}
	
	public void refresh(){
		featureTypeViewer.refresh();
		componentTypeViewer.refresh();
		attributeTypeViewer.refresh();
		interfaceTypeViewer.refresh();
		updateModelType();
	}

	public Control getControl() {
		return composite;
	}

	public void setModelController(ModelController modelController) {
		// Passing the same instance returns early, so the groups are not given a new input and
		// refreshed for nothing.
		if(this.modelController == modelController)
			return;
		this.modelController = modelController;
		featureTypeViewer.setModelController(modelController);
		componentTypeViewer.setModelController(modelController);
		attributeTypeViewer.setModelController(modelController);
		interfaceTypeViewer.setModelController(modelController);
		updateModelType();
	}

	public ISelectionProvider getSelectionProvider() {
		return this;
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	public ISelection getSelection() {
		return selection;
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	public void setSelection(ISelection selection) {
		this.selection = selection;
	}

	/**
	 * Stores the new selection first, so getSelection is already current when listeners run. The
	 * unchanged event is then handed on, and its source is the group's TableViewer, not this
	 * object.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		setSelection(event.getSelection());
		Object[] selectionlisteners = listeners.getListeners();	
		for(Object listener : selectionlisteners)
			((ISelectionChangedListener)listener).selectionChanged(event);
	}
}
