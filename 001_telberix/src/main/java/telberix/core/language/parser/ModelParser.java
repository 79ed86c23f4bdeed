package telberix.core.language.parser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import telberix.core.language.syntaxtree.SyntaxModel;
import telberix.core.language.visitor.ConstraintVisitor;
import telberix.core.language.visitor.PartVisitor;
import telberix.core.language.visitor.TaxonomyVisitor;
import telberix.core.language.visitor.TypeVisitor;
import telberix.core.model.core.ComponentedModel;
import telberix.core.model.core.FeaturedModel;
import telberix.core.model.core.Model;
import telberix.core.model.exception.ModelException;
import telberix.util.ErrorHandler;

/**
 * A class for parsing models from files or strings using the JavaCC Telberix
 * parser, available in package telberix.core.language.parser.
 */
public class ModelParser implements ParserInterface {

    /**
     * One static parser is shared by every ModelParser, so concurrent parses share one parser
     * state.
     */
    private static TelberixParser parser; 

    /**
     * Parses model defined in a file
     * @param file File where the model is written.
     * @return Model A Model object.
     * @throws ModelException ModelException thrown if parsing fails. Reason why the parsing failed is in the message.
     */
    public Model parseModel(File file) throws ModelException {
	FileReader reader = null;
	try {
	    reader = new FileReader(file);
	    return parse(reader);
	} catch (ParseException p) {
	    throw new ModelException("Parsing of model failed.\n" + p.getMessage());
	} catch (TokenMgrError e) {
	    // TokenMgrError is an Error, not an Exception, so it is caught by name to turn lexer
	    // failures into ModelException.
	    throw new ModelException("Parsing of model failed.\n" + e.getMessage());
	} catch (FileNotFoundException e) {
	    throw new ModelException("Cannot find model file.\n" + e.getMessage());
	} finally {
	    if (reader != null)
		try { reader.close(); } catch (IOException e) { }
	}
    } 

    /**
     * Parses a model given as a String.
     * @param text String where the model is written.
     * @return Model A Model object.
     * @throws ModelException ModelException thrown if parsing fails. Reason why the parsing failed is in the message.
     */
    public Model parseModel(String text) throws ModelException {
	try {
	    return parse(new StringReader(text));
	} catch (ParseException p) {
	    throw new ModelException("Parsing of model failed.\n" + p.getMessage());
	} catch (TokenMgrError e) {
	    throw new ModelException("Parsing of model failed.\n" + e.getMessage());
	}
    }

    /**
     * Parses model defined in a reader
     * @param reader Reader where the model is found
     * @return Model A Model object
     * @throws ParseException ParseException
     */
    private Model parse(Reader reader)
	throws ParseException, TokenMgrError
    {
	// The first call creates the parser, unless a configuration reference already has. Later
	// calls reinitialise the same static parser on the new reader.
	if(TelberixParser.token_source == null)
	    parser = new TelberixParser(reader);
	else
	    TelberixParser.ReInit(reader);

	SyntaxModel syntaxModel = TelberixParser.SyntaxModel();

	// One handler collects errors across all passes. Each pass is checked before the next, since
	// later passes work on the model built by TypeVisitor.
	ErrorHandler errorHandler = new ErrorHandler();

	TypeVisitor typeVisitor = new TypeVisitor(syntaxModel, errorHandler);
	if(errorHandler.hasAnyErrors()) {
	    StringBuffer message = new StringBuffer("Could not extract types.\n");
	    errorHandler.report(message);
	    // Semantic errors are wrapped as ParseException so callers get the same ModelException
	    // path as syntax errors.
	    throw new ParseException(message.toString());
	}

	Model model = typeVisitor.getModel();
	
	// The taxonomy pass runs for models with feature or component types.
	if(model instanceof FeaturedModel || model instanceof ComponentedModel) { 
	    TaxonomyVisitor taxonomyVisitor = new TaxonomyVisitor(syntaxModel, model, errorHandler);
	    if(errorHandler.hasAnyErrors()) {
		StringBuffer message = new StringBuffer("Could not extract taxonomy of types.\n");
		errorHandler.report(message);
		throw new ParseException(message.toString());
	    }
	} 
	
	PartVisitor partVisitor = new PartVisitor(syntaxModel, model, errorHandler);
	if(errorHandler.hasAnyErrors()) {
	    StringBuffer message = new StringBuffer("Could not extract part structure.\n");
	    errorHandler.report(message);
	    throw new ParseException(message.toString());
	}
	
	ConstraintVisitor constraintVisitor = new ConstraintVisitor(syntaxModel, model, errorHandler);
	// Only the constraint pass reports unconditionally, before its error check.
	errorHandler.report();
	if(errorHandler.hasAnyErrors()) {
	    StringBuffer message = new StringBuffer("Could not extract constraints.\n");
	    errorHandler.report(message);
	    throw new ParseException(message.toString());
	}
	
	return model;
    }
}
