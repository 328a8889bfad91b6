// Stand-in for the maker's basic library wow.basic.communication (not available):
// a port found by a driver (or entered by the user); sent client -> server, so Serializable.
package wow.basic.communication;

import java.io.Serializable;

public class SerialPortInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int TYPE_SERIAL = 2;
	public static final int TYPE_USB = 4;
	/** entered by the user, or the simulator */
	public static final int TYPE_USER = 16;

	public static final int DEFAULT_BAUD_RATE = 38400;

	private int portType;
	private String portName;
	private int baudRate;
	private String[] portData;
	private Class<?> driverClass;
	private transient SerialCommunicationDriver driver;

	/**
	 * @param portType    TYPE_* value
	 * @param portName    name shown to the user
	 * @param portData    [0] = the system's port id ("COM5", "/dev/ttyUSB0", Bluetooth URL)
	 * @param driverClass the driver which enumerated the port
	 */
	public SerialPortInfo(int portType, String portName, String[] portData, Class<?> driverClass) {
		this(portType, portName, DEFAULT_BAUD_RATE, portData, driverClass);
	}

	public SerialPortInfo(int portType, String portName, int baudRate, String[] portData, Class<?> driverClass) {
		this.portType = portType;
		this.portName = portName;
		this.baudRate = baudRate;
		this.portData = portData;
		this.driverClass = driverClass;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public int getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(int baudRate) {
		this.baudRate = baudRate;
	}

	public String[] getPortData() {
		return portData;
	}

	public Class<?> getDriverClass() {
		return driverClass;
	}

	/** @return the driver for this port: an instance of the driver class, made on first use */
	public synchronized SerialCommunicationDriver getDriver() throws SerialCommunicationException {
		if (driver == null) {
			try {
				driver = (SerialCommunicationDriver) driverClass.getConstructor().newInstance();
			} catch (Exception ex) {
				throw new SerialCommunicationException(16, "Com-port driver " + driverClass + " could not be loaded: " + ex);
			}
		}
		return driver;
	}
}
