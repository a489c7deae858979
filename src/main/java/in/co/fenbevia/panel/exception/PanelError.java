/*
 * Checked exception carrying only a message, with no cause attached.
 */
package in.co.fenbevia.panel.exception;

public class PanelError extends Exception {
    public PanelError(String message) {
        super(message);
    }
}
