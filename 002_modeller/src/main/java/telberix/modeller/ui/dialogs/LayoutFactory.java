/*
 * Supplies layouts and layout data for the dialogs' list-with-buttons panels: a FormLayout with a
 * list stretched under its label and two or three buttons splitting the width beneath it. It also
 * supplies grid data for plain filled cells.
 */
package telberix.modeller.ui.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Singleton handing out shared static layouts, and a new GridData for each control, as SWT needs.
 */
public class LayoutFactory {

	private static FormLayout formLayout;
	
	private static RowLayout rowLayout;
	
	/**
	 * Margin in pixels applied to both shared layouts.
	 */
	private static int width = 5;

	private static LayoutFactory instance;
	
	private LayoutFactory() {}
	
	public static LayoutFactory getInstance() {
		if (instance == null) {
			instance = new LayoutFactory();
		}
		return instance;
	}
	
	/**
	 * Lazily built once and then returned to every caller, so all composites share one FormLayout
	 * and one margin setting.
	 */
	public Layout getFormLayout() {
		if (formLayout == null) {
			formLayout = new FormLayout();
			formLayout.marginWidth = width;
		}
		return formLayout;
	}
	
	public GridData getFillGridData() {
		return new GridData(GridData.FILL_BOTH);
	}
	
	public GridData getHorizontalFillGridData() {
		return new GridData(GridData.FILL_HORIZONTAL);
	}

	/**
	 * Fills its cell horizontally and grabs extra width, but keeps its natural height.
	 */
	public GridData getButtonGridData() {
		return new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
	}
	
	public Layout getRowLayout() {
		if (rowLayout != null) {
			return rowLayout;
		}
		rowLayout = new RowLayout(SWT.VERTICAL);
		rowLayout.fill = true;
		rowLayout.marginWidth = width;
		return rowLayout;
	}
	
	
	// Buttons must be placed directly in horizontal order.
	public FormData getLeftButtonData(int buttons,Control top) {
		// Two buttons split the width at 50%; with three, the left one takes 0 to 33%. Both sit
		// directly under the top control and reach the bottom edge.
		if(buttons == 2) {
			FormData data = new FormData();
			data.top = new FormAttachment(top);
			data.bottom = new FormAttachment(100,0);
			data.left = new FormAttachment(0,0);
			data.right = new FormAttachment(50,0);
			return data;
		} else if(buttons == 3) {
			FormData data = new FormData();
			data.top = new FormAttachment(top);
			data.bottom = new FormAttachment(100,0);
			data.left = new FormAttachment(0,0);
			data.right = new FormAttachment(33,0);
			return data;
		}
		// Any count other than two or three yields null.
		return null;
	}
	
	public FormData getRightButtonData(int buttons,Control top) {
		if(buttons == 2) {
			FormData data = new FormData();
			data.top = new FormAttachment(top);
			data.bottom = new FormAttachment(100,0);
			data.left = new FormAttachment(50,0);
			data.right = new FormAttachment(100,0);
			return data;
		} else if(buttons == 3) {
			FormData data = new FormData();
			// Don't align with top as the middle button
			// may be higher
			data.bottom = new FormAttachment(100,0);
			// Right third runs from 66 to 100%; the middle button fills the gap between the outer
			// two.
			data.left = new FormAttachment(66,0);
			data.right = new FormAttachment(100,0);
			return data;
		}
		return null;
	}

	public FormData getCenterData(Control top) {
		FormData data = new FormData();
		// The list begins 5 pixels below its label, spans the full width and ends at 80% of the
		// height, leaving the rest for the buttons.
		data.top = new FormAttachment(top,5,SWT.BOTTOM);
		data.left = new FormAttachment(0,0);
		data.right = new FormAttachment(100,0);
		data.bottom = new FormAttachment(80);
		return data;
	}

	public FormData getMiddleButtonData(Control left,Control right,Control top) {
		FormData data = new FormData();
		// Stretches between the left and right buttons and starts 2 pixels below the top control.
		data.top = new FormAttachment(top,2);
		data.bottom = new FormAttachment(100,0);
		data.right = new FormAttachment(right);
		data.left = new FormAttachment(left);
		return data;
	}

}
