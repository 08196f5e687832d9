/*
 * Lists the menu destinations, each with a fixed int code. The static block fills byCode so a code
 * maps back to its constant, e.g. 6 to Recharge.
 */
package app.menu;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum MenuItem implements Serializable {
  balance(0),
  dashboard(1),
  sms(2),
  Track_SMS(3),
  ManageContacts(4),
  setting(5),
  Recharge(6),
  about(7),
  contact_us(8),
  signout(9),
  login(10);

  public int code;
  public static Map byCode = new HashMap();

  MenuItem(int code) {
    this.code = code;
  }

  static {
    for (MenuItem e : values()) {
      byCode.put(e.code, e);
    }
  }
}
