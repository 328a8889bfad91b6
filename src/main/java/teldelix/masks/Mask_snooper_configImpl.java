/*
 * Fills the hardware combobox of the snooper configuration mask from the device list, then inserts
 * the mask layout into the container. The five event handlers inherited as abstract from the stub
 * have empty bodies here.
 */
package teldelix.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

//###################################################################### class Mask_snooper_configImpl
public class Mask_snooper_configImpl extends Mask_snooper_configStub {

    /**
     * The stub constructor binds both list data sources and all widgets, so show can use them
     * right away.
     */
    public Mask_snooper_configImpl(Session session, String instance ) throws PDAppServerException {
        super(session, instance);
    }
    
    //######################################################### show()
    //
    // Diese Methode wird aufgerufen, wenn eine Maske angezeigt werden soll.
    // Die hier enthaltene Implementierung ersetzt jede Implementierung in Mask_snooper_configStub.show().
    //
    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        ((PDAppServerRAMList) (Object) WOW_ADPHardwareList).clearListRows();
        // The hardware list was emptied on the line above, so repeated show calls do not pile up
        // rows; the device list filter is cleared so the block read below is not limited by an
        // earlier filter.
        WOW_DeviceStaList.clearFilter();
        
        // Reads from index 0 with -1 as the second argument and asks for four columns. Only the
        // first two are used: column 0 becomes the row ID through getInt, and column 1 is a label
        // key translated into the DESC text that the combobox displays.
        PDAppServerListRow[] row_list = WOW_DeviceStaList.getBlockDataByIndex(0,-1,new String[]{"DEVICE_LANG_ID","DEVICE_NAME","CONFIG_PARAMETER","COMPANY"});
        // A null result leaves the hardware list empty, but the mask is still drawn.
        if (row_list!=null) {
            for(PDAppServerListRow row : row_list) {
                ((PDAppServerRAMList) (Object) WOW_ADPHardwareList).insertListRow(new PDAppServerListRow(getInt(row.row_data[0]),new String[]{application.getLabel(row.row_data[1])},new String[]{"DESC"}));
            }
        }
        
        // Maske anzeigen:
        xmlContainer.insertMask(getMaskLayout());  
    }
    
    
    
    /**
     * Empty bodies, so these events change no state and draw nothing.
     */
    public void onExpertModeChanged(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {}
    
    public void onHardwareChanged(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {}
    
    public void onPrintOnlySuccessfullSystems(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {}
    
    public void onSaveDialogChanged(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {}
    
    public void onSearch(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {}
}
