/*
 * Serializes the two drag-and-drop payload kinds into a tagged byte array for SWT and rebuilds
 * them on drop. javaToNative writes a tag byte and then the fields through DataOutputStream, with
 * strings as modified UTF-8 and codes as 4-byte ints. nativeToJava reads them back in exactly that
 * order, so the two methods must change together. Subclasses supply the transfer type names and
 * ids.
 */
package telberix.modeller.ui.dnd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Base of the Telberix transfer types. Converts {@link TypeTransferData} and
 * {@link DefinitionTransferData} to bytes and back; the first byte tells which of the two
 * follows.
 * 
 */
public abstract class TelberixTransfer extends ByteArrayTransfer {
	/**
	 * Tag values written as the first byte. On reading, any tag other than TYPE_DATA is taken as
	 * definition data.
	 */
	private static final int TYPE_DATA = 0;
	private static final int DEFINITION_DATA = 1;

	@Override
	protected void javaToNative(Object object, TransferData transferData) {
		// Unsupported objects or formats leave transferData untouched.
		if (!validate(object) || !isSupportedType(transferData))
			return;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			if (object instanceof TypeTransferData) {
				TypeTransferData data = (TypeTransferData) object;
				out.writeByte(TYPE_DATA);
				out.writeUTF(data.getName());
				out.writeInt(data.getType());
			} else {
				// validate has already passed, so anything that is not type data here is
				// definition data.
				DefinitionTransferData data = (DefinitionTransferData) object;
				out.writeByte(DEFINITION_DATA);
				out.writeUTF(data.getName());
				out.writeUTF(data.getParentName());
				out.writeInt(data.getType());
				out.writeInt(data.getParentType());
			}
			out.close();
		} catch (IOException e) {
			// An IOException from the in-memory stream leaves transferData unset.
			return;
		}
		super.javaToNative(bytes.toByteArray(), transferData);
	}

	@Override
	protected Object nativeToJava(TransferData transferData) {
		byte[] bytes = (byte[]) super.nativeToJava(transferData);
		if (bytes == null)
			return null;
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
		try {
			if (in.readByte() == TYPE_DATA)
				return new TypeTransferData(in.readUTF(), in.readInt());
			// Reads name, parent name, type and parent type, matching the write order.
			return new DefinitionTransferData(in.readUTF(), in.readUTF(),
					in.readInt(), in.readInt());
		} catch (IOException e) {
			// Truncated or malformed bytes yield null, as does the absence of data.
			return null;
		}
	}

	@Override
	protected boolean validate(Object object) {
		return object instanceof TypeTransferData
				|| object instanceof DefinitionTransferData;
	}
}
