package host;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Properties;

/** The host example with the README's settings, its output kept for the test to wait on. */
public class HostRun {

  private final ByteArrayOutputStream output = new ByteArrayOutputStream();
  public final SnooperHost host;

  public HostRun(int deviceType) throws Exception {
    this("example/snooper.properties", deviceType);
  }

  /** the host example with another settings file, some of them changed ("key=value"); they override what an earlier run left */
  public HostRun(String settingsFile, int deviceType, String... changes) throws Exception {
    Properties settings = new Properties();
    FileInputStream in = new FileInputStream(settingsFile);
    settings.load(in);
    in.close();
    for (String change : changes)
      settings.setProperty(change.substring(0, change.indexOf('=')), change.substring(change.indexOf('=') + 1));
    for (String key : settings.stringPropertyNames())
      System.setProperty(key, settings.getProperty(key));
    host = new SnooperHost(settings, new PrintStream(output, true, "UTF-8"));
    host.open(deviceType);
  }

  /** runs the command, then waits up to 20 s until the output holds the line (after the command, if any) */
  public void expect(String command, String line) throws Exception {
    int from = 0;
    if (command != null) {
      // Only output after this point counts, so an equal line from an earlier command cannot
      // match.
      from = output().length();
      host.run(command);
    }
    for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
      // Any line ending in the text matches, so expected text may be just the tail of a line.
      if (output().indexOf(line + "\n", from) >= 0)
        return;
    }
    fail("no '" + line + "' after " + command + ":\n" + output());
  }

  public String output() throws Exception {
    return output.toString("UTF-8");
  }
}
