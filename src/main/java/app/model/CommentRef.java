/*
 * Immutable holder for a single non-null comment id string.
 */
package app.model;

import org.jetbrains.annotations.NotNull;

public final class CommentRef {
    @NotNull
    public final String commentId;

    @NotNull
    public final String getCommentId() {
        return this.commentId;
    }

    public CommentRef(@NotNull String commentId) {
        this.commentId = commentId;
    }
}
