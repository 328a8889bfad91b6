// Stand-in for the host platform AppServer.basic (not available): a list data source of a mask (rows kept in memory).
package AppServer.basic;

import java.util.Vector;

public class PDAppServerList {
    protected Vector<PDAppServerListRow> rows = new Vector<PDAppServerListRow>();

    /** this plain list has no filter */
    public void clearFilter() {
    }

    /**
     * @param from   index of the first row
     * @param to     index of the last row, -1 = up to the last row
     * @param fields the fields wanted, in this order (a field the row lacks gives null)
     */
    public PDAppServerListRow[] getBlockDataByIndex(int from, int to, String[] fields) {
        Vector<PDAppServerListRow> block = new Vector<PDAppServerListRow>();
        synchronized (rows) {
            int last = (to < 0 || to >= rows.size()) ? rows.size() - 1 : to;
            for (int i = Math.max(from, 0); i <= last; i++) {
                PDAppServerListRow row = rows.get(i);
                String[] values = new String[fields.length];
                for (int f = 0; f < fields.length; f++) {
                    for (int k = 0; row.fieldNames != null && k < row.fieldNames.length; k++) {
                        if (fields[f].equals(row.fieldNames[k]) && k < row.row_data.length)
                            values[f] = row.row_data[k];
                    }
                }
                block.add(new PDAppServerListRow(row.id, values, fields));
            }
        }
        return block.toArray(new PDAppServerListRow[0]);
    }
}
