/*
 * Groups protocol records, each built from text by saveInitAndReadDTCRows, first by matching init
 * commands and then by matching first fault code reading command. compareProtocols runs the two
 * stages in order: compareInitCmds buckets records by init row count into allGroups and splits
 * each bucket into sameInitCmdGroups, and compareReadDtcCmds reads those groups to fill
 * compareResults. The public fields carry state between the stages and are replaced on each run,
 * so compareReadDtcCmds needs compareInitCmds to have run first.
 */
package autocom.adpinterface;

import java.util.ArrayList;

public class ProtocolComparer
{
  public ArrayList<ArrayList<ProtocolCompareData>> allGroups;
  public ArrayList<ArrayList<ProtocolCompareData>> sameInitCmdGroups;
  public ArrayList<ArrayList<ProtocolCompareData>> sameProtocolGroups;
  public ArrayList<ArrayList<ProtocolCompareData>> conflictedProtocolGroups;
  /**
   * Holds two lists per init group, in order: the agreeing read groups, then the conflicting ones;
   * exactly one list of each pair is non-empty.
   */
  public ArrayList<ArrayList<ArrayList<ProtocolCompareData>>> compareResults;

  public ProtocolComparer()
  {
  }

  public ProtocolCompareData saveInitAndReadDTCRows(String data, String id)
  {
    ProtocolCompareData protocolCompareDataDTO = new ProtocolCompareData();
    // Only rows starting with S count as init rows, and only rows starting with R 9 as fault code
    // reading rows; all other rows are dropped, and file order is kept.
    String[] rows = data.split("\n");
    ArrayList<String> initRows = new ArrayList<String>();
    ArrayList<String> readFaultCodesRows = new ArrayList<String>();

    for (int i = 0; i < rows.length; i++)
    {
      if (rows[i].startsWith("S"))
        initRows.add(rows[i]);
      else if (rows[i].startsWith("R 9"))
        readFaultCodesRows.add(rows[i]);
    }

    protocolCompareDataDTO.setId(id);
    protocolCompareDataDTO.setInitRows(initRows);
    protocolCompareDataDTO.setReadFaultCodesRows(readFaultCodesRows);

    return protocolCompareDataDTO;
  }

  public ArrayList<ArrayList<ArrayList<ProtocolCompareData>>> compareProtocols(ArrayList<ProtocolCompareData> protocolCompareData)
  {
    compareInitCmds(protocolCompareData);
    compareReadDtcCmds();

    return compareResults;
  }

  public void compareInitCmds(ArrayList < ProtocolCompareData > protocolCompareData)
  {
    sameInitCmdGroups = new ArrayList<ArrayList<ProtocolCompareData>>();
    groupInitCmdsBySize(protocolCompareData);

    for (int k = 0; k < allGroups.size(); k++)
    {
      ArrayList <ProtocolCompareData> group = allGroups.get(k);

      // processedSystems lists ids whose own pass has finished, so they are not pulled into later
      // groups; savedSystems lists ids already placed in a group, so they never lead a new one.
      ArrayList<String> processedSystems = new ArrayList<String>();
      ArrayList<String> savedSystems = new ArrayList<String>();

      for (int i = 0; i < group.size(); i++)
      {
        ProtocolCompareData protocolCompareDataDTO1 = group.get(i);
        int size1 = protocolCompareDataDTO1.getInitRows().size();
        String initRow1 = size1 > 0 ? protocolCompareDataDTO1.getInitRows().get(0) : null;

        if (!alreadyProcessed(savedSystems, protocolCompareDataDTO1.getId()))
        {

          ArrayList<ProtocolCompareData> initCmdGroup = new ArrayList<ProtocolCompareData>();
          initCmdGroup.add(protocolCompareDataDTO1);

          for (int j = 0; j < group.size(); j++)
          {
            ProtocolCompareData protocolCompareDataDTO2 = group.get(j);
            // size1 serves here too because every record in a bucket has the same init row count.
            String initRow2 = size1 > 0 ? protocolCompareDataDTO2.getInitRows().get(0) : null;

            if (!alreadyProcessed(processedSystems, protocolCompareDataDTO2.getId()) && ! (protocolCompareDataDTO2.getId().equalsIgnoreCase(protocolCompareDataDTO1.getId())))
            {
              // With no init rows, every other unprocessed record joins. Otherwise the third
              // tokens of the first rows must match, and with more rows each later row must match
              // as well; for example, S 1 ABC and S 2 abc match because case is ignored.
              if (size1 == 0 || compareInitCmds(initRow1, initRow2))
              {
                if (size1 > 1)
                {
                  if (compareMultipleInitCmds(protocolCompareDataDTO1, protocolCompareDataDTO2))
                  {
                    initCmdGroup.add(protocolCompareDataDTO2);
                    savedSystems.add(protocolCompareDataDTO2.getId());
                  }
                }
                else
                {
                  initCmdGroup.add(protocolCompareDataDTO2);
                  savedSystems.add(protocolCompareDataDTO2.getId());
                }
              }
            }
          }
          // Every record not already saved yields a group, which may hold only itself.
          sameInitCmdGroups.add(initCmdGroup);
        }

        processedSystems.add(protocolCompareDataDTO1.getId());
      }
    }
  }

  public void compareReadDtcCmds()
  {
    compareResults = new ArrayList< ArrayList <ArrayList <ProtocolCompareData> > >();

    for (int k = 0; k < sameInitCmdGroups.size(); k++)
    {
      ArrayList <ProtocolCompareData> group = sameInitCmdGroups.get(k);
      boolean compared = false;
      ArrayList<String> processedSystems = new ArrayList<String>();
      sameProtocolGroups = new ArrayList<ArrayList<ProtocolCompareData>>();
      conflictedProtocolGroups = new ArrayList<ArrayList<ProtocolCompareData>>();

      for (int i = 0; i < group.size(); i++)
      {
        compared = false;
        ProtocolCompareData protocolCompareDataDTO1 = group.get(i);
        String readRow1;
        if (protocolCompareDataDTO1.getReadFaultCodesRows().size() > 0)
          readRow1 = protocolCompareDataDTO1.getReadFaultCodesRows().get(0); // only the first fault code row is compared
        else
          readRow1 = null;

        ArrayList<ProtocolCompareData> readCmdGroup = new ArrayList<ProtocolCompareData>();
        readCmdGroup.add(protocolCompareDataDTO1);

        // The whole group is scanned, so a record is checked against records before and after it,
        // skipping itself and any record already absorbed.
        for (int j = 0; j < group.size(); j++)
        {
          ProtocolCompareData protocolCompareDataDTO2 = group.get(j);
          String readRow2;
          if (protocolCompareDataDTO2.getReadFaultCodesRows().size() > 0)
            readRow2 = protocolCompareDataDTO2.getReadFaultCodesRows().get(0); // only the first fault code row is compared
          else
            readRow2 = null;

          if (!alreadyProcessed(processedSystems, protocolCompareDataDTO2.getId()) && ! (protocolCompareDataDTO2.getId().equalsIgnoreCase(protocolCompareDataDTO1.getId())))
          {
            if (compareReadDtcCmds(readRow1, readRow2))
            {
              readCmdGroup.add(protocolCompareDataDTO2);
              processedSystems.add(protocolCompareDataDTO2.getId());
              compared = true;
            }
          }
        }

        // A record's group is kept if it absorbed another record, if it is alone, or if no earlier
        // record absorbed it; the first record always meets the last case, so at least one group
        // is kept.
        if (compared || group.size() == 1 || (!compared && !alreadyProcessed(processedSystems, protocolCompareDataDTO1.getId())))
        {
          sameProtocolGroups.add(readCmdGroup);
        }

        processedSystems.add(protocolCompareDataDTO1.getId());
      }

      // More than one read group marks them all as conflicting. For example, read commands A, A, B
      // give groups [1,2] and [3], and both are moved, leaving the same list empty.
      if (sameProtocolGroups.size() > 1)
      {
        conflictedProtocolGroups.addAll(sameProtocolGroups);
        sameProtocolGroups.clear();
      }

      compareResults.add(sameProtocolGroups);
      compareResults.add(conflictedProtocolGroups);
    }
  }

  /**
   * Ids match ignoring case; stored empty strings never match.
   */
  public boolean alreadyProcessed(ArrayList<String> processedSystems, String id)
  {
    for (String processedSystem : processedSystems)
    {
      if (!processedSystem.isEmpty() && processedSystem.equalsIgnoreCase(id))
        return true;
    }
    return false;
  }

  /**
   * Buckets records by init row count, in input order, by checking the first record of each
   * bucket; sizes 2, 1, 2 give [[a, c], [b]].
   */
  public void groupInitCmdsBySize(ArrayList < ProtocolCompareData > protocolCompareData)
  {
    allGroups = new ArrayList<ArrayList<ProtocolCompareData>>();

    for (int j = 0; j < protocolCompareData.size(); j++)
    {
      ProtocolCompareData protocolCompareDataDTO = protocolCompareData.get(j);
      int size = protocolCompareDataDTO.getInitRows().size();
      boolean protAdded = false;

      if (!allGroups.isEmpty())
      {
        for (int k = 0; k < allGroups.size(); k++)
        {
          ArrayList <ProtocolCompareData> group = allGroups.get(k);
          ProtocolCompareData protComp = group.get(0);

          if (size == protComp.getInitRows().size())
          {
            allGroups.get(k).add(protocolCompareDataDTO);
            protAdded = true;
          }
        }
      }

      if (!protAdded)
      {
        ArrayList <ProtocolCompareData> protocolGroup = new ArrayList <ProtocolCompareData>();
        protocolGroup.add(protocolCompareDataDTO);
        allGroups.add(protocolGroup);
      }
    }
  }

  public boolean compareMultipleInitCmds(ProtocolCompareData protocolCompareDataDTO1, ProtocolCompareData protocolCompareDataDTO2)
  {
    boolean sameCmd = true;
    ArrayList<String> initRows1 = protocolCompareDataDTO1.getInitRows();
    ArrayList<String> initRows2 = protocolCompareDataDTO2.getInitRows();

    // The loop starts at index 1 because the caller has already compared row 0, and it indexes the
    // second list by the first list's size, which the size buckets keep equal.
    for (int j = 1; j < initRows1.size(); j++)
    {
      String initRow1 = initRows1.get(j);
      String initRow2 = initRows2.get(j);

      if (!compareInitCmds(initRow1, initRow2))
        sameCmd = false;
    }
    return sameCmd;
  }

  public boolean compareInitCmds(String initRow1, String initRow2)
  {
    boolean sameCmd = false;

    // Each row needs at least three space-separated tokens, or indexing token 2 throws; the third
    // token is taken as the init command.
    String[] rowParts1 = initRow1.split(" ");
    String[] rowParts2 = initRow2.split(" ");
    String initCmd1 = rowParts1[2];
    String initCmd2 = rowParts2[2];

    if (initCmd1.equalsIgnoreCase(initCmd2))
      sameCmd = true; // same init cmd
    else
      sameCmd = false;
    return sameCmd;
  }

  public boolean compareReadDtcCmds(String readRow1, String readRow2)
  {
    boolean sameCmd = false;

    // A missing fault code row on either side counts as a match, so a record without one joins any
    // read group.
    if (readRow1 != null && readRow2 != null)
    {
      String[] rowParts1 = readRow1.split(" ");
      String[] rowParts2 = readRow2.split(" ");
      // The third token is the command and the second is the interpreter, and both must match
      // ignoring case; for example, R 9 X and R 9 x match.
      String readCmd1 = rowParts1[2];
      String readCmd2 = rowParts2[2];
      String interpreter1 = rowParts1[1];
      String interpreter2 = rowParts2[1];

      if (readCmd1.equalsIgnoreCase(readCmd2))
      {
        if (interpreter1.equalsIgnoreCase(interpreter2))
          sameCmd = true; // same fault codes reading cmd and interpreter
        else
          sameCmd = false;
      }
      else
        sameCmd = false;
      return sameCmd;
    }
    return true;
  }
}
