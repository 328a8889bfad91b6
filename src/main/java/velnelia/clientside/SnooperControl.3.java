package velnelia.clientside;

import AppServer.interface_logic.InternalObjectSerializationInterface;

import autocom.adpinterface.AdpException;
import autocom.basic.AdpInterface;

import de.avetana.bluetooth.stack.BlueZ;

import javax.bluetooth.LocalDevice;
import pdthinclient.displayplugin.DisplayObject;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialPortInfo;
import wow.bluesoleil.BlueSoleilCommunicationDriver;
import wow.communication.BluetoothCommunicationDriver;
import wow.communication.PCSerialCommunicationDriver;
import wow.communication.PCSerialCommunicationDriverJavaComm;
import wow.ftdi.FtdiCommunicationDriver;

public class SnooperControl extends DisplayObject implements DeviceSnooperDialogActionHandler, InternalObjectSerializationInterface {

    private AdpInterface adpInterface = null;    
    
    /**
     * Load a serial communication driver.
     * 
     * @return SerialCommunicationDriver     
     */
    private SerialCommunicationDriver getSerialCommunicationDriver() throws AdpException {
        SerialCommunicationDriver commDriver = null;
        
        try {
            log2("getSerialCommunicationDriver", "----------------------------------------------------------------------");
            log2("getSerialCommunicationDriver", ("[OS NAME]    " + System.getProperty("os.name")));
            log2("getSerialCommunicationDriver", ("[OS ARCH]    " + System.getProperty("os.arch")));
            log2("getSerialCommunicationDriver", ("[OS VERSION] " + System.getProperty("os.version")));
            log2("getSerialCommunicationDriver", ("[OS PATCH]   " + System.getProperty("sun.os.patch.level")));
            log4("getSerialCommunicationDriver", "----------------------------------------------------------------------");
            
            if (("Windows 98".equalsIgnoreCase(System.getProperty("os.name"))) || ("Windows ME".equalsIgnoreCase(System.getProperty("os.name")))) {
                commDriver = new PCSerialCommunicationDriverJavaComm();
            }
            else {
                commDriver = new PCSerialCommunicationDriver();
            }
        } catch (Exception ex) {
            throw new AdpException(16, "Com-port driver could not be loaded. Check 'serial.comm.driver=<driver_class_name>' in system properties !");
        }
        
        return commDriver;
    }
    
    /**
     * Load a bluetooth communication driver if present.
     * Otherwise fall back to a serial communication driver.
     * 
     * @return SerialCommunicationDriver     
     */
    private SerialCommunicationDriver getBluetoothCommunicationDriver() throws AdpException {
        SerialCommunicationDriver commDriver = null;
        
        try {
            log2("getBluetoothCommunicationDriver", "----------------------------------------------------------------------");
            log2("getBluetoothCommunicationDriver", ("[OS NAME]    " + System.getProperty("os.name")));
            log2("getBluetoothCommunicationDriver", ("[OS ARCH]    " + System.getProperty("os.arch")));
            log2("getBluetoothCommunicationDriver", ("[OS VERSION] " + System.getProperty("os.version")));
            log2("getBluetoothCommunicationDriver", ("[OS PATCH]   " + System.getProperty("sun.os.patch.level")));
            log4("getBluetoothCommunicationDriver", "----------------------------------------------------------------------");
            
            if (("Windows XP".equalsIgnoreCase(System.getProperty("os.name"))) || 
                ("Windows 2000".equalsIgnoreCase(System.getProperty("os.name"))) || 
                ("Windows NT".equalsIgnoreCase(System.getProperty("os.name")))) {
                if (BluetoothCommunicationDriver.init()) {
                	commDriver = new BluetoothCommunicationDriver();
                }
                else {
                	if (BlueSoleilCommunicationDriver.init()) {
                		commDriver = new BlueSoleilCommunicationDriver();
                	}    
                	else
                	{
	                    commDriver = new PCSerialCommunicationDriver();
                	}
                }
            }
            else {
                commDriver = getSerialCommunicationDriver();
            }

        } catch (Exception ex) {
            throw new AdpException(16, "Com-port driver could not be loaded. Check 'serial.comm.driver=<driver_class_name>' in system properties !");
        }
        
        return commDriver;
    }

    private SerialCommunicationDriver getUSBCommunicationDriver() throws AdpException {
        SerialCommunicationDriver commDriver = null;
        
        try {
            log2("getUSBCommunicationDriver", "----------------------------------------------------------------------");
            log2("getUSBCommunicationDriver", ("[OS NAME]    " + System.getProperty("os.name")));
            log2("getUSBCommunicationDriver", ("[OS ARCH]    " + System.getProperty("os.arch")));
            log2("getUSBCommunicationDriver", ("[OS VERSION] " + System.getProperty("os.version")));
            log2("getUSBCommunicationDriver", ("[OS PATCH]   " + System.getProperty("sun.os.patch.level")));
            log4("getUSBCommunicationDriver", "----------------------------------------------------------------------");
            
            if (("Windows XP".equalsIgnoreCase(System.getProperty("os.name"))) || 
                ("Windows 2000".equalsIgnoreCase(System.getProperty("os.name"))) || 
                ("Windows NT".equalsIgnoreCase(System.getProperty("os.name")))) {
                if (FtdiCommunicationDriver.init()) {
                    commDriver = new FtdiCommunicationDriver();
                }
                else {
		 			commDriver = getSerialCommunicationDriver();
		        }
            }
            else {
                commDriver = getSerialCommunicationDriver();
            }

        } catch (Exception ex) {
            throw new AdpException(16, "Com-port driver could not be loaded. Check 'serial.comm.driver=<driver_class_name>' in system properties !");
        }
        
        return commDriver;
    }
    
    private boolean pairDevice(SerialPortInfo port) {
        try {    
            String deviceAddr = (port.getPortData()[0]).substring(8);
            String bt_address = deviceAddr.substring(0,2)+"-"+deviceAddr.substring(2,4)+"-"+deviceAddr.substring(4,6)+"-"+deviceAddr.substring(6,8)+"-"+deviceAddr.substring(8,10)+"-"+deviceAddr.substring(10,12);
            LocalDevice.getLocalDevice();
	        if (BlueZ.authenticate(bt_address,"1234")>0) return true;
	        else return false;
        }
        catch (Throwable e) {
            e.printStackTrace();
	        return false;
        }
    }    
    

    /**
     * Returns HTML for the wizard page.
     * 
     * @param wizardID	Wizard ID
     */
    public String getWizard(int wizardID) {
        
        switch (wizardID) {
            case 1:
            	return customizeWizardHtml(getMessage(11159),  ("IMAGE_TRANSFER_DATA"));
            case 2:
            	return customizeWizardHtml(getMessage(11160),  ("IMAGE_TRANSFER_DATA"));
            case 3:
            	return customizeWizardHtml(getMessage(11161),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 4:
            	return customizeWizardHtml(getMessage(11162),  ("IMAGE_TRANSFER_DATA"));
            case 5:
            	return customizeWizardHtml(getMessage(11163),  ("IMAGE_TRANSFER_DATA"));
            case 6:
            	return customizeWizardHtml(getMessage(11164),  ("IMAGE_TRANSFER_DATA"));
            case 11171:
            	return customizeWizardHtml(getMessage(11171),  ("IMAGE_TRANSFER_DATA"));
            case 50001:
            	return customizeWizardHtml(getMessage(11146),  ("IMAGE_TRANSFER_DATA"));
            case 50002:
            	return customizeWizardHtml(getMessage(11142),  ("IMAGE_STATUS_LIGHT"));
            case 50003:
            	return customizeWizardHtml(getMessage(11141),  ("IMAGE_TRANSFER_DATA"));
            case 50004:
            	return customizeWizardHtml(getMessage(11147),  ("IMAGE_PREPARE_FIRMWAREUPLOAD"));
            case 50005:
            	return customizeWizardHtml(getMessage(11149),  ("IMAGE_TRANSFER_DATA"));
            case 50007:
            	return customizeWizardHtml(getMessage(11136), ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50008:
            	return customizeWizardHtml(getMessage(11137), ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50009:
                return customizeWizardHtml(getMessage(11138),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50010:
                return customizeWizardHtml(getMessage(11135),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50011:
            	return customizeWizardHtml(getMessage(11152),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50012:
            	return customizeWizardHtml(getMessage(11140),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50013:   	
            	return customizeWizardHtml(getMessage(11153),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50014:
                return customizeWizardHtml(getMessage(11139),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50015:
                return customizeWizardHtml(getMessage(11134),  ("IMAGE_TRANSFER_DATA"));
            case 50016:
                return customizeWizardHtml(getMessage(11133),  ("IMAGE_ERROR_TRANSFER_DATA"));
            case 50017:
                return customizeWizardHtml(getMessage(11148),  ("IMAGE_TRANSFER_DATA"));
            case 50018:
                return customizeWizardHtml(getMessage(11151),  ("IMAGE_TRANSFER_DATA"));
            case 50019:
                return customizeWizardHtml(getMessage(11150),  ("IMAGE_TRANSFER_DATA"));
            case 50020:
                return customizeWizardHtml(getMessage(11143),  ("IMAGE_ECU_OUT"));
            case 50021:
                return customizeWizardHtml(getMessage(11145),  ("IMAGE_ECU_IN"));
            case 50022:
                return customizeWizardHtml(getMessage(11144),  ("IMAGE_ECU_IN"));
            case 50023:
                return customizeWizardHtml(("<font face=\"Arial\">" + getMessage(49) + "<br><br>" + 
                        getMessage(50) + "</font>"),  ("IMAGE_ECU_IN"));
            case 50024:
                return customizeWizardHtml(("<font face=\"Arial\">" + getMessage(51) + "</font>"),  ("IMAGE_ECU_IN"));
            case 50025:
            	return customizeWizardHtml(getMessage(11165),  ("IMAGE_TRANSFER_DATA"));
            case 50026:
            	return customizeWizardHtml(getMessage(11166),  ("IMAGE_TRANSFER_DATA"));
            case 50027:
            	return customizeWizardHtml(getMessage(11187),  ("IMAGE_PREPARE_FIRMWAREUPLOAD"));
            case 50028:
                return customizeWizardHtml(getMessage(11313),("IMAGE_TRANSFER_DATA"));
            case 50029:
                return customizeWizardHtml(getMessage(11314),("IMAGE_TRANSFER_DATA"),1);
            case 50030:
                return customizeWizardHtml(getMessage(11315),("IMAGE_TRANSFER_DATA"));
            case 50031:
                return customizeWizardHtml(getMessage(11316),("IMAGE_TRANSFER_DATA"));
            case 50032:
                return customizeWizardHtml(getMessage(11317),("IMAGE_TRANSFER_DATA"),1);
            case 50033:
                return customizeWizardHtml(getMessage(11318),("IMAGE_TRANSFER_DATA"));
            case 50034:
                return customizeWizardHtml(getMessage(11319),("IMAGE_ERROR_TRANSFER_DATA"));
            case 50035:
                return customizeWizardHtml(getMessage(11320),("IMAGE_ERROR_TRANSFER_DATA"),1);
            case 50036:
                return customizeWizardHtml(getMessage(11321),("IMAGE_ERROR_TRANSFER_DATA"));
            case 50037:
                return customizeWizardHtml(getMessage(11322),("IMAGE_TRANSFER_DATA"));
            case 50038:
                return customizeWizardHtml(getMessage(11323),("IMAGE_TRANSFER_DATA"),1);
            case 50039:
                return customizeWizardHtml(getMessage(11324),("IMAGE_TRANSFER_DATA"));
            case 50040:
                return customizeWizardHtml(getMessage(11325),("IMAGE_TRANSFER_DATA"));
            case 50041:
                return customizeWizardHtml(getMessage(11326),("IMAGE_TRANSFER_DATA"));
            case 50042:                
                return customizeWizardHtml(getMessage(11369),("IMAGE_TRANSFER_DATA"));
            default:
            	return "<HTML><BODY>AUTOCOM DEFAULT</BODY></HTML>";
        }
    }
    public String customizeWizardHtml(String html, String image) {
        return customizeWizardHtml(html,image,-1);
    }


	private String customizeWizardHtml(String html, String image, int connectionType) {
	    
        int		device;
        String	deviceName;
        String	statusLEDColor;

		device = adpInterface.getAdpBoxType();
		
        StringBuffer buffer = new StringBuffer(2000);
        buffer.append("<html>");
        buffer.append("<body>");
        buffer.append("<table border=\"0\" width=\"100%\">");
        buffer.append("<tr>");
        buffer.append("<td rowspan=\"2\" align=\"center\" width=\"250\"><img src=\"#" + image + "#\"></td>");
        buffer.append("<td colspan=\"2\">");
        buffer.append(html);	    
        buffer.append("</td>");
        buffer.append("</tr>");	    
        buffer.append("</table>");
        buffer.append("</body>");
        buffer.append("</html>");
        html = buffer.toString();
        
        // Get directory and filenames for images, based on device type
        String imagePath = System.getProperty("ac_diagnosis_module.image_base");
        String ecuPath	 = System.getProperty("ac_diagnosis_module.image_base");

	    deviceName = ""; 
	    statusLEDColor = "";
	    
        //Determine part1 of image-filename
        if (html.indexOf("#IMAGE_TRANSFER_DATA#") > 0) 
	    {
	    	imagePath += "/buttons/TRANSFER_DATA_";
	    } else if (html.indexOf("#IMAGE_PREPARE_FIRMWAREUPLOAD#") > 0) {
	    	imagePath += "/buttons/PREPARE_FIRMWAREUPLOAD_";
	    } else if (html.indexOf("#IMAGE_STATUS_LIGHT#") > 0) {
	    	imagePath += "/buttons/STATUS_LIGHT_";
	    } else if (html.indexOf("#IMAGE_ERROR_TRANSFER_DATA#") > 0) {
	    	imagePath += "/buttons/ERROR_TRANSFER_DATA_";
	    }
        
        //Determine device-related information
	    switch(device) {
                case 1: 
	    	{
		    	deviceName = getLabel("#DEVICE_NAME_CAPELEC#");
		    	statusLEDColor = getLabel("#STATUS_LED_COLOR_YELLOW#");
		    	imagePath += "CAPALEC.gif";
	    	}
	    	break;
	        
                case 124: 
                {
                    deviceName = getLabel("#DEVICE_NAME_ADP_124#");
                    statusLEDColor = getLabel("#STATUS_LED_COLOR_YELLOW#");
                    imagePath += "ADP_186.gif";
                }
                break;
                case 186: 
                {
                    deviceName = getLabel("#DEVICE_NAME_ADP_186#");
                    statusLEDColor = getLabel("#STATUS_LED_COLOR_YELLOW#");
                    imagePath += "ADP_186.gif";
                }
                break;
                
                case 187:
                {
                    deviceName = getLabel("#DEVICE_NAME_ADP_186_BT#");
                    statusLEDColor = getLabel("#STATUS_LED_COLOR_YELLOW#");
                    if (connectionType == 1)	{
                        imagePath += "ADP_186.gif";
                    }
                    else {
                        imagePath += "ADP_186_BT.gif";
                    }
                }
                break;

                case 200: 
                {
                    deviceName = getLabel("#DEVICE_NAME_CDP#");
                    statusLEDColor = new StringBuilder(String.valueOf(getLabel("#STATUS_LED_COLOR_YELLOW#"))).append("/").append(getLabel("#STATUS_LED_COLOR_RED#")).toString();
                    imagePath += "CDP.gif";
                }
                break;

                case 201: 
                {
                    deviceName = getLabel("#DEVICE_NAME_CDP_BT#");
                    statusLEDColor = new StringBuilder(String.valueOf(getLabel("#STATUS_LED_COLOR_YELLOW#"))).append("/").append(getLabel("#STATUS_LED_COLOR_RED#")).toString();
                    if (connectionType == 1)	{
                        imagePath += "CDP.gif";
                    }
                    else {
                        imagePath += "CDP_BT.gif";
                    }
                }
                break;
	        
            case 301:
            {
                deviceName = getLabel("#DEVICE_NAME_VCI_100#");
                statusLEDColor = getLabel("#STATUS_LED_COLOR_GREEN#");
                imagePath += "VCI_100.gif";
            }
            break;

            case 800:
            {
                deviceName = getLabel("#DEVICE_NAME_VCI_800#");
                statusLEDColor = getLabel("#STATUS_LED_COLOR_RED#");
                if (connectionType == 1)	{
                    imagePath += "VCI_800.gif";
                }
                else {
                    imagePath += "VCI_800_BT.gif";
                }
            }
            break;
            
            case 900:
            {
                deviceName = "W.EASY-Box";
                statusLEDColor = getLabel("#STATUS_LED_COLOR_GREEN#");
                if (connectionType == 1)	{
                    imagePath += "WEASY.gif";
                }
                else {
                    imagePath += "WEASY_BT.gif";
                }
            }
            break;

            case 999:
            {
                deviceName = getLabel("#DEVICE_NAME_SIMULATOR#");

               if ("delphi".equalsIgnoreCase(System.getProperty("installed_program_name"))) {
                    	statusLEDColor = getLabel("#STATUS_LED_COLOR_RED#");
                }
                else {
                    	statusLEDColor = getLabel("#STATUS_LED_COLOR_YELLOW#");
                }
                
                imagePath += System.getProperty("ac_diagnosis_module.simulator_image","ADP_186.gif");  
            }
            break;
	        
	    	default: 
	    	{
		    	deviceName = getLabel("#DEVICE_NAME_SIMULATOR#");
		    	statusLEDColor = getLabel("#STATUS_LED_COLOR_YELLOW#");
                imagePath += "ADP_186.gif";  
	    	}
	    }
	    
	    //Replace the tags in message-string with the determined values
	    if (html.indexOf("#DEVICE_NAME#") > 0) 
	    {
	    	html = replaceString(html, "#DEVICE_NAME#", deviceName);
	    }
	    
	    if (html.indexOf("#STATUS_LED_COLOR#") > 0) 
	    {
	    	html = replaceString(html, "#STATUS_LED_COLOR#", statusLEDColor);
	    }
	    
	    if (html.indexOf("#IMAGE_TRANSFER_DATA#") > 0) 
	    {
	    	html = replaceString(html, "#IMAGE_TRANSFER_DATA#", imagePath);
	    }
        else if (html.indexOf("#IMAGE_PREPARE_FIRMWAREUPLOAD#") > 0) 
	    {
	    	html = replaceString(html, "#IMAGE_PREPARE_FIRMWAREUPLOAD#", imagePath);
	    }
	    else if (html.indexOf("#IMAGE_STATUS_LIGHT#") > 0) 
        {
            html = replaceString(html, "#IMAGE_STATUS_LIGHT#", imagePath);
        }
        else if (html.indexOf("#IMAGE_ERROR_TRANSFER_DATA#") > 0) 
	    {
	    	html = replaceString(html, "#IMAGE_ERROR_TRANSFER_DATA#", imagePath);
	    }
        else if (html.indexOf("#IMAGE_ECU_IN#") > 0) 
	    {
	    	html = replaceString(html, "#IMAGE_ECU_IN#", (ecuPath+"/buttons/ECU_IN.gif"));
	    }
        else if (html.indexOf("#IMAGE_ECU_OUT#") > 0) 
	    {
	    	html = replaceString(html, "#IMAGE_ECU_OUT#", (ecuPath+"/buttons/ECU_OUT.gif"));
	    }
        else
	    {
	    	imagePath = System.getProperty("ac_diagnosis_module.image_base");
	    	imagePath += "/buttons/";
	    	imagePath += image;
	    	
	    	html = replaceString(html, "#"+image+"#", imagePath);
	    }


	    //Replace the custom message tags with HTML
        html = replaceString(html, "<TITLE>", "<FONT face=\"Arial\" size=\"+1\"><B>");
        html = replaceString(html, "</TITLE>", "</B></FONT><BR><BR>");
        html = replaceString(html, "<MESSAGE>", "<FONT face=\"Arial\">");
        html = replaceString(html, "<LIST>", "<UL>");
        html = replaceString(html, "<LIST_ELEMENT>", "<LI><FONT face=\"Arial\">");
        html = replaceString(html, "</LIST_ELEMENT>", "</FONT></LI>");
        html = replaceString(html, "</LIST>", "</UL>");
        html = replaceString(html, "</MESSAGE>", "</FONT>");
        
        //Replace the root directory placeholder
        html = replaceString(html, "%root_dir%", System.getProperty("root_dir"));
        
        return(html);		
    }
}
