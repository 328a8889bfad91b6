// Stand-in for the host platform AppServer.interface_logic (not available): the encoding of objects in the
// server <-> client XML: serialized through the control's InternalObjectSerializationInterface (plain Java
// serialization without one) and Base64-encoded. Shared by the server and the client side.
package AppServer.interface_logic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

public class ObjectSerialization {

    /** @param codec may be null (plain ObjectOutputStream) */
    public static String serialize(InternalObjectSerializationInterface codec, Object object) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (codec != null) {
            codec.serializeToStream(object, out);
        } else {
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(object);
            oos.flush();
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** @param codec may be null (plain ObjectInputStream) */
    public static Object deSerialize(InternalObjectSerializationInterface codec, String value) throws IOException, ClassNotFoundException {
        ByteArrayInputStream in = new ByteArrayInputStream(Base64.getDecoder().decode(value.trim()));
        if (codec != null)
            return codec.deSerializeFromStream(in);
        return new ObjectInputStream(in).readObject();
    }
}
