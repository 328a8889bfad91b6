package autocom.adpinterface.simulator;

import autocom.adpinterface.AdpTools;

import java.util.Vector;

/**
 * Replays a recorded communication log for a simulated CarInterface
 * (CarInterface.getSimulationInstance) on the level of the single writes and reads.
 * <p>
 * Each log line is <code>write=answer</code>, as CarInterface writes it to its
 * communication log and to TestData.requestsAndAnswers: the write without its
 * trailing '\r', the answer without its start and stop characters. Blank lines and
 * comment lines starting with '#' are skipped. A trailing <code>[T:ms]</code> (as read
 * by CarInterfaceSimulator) delays the answer by ms milliseconds; a trailing
 * <code>time,diff]</code> (written by CarInterface when the receive time is logged)
 * is dropped. A write is looked for from the line after the last one matched to the end,
 * then from the start, as CarInterfaceSimulator looks up its commands.
 */
public class AdpCommunicationSimulator
{
	// Logged lines "write=answer"
	private String [] lines;
	// Index of the next logged write
	private int nextLine = 0;
	// Answer of the last matched write, null when there is none or it was read
	private String answer = null;
	// Delay in ms before the answer is delivered
	private int answerDelay = 0;
	// Console trace
	private boolean log = false;

	/**
	 * @param logData lines "write=answer" of a communication log; an element may also
	 * hold several lines.
	 */
	public AdpCommunicationSimulator( String [] logData )
	{
		Vector v = new Vector();
		for( int i = 0; logData != null && i < logData.length; i++ )
		{
			if( logData[i] == null )
				continue;
			String [] rows = logData[i].split( "\r?\n" );
			for( int j = 0; j < rows.length; j++ )
			{
				String line = rows[j].trim();
				if( line.length() == 0 || line.startsWith( "#" ) || line.indexOf( '=' ) < 0 )
					continue;
				v.addElement( line );
			}
		}
		lines = new String[ v.size() ];
		v.copyInto( lines );
	}

	public void setLog( boolean log )
	{
		this.log = log;
	}

	/**
	 * Looks the write up among the logged writes, from the line after the last match on
	 * and round, and makes its logged answer the one to read next.
	 *
	 * @param data the raw write including the trailing '\r'.
	 * @return false if the write is not in the log.
	 */
	public boolean stepAfterNextWriteEvent( String data )
	{
		String write = data;
		if( write.endsWith( "\r" ) )
			write = write.substring( 0, write.length() - 1 );

		answer = null;
		answerDelay = 0;
		// search from the next logged write to the end, then from the start (as CarInterfaceSimulator does)
		int found = -1;
		for( int i = 0; i < lines.length && found < 0; i++ )
		{
			int line = ( nextLine + i ) % lines.length;
			if( lines[ line ].startsWith( write + "=" ) )
				found = line;
		}
		if( found < 0 )
		{
			if( log )
				System.out.println( "SIM  write not found: " + AdpTools.formatLogData( write ) );
			return false;
		}

		nextLine = found + 1;
		String s = lines[ found ].substring( write.length() + 1 );
		int timeStart = s.indexOf( "[T:" );
		if( timeStart != -1 )
		{
			answerDelay = AdpTools.strToInt( s.substring( timeStart + 3, s.indexOf( "]", timeStart + 3 ) ).trim() );
			s = s.substring( 0, timeStart ).trim();
		}
		else
			s = s.replaceFirst( "\\d{13},\\d+\\]$", "" );
		answer = s;

		if( log )
			System.out.println( "SIM  write: " + AdpTools.formatLogData( write ) );
		return true;
	}

	/**
	 * @return the logged answer of the last matched write, null if there is none or it
	 * was already read.
	 */
	public String readNextAnswer()
	{
		String s = answer;
		answer = null;
		if( s != null && answerDelay > 0 )
			AdpTools.delay( answerDelay );
		if( log )
			System.out.println( "SIM  read: " + ( s == null ? "(none)" : AdpTools.formatLogData( s ) ) );
		return s;
	}

	/**
	 * Looks ahead without moving on.
	 *
	 * @param cmd the write (without '\r').
	 * @param n how many logged writes to look at.
	 * @return true if cmd is among the next n logged writes.
	 */
	public boolean checkNextWrite( String cmd, int n )
	{
		for( int i = nextLine; i < lines.length && i < nextLine + n; i++ )
		{
			if( lines[ i ].startsWith( cmd + "=" ) )
				return true;
		}
		return false;
	}
}
