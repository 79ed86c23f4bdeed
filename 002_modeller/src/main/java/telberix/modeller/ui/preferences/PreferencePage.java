/*
 * Preference page with one checkbox that stores a boolean under "simpleView" in the plugin's
 * preference store.
 */
package telberix.modeller.ui.preferences;

import telberix.modeller.TelberixModellerPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class PreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
    public static final String SIMPLE_VIEW = "simpleView";

    private BooleanFieldEditor simpleView;

    public PreferencePage() {
        super(FieldEditorPreferencePage.GRID);
        // Field editors load and save through this store, so the option's value lives there under
        // the key SIMPLE_VIEW.
        setPreferenceStore(TelberixModellerPlugin.getDefault().getPreferenceStore());
    }

    public void createFieldEditors() {
        simpleView = new BooleanFieldEditor(SIMPLE_VIEW,
                "Use simple view (definitions are combined with features or components where possible)",
                getFieldEditorParent());

        addField(simpleView);

        // Sets the grid's column count to fit the field editors added above.
        adjustGridLayout();
    }

    public void init(IWorkbench workbench) {
    }
}
