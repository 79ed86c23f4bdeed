/*
 * Wizard page where the user chooses the folder and file name for a new model; the options page
 * fills in the name.
 */
package telberix.modeller.ui.wizards;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;

public class TelberixFileCreationPage extends WizardNewFileCreationPage {

	public TelberixFileCreationPage(IStructuredSelection selection) {
		super("New Telberix Model Location", selection);
		setTitle("Create a new Telberix configuration model");
		setMessage("Choose the save location for the model");
	}

}
