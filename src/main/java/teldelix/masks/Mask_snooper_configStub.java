/*
 * Base for the snooper configuration mask. It binds two list data sources and the mask's XML
 * widgets by their tag names, and leaves show and five event handlers abstract for a subclass.
 * Widgets with custom output are anonymous subclasses that forward to the protected hooks at the
 * bottom, which by default return their input unchanged; a subclass changes rendering by
 * overriding a hook, not the widget. The hardware combobox reads from WOW_ADPHardwareList.
 */
package teldelix.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLCheckbox;
import AppServer.basic.PDAppServerXMLCheckboxInfo;
import AppServer.basic.PDAppServerXMLComboboxList;
import AppServer.basic.PDAppServerXMLComboboxListInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLMemo;
import AppServer.basic.PDAppServerXMLMemoInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

//#################################################################### class Mask_snooper_configStub
public abstract class Mask_snooper_configStub extends PDMaskEquivalent {

    // Objektvariablendeklarationen für alle XML-Tags:

    protected PDAppServerList                   WOW_ADPHardwareList;
    /**
     * Source of the rows that Mask_snooper_configImpl.show copies into WOW_ADPHardwareList.
     */
    protected PDAppServerList                   WOW_DeviceStaList;
    protected PDAppServerXMLLabel               label_TCLabel8;
    protected PDAppServerXMLImage               image_TCImage1;
    protected PDAppServerXMLLabel               label_hardwareLabel;
    protected PDAppServerXMLComboboxList        combobox_hardware;
    protected PDAppServerXMLCheckbox            checkbox_expertMode;
    protected PDAppServerXMLButton              button_saveBtn;
    protected PDAppServerXMLMemo                memo_summary;
    protected PDAppServerXMLCheckbox            checkbox_saveDialog;
    protected PDAppServerXMLCheckbox            checkbox_printSuccessfullSystems;



    //############################################################ <constructor>
    //
    // Initialisiert alle XML-Tags
    //
    public Mask_snooper_configStub(Session session,String instance) throws PDAppServerException {
        // The file manager is taken from the session parameter fileManager and cast, so that
        // parameter must hold a FileManager or construction fails.
        super(instance,(FileManager) session.getParam("fileManager"));
        // Each data source is looked up by a name equal to its field name; both lookups happen
        // before the combobox below, which needs WOW_ADPHardwareList.
        WOW_ADPHardwareList = getListDatasource(session,"WOW_ADPHardwareList");
        WOW_DeviceStaList = getListDatasource(session,"WOW_DeviceStaList");
        // processOutput is routed to TCLabel8_processOutput, so a subclass can rewrite the label
        // text without replacing the widget.
        label_TCLabel8 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this,null ,"TCLabel8" ,"",session.realSessionID)) {
            public String processOutput(String inString) {
                return TCLabel8_processOutput(inString);
            }
        };
        // The image, the checkboxes and the button are plain widgets with no hooks.
        image_TCImage1 = new PDAppServerXMLImage(new PDAppServerXMLImageInfo(this,null ,"TCImage1" ,"",session.realSessionID));
        label_hardwareLabel = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this,null ,"hardwareLabel" ,"",session.realSessionID)) {
            public String processOutput(String inString) {
                return hardwareLabel_processOutput(inString);
            }
        };
        // Bound to WOW_ADPHardwareList with ID as the key field and DESC as the shown field; this
        // is why Mask_snooper_configImpl.show inserts rows with a DESC column. Three hooks cover
        // output text, field name mapping and row mapping.
        combobox_hardware = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this,WOW_ADPHardwareList, "hardware","ID" ,"DESC" ,session.realSessionID)) {
            public String processOutput(String inString) {
                return hardware_processOutput(inString);
            }
            public String[] convertVirtualFieldnames(String[] fieldnames) {
                return hardware_convertVirtualFieldnames(fieldnames);
            }
            public PDAppServerListRow convertVirtualListRow(PDAppServerListRow virtualListRow) {
                return hardware_convertVirtualListRow(virtualListRow);
            }
        };
        checkbox_expertMode = new PDAppServerXMLCheckbox(new PDAppServerXMLCheckboxInfo(this,null ,"expertMode" ,"",session.realSessionID));
        button_saveBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"saveBtn",session.realSessionID));
        // The summary memo is the only multi-line widget, and its output goes through
        // summary_processOutput.
        memo_summary = new PDAppServerXMLMemo(new PDAppServerXMLMemoInfo(this,null ,"summary" ,"",session.realSessionID)) {
            public String processOutput(String inString) {
                return summary_processOutput(inString);
            }
        };
        checkbox_saveDialog = new PDAppServerXMLCheckbox(new PDAppServerXMLCheckboxInfo(this,null ,"saveDialog" ,"",session.realSessionID));
        checkbox_printSuccessfullSystems = new PDAppServerXMLCheckbox(new PDAppServerXMLCheckboxInfo(this,null ,"printSuccessfullSystems" ,"",session.realSessionID));

    }

    //  //#################################################### EVENTHANDLER
    public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    public abstract void onExpertModeChanged(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    public abstract void onHardwareChanged(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    public abstract void onSearch(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    public abstract void onSaveDialogChanged(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    public abstract void onPrintOnlySuccessfullSystems(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    /**
     * The mask name that identifies this mask; Mask_snooper_maskStub reports snooper_mask instead.
     */
    public String getMaskName() {
        return "snooper_config";
    }

    //##################################################### valueupdate
    public void valueupdate(Session session ,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { 
        // Only switches the container to the valueupdate draw mode; no data is reloaded and no
        // widget changes here.
        xmlContainer.setDrawMode("valueupdate"); 
    }
    //##################################################### NON_MASK_EVENTS
    protected String TCLabel8_processOutput(String inString) { return inString; }
    protected String hardwareLabel_processOutput(String inString) { return inString; }
    protected String hardware_processOutput(String inString) { return inString; }
    /**
     * Field names and rows pass through unchanged by default; overriding these two lets the
     * combobox map virtual fields or rows before they are shown.
     */
    protected String[] hardware_convertVirtualFieldnames(String[] fieldnames) { return fieldnames; }
    protected PDAppServerListRow hardware_convertVirtualListRow(PDAppServerListRow virtualListRow) { return virtualListRow; }
    protected String summary_processOutput(String inString) { return inString; }


}
