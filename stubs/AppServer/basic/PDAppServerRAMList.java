// Stand-in for the host platform AppServer.basic (not available): a list data source filled by the mask itself.
package AppServer.basic;

public class PDAppServerRAMList extends PDAppServerList {

    public void clearListRows() {
        rows.clear();
    }

    public void insertListRow(PDAppServerListRow row) {
        rows.add(row);
    }
}
