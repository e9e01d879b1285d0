/*
 * Immutable value holding a chat id, a kind number and the other user's id.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class ChatTarget {
    public final int chatId;
    public final int kind;
    @NotNull
    public final String otherUserId;

    public final int getChatId() {
        return this.chatId;
    }

    @NotNull
    public final String getOtherUserId() {
        return this.otherUserId;
    }

    public final int getKind() {
        return this.kind;
    }

    public ChatTarget(int chatId, int kind, @NotNull String otherUserId) {
        this.chatId = chatId;
        this.kind = kind;
        this.otherUserId = otherUserId;
    }

    /**
     * Bit value 4 in mask replaces otherUserId with an empty string, so mask 4 or 5 drops the
     * passed id while mask 2 keeps it; the marker is ignored.
     */
    public ChatTarget(int chatId, int kind, String otherUserId, int mask, DefaultConstructorMarker marker) {
        this(chatId, kind, (mask & 4) != 0 ? "" : otherUserId);
    }
}
