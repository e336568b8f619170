// Stand-in for the FreeWheel AdManager SDK (not served by any registry here): only what this app calls.
package tv.freewheel.ad.interfaces;

/** Called with each event of the type it was added for. */
public interface IEventListener {
    void run(IEvent event);
}
