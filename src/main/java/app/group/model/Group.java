/*
 * Serializable row of the groups list; the fields default to empty strings, but the constructor
 * overwrites each one it keeps with its argument, null included.
 */
package app.group.model;

import java.io.Serializable;

/**
 * A contact group as the groups list gives it. It travels between screens as the
 * "manageGroupsObject" extra, so it is Serializable. A list header row has id "-1".
 */
public class Group implements Serializable {
    public String id = "", name = "", latestUpdate = "", count = "", shared = "";

    /**
     * The fourth argument is always passed empty and is not kept.
     */
    public Group(String id, String name, String latestUpdate, String unused, String count, String shared) {
        this.id = id;
        this.name = name;
        this.latestUpdate = latestUpdate;
        this.count = count;
        this.shared = shared;
    }
}
