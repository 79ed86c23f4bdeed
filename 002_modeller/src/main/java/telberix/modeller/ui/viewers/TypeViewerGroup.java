/*
 * Builds one titled, single-selection table that lists one kind of type from the model controller,
 * with drag support, double-click properties and a context menu. The owning TypeViewer is the
 * table's selection listener. It is also sent the current selection whenever the table gains
 * focus, so it reports the table the user last worked in. The context menu is rebuilt from
 * ViewerActionFactory actions each time it opens, reading the selection and root state at that
 * moment.
 */
package telberix.modeller.ui.viewers;

import telberix.modeller.controllers.BasicController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.dialogs.LayoutFactory;
import telberix.modeller.ui.dnd.AttributeTypeTransfer;
import telberix.modeller.ui.dnd.ComponentTypeTransfer;
import telberix.modeller.ui.dnd.FeatureTypeTransfer;
import telberix.modeller.ui.dnd.InterfaceTypeTransfer;
import telberix.modeller.ui.dnd.TypeViewDragSourceListener;
import telberix.modeller.util.Constants;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * One titled table for a single kind of type. The type id (FEATURE_TYPE, COMPONENT_TYPE,
 * INTERFACE_TYPE or ATTRIBUTE_VALUE_TYPE) chooses the content, title and drag transfer.
 */
public class TypeViewerGroup implements Constants {

	private ModelController modelController;
	private IUndoContext undoContext;
	private ViewerActionFactory actionFactory;
	private Group group;
	private TableViewer viewer;
	private TypeViewer typeViewer;
	
	public TypeViewerGroup(Composite parent,FormToolkit toolkit, ModelController modelController,IUndoContext undoContext, int type,ViewerActionFactory actionFactory, TelberixLabelProvider labelProvider,TypeViewer typeViewer) {
		group = new Group(parent,SWT.NULL);
		this.typeViewer = typeViewer;

		group.setLayout(new FillLayout());
		toolkit.adapt(group);
		// SWT.SINGLE allows at most one selected row, which is why getSelectedController looks
		// only at the first element.
		viewer = new TableViewer(group,SWT.SINGLE | SWT.V_SCROLL);
		viewer.setContentProvider(new TypeContentProvider(type));
		viewer.setLabelProvider(labelProvider);
		// The controller itself is the input; TypeContentProvider, built with the type id, picks
		// out the elements to list.
		viewer.setInput(modelController);
		viewer.addSelectionChangedListener(typeViewer);
		// Gaining focus fires no selection event, so the current selection is pushed to the
		// TypeViewer by hand. Without this, clicking back into a table whose row is already
		// selected would leave the TypeViewer reporting another table's selection.
		viewer.getTable().addFocusListener(new FocusAdapter(){
			@Override
			public void focusGained(FocusEvent e) {
				TypeViewerGroup.this.typeViewer.selectionChanged(new SelectionChangedEvent(viewer,viewer.getSelection()));
			}
		});
		viewer.getTable().addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				// A double-click or Enter on a row opens the properties dialog for the selected
				// controller.
				actionFactory.getPropertiesAction(getSelectedController()).run();
			}
			public void widgetSelected(SelectionEvent e) {
				actionFactory.getDeleteAction(getSelectedController());
			}
		});		
		
		
		this.modelController = modelController;
		this.undoContext = undoContext;
		this.actionFactory = actionFactory;
		Transfer transfer = null;
		// Any other id leaves the group untitled and the transfer null, so no drag support
		// is added.
		switch(type){
		case FEATURE_TYPE: group.setText("Feature Types");
			transfer = FeatureTypeTransfer.getInstance();
			break;
		case COMPONENT_TYPE: group.setText("Component Types");
	  		transfer = ComponentTypeTransfer.getInstance();
	  		break;
		case INTERFACE_TYPE: group.setText("Interface Types");
			transfer = InterfaceTypeTransfer.getInstance();
			break;
		case ATTRIBUTE_VALUE_TYPE: group.setText("Attribute Value Types");
			transfer = AttributeTypeTransfer.getInstance();
			break;
		}	

		// Drags copy the selected type using the transfer that matches this group's type id.
		if(transfer != null)
			viewer.addDragSupport(DND.DROP_COPY, new Transfer[]{transfer}, new TypeViewDragSourceListener(viewer));
		group.setLayoutData(LayoutFactory.getInstance().getFillGridData());
	    createContextMenu();
	}	

	public void createContextMenu() {
		MenuManager menuMgr = new MenuManager();
		// Existing items are dropped and fillContextMenu runs again on every opening, so the
		// entries always match the current selection and root state.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
	}				
	
	/**
	 * Order is the create-type submenu, the "additions" slot for contributed items, the
	 * root-selection entries, then the entries for the selected row. The component-root entry
	 * appears only while no component root is set and the model has at least one component. The
	 * feature-root entry likewise needs feature model data. A set-as-root entry appears only when
	 * the selected row's type matches and that root is still unset.
	 */
	protected void fillContextMenu(IMenuManager mgr){
	    BasicController selection = getSelectedController();
	    MenuManager subMenu=new MenuManager("Create New Type...");
	    mgr.add(subMenu);
	    subMenu.add(actionFactory.getNewFeatureTypeAction());
	    subMenu.add(actionFactory.getNewComponentTypeAction());
	    subMenu.add(actionFactory.getNewInterfaceAction());
	    subMenu.add(actionFactory.getNewAttributeTypeAction());

	    mgr.add(new GroupMarker("additions"));
		mgr.add(new Separator());
		if(!modelController.isComponentRootSet() && modelController.getModel().getComponentCount()>0){
			mgr.add(actionFactory.getSelectComponentRootAction());
		}
		if(!modelController.isFeatureRootSet() && modelController.hasFeatureModelData()){
			mgr.add(actionFactory.getSelectFeatureRootAction());
		}
		if(selection != null){
			mgr.add(actionFactory.getPropertiesAction(selection));
			mgr.add(actionFactory.getDeleteAction(selection));
			if(selection.getType()==COMPONENT_TYPE && !modelController.isComponentRootSet())
				mgr.add(actionFactory.getSetAsComponentRootAction(selection.getName()));
			if(selection.getType()==FEATURE_TYPE && !modelController.isFeatureRootSet())
				mgr.add(actionFactory.getSetAsFeatureRootAction(selection.getName()));
		}
	    mgr.add(new Separator());
	    // Must come after the four submenu getters above, since updateActionStatus dereferences
	    // the cached actions they create.
	    actionFactory.updateActionStatus();
	}
	
	/**
	 * Returns null when nothing is selected or when the first element is not a BasicController.
	 */
	protected BasicController getSelectedController(){
		ISelection selection = viewer.getSelection();
		if(selection!=null && selection instanceof StructuredSelection && ((StructuredSelection)selection).getFirstElement() instanceof BasicController)
			return (BasicController)((StructuredSelection)selection).getFirstElement();
		return null;
	}

	public void refresh(){
		viewer.refresh();
	}
	
	/**
	 * Setting the input again makes the content provider read from the new controller before the
	 * refresh.
	 */
	public void setModelController(ModelController modelController) {
		this.modelController = modelController;
		viewer.setInput(modelController);
		refresh();
	}
	
	public void setEnabled(boolean enabled){
		viewer.getControl().setEnabled(enabled);
	}
	
	public void setVisible(boolean visible){
		viewer.getControl().setVisible(visible);
	}
	
}
