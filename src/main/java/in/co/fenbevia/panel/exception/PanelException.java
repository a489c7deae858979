/*
 * Checked exception with a message-only constructor; callers must catch or declare it.
 */
package in.co.fenbevia.panel.exception;

public class PanelException extends Exception {

    public PanelException(String message) {
        super(message);
    }

}
