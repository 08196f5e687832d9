/*
 * Actions that a sub user options row can trigger; SubUserAdapter switches on these values to
 * decide what a click does.
 */
package app.subusers.model;

public enum SubUserAction {
    ShowUserInformation,
    EditUser,
    SharedGroups,
    TransferBalance,
    DeleteUser
}
