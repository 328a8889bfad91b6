// Stand-in for the host platform AppServer.basic (not available): one row of a list data source.
package AppServer.basic;

public class PDAppServerListRow {
    public int id;
    public String[] row_data;
    public String[] fieldNames;

    /** @param values the row's values, in the order of fieldNames */
    public PDAppServerListRow(int id, String[] values, String[] fieldNames) {
        this.id = id;
        this.row_data = values;
        this.fieldNames = fieldNames;
    }
}
