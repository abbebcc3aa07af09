/*
 * Declares an empty class with no fields or methods, so it holds no state.
 */
package cn.zenravio.picture.scanner.spirit;

public class EmptyHolder {
}
