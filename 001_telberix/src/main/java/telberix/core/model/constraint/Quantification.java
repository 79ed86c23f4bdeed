/*
 * Groups variables bound together by one quantifier, which is either universal or not and may be
 * negated. Variables are matched by name, both for lookup and for checking whether two
 * quantifications bind a common name.
 */
package telberix.core.model.constraint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/** Corresponds to a quantification of some variables.
 */
public class Quantification implements Serializable {

    private boolean universal;
    private ArrayList variables;
    private boolean negated;

    public Quantification(boolean universal, boolean negated, 
                          ArrayList variables) {
        this.universal = universal;
        this.negated = negated;
        // The list is kept, not copied, so later changes made by the caller show here.
        this.variables = variables;
    }

    public boolean isUniversal() {
        return universal;
    }

    private boolean containsVariable(String varName) {
        for (Iterator it = variables.iterator(); it.hasNext(); ) {
            Variable var = (Variable) it.next();
            if (var.getName().equals(varName))
                return true;
        }
        return false;
    }

    /**
     * Returns the first of this quantification's names, in this list's order, that the other also
     * binds, or null when they share none. For example, [x, y] against [y, z] gives "y".
     */
    public String overlaps(Quantification other) {
        for (Iterator it = variables.iterator(); it.hasNext(); ) {
            Variable var = (Variable) it.next();
            String name = var.getName();
            if (other.containsVariable(name))
                return name;
        }
        return null;
    }

    /**
     * The first variable with that name wins; null means the name is not bound here.
     */
    public Variable getVariable(String name) {
        for (Iterator it = variables.iterator(); it.hasNext(); ) {
            Variable var = (Variable) it.next();
            if (var.getName().equals(name))
                return var;
        }
        return null;
    }
    
    public int size() {
        return variables.size();
    }
    
    public Collection variables() {
        return variables;
    }

    public boolean isNegated() {
        return negated;
    }
}
