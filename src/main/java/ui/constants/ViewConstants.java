/*
 * Holds a single shared int constant whose value is zero.
 */
package ui.constants;

public class ViewConstants {

    /**
     * DefaultValue
     */
    public static final int DEFAULT_VALUE = 0;

}
