package cn.zenravio.picture.scanner.spirit;

import kotlin.text.StringsKt___StringsKt;

/**
 * Exposes Kotlin's standard string helpers through inheritance and declares none of its own.
 */
public final class StringExtensionsKt extends StringsKt___StringsKt {
}
