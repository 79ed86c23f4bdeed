package telberix.modeller.ui.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * This class acts only as a wrapper for the IFileEditorInput. It mainly 
 * wraps classes of IFileEditorInput (all methods of the class) and its 
 * variables that store the used name and the used type of the model.
 * 
 *
 */
public class TelberixEditorInput implements IFileEditorInput {

	private String name;
	private IFileEditorInput input;
	private String type;
	
	
	/**
	 * Only the name and type are held here. Every other query except exists, getName and
	 * getToolTipText is passed to the wrapped input.
	 */
	public TelberixEditorInput( String name, String type, IFileEditorInput input){
		this.name = name;
		this.input = input;
		this.type = type;
	}
	
	/**
	 * Reports false whatever the wrapped input would report.
	 */
	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return input.getImageDescriptor();
	}

	public String getName() {		
		return name;
	}

	public IPersistableElement getPersistable() {
		return input.getPersistable();
	}

	/**
	 * The tooltip repeats the given name, not the wrapped file's path.
	 */
	public String getToolTipText() {
		return name;
	}

	public Object getAdapter(Class adapter) {	
		return input.getAdapter( adapter );
	}

	public IFile getFile() {
		return input.getFile();
	}

	public IStorage getStorage() throws CoreException {
		return input.getStorage();
	}
	
	public String getType(){
		return type;
	}
}
