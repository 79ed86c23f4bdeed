package telberix.modeller.ui.views;

import telberix.modeller.ui.editor.TelberixModellerEditor;
import telberix.modeller.ui.event.ModellerEvent;

import org.eclipse.ui.IWorkbenchPart;

public class TypeView extends TelberixView {
	
	private TypeViewPage page;
	
	private TelberixModellerEditor editor;

	protected PageRec doCreatePage(IWorkbenchPart part) {
		if (part instanceof TelberixModellerEditor) {
			editor = (TelberixModellerEditor) part;
			// The listener is kept even when parsing fails, so a later model change retries
			// creating the page.
			editor.addModelChangeListener(this);
			if ((editor != null) && (editor.parsedOK())) {
				page = new TypeViewPage(editor);
				initPage(page);
				page.createControl(getPageBook());
				return new PageRec(part, page);
			} else return null;
		} else return null;
	}
	
	/**
	 * Without a page the editor had not parsed. Re-activating it rebuilds the page.
	 */
	public void modelChanged(ModellerEvent event) {
		if (page == null) {
			partActivated(editor);
		} else page.modelChanged(event);
	}
}
