/*
 * Mutable holder of two public strings; both are null until assigned.
 */
package in.co.fenbevia.panel.data.model;

public class StringPair {
    public String first, second;
}
