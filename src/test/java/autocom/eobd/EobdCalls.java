package autocom.eobd;

import adapter.ReplayAdapterDriver;
import autocom.adpinterface.CarInterface;
import autocom.eobd.heavyDuty.EobdInterfaceHDCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wow.basic.communication.SerialPortInfo;

/**
 * The host's callbacks of EobdInterfaceAC and EobdInterfaceHD in the tests: each result call (on..., setISO15765)
 * is recorded with its arguments, the texts the decoders ask for come from a few entries ("text <id>" for the
 * others), dialogs get no answer.
 */
public class EobdCalls implements InvocationHandler {

  /**
   * The texts the tests compare against. 20002 gives "V", the unit of the oxygen sensor voltages.
   */
  private static final Map<Integer, String> TEXTS = new HashMap<Integer, String>();
  static {
    TEXTS.put(20002, "V");
    TEXTS.put(EobdInterfaceCallback.RES_OXYGEN_SENSOR, "Oxygen sensor");
    TEXTS.put(EobdInterfaceCallback.RES_MONITORING, "monitoring");
    TEXTS.put(EobdInterfaceCallback.RES_RICH_TO_LEAN_TRESHOLD_VOLTAGE, "rich to lean threshold");
  }

  private final List<String> names = new ArrayList<String>();
  private final List<Object[]> args = new ArrayList<Object[]>();
  /**
   * Per name, the index just past the last call handed out by next, so each call is returned only
   * once.
   */
  private final Map<String, Integer> taken = new HashMap<String, Integer>();

  public final EobdInterfaceCallback ac = (EobdInterfaceCallback) proxy(EobdInterfaceCallback.class);
  public final EobdInterfaceHDCallback hd = (EobdInterfaceHDCallback) proxy(EobdInterfaceHDCallback.class);

  private Object proxy(Class<?> type) {
    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, this);
  }

  /**
   * Synchronized because the callbacks may come from another thread than the one waiting in next.
   */
  public synchronized Object invoke(Object proxy, Method m, Object[] a) {
    if (m.getName().equals("getResource"))
      return TEXTS.containsKey(a[0]) ? TEXTS.get(a[0]) : "text " + a[0];
    if (m.getName().startsWith("on") || m.getName().equals("setISO15765")) {
      names.add(m.getName());
      // A call without parameters has a null array; it is kept as an empty one so all() can check
      // its length.
      args.add(a == null ? new Object[0] : a);
      notifyAll();
    }
    return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? (Object) 0 : null;
  }

  /** @return the arguments of the next call of that name not taken yet, waiting up to 20 s for it */
  public synchronized Object[] next(String name) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    for (;;) {
      // Starts after the last call taken for this name and passes over calls of other names.
      for (int i = taken.containsKey(name) ? taken.get(name) : 0; i < names.size(); i++) {
        if (names.get(i).equals(name)) {
          taken.put(name, i + 1);
          return args.get(i);
        }
      }
      // The deadline is checked only after the search, so a call already recorded is still
      // returned late. wait(100) polls in slices and also wakes on notifyAll.
      if (System.currentTimeMillis() > end)
        throw new AssertionError("no " + name + " after " + names);
      wait(100);
    }
  }

  /** @return the first arguments of all calls of that name so far */
  public synchronized List<Object> all(String name) {
    List<Object> firsts = new ArrayList<Object>();
    for (int i = 0; i < names.size(); i++) {
      if (names.get(i).equals(name))
        firsts.add(args.get(i).length > 0 ? args.get(i)[0] : null);
    }
    return firsts;
  }

  /** @return the adapter stand-in's port, answering from the replay file */
  public static SerialPortInfo[] port(String replayFile) {
    // The replay path serves as both the port name and its file list.
    return new SerialPortInfo[] {new SerialPortInfo(SerialPortInfo.TYPE_USER, replayFile, new String[] {replayFile}, ReplayAdapterDriver.class)};
  }

  /** @return the ADP box as EOBD hardware, over a CarInterface of its own */
  public static EOBDHardwareADP adapter() throws Exception {
    return new EOBDHardwareADP(CarInterface.getInstance(null, false, '.'));
  }
}
