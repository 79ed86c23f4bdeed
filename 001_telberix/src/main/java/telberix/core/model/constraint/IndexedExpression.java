package telberix.core.model.constraint;

import java.util.ArrayList;

public abstract class IndexedExpression extends IntegerExpression {

    protected int index;

    public int getIndex() {
        return index;
    }

    /**
     * Lookup uses equals. A new entry gets the list size before adding plus one, so the first gets
     * 1 and the second 2; an equal one gets the index of the entry it equals.
     */
    public void computePrimitives(ArrayList vec) {
        if (vec.contains(this)) {
            index = vec.indexOf(this) + 1;
        } else {
            index = vec.size() + 1;
            vec.add(this);
        }
    }
}
