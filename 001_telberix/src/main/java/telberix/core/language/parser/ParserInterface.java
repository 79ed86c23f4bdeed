package telberix.core.language.parser;

import java.io.File;

import telberix.core.model.core.Model;
import telberix.core.model.exception.ModelException;

/**
 * Interface for a parser
 */
public interface ParserInterface {

    /**
     * Parses model defined in a file.
     * @param file File where the model is written.
     * @return Model A Model object.
     * @throws ModelException ModelException thrown if parsing fails. Reason why the parsing failed is in the message.
     */
    public Model parseModel(File file) throws ModelException;

    /**
     * Parses a model given as a String.
     * @param text String where the model is written.
     * @return Model  A Model object.
     * @throws ModelException ModelException thrown if parsing fails. Reason why the parsing failed is in the message.
     */
    public Model parseModel(String text) throws ModelException;
}
