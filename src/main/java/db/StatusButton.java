/*
 * Each constant's ordinal is its place here, from 0 for CHANGE_ACCOUNT up to 9 for DOWNLOAD.
 */
package db;

/** The buttons of the sign-in status screen, in the order the screen labels them. */
public enum StatusButton {
    CHANGE_ACCOUNT,
    LOGIN,
    LOGIN_AGAIN,
    TRY_AGAIN,
    UPDATE,
    REGISTER,
    TRY_NOW,
    SKIP,
    OK,
    DOWNLOAD
}
