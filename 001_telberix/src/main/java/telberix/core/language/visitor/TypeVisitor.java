/*
 * Builds a Model from a parsed model syntax tree in one pass that the constructor starts. The
 * model-kind node picks which Model subclass to create. The type-definition nodes then register
 * feature, component, attribute value and interface types in it. Only after that are the declared
 * feature and component roots looked up and set. The inherited model and handler fields hold the
 * result and the reported errors. Most problems are reported with their source line and processing
 * goes on. A bad root or a failed attribute value type registration makes the visit return null.
 * Value nodes become Name objects, which the definition visitors read back as return values.
 */
package telberix.core.language.visitor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import telberix.core.language.syntaxtree.NodeChoice;
import telberix.core.language.syntaxtree.NodeOptional;
import telberix.core.language.syntaxtree.NodeSequence;
import telberix.core.language.syntaxtree.SyntaxAttributeTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxComposableTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxEnumerationRest;
import telberix.core.language.syntaxtree.SyntaxFunction;
import telberix.core.language.syntaxtree.SyntaxInterfaceTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxModel;
import telberix.core.language.syntaxtree.SyntaxModelKind;
import telberix.core.language.syntaxtree.SyntaxTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxValueDefinition;
import telberix.core.language.syntaxtree.SyntaxValueEnumeration;
import telberix.core.model.core.AttributedModel;
import telberix.core.model.core.ComponentedModel;
import telberix.core.model.core.FeaturedModel;
import telberix.core.model.core.ForfamelModel;
import telberix.core.model.core.KoalishModel;
import telberix.core.model.core.TelberixModel;
import telberix.core.model.core.Model;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.InterfaceType;
import telberix.core.model.type.Name;
import telberix.util.ErrorHandler;

public class TypeVisitor extends TelberixVisitor {

  /**
   * Set only by visit(SyntaxModelKind), to one of three kind strings; visit(SyntaxModel) must
   * visit its kind node before it compares this value.
   */
  private String modelKind;
  
  /**
   * The whole tree is visited inside the constructor, so getModel has its result as soon as
   * construction returns. The fresh Object passed down is only threaded through and handed back by
   * the type-definition visitors; nothing inspects it.
   */
  public TypeVisitor(SyntaxModel node, ErrorHandler handler) {
    this.handler = handler;
    node.accept(this, new Object());
  }
  
  /**
   * Returns the model field as the constructor's visit left it; an early null return from
   * visit(SyntaxModel) does not clear it, so it may hold a partly built model.
   */
  public Model getModel() {
    return this.model;
  }

  //Returns a Model object.
  
  public Object visit(SyntaxModel node, Object arg) {

    // Visiting the kind node first sets modelKind, which decides the Model subclass created below.
    node.f0.accept(this, arg);
    
    String modelName = node.f2.toString();
    
    if (modelKind.equals("Forfamel")) {
        model = new ForfamelModel(modelName);    
    }
    else if (modelKind.equals("Koalish")) {
        model = new KoalishModel(modelName);    
    }
    else if (modelKind.equals("Telberix")) {
        model = new TelberixModel(modelName);    
    }    
    
    // Type definitions are registered before the roots in f3 are resolved, because each root is
    // found with model.getType and must already be in the model.
    node.f4.accept(this, arg);
    
    // Each root entry is a sequence: element 1 chooses feature (0) or component (1) and element 2
    // holds the root's name. The first problem returns null and leaves later roots unprocessed,
    // and every message is placed on the model name's line.
    Enumeration e = node.f3.elements();
    while (e.hasMoreElements()) {
      NodeSequence seq = (NodeSequence) e.nextElement();
      String root = seq.elementAt(2).toString();
      NodeChoice rootType = (NodeChoice) seq.elementAt(1);
      
      if (rootType.which == 0) {
          // The lookup runs even for a model without features; the null result is only tested once
          // the model is known to be a FeaturedModel.
          FeatureType fRoot = (FeatureType)model.getType(root,"feature");

          if (model instanceof FeaturedModel) {
              if (fRoot == null) {
                  handler.complain(node.f2.beginLine,"The feature root "+root+" has not been defined in the model.");
                  return null;
              }
              
              try {
                  ((FeaturedModel)model).setFeatureRoot(fRoot);
              }
              catch(Exception ex) {
                  handler.complain(node.f2.beginLine,ex.getMessage());
                  return null;
              } 
          } 
          
          else {
              handler.complain(node.f2.beginLine,"A model that does not contain features cannot define a feature root.");
              return null;
          }
      }
      else if (rootType.which == 1){
          ComponentType cRoot = (ComponentType)model.getType(root,"component");

          if (model instanceof ComponentedModel) {
              if (cRoot == null) {
                  handler.complain(node.f2.beginLine,"The component root "+root+" has not been defined in the model.");
                  return null;
              }
              
              try {
                  ((ComponentedModel)model).setComponentRoot(cRoot);
              }
              catch(Exception ex) {
                  handler.complain(node.f2.beginLine,ex.getMessage());
                  return null;
              }
          }
          
          else {
              handler.complain(node.f2.beginLine,"A model that does not contain components cannot define a component root.");
              return null;
          }
      } 
      else {
          handler.complain(node.f2.beginLine,"Model specifies a root that is not a feature nor a component.");
          return null;
      }

    }
    
    return model;
  }

  // sets the model kind; returns null
  public Object visit(SyntaxModelKind node, Object arg) {
      
      // Choice index 0, 1 or 2 maps to the three kinds; any other index leaves modelKind
      // unchanged.
      if (node.f0.which == 0) {modelKind = "Forfamel";}
      else if (node.f0.which == 1) {modelKind = "Koalish";}
      else if (node.f0.which == 2) {modelKind = "Telberix";}
      
      return null;
  }
   
  // Returns argument unchanged.
  public Object visit(SyntaxTypeDefinition node, Object arg) {
    node.f0.accept(this, arg);
    return arg;
  }

  // returns argument unchanged.
  public Object visit(SyntaxComposableTypeDefinition node, Object arg) {
      
    // The type name is the child's visit result cast to Name, so that child must yield a Name.
    Name name = (Name)node.f3.accept(this, arg);
    
    // Choice 0 of f1 is a feature type and 1 a component type; any other index registers nothing
    // and still returns arg.
    if (node.f1.which == 0){
        // this is a FTD
        FeatureType ft = new FeatureType(name);
        if (!(model instanceof FeaturedModel)) {
            handler.complain(node.f2.beginLine, "A model that does not contain features cannot define feature types.");
            return arg;
        }
        FeaturedModel fm = (FeaturedModel)model;
        try{
            // A failed registration is reported but does not stop the visit: the type is still
            // marked abstract below, and traversal continues with the next definition.
            fm.addFeatureType(ft);
        } catch(Exception e) {
            handler.complain(node.f2.beginLine, e.getMessage());
        }    
        if (node.f0.present() == true) {
            ft.setAbstract();
        }    
    }
    else if (node.f1.which == 1){
        // this is a CTD
        ComponentType ct = new ComponentType(name);

        if (!(model instanceof ComponentedModel)) {
            handler.complain(node.f2.beginLine, "A model that does not contain components cannot define component types.");
            return arg;
        }
        ComponentedModel cm = (ComponentedModel)model;
        try{
            cm.addComponentType(ct);
        } catch(Exception e) {
            handler.complain(node.f2.beginLine, e.getMessage());
        }  
        
        if (node.f0.present() ==true) {
            ct.setAbstract();
        }
    }
    
    return arg;
  }

  // returns argument unchanged.
  public Object visit(SyntaxAttributeTypeDefinition node, Object arg) {
      
    // attribute value type name  
    Name avt = (Name)node.f2.accept(this, arg);

    // attribute vlaues
    List values = (List) node.f5.accept(this, arg);
    
    AttributeValueType avaltype = new AttributeValueType(avt);

    if (model instanceof AttributedModel) {
                
        // The value type is registered before its values are attached; if registration fails, the
        // values are never added and null is returned instead of arg.
        try {
            ((AttributedModel)model).addAttributeValueType(avaltype);
        } catch(Exception e) {
            handler.complain(node.f0.beginLine, e.getMessage());
            return null;
        }
        
        Iterator i = values.iterator();
        while (i.hasNext())
        {
          Name value = (Name) i.next();
          
          // attaching values to the attribute value type
          try {
              // A value that cannot be added only produces a warning, on f4's line, and the
              // remaining values are still tried.
              avaltype.addValue(value);
          } catch(Exception e) {
              handler.warn(node.f4.beginLine, e.getMessage());
          }  
          
        }
        return arg;
    }
    else {
        handler.complain(node.f0.beginLine, "Non-attributed models cannot define attribute value types.");
        return null;
    } 
  }

  // returns a List of Name objects. 
  public Object visit(SyntaxValueEnumeration node, Object arg) {
    
    // Example: a first value a followed by two enumeration rests b and c yields Names for a, b and
    // c in that order; repeats are kept, since nothing here checks for them.
    List values = new ArrayList();
    
    Name value = (Name)node.f0.accept(this, arg);
    
    values.add(value);
    
    if (node.f1.present() == false) {
      return values;
    }
    Enumeration e = node.f1.elements();
    while (e.hasMoreElements()) {
      SyntaxEnumerationRest es = (SyntaxEnumerationRest) e.nextElement();
      Name enumValue = (Name)es.f1.accept(this,arg);
      values.add(enumValue);
    }
    return values;
  }

  // returns null
  public Object visit(SyntaxFunction node, Object arg) {
    node.f0.accept(this, arg);
    return null;
  }

  // Returns argument unchanged.
  public Object visit(SyntaxInterfaceTypeDefinition node, Object arg) {

    Name interfaceName = (Name)node.f2.accept(this, arg);
    
    InterfaceType it = new InterfaceType(interfaceName);
    
    // The first element of each function entry is read as text and added; a failed add is reported
    // and the next entry is still processed.
    Enumeration e = node.f4.elements();
    while (e.hasMoreElements()) {
      NodeSequence seq = (NodeSequence) e.nextElement();
      String function = seq.nodes.elementAt(0).toString();
      
      try {
          it.addFunction(function);
      } catch(Exception ee) {
          handler.complain(node.f0.beginLine,ee.getMessage());
      }
    }
    
    // Functions are collected before this check, so function errors are reported even when the
    // model cannot hold interface types.
    if (!(model instanceof ComponentedModel)) {
        handler.complain(node.f0.beginLine, "A model that does not contain components cannot define interface types.");
        return arg;
    }
    ComponentedModel cm = (ComponentedModel)model;
    try {
        cm.addInterfaceType(it);
    } catch (Exception ex){
        handler.complain(node.f0.beginLine, ex.getMessage());        
    }
    
    return arg;
  }

  // returns a Name object.
  public Object visit(SyntaxValueDefinition node, Object arg) {

      String dtype = null;
      // Example: optional text (x) gives dtype x, since the first and last characters are dropped.
      if (node.f1.present() == true) {
          String d = node.f1.node.toString(); //this removes parantheses.
          dtype = d.substring(1, d.length()-1);
      }
      String value;
      // Choice 0 is a sequence of an optional sign and a digit string. The value passes through
      // Integer, so the digits 007 with a sign give -7. A digit string outside int range makes the
      // Integer constructor throw NumberFormatException, which this method does not catch.
      if (node.f0.which == 0){ //must be int
          NodeSequence nodeseq = (NodeSequence)node.f0.choice;
          NodeOptional sign = (NodeOptional)nodeseq.elementAt(0);
          Integer val = new Integer(nodeseq.elementAt(1).toString());
          if (sign.present())
              val = new Integer(-val.intValue());
          value = val.toString();
      }
      else {
          value = node.f0.choice.toString();
      }

      // The two-argument Name is used only when a parenthesized part was present.
      if (dtype!=null) {
          return new Name(value,dtype);
      }
      else {
          return new Name(value);
      }
  }
  
}
