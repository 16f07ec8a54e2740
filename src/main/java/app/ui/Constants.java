/*
 * Holds a shared default notification ID, boxed as an Integer.
 */
package app.ui;

public abstract class Constants {

   public static final Integer DEFAULT_NOTIFICATION_ID = 27;
}
