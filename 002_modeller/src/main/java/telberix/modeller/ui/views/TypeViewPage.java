package telberix.modeller.ui.views;

import telberix.modeller.ui.editor.TelberixModellerEditor;
import telberix.modeller.ui.event.ModellerEvent;
import telberix.modeller.ui.viewers.TypeViewer;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Page that shows one editor's model through a TypeViewer built with the editor's toolkit and
 * services. Each model change refreshes it.
 */
public class TypeViewPage extends TelberixViewPage {

	private TypeViewer viewer;

	public TypeViewPage(TelberixModellerEditor editor) {
		super(editor);
	}

	public void createControl(Composite parent) {
		viewer = new TypeViewer(editor.getToolkit(), parent, editor
				.getUndoContext(), editor.getModelController(), editor
				.getActionFactory(), editor.getLabelProvider());
		// The selection provider comes from the viewer, not the viewer object itself.
		getSite().setSelectionProvider(viewer.getSelectionProvider());
	}

	public Control getControl() {
		// Null until createControl has run; setFocus and modelChanged need the viewer too.
		if (viewer != null) {
			return viewer.getControl();
		} else return null;
	}

	public void setFocus() {
		viewer.getControl().setFocus();	
	}

	public void modelChanged(ModellerEvent event) {
		viewer.refresh();
	}
}
