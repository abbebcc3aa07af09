/*
 * Empty final class with no fields or methods, so it carries no state.
 */
package cn.zenravio.picture.scanner.spirit;

public final class Placeholder {
}
