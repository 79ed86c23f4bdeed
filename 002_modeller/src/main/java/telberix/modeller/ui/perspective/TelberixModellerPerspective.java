/*
 * Builds the modeller's starting layout: a project explorer over a property sheet at left, and
 * three modeller views in a row under the editor.
 */
package telberix.modeller.ui.perspective;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class TelberixModellerPerspective implements IPerspectiveFactory {
    public void createInitialLayout(IPageLayout layout) {
        String editorArea = layout.getEditorArea();
        
        // Each ratio is the share of the top or left side of the split, so this folder takes 22%
        // of the width.
        IFolderLayout left = layout.createFolder("left", IPageLayout.LEFT, 0.22f, editorArea);
        left.addView(IPageLayout.ID_PROJECT_EXPLORER);

        IFolderLayout props = layout.createFolder("properties", IPageLayout.BOTTOM, 0.75f, "left");
        props.addView(IPageLayout.ID_PROP_SHEET);
        
        IFolderLayout bottomCenter = layout.createFolder("bottomCenter", IPageLayout.BOTTOM, 0.15f, editorArea);
        bottomCenter.addView("telberix.modeller.FeatureView");        

        // Takes 33% of bottomCenter from the left; the next split halves the rest, leaving about
        // 33.5% each to the feature and component views.
        IFolderLayout bottomLeft = layout.createFolder("bottomLeft", IPageLayout.LEFT, 0.33f, "bottomCenter");
        bottomLeft.addView("telberix.modeller.TypeView");
        
        IFolderLayout bottomRight = layout.createFolder("bottomRight", IPageLayout.RIGHT, 0.5f, "bottomCenter");
        bottomRight.addView("telberix.modeller.ComponentView");
    }
}
