/*
 * Stand-in for HtmlSpanner's StyleValue (not served by Maven Central): a CSS length such as "12px",
 * "1.5em", "50%" (held as 0.5), "12pt" or "1cm"; a bare number is taken as pixels.
 */
package net.nightwhistler.htmlspanner.style;

public class StyleValue {

    public enum Unit { PX, EM, PERCENTAGE, PT, CM }

    private final Unit unit;
    private final float floatValue;

    public StyleValue(float value, Unit unit) {
        this.floatValue = value;
        this.unit = unit;
    }

    /** Returns null when the value is no length. */
    public static StyleValue parse(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim().toLowerCase();
        Unit unit = Unit.PX;
        String number = v;
        if (v.endsWith("%")) {
            unit = Unit.PERCENTAGE;
            number = v.substring(0, v.length() - 1);
        } else if (v.endsWith("px") || v.endsWith("em") || v.endsWith("pt") || v.endsWith("cm")) {
            unit = Unit.valueOf(v.substring(v.length() - 2).toUpperCase());
            number = v.substring(0, v.length() - 2);
        }
        try {
            float f = Float.parseFloat(number.trim());
            return new StyleValue(unit == Unit.PERCENTAGE ? f / 100f : f, unit);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Unit getUnit() {
        return unit;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public int getIntValue() {
        return (int) floatValue;
    }

    @Override
    public String toString() {
        return floatValue + " " + unit;
    }
}
