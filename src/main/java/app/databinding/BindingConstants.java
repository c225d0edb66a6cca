/*
 * Holds one shared integer constant, NONE, whose value is zero.
 */
package app.databinding;

public class BindingConstants {
    public static final int NONE = 0;
}
