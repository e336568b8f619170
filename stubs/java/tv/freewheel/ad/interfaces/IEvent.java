// Stand-in for the FreeWheel AdManager SDK (not served by any registry here): only what this app calls.
package tv.freewheel.ad.interfaces;

import java.util.HashMap;

/** An event of an ad context: its type (one of IConstants' EVENT_ names) and its data (INFO_KEY_ keys). */
public interface IEvent {
    String getType();

    HashMap<String, Object> getData();
}
