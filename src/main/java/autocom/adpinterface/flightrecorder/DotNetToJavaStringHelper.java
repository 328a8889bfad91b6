package autocom.adpinterface.flightrecorder;

public final class DotNetToJavaStringHelper
{
  /** String equality as in .NET (==): null-safe */
  public static boolean stringsEqual(String s1, String s2)
  {
    if (s1 == null && s2 == null)
      return true;
    else
      return s1 != null && s1.equals(s2);
  }
}
