/*
 * Tree page that shows one editor's model as components. It builds its viewer from that editor's
 * model controller, undo context, action factory and label provider, and refreshes it on each
 * model change the editor sends.
 */
package telberix.modeller.ui.views;

import telberix.modeller.ui.editor.TelberixModellerEditor;
import telberix.modeller.ui.event.ModellerEvent;
import telberix.modeller.ui.viewers.ComponentTreeViewer;

import org.eclipse.swt.widgets.Composite;

public class ComponentViewPage extends TelberixTreeViewPage {

    public ComponentViewPage(TelberixModellerEditor editor) {
        super(editor);
    }

    public void createControl(Composite parent) {
        treeViewer = new ComponentTreeViewer(parent, parent.getStyle(), editor
                .getModelController(), editor.getUndoContext(), editor
                .getActionFactory(), editor.getLabelProvider());
        // Publishes the tree's selection through the page site so the view can pass it on.
        getSite().setSelectionProvider(treeViewer);
    }

    public void modelChanged(ModellerEvent event) {
        // Needs createControl to have run, since treeViewer is null until then.
        treeViewer.refresh();
    }
}
