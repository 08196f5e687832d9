/*
 * Declares the six actions a group menu item can carry when chosen.
 */
package app.group.menu;

public enum GroupMenuAction {
    OpenGroupNumbers,
    EditGroupName,
    DeleteGroup,
    SharedUsers,
    SharedGroup,
    SharedGroupInformation,
}
