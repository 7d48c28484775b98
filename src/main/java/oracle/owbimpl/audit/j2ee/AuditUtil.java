/*
 * Static helpers that translate between java.util.logging levels, job status codes and audit
 * status codes, parse numeric codes from strings, and build identifier strings from attribute
 * maps. The identifier builders read values through getDetail and, when no identifier is stored,
 * fall back to a name cut to 30 characters by getMaxData and wrapped in braces.
 */
package oracle.owbimpl.audit.j2ee;

import java.util.Map;
import java.util.logging.Level;

public class AuditUtil
{
  public AuditUtil()
  {
    super();
  }

  /**
   * Levels are compared by identity against the standard constants, so null or any custom level
   * falls through to trace severity.
   */
  public static long auditSeverity(Level level)
  {
    if (level == Level.SEVERE)
      return AuditConst.SEVERITY_ERROR;
    else if (level == Level.WARNING)
      return AuditConst.SEVERITY_WARNING;
    else if (level == Level.INFO || level == Level.CONFIG)
      return AuditConst.SEVERITY_INFO;
    else if (level == Level.FINE || level == Level.FINER ||
             level == Level.FINEST)
      return AuditConst.SEVERITY_TRACE;
    return AuditConst.SEVERITY_TRACE;
  }
  /**
   * Statuses 0 to 3 keep their value, 4 and 5 both collapse to 3, and any other value becomes 0;
   * for example 5 gives 3.
   */
  public static long auditStatus(int jobStatus) {
    if (jobStatus == 0)
      return 0;
    else if (jobStatus == 1)
      return 1;
    else if (jobStatus == 2)
      return 2;
    else if (jobStatus == 3)
      return 3;
    else if (jobStatus == 4)
      return 3;
    else if (jobStatus == 5)
      return 3;
    return 0;
  }

  /**
   * Only 0 to 3 pass through and anything else gives 0, so a job status of 4 or 5 comes back from
   * auditStatus and this method as 3.
   */
  public static int jobStatus(long auditStatus) {
    if (auditStatus == 0)
      return 0;
    else if (auditStatus == 1)
      return 1;
    else if (auditStatus == 2)
      return 2;
    else if (auditStatus == 3)
      return 3;
    return 0;
  }


  /**
   * Null gives 0; a non-numeric string makes Integer.parseInt throw NumberFormatException.
   */
  public static int getJobStatus(String statusCode) {
    if (statusCode != null)
      return Integer.parseInt(statusCode);
    else
      return 0;
  }

  public static int getAuditLevel(String auditLevelCode) {
    if (auditLevelCode != null)
      return Integer.parseInt(auditLevelCode);
    else
      return AuditConst.AUDIT_ERROR_DETAILS;
  }

  /**
   * If the map has no usable uoid, the name under nameKey is used; a name "LOAD_CUSTOMERS" gives
   * "{LOAD_CUSTOMERS}", and a missing name gives "{null}" through string concatenation.
   */
  public static String getObjUoid(Map attrs, String uoidKey, String nameKey) {
    String uoid =
      getDetail(attrs, uoidKey);
    if (uoid == null) {
      String name =
        getDetail(attrs, nameKey);
      uoid = "{" + getMaxData(name, 30) + "}";
    }
    return uoid;
  }
  public static String getNameUoid(String nameValue) {
    return "{" + getMaxData(nameValue, 30) + "}";
  }
  public static String getJobUoid(Map attrs, String uoidKey, String nameValue) {
    String uoid = getDetail(attrs, uoidKey);
    if (uoid == null) {
      uoid = "{" + getMaxData(nameValue, 30) + "}";
    }
    return uoid;
  }
  /**
   * Unlike the other builders, the fallback value is returned as given, with no braces or
   * truncation.
   */
  public static String getLocUoid(Map attrs, String uoidKey, String uoidValue) {
    String uoid = getDetail(attrs, uoidKey);
    if (uoid == null) {
      uoid = uoidValue;
    }
    return uoid;
  }
  /**
   * A missing entry and a value whose toString is the text "null" are both reported as null, so
   * callers need only one null test; attrs itself must not be null.
   */
  public static String getDetail(Map attrs, String key) {
    Object obj = attrs.get(key);
    if (obj == null)
      return null;
    String attr = obj.toString();
    if ((attr == null) || (attr.equals("null")))
      return null;
    else
      return attr;
  }
  /**
   * Null or strings of at most max characters come back unchanged; a 40-character name with max 30
   * keeps characters 0 to 29.
   */
  public static String getMaxData(String str, int max) {
    if (str == null || str.length() <= max)
      return str;
    else
      return str.substring(0, max);
  }
}
