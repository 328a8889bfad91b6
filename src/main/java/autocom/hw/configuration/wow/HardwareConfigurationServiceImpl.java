/*
 * Serial-port-based implementation of the wow hardware configuration contract. The constructor
 * passes the port description and driver unchanged to AbstractHardwareConfigurationService. Both
 * interface methods throw UnsupportedOperationException without opening the port or sending
 * anything.
 */
package autocom.hw.configuration.wow;

import autocom.hw.configuration.AbstractHardwareConfigurationService;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

public class HardwareConfigurationServiceImpl extends AbstractHardwareConfigurationService implements HardwareConfigurationService {

    public HardwareConfigurationServiceImpl(SerialPortInfo serialPortInfo, SerialCommunicationDriver serialCommunicationDriver) {
        super(serialPortInfo, serialCommunicationDriver);
    }

    @Override
    public HardwareConfigurationType getHardwareType() throws SerialCommunicationException {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public HardwareConfigurationType upgradeHardwareType(String upgradeKey) throws SerialCommunicationException {
        throw new UnsupportedOperationException("Not implemented");
    }

}
