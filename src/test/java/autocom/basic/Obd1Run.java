package autocom.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ac_diagnosis_module_comp.clientside.LookupDTCsDB;
import ac_diagnosis_module_comp.clientside.LookupTablesDB;
import ac_diagnosis_module_comp.clientside.ProtocolsDB;
import ac_diagnosis_module_comp.clientside.ResourcesDB;
import adapter.ReplayAdapterDriver;
import autocom.dialog.Button;
import autocom.dialog.InputResult;
import autocom.obd.OBD1ProtocolGUI;
import autocom.objects.OBDProtocol;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wow.basic.communication.SerialPortInfo;

/**
 * An AdpInterface with the example ECUs of example/obd1: its port is played by the adapter stand-in from
 * example/obd1/obd1.replay, the firmware path is example/obd1 (firmware/Firm.info). The callback is a Proxy that
 * answers from the example's data files as the host's databases do (texts, lookup tables, fault codes, protocols),
 * clicks the first button of each dialog, answers further questions from {@link #answers} and records every call.
 */
public class Obd1Run implements InvocationHandler {

  static final String DIR = "example/obd1/";
  /**
   * Loaded once and shared by all instances, from the example's data folders.
   */
  private static final ResourcesDB TEXTS = new ResourcesDB(DIR + "data/resources");
  private static final LookupTablesDB TABLES = new LookupTablesDB(DIR + "data/lookup_table");
  private static final LookupDTCsDB CODES = new LookupDTCsDB(DIR + "data/lookup_dtc");
  private static final ProtocolsDB PROTOCOLS = new ProtocolsDB(DIR + "data/protocols");

  /** answers by "method firstArgument" or by "method" */
  public final Map<String, Object> answers = new HashMap<String, Object>();
  /**
   * Guarded by its own monitor: library threads add to it in invoke, and expect waits on it.
   */
  private final List<Object[]> calls = new ArrayList<Object[]>();
  /**
   * Index of the first call expect looks at. It moves forward with each match and is reset by
   * mark.
   */
  private int from;
  private final int device;
  public final AdpInterface adp;

  /** device 124 (ADP124) on the replay port, the serial number the replay reports (61234) registered */
  public Obd1Run() {
    this(124, new SerialPortInfo(SerialPortInfo.TYPE_USER, "replay", new String[] {DIR + "obd1.replay"},
        ReplayAdapterDriver.class));
  }

  public Obd1Run(int device, SerialPortInfo port) {
    this.device = device;
    AdpInterfaceCallback callback = (AdpInterfaceCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {AdpInterfaceCallback.class}, this);
    adp = new AdpInterface(callback, device, DIR, new String[] {"61234"}, '.');
    adp.setCommunicationPorts(new SerialPortInfo[] {port});
  }

  /** opens the box: AdpInterface.openAdp with its serial-number and firmware checks, which must pass */
  public Obd1Run open() throws InterruptedException {
    adp.openAdp(false, true);
    assertEquals(1, expect("setStatus")[0]);
    return this;
  }

  public static String protocol(String name) {
    return PROTOCOLS.getProtocol(name);
  }

  /** loads the example protocol as the host does when the user picks the ECU */
  public OBD1ProtocolGUI load(String name) {
    return adp.setOBDProtocol(name, protocol(name), false, false, false);
  }

  public Object invoke(Object proxy, Method m, Object[] a) {
    String name = m.getName();
    // Recorded before answering, and notifyAll wakes a waiting expect.
    synchronized (calls) {
      calls.add(new Object[] {name, a});
      calls.notifyAll();
    }
    // A call without arguments has a null array. The "method firstArgument" key is tried before
    // the plain method key, so a specific answer overrides a general one.
    if (a != null && answers.containsKey(name + " " + a[0]))
      return answers.get(name + " " + a[0]);
    if (answers.containsKey(name))
      return answers.get(name);
    if (name.equals("getResource"))
      return TEXTS.getResource((Integer) a[0]);
    if (name.equals("getLookupTable"))
      return TABLES.getLookupTable((String) a[0]);
    if (name.equals("getLookupOBDCodes"))
      return CODES.getLookupDTCs((String) a[0], (String[]) a[1]);
    if (name.equals("getProtocolData"))
      return new OBDProtocol((String) a[0], protocol((String) a[0]));
    if (name.equals("getLabelText"))
      return a[0];
    if (name.equals("getInstalledDeviceId"))
      return device;
    if (name.equals("refineProtocolByISI"))
      return Boolean.TRUE;
    if (m.getReturnType() == InputResult.class) {
      // a user clicks the first button the dialog shows
      int button = 0;
      // The button is the 1-based place, among the Button parameters, of the first non-null one;
      // null ones still count. Buttons (null, OK) give 2, and no button gives 0.
      for (int i = 0, n = 0; a != null && i < a.length && button == 0; i++) {
        if (m.getParameterTypes()[i] == Button.class) {
          n++;
          if (a[i] != null)
            button = n;
        }
      }
      return new InputResult(button, 0, 0);
    }
    // A boolean or int return needs a non-null value, or the proxy call throws
    // NullPointerException on unboxing.
    if (m.getReturnType() == boolean.class)
      return Boolean.FALSE;
    if (m.getReturnType() == int.class)
      return 0;
    return null;
  }

  /** forget the calls so far: the next expect looks at calls made after this */
  public void mark() {
    synchronized (calls) {
      from = calls.size();
    }
  }

  /** @return the arguments of the first call of the method after the mark (waits up to 30 s); moves the mark past it */
  public Object[] expect(String method) throws InterruptedException {
    return expect(method, "");
  }

  /** as expect(method), for a call whose first argument starts with the text */
  public Object[] expect(String method, String first) throws InterruptedException {
    // The deadline is fixed once, so wake-ups for unrelated calls do not extend the 30 s.
    long end = System.currentTimeMillis() + 30000;
    synchronized (calls) {
      for (;;) {
        for (int i = from; i < calls.size(); i++) {
          Object[] a = (Object[]) calls.get(i)[1];
          // An empty prefix matches any call. String.valueOf turns a null first argument into
          // "null". For a call without arguments the returned array is null.
          if (calls.get(i)[0].equals(method) && (first.length() == 0 || String.valueOf(a[0]).startsWith(first))) {
            // Moving the mark past the match keeps the same call from being returned twice.
            from = i + 1;
            return a;
          }
        }
        long wait = end - System.currentTimeMillis();
        // Stops before wait(0), which would wait without a limit.
        if (wait <= 0)
          break;
        calls.wait(wait);
      }
      // The failure lists every call since the mark with its first argument.
      StringBuilder seen = new StringBuilder();
      for (int i = from; i < calls.size(); i++) {
        Object[] a = (Object[]) calls.get(i)[1];
        seen.append(calls.get(i)[0]).append(' ').append(a != null && a.length > 0 ? a[0] : "").append('\n');
      }
      fail("no " + method + " " + first + " after:\n" + seen);
      return null;
    }
  }
}
