/*
 * Holds a flat list of boolean subexpressions joined by one operator, and or or. The no-argument
 * constructor leaves the operator unset so it can be chosen once later through setOperator; the
 * other constructor fixes it at once. Each added element gets this node as its parent, which lets
 * it reach the quantification stacks above. The text forms join the elements with the keyword. The
 * model form wraps itself in parentheses when it is negated or nested.
 */
package telberix.core.model.constraint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Corresponds to a conjunctive expression.
 * A conjunctive expression contains literals or other conjunctive 
 * expressions,
 * and it is connected to its subexpressions with the operator specified
 * in the constructor.
 */
public class ConjunctiveExpression extends BooleanExpression
  implements Serializable {

    public static final int opAnd = 0;
    public static final int opOr = 1;
    /**
     * Marks an operator not chosen yet; only the no-argument constructor sets it.
     */
    public static final int opUnavail = 2;

    private int operator;
    private List elems;

    public ConjunctiveExpression() {
        operator = opUnavail;
        elems = new ArrayList();
    }

    public ConjunctiveExpression(int operator) {
        this.operator = operator;
        if (operator != opAnd && operator != opOr)
            throw new Error("Invalid operator: must be either and or or.");
        elems = new ArrayList();
    }

    /**
     * Setting the parent here links the element into the tree; an element that already has a
     * parent keeps it.
     */
    public void addPrimitive(BooleanExpression negExp) {
        elems.add(negExp);
        negExp.setParent(this);
    }

    /**
     * From opUnavail any valid operator is accepted. After that only the same operator passes
     * again, and any other value throws Error.
     */
    public void setOperator(int operator) {
        if (this.operator != operator && this.operator != opUnavail)
            throw new Error("The operator cannot be changed.");
        if (operator != opAnd && operator != opOr)
            throw new Error("Invalid operator: must be either and or or.");
        else
            this.operator = operator;
    }
    
    public Iterator getPrimitives() {
        return elems.iterator();
    }

    public int getOperator() {
        return operator;
    }

    public String toString() {
        String ret = super.toString();
        String keyword = "";
        // With the operator unset the keyword stays empty, so two elements are joined by two
        // spaces with no word between them.
        switch(operator) {
        case (opAnd):
            keyword = "and";
            break;
        case (opOr):
            keyword = "or";
            break;
        }
        for (Iterator it = elems.iterator(); it.hasNext(); ) {
            ret+= ((BooleanExpression) it.next()).toString();
            if (it.hasNext())
                ret += " " + keyword + " ";
        }
        return ret;
    }

    public void setParent(BooleanExpression parent) {
        if (this.parent == null)
            this.parent = parent;
    }

    /**
     * Returns true as soon as one element mentions the variable; an empty list gives false.
     */
    public boolean appears(Variable var) {
        for (Iterator it = elems.iterator(); it.hasNext(); ) {
            BooleanExpression be = (BooleanExpression) it.next();
            if (be.appears(var))
                return true;
        }
        return false;
    }

    public String getModelString(boolean visualizationMode) {
        String s = super.toString();
        String keyword = "";
        switch(operator) {
        case (opAnd):
            keyword = "and";
            break;
        case (opOr):
            keyword = "or";
            break;
        }
        // Parentheses keep a negated or nested conjunction together, e.g. "not (a and b)".
        boolean grouped = isNegated() || parent != null;
        if (grouped)
            s += "(";
        for (Iterator it = elems.iterator(); it.hasNext(); ) {
            s+= ((BooleanExpression) it.next()).getModelString(visualizationMode);
            if (it.hasNext())
                s += " " + keyword + " ";
        }
        return grouped ? s + ")" : s;
    }


}
