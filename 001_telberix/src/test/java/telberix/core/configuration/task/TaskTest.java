/*
 * Checks how configuration tasks find their instances and build trees of subtasks on a fresh car
 * configuration. A RemoveInstanceTask makes one subtask for each direct part or interface of its
 * instance, recursing down to bindings. A task built from a parsed reference has no instance until
 * convertReferences resolves the reference. A SetAttributeTask takes its parent instance from the
 * task it is created under.
 */
package telberix.core.configuration.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;

import telberix.core.configuration.core.Configuration;
import telberix.core.configuration.core.ConfigurationTest;
import telberix.core.configuration.instance.BindingInstance;
import telberix.core.configuration.instance.ComposableInstance;
import telberix.core.configuration.instance.InterfaceInstance;

public class TaskTest {

    /**
     * Consumes the iterator and counts its elements.
     */
    private static int count(Iterator i) {
        int n = 0;
        for (; i.hasNext(); i.next())
            n++;
        return n;
    }

    @Test
    public void removeInstanceTaskRemovesPartsInterfacesAndBindings() throws Exception {
        Configuration c = ConfigurationTest.carConfiguration();
        // The Car root has three subtasks: the engine and the two batteries.
        assertEquals(3, count(new RemoveInstanceTask(c.getComponentRoot()).getSubTasks()));

        InterfaceInstance out = (InterfaceInstance) c.getInstance("component-root.engine->out");
        BindingInstance binding = new BindingInstance(out,
                (InterfaceInstance) c.getInstance("component-root.batteries[0]->in"));
        // The engine's attribute size does not get a subtask, so removing the out interface is the
        // only one.
        RemoveInstanceTask removeEngine = new RemoveInstanceTask(c.getInstance("component-root.engine"));
        Iterator subTasks = removeEngine.getSubTasks();
        RemoveInstanceTask removeOut = (RemoveInstanceTask) subTasks.next();
        assertFalse(subTasks.hasNext());
        assertSame(out, removeOut.getInstance());
        // Each subtask links back to the task that created it.
        assertSame(removeEngine, removeOut.getParentTask());
        subTasks = removeOut.getSubTasks();
        // Removing out also removes the binding attached to it.
        assertSame(binding, ((RemoveInstanceTask) subTasks.next()).getInstance());
        assertFalse(subTasks.hasNext());
    }

    @Test
    public void removeInstanceTaskConvertsReferences() throws Exception {
        Configuration c = ConfigurationTest.carConfiguration();
        RemoveInstanceTask task = new RemoveInstanceTask(Configuration.parseReference("feature-root"));
        // Before convertReferences the task knows only the reference, so it has no instance.
        assertNull(task.getInstance());
        task.convertReferences(c);
        assertSame(c.getFeatureRoot(), task.getInstance());
        // Once resolved, the feature root yields three subtasks, for Radio, Navigator and Colour,
        // and none for the engineSize attribute.
        assertEquals(3, count(task.getSubTasks()));

        RemoveInstanceTask unknown = new RemoveInstanceTask(Configuration.parseReference("feature-root.wheels"));
        // A reference that cannot be resolved leaves the instance null and produces no subtasks,
        // with no exception.
        unknown.convertReferences(c);
        assertNull(unknown.getInstance());
        assertEquals(0, count(unknown.getSubTasks()));
    }

    @Test
    public void setAttributeTaskFindsItsInstanceAndOldValue() throws Exception {
        Configuration c = ConfigurationTest.carConfiguration();
        ComposableInstance engine = (ComposableInstance) c.getInstance("component-root.engine");
        // The parent instance is taken from the EditAttributesTask the task is created under.
        SetAttributeTask set = new SetAttributeTask(new EditAttributesTask(null, true, engine), "size", "big");
        assertTrue(set.isUserTask());
        assertSame(engine, set.getParentInstance());
        // The attribute is supplied explicitly and the old value is read from it. A fresh
        // attribute gives an empty old value and reports that it was not set by the user.
        set.setAttribute(set.getParentInstance().getAttribute(set.getName()));
        assertSame(c.getInstance("component-root.engine@size"), set.getAttribute());
        assertEquals("", set.getOldValue());
        assertFalse(set.wasUserSet());

        // AddComposableTask and AddInterfaceTask also pass on their instance, so the parent can be
        // an interface.
        assertSame(engine, new SetAttributeTask(new AddComposableTask(null, true, engine), "size", "big")
                .getParentInstance());
        InterfaceInstance out = (InterfaceInstance) c.getInstance("component-root.engine->out");
        assertSame(out, new SetAttributeTask(new AddInterfaceTask(null, false, out), "a", "b").getParentInstance());

        UndoTask undo = new UndoTask(true);
        assertTrue(undo.isUndo());
        // Under an UndoTask the set task is not a user task and has no parent instance.
        set = new SetAttributeTask(undo, "size", "big");
        assertFalse(set.isUserTask());
        assertNull(set.getParentInstance());
    }
}
