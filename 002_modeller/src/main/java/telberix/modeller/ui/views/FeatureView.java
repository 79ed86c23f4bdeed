package telberix.modeller.ui.views;

import telberix.modeller.ui.editor.TelberixModellerEditor;
import telberix.modeller.ui.event.ModellerEvent;

import org.eclipse.ui.IWorkbenchPart;

public class FeatureView extends TelberixView {
	
	private FeatureViewPage page;
	
	private TelberixModellerEditor editor;
	
	protected PageRec doCreatePage(IWorkbenchPart part) {
		if (part instanceof TelberixModellerEditor) {
			editor = (TelberixModellerEditor) part;
			// The listener is added even when parsing fails, so a later model change can trigger
			// page creation.
			editor.addModelChangeListener(this);
			if ((editor != null) && (editor.parsedOK())) {
				page = new FeatureViewPage(editor);
				initPage(page);
				page.createControl(getPageBook());
				return new PageRec(part, page);
			} else return null;
		} else return null;
	}

	/**
	 * A null page means no page was built yet; partActivated asks the page book to try again.
	 */
	public void modelChanged(ModellerEvent event) {
		if (page == null) {
			partActivated(editor);
		} else page.modelChanged(event);
	}
	
}
