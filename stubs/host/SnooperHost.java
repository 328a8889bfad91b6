// Stand-in for the emission-test platform (AppServer + PDThinClient, not available): the shortest host that
// starts the module. It registers the sibling module and DeviceSnooperModuleApplication ("teldelix") with the
// Application, opens the content mask for a device type and shows it, creates the client control that the
// mask layout names as the mask's child, carries each value the server inserts to the client (updateValue) -
// the client's actions go back through MaskObject.throwAction -, shows and hides the client's dialogs in a
// Swing window, prints every event of its listeners and each new measured value, and runs typed commands: one per request method of the
// mask (startDeviceRPM, readRPM, startCommunicationSerialDiagnosis <protocol>, ...), plus "versions"
// (getDeviceVersionInfos), "wait <ms>", "quit", and what the user does in a shown dialog: "press <button text>"
// (a mouse click on the button), "type <text>" (into its text field).
//
// Start: java host.SnooperHost <settings file> [device type]; commands from standard input.
// Settings (a properties file; system properties override it): root_dir, log.level, language,
// ac_diagnosis_module.* (device, ports, port_driver: configuration parameters of the Application),
// labels / messages (files of label and message texts).
package host;

import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDeviceDisplayInterface;
import AppServer.interface_logic.InternalDeviceProviderInterface.VersionInfo;
import AppServer.interface_logic.InternalDeviceRPMEventInterface;
import AppServer.interface_logic.InternalDeviceSerialDiagnosisEventInterface;
import AppServer.interface_logic.InternalDeviceTempEventInterface;
import AppServer.interface_logic.TemperatureSourceDataObject;
import AppServer.interface_logic.TriggerSourceDataObject;
import ac_diagnosis_module.application.ACDiagnosisModuleApplication;
import pdthinclient.displayplugin.DisplayObject;
import pdthinclient.displayplugin.MainContainerInterface;
import pdthinclient.displayplugin.MaskObject;
import pdthinclient.interfaces.EmissionValueInterface;
import pdthinclient.interfaces.ValueInterface;
import teldelix.application.DeviceSnooperModuleApplication;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SnooperHost implements InvocationHandler {

	private final PrintStream out;
	private final Application application = new Application();
	private final DeviceSnooperModuleApplication module = new DeviceSnooperModuleApplication();
	private final XMLDisplayPluginContainer container = new XMLDisplayPluginContainer();
	private final Session session;
	private PDMaskEquivalent mask;
	private MaskObject clientMask;
	private DisplayObject client;
	private JFrame window;
	private volatile boolean running = true;
	private final Hashtable<String, Object> lastValues = new Hashtable<String, Object>();

	public SnooperHost(Properties settings, PrintStream out) throws Exception {
		this.out = out;
		for (String key : settings.stringPropertyNames()) {
			if (System.getProperty(key) == null)
				System.setProperty(key, settings.getProperty(key));
			if (key.startsWith("ac_diagnosis_module."))
				application.setConfigurationParameter(null, key, System.getProperty(key));
		}
		String labels = System.getProperty("labels"), messages = System.getProperty("messages");
		if (labels != null) {
			application.loadLabels(new FileInputStream(labels));
			DisplayObject.loadLabels(new FileInputStream(labels));
		}
		if (messages != null)
			DisplayObject.loadMessages(new FileInputStream(messages));
		session = new Session(1, Integer.parseInt(System.getProperty("language", "5")));
		application.registerModuleApplication("ac_diagnosis_module", new ACDiagnosisModuleApplication());
		application.registerModuleApplication(module.getModuleAppString(), module);
	}

	/** Opens and shows the content mask of a device type, creates its client controls and registers the listeners. */
	public void open(int deviceType) throws Exception {
		Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { InternalDeviceRPMEventInterface.class,
				InternalDeviceTempEventInterface.class, InternalDeviceSerialDiagnosisEventInterface.class, InternalDeviceDisplayInterface.class }, this);
		module.addDeviceDisplayInterface((InternalDeviceDisplayInterface) listener, session, new Hashtable(), container);
		DisplayObject.registerValueInterfaceControl((ValueInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { EmissionValueInterface.class }, this));
		mask = module.getContentMaskInformation(deviceType, session, new Hashtable(), container).getMaskInstance("snooper_mask_" + deviceType,
				session, new Hashtable(), container);
		mask.show(session, new Hashtable(), container);
		clientMask = new MaskObject(null, null);
		clientMask.connect(mask, session, container);
		NodeList controls = parse(container.getMasks().lastElement()).getElementsByTagName("CONTROL");
		for (int i = 0; i < controls.getLength(); i++) {
			Element control = (Element) controls.item(i);
			client = (DisplayObject) Class.forName(control.getAttribute("class")).getConstructor(DisplayObject.class, MainContainerInterface.class)
					.newInstance(clientMask, null);
			client.instanceName = control.getAttribute("name");
		}
		for (String add : new String[] { "addRPMEventCallback", "addTempEventCallback", "addSerialDiagnosisEventCallback" }) {
			for (Method m : mask.getClass().getMethods()) {
				if (m.getName().equals(add))
					m.invoke(mask, listener, session, new Hashtable(), container);
			}
		}
		Thread carrier = new Thread("value carrier") {
			public void run() {
				while (running) {
					for (String value : container.takeValues())
						deliver(value);
					try {
						Thread.sleep(20);
					} catch (InterruptedException ex) {
						return;
					}
				}
			}
		};
		carrier.setDaemon(true);
		carrier.start();
	}

	private void deliver(String value) {
		try {
			client.updateValue(parse(value));
		} catch (Exception ex) {
			out.println("ERROR value not delivered: " + ex);
		}
	}

	private static Element parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	/** Runs one typed command; returns false on "quit". */
	public boolean run(String line) throws Exception {
		String[] words = line.trim().split("\\s+", 2);
		String name = words[0];
		if (name.length() == 0 || name.startsWith("#"))
			return true;
		out.println("> " + line.trim());
		if (name.equals("quit")) {
			running = false;
			return false;
		} else if (name.equals("wait")) {
			Thread.sleep(Long.parseLong(words[1]));
		} else if (name.equals("press") || name.equals("type")) {
			final String text = words.length > 1 ? words[1] : "";
			final Component c = find(name.equals("press") ? AbstractButton.class : JTextComponent.class, name.equals("press") ? text : null);
			if (c == null) {
				out.println("ERROR nothing to " + line.trim() + " in the window");
				return true;
			}
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (c instanceof AbstractButton) {
						Component dialog = c;
						while (dialog.getParent() != window.getContentPane())
							dialog = dialog.getParent();
						out.println("PRESSED " + text + " in" + text(dialog).replaceAll("\\s+", " "));
						for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
							c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, c.getWidth() / 2, c.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
					} else {
						((JTextComponent) c).setText(text);
					}
				}
			});
		} else if (name.equals("versions")) {
			for (VersionInfo info : module.getDeviceVersionInfos(session, new Hashtable(), container))
				out.println("VERSION " + info.getName() + "=" + info.getValue());
		} else {
			Method method = null;
			for (Method m : mask.getClass().getMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length <= 4)
					method = m;
			}
			if (method == null) {
				out.println("unknown command " + name);
				return true;
			}
			Object[] args = new Object[method.getParameterTypes().length];
			args[args.length - 3] = session;
			args[args.length - 2] = new Hashtable();
			args[args.length - 1] = container;
			if (args.length == 4)
				args[0] = argument(method.getParameterTypes()[0], words.length > 1 ? words[1] : "");
			Object result = method.invoke(mask, args);
			if (result != null)
				out.println("RESULT " + describe(result));
		}
		return true;
	}

	/** the argument of a request: the device's first source, the document of a protocol name, a number */
	private Object argument(Class<?> type, String text) throws Exception {
		if (type == TriggerSourceDataObject.class)
			return ((AppServer.interface_logic.InternalDeviceRPMFeatures) mask.getClass().getMethod("getDeviceFeaturesRPM", Session.class, Hashtable.class,
					XMLDisplayPluginContainer.class).invoke(mask, session, new Hashtable(), container)).triggerSources[0];
		if (type == TemperatureSourceDataObject.class)
			return ((AppServer.interface_logic.InternalDeviceTempFeatures) mask.getClass().getMethod("getDeviceFeaturesTemp", Session.class,
					Hashtable.class, XMLDisplayPluginContainer.class).invoke(mask, session, new Hashtable(), container)).temperatureSources[0];
		if (type == Application.DOCUMENT.class)
			return new Application.DOCUMENT(text);
		if (type == int.class)
			return Integer.valueOf(text);
		return null;
	}

	/** A listener's event: printed; a dialog to show or hide goes into or out of the host window. */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class)
			return method.invoke(this, args);
		if (method.getDeclaringClass() == EmissionValueInterface.class) {
			// a measured value (timestamp, value): printed when it changes
			if (!args[1].equals(lastValues.put(method.getName(), args[1])))
				out.println("VALUE " + method.getName() + " " + args[1]);
			return null;
		}
		StringBuilder sb = new StringBuilder("EVENT ").append(method.getName());
		for (Object arg : args) {
			if (!(arg instanceof Session || arg instanceof Hashtable || arg instanceof XMLDisplayPluginContainer))
				sb.append(' ').append(describe(arg));
		}
		out.println(sb);
		if (method.getName().equals("eventShowDialog") || method.getName().equals("eventHideDialog"))
			dialog((String) args[0], method.getName().equals("eventShowDialog"));
		return null;
	}

	private void dialog(String frameRef, final boolean show) throws Exception {
		final JComponent dialog = client.registeredDialogFrameControls.get(frameRef);
		if (dialog == null || GraphicsEnvironment.isHeadless())
			return;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (window == null) {
					window = new JFrame("snooper");
					window.setSize(640, 480);
				}
				if (show) {
					window.getContentPane().add(dialog);
					window.setVisible(true);
				} else if (dialog.getParent() != null) {
					dialog.getParent().remove(dialog);
					window.repaint();
				}
				window.validate();
				if (show)
					out.println("DIALOG " + frameRef + text(dialog).replaceAll("\\s+", " "));
			}
		});
	}

	/** the texts a dialog shows: its message, its input field in <> and its buttons in [] */
	private static String text(Component c) {
		String text = "";
		if (c instanceof JTextComponent && ((JTextComponent) c).isEditable() && c.isVisible()) {
			text = " <" + ((JTextComponent) c).getText() + ">";
		} else if (c instanceof JTextComponent && c.isVisible()) {
			try {
				text = " " + ((JTextComponent) c).getDocument().getText(0, ((JTextComponent) c).getDocument().getLength());
			} catch (Exception ex) {
			}
		} else if (c instanceof AbstractButton && c.isVisible() && ((AbstractButton) c).getText().length() > 0) {
			text = " [" + ((AbstractButton) c).getText() + "]";
		}
		for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++)
			text += text(((Container) c).getComponent(i));
		return text;
	}

	/** waits up to 20 s for the newest dialog in the window to show an enabled component of the type (with the text) */
	private Component find(final Class<?> type, final String text) throws Exception {
		final Component[] found = new Component[1];
		for (long end = System.currentTimeMillis() + 20000; found[0] == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					Container pane = window == null ? null : window.getContentPane();
					if (pane != null && pane.getComponentCount() > 0)
						found[0] = find((Container) pane.getComponent(pane.getComponentCount() - 1), type, text);
				}
			});
		}
		return found[0];
	}

	private static Component find(Container c, Class<?> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && child.isShowing() && child.isEnabled()
					&& (text == null ? ((JTextComponent) child).isEditable() : text.equals(((AbstractButton) child).getText())))
				return child;
			Component found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static String describe(Object o) {
		if (o instanceof Object[])
			return Arrays.deepToString((Object[]) o);
		return String.valueOf(o);
	}

	public void close() {
		running = false;
		if (window != null)
			window.dispose();
	}

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		if (args.length > 0) {
			InputStream in = new FileInputStream(args[0]);
			settings.load(in);
			in.close();
		}
		SnooperHost host = new SnooperHost(settings, System.out);
		host.open(args.length > 1 ? Integer.parseInt(args[1]) : 3);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && host.run(line);)
			;
		host.close();
		System.exit(0);
	}
}
