/*
 * Wizard for a new model. The options page comes first and keeps the file name in step with the
 * model name, then the file page chooses where to save. Finishing creates the file, wraps it with
 * the chosen name and type into an editor input, and opens the modeller editor on it.
 */
package telberix.modeller.ui.wizards;

import telberix.modeller.ui.editor.TelberixEditorInput;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

public class TelberixModelCreationWizard extends Wizard implements INewWizard {

    private IStructuredSelection selection;

    private TelberixOptionsCreationPage optionsPage;

    private TelberixFileCreationPage filePage;

    public boolean performFinish() {
        final String fileName = filePage.getFileName();
        // Example: "car" becomes "car.kbm", while "car.kbm" is left unchanged.
        if (!fileName.endsWith(".kbm")) {
            filePage.setFileName(fileName + ".kbm");
        }

        // createNewFile has already shown why it could not create the file when it gives null.
        IFile file = filePage.createNewFile();
        // Returning false keeps the wizard open.
        if (file == null)
            return false;
        TelberixEditorInput input = new TelberixEditorInput(optionsPage
                .getModelName(), optionsPage.getModelType(),
                new FileEditorInput(file));

        IWorkbenchPage page = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage();

        try {
            // The last argument activates the opened editor.
            IDE.openEditor(page, input, "telberix.modeller.editor", true);
            return true;
        } catch (PartInitException e) {
            // The message appears on the file page and the wizard stays open.
            filePage.setErrorMessage(e.getLocalizedMessage());
            return false;
        }
    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
        // Kept so addPages can seed the file page's initial location.
        this.selection = selection;
    }

    public void addPages() {
        filePage = new TelberixFileCreationPage(selection);
        optionsPage = new TelberixOptionsCreationPage(filePage);
        // The order of adding sets the page order, so options come before location.
        super.addPage(optionsPage);
        super.addPage(filePage);
    }

}
