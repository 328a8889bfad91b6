/*
 * Wraps the EOBDAnswer array parsed from one log line; clear and the no-argument constructor set
 * it to null.
 */
package wow.eobd.dummy;

import wow.eobd.EOBDAnswer;

/**
 * Snapshot class
 * of EOBDAnswer(s)
 */

public class EOBDSnapshotAnswer
{
    public EOBDAnswer[] data;

    public EOBDSnapshotAnswer()
    {
        clear();
    }
    public EOBDSnapshotAnswer(EOBDAnswer[] newData)
    {
        data = newData;
    }
    public void clear()
    {
        data = null;
    }
}
