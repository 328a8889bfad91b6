// Stand-in for the host platform AppServer.interface_logic (not available): how a control writes and reads
// the objects it exchanges with its counterpart (used on the server and on the client side).
package AppServer.interface_logic;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface InternalObjectSerializationInterface {

    Object deSerializeFromStream(InputStream source) throws IOException, ClassNotFoundException;

    void serializeToStream(Object object, OutputStream target) throws IOException;
}
