/*
 * Each Telberix editor gets its own page, and each shown page gets action bars whose undo and redo
 * act on that editor's undo context. When a page is destroyed it is detached from its editor's
 * model changes before it is disposed. The editor field follows the last page shown, not the
 * active part. Property sheets obtained through getAdapter use a sorter that ranks every entry and
 * category as equal.
 */
package telberix.modeller.ui.views;

import telberix.modeller.ui.editor.TelberixModellerEditor;
import telberix.modeller.ui.event.ModelChangeListener;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.SubActionBars;
import org.eclipse.ui.operations.UndoRedoActionGroup;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.MessagePage;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.part.PageBookView;
import org.eclipse.ui.views.properties.IPropertySheetEntry;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetSorter;

/**
 * Page book view that shows one page per Telberix editor and a message page otherwise. Subclasses
 * create the pages and forward model changes to them.
 */
public abstract class TelberixView extends PageBookView implements
        ModelChangeListener {

    /**
     * Set in createGlobalActionBars, so it holds the editor of the page shown last.
     */
    private TelberixModellerEditor editor;

    /**
     * Shown for editors that are not Telberix editors, or whose model did not parse.
     */
    protected IPage createDefaultPage(PageBook book) {
        MessagePage page = new MessagePage();
        // initPage gives the page its site, which it needs before createControl runs.
        initPage(page);
        page.createControl(book);
        page.setMessage(defaultText);
        return page;
    }

    protected void doDestroyPage(IWorkbenchPart part, PageRec pageRecord) {
        // The page no longer follows its editor.
        if (pageRecord.page instanceof TelberixViewPage) {
            TelberixViewPage page = (TelberixViewPage) pageRecord.page;
            // Without this the editor would keep a reference to the disposed page and keep
            // notifying it.
            page.getEditor().removeModelChangeListener(page);
        }
        // The page goes first, then its record, which releases the page's sub action bars.
        pageRecord.page.dispose();
        pageRecord.dispose();
    }

    // Overrides showPageRec(). Creates GlobalActionBars.
    protected void showPageRec(PageRec rec) {
        // Handlers are wired before the superclass shows the page, so they are in place when the
        // page's bars become active.
        createGlobalActionBars(rec);
        super.showPageRec(rec);
    }

    protected void createGlobalActionBars(PageRec rec) {
        if (rec.page instanceof TelberixViewPage) {
            editor = ((TelberixViewPage) rec.page).getEditor();
            SubActionBars bars = rec.subActionBars;
            // This runs on every showing, so handlers from an earlier showing are removed first.
            bars.clearGlobalActionHandlers();
            // Bars stay inactive while their handlers change, then are reactivated and the view's
            // own bars are refreshed so menus and toolbar pick up the new handlers.
            bars.deactivate();
            // Undo and redo run against the editor's undo context.
            new UndoRedoActionGroup(getSite(), editor.getUndoContext(), false)
                    .fillActionBars(bars);
            bars.updateActionBars();
            bars.activate();
            getViewSite().getActionBars().updateActionBars();
        }
    }

    protected IWorkbenchPart getBootstrapPart() {
        // Page is null while the view is not yet on a page; then there is no bootstrap editor and
        // the default page shows.
        IWorkbenchPage page = getSite().getPage();
        if (page != null)
            return page.getActiveEditor();
        return null;
    }

    public Object getAdapter(Class key) {
        // Any other key yields null.
        if (key == IPropertySheetPage.class)
            return new PropertySheetPage() {
                public void createControl(Composite parent) {
                    setSorter(new PropertySheetSorter() {
                        // Returning 0 for every pair makes all entries and categories equal, so
                        // the sorter imposes no order by name.
                        public int compare(IPropertySheetEntry entryA,
                                IPropertySheetEntry entryB) {
                            return 0;
                        }

                        public int compareCategories(String categoryA,
                                String categoryB) {
                            return 0;
                        }
                    });
                    super.createControl(parent);
                }
            };
        return null;
    }

    // This view is important only for TelberixModellerEditors
    protected boolean isImportant(IWorkbenchPart part) {
        return (part instanceof TelberixModellerEditor);
    }

    /**
     * Editor of the last shown Telberix page. Null until one has been shown.
     */
    public TelberixModellerEditor getEditor() {
        return editor;
    }

    private static final String defaultText = "This view offers no information for currently active editor";
}
