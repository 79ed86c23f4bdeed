/*
 * Base for pages whose whole content is one tree viewer, which each subclass assigns in
 * createControl.
 */
package telberix.modeller.ui.views;

import telberix.modeller.ui.editor.TelberixModellerEditor;
import telberix.modeller.ui.viewers.TelberixTreeViewer;

import org.eclipse.swt.widgets.Control;

public abstract class TelberixTreeViewPage extends TelberixViewPage {
	
	protected TelberixTreeViewer treeViewer;
	
	public TelberixTreeViewPage(TelberixModellerEditor editor) {
		super(editor);
	}

	public Control getControl() {
		// Null until a subclass's createControl has built the viewer.
		if (treeViewer != null) {
			return treeViewer.getControl();
		} else return null;
	}
	
	public void setFocus() {
		// Requires the viewer to exist.
		treeViewer.getControl().setFocus();	
	}
}
