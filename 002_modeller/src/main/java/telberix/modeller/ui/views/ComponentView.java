package telberix.modeller.ui.views;

import telberix.modeller.ui.editor.TelberixModellerEditor;
import telberix.modeller.ui.event.ModellerEvent;

import org.eclipse.ui.IWorkbenchPart;

public class ComponentView extends TelberixView {

    private TelberixModellerEditor editor;

    /**
     * Each page listens to its own editor. An editor that fails to parse notifies this view
     * instead, and gets its page built later through modelChanged.
     */
    protected PageRec doCreatePage(IWorkbenchPart part) {
        if (part instanceof TelberixModellerEditor) {
            editor = (TelberixModellerEditor) part;
            if (!editor.parsedOK()) {
                editor.addModelChangeListener(this);
                return null;
            }
            ComponentViewPage page = new ComponentViewPage(editor);
            editor.removeModelChangeListener(this);
            editor.addModelChangeListener(page);
            initPage(page);
            page.createControl(getPageBook());
            return new PageRec(part, page);
        }
        return null;
    }

    /**
     * Only an editor without a page notifies the view; re-activating it retries page creation.
     */
    public void modelChanged(ModellerEvent event) {
        partActivated(editor);
    }
}
