/*
 * Immutable wrapper holding one non-null BadgeResp, read through getBadge.
 */
package app.model;

import com.dorranix.currencypro.network.resp.BadgeResp;

import org.jetbrains.annotations.NotNull;

public final class BadgeState {
    @NotNull
    public final BadgeResp badge;

    @NotNull
    public final BadgeResp getBadge() {
        return this.badge;
    }

    public BadgeState(@NotNull BadgeResp badgeResp) {
        this.badge = badgeResp;
    }
}
