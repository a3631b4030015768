// Stand-in for JPush's operation result (cn.jpush.android.api.JPushMessage): sequence, alias and
// error code of a tag/alias operation.
package cn.jpush.android.api;

import android.os.Bundle;

/**
 * Only the error code is readable here; JPush's JPushMessage also exposes getSequence and
 * getAlias.
 */
public class JPushMessage {
    private final int sequence;
    private final String alias;
    private final int errorCode;

    public JPushMessage(int sequence, String alias, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    Bundle toBundle() {
        Bundle b = new Bundle();
        b.putInt("sequence", sequence);
        b.putString("alias", alias);
        b.putInt("errorCode", errorCode);
        return b;
    }

    public static JPushMessage fromBundle(Bundle b) {
        return new JPushMessage(b.getInt("sequence"), b.getString("alias"), b.getInt("errorCode"));
    }
}
