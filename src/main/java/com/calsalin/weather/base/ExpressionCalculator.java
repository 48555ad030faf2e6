/*
 * Evaluates arithmetic expressions by recursive descent. sum handles + and -, product handles *
 * and /, and factor handles signs, parentheses and numbers. Each level calls the one below it, so
 * * and / bind tighter than + and -. All levels share the index pos into text, which only moves
 * forward. evaluate prepares the text, parses it once, and then requires pos to be at the end.
 */
package com.calsalin.weather.base;

/**
 * Evaluates an arithmetic expression of numbers, + - * / and parentheses, optionally ended by "=",
 * for example "(-3.0)-(2.5)=". A malformed expression throws IllegalArgumentException.
 */
public class ExpressionCalculator {
    private final String text;
    private int pos;

    public ExpressionCalculator() {
        this("");
    }

    private ExpressionCalculator(String text) {
        this.text = text;
    }

    public static double evaluate(String expression) {
        // Spaces are removed before parsing, so they may appear anywhere, even inside a number.
        String text = expression.replace(" ", "");
        if (text.endsWith("=")) {
            text = text.substring(0, text.length() - 1);
        }
        ExpressionCalculator calculator = new ExpressionCalculator(text);
        double value = calculator.sum();
        // A character no level accepts, such as the ")" in "1)", stops parsing early; this check
        // turns it into an error.
        if (calculator.pos != text.length()) {
            throw new IllegalArgumentException("Unexpected '" + text.charAt(calculator.pos) + "' in " + expression);
        }
        return value;
    }

    private double sum() {
        double value = product();
        // Left to right, so "8-3-2" is 3.
        while (pos < text.length()) {
            char op = text.charAt(pos);
            if (op == '+') {
                pos++;
                value += product();
            } else if (op == '-') {
                pos++;
                value -= product();
            } else {
                break;
            }
        }
        return value;
    }

    private double product() {
        double value = factor();
        while (pos < text.length()) {
            char op = text.charAt(pos);
            if (op == '*') {
                pos++;
                value *= factor();
            } else if (op == '/') {
                pos++;
                // Dividing by zero gives Infinity or NaN as a double, not an exception.
                value /= factor();
            } else {
                break;
            }
        }
        return value;
    }

    private double factor() {
        if (pos >= text.length()) {
            throw new IllegalArgumentException("Unexpected end of " + text);
        }
        char c = text.charAt(pos);
        // Signs nest through recursion: "--2" is 2 and "-(1+1)" is -2.
        if (c == '-' || c == '+') {
            pos++;
            double value = factor();
            return c == '-' ? -value : value;
        }
        if (c == '(') {
            pos++;
            double value = sum();
            if (pos >= text.length() || text.charAt(pos) != ')') {
                throw new IllegalArgumentException("Missing ')' in " + text);
            }
            pos++;
            return value;
        }
        int start = pos;
        // Takes a run of digits and dots. A run such as "1.2.3" makes Double.parseDouble throw
        // NumberFormatException, which is an IllegalArgumentException.
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        if (start == pos) {
            throw new IllegalArgumentException("Unexpected '" + c + "' in " + text);
        }
        return Double.parseDouble(text.substring(start, pos));
    }
}
