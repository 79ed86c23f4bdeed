package telberix.modeller.ui.views;

import telberix.modeller.ui.editor.TelberixModellerEditor;
import telberix.modeller.ui.event.ModellerEvent;

import org.eclipse.ui.IWorkbenchPart;

public class ComponentView extends TelberixView {

    private ComponentViewPage page;

    private TelberixModellerEditor editor;

    /**
     * Registers as listener before checking the parse result, so an editor that fails to parse
     * still notifies this view and gets its page built later through modelChanged.
     */
    protected PageRec doCreatePage(IWorkbenchPart part) {
        if (part instanceof TelberixModellerEditor) {
            editor = (TelberixModellerEditor) part;
            editor.addModelChangeListener(this);
            if (!editor.parsedOK()) {
                return null;
            }
            page = new ComponentViewPage(editor);
            initPage(page);
            page.createControl(getPageBook());
            return new PageRec(part, page);
        }
        return null;
    }

    /**
     * With no page yet, the editor has not parsed; re-activating it retries page creation.
     */
    public void modelChanged(ModellerEvent event) {
        if (page == null) {
            partActivated(editor);
        } else {
            page.modelChanged(event);
        }
    }
}
