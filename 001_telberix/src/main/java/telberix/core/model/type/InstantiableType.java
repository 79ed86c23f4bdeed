package telberix.core.model.type;

/**
 * An InstantiableType is a type whose instances may appear in a configuration, i.e. a
 * composable or an interface type.
 */
public abstract class InstantiableType extends ElementaryType {

    public InstantiableType(String name) {
        super(name);
    }

    public InstantiableType(Name name) {
        super(name);
    }
}
