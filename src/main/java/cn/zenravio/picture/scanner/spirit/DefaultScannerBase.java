package cn.zenravio.picture.scanner.spirit;

/**
 * Adds nothing to ScannerBase; being final, it cannot be extended further.
 */
public final class DefaultScannerBase extends ScannerBase {
}
