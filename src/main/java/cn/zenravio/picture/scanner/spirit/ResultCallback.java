/*
 * Single-method callback that receives a result packed in a Bundle.
 */
package cn.zenravio.picture.scanner.spirit;

import android.os.Bundle;

public interface ResultCallback {
    void onResult(Bundle bundle);
}
