// Stand-in for the host's thin client pdthinclient.displayplugin (not available): base of every client-side
// display plugin (masks and controls). Holds the client's labels and messages, the value-interface controls
// and the dialog frame controls a plugin registers, and the client end of the server <-> client protocol.
package pdthinclient.displayplugin;

import AppServer.basic.PDBasicObject;
import AppServer.interface_logic.InternalObjectSerializationInterface;
import AppServer.interface_logic.ObjectSerialization;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import pdthinclient.basic.BasicObject;
import pdthinclient.interfaces.ValueInterface;

public abstract class DisplayObject extends BasicObject {

	private static final Properties labels = new Properties();
	private static final Properties messages = new Properties();
	private static final Vector<ValueInterface> valueInterfaceControls = new Vector<ValueInterface>();

	/** the display object this one is drawn in (a MaskObject for the controls of a mask) */
	public DisplayObject parent;
	/** the name of the control in the mask layout (for a MaskObject: the mask instance) */
	public String instanceName;
	/** the internal frames (dialogs) of this object by name; the host shows them on request of the server */
	public Hashtable<String, JComponent> registeredDialogFrameControls = new Hashtable<String, JComponent>();
	protected MainContainerInterface topFrame;

	public DisplayObject(DisplayObject parent, MainContainerInterface topFrame) {
		this.parent = parent;
		this.topFrame = topFrame;
	}

	/** adds the labels of a UTF-8 properties stream; keys may be written without their '#' (next=Next) */
	public static void loadLabels(InputStream in) throws IOException {
		labels.load(new InputStreamReader(in, "UTF-8"));
	}

	/** @return the text of the label key ("#next#" is also found as "next"), or the key itself if unknown */
	public static String getLabel(String key) {
		String text = labels.getProperty(key);
		if (text == null && key != null && key.length() > 2 && key.startsWith("#") && key.endsWith("#"))
			text = labels.getProperty(key.substring(1, key.length() - 1));
		return (text != null) ? text : key;
	}

	/** adds the messages of a UTF-8 properties stream (id=text) */
	public static void loadMessages(InputStream in) throws IOException {
		messages.load(new InputStreamReader(in, "UTF-8"));
	}

	/** @return the text of the message, or "#&lt;id&gt;#" if unknown */
	public static String getMessage(int id) {
		return messages.getProperty(String.valueOf(id), "#" + id + "#");
	}

	/** makes a client control known to the display objects that feed value interfaces */
	public static void registerValueInterfaceControl(ValueInterface control) {
		valueInterfaceControls.add(control);
	}

	/** @return the registered value interface controls which are instances of the type */
	public Vector<ValueInterface> getValueInterfaceControls(Class<?> type) {
		Vector<ValueInterface> result = new Vector<ValueInterface>();
		synchronized (valueInterfaceControls) {
			for (ValueInterface control : valueInterfaceControls) {
				if (type.isInstance(control))
					result.add(control);
			}
		}
		return result;
	}

	public static String convertXMLtoString(String xml) {
		return PDBasicObject.convertXMLtoString(xml);
	}

	public void registerInternalFrameControl(String name, JComponent control) {
		registeredDialogFrameControls.put(name, control);
	}

	/** blocks (true) or releases the user input of the mask, through the server control instanceName */
	public void blockUserInput(String instanceName, boolean block) {
		DisplayObject mask = this;
		while (mask != null && !(mask instanceof MaskObject))
			mask = mask.parent;
		if (mask != null)
			((MaskObject) mask).throwAction(instanceName, "blockUserInput", String.valueOf(block));
	}

	/** takes the registered dialog frame controls off the screen and forgets them */
	public void removeChildren() {
		final Vector<JComponent> children = new Vector<JComponent>(registeredDialogFrameControls.values());
		registeredDialogFrameControls.clear();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (JComponent child : children) {
					Container container = child.getParent();
					if (container != null) {
						container.remove(child);
						container.repaint();
					}
				}
			}
		});
	}

	/**
	 * @param attributes name/value pairs the element must have
	 * @return the first element (document order, root included) with the tag and attributes, or null
	 */
	public Node getNode(Node root, String tag, String[] attributes) {
		if (root == null)
			return null;
		if (root.getNodeType() == Node.ELEMENT_NODE && tag.equals(root.getNodeName())) {
			boolean match = true;
			for (int i = 0; attributes != null && i + 1 < attributes.length; i += 2)
				match &= attributes[i + 1] != null && attributes[i + 1].equals(((Element) root).getAttribute(attributes[i]));
			if (match)
				return root;
		}
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node found = getNode(children.item(i), tag, attributes);
			if (found != null)
				return found;
		}
		return null;
	}

	/** @return the object as text for the server (Java serialization through the serializer, Base64) */
	public String serializeObject(InternalObjectSerializationInterface serializer, Object object) {
		try {
			return ObjectSerialization.serialize(serializer, object);
		} catch (Exception ex) {
			PDBasicObject.log(0, getClass().getSimpleName() + "-client", "serializeObject", 2, "ERROR " + ex);
			return null;
		}
	}

	/** @return the object of a text made by the server's serializeObject, or null if it cannot be read */
	public Object deSerializeObject(InternalObjectSerializationInterface serializer, String value) {
		try {
			return ObjectSerialization.deSerialize(serializer, value);
		} catch (Exception ex) {
			PDBasicObject.log(0, getClass().getSimpleName() + "-client", "deSerializeObject", 2, "ERROR " + ex);
			return null;
		}
	}

	// --- drawn by the client; the plugins override what they use ---

	public void resize(double xFactor, double yFactor) {
	}

	public void drawChild(Component comp, Object constraints, Component tabComponent, int tabNr) {
	}

	/** creates the plugin's content from its layout element and the first values */
	public void addChild(Node xmlElement, Node values) {
	}

	/** @return the value of the plugin sent with the mask's requests */
	public String getValue() {
		return "";
	}

	public void removeChild(Component comp) {
	}

	/** the plugin is taken off the mask */
	public void remove() {
		removeChildren();
	}

	/** new values from the server (a VALUE element addressed to mask_instance/control) */
	public void updateValue(Node values) {
	}
}
