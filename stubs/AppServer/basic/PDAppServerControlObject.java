// Stand-in for the host platform AppServer.basic (not available): base of a server-side business component
// of a mask; builds the command XML sent to its client-side control.
package AppServer.basic;

import AppServer.interface_logic.InternalObjectSerializationInterface;
import AppServer.interface_logic.ObjectSerialization;

import java.util.Hashtable;

public abstract class PDAppServerControlObject extends PDBasicObject {

    public abstract String generateValue() throws PDAppServerException;

    public abstract void setValue(String value) throws PDAppServerException;

    public abstract String show(Hashtable params) throws PDAppServerException;

    public abstract String getInstanceName();

    /**
     * Builds the command for the client control:
     * {@code <VALUE mask_instance="M" control="C"><OBJECT name="O"><FUNCTION name="F"><PARAM name="p" value="…"/>…}
     * {@code </FUNCTION></OBJECT></VALUE>}, each PARAM value = Base64 of the serialized value (ObjectSerialization).
     * Each value is serialized through this control's InternalObjectSerializationInterface if it implements it.
     * A null value is left out (the client then reads null for it).
     *
     * @param paramNames  may be null (no parameters)
     * @param paramValues one value per name
     */
    public String generateCommandXml(String maskInstance, String controlInstance, String objectName, String functionName,
                                     String[] paramNames, Object[] paramValues) throws PDAppServerException {
        InternalObjectSerializationInterface codec =
            (this instanceof InternalObjectSerializationInterface) ? (InternalObjectSerializationInterface) this : null;
        StringBuilder xml = new StringBuilder();
        xml.append("<VALUE mask_instance=\"").append(escape(maskInstance))
           .append("\" control=\"").append(escape(controlInstance)).append("\">");
        xml.append("<OBJECT name=\"").append(escape(objectName)).append("\">");
        xml.append("<FUNCTION name=\"").append(escape(functionName)).append("\">");
        for (int i = 0; paramNames != null && paramValues != null && i < paramNames.length && i < paramValues.length; i++) {
            if (paramValues[i] == null)
                continue;
            try {
                xml.append("<PARAM name=\"").append(escape(paramNames[i]))
                   .append("\" value=\"").append(ObjectSerialization.serialize(codec, paramValues[i])).append("\"/>");
            } catch (Exception e) {
                throw new PDAppServerException("cannot serialize parameter " + paramNames[i] + " of " + functionName, e);
            }
        }
        xml.append("</FUNCTION></OBJECT></VALUE>");
        return xml.toString();
    }

    /** the reverse of the PARAM encoding: Base64 → deSerializeFromStream */
    public Object deSerializeObject(InternalObjectSerializationInterface codec, String value) throws PDAppServerException {
        try {
            return ObjectSerialization.deSerialize(codec, value);
        } catch (Exception e) {
            throw new PDAppServerException("cannot deserialize the value of " + getInstanceName(), e);
        }
    }

    private static String escape(String s) {
        if (s == null)
            return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
