/*
 * Mutable state of one row: four independent flags and the typed name and number. Each has a plain
 * getter and setter, and no setter checks or changes another field.
 */
package com.calmebex.market.order.adapter.submitorder.data;

/** The identity card row's data: the name and number entered, and the row's check and input state. */
public class PaymentTypeData extends SubmitOrderData {
    private boolean identityAvailable;
    private boolean checked;
    private boolean pressed;
    private boolean maskShown;
    /**
     * Both strings start empty rather than null, so a fresh row already reads as cleared before
     * any input.
     */
    private String name = "";
    private String no = "";

    public boolean isIdentityAvailable() {
        return identityAvailable;
    }

    public void setIdentityAvailable(boolean identityAvailable) {
        this.identityAvailable = identityAvailable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isMaskShown() {
        return maskShown;
    }

    public void setMaskShown(boolean maskShown) {
        this.maskShown = maskShown;
    }

    /** True when no name has been entered. */
    public boolean isNameCleared() {
        // Checks for null too, because setName accepts null. For example, setName(null) and
        // setName("") both make this true, while " " makes it false because blanks are not
        // trimmed.
        return name == null || name.length() == 0;
    }

    /** True when no ID card number has been entered. */
    public boolean isNoCleared() {
        // Same rule as for the name: "" and null count as cleared, and a value made only of spaces
        // does not.
        return no == null || no.length() == 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
