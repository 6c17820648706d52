package net.eltevo.simplemodmanager.util;

/**
 * Represents the different possible states of a toggle option.
 */
public enum ToggleState {

    /**
     * The toggle option is enabled and the option can be toggled.
     */
    ENABLED,

    /**
     * The toggle option is disabled and the option can be toggled.
     */
    DISABLED,

    /**
     * The toggle option is enabled, but the option may not be toggled.
     */
    LOCKED_ENABLED,

    /**
     * The toggle option is disabled, but the option may not be toggled.
     */
    LOCKED_DISABLED,

}
