/*
 * Base page bound to one editor; TelberixView reads that editor to wire undo and redo and to
 * detach the page.
 */
package telberix.modeller.ui.views;

import telberix.modeller.ui.editor.TelberixModellerEditor;
import telberix.modeller.ui.event.ModelChangeListener;

import org.eclipse.ui.part.Page;

public abstract class TelberixViewPage extends Page implements
		ModelChangeListener {
	
	protected TelberixModellerEditor editor;
	
	public TelberixViewPage(TelberixModellerEditor editor) {
		this.editor = editor;
	}
	
	public TelberixModellerEditor getEditor() {
		return editor;
	}
}
