/*
 * Has no fields or methods, so a response parsed into it carries nothing.
 */
package ch.velrenex.android.model;

public class AppVersionModel {
}
