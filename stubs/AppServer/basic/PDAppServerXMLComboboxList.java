// Stand-in for the host platform AppServer.basic (not available): a combobox control of a mask (holds its info only).
package AppServer.basic;

public class PDAppServerXMLComboboxList {
    protected PDAppServerXMLComboboxListInfo info;

    public PDAppServerXMLComboboxList(PDAppServerXMLComboboxListInfo info) {
        this.info = info;
    }

    /** hook: the text to show for the given value */
    public String processOutput(String inString) {
        return inString;
    }

    /** hook: maps virtual field names to the data source's field names */
    public String[] convertVirtualFieldnames(String[] fieldnames) {
        return fieldnames;
    }

    /** hook: maps a row read with virtual field names */
    public PDAppServerListRow convertVirtualListRow(PDAppServerListRow virtualListRow) {
        return virtualListRow;
    }
}
