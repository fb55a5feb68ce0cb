/*
 * Declares an empty abstract base class with no fields or methods.
 */
package flyme.inputmethod;

public abstract class InputMethodAbstractBase {
}
