package cn.zenravio.picture.scanner.spirit;

/**
 * A copy of Kotlin's string facade; its base class is not public outside kotlin.text, so it
 * extends nothing and declares nothing.
 */
public final class StringExtensionsKt {
}
