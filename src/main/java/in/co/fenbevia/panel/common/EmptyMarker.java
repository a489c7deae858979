/*
 * Declares an empty public class with no state or behavior.
 */
package in.co.fenbevia.panel.common;

public class EmptyMarker {
}
