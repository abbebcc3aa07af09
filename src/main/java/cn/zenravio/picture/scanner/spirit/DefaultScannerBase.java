package cn.zenravio.picture.scanner.spirit;

/**
 * Adds nothing; being final, it cannot be extended further. Its base, a Kotlin facade part, is
 * not in the app.
 */
public final class DefaultScannerBase {
}
