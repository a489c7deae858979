/*
 * Holds one string in a public final field, fixed at construction.
 */
package in.co.fenbevia.panel.common;

public class Token {
    public final String value;

    public Token(String value) {
        this.value = value;
    }
}
