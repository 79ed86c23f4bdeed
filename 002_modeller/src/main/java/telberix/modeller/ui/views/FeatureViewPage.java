/*
 * Tree page that shows one editor's model as features. It uses the same editor services as the
 * component page and refreshes on each model change.
 */
package telberix.modeller.ui.views;

import telberix.modeller.ui.editor.TelberixModellerEditor;
import telberix.modeller.ui.event.ModellerEvent;
import telberix.modeller.ui.viewers.FeatureTreeViewer;

import org.eclipse.swt.widgets.Composite;

public class FeatureViewPage extends TelberixTreeViewPage {

	public FeatureViewPage(TelberixModellerEditor editor) {
		super(editor);
	}

	public void createControl(Composite parent) {
		// The parent's style bits are passed straight on to the viewer.
		treeViewer = new FeatureTreeViewer(parent, parent.getStyle(),
				editor.getModelController(), editor.getUndoContext(),
				editor.getActionFactory(), editor.getLabelProvider());
		getSite().setSelectionProvider(treeViewer);
	}
	
	public void modelChanged(ModellerEvent event) {
		// Fails if no viewer has been created yet.
		treeViewer.refresh();
	}
}
