/*
 * Builds the dialog that adds a connection between two interfaces inside a component type, or
 * edits an existing one. The source combo lists the component type's interfaces. Picking a source
 * makes updateTarget refill the target combo with the interfaces under the component root that
 * canConnect accepts, keeping potentials index-aligned with the target items. doNew resolves both
 * ends to interface and part definitions and asks the component controller to add the connection.
 * The edit path removes the old connection first and then calls doNew.
 */
package telberix.modeller.ui.dialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.constraint.StructureReference;
import telberix.core.model.exception.PropertyAlreadyDefinedException;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;
import telberix.core.model.type.PartDefinition;
import telberix.modeller.controllers.ComponentTypeController;
import telberix.modeller.controllers.ConnectionController;
import telberix.modeller.controllers.ModelController;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ConnectionDialog extends UndoableOperationDialog {

    /**
     * Source reference chosen in sourceCombo; updateTarget sets it and doNew reads it.
     */
    protected StructureReference sourceRef;
    
    private ComponentTypeController componentController;

    private Combo sourceCombo;

    private Combo targetCombo;

    private ConnectionController connectionController;

    /**
     * Interfaces of the component type, index-aligned with the sourceCombo items.
     */
    private java.util.List<StructureReference> refs;

    /**
     * Interfaces reachable from the component root, the pool from which targets are filtered.
     */
    private java.util.List<StructureReference> allRefs;

    /**
     * Targets accepted for the current source, index-aligned with the targetCombo items, so the
     * combo index picks the reference in doNew.
     */
    private java.util.List<StructureReference> potentials = new ArrayList<StructureReference>();
    
    private ModelController modelController;

    /**
     * Constructor
     * 
     * @param shell
     * @param undoContext
     * @param controller
     * @param modelController
     */
    public ConnectionDialog(Shell shell, IUndoContext undoContext,
            ComponentTypeController controller, ModelController modelController) {
        super(shell, undoContext, "Add Connection");
        
        this.modelController = modelController;
        componentController = controller;
    }
    
    /**
     * Constructor
     * 
     * @param shell
     * @param undoContext
     * @param connectionController
     * @param modelController
     */
    public ConnectionDialog(Shell shell, IUndoContext undoContext,
            ConnectionController connectionController, ModelController modelController) {
        super(shell, undoContext, "Connection Properties");
        this.connectionController = connectionController;
        this.modelController = modelController;
        // The connection's owning component supplies the interface lists and receives the
        // replacement connection.
        componentController = connectionController.getParent();
        // An existing connection starts out valid, so OK is enabled from the start.
        updateStatus(Status.OK_STATUS);
    }
    
    /**
     * Create dialog area for connection settings.
     */
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        composite.setLayout(new GridLayout());
        
        Label label = new Label(composite, SWT.NONE);
        label.setText("Connect interface");
        
        
        this.refs = modelController.getAllInterfaces(
                componentController.getComposableType());
        this.allRefs = modelController.getAllInterfaces(
                modelController.getComponentRoot());

        
        sourceCombo = new Combo(composite,SWT.READ_ONLY);
        sourceCombo.setLayoutData(LayoutFactory.
                getInstance().getHorizontalFillGridData());

        for (StructureReference ref : refs) {
            sourceCombo.add(ref.getModelString(false));
        }

        sourceCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	updateTarget();
            }
        });
        
        label = new Label(composite, SWT.NONE);
        label.setText("to interface");

        targetCombo = new Combo(composite,SWT.READ_ONLY);
        targetCombo.setLayoutData(LayoutFactory.
                getInstance().getHorizontalFillGridData());

        targetCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	ConnectionDialog.this.checkStatus();
            }
        });
        
        // Add mode stops here with no source chosen and an empty target combo.
        if (connectionController == null) {
            return composite;
        }
        
        // Edit mode preselects the source by matching its model string, rebuilds the targets for
        // it, then preselects the target the same way.
        for (int i = 0; i < sourceCombo.getItemCount(); i++) {
            if (sourceCombo.getItem(i).equals(
                    connectionController.getSourceString())) {
            	sourceCombo.select(i);
            	break;
            }
        }
        
        updateTarget();
        for (int i = 0; i < targetCombo.getItemCount(); i++) {
            if (targetCombo.getItem(i).equals(
                    connectionController.getTargetString())) {
            	targetCombo.select(i);
            	break;
            }
        }
        
        // Enables OK only if the stored target was found in the rebuilt target list.
        checkStatus();
        
        return composite;
    }

    protected void updateTarget() {
    	// Re-reports the stored status before rebuilding, since any earlier target choice is
    	// cleared below.
    	updateStatus(status);
    	// potentials and targetCombo are cleared together and filled together, which keeps their
    	// indices aligned.
    	potentials.clear();
    	targetCombo.removeAll();
    	
        // The source reference is taken from refs at the combo index, relying on refs and
        // sourceCombo sharing order.
        sourceRef = refs.get(sourceCombo.getSelectionIndex());
        Iterator<StructureReference> it = allRefs.iterator();
        while (it.hasNext()) {
            StructureReference iaRef = it.next();
            if (canConnect(sourceRef,iaRef)) {
            	potentials.add(iaRef);
            	targetCombo.add(iaRef.getModelString(false));
            }
        }
    }

    private boolean canConnect(StructureReference source, StructureReference target) {
        // Identity comparison: the same reference object is never both ends, but distinct equal
        // references pass this test.
        if (source == target) {
            return false;
        }
        
        InterfaceDefinition sourceInterface = modelController.getInterfaceDefinition(source);
        InterfaceDefinition targetInterface = modelController.getInterfaceDefinition(target);
        
        // Two ends that resolve to one interface definition are rejected.
        if (sourceInterface != null && sourceInterface.equals(targetInterface)) {
            return false;
        }
        
        // A reference the model cannot resolve is looked up by interface name on the component
        // itself.
        if (sourceInterface == null) {
            sourceInterface = componentController.getInterface(source.getInterfaceName());
        }
        
        if (targetInterface == null) {
            targetInterface = componentController.getInterface(target.getInterfaceName());
        }
        
        // Test compability of types
        
        if (sourceInterface != null && targetInterface != null) {
            java.util.List<InterfaceType> sourceInterfaceTypeList = sourceInterface.getPossibleTypesList();
            java.util.List<InterfaceType> targetInterfaceTypeList = targetInterface.getPossibleTypesList();
            // Possible types are compared position by position up to the shorter list. For
            // example, source [A, B] against target [A2, C, D] checks only A/A2 and B/C, and
            // either pair being disjoint rejects the target. If either end is still unresolved,
            // the target is accepted.
            for (int i = 0; i < sourceInterfaceTypeList.size() && i < targetInterfaceTypeList.size(); i++) {
                if (sourceInterfaceTypeList.get(i).isDisjointFrom(targetInterfaceTypeList.get(i))) {
                    return false;
                }
            }
        }
        
        return true;
    }

    /**
     * Reports OK once a target is chosen; any choice offered in the combos is accepted. An edited
     * connection whose target is no longer offered keeps OK disabled, since saving removes it first.
     */
    protected void checkStatus() {
        if (targetCombo.getSelectionIndex() != -1)
            updateStatus(Status.OK_STATUS);
    }



    /**
     * Save parameters.
     * 
     * @throws PropertyAlreadyDefinedException if property is already defined
     */
    protected void updateInfo() throws PropertyAlreadyDefinedException {
    	
    	// Remove old connection
        componentController.removeConnection(connectionController);

        // Add new connection, its ends resolved as a new one's are
        doNew();
    }

    protected void doNew() throws PropertyAlreadyDefinedException {
        InterfaceDefinition sourceInterface = modelController.getInterfaceDefinition(sourceRef);
        // The target comes from potentials at the combo's selected index, relying on the alignment
        // kept by updateTarget.
        InterfaceDefinition targetInterface = modelController.getInterfaceDefinition(potentials.get(targetCombo.getSelectionIndex()));
        
        // Same fallback as canConnect, so the stored ends match those that were judged compatible.
        if (sourceInterface == null) {
            sourceInterface = componentController.getInterface(sourceRef.getInterfaceName());
        }
        
        if (targetInterface == null) {
            targetInterface = componentController.getInterface(potentials.get(targetCombo.getSelectionIndex()).getInterfaceName());
        }
        // Part definitions come from the model controller, with no fallback to the component.
        PartDefinition sourcePart = modelController.getPartDefinition(sourceRef);
        PartDefinition targetPart = modelController.getPartDefinition(potentials.get(targetCombo.getSelectionIndex()));
        componentController.addConnection(sourceInterface, sourcePart, targetInterface, targetPart);
	}

	/**
	 * True only when an existing connection is being edited.
	 */
	protected boolean isPropertyDialog() {
		return connectionController != null;
	}

}
