/*
 * Checked exception holding just a message, with no cause or extra data.
 */
package in.co.fenbevia.panel.exception;

public class PanelFailure extends Exception {
    public PanelFailure(String message) {
        super(message);
    }
}
