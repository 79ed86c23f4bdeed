/*
 * Base for truth-valued constraint nodes. Each node may point to a parent, and that link is set
 * only once. The stacks of added and incoming variables are found by walking up these parent links
 * to a node that supplies them. From those stacks a node lists the variables in scope and keeps
 * only the ones that occur in it.
 */
package telberix.core.model.constraint;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public abstract class BooleanExpression extends Expression {

    private boolean isNegated;
    protected BooleanExpression parent;

    /**
     * Only true has an effect, and it flips the flag, so two calls with true cancel out; false
     * never clears it.
     */
    public void setNegated(boolean isNegated) {
        if (isNegated)
            this.isNegated = !this.isNegated;
    }

    public boolean isNegated() {
        return isNegated;
    }

    public boolean isBoolean() {
        return true;
    }

    public abstract boolean appears(Variable var);

    /**
     * Asks the parent; a root node without an override returns null.
     */
    public QuantificationStack addedVariables() {
        if (parent != null)
            return parent.addedVariables();
        else
            return null;
    }

    /** Returns the quantification stack that was used for addedVariables()
     * when we went up in the expression tree.
     */
    public QuantificationStack indirectlyAdded() {
        return parent.addedVariables();
    }

    public QuantificationStack incomingVariables() {
        if (parent != null)
            return parent.incomingVariables();
        else
            return null;
    }

    public Collection appearingVariables() {
        Vector ret = new Vector();
        for (Iterator it = variables().iterator(); it.hasNext(); ) {
            Variable variable = (Variable)it.next();
            if (appears(variable))
                ret.add(variable);
        }
        return ret;
    }

    /**
     * Gathers candidates in this order: the given quantification, then the added stack, then any
     * incoming variables not yet seen. It keeps those that appear here. Entries from the first two
     * sources are not checked against each other for repeats.
     */
    public Collection appearingVariables(QuantificationStack added,
                                         Quantification incriminated) {
        Vector found = new Vector();
        if (incriminated != null)
            found.addAll(incriminated.variables());
        if (added != null)
            found.addAll(added.variables());
        if (incomingVariables() != null) {
            Iterator in = incomingVariables().variables().iterator();
            while (in.hasNext()) {
                Object o = in.next();
                if (!found.contains(o))
                    found.add(o);
            }
        }

        Vector ret = new Vector();
        for (Iterator it = found.iterator(); it.hasNext(); ) {
            Variable variable = (Variable)it.next();
            if (appears(variable)) {
                ret.add(variable);
            }
        }
        return ret;
    }

    /**
     * Added variables come first, then incoming ones; the vector is empty when neither stack is
     * reachable.
     */
    public Collection variables() {
        Vector ret = new Vector();
        if (addedVariables() != null)
            ret.addAll(addedVariables().variables());
        if (incomingVariables() != null)
            ret.addAll(incomingVariables().variables());
        return ret;
    }

    /**
     * The first parent wins and later calls are ignored, so a node stays in the first tree it was
     * attached to.
     */
    public void setParent(BooleanExpression parent) {
        if (this.parent == null)
            this.parent = parent;
    }

    public String toString() {
        return (isNegated() ? "not " : "");
    }
}
