// Stands in for Material Dialogs (com.afollestad.material-dialogs), which no registry here serves.
package com.afollestad.materialdialogs;

/**
 * The dialog button that was tapped.
 */
public enum DialogAction {
    POSITIVE,
    /**
     * The library also has NEUTRAL, which is missing here.
     */
    NEGATIVE
}
