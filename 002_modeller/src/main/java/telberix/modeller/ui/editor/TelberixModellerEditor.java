/*
 * Provides a form-based model editor built around a ModelController. init creates the controller
 * and registers the editor as its listener. createPartControl then creates or loads a model from
 * the editor input and builds the name, type and misc controls. Controller events arrive in
 * modelChanged, which refreshes the dirty flag and passes each event on to the editor's own
 * listeners; a type change also retitles the form. Saving goes through the controller and falls
 * back to a serialized object when text saving is not possible. init must run first, since every
 * save, dirty check and control uses the controller it creates.
 */
package telberix.modeller.ui.editor;

import java.io.File;
import java.io.IOException;

import telberix.core.model.exception.ModelException;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.event.ModelChangeEvent;
import telberix.modeller.ui.event.ModelChangeListener;
import telberix.modeller.ui.event.ModelChangeProvider;
import telberix.modeller.ui.event.ModelTypeChangedEvent;
import telberix.modeller.ui.event.ModellerEvent;
import telberix.modeller.ui.viewers.TelberixLabelProvider;
import telberix.modeller.ui.viewers.ViewerActionFactory;
import telberix.modeller.util.Constants;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.ObjectUndoContext;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IURIEditorInput;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.ILocationProvider;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.operations.UndoRedoActionGroup;
import org.eclipse.ui.part.EditorPart;

/**
 *  Model editor
 * 
 */

public class TelberixModellerEditor extends EditorPart implements Constants, ModelChangeListener, ModelChangeProvider {
	
	public static final String EDITOR_ID="telberix.modeller.editor";
	/**
	 * Shown by both doSave and doSaveAs whenever canBeSavedAsText returns false.
	 */
	private static final String objectSaveQuestion = "Model cannot be saved as a text file because it is not a valid model (root type(s) are not set).\n" +
			"Save as a serialized Java object instead?\n\n" +
			"You may not use the saved model object outside " +
			" of this version of Telberix Modeller, but you can save it again as a text file after roots are set.";
	private static final String STRING_SAVEDIALOG_TITLE = "Select the location and the filename of the exported model.";
	
	private FormToolkit toolkit;
	private ModelController modelController;
	/**
	 * One context keyed on this editor instance, passed to both the action factory and the
	 * undo/redo group so they use the same context.
	 */
	private IUndoContext undoContext=new ObjectUndoContext(this);
	private ViewerActionFactory actionFactory;
	private UndoRedoActionGroup undoGroup;
	private TelberixLabelProvider labelProvider;
	/**
	 * Holds listeners added through addModelChangeListener; notify dispatches to them.
	 */
	private ListenerList listeners = new ListenerList();
	private Text nameText;
	private Form nameForm;

	/**
	 * Set when creating or loading the model throws ModelException; parsedOK reports its negation,
	 * and the editing controls are never built in that case.
	 */
	private boolean parsingFailed;
	private Form form;
	private Combo modelTypeCombo;

	/**
	 * If the model cannot be saved as text, the user may save it as an object or decline;
	 * declining saves nothing and leaves the editor dirty. Either way the method returns before
	 * the text save.
	 */
	public void doSave(IProgressMonitor monitor) {
		// if model data is not valid, offer for serialized java object saving option
		if (!modelController.canBeSavedAsText()){
			if (MessageDialog.openQuestion(getSite().getShell(), "Confirm save", objectSaveQuestion)){
				modelController.saveAsObject();
				updateDirtyState();
			}
			return;
		}
		// After saving, updateDirtyState makes the workbench re-read isDirty, which asks the
		// controller whether the model is still modified.
		modelController.save();
		updateDirtyState();
	}

	/**
	 * asObject becomes true only when text saving is impossible and the user agrees; declining
	 * ends the method before any file dialog opens.
	 */
	public void doSaveAs() {
		boolean asObject=false;
		// if model data is not valid, offer for serialized java object saving option
		if (!modelController.canBeSavedAsText()){
			asObject=MessageDialog.openQuestion(getSite().getShell(), "Confirm save", objectSaveQuestion);
			if (!asObject)
				return;
		}
		
		FileDialog fd = new FileDialog(getSite().getShell(), SWT.SAVE);		
		fd.setFilterExtensions(new String[] {"*.kbm", "*.*"});
		String file=fd.open();
		modelController.saveAs(file, asObject);
		updateDirtyState();
	}

	/**
	 * Site and input are set before the controller is created; registering the editor as listener
	 * routes controller events into modelChanged.
	 */
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		setSite(site);
		setInput(input);
		modelController = new ModelController();
		modelController.addModelChangeListener(this);
		labelProvider=TelberixLabelProvider.getInstance();
		// The action factory shares this editor's undo context and controller and uses the site
		// shell.
		actionFactory=new ViewerActionFactory(undoContext,modelController,getSite().getShell());
	}

	public boolean isDirty() {
		return modelController.isModified();
	}	

	public boolean isSaveAsAllowed() {
		return true;
	}

	public void createPartControl(Composite parent) {
		// Make sure perspective is right
		IWorkbenchWindow window=getSite().getWorkbenchWindow();
		// Switches the active page to the modeller perspective unless it is already active;
		// skipped when there is no window or active page.
		if (window != null && window.getActivePage()!=null){
			if (!window.getActivePage().getPerspective().getId().equals("telberix.modeller.Perspective")){
				IPerspectiveRegistry reg=window.getWorkbench().getPerspectiveRegistry();
				if (reg != null){
					window.getActivePage().setPerspective(reg.findPerspectiveWithId("telberix.modeller.Perspective"));
				}
			}
		}

		
		toolkit = new FormToolkit(parent.getDisplay());
		// Enable the undo/redo actions for this editor
		undoGroup = new UndoRedoActionGroup(this.getSite(), undoContext, false);
		// Fills the editor's action bars with the undo/redo actions; setFocus repeats this.
		undoGroup.fillActionBars(getEditorSite().getActionBars());
		
		try {
			IEditorInput input=getEditorInput();
			// TelberixEditorInput is tested first because it is also an IFileEditorInput. It
			// creates a new model from its name and type instead of loading the file.
			if(input instanceof TelberixEditorInput){
				modelController.createModel(input.getName(), ((TelberixEditorInput)input).getType(), ((TelberixEditorInput)input).getFile().getRawLocation());
			}
			else if (input instanceof IFileEditorInput) {
				IFileEditorInput fileEditorInput=(IFileEditorInput)input;
				modelController.loadModel(fileEditorInput.getFile().getRawLocation());
			} else if (input instanceof ILocationProvider) {
				ILocationProvider locationProvider = (ILocationProvider) getEditorInput();
				modelController.loadModel(locationProvider.getPath(input));
			} else if (input instanceof IURIEditorInput) {
				// A file outside the workspace, as File > Open File gives it
				modelController.loadModel(new Path(new File(((IURIEditorInput) input).getURI()).getAbsolutePath()));
			}
			// The part name is taken from the controller after the model is created or loaded; if
			// the input matched no branch, nothing is loaded here.
			setPartName(modelController.getFileName());
		} catch (ModelException e){
			// On failure an error form showing the reason replaces the editor, and the method
			// returns before the initial event and the editing controls.
			Form form=toolkit.createForm(parent);
			form.setText("Model could not be opened");
			form.getBody().setLayout(new GridLayout(1, true));
			toolkit.createLabel(form.getBody(), "Reason: " + e.getMessage());
			parsingFailed=true;
			setPartName(modelController.getFileName());
			return;
		}
		
		// Tells listeners registered so far that a model is now available.
		notify(new ModelChangeEvent());
		
		form=toolkit.createForm(parent);
		form.setText(modelController.getModelType()+" model");
		// Three equal columns; the name and type sub-forms each take one cell.
		form.getBody().setLayout(new GridLayout(3, true));
		
		nameForm = toolkit.createForm(form.getBody());
		nameForm.getBody().setLayout(new GridLayout(4, true));
		nameForm.getBody().setLayoutData(new GridData(GridData.FILL_BOTH));
		toolkit.createLabel(nameForm.getBody(), "Model name:");
		// The field starts with the controller's model name; edits apply only when Change is
		// pressed.
		nameText = toolkit.createText(nameForm.getBody(), modelController.getName(), SWT.BORDER);
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		toolkit.createButton(nameForm.getBody(), "Change", SWT.NONE).addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Renames through the controller, then re-reads the part name from getFileName and
				// refreshes the dirty flag.
				modelController.setModelName(nameText.getText());
				setPartName(modelController.getFileName());
				updateDirtyState();
			}
		});
		
		Form typeForm = toolkit.createForm(form.getBody());
		typeForm.getBody().setLayout(new GridLayout(3, false));
		typeForm.getBody().setLayoutData(new GridData(GridData.FILL_BOTH));
		toolkit.createLabel(typeForm.getBody(), "Model type:");
		modelTypeCombo = new Combo(typeForm.getBody(), SWT.READ_ONLY);
		toolkit.adapt(modelTypeCombo);
		// Item order matters: the loop below selects the first item whose name starts with the
		// controller's type.
		String[] modelTypes= {"Telberix", "Forfamel", "Koalish"};
		modelTypeCombo.setItems(modelTypes);
		// The type is matched by prefix, so the controller's type must begin one of the items;
		// "Telberix" selects index 0. If nothing matches, no item is selected.
		for (int i=0;i<modelTypes.length;i++){
			if(modelTypes[i].startsWith(modelController.getModelType())){
				modelTypeCombo.select(i);
				break;
			}
		}
		
		toolkit.createButton(typeForm.getBody(), "Change", SWT.NONE).addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Returns early when the chosen item already matches the current type by prefix. A
				// warning is shown only for a switch that drops data: to Forfamel when component
				// data exists, or to Koalish when feature data exists; switching to Telberix never
				// asks.
				String selected=modelTypeCombo.getItem(modelTypeCombo.getSelectionIndex());
				if (selected.startsWith(modelController.getModelType()))
					return;
				String messageString=null;
				if (selected.startsWith("Forfamel") && modelController.hasComponentModelData()){
					messageString = "Changing model type to a Forfamel model causes the loss of data used only for Telberix and Koalish models (e. g. component types and interfaces). Proceed?"; 
				} else if (selected.startsWith("Koalish") && modelController.hasFeatureModelData()){
					messageString = "Changing model type to a Koalish model causes the loss of data used only for Telberix and Forfamel models (e. g. feauture types). Proceed?";
				}
				// With no message the type is set at once; otherwise it is set only if the user
				// confirms.
				if (messageString == null || MessageDialog.openConfirm(getSite().getShell(), "Confirm Model Type Change", messageString))
					modelController.setModelType(selected);
			}
			
		});
		
		toolkit.createLabel(typeForm.getBody(), "Misc operations:");
		toolkit.createButton(typeForm.getBody(), "Export as UML2", SWT.NONE).addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event) {
				// Null means the dialog was cancelled, so nothing is exported.
				String fileName = showFileDialog();
				if (fileName != null)
					exportAsUml(fileName);
			}
		});
		toolkit.createButton(typeForm.getBody(), "Check model validity", SWT.NONE).addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				checkModel();
			}
		});
	}

	/**
	 * Export errors are shown in a dialog rather than passed on to the button handler.
	 */
	private void exportAsUml(String fileName) {
		try {
			modelController.exportAsUml(fileName);
		} catch (ModelException e) {
			MessageDialog.openError(getSite().getShell(), "Model Exception when trying to export as UML", e.getMessage());
		}
	}
	
	/**
	 * A true result shows an information dialog, false an error dialog; each exception type gets
	 * its own error dialog.
	 */
	private void checkModel() {
		try {
			if (modelController.checkModel())
				MessageDialog.openInformation(getSite().getShell(), "Model is valid", "Model is valid");
			else
				MessageDialog.openError(getSite().getShell(), "Model is inconsistend", "Model is inconsistent");
		} catch (ModelException e) {
			MessageDialog.openError(getSite().getShell(), "ModelException when checking the model", e.getMessage());
		} catch (IOException e) {
			MessageDialog.openError(getSite().getShell(), "IOException when checking the model", e.getMessage());
		}
	}

	/**
	 * Save-style dialog filtered to *.uml first; returns the chosen path, or null when cancelled.
	 */
	private String showFileDialog(){
		FileDialog dlg = new FileDialog(getSite().getShell(), SWT.SAVE);
		dlg.setText(STRING_SAVEDIALOG_TITLE);
		dlg.setFilterExtensions(new String[] {"*.uml", "*.*"});
		return dlg.open(); 
	}

	/**
	 * setFocus: re-fills the shared action bars and updates them when this editor gains focus.
	 */
	public void setFocus() {
		// Editors of one kind share their action bars, so the active editor takes back Undo and Redo
		undoGroup.fillActionBars(getEditorSite().getActionBars());
		getEditorSite().getActionBars().updateActionBars();
	}

	/**
	 * Firing PROP_DIRTY makes the workbench call isDirty again and update the editor's dirty
	 * marker.
	 */
	public void updateDirtyState(){
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}
	
	public FormToolkit getToolkit(){
		return toolkit;
	}
	
	public ModelController getModelController(){
		return modelController;
	}
	

	
	public IUndoContext getUndoContext() {
		return undoContext;
	}
	/**
	 * 	Returns the label provider of this editor
	 * 
	 * @return		Telberix specific label provider
	 */
	public TelberixLabelProvider getLabelProvider(){
		return labelProvider;
	}

	public ViewerActionFactory getActionFactory() {
		return actionFactory;
	}

	/**
	 * Called by the controller for each model event: the dirty flag is refreshed first, then the
	 * event is forwarded.
	 */
	public void modelChanged(ModellerEvent event) {
		updateDirtyState();
		notify(event);
	}

	public void addModelChangeListener(ModelChangeListener listener) {
		listeners.add(listener);
	}

	public void removeModelChangeListener(ModelChangeListener listener) {
		listeners.remove(listener);		
	}

	/**
	 * False only after creating or loading the model failed in createPartControl.
	 */
	public boolean parsedOK() {
		return !parsingFailed;
	}

	/**
	 * Dispatches over the array returned by getListeners, so listeners added or removed during
	 * dispatch do not change this pass; entries that are not ModelChangeListener are skipped.
	 */
	public void notify(ModellerEvent event) {
		Object[] all=listeners.getListeners();
		for (int i = 0; i < all.length; i++) {
			if (all[i] instanceof ModelChangeListener){
				((ModelChangeListener)all[i]).modelChanged(event);
			}
		}
		// After dispatch, a type change retitles the form from the controller, e.g. a Koalish
		// model shows "Koalish model".
		if (event instanceof ModelTypeChangedEvent){
			form.setText(modelController.getModelType()+" model");
		}
	}
}
