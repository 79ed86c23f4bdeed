/*
 * First wizard page, which collects a model name and one of three model types. Each edit of the
 * name writes that name plus ".kbm" into the file page, and the page is complete only while the
 * name is non-empty. The wizard reads getModelName and getModelType at finish, so both need the
 * widgets built by createControl.
 */
package telberix.modeller.ui.wizards;

import telberix.modeller.ui.dialogs.LayoutFactory;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class TelberixOptionsCreationPage extends WizardPage {

    private Text modelNameText;

    private Button telberix;

    private Button forfamel;

    private Button koalish;

    private TelberixFileCreationPage filePage;

    public TelberixOptionsCreationPage(TelberixFileCreationPage filePage) {
        super("New Telberix Model");
        setTitle("Create a new Telberix configuration model");
        setMessage("Choose the name and options for the model");
        this.filePage = filePage;
        // Starts incomplete, so the wizard cannot go on or finish before a name is typed.
        setPageComplete(false);
    }

    public void createControl(Composite parent) {
        Composite topLevel = new Composite(parent, SWT.NONE);
        // setControl hands the top composite to the wizard, which shows it.
        setControl(topLevel);
        topLevel.setLayout(new GridLayout());
        topLevel.setLayoutData(new GridData(GridData.FILL_BOTH));

        Composite nameComposite = new Composite(topLevel, SWT.NONE);
        nameComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The label fills the first of three equal columns; the text spans all three, so it wraps
        // onto its own row below.
        nameComposite.setLayout(new GridLayout(3, true));

        Label label = new Label(nameComposite, SWT.NONE);
        label.setText("Model name:");
        GridData labelData = new GridData();
        label.setLayoutData(labelData);

        GridData nameData = new GridData(GridData.FILL_HORIZONTAL);
        nameData.horizontalSpan = 3;
        modelNameText = new Text(nameComposite, SWT.BORDER);

        modelNameText.setLayoutData(LayoutFactory.getInstance()
                .getHorizontalFillGridData());
        // This replaces the layout data set just above, so the text uses nameData and its
        // three-column span.
        modelNameText.setLayoutData(nameData);

        modelNameText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // Example: typing "car" sets the file name to "car.kbm"; clearing the text sets it
                // to ".kbm".
                filePage.setFileName(modelNameText.getText() + ".kbm");
                // An empty name marks the page incomplete again.
                if (modelNameText.getText().length() > 0) {
                    setPageComplete(true);
                } else
                    setPageComplete(false);
            }
        });

        Group typeGroup = new Group(topLevel, SWT.NONE);
        typeGroup.setLayoutData(LayoutFactory.getInstance()
                .getHorizontalFillGridData());
        typeGroup.setLayout(new GridLayout());
        typeGroup.setText("Select model type (can be changed later)");

        // Radio buttons in one group exclude each other. Telberix is selected by default.
        telberix = new Button(typeGroup, SWT.RADIO);
        telberix.setText("Telberix (both features and components)");
        telberix.setSelection(true);
        telberix.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        forfamel = new Button(typeGroup, SWT.RADIO);
        forfamel.setText("Forfamel (only features)");
        forfamel.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        koalish = new Button(typeGroup, SWT.RADIO);
        koalish.setText("Koalish (only components)");
        koalish.setLayoutData(LayoutFactory.getInstance().getFillGridData());
    }

    public String getModelName() {
        // Reads the live widget, so it works only after createControl and while the page's widgets
        // still exist.
        return modelNameText.getText();
    }

    public String getModelType() {
        // Maps the selected radio button to the type name passed to the editor input; null only
        // when no button is selected.
        if (telberix.getSelection()) {
            return "Telberix";
        } else if (forfamel.getSelection()) {
            return "Forfamel";
        } else if (koalish.getSelection()) {
            return "Koalish";
        } else
            return null;
    }
}
