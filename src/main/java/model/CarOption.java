/*
 * Four constants with no fields; their order sets their ordinals.
 */
package model;

/** What a car offers its passengers beyond a seat. */
public enum CarOption {
    AIR_CONDITIONING,
    CHILD_SEAT,
    PET_FRIENDLY,
    WHEELCHAIR
}
