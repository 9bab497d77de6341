/*
 * Stand-in for the service protocol library's EventInfo (the library itself can't be had here).
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol;

/**
 * An event that the service posts to its client: a name, and data or none.
 */
public class EventInfo {
    private final String mName;
    private final String mData;

    public EventInfo(String name) {
        this(name, null);
    }

    public EventInfo(String name, String data) {
        mName = name;
        mData = data;
    }

    public String getName() {
        return mName;
    }

    /** The event's data, or null when it has none. */
    public String getData() {
        return mData;
    }
}
