/*
 * Two constants with no fields; their order fixes their ordinals.
 */
package model;

/** The kinds of document rows: an image the driver uploads, or a text the driver types. */
public enum DocumentItemType {
    IMAGE,
    TEXT
}
