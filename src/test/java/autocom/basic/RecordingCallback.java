package autocom.basic;

import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import adapter.ReplayAdapterDriver;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import wow.basic.communication.SerialPortInfo;

/**
 * The caller's side for the library tests: an AdpInterfaceCallback that records each call ("name arg, arg, ...";
 * a dialog as "showDialog <resource id or title>: <text>") and answers what is asked: a dialog with the button
 * set in {@link #buttons} for the start of its record (else 3, the first) and, if it has an input field, the next of {@link #typed} as typed (none left: cancel, button 4); a
 * resource text "#id"; an interface (a curve) a recording proxy of it; other calls 0, false or null.
 */
public class RecordingCallback implements InvocationHandler {

  public final List<String> calls = new ArrayList<String>();
  private final Map<String, List<Object[]>> args = new HashMap<String, List<Object[]>>();
  public final Map<String, Integer> buttons = new HashMap<String, Integer>();
  public final LinkedList<String> typed = new LinkedList<String>();
  public final AdpInterfaceCallback callback = (AdpInterfaceCallback) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] {AdpInterfaceCallback.class}, this);

  public Object invoke(Object proxy, Method m, Object[] a) {
    String name = m.getName();
    // The arguments without the outer brackets, as in "setStatus 1".
    String call = name + " " + (a == null ? "" : Arrays.deepToString(a).replaceAll("^\\[|\\]$", ""));
    // Dialogs with more than nine arguments are recorded by a[2] (title or resource id) and, with
    // twelve, ": " and a[4] (the text). Tests match on these, not on the whole argument list.
    if (name.endsWith("Dialog") && a != null && a.length > 9)
      call = name + " " + a[2] + (a.length == 12 ? ": " + a[4] : "");
    // calls is the lock and monitor for every reader too; notifyAll wakes a waiting await.
    synchronized (calls) {
      calls.add(call);
      if (!args.containsKey(name))
        args.put(name, new ArrayList<Object[]>());
      args.get(name).add(a);
      calls.notifyAll();
    }
    Class<?> r = m.getReturnType();
    if (r == InputResult.class) {
      int button = 3;
      // A HashMap has no fixed key order, so if several keys match, any one of them may win.
      for (Map.Entry<String, Integer> b : buttons.entrySet())
        if (call.startsWith(b.getKey()))
          button = b.getValue();
      InputResult result = new InputResult(button, 0, 0);
      for (Object x : a)
        if (x instanceof Input)
          synchronized (typed) {
            result.dependencyValue = typed.poll();
            if (result.dependencyValue == null)
              result.input = 4; // nothing more to type: the user cancels
          }
      return result;
    }
    if (name.equals("getResource"))
      return a.length > 1 ? a[1] : "#" + a[0];
    if (name.equals("getLabelText"))
      return a[0];
    if (r.isInterface())
      return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {r}, this);
    // Returning null for any other primitive type would make the proxy throw.
    return r == boolean.class ? Boolean.FALSE : r == int.class ? (Object) 0 : r == double.class ? (Object) 0.0 : null;
  }

  /** a port whose box is played by the adapter stand-in from example/replay/&lt;replay&gt; */
  public static SerialPortInfo port(String replay) {
    return new SerialPortInfo(SerialPortInfo.TYPE_USER, replay, new String[] {"example/replay/" + replay}, ReplayAdapterDriver.class);
  }

  /** waits up to 30 s for a call that starts with the text and returns it */
  public String await(String start) throws InterruptedException {
    // The deadline is fixed up front, so wakeups by unrelated calls do not extend the 30 s.
    long end = System.currentTimeMillis() + 30000;
    synchronized (calls) {
      for (;;) {
        // Searches every call since the last clear, not only new ones, so a call that came before
        // await is found at once.
        for (String call : calls)
          if (call.startsWith(start))
            return call;
        long left = end - System.currentTimeMillis();
        if (left <= 0)
          fail("no call '" + start + "' among " + calls);
        // wait releases the lock, letting invoke add calls meanwhile.
        calls.wait(left);
      }
    }
  }

  /** the first argument of the i-th call of that name */
  public Object arg(String name, int i) {
    synchronized (calls) {
      // i counts from 0 since the last clear. With no call of that name, get on the null list
      // throws.
      return args.get(name).get(i)[0];
    }
  }

  /** forgets the calls so far */
  public void clear() {
    synchronized (calls) {
      calls.clear();
      args.clear();
    }
  }

  /** the calls so far that start with the text */
  public List<String> all(String start) {
    List<String> found = new ArrayList<String>();
    synchronized (calls) {
      for (String call : calls)
        if (call.startsWith(start))
          found.add(call);
    }
    return found;
  }
}
