// Stand-in for the host's thin client pdthinclient.displayplugin (not available): the client side of a mask.
// The host connects it to the server mask (same JVM); throwAction then hands a control's action directly to
// the server control registered under that name, as the application server would on a request.
package pdthinclient.displayplugin;

import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class MaskObject extends DisplayObject {

	private PDMaskEquivalent mask;
	private Session session;
	private XMLDisplayPluginContainer container;

	public MaskObject(DisplayObject parent, MainContainerInterface topFrame) {
		super(parent, topFrame);
	}

	/**
	 * Connects this client mask to the server mask; sets instanceName to the mask instance.
	 *
	 * @param container receives what the server answers to the actions
	 */
	public void connect(PDMaskEquivalent mask, Session session, XMLDisplayPluginContainer container) {
		this.mask = mask;
		this.session = session;
		this.container = container;
		this.instanceName = mask.getInstance();
	}

	/**
	 * Calls the method named action with (String value, Session, Hashtable, XMLDisplayPluginContainer) on the
	 * server control registered under controlInstance. One action at a time, like requests of a session.
	 */
	public synchronized void throwAction(String controlInstance, String action, String value) {
		Object control = (mask == null) ? null : mask.getBusinessComponent(controlInstance);
		if (control == null) {
			log("ERROR no server control '" + controlInstance + "' for action " + action);
			return;
		}
		try {
			Method method = control.getClass().getMethod(action, String.class, Session.class, Hashtable.class, XMLDisplayPluginContainer.class);
			method.invoke(control, value, session, new Hashtable<Object, Object>(), container);
		} catch (InvocationTargetException ex) {
			log("ERROR " + controlInstance + "." + action + ": " + ex.getCause());
			ex.getCause().printStackTrace();
		} catch (Exception ex) {
			log("ERROR " + controlInstance + "." + action + ": " + ex);
		}
	}

	private void log(String message) {
		PDBasicObject.log(session == null ? 0 : session.realSessionID, "MaskObject-client", "throwAction", 2, message);
	}
}
