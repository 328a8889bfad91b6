/*
 * Collects a weasy device's configuration over the serial port handled by
 * AbstractHardwareConfigurationService. getHardwareConfigurationInfo opens the port once and then
 * runs three command-and-read exchanges in turn: hardware addresses, WLAN module status and the
 * other module status. Each exchange writes a command string ending in a carriage return and reads
 * the reply. The port is closed even if an exchange fails. The address reply is split into
 * Bluetooth and WLAN parts and stripped of its labels, and all four values go into one
 * HardwareConfigurationInfo.
 */
package autocom.hw.configuration.weasy;

import autocom.hw.configuration.AbstractHardwareConfigurationService;
import autocom.hw.configuration.HardwareConfigurationInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    public HardwareConfigurationInfo getHardwareConfigurationInfo() throws SerialCommunicationException {
        HardwareConfigurationInfo hardwareConfigurationInfo = new HardwareConfigurationInfo();
        // The port is opened outside the try, so if opening throws, the finally block never tries
        // to close a port that did not open.
        openComPort();
        try {
            setHardwareAddressInfo(hardwareConfigurationInfo);

            String wlanModuleStatus = readWlanModuleStatusFromVci();
            hardwareConfigurationInfo.setWlanModuleStatus(wlanModuleStatus);
            String wabcoModuleStatus = readWabcoModuleStatusFromVci();
            hardwareConfigurationInfo.setWabcoModuleStatus(wabcoModuleStatus);
        } finally {
            closeComPort();
        }
        return hardwareConfigurationInfo;
    }

    private void setHardwareAddressInfo(HardwareConfigurationInfo hardwareConfigurationInfo) throws SerialCommunicationException {
        String hardwareAddressInfo = readHardwareAddressInfoFromVci();
        // Reply lines are separated by carriage returns. A reply without one yields a single part,
        // so the WLAN address stays null.
        String[] hardwareAddressInfoParts = hardwareAddressInfo.split("\r");

        String bluetoothHardwareAddress = hardwareAddressInfoParts[0];
        String wlanHardwareAddress = hardwareAddressInfoParts.length > 1 ? hardwareAddressInfoParts[1] : null;

        Pattern btPattern = Pattern.compile("BT MAC: ");
        Matcher btMatcher = btPattern.matcher(bluetoothHardwareAddress);
        // find() matches the label anywhere in the part, and the substring starts after the label
        // and drops the last character, so "BT MAC: AB;" becomes "AB". A part without the label is
        // kept unchanged.
        if (btMatcher.find()) {
            bluetoothHardwareAddress = bluetoothHardwareAddress.substring(btMatcher.end(), bluetoothHardwareAddress.length() - 1);
        }

        if (wlanHardwareAddress != null) {
            Pattern wlanPattern = Pattern.compile("WLAN MAC: ");
            Matcher wlanMatcher = wlanPattern.matcher(wlanHardwareAddress);
            if (wlanMatcher.find()) {
                wlanHardwareAddress = wlanHardwareAddress.substring(wlanMatcher.end(), wlanHardwareAddress.length() - 1);
            }
        }

        hardwareConfigurationInfo.setBluetoothHardwareAddress(bluetoothHardwareAddress);
        hardwareConfigurationInfo.setWlanHardwareAddress(wlanHardwareAddress);
    }

    private String readWlanModuleStatusFromVci() throws SerialCommunicationException {
        writeToVci("*987\r");
        return this.readFromVci(true);
    }

    private String readWabcoModuleStatusFromVci() throws SerialCommunicationException {
        writeToVci("*986\r");
        return this.readFromVci(true);
    }

    private String readHardwareAddressInfoFromVci() throws SerialCommunicationException {
        writeToVci("*984\r");
        return readFromVci(false);
    }

}
