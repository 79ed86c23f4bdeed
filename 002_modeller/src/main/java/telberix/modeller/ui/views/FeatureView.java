package telberix.modeller.ui.views;

import telberix.modeller.ui.editor.TelberixModellerEditor;
import telberix.modeller.ui.event.ModellerEvent;

import org.eclipse.ui.IWorkbenchPart;

public class FeatureView extends TelberixView {
	
	private TelberixModellerEditor editor;
	
	protected PageRec doCreatePage(IWorkbenchPart part) {
		if (part instanceof TelberixModellerEditor) {
			editor = (TelberixModellerEditor) part;
			if ((editor != null) && (editor.parsedOK())) {
				FeatureViewPage page = new FeatureViewPage(editor);
				// Each page follows the model changes of its own editor.
				editor.removeModelChangeListener(this);
				editor.addModelChangeListener(page);
				initPage(page);
				page.createControl(getPageBook());
				return new PageRec(part, page);
			}
			// Without a page the view listens to the editor, so a later model change retries
			// creating the page.
			editor.addModelChangeListener(this);
			return null;
		} else return null;
	}

	/**
	 * Only an editor without a page notifies the view. Re-activating it rebuilds the page.
	 */
	public void modelChanged(ModellerEvent event) {
		partActivated(editor);
	}
	
}
