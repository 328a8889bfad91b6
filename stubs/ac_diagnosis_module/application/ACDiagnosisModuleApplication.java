// Stand-in for the server part of the sibling module ac_diagnosis_module (not available): the module that
// owns the adapter configuration (box type and com ports) which this module uses. Registered with the host
// Application as "ac_diagnosis_module". The configuration comes from the Application's parameters:
//   ac_diagnosis_module.device = adapter box type (200 CDP, 201 CDP-BT, 999 simulator, ...; default 200)
//   ac_diagnosis_module.ports  = comma-separated port names ("COM5,/dev/ttyUSB0"; none = empty, the client
//                                then runs its port wizard), each opened at 38400 baud by
//   ac_diagnosis_module.port_driver = the driver class (default the PC serial driver)
package ac_diagnosis_module.application;

import AppServer.basic.Session;
import AppServer.business_logic.ModuleApplication;

import java.util.Vector;

import wow.basic.communication.SerialPortInfo;
import wow.communication.PCSerialCommunicationDriver;

public class ACDiagnosisModuleApplication extends ModuleApplication {

	public static final String PARAM_DEVICE = "ac_diagnosis_module.device";
	public static final String PARAM_PORTS = "ac_diagnosis_module.ports";
	public static final String PARAM_PORT_DRIVER = "ac_diagnosis_module.port_driver";

	public String getModuleAppString() {
		return "ac_diagnosis_module";
	}

	public String getVersionString() {
		return "stand-in";
	}

	/** @return the configured adapter ports */
	public SerialPortInfo[] getADPPorts(Session session) {
		Vector<SerialPortInfo> ports = new Vector<SerialPortInfo>();
		Class<?> driver = PCSerialCommunicationDriver.class;
		try {
			String name = application.getConfigurationParameter(session, PARAM_PORT_DRIVER);
			if (name != null)
				driver = Class.forName(name.trim());
		} catch (ClassNotFoundException ex) {
			System.out.println("ac_diagnosis_module: unknown port driver " + ex.getMessage());
		}
		String names = application.getConfigurationParameter(session, PARAM_PORTS);
		for (String name : (names == null) ? new String[0] : names.split(",")) {
			if (name.trim().length() > 0)
				ports.add(new SerialPortInfo(SerialPortInfo.TYPE_USER, name.trim(), 38400, new String[] { name.trim() }, driver));
		}
		return ports.toArray(new SerialPortInfo[ports.size()]);
	}

	/** @return the configured adapter box type, 200 (CDP) if none */
	public int getADPDevice(Session session) {
		try {
			return Integer.parseInt(application.getConfigurationParameter(session, PARAM_DEVICE).trim());
		} catch (RuntimeException ex) {
			return 200;
		}
	}
}
