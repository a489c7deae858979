/*
 * Mutable boolean box, letting SmsSender and its receivers share and update one flag.
 */
package in.co.fenbevia.panel.util;

public class BooleanFlag {
    private boolean value;
    public BooleanFlag(boolean initialValue){
        this.value = initialValue;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
