package com.mapbox.mapboxsdk.style.expressions;

/**
 * Stand-in for the Mapbox maps SDK's Expression: keeps an operator and its arguments as given. It
 * is not evaluated (nothing is drawn, and no filter is queried).
 */
public class Expression {

    private final String operator;
    private final Object[] arguments;

    public Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public String getOperator() {
        return operator;
    }

    public Object[] getArguments() {
        return arguments;
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    public static Interpolator exponential(Number base) {
        return new Interpolator("exponential", base);
    }

    /** ["interpolate", interpolation, input, stop inputs and outputs in turn]. */
    public static Expression interpolate(Interpolator interpolation, Expression number, Stop... stops) {
        Object[] arguments = new Object[2 + stops.length * 2];
        arguments[0] = interpolation;
        arguments[1] = number;
        for (int i = 0; i < stops.length; i++) {
            arguments[2 + i * 2] = stops[i].value;
            arguments[3 + i * 2] = stops[i].output;
        }
        return new Expression("interpolate", arguments);
    }

    public static Stop stop(Object stop, Object value) {
        return new Stop(stop, value);
    }

    public static class Stop {

        final Object value;
        final Object output;

        public Stop(Object value, Object output) {
            this.value = value;
            this.output = output;
        }
    }

    public static class Interpolator extends Expression {

        Interpolator(String operator, Object... arguments) {
            super(operator, arguments);
        }
    }
}
