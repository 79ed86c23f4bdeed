package telberix.modeller.ui.viewers;

import java.util.List;

import telberix.modeller.controllers.BasicController;
import telberix.modeller.controllers.ModelController;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

/**
 * A helper TreeViewer showing features or components in a tree. It also
 * provides a context menu and Delete action for these viewers.
 * 
 * @see FeatureTreeViewer
 * @see ComponentTreeViewer
 */
public abstract class TelberixTreeViewer extends TreeViewer
{
	protected IUndoContext undoContext;

	protected ModelController modelController;

	protected ViewerActionFactory actionFactory;

	protected Action deleteAction;

	/**
	 * Creates a tree. Don't forget to call
	 * {@link TreeViewer#setInput(java.lang.Object)} and
	 * {@link TreeViewer#setContentProvider(IContentProvider)} to set the input
	 * data and content provider.
	 * <p>
	 * 
	 * @param parent
	 *            the parent widget of the tree viewer
	 * @param style
	 *            the style of the tree
	 * @param modelController
	 *            the model controller
	 * @param undoContext
	 *            the undo/redo context
	 * @param actionFactory
	 *            the action factory for actions
	 */
	public TelberixTreeViewer(Composite parent, int style,
			ModelController modelController, IUndoContext undoContext,
			ViewerActionFactory actionFactory)
	{
		super(parent, style);
		this.modelController = modelController;
		this.undoContext = undoContext;
		this.actionFactory = actionFactory;

		// New input is shown expanded three levels deep.
		setAutoExpandLevel(3);
		createContextMenu();

		getTree().addSelectionListener(new SelectionAdapter()
		{
			// Default selection, such as a double-click or Enter, runs the properties action on
			// the selected controller.
			public void widgetDefaultSelected(SelectionEvent e)
			{
				TelberixTreeViewer.this.actionFactory.getPropertiesAction(getSelectedController())
						.run();
			}

			public void widgetSelected(SelectionEvent e)
			{
				TelberixTreeViewer.this.actionFactory.getDeleteAction(getSelectedController());
			}
		});
		// This runs before subclass constructors finish, so overrides may use only the fields
		// assigned above, not fields of their own.
		updateModelStatus();
	}

	/**
	 * Updates whether the model can be modified or not.
	 */
	protected abstract void updateModelStatus();

	/**
	 * Creates the context menu for this viewer.
	 */
	public void createContextMenu()
	{
		MenuManager menuMgr = new MenuManager();
		// The menu is rebuilt every time it is shown, so its entries always match the current
		// selection and model state.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener()
		{
			public void menuAboutToShow(IMenuManager manager)
			{
				// Viewer-specific actions come first, then a separator, then the common actions.
				fillSpecificContextMenu(manager);
				manager.add(new Separator());
				fillCommonContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(getControl());
		getControl().setMenu(menu);
	}

	/**
	 * Adds the actions specific to this viewer.
	 * 
	 * @param manager
	 *            the context menu
	 */
	protected abstract void fillSpecificContextMenu(IMenuManager manager);

	/**
	 * Fill the context menu with common actions like Properties and Delete.
	 * 
	 * @param mgr
	 *            the context menu
	 */
	protected void fillCommonContextMenu(IMenuManager mgr)
	{
		MenuManager subMenu = new MenuManager("Create New Type...");
		mgr.add(subMenu);
		subMenu.add(actionFactory.getNewFeatureTypeAction());
		subMenu.add(actionFactory.getNewComponentTypeAction());
		subMenu.add(actionFactory.getNewAttributeTypeAction());
		subMenu.add(actionFactory.getNewInterfaceAction());

		// The standard "additions" group gives other menu contributions a place to insert items.
		mgr.add(new GroupMarker("additions"));
		mgr.add(new Separator());

		// Root selection is offered only while no root is set and there is something to choose
		// from.
		if (modelController.isComponentRootSet() == false
				&& modelController.getModel().getComponentCount() > 0)
			mgr.add(actionFactory.getSelectComponentRootAction());

		if (modelController.isFeatureRootSet() == false
				&& modelController.hasFeatureModelData())
			mgr.add(actionFactory.getSelectFeatureRootAction());

		mgr.add(new Separator());

		BasicController selection = getSelectedController();

		if (selection != null)
		{
			mgr.add(actionFactory.getPropertiesAction(selection));
			mgr.add(actionFactory.getDeleteAction(selection));
		}

		mgr.add(new Separator());

		// Action enablement is refreshed on every menu rebuild.
		actionFactory.updateActionStatus();
	}

	/**
	 * Return the currently selected controller.
	 * 
	 * @return the currently selected controller, or null if none
	 */
	public BasicController getSelectedController()
	{
		List selectionList = getSelectionFromWidget();

		// Only the first selected element counts. If it is not a controller, the result is null.
		if (selectionList.size() != 0
				&& selectionList.get(0) instanceof BasicController)
			return (BasicController) selectionList.get(0);

		return null;
	}

	public void refresh()
	{
		super.refresh();
		// Every refresh re-evaluates whether the tree is editable.
		updateModelStatus();
	}

	public void setModelController(ModelController modelController)
	{
		this.modelController = modelController;
		// The content and label providers set earlier are reused for the new model.
		setInput(modelController.getModel());
	}
}
