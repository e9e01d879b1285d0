// Stand-in for the JPush client's JPushMessage (result of an alias/tag operation): the members the app calls.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Unlike the JPush class, this stub offers no getters, only toString.
 */
public class JPushMessage {
    private final int sequence, errorCode;
    private final String alias;
    private final Set<String> tags;

    public JPushMessage(int sequence, int errorCode, String alias, Set<String> tags) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags;
    }

    @Override
    public String toString() { return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias=" + alias + ", tags=" + tags + "}"; }
}
