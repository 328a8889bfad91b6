/*
 * Contract for reading the wow device's hardware variant and for upgrading it with a key,
 * returning the resulting variant.
 */
package autocom.hw.configuration.wow;

import wow.basic.communication.SerialCommunicationException;

public interface HardwareConfigurationService {

    HardwareConfigurationType getHardwareType() throws SerialCommunicationException;

    HardwareConfigurationType upgradeHardwareType(String upgradeKey) throws SerialCommunicationException;

}
