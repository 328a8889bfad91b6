/*
 * Contract for querying a connected weasy device over a serial link for its hardware variant and a
 * configuration record; either call may fail with SerialCommunicationException.
 */
package autocom.hw.configuration.weasy;

import autocom.hw.configuration.HardwareConfigurationInfo;

import wow.basic.communication.SerialCommunicationException;

public interface HardwareConfigurationService {

    public abstract HardwareConfigurationType getHardwareType() throws SerialCommunicationException;

    public abstract HardwareConfigurationInfo getHardwareConfigurationInfo() throws SerialCommunicationException;

}
